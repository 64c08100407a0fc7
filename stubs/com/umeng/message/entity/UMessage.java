// Stand-in for Umeng push's com.umeng.message.entity.UMessage (not on Maven Central): a push message.
package com.umeng.message.entity;

public class UMessage {

    public String title;
    public String text;
    /** The message's custom payload (the app reads JSON from it). */
    public String custom;
}
