/*
 * Analytics parameter map with one entry, type set to mobile, sent with login event 0008.
 */
package loginverify.controls;

import com.gardevex.whalecost.pages.LoginVerify.LoginVerifyPage;

import java.util.HashMap;

/**
 * 友盟统计上传参数
 */
public class MobileEventParams extends HashMap<String, Object> {
    public MobileEventParams(LoginVerifyPage page) {
        super();

        String type = "mobile";
        this.put("type", type);
    }
}
