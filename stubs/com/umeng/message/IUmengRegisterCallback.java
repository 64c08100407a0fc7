// Stand-in for Umeng push's com.umeng.message.IUmengRegisterCallback (not on Maven Central): the older name of
// the register callback.
package com.umeng.message;

import com.umeng.message.api.UPushRegisterCallback;

public interface IUmengRegisterCallback extends UPushRegisterCallback {
}
