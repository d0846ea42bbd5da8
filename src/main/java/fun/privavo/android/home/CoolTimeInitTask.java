/*
 * When run, sets the given live data to 3600; HomeViewModel posts it to the main thread to set the
 * starting cool time.
 */
package fun.privavo.android.home;

import androidx.lifecycle.MutableLiveData;

final class CoolTimeInitTask implements Runnable {
    final MutableLiveData liveData;

    @Override
    public final void run() {
        this.liveData.setValue(3600);
    }

    CoolTimeInitTask(MutableLiveData liveData) {
        this.liveData = liveData;

    }
}
