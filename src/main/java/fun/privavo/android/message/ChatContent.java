package fun.privavo.android.message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import fun.privavo.android.ImageInfo;

/**
 * Gson model of one private letter or system notice as the server sends it. create_time is in
 * milliseconds. For an image (content type 2) the content is the ImageInfo JSON the sender posted.
 */
public final class ChatContent {
    @SerializedName("id")
    private Integer id;
    @SerializedName("kind")
    private Integer kind;
    @SerializedName("send_code")
    private String sendCode;
    @SerializedName("content_type")
    private Integer contentType;
    @SerializedName("content")
    private String content;
    @SerializedName("create_time")
    private String createTime;

    /**
     * The row to show: an image's content becomes the image name (its address); a missing kind
     * counts as a normal message.
     */
    public final ChatRecord getRecord() {
        String shown = content;
        if (contentType != null && contentType == PrivateLetterActivity.MessageType.MSG_IMAGE.getValue() && content != null) {
            try {
                ImageInfo image = new Gson().fromJson(content, ImageInfo.class);
                if (image != null && image.getName() != null) {
                    shown = image.getName();
                }
            } catch (JsonParseException e) {
                // not JSON: the content already is the address
            }
        }
        int rowKind = kind != null ? kind : PrivateLetterActivity.Companion.MessageKind.MSG_NORMAL.getValue();
        return new ChatRecord(id, rowKind, sendCode, contentType, shown, createTime);
    }
}
