// Stand-in for the GeTui push SDK (message.GTNotificationMessage), which no registry serves: a
// notification message with its title and text.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private final String title;
    private final String content;

    public GTNotificationMessage(String appid, String taskId, String messageId, String pkgName, String title, String content) {
        super(appid, taskId, messageId, pkgName);
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
