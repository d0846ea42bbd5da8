/*
 * Holds the friend request list as LiveData that starts as an empty list, so readers and observers
 * see a non-null value before any page has loaded.
 */
package fun.privavo.android.message;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FriendReqViewModel extends ViewModel {
   private MutableLiveData<List<UiFriendReq>> friendReqs = new MutableLiveData<>();

   public FriendReqViewModel() {
      List<UiFriendReq> initialList = CollectionsKt.emptyList();
      this.friendReqs.setValue(initialList);
   }

   public final MutableLiveData<List<UiFriendReq>> getFriendReqs() {
      return this.friendReqs;
   }
}
