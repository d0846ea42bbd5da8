package fun.privavo.android;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A screen or view size in pixels and in dp. The dp values are what map requests send as map_width/map_height;
 * unset, they default to a 360 x 640 dp phone screen.
 */
public final class WindowSize {
    private final int widthPx;
    private final int heightPx;
    private final int width;
    private final int height;

    public WindowSize(int widthPx, int heightPx, int width, int height) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.width = width;
        this.height = height;
    }

    /** Kotlin's default-arguments form: each set bit of mask takes that parameter's default. */
    public WindowSize(int widthPx, int heightPx, int width, int height, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : widthPx, (mask & 2) != 0 ? 0 : heightPx, (mask & 4) != 0 ? 360 : width, (mask & 8) != 0 ? 640 : height);
    }

    public WindowSize() {
        this(0, 0, 0, 0, 15, null);
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
}
