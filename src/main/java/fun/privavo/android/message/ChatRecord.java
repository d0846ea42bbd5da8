package fun.privavo.android.message;

/**
 * One row of a chat or system-notice screen. type and contentType are the same value (1 text,
 * 2 image), as are senderId and sendCode, and time and createTime (milliseconds as text).
 */
public final class ChatRecord {
    private final Integer id;
    private final int kind;
    private final String sendCode;
    private final Integer contentType;
    private final String content;
    private String createTime;

    public ChatRecord(Integer id, int kind, String sendCode, Integer contentType, String content, String createTime) {
        this.id = id;
        this.kind = kind;
        this.sendCode = sendCode;
        this.contentType = contentType;
        this.content = content;
        this.createTime = createTime;
    }

    public final Integer getId() {
        return id;
    }

    public final int getKind() {
        return kind;
    }

    public final String getSendCode() {
        return sendCode;
    }

    public final String getSenderId() {
        return sendCode;
    }

    public final Integer getContentType() {
        return contentType;
    }

    public final Integer getType() {
        return contentType;
    }

    public final String getContent() {
        return content;
    }

    public final String getCreateTime() {
        return createTime;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final String getTime() {
        return createTime;
    }
}
