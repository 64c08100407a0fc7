/*
 * Request body extending TKReq that carries an accountId, an SmsScene opType and a verifyCode. The
 * setters store each value as given, without any checks.
 */
package com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeValidate;

import com.google.gson.annotations.JsonAdapter;
import app.common.SmsScene;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class SmsVerifyCodeValidateReq extends TKReq {

    private String accountId;

    /**
     * Gson converts this field through EnumTypeAdapter, named by the field-level annotation,
     * rather than through its default enum mapping.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private SmsScene opType;

    private String verifyCode;

    public String getAccountId() {
        return this.accountId;
    }

    public SmsScene getOpType() {
        return this.opType;
    }

    public String getVerifyCode() {
        return this.verifyCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setOpType(SmsScene opType) {
        this.opType = opType;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
