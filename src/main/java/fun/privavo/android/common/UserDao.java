/*
 * Data access contract for users: reactive lookup by code and bulk insertion.
 */
package fun.privavo.android.common;

import fun.privavo.android.user.DbUser;

import java.util.List;

public interface UserDao {
    io.reactivex.Flowable<List<DbUser>> findByCode(String code);
    Long[] insert(DbUser... users);
}
