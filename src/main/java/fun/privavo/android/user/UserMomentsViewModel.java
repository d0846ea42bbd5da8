/*
 * Holds the state of a user's moments list that the fragment reads and writes: the title, the
 * account whose moments are shown, the next page to request, a starting scroll position, and the
 * list itself as LiveData.
 */
package fun.privavo.android.user;

import androidx.lifecycle.MutableLiveData;

import fun.privavo.android.UiMoment;
import fun.privavo.android.common.ObservableViewModel;

import java.util.List;

/**
 * 用户的动态列表viewmodel
 */
public final class UserMomentsViewModel extends ObservableViewModel {
    private String title = "用户动态";

    /**
     * An empty accountId makes the fragment fetch the plain list instead of one account's list.
     */
    private String accountId = "";

    private int page = 1;

    private MutableLiveData<Integer> postedGtlIndex = new MutableLiveData<>();

    private final MutableLiveData<List<UiMoment>> moments = new MutableLiveData<>();

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final String getAccountId() {
        return accountId;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final int getPage() {
        return page;
    }

    public final MutableLiveData<Integer> getPostedGtlIndex() {
        return postedGtlIndex;
    }

    public final MutableLiveData<List<UiMoment>> getMoments() {
        return moments;
    }
}
