// Stand-in for Umeng share's com.umeng.socialize.media.UMImage (not on Maven Central): an image by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
