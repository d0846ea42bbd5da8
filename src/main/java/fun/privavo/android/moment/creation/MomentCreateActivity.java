/*
 * Drives moment creation as a host that swaps fragments in the content area: a pick-way screen,
 * then camera or gallery, then the filter editor, then the final moment editor. Four
 * activity-scoped view models carry data between steps: the camera or gallery selection is copied
 * into MomentFilterViewModel, finishImageEdit renders each chosen filter on a background thread
 * into MediaItems for CreationViewModel, and publishMoment packs caption, public flag and images
 * into the activity result. Later steps are added on the back stack so the back methods pop them;
 * picker choices replace the content, and cancels finish.
 */
package fun.privavo.android.moment.creation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.umeng.analytics.MobclickAgent;

import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.LoadingFragment;
import fun.privavo.android.media.MediaItem;
import fun.privavo.android.vincent.FileHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import logging.Timber;

public final class MomentCreateActivity extends BaseActivity implements CreationPresenter {
    private HashMap _$_findViewCache;
    private CameraViewModel mCameraViewModel;
    private GalleryViewModel mGalleryViewModel;
    private MomentFilterViewModel mImageEditViewModel;
    private CreationViewModel mCreationViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first screen replaces whatever is in the content area; the view models below come
        // from the activity-scoped provider, so fragments asking it for the same class share these
        // instances.
        this.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, (androidx.fragment.app.Fragment) (new MomentPickWayFragment())).commit();
        androidx.lifecycle.ViewModelProvider provider = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) this);
        androidx.lifecycle.ViewModel viewModel = provider.get(CameraViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "get(CameraViewModel::class.java)");
        this.mCameraViewModel = (CameraViewModel) viewModel;
        viewModel = provider.get(GalleryViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "get(GalleryViewModel::class.java)");
        this.mGalleryViewModel = (GalleryViewModel) viewModel;
        viewModel = provider.get(MomentFilterViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "get(ImageEditViewModel::class.java)");
        this.mImageEditViewModel = (MomentFilterViewModel) viewModel;
        viewModel = provider.get(CreationViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "get(CreationViewModel::class.java)");
        this.mCreationViewModel = (CreationViewModel) viewModel;
    }

    @Override
    public void pickFromCamera() {
        // Not added to the back stack, so leaving the camera through its back button ends the
        // activity instead of returning to the pick-way screen.
        this.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, (androidx.fragment.app.Fragment) (new CameraFragment())).commit();
        Context context = (Context) this;
        // A camera choice records two analytics events, a gallery choice only the first one.
        MobclickAgent.onEvent(context, "click.photos");
        MobclickAgent.onEvent(context, "click.takephotosnext");
    }

    @Override
    public void pickFromGallery() {
        this.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, (androidx.fragment.app.Fragment) (new CustomGalleryFragment())).commit();
        MobclickAgent.onEvent((Context) this, "click.photos");
    }

    @Override
    public void cancelPick() {
        this.finish();
    }

    @Override
    public void cancelCameraPick() {
        this.finish();
    }

    @Override
    public void finishCameraPick() {
        CameraViewModel cameraViewModel = this.mCameraViewModel;
        if (cameraViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCameraViewModel");
        }

        // Copies the camera items so later changes to CameraViewModel's list do not alter what the
        // editor received.
        List pictures = kotlin.collections.CollectionsKt.toList((Iterable) cameraViewModel.getItems());
        MomentFilterViewModel imageEditViewModel = this.mImageEditViewModel;
        if (imageEditViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageEditViewModel");
        }

        imageEditViewModel.setLocalVisions(pictures);
        // Added on top with a back-stack entry, so the picker stays underneath and
        // backFromImageEdit pops back to it.
        this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (androidx.fragment.app.Fragment) (new ImageEditFragment())).addToBackStack((String) null).commit();
        MobclickAgent.onEvent((Context) this, "click.photosnext");
    }

    @Override
    public void finishGalleryPick() {
        GalleryViewModel galleryViewModel = this.mGalleryViewModel;
        if (galleryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGalleryViewModel");
        }

        // Maps each selected gallery item to its media in selection order; the list is presized
        // from the selection's size, or 10 when that size is not known.
        Iterable<GalleryItem> selected = (Iterable) galleryViewModel.getSelectedItems();
        Collection destination = (Collection) (new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(selected, 10)));
        for (GalleryItem item : selected) {
            destination.add(item.getLocalVision());
        }

        List pictures = (List) destination;
        MomentFilterViewModel imageEditViewModel = this.mImageEditViewModel;
        if (imageEditViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageEditViewModel");
        }

        imageEditViewModel.setLocalVisions(pictures);
        this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (androidx.fragment.app.Fragment) (new ImageEditFragment())).addToBackStack((String) null).commit();
        MobclickAgent.onEvent((Context) this, "click.photosnext");
    }

    @Override
    public void backFromImageEdit() {
        this.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void finishImageEdit() {
        // PreviewCollector appends to this list on the main thread as each filtered item arrives;
        // it is handed to CreationViewModel only on completion.
        final List previews = (List) (new ArrayList());
        MomentFilterViewModel imageEditViewModel = this.mImageEditViewModel;
        if (imageEditViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageEditViewModel");
        }

        // Items are processed in order on an io thread and delivered on the main thread. A loading
        // fragment is added on subscribe and removed in doFinally, which runs after completion,
        // error or disposal. On completion the previews become CreationViewModel's list and
        // MomentEditFragment is pushed; a failure shows a toast, logs the error and pushes
        // nothing.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Flowable.fromIterable((Iterable) imageEditViewModel.getVisions())
                .map((io.reactivex.functions.Function) (new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object item) throws IOException {
                        return this.applyFilter((EditPreviewItem) item);
                    }

                    // Returns the original media when the filter resolves to Normal, a non-empty
                    // filtered file already on disk when there is one, and otherwise renders the
                    // filter into that file, falling back to the original media when nothing was
                    // written.
                    public final MediaItem applyFilter(EditPreviewItem editPreview) throws IOException {
                        Intrinsics.checkParameterIsNotNull(editPreview, "editPreview");
                        // The filter index picks an entry of getFilters(), so 0 picks the first
                        // one.
                        int index = editPreview.getFilterIndex().get();
                        FilterSample filter = kotlin.collections.CollectionsKt.getOrNull(MomentCreateActivity.access$getMImageEditViewModel$p(MomentCreateActivity.this).getFilters(), index);
                        String filterName;
                        // An index outside the filter list, or a filter without a name, counts as
                        // Normal.
                        if (filter == null || (filterName = filter.getName()) == null) {
                            filterName = "Normal";
                        }

                        if (Intrinsics.areEqual((Object) filterName, (Object) "Normal")) {
                            return new MediaItem(editPreview.getMedia());
                        }

                        File file = FileHelper.instance.createFilteredOutputFile(editPreview.getMedia().getName(), filterName);
                        int sampleSize = 1;
                        // A filtered copy rendered earlier is reused.
                        if (file != null && file.exists() && file.length() > 0L) {
                            return new MediaItem(file);
                        }

                        String path = editPreview.getMedia().getPath();
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        bounds.inJustDecodeBounds = true;
                        // Reads only the dimensions, so no pixel memory is spent before the sample
                        // size is chosen.
                        BitmapFactory.decodeFile(path, bounds);
                        int max = Math.max(bounds.outWidth, bounds.outHeight);
                        int min = Math.min(bounds.outWidth, bounds.outHeight);
                        // Halve the decode size while the long side exceeds 1920 px and the short side stays above 60 px.
                        for (; max / sampleSize > 1920 && min / sampleSize > 60; sampleSize *= 2) {
                        }

                        // Example: for a 4000x3000 image, 4000/1 and 4000/2 both exceed 1920 but
                        // 4000/4 = 1000 does not, so the sample size is 4 and the image decodes at
                        // about 1000x750.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = sampleSize;
                        // Null when the file cannot be decoded; then nothing is filtered, the
                        // output stays empty and the method falls back to the original media.
                        Bitmap source = BitmapFactory.decodeFile(path, options);
                        Closeable closeable = (Closeable) (new FileOutputStream(file));
                        Throwable error = (Throwable) null;

                        try {
                            FileOutputStream stream = (FileOutputStream) closeable;
                            Bitmap filtered;
                            if (source != null) {
                                filtered = GpuFilterManager.INSTANCE.applyFilter((Context) MomentCreateActivity.this, source, index, false);
                            } else {
                                filtered = null;
                            }

                            if (filtered != null) {
                                // PNG is lossless and ignores the quality value of 100, so the
                                // filtered copy keeps every pixel of the filtered bitmap.
                                filtered.compress(Bitmap.CompressFormat.PNG, 100, (OutputStream) stream);
                            }

                            if (filtered != null && !filtered.isRecycled()) {
                                filtered.recycle();
                            }

                            Unit unit = Unit.INSTANCE;
                        } catch (Throwable e) {
                            error = e;
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(closeable, error);
                        }

                        // Frees the decoded pixels now rather than leaving them to garbage
                        // collection; skipped when the bitmap is already recycled.
                        if (source != null && !source.isRecycled()) {
                            source.recycle();
                        }

                        // An empty output file means nothing was rendered, so the unfiltered media
                        // is used instead.
                        return file != null && file.length() > 0L ? new MediaItem(file) : new MediaItem(editPreview.getMedia());
                    }
                }))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<org.reactivestreams.Subscription>() {
                    @Override
                    public final void accept(org.reactivestreams.Subscription subscription) {
                        // Tagged with the class name so doFinally can find and remove this loading
                        // fragment.
                        MomentCreateActivity.this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (androidx.fragment.app.Fragment) (new LoadingFragment()), LoadingFragment.class.getName()).commit();
                    }
                })).doFinally((io.reactivex.functions.Action) (new io.reactivex.functions.Action() {
                    @Override
                    public final void run() {
                        // A null lookup means no loading fragment is present, and nothing is
                        // removed.
                        androidx.fragment.app.Fragment loading = MomentCreateActivity.this.getSupportFragmentManager().findFragmentByTag(LoadingFragment.class.getName());
                        if (loading != null) {
                            MomentCreateActivity.this.getSupportFragmentManager().beginTransaction().remove(loading).commit();
                        }

                    }
                })).doOnComplete((io.reactivex.functions.Action) (new io.reactivex.functions.Action() {
                    @Override
                    public final void run() {
                        // A copy is stored, so later changes to the collector's list do not reach
                        // the view model.
                        MomentCreateActivity.access$getMCreationViewModel$p(MomentCreateActivity.this).setPreviews(kotlin.collections.CollectionsKt.toList((Iterable) previews));
                        MomentCreateActivity.this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (androidx.fragment.app.Fragment) (new MomentEditFragment())).addToBackStack((String) null).commit();
                    }
                })).subscribe((io.reactivex.functions.Consumer) (new PreviewCollector(previews)), (io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        // The loading fragment is still removed by doFinally, and the filter
                        // screen stays shown.
                        Toast.makeText((Context) MomentCreateActivity.this, "exception flow", Toast.LENGTH_LONG).show();
                        Timber.error(error);
                    }
                }));
        Intrinsics.checkExpressionValueIsNotNull(disposable, "Flowable.fromIterable(mI\u2026(); Timber.e(it)\n      })");
        // Added to the activity's composite disposable; if it is disposed before completion, no
        // previews are published.
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());
        MobclickAgent.onEvent((Context) this, "click.filternext");
    }

    @Override
    public void backFromMomentEdit() {
        this.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void publishMoment() {
        CreationViewModel creationViewModel = this.mCreationViewModel;
        if (creationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCreationViewModel");
        }

        // The result extra takes an ArrayList, so the previews are copied into one.
        ArrayList images = new ArrayList((Collection) creationViewModel.getPreviews());
        Intent intent = new Intent();
        creationViewModel = this.mCreationViewModel;
        if (creationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCreationViewModel");
        }

        Intent result = intent.putExtra("mcIsPublic", creationViewModel.getIsPublic().get());
        creationViewModel = this.mCreationViewModel;
        if (creationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCreationViewModel");
        }

        // Result code -1 is Activity.RESULT_OK; the result carries the public flag, caption and
        // images under mcIsPublic, mcTextContent and mcImages.
        this.setResult(-1, result.putExtra("mcTextContent", creationViewModel.getCaption().get()).putParcelableArrayListExtra("mcImages", images));
        Context context = (Context) this;
        MobclickAgent.onEvent(context, "click.push");
        MomentFilterViewModel imageEditViewModel = this.mImageEditViewModel;
        if (imageEditViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageEditViewModel");
        }

        // Records one analytics event per edited item with its filter name, resolved as in
        // finishImageEdit: Normal for an out-of-range index or an unnamed filter.
        for (EditPreviewItem preview : imageEditViewModel.getVisions()) {
            MomentFilterViewModel filterViewModel = this.mImageEditViewModel;
            if (filterViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mImageEditViewModel");
            }

            FilterSample filter = kotlin.collections.CollectionsKt.getOrNull(filterViewModel.getFilters(), preview.getFilterIndex().get());
            String filterName;
            if (filter == null || (filterName = filter.getName()) == null) {
                filterName = "Normal";
            }

            MobclickAgent.onEvent(context, "click.filter.use", filterName);
        }

        // Runs last, after the result is set and the events are recorded, so the caller receives
        // this result.
        this.finish();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Searches the activity's own views; a miss stores null and is searched again on the next
     * call.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * Gives the filter function access to mImageEditViewModel, throwing if onCreate has not set
     * it.
     */
    public static final MomentFilterViewModel access$getMImageEditViewModel$p(MomentCreateActivity activity) {
        MomentFilterViewModel imageEditViewModel = activity.mImageEditViewModel;
        if (imageEditViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageEditViewModel");
        }

        return imageEditViewModel;
    }

    /**
     * Gives the completion action access to mCreationViewModel, throwing if onCreate has not set
     * it.
     */
    public static final CreationViewModel access$getMCreationViewModel$p(MomentCreateActivity activity) {
        CreationViewModel creationViewModel = activity.mCreationViewModel;
        if (creationViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCreationViewModel");
        }

        return creationViewModel;
    }

}
