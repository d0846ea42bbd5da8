package fun.privavo.android.home;

import androidx.lifecycle.p;

/**
 * Supplies the starting cool time of 3600 seconds, one hour.
 */
final class CoolTimeInitTask implements Runnable {
    final p liveData;

    @Override
    public final void run() {
        this.liveData.b(3600);
    }

    CoolTimeInitTask(p liveData) {
        this.liveData = liveData;

    }
}
