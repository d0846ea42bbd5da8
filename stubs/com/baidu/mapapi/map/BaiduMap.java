// Stand-in for the Baidu Map SDK (map.BaiduMap), which no registry serves. No tiles are drawn: it
// keeps the map status (target, zoom, the visible bounds computed from the view's size at 2^(18 -
// zoom) metres a pixel, the target's screen point), the overlays added and removed, and calls the
// listeners: status changes (on the main thread; the finish after the animation's duration), and a
// tap on the view, which goes to the topmost marker under it or else to the map click listener
// (long presses are not told apart).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status;
    private Point screen;
    private float maxZoom = 21f, minZoom = 4f;
    private boolean myLocationEnabled;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    private OnMapClickListener clickListener;
    private OnMapLongClickListener longClickListener;

    BaiduMap(View view) {
        this.view = view;
        status = merge(new MapStatus(new LatLng(39.914935, 116.403119), 12f, 0f, 0f, null, null));
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        if (status.zoom > max || status.zoom < min) { // only a zoom outside the new range changes the status
            setMapStatus(MapStatusUpdateFactory.zoomTo(status.zoom));
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public synchronized MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update, 0);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        change(update, 300);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        change(update, durationMs);
    }

    private void change(MapStatusUpdate update, int durationMs) {
        final MapStatus before, after;
        synchronized (this) {
            before = status;
            // a status built from the current one carries its screen point along: only another point moves the target
            if (update.change.targetScreen != null && !update.change.targetScreen.equals(before.targetScreen)) {
                screen = update.change.targetScreen;
            }
            status = after = merge(update.change);
        }
        main.post(() -> {
            if (statusListener != null) {
                statusListener.onMapStatusChangeStart(before);
                statusListener.onMapStatusChangeStart(before, 3);
                statusListener.onMapStatusChange(after);
            }
            view.invalidate();
        });
        main.postDelayed(() -> {
            if (statusListener != null) {
                statusListener.onMapStatusChangeFinish(after);
            }
        }, durationMs);
    }

    /** The fields the change leaves unset keep the current value; the bounds follow the view size. */
    private MapStatus merge(MapStatus c) {
        MapStatus s = status != null ? status : c;
        LatLng target = c.target != null ? c.target : s.target;
        float zoom = Math.max(minZoom, Math.min(maxZoom, Float.isNaN(c.zoom) ? s.zoom : c.zoom));
        int w = view.getWidth(), h = view.getHeight();
        Point p = screen != null ? screen : new Point(w / 2, h / 2);
        double[] deg = degreesPerPixel(target, zoom);
        LatLngBounds bound = new LatLngBounds(
                new LatLng(target.latitude - (h - p.y) * deg[0], target.longitude - p.x * deg[1]),
                new LatLng(target.latitude + p.y * deg[0], target.longitude + (w - p.x) * deg[1]));
        return new MapStatus(target, zoom, Float.isNaN(c.rotate) ? s.rotate : c.rotate,
                Float.isNaN(c.overlook) ? s.overlook : c.overlook, p, bound);
    }

    private static double[] degreesPerPixel(LatLng at, float zoom) {
        double lat = Math.pow(2, 18 - zoom) / 111320.0;
        return new double[]{lat, lat / Math.max(0.01, Math.cos(Math.toRadians(at.latitude)))};
    }

    /** Where a position is on the view for the current status. */
    public synchronized Point toScreen(LatLng position) {
        double[] deg = degreesPerPixel(status.target, status.zoom);
        return new Point((int) Math.round(status.targetScreen.x + (position.longitude - status.target.longitude) / deg[1]),
                (int) Math.round(status.targetScreen.y - (position.latitude - status.target.latitude) / deg[0]));
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        synchronized (overlays) {
            overlays.add(overlay);
        }
        redraw();
        return overlay;
    }

    /** The overlays on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        synchronized (overlays) {
            return new ArrayList<>(overlays);
        }
    }

    void remove(Overlay overlay) {
        synchronized (overlays) {
            overlays.remove(overlay);
        }
        redraw();
    }

    void redraw() {
        view.postInvalidate();
    }

    public void clear() {
        for (Overlay overlay : getOverlays()) {
            overlay.remove();
        }
    }

    private List<Marker> markersTopFirst() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        Collections.sort(markers, (a, b) -> b.getZIndex() - a.getZIndex());
        return markers;
    }

    void draw(Canvas canvas, Context context) {
        List<Marker> markers = markersTopFirst();
        Collections.reverse(markers);
        for (Marker m : markers) {
            Bitmap icon = m.icon != null ? m.icon.bitmap(context) : null;
            if (icon != null) {
                Point p = toScreen(m.getPosition());
                canvas.drawBitmap(icon, p.x - m.anchorX * icon.getWidth(), p.y - m.anchorY * icon.getHeight(), null);
            }
        }
    }

    /** A tap at view point (x, y): the topmost marker whose icon covers it, else the map. */
    void tap(float x, float y) {
        for (Marker m : markersTopFirst()) {
            Bitmap icon = m.icon != null ? m.icon.bitmap(view.getContext()) : null;
            if (icon == null) {
                continue;
            }
            Point p = toScreen(m.getPosition());
            float left = p.x - m.anchorX * icon.getWidth(), top = p.y - m.anchorY * icon.getHeight();
            if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
                if (markerListener != null) {
                    markerListener.onMarkerClick(m);
                }
                return;
            }
        }
        LatLng at;
        synchronized (this) {
            double[] deg = degreesPerPixel(status.target, status.zoom);
            at = new LatLng(status.target.latitude - (y - status.targetScreen.y) * deg[0],
                    status.target.longitude + (x - status.targetScreen.x) * deg[1]);
        }
        if (clickListener != null) {
            clickListener.onMapClick(at);
        }
    }
}
