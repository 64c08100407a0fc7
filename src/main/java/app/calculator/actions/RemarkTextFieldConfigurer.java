/*
 * Fills the remark field as the alert adds it. A page with a calculation model pre-fills that
 * model's remark, otherwise the calculator's name. The page then becomes the field's delegate, and
 * the field gets start-aligned text with horizontal padding of 8 on each side.
 */
package app.calculator.actions;

import android.view.View;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

/**
 * 备注输入框配置器
 */
public final class RemarkTextFieldConfigurer implements TKAlertView.TextFieldListener {
    public final CalculatorPage page;

    public RemarkTextFieldConfigurer(CalculatorPage page) { this.page = page; }

    /**
     * 配置添加的输入框
     * @param field 控件
     */
    @Override
    public final void onTextFieldAdded(TKTextField field) {
        if (page.calculationModel != null) { field.setTxt(page.calculationModel.getRemark()); }
        else { field.setTxt(page.calculator.getName()); }
        field.setDelegate(page); field.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START); field.setPadding(8, 0, 8, 0);
    }
}
