/*
 * Shows the image-editing step: a list of previews of the chosen images and a list of filter
 * samples, both backed by a MomentFilterViewModel scoped to the host activity. onCreateView sends
 * the back and forward buttons to the creation presenter and builds both adapters, each given a
 * function reference back into this fragment. Tapping a preview selects that image in the view
 * model, reselects the filter stored for it and scrolls the sample list to that filter; tapping a
 * sample sets the filter. Click subscriptions go into the fragment's CompositeDisposable, views
 * found by id are cached until onDestroyView, and filters held by GpuFilterManager are released in
 * onDestroy.
 */
package fun.privavo.android.moment.creation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import com.facebook.imagepipeline.common.ResizeOptions;
import fun.privavo.android.R;
import fun.privavo.android.MapUtils;
import fun.privavo.android.common.LinearSpacingDecoration;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KDeclarationContainer;

/**
 * 图像编辑
 */
public final class ImageEditFragment extends CreationFragment {
    /**
     * Maps a view id to the view found under the current root. It is cleared in onDestroyView so a
     * recreated view hierarchy is never served views from the old one.
     */
    private HashMap viewCache;
    /**
     * Set in onCreate only when an activity is attached. Every later use throws an
     * uninitialized-property exception if it is still null.
     */
    private MomentFilterViewModel viewModel;

    /**
     * Forwarders that let the function-reference classes in onCreateView call the private click
     * handlers on the fragment they were given.
     */
    public static final void onEditingPreviewClicked2(ImageEditFragment imageEditFragment, int position) {
        imageEditFragment.onEditingPreviewClicked(position);
    }

    public static final void onFilterSampleClicked2(ImageEditFragment imageEditFragment, int position) {
        imageEditFragment.onFilterSampleClicked(position);
    }

    /**
     * ViewModelProviders.of(activity) scopes the view model to the host activity, so this fragment
     * gets the same instance as any other code that asks that activity for MomentFilterViewModel.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ViewModel provided = ViewModelProviders.of(activity).get(MomentFilterViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(provided, "ViewModelProviders.of(it…ditViewModel::class.java)");
            this.viewModel = (MomentFilterViewModel) provided;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(fun.privavo.android.R.layout.moment_create_frag_image_edit, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) inflate.findViewById(R.id.up_back_ac_ib);
        Intrinsics.checkExpressionValueIsNotNull(appCompatImageButton, "view.up_back_ac_ib");
        // Each button subscription is added to getCompositeDisposable; disposing that container is
        // what stops these clicks from reaching the presenter.
        Disposable subscribe = MapUtils.throttledClicks(appCompatImageButton).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object obj) {
                ImageEditFragment.this.getMCreationPresenter().backFromImageEdit();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "view.up_back_ac_ib.rxCli…ackToRePickVision()\n    }");
        DisposableKt.addTo(subscribe, getCompositeDisposable());
        AppCompatImageButton appCompatImageButton2 = (AppCompatImageButton) inflate.findViewById(R.id.go_more_ac_ib);
        Intrinsics.checkExpressionValueIsNotNull(appCompatImageButton2, "view.go_more_ac_ib");
        // The forward button ends image editing through the same presenter, and its subscription
        // is stored the same way as the back button's.
        Disposable subscribe2 = MapUtils.throttledClicks(appCompatImageButton2).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object obj) {
                ImageEditFragment.this.getMCreationPresenter().finishImageEdit();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(subscribe2, "view.go_more_ac_ib.rxCli…isionToEditOthers()\n    }");
        DisposableKt.addTo(subscribe2, getCompositeDisposable());
        // The same decoration instance is added to the RecyclerView and passed into the adapter,
        // so the adapter computes item width from the spacing that is actually drawn between
        // items.
        LinearSpacingDecoration linearSpacingDecoration = new LinearSpacingDecoration(6.0f, false);
        ((RecyclerView) inflate.findViewById(R.id.editing_previews_rv)).addItemDecoration(linearSpacingDecoration);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.editing_previews_rv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "view.editing_previews_rv");
        MomentFilterViewModel momentFilterViewModel = this.viewModel;
        if (momentFilterViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageEditViewModel");
        }
        // The adapter keeps this list itself rather than a copy, and getItemCount reads its size
        // each time.
        List visions = momentFilterViewModel.getVisions();
        final ImageEditFragment imageEditFragment = this;
        // 函数引用 this::onEditingPreviewClicked
        final class EditingPreviewClickReference extends FunctionReference implements Function1 {
            EditingPreviewClickReference(ImageEditFragment fragment) {
                super(1, fragment);
            }

            @Override
            public Object invoke(Object obj) {
                // The adapter passes a boxed Integer, which is unboxed here through Number.
                invoke(((Number) obj).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(int position) {
                // receiver is the fragment handed to the constructor, not the enclosing instance.
                ImageEditFragment.onEditingPreviewClicked2((ImageEditFragment) receiver, position);
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(ImageEditFragment.class);
            }

            @Override
            public final String getName() {
                return "onEditingPreviewClicked";
            }

            @Override
            public final String getSignature() {
                return "onEditingPreviewClicked(I)V";
            }
        }
        recyclerView.setAdapter(new EditingPreviewAdapter(visions, linearSpacingDecoration, new EditingPreviewClickReference(imageEditFragment)));
        RecyclerView recyclerView2 = (RecyclerView) inflate.findViewById(R.id.filter_samples_rv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "view.filter_samples_rv");
        MomentFilterViewModel momentFilterViewModel2 = this.viewModel;
        if (momentFilterViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageEditViewModel");
        }
        List<FilterSample> filters = momentFilterViewModel2.getFilters();
        // 函数引用 this::onFilterSampleClicked
        final class FilterSampleClickReference extends FunctionReference implements Function1 {
            FilterSampleClickReference(ImageEditFragment fragment) {
                super(1, fragment);
            }

            @Override
            public Object invoke(Object obj) {
                invoke(((Number) obj).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(int position) {
                ImageEditFragment.onFilterSampleClicked2((ImageEditFragment) receiver, position);
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(ImageEditFragment.class);
            }

            @Override
            public final String getName() {
                return "onFilterSampleClicked";
            }

            @Override
            public final String getSignature() {
                return "onFilterSampleClicked(I)V";
            }
        }
        recyclerView2.setAdapter(new FilterSampleAdapter(filters, new FilterSampleClickReference(imageEditFragment)));
        return inflate;
    }

    @Override
    public void onDestroy() {
        // GpuFilterManager's list is static, so this releases every filter it holds, including any
        // created outside this fragment, before the fragment itself is destroyed.
        GpuFilterManager.INSTANCE.releaseFilters();
        super.onDestroy();
    }

    /**
     * getCurrentFilterIndex() is read only after setSelectedVision(position). Its result serves both as the
     * selected filter and as a scroll position in the filter list, so it must be a valid position
     * there.
     */
    private final void onEditingPreviewClicked(int position) {
        MomentFilterViewModel momentFilterViewModel = this.viewModel;
        if (momentFilterViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageEditViewModel");
        }
        momentFilterViewModel.setSelectedVision(position);
        MomentFilterViewModel momentFilterViewModel2 = this.viewModel;
        if (momentFilterViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageEditViewModel");
        }
        int filterIndex = momentFilterViewModel2.getCurrentFilterIndex();
        MomentFilterViewModel momentFilterViewModel3 = this.viewModel;
        if (momentFilterViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageEditViewModel");
        }
        // Reapplying the stored filter selects the sample that belongs to the newly chosen image,
        // and the scroll that follows brings that sample into view.
        momentFilterViewModel3.setSelectedFilter(filterIndex);
        ((RecyclerView) findCachedView(R.id.filter_samples_rv)).scrollToPosition(filterIndex);
    }

    /**
     * position comes from getAdapterPosition in FilterSampleHolder, so it is the sample's index in
     * getFilters at the moment of the click.
     */
    private final void onFilterSampleClicked(int position) {
        MomentFilterViewModel momentFilterViewModel = this.viewModel;
        if (momentFilterViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageEditViewModel");
        }
        momentFilterViewModel.setSelectedFilter(position);
    }

    /**
     * Returns null while the fragment has no view, which is before onCreateView returns and after
     * onDestroyView. A found view is cached by id. A lookup that finds nothing stores null, which
     * reads as a miss, so that id is searched again on every call.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        // Does nothing if no lookup has created the map yet.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references to the destroyed hierarchy, so views from the next
        // onCreateView are looked up fresh.
        clearViewCache();
    }

    /**
     * Gives every preview the same row height, three quarters of the parent's measured width, and
     * a width from the image's aspect ratio, capped at itemWidth. The sizes are measured when
     * holders are first created and then kept for the adapter's lifetime, unless they came out as
     * zero or less.
     */
    public final class EditingPreviewAdapter extends RecyclerView.Adapter {
        private List<EditPreviewItem> editingPreviews;
        private final LinearSpacingDecoration itemDecoration;
        private int itemHeight;
        private int itemWidth;
        private final Function1<Integer, Unit> onClickListener;
        private int parentWidth;

        public EditingPreviewAdapter(List<EditPreviewItem> editingPreviews, LinearSpacingDecoration itemDecoration, Function1<? super Integer, Unit> onClickListener) {
            Intrinsics.checkParameterIsNotNull(editingPreviews, "editingPreviews");
            Intrinsics.checkParameterIsNotNull(itemDecoration, "itemDecoration");
            Intrinsics.checkParameterIsNotNull(onClickListener, "onClickListener");
            this.editingPreviews = editingPreviews;
            this.itemDecoration = itemDecoration;
            this.onClickListener = (Function1<Integer, Unit>) onClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((EditingPreviewHolder) holder, position);
        }

        public EditingPreviewHolder createHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
            // The width and height are re-measured only while one of them is still zero or less,
            // so the first holder created after the parent is measured fixes both. An unmeasured
            // parent gives 0 and the next creation tries again. Example: a parent 1080 px wide
            // gives itemHeight 810.
            if (this.parentWidth <= 0 || this.itemHeight <= 0) {
                this.parentWidth = viewGroup.getMeasuredWidth();
                viewGroup.getPaddingStart();
                viewGroup.getPaddingEnd();
                this.itemHeight = MathKt.roundToInt(((double) viewGroup.getMeasuredWidth()) * 3.0d / 4.0d);
                viewGroup.getPaddingTop();
                viewGroup.getPaddingBottom();
            }
            if (this.itemWidth <= 0) {
                // With more than one preview, itemWidth is 90% of the parent width minus one
                // spacing; with one preview it is the full parent width. The item count is read
                // only when this is first set. Example: parentWidth 1080 and a spacing of 6 give
                // round(1074 × 0.9) = 967.
                this.itemWidth = getItemCount() > 1 ? MathKt.roundToInt(((double) (this.parentWidth - this.itemDecoration.getSpacing())) * 0.9d) : this.parentWidth;
            }
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), fun.privavo.android.R.layout.moment_create_editing_preview_item, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(…view_item, parent, false)");
            EditingPreviewHolder editingPreviewHolder = new EditingPreviewHolder(binding);
            // Clicks are subscribed once per holder, at creation and not at each bind, so recycled
            // holders do not pile up subscriptions; the listener reads the position when the click
            // happens.
            editingPreviewHolder.subscribeClicks();
            return editingPreviewHolder;
        }

        public void bindHolder(EditingPreviewHolder editingPreviewHolder, int position) {
            Intrinsics.checkParameterIsNotNull(editingPreviewHolder, "holder");
            // A media width or height that is zero or less is overwritten on the shared item with
            // itemHeight. An image with unknown size therefore gets a square cell of itemHeight on
            // each side.
            EditPreviewItem editPreviewItem = this.editingPreviews.get(position);
            if (editPreviewItem.getMedia().getWidth() <= 0) {
                editPreviewItem.getMedia().setWidth(this.itemHeight);
            }
            if (editPreviewItem.getMedia().getHeight() <= 0) {
                editPreviewItem.getMedia().setHeight(this.itemHeight);
            }
            int width = editPreviewItem.getMedia().getWidth();
            double height = (double) editPreviewItem.getMedia().getHeight();
            double rowHeight = (double) this.itemHeight;
            // 按图片宽高比由固定高度推算宽度
            int previewWidth = MathKt.roundToInt(rowHeight / ((height * 1.0d) / (((double) width) * 1.0d)));
            int maxWidth = this.itemWidth;
            if (previewWidth > maxWidth) {
                previewWidth = maxWidth;
            }
            int previewHeight = this.itemHeight;
            // ResizeOptions carries the same width and height that setItemSize gives the cell on
            // the next line.
            editPreviewItem.setDecodedImage(new ResizeOptions(previewWidth, previewHeight));
            editingPreviewHolder.setItemSize(previewWidth, previewHeight);
            // The cell size is set before bind, so the layout params are in place when the bound
            // views are laid out.
            editingPreviewHolder.bind(editPreviewItem);
        }

        @Override
        public int getItemCount() {
            return this.editingPreviews.size();
        }

        public final class EditingPreviewHolder extends RecyclerView.ViewHolder {
            private ViewDataBinding binding;

            public EditingPreviewHolder(ViewDataBinding viewDataBinding) {
                super(viewDataBinding.getRoot());
                Intrinsics.checkParameterIsNotNull(viewDataBinding, "binding");
                this.binding = viewDataBinding;
            }

            /**
             * Writes straight into the root's existing layout params. The root has them because it
             * was inflated with the parent and attachToRoot false.
             */
            public final void setItemSize(int width, int height) {
                View root = this.binding.getRoot();
                Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
                root.getLayoutParams().width = width;
                View root2 = this.binding.getRoot();
                Intrinsics.checkExpressionValueIsNotNull(root2, "binding.root");
                root2.getLayoutParams().height = height;
            }

            /**
             * executePendingBindings applies the new variable at once, so the holder shows this
             * item before the RecyclerView lays it out.
             */
            public final void bind(EditPreviewItem editPreviewItem) {
                Intrinsics.checkParameterIsNotNull(editPreviewItem, "editingPreview");
                this.binding.setVariable(64, editPreviewItem);
                this.binding.executePendingBindings();
            }

            /**
             * The subscription goes into the fragment's CompositeDisposable, not the holder's, so
             * it lasts until that container is cleared, however often the holder is recycled.
             */
            public final void subscribeClicks() {
                View view = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                Disposable subscribe = MapUtils.throttledClicks(view).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object obj) {
                        EditingPreviewAdapter.this.onClickListener.invoke(Integer.valueOf(EditingPreviewHolder.this.getAdapterPosition()));
                    }
                });
                Intrinsics.checkExpressionValueIsNotNull(subscribe, "itemView.rxClicks().subs…dapterPosition)\n        }");
                DisposableKt.addTo(subscribe, ImageEditFragment.this.getCompositeDisposable());
            }
        }
    }

    /**
     * Binds each FilterSample to a fixed item layout. Unlike EditingPreviewAdapter it sets no item
     * sizes and never writes to the samples.
     */
    public final class FilterSampleAdapter extends RecyclerView.Adapter {
        private List<FilterSample> filterSamples;
        private Function1<? super Integer, Unit> onClickListener;

        public FilterSampleAdapter(List<FilterSample> filterSamples, Function1<? super Integer, Unit> onClickListener) {
            Intrinsics.checkParameterIsNotNull(filterSamples, "filterSamples");
            Intrinsics.checkParameterIsNotNull(onClickListener, "onClickListen");
            this.filterSamples = filterSamples;
            this.onClickListener = onClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((FilterSampleHolder) holder, position);
        }

        /**
         * The holder subscribes to clicks once, here at creation, for the same reason as in
         * EditingPreviewAdapter.createHolder.
         */
        public FilterSampleHolder createHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), fun.privavo.android.R.layout.moment_create_filter_sample_item, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(…mple_item, parent, false)");
            FilterSampleHolder filterSampleHolder = new FilterSampleHolder(binding);
            filterSampleHolder.subscribeClicks();
            return filterSampleHolder;
        }

        public void bindHolder(FilterSampleHolder filterSampleHolder, int position) {
            Intrinsics.checkParameterIsNotNull(filterSampleHolder, "holder");
            // Reads the sample by index, so position must be within getItemCount.
            filterSampleHolder.bind(this.filterSamples.get(position));
        }

        @Override
        public int getItemCount() {
            return this.filterSamples.size();
        }

        public final class FilterSampleHolder extends RecyclerView.ViewHolder {
            private ViewDataBinding binding;

            public FilterSampleHolder(ViewDataBinding viewDataBinding) {
                super(viewDataBinding.getRoot());
                Intrinsics.checkParameterIsNotNull(viewDataBinding, "binding");
                this.binding = viewDataBinding;
            }

            /**
             * On each click this reports the holder's current adapter position to
             * onFilterSampleClicked, through the listener given to the adapter.
             */
            public final void subscribeClicks() {
                View view = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                Disposable subscribe = MapUtils.throttledClicks(view).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object obj) {
                        FilterSampleAdapter.this.onClickListener.invoke(Integer.valueOf(FilterSampleHolder.this.getAdapterPosition()));
                    }
                });
                Intrinsics.checkExpressionValueIsNotNull(subscribe, "itemView.rxClicks().subs…dapterPosition)\n        }");
                DisposableKt.addTo(subscribe, ImageEditFragment.this.getCompositeDisposable());
            }

            /**
             * Binds the sample and applies it at once, as EditingPreviewHolder.bind does for
             * previews.
             */
            public final void bind(FilterSample filterSample) {
                Intrinsics.checkParameterIsNotNull(filterSample, "filterSample");
                this.binding.setVariable(40, filterSample);
                this.binding.executePendingBindings();
            }
        }
    }
}
