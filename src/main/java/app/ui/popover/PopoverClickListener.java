/*
 * Click listener that closes its popover by calling animateDismiss on each click.
 */
package app.ui.popover;

import android.view.View;

import com.gardevex.whalecost.components.core.Popover.TKPopover;

public final class PopoverClickListener implements View.OnClickListener {
    public final TKPopover popover;

    public PopoverClickListener(TKPopover popover) {
        this.popover = popover;
    }

    // Dismisses the popover with its animation.
    @Override
    public final void onClick(View view) {
        this.popover.animateDismiss();

    }


}
