/*
 * Loads and shows one calculation by id. setupLayout reads the "calculationId" extra, sends it in
 * a request to "/calculation", and passes the reply to SharedCalcDetailLoadHandler along with this
 * page. As a text field delegate, the page caps input at 20 characters and forwards focus changes
 * to TextFieldCallbacks.
 */
package com.gardevex.whalecost.pages.EvlaLixDetail;

import app.api.calculation.CalculationApi;
import app.evlalix.page.SharedCalcDetailLoadHandler;
import app.ui.screen.BaseActivity;
import app.ui.textfield.TextFieldCallbacks;
import layout.constraint.IntValue;

import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.http.models.Calculation.Calculation.CalculationReq;
import com.gardevex.whalecost.http.models.Calculation.Calculation.CalculationRes;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.pages.EvlaLixDetail.components.EvlaLixDetailBottomView;

public class EvlaLixDetailPage extends BaseActivity implements EvlaLixDetailBottomView.Delegate, TKTextField.TextFieldDelegate
{
    public EvlaLixDetailBottomView bottomView;
    public String calculationId;
    public BaseCalculationModel calculation;

    @Override
    public void setupLayout() {
        super.setupLayout();

        navigationBar.setTitle("分享的计算结果");

        applyThemeStyleToView(focusSink, "pages.evlaLixDetail.view");

        // A missing extra gives null here, and that null goes into the request. A present extra is
        // cast to String, which assumes the caller stored a String.
        this.calculationId = (String) getIntent().getSerializableExtra("calculationId");

        CalculationReq calculationReq = new CalculationReq();
        calculationReq.setCalculationId(calculationId);

        CalculationApi calculationApi = new CalculationApi();
        calculationApi.get(
                "/calculation",
                true,
                calculationReq,
                CalculationRes.class,
                null,
                new SharedCalcDetailLoadHandler(this),
                null);
    }

    @Override
    public void onTextEdited(TKTextField tkTextField, IntValue intValue, String s) {
        // The text is trimmed after each edit, so it never stays longer than 20 characters. For
        // example, a 23-character paste keeps characters 0 to 19 and drops the last three.
        if(tkTextField.getTxt().length() > 20)
        {
            tkTextField.setTxt(tkTextField.getTxt().substring(0, 20));
        }
    }

    @Override
    public void onFocusLost(TKTextField tkTextField) {
        TextFieldCallbacks.endEditing(this, tkTextField);
    }

    @Override
    public void onFocusGained(TKTextField tkTextField) {
        TextFieldCallbacks.beginEditing(this, tkTextField);
    }


}
