/*
 * Turns server chat rows into bindable UiChat objects. toUiChats walks the list and hands each
 * element to toUiChat, which cleans null strings with orEmpty and looks up the user type with
 * userType. Every text field and the unread count are wrapped in new observable holders, so each
 * row can be changed through data binding.
 */
package fun.privavo.android.message;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import fun.privavo.android.user.UserType;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps chat-table rows to chat list rows, keeping their order. Missing strings become "", an
 * unknown user type NORMAL, and an image as last message shows as "[图片]".
 */
public final class ChatMapper {
    private ChatMapper() {
    }

    /**
     * A null list throws on iteration, and an empty list gives an empty result.
     */
    public static List<UiChat> toUiChats(List<ApiChat> chats) {
        List<UiChat> result = new ArrayList<>();
        for (ApiChat chat : chats) {
            result.add(toUiChat(chat));
        }
        return result;
    }

    public static UiChat toUiChat(ApiChat chat) {
        String targetId = orEmpty(chat.getTargetId());
        // A row without its own id falls back to the target id. For example, id null and target
        // "u7" give chatId "u7", and when both are null chatId is "".
        String chatId = chat.getId() != null ? chat.getId() : targetId;
        Integer contentType = chat.getLastContentType();
        // The null check comes first so the Integer is never unboxed when it is null. Any other
        // content type, or none, keeps the last message's text.
        String last = contentType != null && contentType == PrivateLetterActivity.MessageType.MSG_IMAGE.getValue()
                ? "[图片]" : orEmpty(chat.getLastContent());
        Integer friend = chat.getIsFriend();
        Integer unread = chat.getUnreadNum();
        // isFriend counts as true only for exactly 1, so null, 0 or 2 all give false. A missing
        // unread count starts at 0.
        return new UiChat(chatId, targetId, new ObservableField<>(orEmpty(chat.getTargetName())),
                new ObservableField<>(orEmpty(chat.getTargetNickName())), new ObservableField<>(orEmpty(chat.getTargetAvatar())),
                userType(chat.getTargetType()), new ObservableField<>(orEmpty(chat.getTargetCertifyIcon())),
                friend != null && friend == 1, new ObservableInt(unread != null ? unread : 0),
                new ObservableField<>(last), new ObservableField<>(orEmpty(chat.getLastTime())));
    }

    /**
     * Searches every UserType in order and returns the first match. A null code matches nothing
     * and ends at NORMAL, as does a code that no type has.
     */
    private static UserType userType(Integer code) {
        for (UserType type : UserType.values()) {
            if (code != null && type.getTypeCode() == code) {
                return type;
            }
        }
        return UserType.NORMAL;
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }
}
