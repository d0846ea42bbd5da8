/*
 * Draws two images in one custom view: an avatar filling the padded content area and a smaller
 * kind icon pinned to its bottom-right corner, each loaded through its own Fresco holder. init
 * builds both holders and hierarchies once, takes a controller builder from a static supplier, and
 * puts both holders in a MultiDraweeHolder that forwards attach, detach, touch and draw calls.
 * Callers load images with setAvatarUris, which builds one controller per image from the shared
 * builder. The static supplier must be installed through the Companion before an instance is
 * constructed, since init reads it only then; an instance built earlier keeps a null builder and
 * setAvatarUris then sets null controllers.
 */
package fun.privavo.android.media.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.common.internal.Objects;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.AspectRatioMeasure;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.MultiDraweeHolder;
import com.facebook.imagepipeline.systrace.FrescoSystrace;

import fun.privavo.android.R;

import kotlin.math.MathKt;

public class AvatarDraweeView extends View {
    /**
     * When false, init skips the target SDK lookup, targetSdkAtLeast24 stays false and
     * updateVisibility does nothing.
     */
    private static boolean targetSdkCheck;
    /**
     * Shared by all instances; each instance calls get() once in init and keeps the builder it
     * returns.
     */
    private static Supplier<? extends AbstractDraweeControllerBuilder<?, ?, ?, ?>> controllerBuilderSupplier;
    public static final Companion Companion = new Companion();
    /**
     * Zero until set; the aspect-ratio measuring leaves the measure specs unchanged for a ratio of
     * zero or less.
     */
    private float aspectRatio;
    private DraweeHolder<GenericDraweeHierarchy> avatarHolder;
    private DraweeHolder<GenericDraweeHierarchy> kindIconHolder;
    /**
     * Groups both holders so lifecycle, touch and draw calls reach each one; the avatar is added
     * first, so it is drawn first and the kind icon lands on top of it.
     */
    private MultiDraweeHolder<GenericDraweeHierarchy> holder;
    private boolean initialized;
    private boolean targetSdkAtLeast24;
    private AbstractDraweeControllerBuilder<?, ?, ?, ?> controllerBuilder;
    /**
     * Reused on every measure pass instead of allocating a new spec each time.
     */
    private final AspectRatioMeasure.Spec measureSpec = new AspectRatioMeasure.Spec();
    /**
     * Stays -1 unless an attribute sets it; onDraw also falls back to half the content size when a
     * set value exceeds the content size.
     */
    private int kindIconWidth = -1;
    private int kindIconHeight = -1;

    /**
     * Replaces the supplier only for instances created afterwards; existing instances keep the
     * builder they already fetched.
     */
    public static void setControllerBuilderSupplier(Supplier supplier) {
        controllerBuilderSupplier = supplier;
    }

    public AvatarDraweeView(Context context) {
        super(context);
        this.init((AttributeSet)null);
    }

    public AvatarDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(attrs);
    }

    public AvatarDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(attrs);
    }

    public AvatarDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(attrs);
    }

    /**
     * Runs once per instance: the initialized flag makes a second call return at once, and the
     * finally block ends the trace section on every exit, that early return included.
     */
    private final void init(AttributeSet attrs) {
        try {
            if (FrescoSystrace.isTracing()) {
                FrescoSystrace.beginSection("AvatarDraweeView#init");
            }

            if (this.initialized) {
                return;
            }
            this.initialized = true;
            Context context = this.getContext();
            // Holders start without a hierarchy; setHierarchies below gives each one a hierarchy
            // before any controller can be set.
            this.avatarHolder = DraweeHolder.create(null, context);
            this.kindIconHolder = DraweeHolder.create(null, this.getContext());
            boolean atLeast24;
            if (targetSdkCheck) {
                Context appContext = this.getContext();
                atLeast24 = appContext.getApplicationInfo().targetSdkVersion >= 24;
            } else {
                atLeast24 = false;
            }
            this.targetSdkAtLeast24 = atLeast24;
            // Only the avatar hierarchy is inflated from the XML attributes, and its desired
            // aspect ratio also drives measuring.
            GenericDraweeHierarchyBuilder avatarHierarchyBuilder = GenericDraweeHierarchyInflater.inflateBuilder(this.getContext(), attrs);
            this.setAspectRatio(avatarHierarchyBuilder.getDesiredAspectRatio());
            GenericDraweeHierarchyBuilder kindIconHierarchyBuilder = new GenericDraweeHierarchyBuilder(this.getResources());
            // The kind icon hierarchy is built in code with FIT_END, so a non-square icon is
            // scaled to fit and aligned to the bottom-right of its box.
            kindIconHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_END);
            GenericDraweeHierarchy avatarHierarchy = avatarHierarchyBuilder.build();
            GenericDraweeHierarchy kindIconHierarchy = kindIconHierarchyBuilder.build();
            this.setHierarchies(avatarHierarchy, kindIconHierarchy);
            // Layout previews get no controller builder; rounding is removed and the avatar
            // drawable is forced visible and redrawn so the hierarchy shows in the editor.
            if (this.isInEditMode()) {
                DraweeHolder<GenericDraweeHierarchy> editAvatarHolder = this.avatarHolder;
                if (editAvatarHolder != null) {
                    GenericDraweeHierarchy editHierarchy = editAvatarHolder.getHierarchy();
                    if (editHierarchy != null) {
                        editHierarchy.setRoundingParams((RoundingParams)null);
                    }
                }

                DraweeHolder<GenericDraweeHierarchy> visibleAvatarHolder = this.avatarHolder;
                if (visibleAvatarHolder != null) {
                    Drawable topDrawable = visibleAvatarHolder.getTopLevelDrawable();
                    if (topDrawable != null) {
                        topDrawable.setVisible(true, false);
                    }
                }

                DraweeHolder<GenericDraweeHierarchy> invalidatedAvatarHolder = this.avatarHolder;
                if (invalidatedAvatarHolder != null) {
                    Drawable topDrawable = invalidatedAvatarHolder.getTopLevelDrawable();
                    if (topDrawable != null) {
                        topDrawable.invalidateSelf();
                    }
                }
            } else {
                // Without a supplier the warning is logged and controllerBuilder stays null, so
                // setAvatarUrisWithContext later builds null controllers.
                if (controllerBuilderSupplier == null) {
                    logging.Timber.warn("AvatarDraweeView was not initialized!");
                }

                Supplier<? extends AbstractDraweeControllerBuilder<?, ?, ?, ?>> supplier = controllerBuilderSupplier;
                this.controllerBuilder = supplier != null ? supplier.get() : null;
            }

            if (attrs != null) {
                TypedArray styledAttributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.AvatarDraweeView);

                try {
                    // Optional kind icon size; a negative value means half the content size.
                    if (styledAttributes.hasValue(6)) {
                        // The value is converted to whole pixels; the 0 default is never used
                        // because hasValue was checked first.
                        this.kindIconWidth = styledAttributes.getDimensionPixelSize(6, 0);
                    }

                    if (styledAttributes.hasValue(5)) {
                        this.kindIconHeight = styledAttributes.getDimensionPixelSize(5, 0);
                    }
                } finally {
                    // recycle runs even if reading throws, so the TypedArray is always handed
                    // back.
                    styledAttributes.recycle();
                }
            }

            this.holder = new MultiDraweeHolder<>();
            MultiDraweeHolder<GenericDraweeHierarchy> avatarMultiHolder = this.holder;
            if (avatarMultiHolder != null) {
                avatarMultiHolder.add(this.avatarHolder);
            }

            MultiDraweeHolder<GenericDraweeHierarchy> kindIconMultiHolder = this.holder;
            if (kindIconMultiHolder != null) {
                kindIconMultiHolder.add(this.kindIconHolder);
            }
        } finally {
            if (FrescoSystrace.isTracing()) {
                FrescoSystrace.endSection();
            }
        }
    }

    /**
     * Makes this view the Drawable.Callback of both top-level drawables so their invalidation
     * requests redraw this view; verifyDrawable must accept them too. It is rerun after each
     * hierarchy or controller change so whatever drawable a holder then exposes is bound.
     */
    private final void bindCallbacks() {
        DraweeHolder<GenericDraweeHierarchy> avatar = this.avatarHolder;
        if (avatar != null) {
            Drawable avatarDrawable = avatar.getTopLevelDrawable();
            if (avatarDrawable != null) {
                avatarDrawable.setCallback((Drawable.Callback)this);
            }
        }

        DraweeHolder<GenericDraweeHierarchy> kindIcon = this.kindIconHolder;
        if (kindIcon != null) {
            Drawable kindIconDrawable = kindIcon.getTopLevelDrawable();
            if (kindIconDrawable != null) {
                kindIconDrawable.setCallback((Drawable.Callback)this);
            }
        }
    }

    /**
     * Uri.parse throws NullPointerException for a null string, so both arguments must be non-null.
     */
    public final void setAvatarUriStrings(String avatarUriStr, String kindIconUriStr) {
        Uri avatarUri = Uri.parse(avatarUriStr);
        Uri kindIconUri = Uri.parse(kindIconUriStr);
        this.setAvatarUris(avatarUri, kindIconUri);
    }

    public final void setAvatarUris(Uri avatarUri, Uri kindIconUri) {
        this.setAvatarUrisWithContext(avatarUri, kindIconUri, (Object)null);
    }

    /**
     * Both controllers come from the one shared builder: it is configured and built for the
     * avatar, then configured again and built for the kind icon, so these two builds must stay in
     * sequence. setOldController passes the current controller so Fresco can reuse it. If
     * controllerBuilder is null, both holders are given null controllers.
     */
    public final void setAvatarUrisWithContext(Uri avatarUri, Uri kindIconUri, Object callerContext) {
        AbstractDraweeControllerBuilder<?, ?, ?, ?> avatarBuilder = this.controllerBuilder;
        DraweeController kindIconController = null;
        AbstractDraweeControllerBuilder avatarContextBuilder;
        SimpleDraweeControllerBuilder avatarUriBuilder;
        SimpleDraweeControllerBuilder avatarOldControllerBuilder;
        DraweeController avatarController;
        if (avatarBuilder != null && (avatarContextBuilder = avatarBuilder.setCallerContext(callerContext)) != null
                && (avatarUriBuilder = avatarContextBuilder.setUri(avatarUri)) != null
                && (avatarOldControllerBuilder = avatarUriBuilder.setOldController(this.getAvatarController())) != null) {
            avatarController = avatarOldControllerBuilder.build();
        } else {
            avatarController = null;
        }

        AbstractDraweeControllerBuilder<?, ?, ?, ?> kindIconBuilder = this.controllerBuilder;
        if (kindIconBuilder != null) {
            AbstractDraweeControllerBuilder kindIconContextBuilder = kindIconBuilder.setCallerContext(callerContext);
            if (kindIconContextBuilder != null) {
                SimpleDraweeControllerBuilder kindIconUriBuilder = kindIconContextBuilder.setUri(kindIconUri);
                if (kindIconUriBuilder != null) {
                    SimpleDraweeControllerBuilder kindIconOldControllerBuilder = kindIconUriBuilder.setOldController(this.getKindIconController());
                    if (kindIconOldControllerBuilder != null) {
                        kindIconController = kindIconOldControllerBuilder.build();
                    }
                }
            }
        }

        this.setControllers(avatarController, kindIconController);
    }

    /**
     * Each hierarchy brings its own top-level drawable, which is why callbacks are rebound here.
     */
    public final void setHierarchies(GenericDraweeHierarchy avatarHierarchy, GenericDraweeHierarchy kindIconHierarchy) {
        DraweeHolder<GenericDraweeHierarchy> avatar = this.avatarHolder;
        if (avatar != null) {
            avatar.setHierarchy(avatarHierarchy);
        }

        DraweeHolder<GenericDraweeHierarchy> kindIcon = this.kindIconHolder;
        if (kindIcon != null) {
            kindIcon.setHierarchy(kindIconHierarchy);
        }

        this.bindCallbacks();
    }

    /**
     * A null controller is passed to the holder as is; callbacks are rebound afterwards as in
     * setHierarchies.
     */
    public final void setControllers(DraweeController avatarController, DraweeController kindIconController) {
        DraweeHolder<GenericDraweeHierarchy> avatar = this.avatarHolder;
        if (avatar != null) {
            avatar.setController(avatarController);
        }

        DraweeHolder<GenericDraweeHierarchy> kindIcon = this.kindIconHolder;
        if (kindIcon != null) {
            kindIcon.setController(kindIconController);
        }

        this.bindCallbacks();
    }

    /**
     * Returns null when there is no holder or no controller yet; setAvatarUrisWithContext feeds
     * this to setOldController.
     */
    public final DraweeController getAvatarController() {
        DraweeHolder<GenericDraweeHierarchy> avatar = this.avatarHolder;
        return avatar != null ? avatar.getController() : null;
    }

    public final DraweeController getKindIconController() {
        DraweeHolder<GenericDraweeHierarchy> kindIcon = this.kindIconHolder;
        return kindIcon != null ? kindIcon.getController() : null;
    }

    /**
     * attachHolder and detachHolder are paired across the attach, detach and temporary-detach
     * callbacks so the holders are attached exactly while the view is.
     */
    private final void attachHolder() {
        MultiDraweeHolder<GenericDraweeHierarchy> multiHolder = this.holder;
        if (multiHolder != null) {
            multiHolder.onAttach();
        }
    }

    private final void detachHolder() {
        MultiDraweeHolder<GenericDraweeHierarchy> multiHolder = this.holder;
        if (multiHolder != null) {
            multiHolder.onDetach();
        }
    }

    /**
     * Only acts when targetSdkAtLeast24; each top-level drawable is shown when this view's own
     * visibility is VISIBLE (0) and hidden for INVISIBLE or GONE, without restarting animations.
     */
    private final void updateVisibility() {
        if (this.targetSdkAtLeast24) {
            MultiDraweeHolder<GenericDraweeHierarchy> sizeHolder = this.holder;
            int count = sizeHolder != null ? sizeHolder.size() : 0;

            for (int index = 0; index < count; ++index) {
                MultiDraweeHolder<GenericDraweeHierarchy> multiHolder = this.holder;
                if (multiHolder != null) {
                    DraweeHolder<GenericDraweeHierarchy> child = multiHolder.get(index);
                    if (child != null) {
                        Drawable childDrawable = child.getTopLevelDrawable();
                        if (childDrawable != null) {
                            childDrawable.setVisible(this.getVisibility() == 0, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Exact float comparison skips requestLayout when the ratio is unchanged.
     */
    public final void setAspectRatio(float aspectRatio) {
        if (aspectRatio == this.aspectRatio) {
        } else {
            this.aspectRatio = aspectRatio;
            this.requestLayout();
        }
    }

    /**
     * Visibility is pushed to the drawables before the holders attach, and likewise before they
     * detach in the callbacks below.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.updateVisibility();
        this.attachHolder();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.updateVisibility();
        this.detachHolder();
    }

    /**
     * A temporary detach detaches the holders just as a real one does; onFinishTemporaryDetach
     * reattaches them.
     */
    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        this.updateVisibility();
        this.detachHolder();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        this.updateVisibility();
        this.attachHolder();
    }

    /**
     * A visibility change of this view or of an ancestor is passed on to the drawables, though the
     * value read is this view's own visibility.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.updateVisibility();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The holders see the event first; the base View handles it only when no holder consumes
        // it.
        MultiDraweeHolder<GenericDraweeHierarchy> multiHolder = this.holder;
        return (multiHolder != null ? multiHolder.onTouchEvent(event) : false) || super.onTouchEvent(event);
    }

    /**
     * With a positive ratio and layout params present, one dimension is derived from the other:
     * when the layout height is wrap_content or 0, a measured width of 120 with 10 px padding per
     * side and ratio 2 gives a height of (120 - 20) / 2 + 20 = 70, resolved against the parent's
     * limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AspectRatioMeasure.Spec spec = this.measureSpec;
        spec.width = widthMeasureSpec;
        spec.height = heightMeasureSpec;
        AspectRatioMeasure.updateMeasureSpec(spec, this.aspectRatio, this.getLayoutParams(), this.getPaddingLeft() + this.getPaddingRight(), this.getPaddingTop() + this.getPaddingBottom());
        super.onMeasure(this.measureSpec.width, this.measureSpec.height);
    }

    /**
     * Bounds are recomputed on every draw, so size and padding changes need no extra bookkeeping.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int contentHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        int iconWidth = this.kindIconWidth;
        // Falls back to half the content width, rounded half up: content 99 gives 49.5, which
        // becomes 50. An icon wider than the content, such as 120 in a 100 px content area, also
        // becomes 50.
        if (iconWidth < 0 || contentWidth < iconWidth) {
            double halfWidth = (double)contentWidth;
            iconWidth = MathKt.roundToInt(halfWidth / (double)2);
        }

        int iconHeight = this.kindIconHeight;
        // The height follows the same fallback rule, using the content height.
        if (iconHeight < 0 || contentHeight < iconHeight) {
            double halfHeight = (double)contentHeight;
            iconHeight = MathKt.roundToInt(halfHeight / (double)2);
        }

        // With a null canvas no bounds are set and nothing is drawn.
        if (canvas != null) {
            int left = this.getPaddingLeft();
            int top = this.getPaddingTop();
            // Right and bottom come from the view size, as the icon size above
            // does.
            int right = this.getWidth() - this.getPaddingRight();
            int bottom = this.getHeight() - this.getPaddingBottom();
            DraweeHolder<GenericDraweeHierarchy> avatar = this.avatarHolder;
            if (avatar != null) {
                Drawable avatarDrawable = avatar.getTopLevelDrawable();
                if (avatarDrawable != null) {
                    avatarDrawable.setBounds(left, top, right, bottom);
                }
            }

            // The kind icon sits in the bottom-right corner of the avatar.
            int iconLeft = right - iconWidth;
            int iconTop = bottom - iconHeight;
            DraweeHolder<GenericDraweeHierarchy> kindIcon = this.kindIconHolder;
            if (kindIcon != null) {
                Drawable kindIconDrawable = kindIcon.getTopLevelDrawable();
                if (kindIconDrawable != null) {
                    // For a 100 x 100 view with no padding and a 40 px icon size, the avatar spans
                    // 0,0 to 100,100 and the icon 60,60 to 100,100.
                    kindIconDrawable.setBounds(iconLeft, iconTop, right, bottom);
                }
            }

            MultiDraweeHolder<GenericDraweeHierarchy> multiHolder = this.holder;
            if (multiHolder != null) {
                multiHolder.draw(canvas);
            }
        }
    }

    @Override
    public String toString() {
        // Falls back to a fixed label when there is no holder or its text is null.
        MultiDraweeHolder<GenericDraweeHierarchy> multiHolder = this.holder;
        String holderText;
        if (multiHolder == null || (holderText = multiHolder.toString()) == null) {
            holderText = "<no holder set>";
        }
        return Objects.toStringHelper(this).add("holder", holderText).toString();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        MultiDraweeHolder<GenericDraweeHierarchy> multiHolder = this.holder;
        return (multiHolder != null && multiHolder.verifyDrawable(who)) || super.verifyDrawable(who);
    }

    /**
     * Static entry point for installing the builder supplier; it forwards to
     * setControllerBuilderSupplier.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void setDraweeControllerBuilderSupplier(Supplier<? extends AbstractDraweeControllerBuilder<?, ?, ?, ?>> draweeControllerBuilderSupplier) {
            AvatarDraweeView.setControllerBuilderSupplier(draweeControllerBuilderSupplier);
        }
    }
}
