// Stand-in for the app's server: sign-in and registration (SMS codes, check, register in three steps,
// logins, password reset) and the logged-in user's profile (user/userview).
package standin.server;

import com.google.gson.JsonObject;

import java.util.Map;

final class SignEndpoints {
    private SignEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state;
        server.on("login/sendsms", false, (params, user) -> {
            State.sendSmsCode(params.get("telephone"), params.get("type"));
            return new JsonObject();
        });
        server.on("login/checkregister", false, (params, user) -> {
            JsonObject data = new JsonObject();
            data.addProperty("is_register", state.usersByPhone.containsKey(params.get("telephone")) ? 1 : 0);
            return data;
        });
        // step 1: a new account with the phone and password; the session lets steps 2 and 3 through
        server.on("login/register", false, (params, user) -> {
            String phone = params.get("telephone");
            checkSmsCode(phone, "1", params);
            if (state.usersByPhone.containsKey(phone)) {
                throw new ApiError(StandInServer.ERROR, "phone number already registered");
            }
            State.User created = new State.User(State.random(8));
            created.phone = phone;
            created.passwordHash = params.get("passwd");
            state.usersByPhone.put(phone, created);
            JsonObject data = new JsonObject();
            data.add("apiAccount", newSession(state, created));
            return data;
        });
        server.on("login/registers", true, (params, user) -> {
            user.nickName = params.get("nick_name");
            user.userName = params.get("user_name");
            user.sex = "1".equals(params.get("sex")) ? "男" : "女";
            user.regState = Math.max(user.regState, 2);
            return new JsonObject();
        });
        server.on("login/registert", true, (params, user) -> {
            user.lastSchoolCode = Long.parseLong(params.get("last_school_code"));
            for (String[] school : SchoolEndpoints.SCHOOLS) {
                if (school[0].equals(params.get("last_school_code"))) {
                    user.lastSchool = school[1];
                }
            }
            user.admissionYear = Integer.parseInt(params.get("admission_year"));
            user.regState = 3;
            JsonObject data = new JsonObject();
            data.add("apiUser", profile(user));
            return data;
        });
        server.on("login/loginbypassword", false, (params, user) -> {
            State.User found = state.usersByPhone.get(params.get("telephone"));
            if (found == null || !found.passwordHash.equals(params.get("passwd"))) {
                throw new ApiError(StandInServer.ERROR, "wrong phone number or password");
            }
            return loginData(state, found);
        });
        server.on("login/loginbysms", false, (params, user) -> {
            checkSmsCode(params.get("telephone"), "1", params);
            return loginData(state, registered(state, params));
        });
        server.on("login/recoverpasswd", false, (params, user) -> {
            checkSmsCode(params.get("telephone"), "2", params);
            State.User found = registered(state, params);
            found.passwordHash = params.get("passwd");
            return loginData(state, found);
        });
        // account_code "" is the caller's own profile
        server.on("user/userview", true, (params, user) -> {
            String code = params.getOrDefault("account_code", "");
            State.User shown = code.isEmpty() ? user : null;
            for (State.User each : state.usersByPhone.values()) {
                if (each.code.equals(code)) {
                    shown = each;
                }
            }
            if (shown == null) {
                throw new ApiError(StandInServer.ERROR, "no such user");
            }
            JsonObject data = new JsonObject();
            data.add("apiUser", UserEndpoints.withCounts(state, profile(shown), shown, user));
            return data;
        });
    }

    private static void checkSmsCode(String phone, String scene, Map<String, String> params) throws ApiError {
        if (!State.useSmsCode(phone, scene, params.get("sms_code"))) {
            throw new ApiError(StandInServer.ERROR, "wrong sms code");
        }
    }

    private static State.User registered(State state, Map<String, String> params) throws ApiError {
        State.User found = state.usersByPhone.get(params.get("telephone"));
        if (found == null) {
            throw new ApiError(StandInServer.ERROR, "phone number not registered");
        }
        return found;
    }

    /** A new token and sign key for user, as the app's LoginInfo reads them. */
    static JsonObject newSession(State state, State.User user) {
        String token = State.random(16);
        state.sessions.put(token, user);
        JsonObject account = new JsonObject();
        account.addProperty("id", user.code);
        account.addProperty("token", token);
        account.addProperty("signKey", State.random(16));
        account.addProperty("regState", user.regState);
        return account;
    }

    private static JsonObject loginData(State state, State.User user) {
        JsonObject data = new JsonObject();
        data.add("apiAccount", newSession(state, user));
        data.add("apiUser", profile(user));
        return data;
    }

    /** The fields of the app's UserProfile that the stand-in knows. */
    static JsonObject profile(State.User user) {
        JsonObject profile = new JsonObject();
        profile.addProperty("account_code", user.code);
        profile.addProperty("telephone", user.phone);
        profile.addProperty("nick_name", user.nickName);
        profile.addProperty("show_name", user.nickName);
        profile.addProperty("user_name", user.userName);
        profile.addProperty("sex", user.sex);
        profile.addProperty("last_school", user.lastSchool);
        profile.addProperty("last_school_code", user.lastSchoolCode);
        profile.addProperty("admission_year", user.admissionYear);
        profile.addProperty("avatar", user.avatar);
        // settings
        profile.addProperty("birthday", user.birthday);
        profile.addProperty("city", user.city);
        profile.addProperty("introduction", user.introduction);
        profile.addProperty("lt_color", user.ltColor);
        profile.addProperty("rb_color", user.rbColor);
        profile.addProperty("sex_can_update", user.sexChanged ? 0 : 1);
        return profile;
    }
}
