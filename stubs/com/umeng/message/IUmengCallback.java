// Stand-in for Umeng push's com.umeng.message.IUmengCallback (not on Maven Central): the answer of enable/disable.
package com.umeng.message;

public interface IUmengCallback {

    void onSuccess();

    void onFailure(String errCode, String errDesc);
}
