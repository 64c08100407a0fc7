// Stand-in for Umeng share's com.umeng.socialize.media.UMWeb (not on Maven Central): a web link to share.
package com.umeng.socialize.media;

public class UMWeb {

    public final String url;
    public String title;
    public String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** ShareAction hands on the link and its texts only, so the thumbnail is not kept. */
    public void setThumb(UMImage thumb) {
    }
}
