package app.ui.popover;

import android.animation.Animator;

import com.gardevex.whalecost.components.core.Popover.TKPopover;

/**
 * Once the show animation has ended, marks the popover as ready to be dismissed, so the next
 * animateDismiss (a tap on the overlay or a selection) closes it.
 */
public final class PopoverShowListener implements Animator.AnimatorListener {
    public final TKPopover popover;

    public PopoverShowListener(TKPopover popover) {
        this.popover = popover;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.popover.dismissing = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
