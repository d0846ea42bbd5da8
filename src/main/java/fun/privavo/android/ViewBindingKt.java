/*
 * Static helpers that push nullable model values into Android views: they toggle visibility, fill
 * text from string resources (often parsed as HTML), build gradient backgrounds from hex color
 * strings, and start Fresco image loads sized to the view. Visibility values 0 and 8 are
 * View.VISIBLE and View.GONE. A null or blank input usually maps to a fallback value, a hidden
 * view, or no change at all, depending on the method. The blurred-image path runs
 * loadBlurredImage, then ImageLoadSubscriber on the UI executor, then BlurAndPostAction on a new
 * thread, then SetBitmapRunnable back on the view's thread. The only mutable shared state is
 * cachedResizeOptions, used by loadLocalImage.
 */
package fun.privavo.android;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import fun.privavo.android.common.VertivalTextView;
import fun.privavo.android.home.bubble.BubbleType;
import fun.privavo.android.home.SkinItem.SkinState;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.message.ApiFriendRequest;
import fun.privavo.android.user.Gender;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kotlin.text.StringsKt;
import logging.Timber;

public final class ViewBindingKt {
    /**
     * Shared by every loadLocalImage call across all views, not kept per view. A call with a
     * usable but different size replaces it, and a call without a usable size resets it to null.
     */
    private static ResizeOptions cachedResizeOptions;
    public static final ViewBindingKt INSTANCE = new ViewBindingKt();

    private ViewBindingKt() {
    }

    /**
     * Titles map to tabs by their position in the list. A null list changes nothing, and titles
     * beyond the tab count are skipped because getTabAt returns null for them.
     */
    public static final void setTabTitles(final TabLayout view, final List<String> list) {
        if (list == null) {
            return;
        }
        int i = 0;
        for (final String title : list) {
            // "0" marks a tab that keeps its default title
            if ("0".equals(title)) {
                // A "0" title at position 0 gets one fixed string, and at any other position a
                // different fixed string. For example, ["0", "0", "x"] gives tab 0 the first
                // string, tab 1 the second, and tab 2 the text "x".
                if (i != 0) {
                    final TabLayout.Tab tab = view.getTabAt(i);
                    if (tab != null) {
                        tab.setText("\u559c\u6b22");
                    }
                }
                else {
                    final TabLayout.Tab tab2 = view.getTabAt(i);
                    if (tab2 != null) {
                        tab2.setText("\u52a8\u6001");
                    }
                }
            }
            else {
                final TabLayout.Tab tab3 = view.getTabAt(i);
                if (tab3 != null) {
                    // A null element in the list becomes an empty title instead of being skipped.
                    tab3.setText((CharSequence)(title == null ? "" : title));
                }
            }
            i++;
        }
    }
    
    /**
     * Makes the view a solid circle. The same color is used at both gradient ends, and the view's
     * size is set to 32 or 40 through MapUtils.dpToPx.
     */
    public static final void setAvatarGradientBackground(final View view, final String s, final boolean small) {
        try {
            // A blank or null color falls back to the default. A malformed color makes parseColor
            // throw IllegalArgumentException, and the catch only logs it, so the view keeps its
            // old background and size.
            final int color = Color.parseColor((s == null || StringsKt.isBlank(s)) ? "#85F4EF" : s);
            final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { color, color });
            // The layout params object is edited in place. A view with no layout params throws
            // here, and that is only logged.
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (small) {
                layoutParams.height = MapUtils.dpToPx(32);
                layoutParams.width = MapUtils.dpToPx(32);
            }
            else {
                layoutParams.height = MapUtils.dpToPx(40);
                layoutParams.width = MapUtils.dpToPx(40);
            }
            // Shape 1 is GradientDrawable.OVAL.
            background.setShape(1);
            view.setBackground((Drawable)background);
        }
        catch (Exception ex) {
            Timber.error((Throwable)ex);
        }
    }
    
    /**
     * Loads a file from local storage into the view. The optional resize comes from the shared
     * cachedResizeOptions.
     */
    public static final void loadLocalImage(final SimpleDraweeView view, final String pathname, final Integer width, final Integer height) {
        if (pathname == null || StringsKt.isBlank(pathname)) {
            Timber.debug("Missing 'localFilePath', it's null or blank, No image will be load!");
            return;
        }
        // Reuse the cached resize options while the requested size stays the same
        if (width != null && height != null && width > 1 && height > 1) {
            final ResizeOptions current = ViewBindingKt.cachedResizeOptions;
            if (current == null || current.width != width || current.height != height) {
                ViewBindingKt.cachedResizeOptions = new ResizeOptions(width, height);
            }
        }
        else {
            ViewBindingKt.cachedResizeOptions = null;
        }
        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(UriUtil.getUriForFile(new File(pathname))).setResizeOptions(ViewBindingKt.cachedResizeOptions).build();
        final DraweeController controller = view.getController();
        // Passing the old controller lets Fresco reuse it instead of creating a fresh one, and
        // animated images start playing on their own.
        view.setController((DraweeController)Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setOldController(controller).setImageRequest(request).build());
    }
    
    public static final void loadResourceImage(final SimpleDraweeView simpleDraweeView, final Integer n) {
        final SimpleDraweeView simpleDraweeView2 = simpleDraweeView;
        final StringBuilder sb = new StringBuilder();
        sb.append("res:///");
        sb.append((n != null) ? n : 0);
        simpleDraweeView2.setImageURI(Uri.parse(sb.toString()), simpleDraweeView.getContext());
    }

    /**
     * Visibility is written only when it actually changes, so repeated binds with the same value
     * cause no layout request.
     */
    public static final void setVisibleByUrl(final SimpleDraweeView view, final String url) {
        if (url == null || StringsKt.isBlank(url)) {
            if (view.getVisibility() != 8) {
                view.setVisibility(8);
            }
        }
        else if (view.getVisibility() != 0) {
            view.setVisibility(0);
        }
    }
    
    /**
     * Only Boolean.TRUE sets the frame drawable. False or null clears the foreground, so a
     * recycled view loses an earlier frame. If the context or drawable is missing, the method
     * returns and leaves the current foreground in place.
     */
    public static final void setFrameForeground(final FrameLayout foreground, final Boolean obj) {
        if (Boolean.TRUE.equals(obj)) {
            final Context context = foreground.getContext();
            if (context == null) {
                return;
            }
            final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fg_vision_frame_black);
            if (drawable == null) {
                return;
            }
            foreground.setForeground(drawable);
        }
        else {
            foreground.setForeground((Drawable)null);
        }
    }

    /**
     * Decodes the image and hands the bitmap to ImageLoadSubscriber, which filters it with the
     * filter of filterCode before setting it. Results are delivered through the UI-thread executor.
     */
    public static final void loadBlurredImage(final ImageView view, final Uri uri, final ResizeOptions resizeOptions, final Integer filterCode) {
        // Fresco treats null resizeOptions as no resizing.
        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(resizeOptions).build();
        Fresco.getImagePipeline().fetchDecodedImage(request, view.getContext())
                .subscribe(new ImageLoadSubscriber(filterCode, view), UiThreadImmediateExecutorService.getInstance());
    }

    public static final void setPickedImageCountText(final TextView textView, final Integer n) {
        // A null count is shown as 0 in the format.
        textView.setText(textView.getContext().getString(R.string.pick_edited_img_count_format, new Object[] { (n == null) ? Integer.valueOf(0) : n }));
    }
    
    /**
     * Combines city, school and an optional grade suffix into one line. When both city and school
     * are blank, the view is hidden and its text is left as it was.
     */
    public static final void setCityAndSchoolText(final TextView textView, final String city, final String school, final Integer n) {
        String string;
        // A grade of null or 0 adds no suffix. For example, grade 3 gives the text "3" followed by
        // one fixed character.
        if (n != null && n != 0) {
            final StringBuilder sb = new StringBuilder();
            sb.append(n);
            sb.append("\u7ea7");
            string = sb.toString();
        }
        else {
            string = "";
        }
        final boolean cityBlank = city == null || StringsKt.isBlank(city);
        final boolean schoolBlank = school == null || StringsKt.isBlank(school);
        if (cityBlank && schoolBlank) {
            if (textView.getVisibility() == 0) {
                textView.setVisibility(8);
            }
            return;
        }
        // With only a city, the single-value format is used and the grade suffix is dropped.
        if (!cityBlank && schoolBlank) {
            textView.setText(textView.getContext().getString(R.string.living_city_or_graduate_from_format, new Object[] { city }));
        }
        else if (cityBlank) {
            // With only a school, the suffix is joined to the school inside the format argument.
            // For example, school "S" with grade 3 passes "S3" plus the suffix character.
            textView.setText(textView.getContext().getString(R.string.living_city_or_graduate_from_format, new Object[] { school + string }));
        }
        else {
            // With both present, the two-value format is used and the suffix goes after the whole
            // formatted string, not after the school.
            textView.setText((CharSequence)(textView.getContext().getString(R.string.living_city_and_graduate_from_format, new Object[] { city, school }) + string));
        }
        // The view is shown again only if it was GONE, which undoes an earlier hide on a recycled
        // view.
        if (textView.getVisibility() == 8) {
            textView.setVisibility(0);
        }
    }
    
    /**
     * The second argument only decides the background: when it is null or empty, the background
     * becomes solid white, and otherwise it is left unchanged. The text decides visibility.
     */
    public static final void setWhiteGradientAndText(final TextView textView, final String text, final String s) {
        if (s == null || s.length() == 0) {
            try {
                final int white = Color.parseColor("#FFFFFF");
                textView.setBackground((Drawable)new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[] { white, white }));
            }
            catch (Exception ex) {
                Timber.error((Throwable)ex);
            }
        }
        if (text == null || text.length() == 0) {
            if (textView.getVisibility() == 0) {
                textView.setVisibility(8);
            }
        }
        else {
            textView.setText(text);
            if (textView.getVisibility() == 8) {
                textView.setVisibility(0);
            }
        }
    }
    
    /**
     * Gives the view a solid rounded background in the parsed color, with a radius of 10 px and a
     * 5 px white stroke. Radius and stroke are raw pixels, not dp.
     */
    public static final void setRoundedGradientBackground(final View view, final String s) {
        try {
            final int color = Color.parseColor((s == null || StringsKt.isBlank(s)) ? "#85F4EF" : s);
            final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { color, color });
            background.setCornerRadius(10.0f);
            background.setStroke(5, Color.parseColor("#FFFFFF"));
            view.setBackground((Drawable)background);
        }
        catch (Exception ex) {
            Timber.error((Throwable)ex);
        }
    }
    
    /**
     * Requests the avatar at the view's size through the server-side resize query. The second
     * string is passed to setAvatarUriStrings unchanged, with null turned into "".
     */
    public static final void loadAvatar(final AvatarDraweeView avatarDraweeView, final String s, final String avatarUriStrings) {
        String s2;
        if ((s2 = s) == null) {
            s2 = "";
        }
        if (StringsKt.isBlank(s2)) {
            Timber.debug("'avatarUriStr' is null or empty!");
            return;
        }
        // Four candidates are compared: the layout param (which is negative for MATCH_PARENT or
        // WRAP_CONTENT), the measured size, the current size, and 60. Because 60 is always in the
        // list, the result is at least 60 and maxOrNull never returns null here.
        final List<Integer> widths = kotlin.collections.CollectionsKt.listOf(new Integer[] { avatarDraweeView.getLayoutParams().width, avatarDraweeView.getMeasuredWidth(), avatarDraweeView.getWidth(), 60 });
        final List<Integer> heights = kotlin.collections.CollectionsKt.listOf(new Integer[] { avatarDraweeView.getLayoutParams().height, avatarDraweeView.getMeasuredHeight(), avatarDraweeView.getHeight(), 60 });
        final Integer n = kotlin.collections.CollectionsKt.maxOrNull(widths);
        int n2;
        if (n != null) {
            n2 = n;
        }
        else {
            n2 = 60;
        }
        final Integer n3 = kotlin.collections.CollectionsKt.maxOrNull(heights);
        // For example, a WRAP_CONTENT view that is not laid out yet gives max(-2, 0, 0, 60) = 60
        // per side. The trimIndent call below removes the blank first and last lines and the
        // indent, leaving for example
        // "a.jpg?x-oss-process=image/resize,m_fill,w_60,h_60/format,src".
        final int n4 = (n3 != null) ? n3 : 60;
        // Let the image service resize the avatar to the view size
        final String url = StringsKt.trimIndent("\n      " + s2 + "?x-oss-process=image/resize,m_fill,w_" + n2 + ",h_" + n4 + "/format,src\n    ");
        avatarDraweeView.setAvatarUriStrings(url, (avatarUriStrings == null) ? "" : avatarUriStrings);
    }
    
    /**
     * Builds a two-color diagonal gradient with a 10 px radius. Each blank end uses its own
     * default color, and a malformed color is logged and leaves the old background.
     */
    public static final void setCornerGradientBackground(final View view, final String startColor, final String endColor) {
        try {
            final String start = (startColor == null || StringsKt.isBlank(startColor)) ? "#85F4EF" : startColor;
            final String end = (endColor == null || StringsKt.isBlank(endColor)) ? "#FE79A5" : endColor;
            final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { Color.parseColor(start), Color.parseColor(end) });
            background.setCornerRadius(10.0f);
            view.setBackground((Drawable)background);
        }
        catch (Exception ex) {
            Timber.error((Throwable)ex);
        }
    }
    
    /**
     * A null count leaves visibility unchanged, zero or a negative count hides the view, and a
     * positive count shows it.
     */
    public static final void setVisibleIfPositiveCount(final TextView textView, final Integer n) {
        if (n != null) {
            if (n <= 0) {
                textView.setVisibility(8);
            }
            else {
                textView.setVisibility(0);
            }
        }
    }
    
    public static final void setVisibleIfPositive(final View view, final Integer n) {
        // Unlike setVisibleIfPositiveCount, a null count here counts as 0 and hides the view.
        if (((n != null) ? n : 0) > 0) {
            view.setVisibility(0);
        }
        else {
            view.setVisibility(8);
        }
    }
    
    public static final void setCommentHotIndexText(final TextView textView, final Integer n) {
        final String string = textView.getContext().getString(R.string.comment_title_hot_index_format, new Object[] { String.valueOf(n) });
        // Html.fromHtml(String, 0) is the API 24+ form with FROM_HTML_MODE_LEGACY. The
        // one-argument form, used on older releases, parses the same way.
        if (Build.VERSION.SDK_INT >= 24) {
            textView.setText(Html.fromHtml(string, 0));
        }
        else {
            textView.setText(Html.fromHtml(string));
        }
    }
    
    /**
     * Only SPREAD picks the spread message. Every other op type, and null, falls through to the
     * liked message.
     */
    public static final void setMomentTipText(final TextView textView, final ApiMomentOpRecord.OpType opType) {
        int n;
        if (opType != null) {
            switch (opType) {
                case SPREAD: {
                    n = R.string.have_spread_the_moment;
                    break;
                }
                default: {
                    n = R.string.have_liked_the_moment;
                    break;
                }
            }
        }
        else {
            n = R.string.have_liked_the_moment;
        }
        textView.setText(textView.getContext().getString(n));
    }
    
    /**
     * Uses the same mapping as setMomentTipText but sets an icon: SPREAD gives the spread icon,
     * and anything else gives the like icon.
     */
    public static final void setMomentTipIcon(final ImageView imageView, final ApiMomentOpRecord.OpType opType) {
        int n;
        if (opType != null) {
            switch (opType) {
                case SPREAD: {
                    n = R.drawable.ic_spread_tip_for_record;
                    break;
                }
                default: {
                    n = R.drawable.ic_like_tip_for_record;
                    break;
                }
            }
        }
        else {
            n = R.drawable.ic_like_tip_for_record;
        }
        imageView.setImageResource(n);
    }
    
    /**
     * The indicator shows only for two or more backgrounds. An empty list hides it, and a null
     * list leaves it as it is.
     */
    public static final void setMultiImageIndicator(final ImageView imageView, final List<Background> list) {
        if (list != null) {
            if (list.size() > 1) {
                imageView.setVisibility(0);
            }
            else {
                imageView.setVisibility(8);
            }
        }
    }
    
    /**
     * durationMillis is a duration in milliseconds: "125000" is 125 s and shows "02:05". Less than
     * a second, null or non-numeric input clears and hides the view. Minutes don't roll into hours,
     * so 3600000 shows "60:00".
     */
    public static final void setVideoDuration(final TextView textView, final String durationMillis) {
        final Long longOrNull = (durationMillis != null) ? StringsKt.toLongOrNull(durationMillis) : null;
        final long millis = (longOrNull != null) ? longOrNull : 0L;
        // Integer division drops the remainder: 1999 ms becomes 1 s ("00:01"), and 999 ms becomes
        // 0, which hides the view. Negative input also ends up at or below 0 and hides the view.
        final long n = millis / 1000L;
        if (n > 0L) {
            final String format = String.format("%02d:%02d", n / 60L, n % 60L);
            textView.setText(format);
            textView.setVisibility(0);
        }
        else {
            textView.setText("");
            textView.setVisibility(8);
        }
    }
    
    /**
     * Same gradient as setCornerGradientBackground but without rounded corners. The defaults
     * replace blank ends, and parse errors are logged while the old background stays.
     */
    public static final void setGradientBackground(final View view, String startColor, String endColor) {
        try {
            if (startColor == null || StringsKt.isBlank(startColor)) {
                startColor = "#85F4EF";
            }
            if (endColor == null || StringsKt.isBlank(endColor)) {
                endColor = "#FE79A5";
            }
            final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { Color.parseColor(startColor), Color.parseColor(endColor) });
            view.setBackground((Drawable)background);
        }
        catch (Exception ex) {
            Timber.error((Throwable)ex);
        }
    }

    /**
     * Sets the two-color gradient as the collapsing toolbar's scrim instead of a background. A
     * malformed color is logged and keeps the earlier scrim.
     */
    public static final void setGradientContentScrim(final CollapsingToolbarLayout view, String startColor, String endColor) {
        try {
            if (startColor == null || StringsKt.isBlank(startColor)) {
                startColor = "#85F4EF";
            }
            if (endColor == null || StringsKt.isBlank(endColor)) {
                endColor = "#FE79A5";
            }
            final GradientDrawable scrim = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { Color.parseColor(startColor), Color.parseColor(endColor) });
            view.setContentScrim((Drawable)scrim);
        }
        catch (Exception ex) {
            Timber.error((Throwable)ex);
        }
    }
    
    /**
     * imageUrl must be a URL that accepts the x-oss-process query appended below. A blank imageUrl
     * only logs.
     */
    public static final void loadResizedImage(final SimpleDraweeView simpleDraweeView, final String imageUrl, final String placeholderColor, final Integer requestedWidth, final Integer requestedHeight) {
        if (imageUrl == null || StringsKt.isBlank(imageUrl)) {
            Timber.debug("Missing 'imageUrl', it is null or blank, No image will be load!");
            return;
        }
        // A placeholder is set only when the hierarchy has none yet, so the color from the first
        // call stays on a reused view.
        if (!simpleDraweeView.getHierarchy().hasPlaceholderImage()) {
            // Colors come as "0xRRGGBB"; turn them into opaque ARGB values
            int n3;
            final Long parsed;
            // Replacing "0x" case-insensitively with "FF" adds a full alpha byte before the hex is
            // parsed. For example, "0x336699" becomes "FF336699", which is 4281558681 as a long.
            // Non-hex or null input falls back to the fixed constant.
            if (placeholderColor != null && (parsed = StringsKt.toLongOrNull(StringsKt.replace(placeholderColor, "0x", "FF", true), 16)) != null) {
                // Narrowing to int keeps the low 32 bits, so the value above becomes a negative
                // int. That is the usual ARGB form for an opaque color.
                n3 = (int)parsed.longValue();
            }
            else {
                n3 = -1381654;
            }
            simpleDraweeView.getHierarchy().setPlaceholderImage((Drawable)new ColorDrawable(n3));
        }
        // Wait for layout so the measured size can be used for resizing
        simpleDraweeView.post(new Runnable() {
            @Override
            public void run() {
                // Five candidates per side, including the caller's size (null counts as 0) and a
                // floor of 120. For example, requestedWidth 300 with a 200 px laid-out view
                // requests w_300, while a view with no size requests 120.
                final List<Integer> widths = kotlin.collections.CollectionsKt.listOf(new Integer[] { (requestedWidth != null) ? requestedWidth : 0, simpleDraweeView.getLayoutParams().width, simpleDraweeView.getMeasuredWidth(), simpleDraweeView.getWidth(), 120 });
                final List<Integer> heights = kotlin.collections.CollectionsKt.listOf(new Integer[] { (requestedHeight != null) ? requestedHeight : 0, simpleDraweeView.getLayoutParams().height, simpleDraweeView.getMeasuredHeight(), simpleDraweeView.getHeight(), 120 });
                final Integer width = kotlin.collections.CollectionsKt.maxOrNull(widths);
                final int w = (width != null) ? width : 120;
                final Integer height = kotlin.collections.CollectionsKt.maxOrNull(heights);
                final int h = (height != null) ? height : 120;
                // trimIndent removes the blank first and last lines and the indentation, so the
                // request URI is just imageUrl plus the resize query.
                final String url = StringsKt.trimIndent("\n        " + imageUrl + "?x-oss-process=image/resize,m_fill,w_" + w + ",h_" + h + "/format,src\n      ");
                Timber.debug(url);
                // Unlike loadLocalImage, this request sets no ResizeOptions. The size is asked for
                // only through the URL.
                final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setImageDecodeOptions(ImageDecodeOptions.defaults()).build();
                final DraweeController controller = simpleDraweeView.getController();
                simpleDraweeView.setController((DraweeController)Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setOldController(controller).setImageRequest(request).build());
            }
        });
    }
    
    public static final void setVisibleByFlag(final ImageView imageView, final boolean b) {
        if (b) {
            imageView.setVisibility(0);
        }
        else {
            imageView.setVisibility(8);
        }
    }
    
    /**
     * Both names blank hides the view, and any other case shows it. The text set depends on which
     * of the two is blank.
     */
    public static final void setShowNameText(final TextView textView, final String text, final String s) {
        final boolean textBlank = text == null || StringsKt.isBlank(text);
        final boolean sBlank = s == null || StringsKt.isBlank(s);
        if (textBlank & sBlank) {
            textView.setVisibility(8);
        }
        else {
            textView.setVisibility(0);
        }
        // With both present, the two-value format is parsed as HTML. The plain-text branches below
        // are skipped, because neither flag is set.
        if (!textBlank & !sBlank) {
            final String string = textView.getContext().getString(R.string.user_show_name_format, new Object[] { text, s });
            if (Build.VERSION.SDK_INT >= 24) {
                textView.setText(Html.fromHtml(string, 0));
            }
            else {
                textView.setText(Html.fromHtml(string));
            }
        }
        // When only s is blank, text is shown as plain text. When both are blank, this runs first
        // and the next branch overwrites it with s while the view is hidden.
        if (sBlank) {
            textView.setText(text);
        }
        if (textBlank) {
            textView.setText(s);
        }
    }
    
    /**
     * Always parses the result as HTML. When exactly one name is present, the single-name format
     * wraps that name. When both are blank, the last branch decides the text, but the view is
     * already GONE.
     */
    public static final void setIntermediateNameText(final TextView textView, final String nickName, final String userName) {
        final boolean nickNameBlank = nickName == null || StringsKt.isBlank(nickName);
        final boolean userNameBlank = userName == null || StringsKt.isBlank(userName);
        if (nickNameBlank & userNameBlank) {
            textView.setVisibility(8);
        }
        else {
            textView.setVisibility(0);
        }
        String string = "";
        // The branches run in order, and later ones overwrite earlier ones, so a blank userName
        // takes precedence over the combined format only when the combined format did not apply.
        if (!nickNameBlank & !userNameBlank) {
            string = textView.getContext().getString(R.string.intermediate_user_show_name_format, new Object[] { nickName, userName });
        }
        if (userNameBlank) {
            string = textView.getContext().getString(R.string.intermediate_user_name_format, new Object[] { nickName });
        }
        if (nickNameBlank) {
            string = textView.getContext().getString(R.string.intermediate_user_name_format, new Object[] { userName });
        }
        if (Build.VERSION.SDK_INT >= 24) {
            textView.setText(Html.fromHtml(string, 0));
        }
        else {
            textView.setText(Html.fromHtml(string));
        }
    }
    
    /**
     * Only the DOING and WANT type values pick a format that includes s. Any other value, or null,
     * sets an empty HTML text.
     */
    public static final void setFlyContentText(final TextView textView, final Integer n, final String s) {
        final int value = BubbleType.DOING.getValue();
        String s2;
        if (n == null || n != value) {
            final int value2 = BubbleType.WANT.getValue();
            if (n == null || n != value2) {
                s2 = "";
            }
            else {
                s2 = textView.getContext().getString(R.string.intermediate_fly_content_want, new Object[] { s });
            }
        }
        else {
            s2 = textView.getContext().getString(R.string.intermediate_fly_content_doing, new Object[] { s });
        }
        if (Build.VERSION.SDK_INT >= 24) {
            textView.setText(Html.fromHtml(s2, 0));
        }
        else {
            textView.setText(Html.fromHtml(s2));
        }
    }
    
    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into "MM-dd HH:mm", dropping the year and the seconds. A null
     * input makes parse throw, which is caught, and the finally block then sets "".
     */
    @SuppressLint({ "SimpleDateFormat" })
    public static final void setFormattedTime(final TextView textView, String s) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd HH:mm");
        try {
            // On success, s is replaced by the short form. On any exception, s keeps the original
            // string, which finally then shows.
            s = simpleDateFormat2.format(simpleDateFormat.parse(s));
        }
        catch (Exception ex) {
            // Unparsable input is shown as it is
        }
        finally {
            textView.setText((CharSequence)((s != null) ? s : ""));
        }
    }
    
    /**
     * Emptiness is checked by length, not by blankness, so a name made of spaces counts as
     * present. Both empty hides the view and leaves its text unchanged.
     */
    public static final void setSpreadFromText(final TextView textView, final String userName, final String nickName) {
        final boolean nickNameEmpty = nickName == null || nickName.length() == 0;
        final boolean userNameEmpty = userName == null || userName.length() == 0;
        if (nickNameEmpty & userNameEmpty) {
            textView.setVisibility(8);
            return;
        }
        String format;
        // With one name empty, the other name fills the single-name format. With both present, the
        // two-name format below replaces whatever was set.
        if (userNameEmpty) {
            format = textView.getContext().getString(R.string.spread_from_nick_name_format, new Object[] { nickName });
        }
        else {
            format = "";
        }
        if (nickNameEmpty) {
            format = textView.getContext().getString(R.string.spread_from_nick_name_format, new Object[] { userName });
        }
        if (!nickNameEmpty & !userNameEmpty) {
            format = textView.getContext().getString(R.string.spread_from_user_name_format, new Object[] { nickName, userName });
        }
        if (Build.VERSION.SDK_INT >= 24) {
            textView.setText(Html.fromHtml(format, 0));
        }
        else {
            textView.setText(Html.fromHtml(format));
        }
        textView.setVisibility(0);
    }
    
    /**
     * TRUE removes the add-friend item. Otherwise, if that item is missing, the whole menu is
     * cleared and reinflated, which brings it back. If the item is still present, the menu is left
     * untouched.
     */
    public static final void updateFriendMenu(final Toolbar toolbar, final Boolean obj) {
        if (Boolean.TRUE.equals(obj)) {
            toolbar.getMenu().removeItem(R.id.user_other_action_add_friend);
        }
        else if (toolbar.getMenu().findItem(R.id.user_other_action_add_friend) == null) {
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.user_menu_other_browse_tool_bar);
        }
    }
    
    /**
     * A count of null or 0 shows a fixed label instead of "0". Any other value, negative ones
     * included, is shown as a number.
     */
    public static final void setHotIndex(final TextView s, final Integer n) {
        if (n != null && n != 0) {
            s.setText(String.valueOf(n));
        }
        else {
            s.setText("\u70ed\u5ea6");
        }
    }
    
    /**
     * Hidden when blank. Otherwise the name is shown through the real-name format.
     */
    public static final void setRealNameText(final TextView textView, final String s) {
        if (s == null || StringsKt.isBlank(s)) {
            textView.setVisibility(8);
        }
        else {
            textView.setVisibility(0);
            textView.setText(textView.getContext().getString(R.string.user_real_name_format, new Object[] { s }));
        }
    }
    
    /**
     * Null leaves the text as it is, and 0 clears it. Any other value is shown with one fixed
     * suffix character, for example 5 gives "5" plus that character.
     */
    public static final void setYearText(final TextView textView, final Integer n) {
        if (n != null) {
            if (n == 0) {
                textView.setText("");
            }
            else {
                final StringBuilder sb = new StringBuilder();
                sb.append(String.valueOf(n));
                sb.append('\u5e74');
                textView.setText(sb.toString());
            }
        }
    }
    
    /**
     * A count of null or 0 uses the default string, which takes no format argument.
     */
    public static final void setPostedMomentCount(final TextView s, final Integer n) {
        if (n != null && n != 0) {
            s.setText(s.getContext().getString(R.string.posted_moment_count_format, new Object[] { n }));
        }
        else {
            s.setText(s.getContext().getString(R.string.posted_moment_count_format_default));
        }
    }
    
    /**
     * FALSE collapses the text to 3 lines, TRUE removes the limit by using Integer.MAX_VALUE, and
     * null leaves the current limit.
     */
    public static final void setMaxLinesByExpand(final TextView textView, final Boolean b) {
        if (b != null) {
            if (!b) {
                textView.setMaxLines(3);
            }
            else {
                textView.setMaxLines(Integer.MAX_VALUE);
            }
        }
    }
    
    /**
     * Negative or null counts are clamped to 0 before formatting. For example, (-2, 7) shows the
     * format filled with 0 and 7.
     */
    public static final void setSpreadAndLikeCountText(final TextView textView, final Integer spreadCount, final Integer likeCount) {
        int intValue;
        if (spreadCount != null && spreadCount > 0) {
            intValue = spreadCount;
        }
        else {
            intValue = 0;
        }
        int intValue2;
        if (likeCount != null && likeCount > 0) {
            intValue2 = likeCount;
        }
        else {
            intValue2 = 0;
        }
        textView.setText(textView.getContext().getString(R.string.spread_and_liked_count_format, new Object[] { intValue, intValue2 }));
    }
    
    public static final void setLikeBackground(final SimpleDraweeView simpleDraweeView, final Boolean obj) {
        if (Boolean.TRUE.equals(obj)) {
            simpleDraweeView.setBackgroundResource(R.drawable.moment_ic_like_red_on);
        }
        else {
            simpleDraweeView.setBackgroundResource(R.drawable.moment_ic_like_black_off);
        }
    }
    
    public static final void setLikeIcon(final ImageButton imageButton, final Boolean obj) {
        if (Boolean.TRUE.equals(obj)) {
            imageButton.setImageResource(R.drawable.home_moment_brief_ic_is_liked);
        }
        else {
            imageButton.setImageResource(R.drawable.home_moment_brief_ic_un_liked);
        }
    }
    
    /**
     * The button is hidden only when s is null or empty and the flag is not TRUE. Either a
     * non-empty s or a TRUE flag shows it.
     */
    public static final void setButtonVisibilityByFlag(final AppCompatImageButton appCompatImageButton, final String s, final Boolean obj) {
        if ((s == null || s.length() == 0) && !Boolean.TRUE.equals(obj)) {
            appCompatImageButton.setVisibility(8);
        }
        else {
            appCompatImageButton.setVisibility(0);
        }
    }
    
    /**
     * The reply-to hint needs both a TRUE flag and a non-empty name. Any other combination reaches
     * the default hint.
     */
    public static final void setCommentHint(final AppCompatEditText appCompatEditText, final Boolean obj, final String s) {
        if (Boolean.TRUE.equals(obj)) {
            if (s != null && s.length() != 0) {
                appCompatEditText.setHint(appCompatEditText.getContext().getString(R.string.hint_comment_reply_to_format, new Object[] { s }));
                return;
            }
        }
        appCompatEditText.setHint(appCompatEditText.getContext().getString(R.string.hint_comment_say_some_thing));
    }
    
    /**
     * Shown when either name is non-blank. A non-blank repliedName selects the two-name format
     * even if the nickname is null. Only a nickname selects the one-name format.
     */
    public static final void setRepliedText(final TextView textView, final String repliedNickName, final String repliedName) {
        final boolean hasRepliedName = repliedName != null && !StringsKt.isBlank(repliedName);
        final boolean hasRepliedNickName = repliedNickName != null && !StringsKt.isBlank(repliedNickName);
        if (hasRepliedName | hasRepliedNickName) {
            textView.setVisibility(0);
            String string;
            if (hasRepliedName) {
                string = textView.getContext().getString(R.string.comment_replied_friend_name_format, new Object[] { repliedNickName, repliedName });
            }
            else {
                string = textView.getContext().getString(R.string.comment_replied_stranger_name_format, new Object[] { repliedNickName });
            }
            if (Build.VERSION.SDK_INT >= 24) {
                textView.setText(Html.fromHtml(string, 0));
            }
            else {
                textView.setText(Html.fromHtml(string));
            }
        }
        else {
            textView.setVisibility(8);
        }
    }
    
    /**
     * 1 picks the ..._boy_fly drawable and 2 picks the ..._girl_fly one. Any other value, and
     * null, keeps the current background.
     */
    public static final void setBubbleBackground(final LinearLayoutCompat linearLayoutCompat, final Integer n) {
        if (n == null || n != 1) {
            if (n != null && n == 2) {
                linearLayoutCompat.setBackground(ContextCompat.getDrawable(linearLayoutCompat.getContext(), R.drawable.home_bg_bubble_girl_fly));
            }
        }
        else {
            linearLayoutCompat.setBackground(ContextCompat.getDrawable(linearLayoutCompat.getContext(), R.drawable.home_bg_bubble_boy_fly));
        }
    }
    
    /**
     * WANT and DOING pick their own icon through setBackground, not setImageDrawable. Other values
     * leave the view as it is.
     */
    public static final void setBubbleIcon(final AppCompatImageView appCompatImageView, final Integer n) {
        final int value = BubbleType.WANT.getValue();
        if (n == null || n != value) {
            final int value2 = BubbleType.DOING.getValue();
            if (n != null && n == value2) {
                appCompatImageView.setBackground(ContextCompat.getDrawable(appCompatImageView.getContext(), R.drawable.home_ic_bubble_i_doing));
            }
        }
        else {
            appCompatImageView.setBackground(ContextCompat.getDrawable(appCompatImageView.getContext(), R.drawable.home_ic_bubble_i_want));
        }
    }
    
    /**
     * Null or unknown type values leave the previous hint in place.
     */
    public static final void setBubbleHint(final AppCompatEditText appCompatEditText, final Integer n) {
        if (n != null) {
            final int value = BubbleType.WANT.getValue();
            if (n == value) {
                appCompatEditText.setHint(appCompatEditText.getContext().getString(R.string.home_bubble_tip_i_want));
            }
            else {
                final int value2 = BubbleType.DOING.getValue();
                if (n == value2) {
                    appCompatEditText.setHint(appCompatEditText.getContext().getString(R.string.home_bubble_tip_i_doing));
                }
            }
        }
    }
    
    /**
     * WANT gives the "doing" drawable in its off state, and DOING gives it in its on state.
     * setPostWantDrawable does the opposite, so the two labels switch together. The drawable goes
     * in the left (start) slot.
     */
    public static final void setPostDoingDrawable(final TextView textView, final Integer n) {
        final int value = BubbleType.WANT.getValue();
        if (n == null || n != value) {
            final int value2 = BubbleType.DOING.getValue();
            if (n != null && n == value2) {
                textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(textView.getContext(), R.drawable.home_ic_post_i_doing_on), (Drawable)null, (Drawable)null, (Drawable)null);
            }
        }
        else {
            textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(textView.getContext(), R.drawable.home_ic_post_i_doing_off), (Drawable)null, (Drawable)null, (Drawable)null);
        }
    }
    
    /**
     * WANT gives the "want" drawable in its on state, and DOING gives it in its off state. Other
     * values leave the drawable unchanged.
     */
    public static final void setPostWantDrawable(final TextView textView, final Integer n) {
        final int value = BubbleType.WANT.getValue();
        if (n == null || n != value) {
            final int value2 = BubbleType.DOING.getValue();
            if (n != null && n == value2) {
                textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(textView.getContext(), R.drawable.home_ic_post_i_want_off), (Drawable)null, (Drawable)null, (Drawable)null);
            }
        }
        else {
            textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(textView.getContext(), R.drawable.home_ic_post_i_want_on), (Drawable)null, (Drawable)null, (Drawable)null);
        }
    }
    
    /**
     * Splits n into quotient and remainder by 60. For example, 125 gives "2" and "5" for the
     * two-part format, while 45 gives 0, so only "45" goes to the shorter format. Null leaves the
     * text.
     */
    public static final void setExpireTimeText(final TextView textView, final Integer n) {
        if (n != null) {
            final int n2 = n / 60;
            final int n3 = n % 60;
            if (n2 > 0) {
                textView.setText(textView.getContext().getString(R.string.bubble_expire_time_format, new Object[] { String.valueOf(n2), String.valueOf(n3) }));
            }
            else {
                textView.setText(textView.getContext().getString(R.string.bubble_expire_time_second_format, new Object[] { String.valueOf(n3) }));
            }
        }
    }
    
    public static final void setBubbleGuide(final Guideline guideline, final Integer n) {
        if (n != null) {
            final int value = BubbleType.WANT.getValue();
            if (n == value) {
                // Slide the guideline from 44% to 56% of the width
                final FloatEvaluator floatEvaluator = new FloatEvaluator();
                // The animator runs from 1 to 100 over 100 ms. Each call starts a new animator,
                // and any value other than WANT or DOING animates nothing.
                final ValueAnimator ofInt = ValueAnimator.ofInt(new int[] { 1, 100 });
                ofInt.setDuration(100L);
                ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        final Object animatedValue = ofInt.getAnimatedValue();
                        if (animatedValue instanceof Integer) {
                            // The animated value divided by 100 is a fraction from 0.01 to 1.0.
                            // The first frame is therefore just past the start rather than exactly
                            // on it.
                            final float fraction = (Integer)animatedValue / 100.0f;
                            // A linear blend: fraction 0.5 gives 0.44 + 0.5 × (0.56 − 0.44) = 0.50
                            // of the parent width. requestLayout makes the new percent take
                            // effect.
                            final Float percent = floatEvaluator.evaluate(fraction, (Number)0.44, (Number)0.56);
                            guideline.setGuidelinePercent(percent);
                            guideline.requestLayout();
                        }
                    }
                });
                ofInt.start();
            }
            else {
                final int value2 = BubbleType.DOING.getValue();
                if (n == value2) {
                    // Slide the guideline back from 56% to 44% of the width
                    final FloatEvaluator floatEvaluator2 = new FloatEvaluator();
                    final ValueAnimator ofInt2 = ValueAnimator.ofInt(new int[] { 1, 100 });
                    ofInt2.setDuration(100L);
                    ofInt2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(final ValueAnimator animation) {
                            final Object animatedValue = ofInt2.getAnimatedValue();
                            if (animatedValue instanceof Integer) {
                                final float fraction = (Integer)animatedValue / 100.0f;
                                // The same blend in reverse: fraction 0.5 also gives 0.50, but
                                // fraction 1.0 ends at 0.44.
                                final Float percent = floatEvaluator2.evaluate(fraction, (Number)0.56, (Number)0.44);
                                guideline.setGuidelinePercent(percent);
                                guideline.requestLayout();
                            }
                        }
                    });
                    ofInt2.start();
                }
            }
        }
    }
    
    /**
     * The image URI is always set. The overlay is cleared when the state is not USING, so a
     * recycled view does not keep an old marker.
     */
    public static final void setAircraftImage(final SimpleDraweeView simpleDraweeView, final String s, final SkinState skinState) {
        simpleDraweeView.setImageURI(s, simpleDraweeView.getContext());
        if (skinState == SkinState.USING) {
            simpleDraweeView.getHierarchy().setOverlayImage(ContextCompat.getDrawable(simpleDraweeView.getContext(), R.drawable.home_hangar_ic_aircraft_using));
        }
        else {
            simpleDraweeView.getHierarchy().setOverlayImage((Drawable)null);
        }
    }
    
    /**
     * Null or non-positive counts clear the text and hide the view. For example, 3 shows "3", and
     * 0 shows nothing.
     */
    public static final void setPositiveCountText(final TextView textView, final Integer n) {
        int intValue;
        if (n != null) {
            intValue = n;
        }
        else {
            intValue = 0;
        }
        if (intValue > 0) {
            textView.setText(String.valueOf(intValue));
            textView.setVisibility(0);
        }
        else {
            textView.setText("");
            textView.setVisibility(8);
        }
    }
    
    /**
     * Only a count of exactly 0 shows the view. Null and any other number hide it.
     */
    public static final void setVisibleIfZero(final AppCompatTextView appCompatTextView, final Integer n) {
        if (n != null && n == 0) {
            appCompatTextView.setVisibility(0);
        }
        else {
            appCompatTextView.setVisibility(8);
        }
    }
    
    /**
     * s, when non-null, overrides the label derived from n. n set to 2 gives the FEMALE label, and
     * every other value gives MALE. Only a FEMALE label switches to the second color pair, so an
     * unknown label string also gets the first pair.
     */
    public static final void setSexGradientBackground(final View view, final Integer n, final String s) {
        String label = Gender.MALE.getLabel();
        if (n != null) {
            if (n == 1) {
                label = Gender.MALE.getLabel();
            }
            else if (n == 2) {
                label = Gender.FEMALE.getLabel();
            }
        }
        String label2;
        if (s != null) {
            label2 = s;
        }
        else {
            label2 = label;
        }
        String s2 = "#79CBFF";
        String s3 = "#449BFF";
        if (!TextUtils.equals(label2, Gender.MALE.getLabel()) && TextUtils.equals(label2, Gender.FEMALE.getLabel())) {
            s2 = "#FFA8CD";
            s3 = "#FF6F9F";
        }
        try {
            String s4;
            if (StringsKt.isBlank(s2)) {
                s4 = "#85F4EF";
            }
            else {
                s4 = s2;
            }
            String s5;
            if (StringsKt.isBlank(s3)) {
                s5 = "#FE79A5";
            }
            else {
                s5 = s3;
            }
            final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { Color.parseColor(s4), Color.parseColor(s5) });
            // The corner radius comes from MapUtils with the value 6. A malformed color is caught
            // and logged, and the background stays unchanged.
            background.setCornerRadius(MapUtils.dpToPx(MapUtils.identityInt(6)));
            view.setBackground((Drawable)background);
        }
        catch (Exception ex) {
            Timber.error((Throwable)ex);
        }
    }
    
    /**
     * The MALE and FEMALE labels each pick their own dark icon and show it. Any other string, null
     * included, hides the view and leaves the old image resource.
     */
    public static final void setGenderIconDark(final ImageView imageView, final String anObject) {
        if (TextUtils.equals(anObject, Gender.MALE.getLabel())) {
            imageView.setImageResource(R.drawable.ic_sex_male_gray_dark);
            if (imageView.getVisibility() == 8) {
                imageView.setVisibility(0);
            }
        }
        else if (TextUtils.equals(anObject, Gender.FEMALE.getLabel())) {
            imageView.setImageResource(R.drawable.ic_sex_female_gray_dark);
            if (imageView.getVisibility() == 8) {
                imageView.setVisibility(0);
            }
        }
        else if (imageView.getVisibility() == 0) {
            imageView.setVisibility(8);
        }
    }
    
    /**
     * Same mapping as setGenderIconDark, but with the light icons.
     */
    public static final void setGenderIconLight(final ImageView imageView, final String anObject) {
        if (TextUtils.equals(anObject, Gender.MALE.getLabel())) {
            imageView.setImageResource(R.drawable.ic_sex_male_gray_light);
            if (imageView.getVisibility() == 8) {
                imageView.setVisibility(0);
            }
        }
        else if (TextUtils.equals(anObject, Gender.FEMALE.getLabel())) {
            imageView.setImageResource(R.drawable.ic_sex_female_gray_light);
            if (imageView.getVisibility() == 8) {
                imageView.setVisibility(0);
            }
        }
        else if (imageView.getVisibility() == 0) {
            imageView.setVisibility(8);
        }
    }
    
    /**
     * The arrow goes in the right (end) slot. Any non-zero n picks the black arrow, and 0 picks
     * the gray one.
     */
    public static final void setMoreArrowIcon(final TextView textView, final int n) {
        if (n != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, ContextCompat.getDrawable(textView.getContext(), R.drawable.ic_go_more_black), (Drawable)null);
        }
        else {
            textView.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, ContextCompat.getDrawable(textView.getContext(), R.drawable.ic_go_more_gray), (Drawable)null);
        }
    }
    
    /**
     * The button is hidden for the IGNORED and AGREED codes. Any other code, and null, shows it.
     */
    public static final void setFriendRequestButtonVisibility(final ImageButton imageButton, final Integer n) {
        final int code = ApiFriendRequest.RequestState.IGNORED.getCode();
        if (n == null || n != code) {
            final int code2 = ApiFriendRequest.RequestState.AGREED.getCode();
            if (n == null || n != code2) {
                imageButton.setVisibility(0);
            }
            else {
                imageButton.setVisibility(8);
            }
        }
        else {
            imageButton.setVisibility(8);
        }
    }
    
    /**
     * IGNORED and AGREED each show their own status text. Any other code, and null, clears the
     * text and hides the view.
     */
    public static final void setFriendRequestStatusText(final TextView textView, final Integer n) {
        final int code = ApiFriendRequest.RequestState.IGNORED.getCode();
        if (n == null || n != code) {
            final int code2 = ApiFriendRequest.RequestState.AGREED.getCode();
            if (n == null || n != code2) {
                textView.setText("");
                textView.setVisibility(8);
            }
            else {
                textView.setVisibility(0);
                textView.setText(textView.getContext().getString(R.string.message_friend_req_agreed));
            }
        }
        else {
            textView.setVisibility(0);
            textView.setText(textView.getContext().getString(R.string.message_friend_req_ignored));
        }
    }
    
    /**
     * Only exactly 0 hides the view. Null counts as non-zero and shows it.
     */
    public static final void setVerticalTextVisibility(final VertivalTextView vertivalTextView, final Integer n) {
        if (n == null || n != 0) {
            vertivalTextView.setVisibility(0);
        }
        else {
            vertivalTextView.setVisibility(8);
        }
    }
    
    /**
     * s is a millisecond timestamp as a decimal string. Long.parseLong runs outside any try, so a
     * non-numeric s throws out of the method. A null s becomes 0.
     */
    @SuppressLint({ "SimpleDateFormat" })
    public static final void setChatTime(final TextView textView, final String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        final SimpleDateFormat hourDateFormat = new SimpleDateFormat("HH");
        long long1;
        if (s != null) {
            long1 = Long.parseLong(s);
        }
        else {
            long1 = 0L;
        }
        final Date date = new Date(long1);
        int hour = -1;
        try {
            // The HH format gives the hour from 0 to 23 in the default time zone. That hour
            // chooses the time-of-day prefix used for messages from today.
            hour = Integer.parseInt(hourDateFormat.format(date));
        }
        catch (Exception ex) {
            // Keep -1 when the hour can't be read
        }
        // Day numbers are whole local days since the epoch, e.g. 90,000,000 ms is day 1 in UTC. A
        // difference of exactly 1 selects the yesterday pattern.
        final long today = (new Date().getTime() + java.util.TimeZone.getDefault().getRawOffset()) / 86400000L;
        final long day = (long1 + java.util.TimeZone.getDefault().getRawOffset()) / 86400000L;
        // Only the previous day gets the yesterday pattern. Older and future messages keep "MM-dd
        // HH:mm".
        if (today - day == 1L) {
            simpleDateFormat = new SimpleDateFormat("\u6628\u5929 HH:mm");
        }
        // Messages from today get a time-of-day prefix
        if (today == day) {
            // The ranges are 0–5, 6–11, 12–17 and 18 onward, each with its own fixed prefix, and
            // "hh" is a 12-hour clock. For example, 14:30 today shows the third prefix with
            // "02:30". If the hour could not be read, it stays -1, and the default pattern is
            // kept.
            if (0 <= hour && hour <= 5) {
                simpleDateFormat = new SimpleDateFormat("\u51cc\u6668 hh:mm");
            }
            else if (6 <= hour && hour <= 11) {
                simpleDateFormat = new SimpleDateFormat("\u4e0a\u5348 hh:mm");
            }
            else if (12 <= hour && hour <= 17) {
                simpleDateFormat = new SimpleDateFormat("\u4e0b\u5348 hh:mm");
            }
            else if (18 <= hour && hour <= 24) {
                simpleDateFormat = new SimpleDateFormat("\u665a\u4e0a hh:mm");
            }
        }
        // Formatting a Date with a valid pattern normally succeeds. The empty string covers the
        // catch path, and finally sets whatever text resulted.
        String text = "";
        try {
            text = simpleDateFormat.format(date);
        }
        catch (Exception ex2) {
            text = "";
        }
        finally {
            textView.setText(text);
        }
    }
}
