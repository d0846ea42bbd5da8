/*
 * Holds the state for one land's moment list so it survives activity recreation: three observable
 * strings for the header (banner, title, description), each starting empty, and a LiveData list of
 * moments. The activity writes all four after each page-one load and reads banner and description
 * when the header row is bound.
 */
package fun.privavo.android.home.land;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import fun.privavo.android.UiMoment;

import java.util.List;

public final class LandViewModel extends ViewModel {
  private final ObservableField<String> banner = new ObservableField("");
  private final ObservableField<String> title = new ObservableField("");
  private final ObservableField<String> description = new ObservableField("");
  private String activityId = "";
  /**
   * Created without a value, so getValue() returns null until the first load; readers fall back to
   * an empty list.
   */
  private final MutableLiveData<List<UiMoment>> moments = new MutableLiveData();
  private MutableLiveData<String> message;
  private boolean hasMore = true;
  private int page = 1;

  public final ObservableField<String> getBanner() {
    return this.banner;
  }

  public final ObservableField<String> getTitle() {
    return this.title;
  }

  public final ObservableField<String> getDescription() {
    return this.description;
  }

  public final MutableLiveData<List<UiMoment>> getMoments() {
    return this.moments;
  }

  public LandViewModel() {
    this.message = new MutableLiveData();
  }
}
