/*
 * Task that stores an account as logged out: it maps a LoginInfo to a DbAccount, clears its using
 * and login flags, and inserts it through the account DAO. SettingFragment runs it on a new thread
 * during logout, carrying only the account id in the LoginInfo it is given.
 */
package fun.privavo.android.user.setting;

import fun.privavo.android.DbAccount;
import fun.privavo.android.LoginInfo;
import fun.privavo.android.LoginResultMapper;
import fun.privavo.android.common.DbConfig;

final class SaveConfigAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final LoginInfo loginInfo;

    @Override
    public Object invoke() {
         this.saveLoggedOutAccount();
         return kotlin.Unit.INSTANCE;
    }

    public final void saveLoggedOutAccount() {
        DbAccount dbAccount = LoginResultMapper.INSTANCE.mapLoginResult(this.loginInfo);
        dbAccount.setUsing(false);
        dbAccount.setLogin(false);
        DbConfig.INSTANCE.getAcDatabase().accountDao().insert(dbAccount);
    }

    SaveConfigAction(LoginInfo loginInfo) {
        super(0);
        this.loginInfo = loginInfo;
    }
}
