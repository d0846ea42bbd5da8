// Stand-in for the Sina Weibo SDK 4.x (api.VideoSourceObject), which no registry serves: a video
// part of a share; the app never fills one.
package com.sina.weibo.sdk.api;

public class VideoSourceObject {
}
