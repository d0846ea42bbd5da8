package fun.privavo.android.home;

import fun.privavo.android.common.ObservableViewModel;

public final class HomeViewState extends ObservableViewModel {
    private int count;
    private long ts;
    private int status = 1;
    private String title = "";

    public final int getStatus() {
        return this.status;
    }

    /**
     * Each setter notifies only when the value actually changes, each with its own id, so an equal
     * write stays silent.
     */
    public final void setStatus(int value) {
        if (this.status != value) {
            this.status = value;
            this.notifyChange(36);
        }

    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String value) {
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.title, (Object) value)) {
            this.title = value;
            this.notifyChange(88);
        }

    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        if (this.count != value) {
            this.count = value;
            this.notifyChange(31);
        }

    }

    /**
     * Unlike the other setters, this one sends no change notification, so observers are not told
     * of new timestamps.
     */
    public final void setTimestamp(long timestamp) {
        this.ts = timestamp;
    }

    public final long getTimestamp() {
        return this.ts;
    }
}
