/*
 * Turns a calculation JSON object into the concrete BaseCalculationModel subclass chosen by its
 * integer "calculator" category and its string "calculatorMode". The category picks a model
 * family; in the IRR, NPV, Loan and Housing families the mode picks a variant, and a mode matching
 * no listed variant falls to the last branch. The chosen class is then bound by a fresh Gson
 * reading the same tree. Any failure, and any category outside the listed ones, yields null
 * instead of an exception.
 */
package com.gardevex.whalecost.http.models;

import app.common.FormatUtils;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.JsonTreeReader;
import app.common.CalcCategory;
import app.common.CalcMode;

import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.Common.CompoundInterestCalculationModel;
import com.gardevex.whalecost.http.models.Common.DreamFundCalculationModel;
import com.gardevex.whalecost.http.models.Common.HousingBusinessCalculationModel;
import com.gardevex.whalecost.http.models.Common.HousingCombinedCalculationModel;
import com.gardevex.whalecost.http.models.Common.HousingProvidentFundCalculationModel;
import com.gardevex.whalecost.http.models.Common.IRRNormalCalculationModel;
import com.gardevex.whalecost.http.models.Common.IRRSimpleCalculationModel;
import com.gardevex.whalecost.http.models.Common.InsuranceCalculationModel;
import com.gardevex.whalecost.http.models.Common.InterestExchangeCalculationModel;
import com.gardevex.whalecost.http.models.Common.LeasingCalculationModel;
import com.gardevex.whalecost.http.models.Common.LoanCalculationModel;
import com.gardevex.whalecost.http.models.Common.LoanNormalCalculationModel;
import com.gardevex.whalecost.http.models.Common.NPVNormalCalculationModel;
import com.gardevex.whalecost.http.models.Common.NPVSimpleCalculationModel;
import com.gardevex.whalecost.http.models.Common.SavingPlanCalculationModel;
import com.gardevex.whalecost.http.models.Common.TVMCalculationModel;
import com.gardevex.whalecost.http.models.Common.XIRRCalculationModel;

import java.lang.reflect.Type;

public class CalculationDeserializer implements JsonDeserializer<BaseCalculationModel> {

    @Override
    public BaseCalculationModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {

            JsonObject jsonObject = json.getAsJsonObject();

            // A missing "calculator" or "calculatorMode" key makes get return null, so the call on
            // it throws NullPointerException, which the catch turns into a null result.
            int calculationCategory = jsonObject.get("calculator").getAsInt();
            String calcModeString = jsonObject.get("calculatorMode").getAsString();

            // calcMode stays 0 when FormatUtils.isEmpty is true for the string. A non-numeric string throws
            // NumberFormatException, so the result is null.
            int calcMode = 0;
            if (!FormatUtils.isEmpty(calcModeString)) {
                calcMode = Integer.valueOf(calcModeString);
            }

            // Stays null when the category matches none of the branches below, which makes the
            // method return null.
            Class type = null;
            // Example: category IRR with a mode equal to CalcMode.IRRNormal selects
            // IRRNormalCalculationModel; the same category with an empty mode (calcMode 0) or any
            // other number selects IRRSimpleCalculationModel, unless 0 is itself the IRRNormal
            // value.
            if (calculationCategory == CalcCategory.IRR.getValue()) {
                if (calcMode == CalcMode.IRRNormal.getValue()) {
                    type = IRRNormalCalculationModel.class;
                } else {
                    type = IRRSimpleCalculationModel.class;
                }
            } else if (calculationCategory == CalcCategory.NPV.getValue()) {
                if (calcMode == CalcMode.NPVNormal.getValue()) {
                    type = NPVNormalCalculationModel.class;
                } else {
                    type = NPVSimpleCalculationModel.class;
                }
            } else if (calculationCategory == CalcCategory.Leasing.getValue()) {
                type = LeasingCalculationModel.class;
            } else if (calculationCategory == CalcCategory.SavingPlan.getValue()) {
                type = SavingPlanCalculationModel.class;
            } else if (calculationCategory == CalcCategory.DreamFund.getValue()) {
                type = DreamFundCalculationModel.class;
            } else if (calculationCategory == CalcCategory.Insurance.getValue()) {
                type = InsuranceCalculationModel.class;
            } else if (calculationCategory == CalcCategory.Loan.getValue()) {
                if (calcMode == CalcMode.LoanNormal.getValue()) {
                    type = LoanNormalCalculationModel.class;
                } else {
                    type = LoanCalculationModel.class;
                }
            } else if (calculationCategory == CalcCategory.XIRR.getValue()) {
                type = XIRRCalculationModel.class;
            } else if (calculationCategory == CalcCategory.Housing.getValue()) {
                // Housing has three variants: business and combined are matched explicitly, and
                // every other mode, including 0 from an empty string unless it equals one of those
                // two values, gives the provident fund model.
                if (calcMode == CalcMode.HousingBusiness.getValue()) {
                    type = HousingBusinessCalculationModel.class;
                } else if (calcMode == CalcMode.HousingCombined.getValue()) {
                    type = HousingCombinedCalculationModel.class;
                } else {
                    type = HousingProvidentFundCalculationModel.class;
                }
            } else if (calculationCategory == CalcCategory.CompoundInterest.getValue()) {
                type = CompoundInterestCalculationModel.class;
            } else if (calculationCategory == CalcCategory.TVM.getValue()) {
                type = TVMCalculationModel.class;
            } else if (calculationCategory == CalcCategory.InterestExchange.getValue()) {
                type = InterestExchangeCalculationModel.class;
            }

            if (type != null) {
                // A new Gson instance with no registered type adapters binds the chosen class's
                // fields, and a JsonTreeReader feeds it the already parsed element instead of
                // text.
                Object obj = new Gson().fromJson(new JsonTreeReader(json), type);
                return (BaseCalculationModel) type.cast(obj);
            } else {
                return null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
