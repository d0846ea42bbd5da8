/*
 * Shows the user's saved schools in a list and routes to the add, edit and delete flows. Both view
 * models come from the activity, so the school list, the selected school and the user info are
 * shared with other fragments of that activity. On view creation the list is loaded from the
 * server into SchoolViewModel's LiveData. Each new list is diffed into SchoolAdapter, sets the add
 * button's state from the count, and copies the first school into SettingViewModel before saving
 * it. A tap on a row stores it as the selected school and opens the edit screen, and a long press
 * asks to confirm a delete. A confirmed delete reloads the list, so the same observer refreshes
 * everything.
 */
package fun.privavo.android.user.setting.school;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import fun.privavo.android.MapUtils;
import fun.privavo.android.NonNullLiveData;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.school.School;
import fun.privavo.android.user.setting.SettingViewModel;
import fun.privavo.android.user.setting.SuggestionSubmitActivity;

import java.util.List;
import java.util.Objects;

public final class SchoolInfoFragment extends BaseFragment {

    /**
     * Both view models stay null when there is no activity in onCreate, so each use below checks
     * for null first.
     */
    private SettingViewModel userInfoViewModel;
    private SchoolViewModel schoolViewModel;
    /**
     * Created in onViewCreated with an empty list, then fed every new list by the schools
     * observer.
     */
    private SchoolAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Scoped to the activity, so any fragment of the same activity that asks for these
            // classes gets the same instances and their state.
            userInfoViewModel = ViewModelProviders.of(activity)
                    .get(SettingViewModel.class);
            schoolViewModel = ViewModelProviders.of(activity)
                    .get(SchoolViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_setting_frag_school_info_edit, container, false);
        ImageButton backButton = view.findViewById(R.id.up_back_ibn);
        // Each click subscription is added to the fragment's composite disposable so it can be
        // disposed together with the others.
        getCompositeDisposable().add(MapUtils.throttledClicks(backButton)
                .subscribe(click -> {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.getSupportFragmentManager().popBackStack();
                    }
                }));
        TextView tv = view.findViewById(R.id.find_none_school_tv);
        TextPaint paint = tv.getPaint();
        // setFlags replaces every paint flag, anti-aliasing included, with underline alone; that
        // is why anti-aliasing is switched back on in the next line.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
        Disposable suggestionDisposable = MapUtils.throttledClicks(tv)
                .subscribe(click -> {
                    Intent intent = new Intent(getActivity(), SuggestionSubmitActivity.class);
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                });
        DisposableKt.addTo(suggestionDisposable, getCompositeDisposable());

        Button nextButton = view.findViewById(R.id.sign_go_next_btn);
        Disposable addDisposable = MapUtils.throttledClicks(nextButton).subscribe(click -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Replaces the whole activity content with AddSchoolFragment; addToBackStack(null)
                // lets Back return to this list.
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(android.R.id.content, new AddSchoolFragment())
                        .addToBackStack(null)
                        .commit();
            }
        });
        DisposableKt.addTo(addDisposable, getCompositeDisposable());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts empty; rows appear only once loadSchools fills the LiveData observed
        // below.
        List<School> schoolList = CollectionsKt.emptyList();
        // A long press maps to removal and a tap to editing; they are passed in the adapter
        // constructor's order, long-click handler first.
        Function1<School, Unit> removeHandler = school -> {
            showDialogToRemoveSchool(school);
            return Unit.INSTANCE;
        };
        Function1<School, Unit> editHandler = school -> {
            goToEditSchool(school);
            return Unit.INSTANCE;
        };
        mAdapter = new SchoolAdapter(schoolList, removeHandler, editHandler);
        RecyclerView schoolListView = view.findViewById(R.id.user_info_school_list);
        schoolListView.setAdapter(mAdapter);

        SchoolViewModel loadingViewModel = schoolViewModel;
        if (loadingViewModel != null) {
            // Each view creation starts a fresh server load, and its disposable joins the
            // composite so the request can be cancelled with the others.
            Disposable loadDisposable = loadingViewModel.loadSchools();
            if (loadDisposable != null) {
                DisposableKt.addTo(loadDisposable, getCompositeDisposable());
            }
        }

        SchoolViewModel observedViewModel = schoolViewModel;
        if (observedViewModel != null) {
            MutableLiveData<List<School>> schools = observedViewModel.getSchools();
            if (schools != null) {
                NonNullLiveData<List<School>> nonNullSchools = MapUtils.nonNull(schools);
                if (nonNullSchools != null) {
                    // The observer is tied to the view's lifecycle, so it stops when the view is
                    // destroyed and a recreated view registers its own.
                    MapUtils.observeNonNull(nonNullSchools, getViewLifecycleOwner(), (Function1<List<School>, Unit>) it -> {
                        mAdapter.updateSchools(it);
                        // at most five schools can be added
                        if (it.size() < 5) {
                            Button button = view.findViewById(R.id.sign_go_next_btn);
                            button.setEnabled(true);
                            button.setText(getString(R.string.user_setting_school_add_new));
                        } else {
                            Button button = view.findViewById(R.id.sign_go_next_btn);
                            button.setEnabled(false);
                            button.setText(getString(R.string.user_setting_school_add_limit));
                        }
                        // Only the first school in the received order is copied into the shared
                        // user info; with an empty list the user info is left unchanged and
                        // nothing is saved.
                        if (!it.isEmpty()) {
                            School school = it.get(0);
                            SettingViewModel viewModel = userInfoViewModel;
                            if (viewModel != null) {
                                viewModel.setSchoolId(school.getId());
                                viewModel.setSchool(school.getName());
                                viewModel.setEnrolledYear(school.getEnrolledYear());
                                // save the user info on an io thread
                                Single<String> updateSingle = Single.just("updateDb")
                                        .subscribeOn(Schedulers.io());
                                // The emitted string is ignored; the Single only carries the
                                // saveUserInfo call onto the io scheduler it is subscribed on.
                                MapUtils.easySubscribe(updateSingle, (Function1<String, Unit>) result -> {
                                    viewModel.saveUserInfo();
                                    return Unit.INSTANCE;
                                });
                            }
                        }
                        return Unit.INSTANCE;
                    });
                }
            }
        }
    }

    /**
     * The tapped school is stored before navigating because SchoolViewModel.updateSchool reads it
     * as the school being replaced and sends nothing when it is null.
     */
    private void goToEditSchool(School school) {
        SchoolViewModel viewModel = schoolViewModel;
        if (viewModel != null) {
            viewModel.setSelectedSchool(school);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, new EditSchoolFragment())
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Only the positive button deletes; the negative button just dismisses through the shared
     * listener.
     */
    private void showDialogToRemoveSchool(School school) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否删除该学校信息?")
                .setPositiveButton("删除", (dialog, which) -> {
                    SchoolViewModel viewModel = schoolViewModel;
                    if (viewModel != null) {
                        // The reload runs in the delete's completion callback, so the list is
                        // refetched only after the delete response arrives, and the result reaches
                        // the adapter through the schools observer.
                        viewModel.deleteSchool(school, () -> {
                            SchoolViewModel reloadViewModel = schoolViewModel;
                            if (reloadViewModel != null) {
                                Disposable loadDisposable = reloadViewModel.loadSchools();
                                if (loadDisposable != null) {
                                    DisposableKt.addTo(loadDisposable, getCompositeDisposable());
                                }
                            }
                            return Unit.INSTANCE;
                        });
                    }
                })
                .setNegativeButton("取消", DismissDialogListener.INSTANCE);
        builder.show();
    }

    /**
     * updateSchools swaps the whole list, and the row handlers look a school up by adapter
     * position at click time rather than capturing it at bind time.
     */
    public final class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.SchoolViewHolder> {
        /**
         * Replaced as a whole by updateSchools and never changed in place here.
         */
        private List<School> schools;
        /**
         * Receives the fragment's remove handler; onItemClickListener receives the edit handler.
         */
        private final Function1<School, Unit> onItemLongClickListener;
        private final Function1<School, Unit> onItemClickListener;

        @SuppressWarnings("unchecked")
        public SchoolAdapter(List<School> schoolList,
                Function1<? super School, Unit> onItemLongClickListener,
                Function1<? super School, Unit> onItemClickListener) {
            this.schools = schoolList;
            this.onItemLongClickListener = (Function1<School, Unit>) onItemLongClickListener;
            this.onItemClickListener = (Function1<School, Unit>) onItemClickListener;
        }

        @Override
        public SchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.user_item_setting_school_info, parent, false);
            return new SchoolViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(SchoolViewHolder holder, int position) {
            holder.bind(schools.get(position));
            // Listeners are set on every bind, replacing the ones left on a recycled itemView.
            holder.bindClickListeners();
        }

        @Override
        public int getItemCount() {
            return schools.size();
        }

        public final void updateSchools(List<School> list) {
            SchoolDiffCallback diffCallback = new SchoolDiffCallback(schools, list);
            // detectMoves is true, so reordered schools are animated as moves. The diff is
            // computed against the old list first, then the field is swapped before dispatching,
            // because the dispatched notifications trigger binds that read schools.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, true);
            schools = list;
            diffResult.dispatchUpdatesTo(this);
        }

        public final class SchoolViewHolder extends RecyclerView.ViewHolder {
            private ViewDataBinding binding;

            public SchoolViewHolder(ViewDataBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            public final void bindClickListeners() {
                itemView.setOnLongClickListener(view -> {
                    // getAdapterPosition() is -1 (NO_POSITION) while a row is being removed or
                    // laid out; getOrNull returns null for it, so the click is ignored instead of
                    // throwing.
                    School school = CollectionsKt.getOrNull(schools, getAdapterPosition());
                    if (school != null) {
                        onItemLongClickListener.invoke(school);
                    }
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire.
                    return true;
                });
                itemView.setOnClickListener(view -> {
                    School school = CollectionsKt.getOrNull(schools, getAdapterPosition());
                    if (school != null) {
                        onItemClickListener.invoke(school);
                    }
                });
            }

            public final void bind(School school) {
                // 60 is the binding variable id of the item's school
                binding.setVariable(60, school);
                // Runs the binding immediately so the row shows this school before the
                // RecyclerView measures it, rather than on the next frame.
                binding.executePendingBindings();
            }
        }
    }

    /**
     * Rows are matched by school id; a matched row is rebound only when its type, name or enrolled
     * year differs, so changes to other fields do not redraw it.
     */
    public final class SchoolDiffCallback extends DiffUtil.Callback {
        private final List<School> old;
        private final List<School> newList;

        public SchoolDiffCallback(List<School> old, List<School> newList) {
            this.old = old;
            this.newList = newList;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // For example, old and new entries both with id 7 count as the same row even if the
            // name changed; areContentsTheSame then decides whether that row is rebound.
            return old.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            School oldSchool = old.get(oldItemPosition);
            School newSchool = newList.get(newItemPosition);
            return Objects.equals(oldSchool.getType(), newSchool.getType())
                    && Objects.equals(oldSchool.getName(), newSchool.getName())
                    && oldSchool.getEnrolledYear() == newSchool.getEnrolledYear();
        }

        @Override
        public int getOldListSize() {
            return old.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }
    }
}
