// Stand-in for the Sina Weibo SDK 4.x (api.WebpageObject), which no registry serves: a web-page
// part of a share; the app never fills one.
package com.sina.weibo.sdk.api;

public class WebpageObject {
}
