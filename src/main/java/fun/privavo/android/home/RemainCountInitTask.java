/*
 * When run, sets the given live data to 3; HomeViewModel posts it to the main thread to set the
 * starting remaining count.
 */
package fun.privavo.android.home;

import androidx.lifecycle.MutableLiveData;

final class RemainCountInitTask implements Runnable {
    final MutableLiveData liveData;

    @Override
    public final void run() {
        this.liveData.setValue(3);
    }

    RemainCountInitTask(MutableLiveData liveData) {
        this.liveData = liveData;

    }
}
