/*
 * Analytics parameter map with one entry, type set to wechat, sent with the WeChat login event.
 */
package login.controls;

import com.gardevex.whalecost.pages.Login.LoginPage;

import java.util.HashMap;

/**
 * 友盟统计上传参数
 */
public class WechatEventParams extends HashMap<String, Object> {
    public WechatEventParams(LoginPage page) {
        super();

        String type = "wechat";
        this.put("type", type);
    }
}
