/*
 * Sets up the text field of the page's alert as soon as it is added. It pre-fills the field with
 * the current calculator name and sends the field's delegate callbacks to the page.
 */
package app.evlalix.page;

import android.view.View;

import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.pages.EvlaLixDetail.EvlaLixDetailPage;

// 配置保存弹窗中的文本域：预填计算器名称、设置委托、对齐方式和内边距。
public final class SharedCalcAlertFieldConfigurator implements TKAlertView.TextFieldListener {

    public final EvlaLixDetailPage page;

    public SharedCalcAlertFieldConfigurator(EvlaLixDetailPage page) {
        this.page = page;
    }

    @Override
    public final void onTextFieldAdded(TKTextField field) {
        EvlaLixDetailPage self = this.page;
        field.setTxt(self.calculation.getCalculator().getName());
        field.setDelegate(self);
        field.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        // Horizontal padding of 8 on the left and right, and none on the top or bottom.
        field.setPadding(8, 0, 8, 0);
    }
}
