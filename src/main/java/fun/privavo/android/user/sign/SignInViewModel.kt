/*
 * ViewModel for phone sign-in and a multi-step registration flow, keeping the form fields as
 * bindable properties and checking them in place. Login and registration calls map the server
 * reply to an integer registration state and pass it to updateLoginState, which publishes it
 * through loginState. checkRegistered instead sets loginState directly. Every request sets loading
 * to true on subscribe and back to false when it finishes. Account and user records from responses
 * are written to the databases on background threads, and SMS resends are limited by the last
 * phone and scene together with a 60-second timer.
 */
package `fun`.privavo.android.user.sign

import android.os.CountDownTimer
import androidx.databinding.Bindable
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import `fun`.privavo.android.BR
import `fun`.privavo.android.LoginResultMapper.LoginState
import `fun`.privavo.android.LoginResultMapper as AccountMapper
import `fun`.privavo.android.common.DbConfig
import `fun`.privavo.android.common.ObservableViewModel
import `fun`.privavo.android.easySubscribe
import `fun`.privavo.android.MapUtils.getLocationLiveData
import `fun`.privavo.android.api.ApiClient
import `fun`.privavo.android.api.ApiService
import `fun`.privavo.android.api.VerifyScene
import `fun`.privavo.android.network.unwrap
import `fun`.privavo.android.push.GeTuiPushHelper
import `fun`.privavo.android.user.Gender
import `fun`.privavo.android.util.DigestHash
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.Date
import java.util.regex.Pattern
import kotlin.concurrent.thread

class SignInViewModel : ObservableViewModel() {
    /**
     * 固定86中国地区号
     */
    private val countryCode = "86"

    /**
     * 倒计时变化
     */
    @Bindable
    var countdownSeconds: Int = -1
        set(value) {
            // Each setter returns early on an unchanged value, so notifyChange only fires on a
            // real change and two-way bound views are not notified again with their own input.
            if (field == value) return
            field = value
            notifyChange(BR.countdownSeconds)
        }

    /**
     * 手机号码
     */
    @Bindable
    var phone: String = ""
        set(value) {
            if (field == value) return
            field = value
            notifyChange(BR.phone)
        }

    /**
     * 验证码
     */
    @Bindable
    var smsCode: String = ""
        set(value) {
            if (field == value) return
            field = value
            notifyChange(BR.smsCode)
        }

    /**
     * 登录密码
     */
    @Bindable
    var password: String = ""
        set(value) {
            if (field == value) return
            field = value
            notifyChange(BR.password)
        }

    /**
     * 真实姓名
     */
    @Bindable
    var realName: String = ""
        set(value) {
            if (field == value) return
            field = value
            notifyChange(BR.realName)
        }

    /**
     * 昵称
     */
    @Bindable
    var nickname: String = ""
        set(value) {
            if (field == value) return
            field = value
            notifyChange(BR.nickname)
        }

    /**
     * 性别编码
     */
    private var genderCode: Int = 2

    /**
     * 性别文本
     */
    @Bindable
    var genderText: String = Gender.FEMALE.label
        set(value) {
            if (field == value) return
            // 更新性别编码
            genderCode = when (value) {
                // MALE maps to 1 and FEMALE to 2, which matches the initial genderCode of 2 for
                // the default FEMALE text; any other label gives -1, and submitProfile sends that
                // value unchanged.
                Gender.MALE.label -> 1
                Gender.FEMALE.label -> 2
                else -> -1
            }
            field = value
            notifyChange(BR.genderText)
        }

    /**
     * 生日
     */
    var birthTimestamp: Long = -1

    /**
     * 邀请码
     */
    @Bindable
    var inviteCode: String = ""
        set(value) {
            if (field == value) return
            field = value
            notifyChange(BR.inviteCode)
        }

    /**
     * 年份
     */
    @Bindable
    var birthYear: Int = -1
        set(value) {
            if (field == value) return
            field = value
            notifyChange(BR.birthYear)
        }

    /**
     * 短信间隔定时器
     */
    private val smsTimer = object : CountDownTimer(1000 * 60, 1000) {
        override fun onFinish() {
            // -1 means no countdown is running, so requestSmsCode can send again for the same
            // phone and scene.
            countdownSeconds = -1
        }

        // Ticks about once a second over 60 s; for example, 42,300 ms left becomes 42. The value
        // stays above -1 while the timer runs.
        override fun onTick(millisUntilFinished: Long) {
            countdownSeconds = (millisUntilFinished / 1000).toInt()
        }
    }

    /**
     * 当前登录状态/用户状态
     */
    val loginState = MutableLiveData<LoginState>()

    /**
     * 数据载入变化
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * The phone and scene of the last SMS request are both null until the first call to
     * requestSmsCode.
     */
    private var previousPhone: String? = null
    private var previousSmsUsage: VerifyScene? = null

    /**
     * 更新登录状态
     */
    private fun updateLoginState(loginState: Int?) {
        // 状态未变化，无需再次发送
        if (this.loginState.value?.code == loginState) return
        // Only these four codes change the state, so -1 or any other code leaves loginState as it
        // is; CAN_TRY_LOGIN is set only by checkRegistered.
        when (loginState) {
            LoginState.LOGIN_SUCCESS.code -> this.loginState.value = LoginState.LOGIN_SUCCESS

            // 待注册（首次登录）
            LoginState.NEED_REGISTER.code -> this.loginState.value = LoginState.NEED_REGISTER

            // 未补充个人信息
            LoginState.UN_FINISH_TWO.code -> this.loginState.value = LoginState.UN_FINISH_TWO

            // 未填写生日/年份
            LoginState.UN_FINISH_THR.code -> this.loginState.value =
                LoginState.UN_FINISH_THR
        }
    }

    /**
     * 当前手机号码是否合法
     */
    fun isPhoneValid(): Boolean {
        // 清除所有非数字字符
        phone = phone.replace("\\D".toRegex(), "")
        // 合法手机号码长度为11个字符
        return phone.length == 11
    }

    /**
     * 验证码是否合法
     * 目前的策略是验证码长度不为6认为不合法
     */
    fun isSmsCodeValid(): Boolean {
        // 清除所有非数字字符
        smsCode = smsCode.replace("\\D".toRegex(), "")
        // 合法验证码长度为6个字符
        return smsCode.length == 6
    }

    /**
     * 登录密码是否合法
     * 密码长度需在6到18个字符之间
     */
    fun isPasswordValid(): Boolean = password.length in 6..18

    /**
     * 真实姓名是否合法
     * 需为2到10个汉字
     */
    fun isRealNameValid(): Boolean {
        // 去除首尾空白，并将连续空白合并为一个空格
        realName = realName.trim().replace("\\s+".toRegex(), " ")
        // Because the pattern is anchored with ^ and $, find() must cover the whole string: 2 to
        // 10 characters in the CJK range. A two-character name passes, but the same name with a
        // space in the middle fails, because the collapsed space is not in the class. Assigning
        // realName also pushes the trimmed text back to the bound view.
        return realName.isNotBlank() && matchesPattern("^[\\u4e00-\\u9fa5]{2,10}+\$", realName)
    }

    /**
     * 昵称是否合法
     */
    fun isNicknameValid(): Boolean {
        nickname = nickname.trim().replace("\\s+".toRegex(), " ")
        // Allows ASCII letters, digits, underscore and the same CJK range, 2 to 10 characters in
        // total; "abc_1" passes, "a" fails on length and "my name" fails on the remaining space.
        return nickname.isNotBlank() && matchesPattern("^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,10}+\$", nickname)
    }

    /**
     * 是否已填写生日
     */
    fun hasBirthTimestamp(): Boolean = birthTimestamp > 0

    /**
     * 是否已填写年份
     */
    fun hasBirthYear(): Boolean = birthYear > 1900

    /**
     * 匹配模式
     */
    private fun matchesPattern(pattern: String, input: String): Boolean {
        // The pattern is compiled again on each call, and with anchored patterns find() works as a
        // full-string match.
        return Pattern.compile(pattern).matcher(input).find()
    }

    /**
     * Android's CountDownTimer.cancel does not call onFinish, so the countdown is reset to -1 here
     * by hand.
     */
    private fun cancelSmsCountdown() {
        smsTimer.cancel()
        countdownSeconds = -1
    }

    /**
     * 检查用户是否已经注册
     */
    fun checkRegistered(): Disposable {
        return ApiClient.instance.rxApi.checkRegister(countryCode, phone)
            .unwrap()
            .doFinally { loading.value = false }
            .doOnSubscribe { loading.value = true }
            .easySubscribe {
                // A missing or unexpected is_register leaves loginState unchanged. Setting the
                // value directly skips the duplicate check in updateLoginState, so observers get
                // it even when it is unchanged.
                when (it["is_register"]?.asInt) {
                    // 0: 未注册
                    0 -> loginState.value = LoginState.NEED_REGISTER
                    // 1: 已注册
                    1 -> loginState.value = LoginState.CAN_TRY_LOGIN
                }
            }
    }

    /**
     * 请求验证码
     * @param smsUsage 验证码使用场景
     * @return 倒计时仍在进行时返回null，不再重复发送
     */
    fun requestSmsCode(smsUsage: VerifyScene): Disposable? {
        // Once a previous request exists, the same phone and scene while the countdown shows, for
        // example, 42 returns null and sends nothing. A different phone or scene, or a finished
        // countdown, cancels the timer and sends again.
        if (previousPhone != null && previousSmsUsage != null) {
            // 当前手机号与验证码的使用场景与上次一致
            if (phone == previousPhone) {
                // 倒计时尚未结束，不重复发送
                if (smsUsage == previousSmsUsage && countdownSeconds > -1) {
                    return null
                }
            }
            // 停止之前的倒计时，并重设倒计时
            cancelSmsCountdown()
        }

        // The phone and scene are recorded before the request is made, whether or not the send
        // then succeeds.
        previousPhone = phone
        previousSmsUsage = smsUsage

        return ApiClient.instance.rxApi.sendSms(countryCode, phone, smsUsage.code)
            .unwrap()
            .doFinally { loading.value = false }
            .doOnSubscribe { loading.value = true }
            .easySubscribe {
                // The timer starts only after a successful send, and start() begins again from the
                // full 60 s.
                smsTimer.start()
            }
    }

    /**
     * 短信验证码登录
     */
    fun loginBySmsCode(): Disposable {
        // If the shared location LiveData has no value, the safe call yields null, and toString()
        // sends the literal string "null" for latitude and longitude.
        return ApiClient.instance.rxApi.loginBySms(
            countryCode,
            phone, smsCode,
            getLocationLiveData().value?.latitude.toString(),
            getLocationLiveData().value?.longitude.toString(),
            GeTuiPushHelper.clientId
        )
            .unwrap()
            .map { it.toLoginResult() }
            .doFinally { loading.value = false }
            .doOnSubscribe { loading.value = true }
            .easySubscribe { updateLoginState(it) }
    }

    /**
     * 密码登录
     */
    fun loginByPassword(): Disposable {
        // The password goes out as a SHA-1 digest from DigestHash, never as typed, and the
        // location handling is the same as in SMS login.
        return ApiClient.instance.rxApi.loginByPassword(
            countryCode,
            phone, DigestHash.sha1(password),
            getLocationLiveData().value?.latitude.toString(),
            getLocationLiveData().value?.longitude.toString(),
            GeTuiPushHelper.clientId
        )
            .unwrap()
            .map { it.toLoginResult() }
            .doFinally { loading.value = false }
            .doOnSubscribe { loading.value = true }
            .easySubscribe { updateLoginState(it) }
    }

    /**
     * 短信验证码 + 密码
     */
    fun registerBySmsCode(): Disposable {
        // Calls recoverPassword with the SMS code and the hashed new password, then handles the
        // result like a login: the account is saved and its regState is published.
        return ApiClient.instance.rxApi.recoverPassword(
            countryCode,
            phone, smsCode, DigestHash.sha1(password),
            GeTuiPushHelper.clientId
        )
            .unwrap()
            .map { it.toLoginResult() }
            .doFinally { loading.value = false }
            .doOnSubscribe { loading.value = true }
            .easySubscribe { updateLoginState(it) }
    }

    /**
     * 短信验证码 + 密码注册
     */
    fun registerWithProfile(): Disposable {
        // The reply goes through the nested LoginResultMapper, which saves the account without the
        // isLogin flag or the lastLogin time that toLoginResult sets.
        return ApiClient.instance.rxApi.register(
            countryCode,
            phone, smsCode, DigestHash.sha1(password),
            getLocationLiveData().value?.latitude.toString(),
            getLocationLiveData().value?.longitude.toString(),
            GeTuiPushHelper.clientId
        )
            .unwrap()
            .map(LoginResultMapper)
            .doFinally { loading.value = false }
            .doOnSubscribe { loading.value = true }
            .easySubscribe { updateLoginState(it) }
    }

    /**
     * 提交个人信息(昵称、姓名、性别)
     */
    fun submitProfile(): Disposable {
        // The response body is not read; on success, RegisterIncompleteMapper always yields
        // UN_FINISH_THR, the step where the birthday is still to be filled in.
        return ApiClient.instance.rxApi.registerAccount(nickname, realName, genderCode)
            .unwrap()
            .map(RegisterIncompleteMapper)
            .doFinally { loading.value = false }
            .doOnSubscribe { loading.value = true }
            .easySubscribe { updateLoginState(it) }
    }

    /**
     * 提交生日和年份
     */
    fun submitBirthday(): Disposable {
        // On success, UserWrapMapper always yields LOGIN_SUCCESS, which ends the registration
        // steps.
        return ApiClient.instance.rxApi.registerWithSchool(birthTimestamp, birthYear)
            .unwrap()
            .map(UserWrapMapper)
            .doFinally { loading.value = false }
            .doOnSubscribe { loading.value = true }
            .easySubscribe { updateLoginState(it) }
    }

    /**
     * 解析为登录状态，并在后台线程保存帐户与用户
     */
    private fun ApiService.LoginData.toLoginResult(): Int {
        // regState is returned at once while saving runs on a new thread, so observers may see the
        // new state before the rows exist. A null account gives -1, which updateLoginState
        // ignores.
        val account = this.account
        thread {
            // 将Api返回的帐户转换为数据库帐户实体
            val dbAccount = AccountMapper.INSTANCE.mapLoginResult(account)

            // Marks this account as the one in use.
            dbAccount.isUsing = true

            // 帐户有效时标记为已登录，并记录登录时间
            if (dbAccount.isValid) {
                // Only valid accounts are marked as logged in with the current time as the last
                // login.
                dbAccount.isLogin = true
                dbAccount.lastLogin = Date()
            }

            DbConfig.INSTANCE.acDatabase.accountDao().insert(dbAccount)

            // On the same thread, the user row is written at least 2 s after the account row.
            user?.let {
                // 等待2s后再插入用户
                Thread.sleep(2000)
                DbConfig.INSTANCE.xxDatabase.userDao().insert(it.toDbUser())
            }
        }
        return account?.regState ?: -1
    }

    /**
     * Used by submitBirthday. The user is converted on the thread running map; a new thread then
     * stores the user id with the current epoch milliseconds in the account DAO and inserts the
     * user 2 s later.
     */
    private object UserWrapMapper : Function<ApiService.UserWrap, Int> {
        override fun apply(userWrap: ApiService.UserWrap): Int = userWrap.toLoginSuccess()

        private fun ApiService.UserWrap.toLoginSuccess(): Int {
            // 包装中含有用户时，在后台线程保存用户
            user?.let {
                val user = it.toDbUser()

                thread {
                    DbConfig.INSTANCE.acDatabase.accountDao().put(user.userId, Date().time)

                    // 等待2s后再插入用户
                    Thread.sleep(2000)
                    DbConfig.INSTANCE.xxDatabase.userDao().insert(user)
                }
            }

            // Returned even when the wrapper holds no user, in which case nothing is saved.
            return LoginState.LOGIN_SUCCESS.code
        }
    }

    /**
     * The imported LoginResultMapper is aliased to AccountMapper, so inside this class the plain
     * name means this nested object.
     */
    private object LoginResultMapper : Function<ApiService.AccountWrap, Int> {
        override fun apply(it: ApiService.AccountWrap): Int = it.mapLoginResult()

        private fun ApiService.AccountWrap.mapLoginResult(): Int {
            val account = this.account
            thread {
                // 将Api返回的帐户转换为数据库帐户实体
                val dbAccount = AccountMapper.INSTANCE.mapLoginResult(account)

                // The account is marked as in use but not as logged in; isLogin and lastLogin are
                // left as AccountMapper produced them.
                dbAccount.isUsing = true

                DbConfig.INSTANCE.acDatabase.accountDao().insert(dbAccount)
            }
            return account?.regState ?: -1
        }
    }

    /**
     * Ignores the JSON content and only marks the move to the birthday step.
     */
    private object RegisterIncompleteMapper : Function<JsonObject, Int> {
        override fun apply(it: JsonObject): Int = it.toIncompleteResult()

        private fun JsonObject.toIncompleteResult(): Int {
            // 个人信息提交成功，待补充生日/年份
            return LoginState.UN_FINISH_THR.code
        }
    }
}
