/*
 * Holds one calculation record: its id, the calculator and mode used, a creation time, the
 * author's avatar and nickname, a remark, a saved flag, and the input and output payloads. Each
 * calculator subclass declares its own param and result fields with narrower types and overrides
 * getParam and getResult to return them. The base fields here therefore stay null unless the base
 * setters are called directly. Gson converts values declared as this class through
 * CalculationDeserializer.
 */
package com.gardevex.whalecost.http.models.Common;

import com.google.gson.annotations.JsonAdapter;
import app.common.CalcCategory;
import app.common.CalcMode;

import com.gardevex.whalecost.http.models.CalculationDeserializer;
import com.gardevex.whalecost.http.models.EnumTypeAdapter;

import java.io.Serializable;

@JsonAdapter(CalculationDeserializer.class)
public class BaseCalculationModel implements Serializable {
    private String avatar;
    private String calculationId;
    /**
     * Both enum fields are converted by EnumTypeAdapter rather than by Gson's built-in enum
     * handling.
     */
    @JsonAdapter(EnumTypeAdapter.class)
    private CalcCategory calculator;
    @JsonAdapter(EnumTypeAdapter.class)
    private CalcMode calculatorMode;
    private long createdAt;
    private String nickname;
    /**
     * Transient, so Java serialization and Gson's default settings skip it. This leaves the JSON
     * name param free for the typed field each subclass declares, because Gson rejects two
     * serialized fields with the same name in one class hierarchy.
     */
    private transient BaseCalculationParamModel param;
    private String remark;
    private transient BaseCalculationResultModel result;
    private boolean saved;

    public String getAvatar() {
        return avatar;
    }

    public String getCalculationId() {
        return calculationId;
    }

    public CalcCategory getCalculator() {
        return calculator;
    }

    public CalcMode getCalculatorMode() {
        return calculatorMode;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getNickname() {
        return nickname;
    }

    public BaseCalculationParamModel getParam() {
        return param;
    }

    public String getRemark() {
        return remark;
    }

    public BaseCalculationResultModel getResult() {
        return result;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCalculationId(String calculationId) {
        this.calculationId = calculationId;
    }

    public void setCalculator(CalcCategory calculator) {
        this.calculator = calculator;
    }

    public void setCalculatorMode(CalcMode calculatorMode) {
        this.calculatorMode = calculatorMode;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParam(BaseCalculationParamModel param) {
        this.param = param;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResult(BaseCalculationResultModel result) {
        this.result = result;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }
}
