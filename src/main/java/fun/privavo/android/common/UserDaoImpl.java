/*
 * Room DAO implementation for the users table. Inserts go through an EntityInsertionAdapter that
 * binds each DbUser's 25 columns into one INSERT OR REPLACE statement, and all users in a call
 * share a single transaction that returns their row ids. Lookup by code returns a Flowable that
 * reruns a single-row query whenever Room reports a change to the users table, turning each cursor
 * row back into DbUser through its 25-argument constructor. The insert column list, the bind
 * indices and the constructor argument order all follow the same column order and must change
 * together.
 */
package fun.privavo.android.common;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fun.privavo.android.user.DbUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserDaoImpl implements UserDao {
    /**
     * Shared by the insertion adapter, the transaction calls in insert and the reactive query in
     * findByCode.
     */
    private final RoomDatabase database;

    /**
     * Built once per DAO, so every insert reuses the same adapter and its statement text.
     */
    private final EntityInsertionAdapter<DbUser> __insertionAdapterOfDbUser;

    public UserDaoImpl(RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfDbUser = new EntityInsertionAdapter<DbUser>(database) {
            // Placeholders 1 to 25 follow the listed column order, which bind must match index for
            // index. OR REPLACE means a row that violates a uniqueness or primary-key constraint
            // is deleted and the new row is inserted, so saving a user again overwrites the old
            // row instead of failing.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `users`(`code`,`avatar`,`sex_str`,`real_name`,`nick_name`,`show_name`,`birth_date`,`living_city`,`graduated_from`,`graduated_id`,`enrolled_year`,`kind_id`,`kind_icon`,`introduce`,`bg_color_lt`,`bg_color_rb`,`is_friend`,`friend_count`,`posted_count`,`liked_count`,`spread_count`,`shared_count`,`commented_count`,`hidden_mob_num`,`sex_can_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills one statement per user. Nullable string getters are checked first so
            // bindString only ever gets non-null text, and a null becomes SQL NULL. Numeric
            // getters are bound with bindLong without any null check, and int values widen to
            // long. For example, a user with no avatar gets NULL at index 2, while an enrolled
            // year of 2015 is bound as the long 2015 at index 11.
            @Override
            public void bind(SupportSQLiteStatement stmt, DbUser value) {
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getAvatar() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAvatar());
                }
                if (value.getSexStr() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSexStr());
                }
                if (value.getRealName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getRealName());
                }
                if (value.getNickName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNickName());
                }
                if (value.getShowName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getShowName());
                }
                if (value.getBirthDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getBirthDate());
                }
                if (value.getLivingCity() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getLivingCity());
                }
                if (value.getGraduatedFrom() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getGraduatedFrom());
                }
                // Indices 10 to 12 are numeric columns. graduated_id is a long, while
                // enrolled_year and kind_id are read back with getInt in queryUsers.
                stmt.bindLong(10, value.getGraduatedId());
                stmt.bindLong(11, value.getEnrolledYear());
                stmt.bindLong(12, value.getKindId());
                if (value.getKindIcon() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getKindIcon());
                }
                if (value.getIntroduce() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getIntroduce());
                }
                if (value.getBgColorLT() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getBgColorLT());
                }
                if (value.getBgColorRB() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getBgColorRB());
                }
                // Indices 17 to 23 are integer flags and counters, stored as long and read back as
                // int.
                stmt.bindLong(17, value.getIsFriend());
                stmt.bindLong(18, value.getFriendCount());
                stmt.bindLong(19, value.getPostedCount());
                stmt.bindLong(20, value.getLikedCount());
                stmt.bindLong(21, value.getSpreadCount());
                stmt.bindLong(22, value.getSharedCount());
                stmt.bindLong(23, value.getCommentedCount());
                if (value.getHiddenMobNum() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getHiddenMobNum());
                }
                // Index 25 is the last placeholder, closing the column order shared with
                // createQuery and the constructor in queryUsers.
                stmt.bindLong(25, value.getSexCanUpdate());
            }
        };
    }

    /**
     * Refuses to run on the main thread: Room's assertNotMainThread throws there unless the
     * database was built to allow main-thread queries. It then inserts every given user inside one
     * transaction.
     */
    @Override
    public Long[] insert(DbUser... users) {
        this.database.assertNotMainThread();
        // Because of the transaction, either all users in the call are written or none are. If any
        // insert throws, setTransactionSuccessful is skipped and endTransaction rolls everything
        // back.
        this.database.beginTransaction();
        try {
            // Returns one boxed row id per user, in the order the users were passed.
            Long[] ids = this.__insertionAdapterOfDbUser.insertAndReturnIdsArrayBox(users);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            // Always runs, even after an exception, and commits only when the transaction was
            // marked successful.
            this.database.endTransaction();
        }
    }

    @Override
    public io.reactivex.Flowable<List<DbUser>> findByCode(String code) {
        // Takes a reusable query with one argument slot from Room's pool. LIMIT 1 means the
        // emitted list holds at most one user, and it is empty when no row matches.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE code = ? LIMIT 1", 1);
        // A null code is bound as SQL NULL. Because code = NULL is never true in SQL, that query
        // always emits an empty list.
        if (code == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, code);
        }
        // Not run in a transaction, and it watches only the users table. Each time Room marks that
        // table as changed, the callable runs again and the Flowable emits a fresh list.
        return RxRoom.createFlowable(this.database, false, new String[]{"users"}, new Callable<List<DbUser>>() {
            // Invoked by RxRoom for the first emission and again after every invalidation of the
            // users table.
            @Override
            public List<DbUser> call() {
                return queryUsers();
            }

            // Runs the bound query and maps each row to a DbUser, closing the cursor when done.
            public List<DbUser> queryUsers() {
                // maybeCopy is false, so the live cursor is read directly instead of a copied
                // window.
                Cursor cursor = DBUtil.query(UserDaoImpl.this.database, query, false);
                List<DbUser> result;
                try {
                    // Column indices are looked up by name on each run, so the physical column
                    // order of the table does not matter. A missing column throws instead of
                    // reading the wrong data.
                    int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
                    int _cursorIndexOfSexStr = CursorUtil.getColumnIndexOrThrow(cursor, "sex_str");
                    int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(cursor, "real_name");
                    int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(cursor, "nick_name");
                    int _cursorIndexOfShowName = CursorUtil.getColumnIndexOrThrow(cursor, "show_name");
                    int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(cursor, "birth_date");
                    int _cursorIndexOfLivingCity = CursorUtil.getColumnIndexOrThrow(cursor, "living_city");
                    int _cursorIndexOfGraduatedFrom = CursorUtil.getColumnIndexOrThrow(cursor, "graduated_from");
                    int _cursorIndexOfGraduatedId = CursorUtil.getColumnIndexOrThrow(cursor, "graduated_id");
                    int _cursorIndexOfEnrolledYear = CursorUtil.getColumnIndexOrThrow(cursor, "enrolled_year");
                    int _cursorIndexOfKindId = CursorUtil.getColumnIndexOrThrow(cursor, "kind_id");
                    int _cursorIndexOfKindIcon = CursorUtil.getColumnIndexOrThrow(cursor, "kind_icon");
                    int _cursorIndexOfIntroduce = CursorUtil.getColumnIndexOrThrow(cursor, "introduce");
                    int _cursorIndexOfBgColorLT = CursorUtil.getColumnIndexOrThrow(cursor, "bg_color_lt");
                    int _cursorIndexOfBgColorRB = CursorUtil.getColumnIndexOrThrow(cursor, "bg_color_rb");
                    int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(cursor, "is_friend");
                    int _cursorIndexOfFriendCount = CursorUtil.getColumnIndexOrThrow(cursor, "friend_count");
                    int _cursorIndexOfPostedCount = CursorUtil.getColumnIndexOrThrow(cursor, "posted_count");
                    int _cursorIndexOfLikedCount = CursorUtil.getColumnIndexOrThrow(cursor, "liked_count");
                    int _cursorIndexOfSpreadCount = CursorUtil.getColumnIndexOrThrow(cursor, "spread_count");
                    int _cursorIndexOfSharedCount = CursorUtil.getColumnIndexOrThrow(cursor, "shared_count");
                    int _cursorIndexOfCommentedCount = CursorUtil.getColumnIndexOrThrow(cursor, "commented_count");
                    int _cursorIndexOfHiddenMobNum = CursorUtil.getColumnIndexOrThrow(cursor, "hidden_mob_num");
                    int _cursorIndexOfSexCanUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "sex_can_update");
                    // Sized from the cursor count, which is at most 1 because of LIMIT 1.
                    ArrayList<DbUser> _result = new ArrayList<>(cursor.getCount());

                    // Each row produces one DbUser. String columns are read with getString,
                    // graduated_id with getLong and the other numeric columns with getInt.
                    while (cursor.moveToNext()) {
                        final String _tmpCode = cursor.getString(_cursorIndexOfCode);
                        final String _tmpAvatar = cursor.getString(_cursorIndexOfAvatar);
                        final String _tmpSexStr = cursor.getString(_cursorIndexOfSexStr);
                        final String _tmpRealName = cursor.getString(_cursorIndexOfRealName);
                        final String _tmpNickName = cursor.getString(_cursorIndexOfNickName);
                        final String _tmpShowName = cursor.getString(_cursorIndexOfShowName);
                        final String _tmpBirthDate = cursor.getString(_cursorIndexOfBirthDate);
                        final String _tmpLivingCity = cursor.getString(_cursorIndexOfLivingCity);
                        final String _tmpGraduatedFrom = cursor.getString(_cursorIndexOfGraduatedFrom);
                        final long _tmpGraduatedId = cursor.getLong(_cursorIndexOfGraduatedId);
                        final int _tmpEnrolledYear = cursor.getInt(_cursorIndexOfEnrolledYear);
                        final int _tmpKindId = cursor.getInt(_cursorIndexOfKindId);
                        final String _tmpKindIcon = cursor.getString(_cursorIndexOfKindIcon);
                        final String _tmpIntroduce = cursor.getString(_cursorIndexOfIntroduce);
                        final String _tmpBgColorLT = cursor.getString(_cursorIndexOfBgColorLT);
                        final String _tmpBgColorRB = cursor.getString(_cursorIndexOfBgColorRB);
                        final int _tmpIsFriend = cursor.getInt(_cursorIndexOfIsFriend);
                        final int _tmpFriendCount = cursor.getInt(_cursorIndexOfFriendCount);
                        final int _tmpPostedCount = cursor.getInt(_cursorIndexOfPostedCount);
                        final int _tmpLikedCount = cursor.getInt(_cursorIndexOfLikedCount);
                        final int _tmpSpreadCount = cursor.getInt(_cursorIndexOfSpreadCount);
                        final int _tmpSharedCount = cursor.getInt(_cursorIndexOfSharedCount);
                        final int _tmpCommentedCount = cursor.getInt(_cursorIndexOfCommentedCount);
                        final String _tmpHiddenMobNum = cursor.getString(_cursorIndexOfHiddenMobNum);
                        final int _tmpSexCanUpdate = cursor.getInt(_cursorIndexOfSexCanUpdate);
                        // Arguments follow the same column order as the insert statement.
                        // Reordering the DbUser constructor without updating this call would put
                        // values into the wrong fields.
                        DbUser _item
                                = new DbUser(_tmpCode,_tmpAvatar,_tmpSexStr,_tmpRealName,_tmpNickName,_tmpShowName,_tmpBirthDate,_tmpLivingCity,_tmpGraduatedFrom,_tmpGraduatedId,_tmpEnrolledYear,_tmpKindId,_tmpKindIcon,_tmpIntroduce,_tmpBgColorLT,_tmpBgColorRB,_tmpIsFriend,_tmpFriendCount,_tmpPostedCount,_tmpLikedCount,_tmpSpreadCount,_tmpSharedCount,_tmpCommentedCount,_tmpHiddenMobNum,_tmpSexCanUpdate);
                        _result.add(_item);
                    }

                    result = _result;
                } finally {
                    // Closes the cursor even if reading a column or building a DbUser throws.
                    cursor.close();
                }

                return result;
            }

            // The bound query is reused by every rerun of the callable, so it goes back to Room's
            // pool only when this callable is garbage-collected, not after each call.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }
}
