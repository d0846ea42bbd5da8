// Stand-in for the app's server: the settings screens' calls: one profile field at a time (user/userinfoupdate),
// the blacklist, logout, changing the phone by SMS (unbind the old one, bind a new one), the password, the
// user's schools and feedback.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SettingEndpoints {
    /** The app's own limit on a user's schools. */
    static final int MAX_SCHOOLS = 5;
    /** SMS scenes of the phone change (the app's VerifyScene has 1 and 2). */
    static final String UNBIND_SCENE = "3", BIND_SCENE = "4";
    /** The bucket the avatar screen uploads to. */
    static final String AVATAR_BUCKET = "example-bucket";

    private SettingEndpoints() {
    }

    static void register(StandInServer server) {
        State state = server.state;
        // key and value; the answer's content is the value as stored (for the avatar its public URL)
        server.on("user/userinfoupdate", true, (params, user) -> {
            String key = params.getOrDefault("key", ""), value = params.getOrDefault("value", "");
            switch (key) {
                case "sex":
                    if (!value.equals("男") && !value.equals("女")) {
                        throw new ApiError(StandInServer.ERROR, "sex is 男 or 女");
                    }
                    if (user.sexChanged) {
                        throw new ApiError(StandInServer.ERROR, "sex can be changed only once");
                    }
                    user.sex = value;
                    user.sexChanged = true;
                    break;
                case "birthday":
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
                    format.setLenient(false);
                    try {
                        format.parse(value);
                    } catch (ParseException e) {
                        throw new ApiError(StandInServer.ERROR, "birthday is year-month-day");
                    }
                    user.birthday = value;
                    break;
                case "nick_name":
                    user.nickName = nonBlank(value);
                    break;
                case "user_name":
                    user.userName = nonBlank(value);
                    break;
                case "introduction":
                    user.introduction = value;
                    break;
                case "city_name":
                    user.city = value;
                    break;
                case "color":
                    if (!value.matches("#[0-9A-Fa-f]{6},#[0-9A-Fa-f]{6}")) {
                        throw new ApiError(StandInServer.ERROR, "color is two #RRGGBB joined by a comma");
                    }
                    user.ltColor = value.split(",")[0];
                    user.rbColor = value.split(",")[1];
                    break;
                case "avatar":
                    if (!state.objects.containsKey(AVATAR_BUCKET + "/" + value)) {
                        throw new ApiError(StandInServer.ERROR, "no uploaded image " + value);
                    }
                    user.avatar = server.objectUrl(AVATAR_BUCKET, value);
                    value = user.avatar;
                    break;
                default:
                    throw new ApiError(StandInServer.ERROR, "unknown key " + key);
            }
            JsonObject data = new JsonObject();
            data.addProperty("content", value);
            return data;
        });

        server.on("user/blacklist", true, (params, user) -> {
            JsonArray list = new JsonArray();
            for (String code : user.blacklist) {
                State.User blocked = state.user(code);
                if (blocked != null) {
                    JsonObject item = Shapes.user(blocked);
                    item.addProperty("is_friend", user.friends.contains(code) ? 1 : 0);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("black_list", list);
            return data;
        });
        server.on("user/blacklistremove", true, (params, user) -> {
            if (!user.blacklist.remove(params.getOrDefault("target_account_code", ""))) {
                throw new ApiError(StandInServer.ERROR, "not in the blacklist");
            }
            return new JsonObject();
        });

        // ends the user's sessions (the next call with their token must log in again) and unbinds their device's
        // push client id, dropping what waits for it, so the next user on the device gets only their own pushes
        server.on("login/logout", true, (params, user) -> {
            state.sessions.values().removeIf(each -> each == user);
            String cid = state.clientIds.remove(user.code);
            if (cid != null) {
                state.pushQueue.remove(cid);
                state.notificationQueue.remove(cid);
            }
            return new JsonObject();
        });

        // phone change: a code to the current phone, confirmed, then a code to the new phone, confirmed
        server.on("login/unbindsendsms", true, (params, user) -> {
            user.unbindConfirmed = false;
            State.sendSmsCode(user.phone, UNBIND_SCENE);
            return new JsonObject();
        });
        server.on("login/unbindbysms", true, (params, user) -> {
            if (!State.useSmsCode(user.phone, UNBIND_SCENE, params.get("sms_code"))) {
                throw new ApiError(StandInServer.ERROR, "wrong sms code");
            }
            user.unbindConfirmed = true;
            return new JsonObject();
        });
        server.on("login/bindsendsms", true, (params, user) -> {
            String phone = params.getOrDefault("telephone", "");
            checkNewPhone(state, user, phone);
            State.sendSmsCode(phone, BIND_SCENE);
            return new JsonObject();
        });
        server.on("login/bindbysms", true, (params, user) -> {
            String phone = params.getOrDefault("telephone", "");
            checkNewPhone(state, user, phone);
            if (!State.useSmsCode(phone, BIND_SCENE, params.get("sms_code"))) {
                throw new ApiError(StandInServer.ERROR, "wrong sms code");
            }
            state.usersByPhone.remove(user.phone);
            user.phone = phone;
            state.usersByPhone.put(phone, user);
            user.unbindConfirmed = false;
            return new JsonObject();
        });

        server.on("login/changepasswd", true, (params, user) -> {
            if (!user.passwordHash.equals(params.get("old_passwd"))) {
                throw new ApiError(StandInServer.ERROR, "wrong password");
            }
            user.passwordHash = nonBlank(params.getOrDefault("new_passwd", ""));
            return new JsonObject();
        });

        server.on("user/schoollist", true, (params, user) -> {
            JsonArray list = new JsonArray();
            for (State.UserSchool each : schools(user)) {
                String[] school = school(each.code);
                JsonObject item = new JsonObject();
                item.addProperty("school_code", each.code);
                item.addProperty("school_name", school[1]);
                item.addProperty("city_name", school[2]);
                item.addProperty("school_type", school[3]);
                item.addProperty("admission_year", each.year);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("school_list", list);
            return data;
        });
        server.on("user/schooladd", true, (params, user) -> {
            State.UserSchool added = userSchool(params.get("school_code"), params.get("admission_year"));
            if (schools(user).size() >= MAX_SCHOOLS) {
                throw new ApiError(StandInServer.ERROR, "at most " + MAX_SCHOOLS + " schools");
            }
            if (indexOf(user, added.code) >= 0) {
                throw new ApiError(StandInServer.ERROR, "school already added");
            }
            user.schools.add(added);
            firstSchoolToProfile(user);
            return new JsonObject();
        });
        server.on("user/schooledit", true, (params, user) -> {
            int old = indexOf(user, Long.parseLong(params.getOrDefault("old_school_code", "-1")));
            State.UserSchool edited = userSchool(params.get("new_school_code"), params.get("new_admission_year"));
            if (old < 0) {
                throw new ApiError(StandInServer.ERROR, "no such school of yours");
            }
            int same = indexOf(user, edited.code);
            if (same >= 0 && same != old) {
                throw new ApiError(StandInServer.ERROR, "school already added");
            }
            user.schools.set(old, edited);
            firstSchoolToProfile(user);
            return new JsonObject();
        });
        server.on("user/schoolremove", true, (params, user) -> {
            int index = indexOf(user, Long.parseLong(params.getOrDefault("school_code", "-1")));
            if (index < 0) {
                throw new ApiError(StandInServer.ERROR, "no such school of yours");
            }
            user.schools.remove(index);
            firstSchoolToProfile(user);
            return new JsonObject();
        });

        // media_url: the picture's info as JSON (its name is a key the app uploaded to realpointpic), or "null"
        server.on("user/suggestadd", true, (params, user) -> {
            String content = params.getOrDefault("suggest_content", "").trim(), media = params.getOrDefault("media_url", "null");
            if (content.isEmpty()) {
                throw new ApiError(StandInServer.ERROR, "empty suggestion");
            }
            if (!"null".equals(media)) {
                String name;
                try {
                    name = new JsonParser().parse(media).getAsJsonObject().get("name").getAsString();
                } catch (RuntimeException e) {
                    throw new ApiError(StandInServer.ERROR, "media_url is not an image info");
                }
                if (!state.objects.containsKey("realpointpic/" + name)) {
                    throw new ApiError(StandInServer.ERROR, "no uploaded image " + name);
                }
            }
            state.suggestions.add(new State.Suggestion(user, content, media));
            return new JsonObject();
        });
    }

    private static String nonBlank(String value) throws ApiError {
        if (value.trim().isEmpty()) {
            throw new ApiError(StandInServer.ERROR, "empty value");
        }
        return value;
    }

    private static void checkNewPhone(State state, State.User user, String phone) throws ApiError {
        if (!user.unbindConfirmed) {
            throw new ApiError(StandInServer.ERROR, "confirm the current phone first");
        }
        if (!phone.matches("\\d{11}")) {
            throw new ApiError(StandInServer.ERROR, "bad phone number");
        }
        if (state.usersByPhone.containsKey(phone)) {
            throw new ApiError(StandInServer.ERROR, "phone number already registered");
        }
    }

    /** The user's schools; the school given at registration is the first until the user edits the list. */
    private static java.util.List<State.UserSchool> schools(State.User user) {
        synchronized (user) {
            if (user.schools.isEmpty() && user.lastSchoolCode >= 0) {
                user.schools.add(new State.UserSchool(user.lastSchoolCode, user.admissionYear));
            }
        }
        return user.schools;
    }

    private static int indexOf(State.User user, long code) {
        java.util.List<State.UserSchool> list = schools(user);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).code == code) {
                return i;
            }
        }
        return -1;
    }

    /** A school of the school table and a start year no later than this year. */
    private static State.UserSchool userSchool(String code, String year) throws ApiError {
        try {
            long schoolCode = Long.parseLong(code);
            int startYear = Integer.parseInt(year);
            if (school(schoolCode) != null && startYear > 1900 && startYear <= java.time.Year.now().getValue()) {
                return new State.UserSchool(schoolCode, startYear);
            }
        } catch (NumberFormatException | NullPointerException e) {
            // answered below
        }
        throw new ApiError(StandInServer.ERROR, "no such school or year");
    }

    private static String[] school(long code) {
        for (String[] school : SchoolEndpoints.SCHOOLS) {
            if (Long.parseLong(school[0]) == code) {
                return school;
            }
        }
        return null;
    }

    /** The profile's school is the first of the list (none when the list is empty). */
    private static void firstSchoolToProfile(State.User user) {
        State.UserSchool first = user.schools.isEmpty() ? null : user.schools.get(0);
        user.lastSchoolCode = first == null ? -1 : first.code;
        user.lastSchool = first == null ? "" : school(first.code)[1];
        user.admissionYear = first == null ? -1 : first.year;
    }
}
