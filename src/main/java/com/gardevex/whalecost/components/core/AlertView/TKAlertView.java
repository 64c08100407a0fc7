/*
 * Builds a modal alert: a full-screen transparent view with a 304-wide rounded box centred in it,
 * holding a title, an optional message, optional text-field rows, a column of action buttons and a
 * 44x44 close button in the top-right corner. The box contents form a vertical chain: title 30
 * from the top, message below it, the text-field container below the message, buttons below that,
 * and the last button pinned 20 from the box bottom so the chain sets the box height. show hands
 * off to AlertShowAnimationTask on the activity content view; hide shrinks and fades the box,
 * clears the backdrop and then dismisses the popup. Touches on the box are consumed by onTouch,
 * while touches reaching this outer view start hide.
 */
package com.gardevex.whalecost.components.core.AlertView;

import com.gardevex.whalecost.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.util.ToastUtils;
import app.ui.alert.AlertButtonClickListener;
import app.ui.alert.AlertCloseClickListener;
import app.ui.alert.AlertShowAnimationTask;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import layout.constraint.PopupDialog;
import app.core.AppRuntime;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.ArrayList;
import java.util.List;

public class TKAlertView extends TKView implements View.OnTouchListener {
    public static final int NONE = Color.TRANSPARENT;

    public TKView containerView;
    public TKLabel titleLabel;
    public TKLabel messageLabel;
    /**
     * Set by setButtonOptions; the index of an option matches the tag of the button built for it.
     */
    public List<ButtonOption> buttonOptions;
    public List<TKButton> buttons;

    /**
     * Null until the first addTextField call, which creates the list.
     */
    public List<TKTextField> textFields;
    public TKView textFieldsContainer;
    /**
     * Overwritten by each addTextField, so iconView and separatorView only ever refer to the most
     * recently added row; setEditable toggles just those.
     */
    public TKImageView iconView;
    public TKView separatorView;

    public TKButton editButton;

    public PopupDialog popupHost;

    public String title;
    public String message;

    /**
     * A null message collapses the message label to zero height with no gap below the title.
     */
    public TKAlertView(Context context, String title, String message) {
        super(context);

        this.title = title;
        this.message = message;

        this.containerView = new TKView(context);

        this.editButton = new TKButton(context);
        this.titleLabel = new TKLabel(context);
        this.messageLabel = new TKLabel(context);
        this.textFieldsContainer = new TKView(context);
        // Stays hidden until addTextField makes it visible.
        this.textFieldsContainer.setVisibility(View.GONE);

        this.addView(this.containerView);

        this.containerView.addView(this.editButton);
        this.containerView.addView(this.titleLabel);
        this.containerView.addView(this.messageLabel);
        this.containerView.addView(this.textFieldsContainer);

        // An anchor id of 0 attaches the view to its parent.
        LayoutConstraints.clone(this);
        this.containerView.getLayer().setCornerRadius(3);
        this.applyThemeStyleToView(containerView, "components.core.alertView.containerView");
        // The 240-wide labels, fields and buttons centred in this 304-wide box leave 32 on each
        // side.
        LayoutConstraints.setWidth(this.containerView.getId(), 304, false);
        LayoutConstraints.centerHorizontally(this.containerView.getId(), 0);
        LayoutConstraints.centerVertically(this.containerView.getId(), 0);
        LayoutConstraints.applyTo(this);

        LayoutConstraints.clone(this.containerView);
        LayoutConstraints.setWidth(this.editButton.getId(), 44, false);
        LayoutConstraints.setHeight(this.editButton.getId(), 44, false);
        // Pins the 44x44 close button to the top-right corner of the box.
        LayoutConstraints.alignTop(this.editButton.getId(), this.containerView.getId(), 0, false);
        LayoutConstraints.alignRight(this.editButton.getId(), this.containerView.getId(), 0);

        this.titleLabel.setText(title);
        this.titleLabel.setFont(DpValue.ofPx(19));
        this.applyThemeStyleToView(this.titleLabel, "components.core.alertView.titleLabel");
        // 30 from the top of the box; every later element chains down from the title.
        LayoutConstraints.alignTop(this.titleLabel.getId(), 0, 30, false);
        LayoutConstraints.setWidth(this.titleLabel.getId(), 240, false);
        LayoutConstraints.centerHorizontally(this.titleLabel.getId(), 0);

        this.messageLabel.setText(message);
        this.messageLabel.setNumberOfLines(0);

        this.messageLabel.setFont(DpValue.ofPx(14));
        this.applyThemeStyleToView(this.messageLabel, "components.core.alertView.messageLabel");
        // With a message, 20 separates it from the title; without one, both gap and height are 0
        // so the fields and buttons sit right under the title.
        if (message != null) {
            LayoutConstraints.placeBelow(this.messageLabel.getId(), this.titleLabel.getId(), 20);
        } else {
            LayoutConstraints.placeBelow(this.messageLabel.getId(), this.titleLabel.getId(), 0);
            LayoutConstraints.setHeight(this.messageLabel.getId(), 0, false);
        }
        LayoutConstraints.setWidth(this.messageLabel.getId(), 240, false);
        LayoutConstraints.centerHorizontally(this.messageLabel.getId(), 0);

        LayoutConstraints.setWidth(this.textFieldsContainer.getId(), 240, false);
        // Starts with no gap; addTextField later sets the gap to 20 when a message exists.
        LayoutConstraints.placeBelow(this.textFieldsContainer.getId(), this.messageLabel.getId(), 0);
        LayoutConstraints.centerHorizontally(this.textFieldsContainer.getId(), 0);

        LayoutConstraints.applyTo(this.containerView);

        this.popupHost = new PopupDialog(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Touches on the box go to onTouch, which consumes them, so only touches outside it reach
        // onTouchEvent.
        this.containerView.setOnTouchListener(this);
    }

    /**
     * Appends one row of icon, field and 1-high separator to the container, then re-spaces the
     * container below the message. The listener runs before this.textFields is assigned, so on the
     * first call getTextFields still returns null inside onTextFieldAdded.
     */
    public void addTextField(final TextFieldListener listener) {
        this.textFieldsContainer.setVisibility(View.VISIBLE);
        // Reuses the existing list or starts one; it is written back to this.textFields at the
        // end.
        final List<TKTextField> textFields = this.textFields != null ? this.textFields : new ArrayList<TKTextField>();

        this.iconView = new TKImageView(getContext());
        TKTextField textField = new TKTextField(getContext());
        this.separatorView = new TKView(getContext());
        this.textFieldsContainer.addView(iconView);
        this.textFieldsContainer.addView(textField);
        this.textFieldsContainer.addView(separatorView);

        LayoutConstraints.clone(this.textFieldsContainer);
        this.iconView.setImage(R.drawable.icon_alert_edit);
        LayoutConstraints.setWidth(this.iconView.getId(), 18, false);
        LayoutConstraints.setHeight(this.iconView.getId(), 18, false);
        LayoutConstraints.alignLeft(this.iconView.getId(), this.textFieldsContainer.getId(), 0);
        LayoutConstraints.centerVertically(this.iconView.getId(), textField.getId());

        textField.getLayer().setCornerRadius(3);
        // The first field sits at the container top; each later one goes 10 below the previous
        // field, so two fields put the second 10 below the first.
        if (textFields.size() == 0) {
            LayoutConstraints.alignTop(textField.getId(), 0, 0, false);
        } else {
            LayoutConstraints.placeBelow(textField.getId(), textFields.get(textFields.size()-1).getId(), 10);
        }

        this.applyThemeStyleToView(textField, "components.core.alertView.textField");
        textField.setTextAlignment(View.TEXT_ALIGNMENT_INHERIT);
        // Width 0 between the icon (2 to its right) and the container's right edge lets the field
        // take the remaining width.
        LayoutConstraints.setWidth(textField.getId(), 0, false);
        LayoutConstraints.setHeight(textField.getId(), 18, false);
        LayoutConstraints.placeRightOf(textField.getId(), this.iconView.getId(), 2);
        LayoutConstraints.alignRight(textField.getId(), 0, 0);

        this.separatorView.setBackgroundColor(Color.parseColor("#4080f2"));
        LayoutConstraints.setHeight(this.separatorView.getId(), 1, true);
        LayoutConstraints.alignLeft(this.separatorView.getId(), this.iconView.getId(), 0);
        LayoutConstraints.alignRight(this.separatorView.getId(), textField.getId(), 0);
        // The separator spans from the icon's left to the field's right, 11 below the field.
        LayoutConstraints.placeBelow(this.separatorView.getId(), textField.getId(), 11);

        LayoutConstraints.applyTo(this.textFieldsContainer);

        textFields.add(textField);

        LayoutConstraints.clone(this.containerView);
        // Re-applies the message gap, 20 when a message exists and 0 otherwise, now that the
        // container has content.
        LayoutConstraints.placeBelow(this.textFieldsContainer.getId(), this.messageLabel.getId(), message != null ? 20 : 0);
        LayoutConstraints.applyTo(this.containerView);
        listener.onTextFieldAdded(textField);

        this.textFields = textFields;
    }

    public void hide() {
        // Over 150 ms the backdrop goes from the modal colour to transparent while the box scales
        // from 1 to 0.1 and fades from 1 to 0.
        ObjectAnimator backgroundColorAnimator = ObjectAnimator.ofObject(popupHost.getContentView(), "backgroundColor", new ArgbEvaluator(), ToastUtils.getColor(R.color.modal_background_color), Color.TRANSPARENT);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.containerView, "scaleX", 1, 0.1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.containerView, "scaleY", 1, 0.1f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.containerView, "alpha", 1, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(backgroundColorAnimator, scaleXAnimator, scaleYAnimator, alphaAnimator);
        set.setDuration(150);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // The popup is removed only once the shrink finishes; a cancelled set also reports
                // end, so it is dismissed then as well.
                popupHost.dismiss();
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {

            }
        });
        set.start();
    }

    public void show() {
        // Posting runs the task later on the UI thread; AlertShowAnimationTask receives this alert
        // and the content view and does the showing. AppRuntime.activity.contentView must be set.
        AppRuntime.activity.contentView.post(new AlertShowAnimationTask(this, AppRuntime.activity.contentView));
    }

    public List<ButtonOption> getButtonOptions() {
        return buttonOptions;
    }

    public String getMessage() {
        return message;
    }

    public List<TKTextField> getTextFields() {
        return textFields;
    }

    public String getTitle() {
        return title;
    }

    // Consumes touches on the dialog box so they do not dismiss the alert.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.getRawY();
        event.getAction();
        return true;
    }

    /**
     * Calls hide for every event this outer view receives, then returns whatever the superclass
     * handling decides.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hide();
        return super.onTouchEvent(event);
    }

    /**
     * Removes the previously built buttons from the box, then creates one per option, tagged with
     * its index and wired to AlertButtonClickListener.
     */
    public void setButtonOptions(List<ButtonOption> buttonOptions) {
        this.buttonOptions = buttonOptions;

        if (this.buttons != null) {
            for (TKButton button : this.buttons) {
                this.containerView.removeView(button);
            }
        }

        // yellowFins collects the new buttons and becomes this.buttons.
        List<TKButton> yellowFins = new ArrayList<>();
        for (int idx = 0; idx < this.buttonOptions.size(); ++idx) {
            ButtonOption option = this.buttonOptions.get(idx);
            TKButton button = new TKButton(getContext());
            this.containerView.addView(button);
            yellowFins.add(button);

            button.setTag(idx);
            button.getLayer().setCornerRadius(3);
            button.setFont(DpValue.ofPx(16));

            button.setTitleForState(option.title, ControlState.Normal);

            button.addActionHandler(this, new AlertButtonClickListener(this), ControlEvent.TouchUpInside);

            // A null style throws here, as a switch on a null enum does; only Cancel buttons get
            // the theme style applied.
            switch (option.style) {
                case Default:
                    button.setTitleColorForState(Color.WHITE, ControlState.Normal);
                    // Default buttons get white titles over a gradient layer.
                    button.getLayer().setGradient();
                    break;
                case Cancel:
                    button.setTitleColorForState(ToastUtils.getColor(R.color.text_primary), ControlState.Normal);
                    button.setBackgroundColorForState(Color.parseColor("#F4F5F9"), ControlState.Normal);

                    this.applyThemeStyleToView(button, "components.core.alertView.button");
                    break;
            }

            LayoutConstraints.clone(this.containerView);
            // Each button is 43 high with a 10 gap, hence 13 + idx*53 below the text-field
            // container: idx 0 at 13, idx 1 at 66, idx 2 at 119.
            LayoutConstraints.placeBelow(button.getId(), this.textFieldsContainer.getId(), 13 + idx * 53);
            LayoutConstraints.setWidth(button.getId(), 240, false);
            LayoutConstraints.centerHorizontally(button.getId(), 0);
            LayoutConstraints.setHeight(button.getId(), 43, false);
            // Only the last button is tied to the box bottom, 20 above it, which closes the
            // vertical chain and sets the box height.
            if (idx == this.buttonOptions.size() - 1) {
                LayoutConstraints.alignBottom(button.getId(), 0, 20, false);
            }
            LayoutConstraints.applyTo(this.containerView);

            this.buttons = yellowFins;
        }
    }

    /**
     * Shows or hides the close button and the icon and separator of the latest text-field row; a
     * true value also gives the close button its icon and an AlertCloseClickListener.
     */
    public void setEditable(boolean editable) {
        if (iconView != null) {
            iconView.setVisibility(editable ? View.VISIBLE : View.GONE);
        }
        if (this.separatorView != null) {
            this.separatorView.setHidden(!editable);
        }
        this.editButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        if (editable) {
            this.editButton.setImageForState(R.drawable.icon_close, ControlState.Normal);
            this.editButton.addActionHandler(this, new AlertCloseClickListener(this), ControlEvent.TouchUpInside);
        }
    }

    /**
     * One action button: title and style shape its look, callback is its action, and enabled
     * starts out true.
     */
    public static class ButtonOption {
        public boolean enabled;
        public AlertCallback callback;
        public ButtonStyle style;
        public String title;

        public ButtonOption(String title, ButtonStyle style, AlertCallback callback) {
            this.title = title;
            this.style = style;
            this.callback = callback;
            this.enabled = true;
        }
    }

    public interface AlertCallback {
        void onAction();
    }

    public interface TextFieldListener {
        void onTextFieldAdded(TKTextField textField);
    }

    /**
     * Default draws a gradient button with white text; Cancel draws a light button with
     * primary-coloured text.
     */
    public enum ButtonStyle {
        Default,
        Cancel
    }
}
