/*
 * ViewPager that treats Baidu and AMap MapView instances as scrollable children, and defers to the
 * normal check for all other views.
 */
package fun.privavo.android.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import kotlin.jvm.internal.Intrinsics;

public final class ViewPagerForMap extends ViewPager {

    // Map views are treated as scrollable so drags on them move the map instead of paging
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        String otherName = null;
        Class viewClass;
        String name;
        // The class name is compared exactly, so a subclass of either MapView is not matched and
        // goes to the normal check.
        if (v != null && (viewClass = v.getClass()) != null) {
            name = viewClass.getName();
        } else {
            name = null;
        }
        if (!Intrinsics.areEqual((Object) name, (Object) "com.baidu.mapapi.map.MapView")) {
            if (v != null) {
                Class otherClass = v.getClass();
                if (otherClass != null) {
                    otherName = otherClass.getName();
                }
            }
            // True is returned when the view is either MapView or the superclass finds a child
            // that can scroll by dx. Only a view that is neither returns false.
            if (!Intrinsics.areEqual((Object) otherName, (Object) "com.amap.api.maps.MapView") && !super.canScroll(v, checkV, dx, x, y)) {
                return false;
            }
        }
        return true;
    }

    public ViewPagerForMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    public ViewPagerForMap(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
