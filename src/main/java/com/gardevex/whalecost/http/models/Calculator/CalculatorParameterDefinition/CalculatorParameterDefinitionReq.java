/*
 * Request body naming one CalcFormula value, parameter, converted to and from JSON by
 * EnumTypeAdapter through Gson's field-level JsonAdapter annotation. It is null until set.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorParameterDefinition;

import app.common.CalcFormula;
import com.google.gson.annotations.JsonAdapter;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class CalculatorParameterDefinitionReq extends TKReq {
    @JsonAdapter(EnumTypeAdapter.class)
    private CalcFormula parameter;

    public CalcFormula getParameter() {
        return this.parameter;
    }

    public void setParameter(CalcFormula parameter) {
        this.parameter = parameter;
    }
}
