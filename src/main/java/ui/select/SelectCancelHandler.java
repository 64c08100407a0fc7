/*
 * Cancel-button action: closes the select with its dismiss animation and leaves selectedIndex and
 * the delegate untouched.
 */
package ui.select;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.Select.TKSelect;

/**
 * 取消按钮点击处理。
 */
public final class SelectCancelHandler implements TKControl.ActionHandler {
    public final TKSelect select;
    public SelectCancelHandler(TKSelect select) {
        this.select = select;
    }
    @Override
    public final void handle(Object sender) {
        this.select.dismissWithAnimation();
    }
}
