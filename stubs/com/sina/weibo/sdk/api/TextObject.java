// Stand-in for the Sina Weibo SDK 4.x (api.TextObject), which no registry serves: the text of a
// share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
