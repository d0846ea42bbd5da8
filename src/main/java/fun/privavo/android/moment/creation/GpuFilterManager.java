/*
 * Builds GPU image filters from a numeric code and applies them to bitmaps, keeping every filter
 * it creates in one static list. applyFilter makes a GPUImage, attaches a filter from createFilter
 * and returns the filtered bitmap; applyFilter$default fills in recycle before calling it.
 * releaseFilters releases every remembered filter and empties the list, and ImageEditFragment
 * calls it from onDestroy. Filters therefore pile up across any number of applyFilter calls until
 * that release.
 */
package fun.privavo.android.moment.creation;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import com.gpu.filter.effects.Filter;
import com.gpu.filter.effects.Filter1;
import com.gpu.filter.effects.Filter10;
import com.gpu.filter.effects.Filter11;
import com.gpu.filter.effects.Filter12;
import com.gpu.filter.effects.Filter13;
import com.gpu.filter.effects.Filter14;
import com.gpu.filter.effects.Filter15;
import com.gpu.filter.effects.Filter16;
import com.gpu.filter.effects.Filter17;
import com.gpu.filter.effects.Filter2;
import com.gpu.filter.effects.Filter3;
import com.gpu.filter.effects.Filter4;
import com.gpu.filter.effects.Filter5;
import com.gpu.filter.effects.Filter6;
import com.gpu.filter.effects.Filter7;
import com.gpu.filter.effects.Filter8;
import com.gpu.filter.effects.Filter9;
import com.gpu.filter.effects.FilterDefault;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import logging.Timber;

/**
 * 滤镜图像处理
 */
public final class GpuFilterManager {
    /**
     * The one instance; the filter list is static, so every caller works on the same list.
     */
    public static final GpuFilterManager INSTANCE = new GpuFilterManager();
    /**
     * Each filter from createFilter stays referenced here until releaseFilters, which releases
     * them and then drops them.
     */
    private static final List<Filter> activeFilters = new ArrayList<>();

    private GpuFilterManager() {

    }

    /**
     * Codes 1 to 17 select the filter class with the same number. Any other value, such as 0, 18
     * or a negative, falls back to FilterDefault. The result is added to activeFilters before it
     * is returned, so a filter the caller later drops is still released by releaseFilters.
     */
    public final Filter createFilter(Context context, int code) {
        Filter filter;
        switch (code) {
            case 1:
                filter = new Filter1(context);
                break;
            case 2:
                filter = new Filter2(context);
                break;
            case 3:
                filter = new Filter3(context);
                break;
            case 4:
                filter = new Filter4(context);
                break;
            case 5:
                filter = new Filter5(context);
                break;
            case 6:
                filter = new Filter6(context);
                break;
            case 7:
                filter = new Filter7(context);
                break;
            case 8:
                filter = new Filter8(context);
                break;
            case 9:
                filter = new Filter9(context);
                break;
            case 10:
                filter = new Filter10(context);
                break;
            case 11:
                filter = new Filter11(context);
                break;
            case 12:
                filter = new Filter12(context);
                break;
            case 13:
                filter = new Filter13(context);
                break;
            case 14:
                filter = new Filter14(context);
                break;
            case 15:
                filter = new Filter15(context);
                break;
            case 16:
                filter = new Filter16(context);
                break;
            case 17:
                filter = new Filter17(context);
                break;
            default:
                filter = new FilterDefault(context);
        }
        activeFilters.add(filter);
        return filter;
    }

    // 默认参数版本：mask 第 4 位置位时 recycle 取 false
    public static Bitmap applyFilter$default(GpuFilterManager gpuFilterManager, Context context, Bitmap bitmap, int code, boolean recycle, int mask, Object marker) {
        // Only the bit with value 8 is checked. Masks 8 and 12 both give recycle = false, mask 0
        // keeps the caller's recycle, and marker is never read.
        if ((mask & 8) != 0) {
            recycle = false;
        }
        return gpuFilterManager.applyFilter(context, bitmap, code, recycle);
    }

    /**
     * Each call builds a fresh GPUImage and a new filter, so each call adds one entry to
     * activeFilters until releaseFilters() runs. recycle is passed to
     * getBitmapWithFilterApplied unchanged.
     */
    public final Bitmap applyFilter(Context context, Bitmap bitmap, int code, boolean recycle) {
        GPUImage gpuImage = new GPUImage(context);
        // The cast to GPUImageFilter is what lets the filter go to setFilter; a Filter that is not
        // a GPUImageFilter would throw ClassCastException here.
        gpuImage.setFilter((GPUImageFilter) GpuFilterManager.INSTANCE.createFilter(context, code));
        return gpuImage.getBitmapWithFilterApplied(bitmap, recycle);
    }

    /**
     * Filters are released in creation order. An exception from one release is logged and the loop
     * moves on, so one failing filter does not leave the rest unreleased.
     */
    public final void releaseFilters() {
        for (Filter filter : activeFilters) {
            if (filter != null) {
                try {
                    filter.release();
                } catch (Exception e) {
                    Timber.error(e);
                }
            }
        }
        // The list is cleared even if some releases failed, so a second call does nothing until
        // new filters are created.
        activeFilters.clear();
    }
}
