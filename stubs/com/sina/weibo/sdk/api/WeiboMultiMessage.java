// Stand-in for the Sina Weibo SDK 4.x (api.WeiboMultiMessage), which no registry serves: the parts
// of one share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public MultiImageObject multiImageObject;
    public VideoSourceObject videoSourceObject;
    public WebpageObject mediaObject;
}
