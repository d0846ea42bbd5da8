package fun.privavo.android.home;

import androidx.lifecycle.p;

/**
 * Supplies the starting remaining count, 3, the top of restartCountDown's range.
 */
final class RemainCountInitTask implements Runnable {
    final p liveData;

    @Override
    public final void run() {
        this.liveData.b(3);
    }

    RemainCountInitTask(p liveData) {
        this.liveData = liveData;

    }
}
