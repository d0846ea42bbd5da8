package fun.privavo.android.message;

import java.util.ArrayList;
import java.util.List;

public final class MessageUtilsKt {
    private MessageUtilsKt() {
    }

    /**
     * Server letters to screen rows, in the same order.
     */
    public static List<ChatRecord> toUiChatList(List<ChatContent> chats) {
        List<ChatRecord> records = new ArrayList<>();
        for (ChatContent chat : chats) {
            records.add(chat.getRecord());
        }
        return records;
    }
}
