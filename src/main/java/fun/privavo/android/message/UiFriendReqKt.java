/*
 * Converts each API friend request to its UI model in order and returns the result through toList.
 * A null argument throws NullPointerException in the loop.
 */
package fun.privavo.android.message;

import java.util.ArrayList;
import java.util.List;

public final class UiFriendReqKt {
    public static final List<UiFriendReq> toUiFriendReqList(List<ApiFriendRequest> requests) {
        List<UiFriendReq> requestItems = new ArrayList<>();

        for (ApiFriendRequest request : requests) {
            UiFriendReq requestItem = request.toUiModel();
            requestItems.add(requestItem);
        }

        return kotlin.collections.CollectionsKt.toList(requestItems);
    }
}
