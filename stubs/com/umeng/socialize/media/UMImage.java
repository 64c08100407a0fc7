// Stand-in for Umeng share's com.umeng.socialize.media.UMImage (not on Maven Central): an image by its URL;
// ShareAction hands on no image, so it is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }
}
