// Stand-in for the Sina Weibo SDK 4.x (api.MultiImageObject), which no registry serves: the file
// URIs of a multi-image share.
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

public class MultiImageObject {
    public ArrayList<Uri> imageList;

    public void setImageList(ArrayList<Uri> list) {
        imageList = list;
    }
}
