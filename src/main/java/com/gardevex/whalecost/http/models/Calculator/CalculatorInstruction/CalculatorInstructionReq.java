/*
 * Request body carrying one enum choice, calculator, on top of what TKReq holds. Gson reads and
 * writes the field through EnumTypeAdapter, and it stays null until set.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorInstruction;

import app.common.CalcCategory;
import com.google.gson.annotations.JsonAdapter;

import com.gardevex.whalecost.http.models.EnumTypeAdapter;
import com.gardevex.whalecost.http.models.TKReq;

public class CalculatorInstructionReq extends TKReq {
    @JsonAdapter(EnumTypeAdapter.class)
    private CalcCategory calculator;

    public CalcCategory getCalculator() {
        return this.calculator;
    }

    public void setCalculator(CalcCategory calculator) {
        this.calculator = calculator;
    }
}
