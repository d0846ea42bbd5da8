/*
 * Gson model of one incoming friend request, converted by toUiModel into a UiFriendReq. Gson fills
 * the fields from the annotated keys. toUiModel replaces a missing applicant with an empty
 * UserProfile and every null string with an empty one. It also maps the numeric state onto
 * RequestState.
 */
package fun.privavo.android.message;

import androidx.databinding.ObservableInt;

import com.google.gson.annotations.SerializedName;

import fun.privavo.android.user.UserProfile;

/**
 * Gson model of one incoming friend request (notice/friendrequestlist). state is the request's
 * RequestState code, the same numbers dealFriendRequest sends (1 agree, 2 ignore) and answers with.
 */
public final class ApiFriendRequest {
    @SerializedName("request_code")
    private String requestCode;
    @SerializedName("apply_userinfo")
    private UserProfile applicant;
    @SerializedName("hi_message")
    private String hiMessage;
    @SerializedName("state")
    private Integer state;
    @SerializedName("state_name")
    private String stateName;
    @SerializedName("apply_time")
    private String applyTime;
    @SerializedName("update_time")
    private String updateTime;

    /**
     * Null strings become "", an unknown or missing state NEW.
     */
    public final UiFriendReq toUiModel() {
        UserProfile user = applicant != null ? applicant : new UserProfile();
        RequestState requestState = RequestState.NEW;
        for (RequestState value : RequestState.values()) {
            // Scans every constant and keeps the one whose code matches. A state of 2 gives
            // IGNORED, while a null state or an unmatched number such as 7 leaves the NEW default.
            if (state != null && value.getCode() == state) {
                requestState = value;
            }
        }
        // The state goes in twice: as a mutable ObservableInt seeded with the code, and as the
        // RequestState fixed at conversion. An unknown state therefore shows as 0 in both.
        return new UiFriendReq(orEmpty(requestCode), orEmpty(user.getAccountCode()), orEmpty(user.getUserName()),
                orEmpty(user.getNickName()), orEmpty(user.getAvatar()), orEmpty(user.getCertifyIcon()), orEmpty(hiMessage),
                new ObservableInt(requestState.getCode()), requestState, orEmpty(stateName), orEmpty(applyTime), orEmpty(updateTime));
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    public enum RequestState {
        NEW(0),
        AGREED(1),
        IGNORED(2);

        private final int code;

        RequestState(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }
    }
}
