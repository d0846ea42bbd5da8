/*
 * Holds the school list and the currently selected school for the settings screens, and wraps the
 * four school server calls. Each call goes through apiResponseCommonProcessing and is subscribed
 * with easySubscribe, returning the Disposable for the caller to track. A load writes the received
 * list into the schools LiveData, while add, update and delete only run the caller's onDone
 * callback, so callers must reload to see the change. updateSchool needs setSelectedSchool to have
 * been called first, because the selected school supplies the id being replaced.
 */
package fun.privavo.android.user.setting.school;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import fun.privavo.android.MapUtils;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.school.School;

import com.google.gson.JsonObject;

import java.util.List;

public final class SchoolViewModel extends ViewModel {
	/**
	 * Set by the list screen when a row is tapped, and read by updateSchool as the school to
	 * replace.
	 */
	private School selectedSchool;

	/**
	 * Holds no value until the first load response; observers receive each new list as a whole.
	 */
	private final MutableLiveData<List<School>> schoolsLiveData = new MutableLiveData<>();

	public final MutableLiveData<List<School>> getSchools() {
		return this.schoolsLiveData;
	}

	public final void setSelectedSchool(School school) {
		this.selectedSchool = school;
	}

	public final School getSelectedSchool() {
		return this.selectedSchool;
	}

	public final Disposable loadSchools() {
		return MapUtils.easySubscribe(
				ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listSchools()),
				new LoadSchoolsObserver());
	}

	public final Disposable addSchool(School school, Function0<Unit> onDone) {
		// Ids and years travel as strings; for example, a school with id 12 is sent as "12".
		return MapUtils.easySubscribe(
				ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi()
						.addSchool(String.valueOf(school.getId()), String.valueOf(school.getEnrolledYear()))),
				new AddSchoolCallback(onDone));
	}

	/**
	 * Example: with selected school id 3 and an argument with id 7, the request replaces school 3
	 * by school 7 using the argument's enrolled year. With no selected school it returns null and
	 * makes no request, so callers must handle a null Disposable.
	 */
	public final Disposable updateSchool(School school, Function0<Unit> onDone) {
		School oldSchool = this.selectedSchool;
		if (oldSchool != null) {
			return MapUtils.easySubscribe(
					ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi()
							.editSchool(String.valueOf(oldSchool.getId()), String.valueOf(school.getId()),
									String.valueOf(school.getEnrolledYear()))),
					new UpdateSchoolCallback(school, onDone));
		}
		return null;
	}

	public final Disposable deleteSchool(School school, Function0<Unit> onDone) {
		return MapUtils.easySubscribe(
				ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi()
						.removeSchool(String.valueOf(school.getId()))),
				new DeleteSchoolCallback(onDone));
	}

	/**
	 * An inner class rather than static, so it can reach this view model's LiveData.
	 */
	private final class LoadSchoolsObserver implements Function1<ApiService.SchoolList, Unit> {
		@Override
		public Unit invoke(ApiService.SchoolList schoolList) {
			this.handleResponse(schoolList);
			return Unit.INSTANCE;
		}

		public final void handleResponse(ApiService.SchoolList schoolList) {
			// LiveData.setValue must run on the main thread, and the received list replaces the
			// previous value whole.
			SchoolViewModel.this.getSchools().setValue(schoolList.getSchools());
		}
	}

	/**
	 * Each of the three write callbacks ignores the response body and only runs onDone, skipping
	 * it when it is null.
	 */
	public static final class AddSchoolCallback implements Function1<JsonObject, Unit> {
		private final Function0<Unit> onDone;

		public AddSchoolCallback(Function0<Unit> onDone) {
			this.onDone = onDone;
		}

		@Override
		public Unit invoke(JsonObject response) {
			this.handleResponse(response);
			return Unit.INSTANCE;
		}

		public final void handleResponse(JsonObject response) {
			Function0<Unit> callback = this.onDone;
			if (callback != null) {
				callback.invoke();
			}
		}
	}

	public static final class UpdateSchoolCallback implements Function1<JsonObject, Unit> {
		public final School updatedSchool;
		private final Function0<Unit> onDone;

		public UpdateSchoolCallback(School updatedSchool, Function0<Unit> onDone) {
			this.updatedSchool = updatedSchool;
			this.onDone = onDone;
		}

		@Override
		public Unit invoke(JsonObject response) {
			this.handleResponse(response);
			return Unit.INSTANCE;
		}

		public final void handleResponse(JsonObject response) {
			Function0<Unit> callback = this.onDone;
			if (callback != null) {
				callback.invoke();
			}
		}
	}

	public static final class DeleteSchoolCallback implements Function1<JsonObject, Unit> {
		private final Function0<Unit> onDone;

		public DeleteSchoolCallback(Function0<Unit> onDone) {
			this.onDone = onDone;
		}

		@Override
		public Unit invoke(JsonObject response) {
			this.handleResponse(response);
			return Unit.INSTANCE;
		}

		public final void handleResponse(JsonObject response) {
			Function0<Unit> callback = this.onDone;
			if (callback != null) {
				callback.invoke();
			}
		}
	}
}
