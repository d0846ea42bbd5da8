/*
 * Holds the current account's editable profile as bindable properties for a settings screen, plus
 * an SMS verification flow with a 60-second countdown. loadUserInfo reads the account's record
 * from the local database and pushes each field through its setter, and most setters skip equal
 * values and otherwise call notifyChange so bound views refresh. collectUserInfo writes the
 * properties back into the same DbUser held in userInfo, and saveUserInfo inserts it, so the edits
 * made between load and save are what get persisted. requestVerifyCode and verifySmsCode call the
 * shared API client, start countDownTimer on success, and log failures through onCommonError.
 * onCleared cancels the timer.
 */
package fun.privavo.android.user.setting;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;

import fun.privavo.android.common.DbConfig;
import fun.privavo.android.common.ObservableViewModel;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.user.DbUser;

import java.util.List;

public final class SettingViewModel extends ObservableViewModel {
    public static final Companion Companion = new Companion(null);

    /**
     * Only setCounting and isCounting touch this flag; it sends no change notification and nothing
     * else here reads it.
     */
    private boolean counting;
    /**
     * Starts as a blank record and is replaced by the loaded one; collectUserInfo edits this same
     * object in place, so fields the screen does not show survive a save.
     */
    private DbUser userInfo = new DbUser();
    /**
     * -1 means no countdown is running; countDownTimer sets it to the remaining whole seconds and
     * back to -1 when it ends.
     */
    private int countdown = -1;
    private String name = "";
    private String nickName = "";
    private String bgColor = "";
    private String accentColor = "";
    private String avatar = "";
    private String sex = "";
    private String birthday = "";
    private String city = "";
    /**
     * -1 means no school was picked through setSchoolId, and collectUserInfo then keeps the
     * record's stored graduated id.
     */
    private long schoolId = -1;
    private String school = "";
    private int enrolledYear = -1;
    private String introduction = "";
    private String hiddenMobile = "";
    /**
     * Starts at 1 and changes only through its setter; neither loadUserInfo nor collectUserInfo
     * reads or writes it.
     */
    private int sexCanUpdate = 1;
    private final MutableLiveData<Boolean> codeSent = new MutableLiveData<>();

    public final void setCounting(boolean value) {
        this.counting = value;
    }

    public final boolean isCounting() {
        return this.counting;
    }

    public final void setUserInfo(DbUser dbUser) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dbUser, "<set-?>");
        this.userInfo = dbUser;
    }

    public final int getCountdown() {
        return this.countdown;
    }

    public final void setCountdown(int value) {
        // Repeated equal values, for example two ticks that both truncate to 59, notify bound
        // views only once.
        if (this.countdown == value) {
            return;
        }
        this.countdown = value;
        notifyChange(81);
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        // The Kotlin null check throws on null, so every string property here must be non-null,
        // including the values copied from a loaded record.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.name, (Object) value)) {
            return;
        }
        this.name = value;
        notifyChange(91);
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final void setNickName(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.nickName, (Object) value)) {
            return;
        }
        this.nickName = value;
        notifyChange(65);
    }

    public final String getBgColor() {
        return this.bgColor;
    }

    public final void setBgColor(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.bgColor, (Object) value)) {
            return;
        }
        this.bgColor = value;
        notifyChange(74);
    }

    public final String getAccentColor() {
        return this.accentColor;
    }

    public final void setAccentColor(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.accentColor, (Object) value)) {
            return;
        }
        this.accentColor = value;
        notifyChange(30);
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final void setAvatar(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.avatar, (Object) value)) {
            return;
        }
        this.avatar = value;
        notifyChange(46);
    }

    public final String getSex() {
        return this.sex;
    }

    public final void setSex(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.sex, (Object) value)) {
            return;
        }
        this.sex = value;
        notifyChange(56);
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final void setBirthday(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.birthday, (Object) value)) {
            return;
        }
        this.birthday = value;
        notifyChange(70);
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.city, (Object) value)) {
            return;
        }
        this.city = value;
        notifyChange(34);
    }

    /**
     * Sends no notification; the value is only read by collectUserInfo.
     */
    public final void setSchoolId(long value) {
        this.schoolId = value;
    }

    public final String getSchool() {
        return this.school;
    }

    public final void setSchool(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.school, (Object) value)) {
            return;
        }
        this.school = value;
        notifyChange(38);
    }

    public final void setEnrolledYear(int value) {
        if (this.enrolledYear == value) {
            return;
        }
        this.enrolledYear = value;
        notifyChange(67);
    }

    public final String getIntroduction() {
        return this.introduction;
    }

    public final void setIntroduction(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.introduction, (Object) value)) {
            return;
        }
        this.introduction = value;
        notifyChange(61);
    }

    public final String getHiddenMobile() {
        return this.hiddenMobile;
    }

    public final void setHiddenMobile(String value) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.hiddenMobile, (Object) value)) {
            return;
        }
        this.hiddenMobile = value;
        notifyChange(55);
    }

    public final int getSexCanUpdate() {
        return this.sexCanUpdate;
    }

    public final void setSexCanUpdate(int value) {
        if (this.sexCanUpdate == value) {
            return;
        }
        this.sexCanUpdate = value;
        notifyChange(21);
    }

    // Reads the stored user and copies its fields into the bindable properties.
    public final io.reactivex.disposables.Disposable loadUserInfo() {
        // The query subscribes on the IO scheduler and no observeOn is applied, so applyUser and
        // the notifyChange calls it triggers run on whatever thread delivers the result.
        io.reactivex.disposables.Disposable disposable = DbConfig.INSTANCE.getXxDatabase().userDao().findByCode(DbConfig.INSTANCE.getAccountId()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer() {

            @Override
            public void accept(Object users) {
                applyUser((List) users);
            }

            public final void applyUser(List<DbUser> list) {
                // Only the first row is used; an empty list makes get(0) throw, and since no error
                // consumer is passed, RxJava hands that error to its global error handler.
                DbUser user = list.get(0);
                // Keeping the record object lets collectUserInfo later write the edited fields
                // back into it.
                SettingViewModel.this.setUserInfo(user);
                SettingViewModel.this.setSchool(user.getGraduatedFrom());
                SettingViewModel.this.setAvatar(user.getAvatar());
                // The LT colour feeds bgColor and the RB colour feeds accentColor; collectUserInfo
                // writes them back with the same pairing.
                SettingViewModel.this.setBgColor(user.getBgColorLT());
                SettingViewModel.this.setAccentColor(user.getBgColorRB());
                SettingViewModel.this.setName(user.getRealName());
                SettingViewModel.this.setNickName(user.getNickName());
                SettingViewModel.this.setBirthday(user.getBirthDate());
                SettingViewModel.this.setSex(user.getSexStr());
                SettingViewModel.this.setCity(user.getLivingCity());
                SettingViewModel.this.setEnrolledYear(user.getEnrolledYear());
                SettingViewModel.this.setIntroduction(user.getIntroduce());
                SettingViewModel.this.setHiddenMobile(user.getHiddenMobNum());
            }
        });
        // Throws if subscribe returned null; the caller owns the returned Disposable and must
        // dispose it to stop further deliveries.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) disposable, "AppDatabase.insXx()\n    …nMobNum\n        }\n      }");
        return disposable;
    }

    public final io.reactivex.disposables.Disposable requestVerifyCode() {
        // The unbind-SMS call is passed through the shared response processing, and doOnSuccess
        // starts the 60-second countdown before the subscriber's success consumer runs.
        io.reactivex.Single request = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().sendUnbindSms())
                .doOnSuccess((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<com.google.gson.JsonObject>() {
            @Override
            public final void accept(com.google.gson.JsonObject result) {
                SettingViewModel.this.countDownTimer.start();
            }
        });
        // Nothing further is needed on success because the countdown was already started in
        // doOnSuccess.
        io.reactivex.functions.Consumer onSuccess = (io.reactivex.functions.Consumer) NoOpResultConsumer.INSTANCE;
        // Function reference to onCommonError.
        final class RequestCodeErrorReference extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object throwable) {
                onError((Throwable) throwable);
                // Returning Unit gives FunctionConsumer the non-null result its check requires.
                return kotlin.Unit.INSTANCE;
            }

            /**
             * The receiver is the view model passed to the constructor, which lets this nested
             * class reach the private onCommonError.
             */
            public final void onError(Throwable error) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(error, "error");
                ((SettingViewModel) receiver).onCommonError(error);
            }

            RequestCodeErrorReference(SettingViewModel viewModel) {
                // Arity 1 with the view model bound as receiver, matching the one-parameter
                // onCommonError.
                super(1, viewModel);
            }

            /**
             * Owner, name and signature describe the referenced method to Kotlin reflection; they
             * must match onCommonError's actual declaration.
             */
            @Override
            public final kotlin.reflect.KDeclarationContainer getOwner() {
                return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SettingViewModel.class);
            }

            @Override
            public final String getName() {
                return "onCommonError";
            }

            @Override
            public final String getSignature() {
                return "onCommonError(Ljava/lang/Throwable;)V";
            }
        }
        kotlin.jvm.functions.Function1 onError = (kotlin.jvm.functions.Function1) new RequestCodeErrorReference(this);
        // Errors are routed through FunctionConsumer into the bound reference, so every failure of
        // this request ends in onCommonError.
        io.reactivex.disposables.Disposable disposable = request.subscribe(onSuccess, (io.reactivex.functions.Consumer) new FunctionConsumer(onError));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(disposable, "ApiNetServer.rxRequests\n\u2026  }, this::onCommonError)");
        return disposable;
    }

    /**
     * Both arguments must be non-null; the code and phone go to the bind-SMS call, and success
     * starts the same countdown as requestVerifyCode.
     */
    public final io.reactivex.disposables.Disposable verifySmsCode(String code, String phone) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(code, "code");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(phone, "phone");
        io.reactivex.Single request = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().sendBindSms(code, phone))
                .doOnSuccess((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<com.google.gson.JsonObject>() {
            @Override
            public final void accept(com.google.gson.JsonObject result) {
                SettingViewModel.this.countDownTimer.start();
            }
        });
        // Behaves like NoOpResultConsumer; the success work already happened in doOnSuccess.
        io.reactivex.functions.Consumer onSuccess = (io.reactivex.functions.Consumer) NoOpSmsResultConsumer.INSTANCE;
        // Function reference to onCommonError.
        final class PhoneCodeErrorReference extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object throwable) {
                onError((Throwable) throwable);
                return kotlin.Unit.INSTANCE;
            }

            public final void onError(Throwable error) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(error, "error");
                ((SettingViewModel) receiver).onCommonError(error);
            }

            PhoneCodeErrorReference(SettingViewModel viewModel) {
                super(1, viewModel);
            }

            @Override
            public final kotlin.reflect.KDeclarationContainer getOwner() {
                return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SettingViewModel.class);
            }

            @Override
            public final String getName() {
                return "onCommonError";
            }

            @Override
            public final String getSignature() {
                return "onCommonError(Ljava/lang/Throwable;)V";
            }
        }
        kotlin.jvm.functions.Function1 onError = (kotlin.jvm.functions.Function1) new PhoneCodeErrorReference(this);
        // As in requestVerifyCode, failures reach onCommonError through FunctionConsumer.
        io.reactivex.disposables.Disposable disposable = request.subscribe(onSuccess, (io.reactivex.functions.Consumer) new FunctionConsumer(onError));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(disposable, "ApiNetServer.rxRequests\n\u2026  }, this::onCommonError)");
        return disposable;
    }

    /**
     * Returns the same LiveData instance on every call, so observers registered once stay
     * attached.
     */
    public final MutableLiveData<Boolean> getCodeSent() {
        return this.codeSent;
    }

    /**
     * Both SMS requests send failures here; only logging happens, and since doOnSuccess did not
     * run, the countdown stays at -1.
     */
    private final void onCommonError(Throwable th) {
        kotlin.jvm.internal.Intrinsics.areEqual((Object) th.getMessage(), (Object) "13001");
        logging.Timber.error(th);
    }

    // Publishes the remaining seconds on each tick and -1 once finished.
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Resetting to -1 marks the countdown as idle again.
        @Override // android.os.CountDownTimer
        public void onFinish() {
            SettingViewModel.this.setCountdown(-1);
        }

        @Override // android.os.CountDownTimer
        public void onTick(long j) {
            // The remaining milliseconds are truncated to whole seconds, for example 57430 ms
            // becomes 57.
            SettingViewModel.this.setCountdown((int) (j / 1000));
        }
    };

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancelling stops further ticks from calling setCountdown on a model that has been
        // cleared.
        this.countDownTimer.cancel();
    }

    /**
     * Copies every property into userInfo and returns that same object; if loadUserInfo never ran,
     * the blank record receives empty strings and -1 values.
     */
    public final DbUser collectUserInfo() {
        DbUser dbUser = this.userInfo;
        dbUser.setAvatar(this.avatar);
        dbUser.setSexStr(this.sex);
        dbUser.setNickName(this.nickName);
        dbUser.setRealName(this.name);
        dbUser.setNickName(this.nickName);
        dbUser.setBirthDate(this.birthday);
        dbUser.setLivingCity(this.city);
        dbUser.setGraduatedFrom(this.school);
        // The stored value is kept unless setTimestamp was called.
        if (this.schoolId != -1) {
            // A school id set through setSchoolId, such as 42, replaces the stored id; left at -1,
            // the loaded value stays.
            dbUser.setGraduatedId(this.schoolId);
        }
        // Written even when still -1, so a record saved without a load carries -1 here.
        dbUser.setEnrolledYear(this.enrolledYear);
        dbUser.setIntroduce(this.introduction);
        dbUser.setBgColorLT(this.bgColor);
        dbUser.setBgColorRB(this.accentColor);
        dbUser.setHiddenMobNum(this.hiddenMobile);
        return this.userInfo;
    }

    public final void saveUserInfo() {
        // Merges the current properties into userInfo first, then hands that object to the user
        // DAO's insert.
        DbUser user = collectUserInfo();
        DbConfig.INSTANCE.getXxDatabase().userDao().insert(user);
    }

    /**
     * Has no members; the constructor taking DefaultConstructorMarker just delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
