/*
 * Describes an account profile update (avatar, nickname, sex, device platform and token, and a
 * list of interest ids) on top of TKReq. Both enum fields, device and sex, are routed through
 * EnumTypeAdapter by Gson annotations, while the strings and the list use default handling. Each
 * field is optional and independent of the others, and the accessors only store and return values.
 */
package com.gardevex.whalecost.http.models.Account.AccountUpdate;

import com.google.gson.annotations.JsonAdapter;
import app.common.Platform;
import app.common.Sex;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

import java.util.List;

/**
 * 描述: 更新账号信息
 **/
public class AccountUpdateReq extends TKReq {

    /**
     * avatar (string, optional): 头像 ,
     * device (optional): 设备类型 ,
     * deviceToken (string, optional): 设备 devicetoken
     * interestIds (Array[string], optional): 通知感兴趣的推送id ,
     * nickname (string, optional): 昵称
     * sex (optional): 性别 ,
     */

    private String avatar;

    @JsonAdapter(EnumTypeAdapter.class)
    private Platform device;

    private String deviceToken;

    /**
     * Stored by reference: setInterestIds keeps the list it is given, and getInterestIds returns
     * that same object. Changing the list after setting it therefore alters this request.
     */
    private List<String> interestIds;

    private String nickname;

    @JsonAdapter(EnumTypeAdapter.class)
    private Sex sex;

    public String getAvatar() {
        return avatar;
    }

    public Platform getDevice() {
        return device;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public List<String> getInterestIds() {
        return interestIds;
    }

    public String getNickname() {
        return nickname;
    }

    public Sex getSex() {
        return sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDevice(Platform device) {
        this.device = device;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * A null list and an empty list are kept distinct; nothing here turns one into the other.
     */
    public void setInterestIds(List<String> interestIds) {
        this.interestIds = interestIds;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }
}
