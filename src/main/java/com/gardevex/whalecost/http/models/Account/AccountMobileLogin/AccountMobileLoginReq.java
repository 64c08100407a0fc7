/*
 * Models the mobile-number login request: the phone number, its verification code, and the device
 * platform and token, layered on TKReq. Only the device field has a custom Gson adapter; the three
 * strings use Gson's default handling.
 */
package com.gardevex.whalecost.http.models.Account.AccountMobileLogin;

import com.google.gson.annotations.JsonAdapter;
import app.common.Platform;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 手机登录
 **/

public class AccountMobileLoginReq extends TKReq {

    /**
     * device (optional): 设备类型 ,
     * deviceToken (string, optional): 设备token ,
     * mobile (string, optional): 手机号 ,
     * verifyCode (string, optional)
     */

    @JsonAdapter(EnumTypeAdapter.class)
    private Platform device;

    /**
     * Kept independent of device, so a token can be set with no platform, or the reverse.
     */
    private String deviceToken;

    private String mobile;

    private String verifyCode;

    public Platform getDevice() {
        return device;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * Stores the Platform constant as given; how it appears in JSON is decided by EnumTypeAdapter,
     * not by Gson's default enum handling.
     */
    public void setDevice(Platform device) {
        this.device = device;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
