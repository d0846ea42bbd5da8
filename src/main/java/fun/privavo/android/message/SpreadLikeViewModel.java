/*
 * Holds the shared list of moment operation records as LiveData, set to an empty list in the
 * constructor so readers get a non-null value before any page loads.
 */
package fun.privavo.android.message;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;

import fun.privavo.android.MomentOpRecord;

import java.util.List;

public final class SpreadLikeViewModel extends ViewModel {
    private MutableLiveData<List<MomentOpRecord>> likeList = new MutableLiveData<>();

    public SpreadLikeViewModel() {
        likeList.setValue(CollectionsKt.emptyList());
    }

    public final MutableLiveData<List<MomentOpRecord>> getLikeList() {
        return likeList;
    }
}
