package fun.privavo.android.user.setting;

import fun.privavo.android.common.DbConfig;
import fun.privavo.android.user.DbUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin function object that SettingActivity.saveDbUser uses as the success handler of a Single:
 * invoke casts its argument, calls saveUser and returns Unit, and saveUser inserts the DbUser
 * captured in the constructor through DbConfig's database user DAO.
 */
final class SaveUserAction extends Lambda implements Function1 {
  final DbUser dbUser;

  public final void saveUser(DbUser user) {
    DbConfig.INSTANCE.getXxDatabase().userDao().insert(this.dbUser);
  }

  SaveUserAction(DbUser dbUser) {
    // The argument 1 tells the Kotlin Lambda base class that this function takes one parameter.
    super(1);
    this.dbUser = dbUser;
  }

  @Override
  public Object invoke(Object user) {
    this.saveUser((DbUser) user);
    return Unit.INSTANCE;
  }
}
