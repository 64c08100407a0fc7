/*
 * Builds a three-row savings-plan form with the yearly amount, the number of years and the annual
 * rate, all stacked in the inherited container. Each constructor calls its matching superclass
 * constructor and then initViews. initViews creates the inputs, lays them out and sends a GET
 * request to "/third-party/lpr", and the reply is handled by a SavingPlanLprCallback that holds
 * this view. The getters return the typed text, with the rate passed through
 * FormatUtils.divideBy100, and setCalculationParamModel fills the inputs from a saved model.
 */
package com.gardevex.whalecost.components.biz.Calculator.ParamView;

import android.content.Context;
import android.util.AttributeSet;

import app.net.request.ApiClient;
import app.calculator.lpr.SavingPlanLprCallback;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.biz.NumberInput.TKNumberInput;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;
import com.gardevex.whalecost.http.models.Common.SavingPlanCalculationParamModel;
import com.gardevex.whalecost.http.models.ThirdParty.ThirdPartyLpr.ThirdPartyLprReq;
import com.gardevex.whalecost.http.models.ThirdParty.ThirdPartyLpr.ThirdPartyLprRes;

public class SavingPlanCalculatorParamView extends BaseCalculatorParamView {
    /**
     * These fields are assigned in initViews, not at declaration, so they stay null until a
     * constructor's initViews call has run.
     */
    public TKNumberInput annualAmountInput;
    public TKNumberInput yearsNumberInput;
    public TKNumberInput aprInput;

    /**
     * Each constructor passes its own arguments to super and then calls initViews, so the inputs
     * are built once per instance whichever constructor is used.
     */
    public SavingPlanCalculatorParamView(Context context) {
        super(context);
        initViews(context);
    }

    public SavingPlanCalculatorParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SavingPlanCalculatorParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Because the method is final, subclasses cannot override it while it is being called from the
     * constructors; a second call would create and add three more inputs and send another request.
     */
    public final void initViews(Context context) {
        annualAmountInput = new TKNumberInput(context);
        yearsNumberInput = new TKNumberInput(context);
        aprInput = new TKNumberInput(context);
        containerView.addView(annualAmountInput);
        containerView.addView(yearsNumberInput);
        containerView.addView(aprInput);
        // The constraints are copied only after the three addView calls, so the new inputs are
        // part of the copy that applyTo writes back.
        layoutConstraints.clone(containerView);
//        层
        {
            annualAmountInput.setTitle("每年攒钱金额");
            annualAmountInput.setUnit("元");
            layoutConstraints.connectTop(annualAmountInput.getId(), containerView.getId(), 0, false);
            layoutConstraints.connectLeft(annualAmountInput.getId(), containerView.getId(), 16);
            layoutConstraints.connectRight(annualAmountInput.getId(), containerView.getId(), 16);
            layoutConstraints.setWidth(annualAmountInput.getId(), 0, false);
            layoutConstraints.setHeight(annualAmountInput.getId(), 55, false);
        }
        {
            yearsNumberInput.setTitle("攒几年");
            yearsNumberInput.setUnit("年");
            // Zero fraction digits and bounds of 1 to 99 limit the value to whole years.
            yearsNumberInput.setMaxFractionDigits(0);
            yearsNumberInput.setMinimum(1);
            yearsNumberInput.setMaximum(99);
            layoutConstraints.connectBelow(yearsNumberInput.getId(), annualAmountInput.getId(), 0);
            layoutConstraints.connectLeft(yearsNumberInput.getId(), containerView.getId(), 16);
            layoutConstraints.connectRight(yearsNumberInput.getId(), containerView.getId(), 16);
            layoutConstraints.setWidth(yearsNumberInput.getId(), 0, false);
            layoutConstraints.setHeight(yearsNumberInput.getId(), 55, false);
        }
        {
            aprInput.setTitle("年化利率");
            aprInput.setUnit("%");
            // The rate is typed as a percentage from 0 to 999.99 and is converted only in getApr.
            aprInput.setMinimum(0.00);
            aprInput.setMaximum(999.99);
            layoutConstraints.connectBelow(aprInput.getId(), yearsNumberInput.getId(), 0);
            layoutConstraints.connectLeft(aprInput.getId(), containerView.getId(), 16);
            layoutConstraints.connectRight(aprInput.getId(), containerView.getId(), 16);
            layoutConstraints.setWidth(aprInput.getId(), 0, false);
            layoutConstraints.setHeight(aprInput.getId(), 55, false);
        }
//        容器
        layoutConstraints.connectBottom(containerView.getId(), aprInput.getId(), 0, false);
        layoutConstraints.applyTo(containerView);

        // The request goes out on every construction, after the layout is applied; what happens
        // with the reply is decided by the callback, which receives this view.
        ThirdPartyLprReq aprReq = new ThirdPartyLprReq();
        new ApiClient().get("/third-party/lpr",
                false, aprReq, ThirdPartyLprRes.class,
                null,
                new SavingPlanLprCallback(this), null);
    }

    /**
     * The getters return plain text; only getApr transforms its value before returning it.
     */
    public String getAnnualAmount() {
        return annualAmountInput.getPlainText();
    }

    public String getApr() {
        return FormatUtils.divideBy100(aprInput.getPlainText());
    }

    public String getYearsNumber() {
        return yearsNumberInput.getPlainText();
    }

    @Override
    public void setCalculationParamModel(BaseCalculationParamModel calculationInfo) {
        super.setCalculationParamModel(calculationInfo);
        // The cast throws ClassCastException for any model other than
        // SavingPlanCalculationParamModel.
        SavingPlanCalculationParamModel ci = (SavingPlanCalculationParamModel) calculationInfo;
        // The amount is formatted with formatMoney and the rate with formatTwoPlacesDefault, while
        // the year count is set unformatted.
        annualAmountInput.setText(FormatUtils.formatMoney(ci.getAnnualAmount()));
        yearsNumberInput.setText(ci.getYearsNumber());
        aprInput.setText(FormatUtils.formatTwoPlacesDefault(ci.getApr()));
    }
}
