/*
 * Builds a modal notification card: a full-screen PopupDialog wraps this view, which centers a 300
 * by 360 container with rounded corners. The container holds a 54-high header bar with a one-line
 * title and a 44 by 44 close button, and below it the divider view fills the rest. Layout runs
 * through the shared boundsHelper in three clone-edit-apply passes, one per parent: the bar, this
 * view, then the container.
 */
package com.gardevex.whalecost.components.core.NotificationView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import layout.constraint.PopupDialog;

import app.ui.notification.NotificationTapHandler;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

public class TKNotificationView extends TKView {
    /**
     * Created last, once the whole view tree and its constraints exist; it is sized MATCH_PARENT
     * in both directions.
     */
    public final PopupDialog wrapper;
    public TKLabel titleLabel;
    public TKView containerView = new TKView(getContext());
    public TKView divider = new TKView(getContext());

    public TKNotificationView(Context context) {
        super(context);

        TKView notificationBar = new TKView(getContext());
        titleLabel = new TKLabel(getContext());
        TKButton closeButton = new TKButton(getContext());
        notificationBar.addView(titleLabel);
        notificationBar.addView(closeButton);

        // Both children are added to the bar before it is cloned, so their constraints can be set
        // in this pass.
        boundsHelper.clone(notificationBar);
        titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        titleLabel.setSingleLine();
        titleLabel.setEllipsize(TextUtils.TruncateAt.END);
        titleLabel.setFont(DpValue.ofDp(20.0F));
        applyThemeStyleToView(titleLabel, "components.core.notificationView.titleLabel");
        // Width 0, with the left edge 16 in from the bar and the right edge on the close button,
        // lets the title fill the space between them.
        boundsHelper.width(titleLabel.getId(), 0, false);
        boundsHelper.leftToLeft(titleLabel.getId(), 0, 16);
        boundsHelper.rightToLeft(titleLabel.getId(), closeButton.getId(), 0, false);
        boundsHelper.centerVertically(titleLabel.getId(), 0);
        closeButton.setImageForState(R.drawable.ic_alert_close_btn, ControlState.Normal);
        // The tap handler receives this view and fires on TouchUpInside.
        closeButton.addActionHandler(this, new NotificationTapHandler(this), ControlEvent.TouchUpInside);
        boundsHelper.width(closeButton.getId(), 44, false);
        boundsHelper.height(closeButton.getId(), 44, false);
        boundsHelper.centerVertically(closeButton.getId(), 0);
        // The close button sits 3 in from the bar's right edge.
        boundsHelper.rightToRight(closeButton.getId(), 0, 3);
        boundsHelper.applyTo(notificationBar);

        addView(containerView);
        containerView.addView(notificationBar);
        containerView.addView(divider);

        // The bar's constraints were applied just above, so the helper can be recloned for this
        // view without losing them.
        boundsHelper.clone(this);
        containerView.getLayer().setCornerRadius(6.0F);
        applyThemeStyleToView(containerView, "components.core.notificationView.containerView");
        boundsHelper.width(containerView.getId(), 300, false);
        boundsHelper.height(containerView.getId(), 360, false);
        boundsHelper.centerHorizontally(containerView.getId(), 0);
        boundsHelper.centerVertically(containerView.getId(), 0);
        boundsHelper.applyTo(this);

        boundsHelper.clone(containerView);
        // Width 0 between the left and right anchors stretches the bar across the container,
        // pinned to its top.
        boundsHelper.width(notificationBar.getId(), 0, false);
        boundsHelper.height(notificationBar.getId(), 54, false);
        boundsHelper.topToTop(notificationBar.getId(), 0, 0, false);
        boundsHelper.leftToLeft(notificationBar.getId(), 0, 0);
        boundsHelper.rightToRight(notificationBar.getId(), 0, 0);
        // The divider has width and height 0 and is pinned below the bar and 20 in from the left,
        // right and bottom, so it fills the remaining area.
        boundsHelper.width(divider.getId(), 0, false);
        boundsHelper.height(divider.getId(), 0, false);
        boundsHelper.topToBottom(divider.getId(), notificationBar.getId(), 0);
        boundsHelper.leftToLeft(divider.getId(), 0, 20);
        boundsHelper.rightToRight(divider.getId(), 0, 20);
        boundsHelper.bottomToBottom(divider.getId(), 0, 20, false);
        boundsHelper.applyTo(containerView);

        wrapper = new PopupDialog(this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Only sets the text; an overlong title is cut to one line ending in an ellipsis.
     */
    public void setTitle(String title) {
        titleLabel.setText(title);
    }
}
