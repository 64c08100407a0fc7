/*
 * Action handler that ignores its event and only closes the input view through its dismiss
 * animation; it keeps no state beyond that view.
 */
package app.velravo.input.actions;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.pages.VelraVo.components.VelraVoInputView;

public final class TallyInputHideAction implements TKControl.ActionHandler {
    public final VelraVoInputView inputView;

    @Override
    public final void handle(Object event) {
        inputView.dismissWithAnimation();
    }

    public TallyInputHideAction(VelraVoInputView inputView) {
        this.inputView = inputView;
    }
}
