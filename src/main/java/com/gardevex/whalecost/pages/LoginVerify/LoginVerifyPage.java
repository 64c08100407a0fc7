/*
 * Shows the SMS-code step for the mobile number passed in the launching Intent, and requests a
 * login code as soon as the layout is built. setupLayout first assembles resendControl from a
 * label and a line under it, then places it with the other views in a container inside focusSink,
 * using the shared constraintSet once per parent. Typing enables confirmButton only at six digits,
 * and taps go to LoginSubmitListener and ResendCodeListener, both built with this page. The resend
 * text and its clickability follow the CountdownTimer callbacks, and onDestroy cancels that
 * countdown's Timer and TimerTask when countdown is set.
 */
package com.gardevex.whalecost.pages.LoginVerify;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import app.util.ToastUtils;
import app.common.FormatUtils;
import app.common.SmsScene;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import layout.constraint.IntValue;
import app.ui.screen.BaseActivity;
import app.ui.textfield.TextFieldCallbacks;
import countdown.timer.CountdownTimer;
import app.api.sms.SmsApi;
import loginverify.controls.LoginSubmitListener;
import loginverify.controls.ResendCodeListener;
import loginverify.controls.SendCodeCallback;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeSend.SmsVerifyCodeSendReq;

import java.util.Timer;
import java.util.TimerTask;

public class LoginVerifyPage extends BaseActivity implements TKTextField.TextFieldDelegate, CountdownTimer.CountdownListener {

    /**
     * The label stays empty until onTick or onFinish sets its text.
     */
    public TKLabel resendLabel;
    public TKControl resendControl;
    public TKTextField codeField;
    public TKButton confirmButton;
    /**
     * Not assigned in this class; onDestroy reads it and allows it to be null.
     */
    public CountdownTimer countdown;
    /**
     * Read from the "mobile" extra. It stays null when the Intent has no extras, and is then used
     * as-is in the tips text and the code request.
     */
    public String mobile;

    @Override
    public void setupLayout() {
        super.setupLayout();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString("mobile");
        }

        TKView container = new TKView(this);
        TKLabel titleLabel = new TKLabel(this);
        TKLabel tipsLabel = new TKLabel(this);
        codeField = new TKTextField(this);
        ViewGroup underlineView = new TKView(this);
        confirmButton = new TKButton(this);
        resendControl = new TKControl(this);
        resendLabel = new TKLabel(this);
        TKView resentLabel = new TKView(this);

        // resendControl is laid out as its own small layout first, with its own clone and applyTo,
        // before it joins container.
        resendControl.addView(resendLabel);
        resendControl.addView(resentLabel);
        constraintSet.clone(resendControl);

        // resendLabel
        resendLabel.setFont(DpValue.ofPx(14.0F));
        resendLabel.setTextColor(ToastUtils.getColor(R.color.signal));
        constraintSet.topToTop(resendLabel.getId(), 0, 0, false);
        constraintSet.centerHorizontally(resendLabel.getId(), 0);

        // resendControlLine
        resentLabel.setBackgroundColor(ToastUtils.getColor(R.color.signal));
        constraintSet.setWidth(resentLabel.getId(), 0, false);
        constraintSet.setHeight(resentLabel.getId(), 1, true);
        constraintSet.startToStart(resentLabel.getId(), 0, 0);
        constraintSet.endToEnd(resentLabel.getId(), 0, 0);
        // The line sits 2 below the label and spans the full width of resendControl.
        constraintSet.topToBottom(resentLabel.getId(), resendLabel.getId(), 2);

        // resendControl
        constraintSet.startToStart(0, resendLabel.getId(), 0);
        constraintSet.endToEnd(0, resendLabel.getId(), 0);
        constraintSet.bottomToBottom(0, resentLabel.getId(), 0, false);

        // apply
        constraintSet.applyTo(resendControl);
        ResendCodeListener resendCodeListener = new ResendCodeListener(this);
        resendControl.addActionHandler(this, resendCodeListener, ControlEvent.TouchUpInside);
        // Not clickable until onFinish; each onTick also sets it back to false.
        resendControl.setClickable(false);

        container.addView(titleLabel);
        container.addView(tipsLabel);
        container.addView(codeField);
        container.addView(underlineView);
        container.addView(confirmButton);
        container.addView(resendControl);
        focusSink.addView(container);
        applyThemeStyleToView(focusSink, "pages.loginVerify.view");

        // focusSink
        constraintSet.clone(focusSink);
        constraintSet.setWidth(container.getId(), 289, false);
        constraintSet.setHeight(container.getId(), 0, false);
        constraintSet.topToTop(container.getId(), 0, 0, false);
        constraintSet.bottomToBottom(container.getId(), 0, 0, false);
        constraintSet.centerHorizontally(container.getId(), 0);
        constraintSet.applyTo(focusSink);

        // container
        constraintSet.clone(container);

        // titleLabel
        titleLabel.setText("输入验证码");
        titleLabel.setFont(DpValue.ofDp(24.0F));
        applyThemeStyleToView(titleLabel, "pages.loginVerify.titleLabel");
        constraintSet.topToTop(titleLabel.getId(), 0, 24, false);
        constraintSet.centerHorizontally(titleLabel.getId(), 0);

        // tipsLabel
        tipsLabel.setText(String.format("已发送 6 位验证码至 +86 %s", mobile));
        tipsLabel.setFont(DpValue.ofPx(15.0F));
        applyThemeStyleToView(tipsLabel, "pages.loginVerify.tipsLabel");
        constraintSet.topToBottom(tipsLabel.getId(), titleLabel.getId(), 42);
        constraintSet.startToStart(tipsLabel.getId(), 0, 0);

        // codeField
        codeField.setDelegate(this);
        codeField.setFont(DpValue.ofDp(24.0F));
        applyThemeStyleToView(codeField, "pages.loginVerify.verifyCodeTextField");
        codeField.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        codeField.setInputType(InputType.TYPE_CLASS_NUMBER);
        constraintSet.setWidth(codeField.getId(), 0, false);
        constraintSet.setHeight(codeField.getId(), 54, false);
        constraintSet.topToBottom(codeField.getId(), tipsLabel.getId(), 0);
        // Start and end are tied to tipsLabel, so the field is as wide as the tips text.
        constraintSet.startToStart(codeField.getId(), tipsLabel.getId(), 0);
        constraintSet.endToEnd(codeField.getId(), tipsLabel.getId(), 0);

        // underlineView
        applyThemeStyleToView(underlineView, "pages.loginVerify.bottomLineView");
        constraintSet.setWidth(underlineView.getId(), 0, false);
        constraintSet.setHeight(underlineView.getId(), 1, false);
        // The line's bottom is aligned with the field's bottom, so it overlaps the field's last
        // pixel row; confirmButton's 24 gap is measured from it.
        constraintSet.bottomToBottom(underlineView.getId(), codeField.getId(), 0, false);
        constraintSet.startToStart(underlineView.getId(), 0, 0);
        constraintSet.endToEnd(underlineView.getId(), 0, 0);

        // confirmButton
        confirmButton.setFont(DpValue.ofDp(18.0F));
        confirmButton.getLayer().setCornerRadius(3.0F);
        confirmButton.setTitleForState("确定", ControlState.Normal);
        confirmButton.setTitleColorForState(Color.WHITE, ControlState.Normal);
        LoginSubmitListener submitCodeListener = new LoginSubmitListener(this);
        confirmButton.addActionHandler(this, submitCodeListener, ControlEvent.TouchUpInside);
        applyThemeStyleToView(confirmButton, "pages.loginVerify.confirmButton");
        confirmButton.getLayer().setGradient();
        constraintSet.setWidth(confirmButton.getId(), 0, false);
        constraintSet.setHeight(confirmButton.getId(), 49, false);
        constraintSet.topToBottom(confirmButton.getId(), underlineView.getId(), 24);
        constraintSet.startToStart(confirmButton.getId(), 0, 0);
        constraintSet.endToEnd(confirmButton.getId(), 0, 0);

        // resendControl
        constraintSet.centerHorizontally(resendControl.getId(), 0);
        constraintSet.topToBottom(resendControl.getId(), confirmButton.getId(), 22);

        // apply
        constraintSet.applyTo(container);

        // Disabled until onTextEdited sees exactly six digits.
        confirmButton.setEnabled(false);
        // The code is sent only after every view exists, including resendLabel and resendControl,
        // which the countdown callbacks update.
        requestVerifyCode();
    }

    public void requestVerifyCode() {
        SmsVerifyCodeSendReq req = new SmsVerifyCodeSendReq();
        req.setMobile(mobile);
        req.setOpType(SmsScene.Login);
        // The response is handled by SendCodeCallback, which is given this page.
        new SmsApi().sendVerifyCode(req, true, new SendCodeCallback(this), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is copied into a local before the null checks. Timer and TimerTask are each
        // cancelled only when they are non-null, so a countdown that never created them is left
        // alone.
        CountdownTimer countdown = this.countdown;
        if (countdown != null) {
            Timer timer = countdown.timer;
            if (timer != null) {
                timer.cancel();
            }
            TimerTask task = countdown.task;
            if (task != null) {
                task.cancel();
            }
        }
    }

    // region text field
    @Override
    public void onFocusGained(TKTextField textField) {
        TextFieldCallbacks.beginEditing(this, textField);
    }

    @Override
    public void onFocusLost(TKTextField textField) {
        TextFieldCallbacks.endEditing(this, textField);
    }

    @Override
    public void onTextEdited(TKTextField textField, IntValue cursorLocation, String newText) {
        String txt = textField.getTxt();
        // The text is read back from the field. If isNumericWithinLength accepts it with a limit
        // of 6, the button is enabled only at length 6: "12345" leaves it disabled and "123456"
        // enables it. Otherwise newText is written into the field and the button state is
        // unchanged.
        if (FormatUtils.isNumericWithinLength(txt, 6)) {
            confirmButton.setEnabled(txt.length() == 6);
        } else {
            textField.setTxt(newText);
        }
    }
    // endregion

    // region countdown timer
    @Override
    public void onTick(CountdownTimer timer) {
        // refresh left time
        resendLabel.setText("重新获取 " + timer.remaining / 1000L + " s");
        // Reset on every tick, so taps during the countdown never reach ResendCodeListener.
        resendControl.setClickable(false);
    }

    @Override
    public void onFinish(CountdownTimer timer) {
        resendLabel.setText("重新获取验证码");
        // The only place resendControl becomes tappable, once the countdown finishes.
        resendControl.setClickable(true);
    }
    // endregion
}
