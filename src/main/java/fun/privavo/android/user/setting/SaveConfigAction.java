package fun.privavo.android.user.setting;

import fun.privavo.android.DbAccount;
import fun.privavo.android.LoginInfo;
import fun.privavo.android.LoginResultMapper;
import fun.privavo.android.common.DbConfig;

/**
 * Writes the given account back with both using and login flags set to false.
 */
final class SaveConfigAction extends c.e.b.l implements c.e.a.a_2 {
    final LoginInfo loginInfo;

    @Override
    public Object a() {
         this.saveLoggedOutAccount();
         return c.o.a;
    }

    public final void saveLoggedOutAccount() {
        // The record is mapped from loginInfo, which holds only the account id from the current
        // config.
        DbAccount dbAccount = LoginResultMapper.INSTANCE.mapLoginResult(this.loginInfo);
        dbAccount.setUsing(false);
        dbAccount.setLogin(false);
        DbConfig.INSTANCE.getAcDatabase().accountDao().save(dbAccount);
    }

    SaveConfigAction(LoginInfo loginInfo) {
        super(0);
        this.loginInfo = loginInfo;
    }
}
