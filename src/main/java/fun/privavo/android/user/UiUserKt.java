/*
 * Converts API user records into UserProfile3 items by calling toUser on each one, keeping their
 * order.
 */
package fun.privavo.android.user;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UiUserKt {
    public static final List<UserProfile3> toUiUserList(List<UserProfile> users) {
        Intrinsics.checkParameterIsNotNull(users, "users");
        List<UserProfile3> uiUsers = new ArrayList<>();
        Iterator<UserProfile> iterator = users.iterator();
        while (iterator.hasNext()) {
            UserProfile user = iterator.next();
            uiUsers.add(user.toUser());
        }
        
        // Returns a read-only copy; an empty input gives an empty list rather than null.
        return CollectionsKt.toList((Iterable<UserProfile3>) uiUsers);
    }
}
