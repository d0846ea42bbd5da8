/*
 * Observable state for the home screen: a countdown, a bubble type starting at 1, text content
 * starting empty, and a cooldown end time. Each notifying setter stores the value and calls
 * notifyChange with that property's fixed id only when the value differs, so bound views refresh
 * only on a real change.
 */
package fun.privavo.android.home;

import fun.privavo.android.common.ObservableViewModel;

public final class HomeViewState extends ObservableViewModel {
    private int countdown;
    private long cooldownEnd;
    private int bubbleType = 1;
    private String content = "";

    public final int getBubbleType() {
        return this.bubbleType;
    }

    public final void setBubbleType(int value) {
        if (this.bubbleType != value) {
            this.bubbleType = value;
            this.notifyChange(36);
        }

    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String value) {
        // areEqual treats two nulls as equal, so setting null twice notifies only once.
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) this.content, (Object) value)) {
            this.content = value;
            this.notifyChange(88);
        }

    }

    public final int getCountdown() {
        return this.countdown;
    }

    public final void setCountdown(int value) {
        if (this.countdown != value) {
            this.countdown = value;
            this.notifyChange(31);
        }

    }

    /**
     * Unlike the other setters, this one sends no change notification, so observers are not told
     * of a new cooldown end.
     */
    public final void setCooldownEnd(long cooldownEnd) {
        this.cooldownEnd = cooldownEnd;
    }

    public final long getCooldownEnd() {
        return this.cooldownEnd;
    }
}
