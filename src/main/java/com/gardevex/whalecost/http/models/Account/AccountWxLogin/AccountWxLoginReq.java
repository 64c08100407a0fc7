/*
 * Carries a WeChat login request (the code returned by WeChat login, plus the device platform and
 * token) on top of TKReq.
 */
package com.gardevex.whalecost.http.models.Account.AccountWxLogin;

import com.google.gson.annotations.JsonAdapter;
import app.common.Platform;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 微信登陆
 **/
public class AccountWxLoginReq extends TKReq {

/**
 * code (string, optional): 微信登录返回的 code ,
 * device (optional):  设备类型 ,
 * deviceToken (string, optional)  设备 devicetoken
 **/

    private String code;

    /**
     * Gson reads and writes this Platform through EnumTypeAdapter rather than its default enum
     * handling, as in the mobile login request.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private Platform device;

    private String deviceToken;

    public String getCode() {
        return code;
    }

    public Platform getDevice() {
        return device;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    /**
     * The code is stored unchanged; nothing here checks that it is present before the request is
     * sent.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setDevice(Platform device) {
        this.device = device;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }


}
