/*
 * Builds a centered popup card with a title, a spinning loading view and a close button, then
 * wraps the whole view in a PopupDialog. The constructor lays things out in two passes: first the
 * card is sized and centered inside this view, then the card's children are stacked top to bottom
 * inside the card. The loading animation starts during construction, before anything is shown.
 * Taps on the close button go to a ServiceClickListener that is given this view.
 */
package com.gardevex.whalecost.components.biz.Calculator.CustomerServiceView;

import android.content.Context;
import android.view.View;

import app.calculator.service.ServiceClickListener;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import layout.constraint.PopupDialog;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.LoadingView.TKLoadingView;
import com.gardevex.whalecost.components.core.View.TKView;

public class CustomerServiceView extends TKView {

    /**
     * Set only at the very end of the constructor, so it is still null while the layout code above
     * runs.
     */
    public PopupDialog layoutHelper;
    public TKLoadingView loadingView;
    /**
     * Does double duty in the layout: it is a full-width bar under the title, and it is also the
     * 58-high box that the loading view is centered in. The close button sits 22 below it.
     */
    public TKView separatorView = new TKView(getContext());
    public TKView containerView = new TKView(getContext());

    public CustomerServiceView(Context context) {
        super(context);

        TKLabel titleLabel = new TKLabel(getContext());
        TKButton closeButton = new TKButton(getContext());

        loadingView = new TKLoadingView(getContext());
        // Started here, so the spinner is already running when the dialog first appears.
        loadingView.animation.start();

        addView(containerView);
        (containerView).addView((titleLabel));
        (containerView).addView((loadingView));
        (containerView).addView((separatorView));
        (containerView).addView((closeButton));

        // Outer pass. The card is 281 wide and centered both ways in this view; its height is not
        // fixed and comes from the chain of children set up in the inner pass below.
        constraintSet.clone(CustomerServiceView.this);
        (containerView).getLayer().setCornerRadius(6);
        applyThemeStyleToView((containerView), "components.biz.calculator.customerserviceView.containerView");
        constraintSet.constrainWidth((containerView).getId(), 281, false);
        constraintSet.centerHorizontally(containerView.getId(), 0);
        constraintSet.centerVertically(containerView.getId(), 0);
        constraintSet.applyTo(CustomerServiceView.this);

        // Inner pass, on a fresh clone of the card. From the top: the title is 21 down, the
        // separator is 15 below the title and 58 high, and the 43-high button is 22 below the
        // separator and 20 above the bottom. The card's height is therefore the sum of these gaps
        // and the children's heights.
        constraintSet.clone((containerView));
        {
            ((TKLabel)(titleLabel)).setText("咨询客服");
            ((TKLabel)(titleLabel)).setFont(DpValue.ofDp(19));
            ((TKLabel)(titleLabel)).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            applyThemeStyleToView((titleLabel), "components.biz.calculator.customerserviceView.containerView.titleLabel");
            constraintSet.connectTop(titleLabel.getId(), (containerView).getId(), 21, false);
            constraintSet.centerHorizontally(titleLabel.getId(), containerView.getId());

            constraintSet.connectStart(separatorView.getId(), (containerView).getId(), 0);
            constraintSet.connectEnd(separatorView.getId(), (containerView).getId(), 0);
            constraintSet.constrainWidth(separatorView.getId(), 0, false);
            constraintSet.constrainHeight(separatorView.getId(), 0, false);
            constraintSet.connectBelow(separatorView.getId(), titleLabel.getId(), 15);
            constraintSet.constrainHeight(separatorView.getId(), 58, false);
            constraintSet.centerIn(loadingView.getId(), separatorView.getId());

            ((TKButton)(closeButton)).getLayer().setCornerRadius(3);
            ((TKButton)(closeButton)).setFont(DpValue.ofDp(16));
            ((TKButton)(closeButton)).getLayer().setGradient();
            ((TKButton)(closeButton)).titles.put(ControlState.Normal.getValue(), "关闭");
            ((TKButton)(closeButton)).updateLayout();
            ((TKButton)(closeButton)).addActionHandler(this, new ServiceClickListener(CustomerServiceView.this), (ControlEvent.TouchUpInside));
            applyThemeStyleToView((closeButton), "components.biz.calculator.customerserviceView.containerView.closeButton");
            constraintSet.connectStart(closeButton.getId(), (containerView).getId(), 20);
            constraintSet.connectEnd(closeButton.getId(), (containerView).getId(), 20);
            // A width of 241 plus the 20 margins on each side adds up to the card's 281.
            constraintSet.constrainWidth(closeButton.getId(), 241, false);
            constraintSet.constrainHeight(closeButton.getId(), 43, false);
            constraintSet.connectBelow(closeButton.getId(), separatorView.getId(), 22);
            constraintSet.connectBottom(closeButton.getId(), (containerView).getId(), 20, false);

            constraintSet.applyTo((containerView));
        }
        this.layoutHelper = new PopupDialog(this, -1, -1);

    }
}
