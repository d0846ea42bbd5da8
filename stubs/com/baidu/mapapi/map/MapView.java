// Stand-in for the Baidu Map SDK (map.MapView), which no registry serves: a plain view holding a
// BaiduMap. It draws no tiles, only a flat ground (tinted while the custom style is on) and the
// map's markers; a tap goes to the map, and a click without a touch point (the start command's tap)
// taps the view's centre. Size changes re-apply the map status so its bounds follow.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static String customMapStylePath;
    private static boolean customMapEnabled;
    private final BaiduMap map = new BaiduMap(this);
    private boolean scaleControlShown = true, zoomControlsShown = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public static void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    public static void setMapCustomEnable(boolean enabled) {
        customMapEnabled = enabled;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    // Nothing of the stand-in runs in the background, so pausing and resuming change nothing.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().build()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(customMapEnabled && customMapStylePath != null ? 0xFFDDE6EE : 0xFFF2EFE9);
        map.draw(canvas, getContext());
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.tap(getWidth() / 2f, getHeight() / 2f);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
        }
        return true;
    }
}
