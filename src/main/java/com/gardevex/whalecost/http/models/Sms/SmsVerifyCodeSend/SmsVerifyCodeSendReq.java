/*
 * Request body extending TKReq that carries a mobile string, an opToken string and an SmsScene
 * opType. Each is read and written through plain getters and setters, with no checks on the
 * values.
 */
package com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeSend;

import com.google.gson.annotations.JsonAdapter;
import app.common.SmsScene;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class SmsVerifyCodeSendReq extends TKReq {

    private String mobile;

    private String opToken;

    /**
     * Gson converts this field with EnumTypeAdapter instead of its default enum handling, so the
     * JSON form of opType depends on that adapter.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private SmsScene opType;

    public String getMobile() {
        return this.mobile;
    }

    public String getOpToken() {
        return this.opToken;
    }

    public SmsScene getOpType() {
        return this.opType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOpToken(String opToken) {
        this.opToken = opToken;
    }

    public void setOpType(SmsScene opType) {
        this.opType = opType;
    }
}
