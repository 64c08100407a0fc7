/*
 * Opens a popover for a popover button. It points the arrow down when the button's title label
 * lies below the screen's vertical middle, and up otherwise. If the popover has a source view, it
 * computes the bubble's frame from that view's on-screen position and the content size, writes the
 * frame into the popover's constraint helper, shows the window and fades in the overlay and bubble
 * over 150 ms. With no source view, only the arrow direction changes.
 */
package app.ui.popoverbutton;

import com.gardevex.whalecost.R;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;

import app.core.AppRuntime;
import app.ui.popover.PopoverShowListener;

import app.util.ToastUtils;
import app.util.display.density.DensityUtil;

import layout.constraint.EdgeSpacing;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.Popover.TKPopover;
import com.gardevex.whalecost.components.core.PopoverButton.TKPopoverButton;

public final class PopoverShowTask implements TKControl.ActionHandler {
    public final TKPopoverButton button;

    public PopoverShowTask(TKPopoverButton button) {
        this.button = button;
    }

    // Shows the button's popover above or below it depending on where the title label
    // sits relative to the screen center, keeping the bubble within the screen padding.
    @Override
    public final void handle(Object obj) {
        int arrowOffset;
        TKPopoverButton button = this.button;
        int i = TKPopoverButton.DEFAULT_FLAG;
        int[] labelLocation = new int[2];
        button.getTitleLabel().getLocationOnScreen(labelLocation);
        // On a 2000 px screen, a label at y 1200 is below center and gets a Down arrow; one at 600
        // gets Up.
        boolean belowCenter = labelLocation[1] > ToastUtils.getScreenHeight() / 2;
        button.popover.setArrowDirection(belowCenter ? TKPopover.ArrowDirection.Down : TKPopover.ArrowDirection.Up);
        TKPopover popover = button.popover;
        if (popover.sourceView != null) {
            // A popover still flagged as dismissing is sent through animateDismiss before it is
            // positioned again.
            if (popover.dismissing) {
                popover.animateDismiss();
            }
            int screenWidthDp = DensityUtil.pxToDpRounded(ToastUtils.getScreenWidth());
            int screenHeightDp = DensityUtil.pxToDpRounded(ToastUtils.getScreenHeight());
            int[] sourceLocation = new int[2];
            popover.sourceView.getLocationOnScreen(sourceLocation);
            // The third and fourth values are the source's width and height. The cases below read
            // them back as rightPx and bottomPx and treat them as sizes.
            EdgeSpacing sourceFrame = new EdgeSpacing(
                    sourceLocation[0], true, sourceLocation[1], true, popover.sourceView.getWidth(), true,
                    popover.sourceView.getHeight(), true);
            // The bubble starts at the popover's content size with no position. Each case adds the
            // arrow height along the arrow's axis, then sets the bubble's left and top.
            EdgeSpacing bubbleFrame = new EdgeSpacing(0, false, 0, false, popover.contentSize.x, false,
                    popover.contentSize.y, false);

            switch (popover.arrowDirection.ordinal()) {
                case 0: {                        // below the source view
                    // Centers the bubble on the source, then keeps it within screenPadding of both
                    // edges when it fits. Example: padding 10, screen 360, content 200, source
                    // left 300 and width 80 give desiredX 240. Since 240 + 200 exceeds maxX 350,
                    // positionX becomes 150 and arrowOffset 90. A desiredX of -20 would stay at
                    // 10, giving an offset of -30. Content 340 or wider skips clamping, so the
                    // offset is 0.
                    int midLeft = sourceFrame.leftPx + sourceFrame.rightPx / 2;
                    int contentWidth = popover.contentSize.x;
                    int desiredX = midLeft - contentWidth / 2;
                    int positionX = popover.screenPadding;
                    if (contentWidth < screenWidthDp - positionX * 2) {
                        int maxX = screenWidthDp - positionX;
                        if (desiredX + contentWidth > maxX) {
                            positionX = maxX - contentWidth;
                        } else if (desiredX >= positionX) {
                            positionX = desiredX;
                        }
                    } else {
                        positionX = desiredX;
                    }
                    arrowOffset = desiredX - positionX;
                    // The arrow adds to the bubble's height, and bottomDp is recomputed from the
                    // new pixel value so the two stay in step.
                    bubbleFrame.bottomDp = DensityUtil.pxToDp(bubbleFrame.bottomPx = bubbleFrame.bottomPx + popover.arrowHeight);
                    bubbleFrame.setLeftPx(positionX);
                    bubbleFrame.setTopPx(sourceFrame.getVerticalPx());
                    break;
                }
                case 1: {                        // above the source view
                    int midLeft = sourceFrame.leftPx + sourceFrame.rightPx / 2;
                    int contentWidth = popover.contentSize.x;
                    int desiredX = midLeft - contentWidth / 2;
                    int positionX = popover.screenPadding;
                    if (contentWidth < screenWidthDp - positionX * 2) {
                        int maxX = screenWidthDp - positionX;
                        if (desiredX + contentWidth > maxX) {
                            positionX = maxX - contentWidth;
                        } else if (desiredX >= positionX) {
                            positionX = desiredX;
                        }
                    } else {
                        positionX = desiredX;
                    }
                    arrowOffset = desiredX - positionX;
                    bubbleFrame.bottomDp = DensityUtil.pxToDp(bubbleFrame.bottomPx = bubbleFrame.bottomPx + popover.arrowHeight);
                    bubbleFrame.setLeftPx(positionX);
                    // Top is the source's top minus the full bubble height including the arrow, so
                    // the bubble's lower edge meets the source.
                    bubbleFrame.setTopPx(sourceFrame.topPx - bubbleFrame.bottomPx);
                    break;
                }
                case 2: {                        // right of the source view
                    // Same centering and clamping as the horizontal cases, applied to y against
                    // the screen height, with the arrow widening the bubble.
                    int midTop = sourceFrame.topPx + sourceFrame.bottomPx / 2;
                    int contentHeight = popover.contentSize.y;
                    int desiredY = midTop - contentHeight / 2;
                    int positionY = popover.screenPadding;
                    if (contentHeight < screenHeightDp - positionY * 2) {
                        int maxY = screenHeightDp - positionY;
                        if (desiredY + contentHeight > maxY) {
                            positionY = maxY - contentHeight;
                        } else if (desiredY >= positionY) {
                            positionY = desiredY;
                        }
                    } else {
                        positionY = desiredY;
                    }
                    arrowOffset = desiredY - positionY;
                    bubbleFrame.rightDp = DensityUtil.pxToDp(bubbleFrame.rightPx = bubbleFrame.rightPx + popover.arrowHeight);
                    bubbleFrame.setLeftPx(sourceFrame.getHorizontalPx());
                    bubbleFrame.setTopPx(positionY);
                    break;
                }
                case 3: {                        // left of the source view
                    int midTop = sourceFrame.topPx + sourceFrame.bottomPx / 2;
                    int contentHeight = popover.contentSize.y;
                    int desiredY = midTop - contentHeight / 2;
                    int positionY = popover.screenPadding;
                    if (contentHeight < screenHeightDp - positionY * 2) {
                        int maxY = screenHeightDp - positionY;
                        if (desiredY + contentHeight > maxY) {
                            positionY = maxY - contentHeight;
                        } else if (desiredY >= positionY) {
                            positionY = desiredY;
                        }
                    } else {
                        positionY = desiredY;
                    }
                    arrowOffset = desiredY - positionY;
                    bubbleFrame.rightDp = DensityUtil.pxToDp(bubbleFrame.rightPx = bubbleFrame.rightPx + popover.arrowHeight);
                    // Left is the source's left minus the bubble width including the arrow,
                    // placing the bubble flush against the source's left side.
                    bubbleFrame.setLeftPx(sourceFrame.leftPx - bubbleFrame.rightPx);
                    bubbleFrame.setTopPx(positionY);
                    break;
                }
                default:
                    // Any other direction keeps the bubble at the origin with no arrow shift.
                    arrowOffset = 0;
                    break;
            }

            // The arrow's shift from the bubble's center goes to the bubble view through its
            // screenPadding field; a positive value puts the arrow right of or below that center.
            popover.bubbleView.screenPadding = arrowOffset;
            // Clones the popover's current constraints, sizes and places the bubble from the
            // computed frame, and applies the result before the window is shown.
            popover.boundsHelper.clone(popover);
            popover.boundsHelper.setWidthDp(popover.bubbleView.getId(), bubbleFrame.rightPx, false);
            popover.boundsHelper.setHeightDp(popover.bubbleView.getId(), bubbleFrame.bottomPx, false);
            popover.boundsHelper.alignLeft(popover.bubbleView.getId(), 0, bubbleFrame.leftPx);
            popover.boundsHelper.alignTops(popover.bubbleView.getId(), 0, bubbleFrame.topPx, false);
            popover.boundsHelper.applyTo(popover);
            View decorView = AppRuntime.activity.getWindow().getDecorView();

            // 17 is Gravity.CENTER, so the window is centered on the decor view and the bubble's
            // placement comes from the constraints above.
            popover.popupWindow.showAtLocation(decorView, 17, 0, 0);
            // Fade in the overlay background and the bubble.
            ObjectAnimator backgroundAnimator = ObjectAnimator.ofObject(
                    popover.popupWindow.getContentView(),
                    "backgroundColor",
                    new ArgbEvaluator(),
                    Color.TRANSPARENT,
                    ToastUtils.getColor(R.color.modal_background_color));
            ObjectAnimator fadeInAlpha = ObjectAnimator.ofFloat(popover.bubbleView, "alpha", 0.0f, 1.0f);
            AnimatorSet showAnimation = new AnimatorSet();
            showAnimation.playTogether(backgroundAnimator, fadeInAlpha);
            showAnimation.setDuration(150);
            showAnimation.addListener(new PopoverShowListener(popover));
            showAnimation.start();
        }

    }


}
