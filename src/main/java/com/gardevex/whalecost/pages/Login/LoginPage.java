/*
 * Builds the phone-number login screen and enables its verify-code button only for a well-formed
 * mobile number. setupLayout creates every view, puts them in a container inside focusSink, then
 * reuses the shared constraintSet twice: cloned from focusSink to place the container, then from
 * the container to place its children, each time ending with applyTo. Button taps go to listener
 * objects built with this page, and the page exposes mobileField, verifyCodeButton, agreeButton
 * and agreed as public fields. While started, the page is registered on the default EventBus so an
 * AccountChangedEvent closes it. Taps on the two links in the agreement text open a WebPage.
 */
package com.gardevex.whalecost.pages.Login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.FormatUtils;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpPoint;
import layout.constraint.DpValue;
import layout.constraint.IntValue;
import app.ui.screen.BaseActivity;
import app.ui.textfield.TextFieldCallbacks;
import app.ui.textview.TextViewCallbacks;
import base.kit.app.event.AccountChangedEvent;
import login.controls.AgreementToggleListener;
import login.controls.LoginBackListener;
import login.controls.LoginNextListener;
import login.controls.WechatLoginListener;
import app.callback.AppUtils;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.components.core.TextView.TKTextView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.pages.Web.WebPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.regex.Pattern;

public class LoginPage extends BaseActivity implements TKTextField.TextFieldDelegate, TKTextView.TextViewDelegate {

    /**
     * Its delegate is this page, so every edit comes back through onTextEdited.
     */
    public TKTextField mobileField;
    /**
     * Disabled at the end of setupLayout; only onTextEdited turns it back on, when the whole field
     * text matches the mobile pattern.
     */
    public TKButton verifyCodeButton;
    public TKButton agreeButton;
    /**
     * Boxed Boolean set to false in setupLayout together with the unselected agreeButton; it is
     * null until setupLayout runs.
     */
    public Boolean agreed;

    @Override
    public void setupLayout() {
        super.setupLayout();

        hideBackButton();

        TKView container = new TKView(this);
        TKLabel loginTitleLabel = new TKLabel(this);
        TKLabel mobileTitleLabel = new TKLabel(this);
        TKLabel countryCodeLabel = new TKLabel(this);
        mobileField = new TKTextField(this);
        ViewGroup underlineView = new TKView(this);
        verifyCodeButton = new TKButton(this);
        TKLabel tipsLabel = new TKLabel(this);
        TKLabel wechatTipsLabel = new TKLabel(this);
        TKButton wechatLoginButton = new TKButton(this);
        agreeButton = new TKButton(this);
        TKTextView agreementLabel = new TKTextView(this);

        // agreementLabel
        agreementLabel.setBackgroundColor(Color.TRANSPARENT);
        agreementLabel.setFont(DpValue.ofPx(12.0F));
        // The span offsets below index into this exact 22-character string. The registration link
        // covers 11–15 (its four characters plus the space after them), the privacy link covers
        // 18–21, and the colour covers 0–21. Changing the wording means recomputing all three
        // ranges and the offsets checked in LinkSpan.onClick.
        String label = "我已阅读并同意示例通 注册协议 和 隐私协议";
        SpannableStringBuilder builder = new SpannableStringBuilder(label);
        LinkSpan registrationSpan = new LinkSpan();
        // Both links use the same LinkSpan class, and onClick tells them apart only by this start
        // offset of 11.
        builder.setSpan(registrationSpan, 11, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        LinkSpan privacyPolicy = new LinkSpan();
        builder.setSpan(privacyPolicy, 18, 22, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#B6BDD3"));
        // The colour span covers the whole string, including both link ranges.
        builder.setSpan(colorSpan, 0, 22, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        agreementLabel.setText(builder);
        // LinkMovementMethod routes taps to the ClickableSpan objects; without it the spans draw
        // but onClick never runs.
        agreementLabel.setMovementMethod(LinkMovementMethod.getInstance());
        agreementLabel.setFocusable(false);
        // A transparent highlight hides the background LinkMovementMethod draws behind a pressed
        // span.
        agreementLabel.setHighlightColor(Color.TRANSPARENT);


        container.addView(loginTitleLabel);
        container.addView(mobileTitleLabel);
        container.addView(mobileField);
        // The id is set before any constraint below refers to mobileField.getId(), because
        // countryCodeLabel and underlineView are positioned against it.
        mobileField.setId(View.generateViewId());
        container.addView(countryCodeLabel);
        container.addView(underlineView);
        container.addView(verifyCodeButton);
        container.addView(tipsLabel);

        container.addView(agreeButton);
        container.addView(agreementLabel);

        container.addView(wechatLoginButton);
        container.addView(wechatTipsLabel);

        focusSink.addView(container);
        applyThemeStyleToView(focusSink, "pages.login.view");

        // navigation button
        TKBarButtonItem barButtonItem = new TKBarButtonItem(this);
        barButtonItem.setImageForState(R.drawable.ic_go_back, ControlState.Normal);
        LoginBackListener iAmListener = new LoginBackListener(this);
        // Back-button taps go to LoginBackListener, built with this page.
        barButtonItem.addActionHandler(this, iAmListener, ControlEvent.TouchUpInside);
        navigationBar.addLeftBarButtonItemWithOptions(barButtonItem, 15, new DpPoint(44.0F, 44.0F));


        // focusSink
        constraintSet.clone(focusSink);
        // The container is 289 wide, centred, and pinned to both the top and bottom of focusSink.
        // That lets the bottom-anchored agreement row and WeChat row sit at the lower edge of the
        // screen.
        constraintSet.setWidth(container.getId(), 289, false);
        constraintSet.setHeight(container.getId(), 0, false);
        constraintSet.centerHorizontally(container.getId(), 0);
        constraintSet.topToTop(container.getId(), 0, 0, false);
        constraintSet.bottomToBottom(container.getId(), 0, 0, false);
        constraintSet.applyTo(focusSink);

        // container
        constraintSet.clone(container);

        // loginTitleLabel
        loginTitleLabel.setText("登录");
        loginTitleLabel.setFont(DpValue.ofDp(24.0F));
        applyThemeStyleToView(loginTitleLabel, "pages.login.loginTitleLabel");
        constraintSet.topToTop(loginTitleLabel.getId(), 0, 66, false);
        constraintSet.centerHorizontally(loginTitleLabel.getId(), 0);

        // mobileTitleLabel
        mobileTitleLabel.setText("手机号");
        mobileTitleLabel.setFont(DpValue.ofPx(15.0F));
        applyThemeStyleToView(mobileTitleLabel, "pages.login.mobileTitleLabel");
        // The form runs top-down: the title, then this caption 41 below it, then mobileField, the
        // underline, the verify button and the tips label, each anchored to the bottom of the view
        // above.
        constraintSet.topToBottom(mobileTitleLabel.getId(), loginTitleLabel.getId(), 41);
        constraintSet.startToStart(mobileTitleLabel.getId(), 0, 0);

        // countryCodeLabel
        countryCodeLabel.setText("+86");
        countryCodeLabel.setFont(DpValue.ofPx(18.0F));
        applyThemeStyleToView(countryCodeLabel, "pages.login.countryCodeLabel");
        // Keeps "+86" on the field's vertical centre. The field starts 9 after this label's end,
        // so the label's width decides where typing begins.
        constraintSet.centerVertically(countryCodeLabel.getId(), mobileField.getId());
        constraintSet.startToStart(countryCodeLabel.getId(), 0, 0);

        // mobileField
        mobileField.setDelegate(this);
        mobileField.setFont(DpValue.ofDp(24.0F));
        mobileField.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        // A number keypad appears, but onTextEdited still checks the text itself.
        mobileField.setInputType(InputType.TYPE_CLASS_NUMBER);
        applyThemeStyleToView(mobileField, "pages.login.mobileTextField");
        // Width 0, with start and end both constrained, makes the field span from countryCodeLabel
        // to the container's end.
        constraintSet.setWidth(mobileField.getId(), 0, false);
        constraintSet.setHeight(mobileField.getId(), 54, false);
        constraintSet.topToBottom(mobileField.getId(), mobileTitleLabel.getId(), 0);
        constraintSet.startToEnd(mobileField.getId(), countryCodeLabel.getId(), 9);
        constraintSet.endToEnd(mobileField.getId(), 0, 0);

        // underlineView
        applyThemeStyleToView(underlineView, "pages.login.underlineView");
        constraintSet.setWidth(underlineView.getId(), 0, false);
        constraintSet.setHeight(underlineView.getId(), 1, true);
        // The underline starts at the container's start rather than at the field, so it also runs
        // under "+86".
        constraintSet.startToStart(underlineView.getId(), 0, 0);
        constraintSet.endToEnd(underlineView.getId(), 0, 0);
        constraintSet.topToBottom(underlineView.getId(), mobileField.getId(), 0);

        // verifyCodeButton
        verifyCodeButton.setFont(DpValue.ofDp(18.0F));
        verifyCodeButton.getLayer().setCornerRadius(3.0F);
        verifyCodeButton.setTitleForState("获取验证码", ControlState.Normal);
        verifyCodeButton.setTitleColorForState(Color.WHITE, ControlState.Normal);
        verifyCodeButton.getLayer().setGradient();
        applyThemeStyleToView(verifyCodeButton, "pages.login.getVerifyCodeButton");
        LoginNextListener getVerifyCodeListener = new LoginNextListener(this);
        // Taps on the enabled button go to LoginNextListener, built with this page.
        verifyCodeButton.addActionHandler(this, getVerifyCodeListener, ControlEvent.TouchUpInside);

        constraintSet.setWidth(verifyCodeButton.getId(), 0, false);
        constraintSet.setHeight(verifyCodeButton.getId(), 49, false);
        constraintSet.topToBottom(verifyCodeButton.getId(), underlineView.getId(), 24);
        // Start and end are tied to underlineView, so the button is exactly as wide as the
        // underline.
        constraintSet.startToStart(verifyCodeButton.getId(), underlineView.getId(), 0);
        constraintSet.endToEnd(verifyCodeButton.getId(), underlineView.getId(), 0);

        // tipsLabel
        tipsLabel.setText("未注册手机验证后自动登录");
        tipsLabel.setFont(DpValue.ofPx(13.0F));
        applyThemeStyleToView(tipsLabel, "pages.login.tipsLabel");
        constraintSet.topToBottom(tipsLabel.getId(), verifyCodeButton.getId(), 24);
        constraintSet.centerHorizontally(tipsLabel.getId(), 0);

        // agreeButton
        agreeButton.setSelected(false);
        agreed = false;
        agreeButton.setImageForState(R.drawable.ic_circle, ControlState.Normal);
        agreeButton.setImageForState(R.drawable.ic_agree, ControlState.Selected);
        AgreementToggleListener agreementToggleListener = new AgreementToggleListener(this);
        agreeButton.addActionHandler(this, agreementToggleListener, ControlEvent.TouchUpInside);
        constraintSet.setWidth(agreeButton.getId(), 20, false);
        constraintSet.setHeight(agreeButton.getId(), 20, false);
        constraintSet.startToStart(agreeButton.getId(), 0, 0);
        // The agreement row sits 29 above the container's bottom. agreementLabel is centred on
        // this button, and the WeChat button and its caption stack upward from the label, so
        // moving this row moves the whole lower group.
        constraintSet.bottomToBottom(agreeButton.getId(), 0, 29, false);

        constraintSet.centerVertically(agreementLabel.getId(), agreeButton.getId());
        constraintSet.startToEnd(agreementLabel.getId(), agreeButton.getId(), 5);
        constraintSet.endToEnd(agreementLabel.getId(), 0, 0);

        // wechatLoginButton
        wechatLoginButton.setImageForState(R.drawable.ic_wechat, ControlState.Normal);
        WechatLoginListener wxLoginListener = new WechatLoginListener(this);
        wechatLoginButton.addActionHandler(this, wxLoginListener, ControlEvent.TouchUpInside);
        constraintSet.setWidth(wechatLoginButton.getId(), 49, false);
        constraintSet.setHeight(wechatLoginButton.getId(), 49, false);
        constraintSet.centerHorizontally(wechatLoginButton.getId(), 0);
        // The WeChat button's bottom is aligned with the agreement label's bottom, offset 44,
        // which places it 44 above the label.
        constraintSet.bottomToBottom(wechatLoginButton.getId(), agreementLabel.getId(), 44, false);

        // wechatTipsLabel
        wechatTipsLabel.setText("- 微信一键登录 -");
        wechatTipsLabel.setFont(DpValue.ofPx(13.0F));
        applyThemeStyleToView(wechatTipsLabel, "pages.login.wechatTitleLabel");
        // The caption's bottom sits 28 above the WeChat button's top.
        constraintSet.bottomToTop(wechatTipsLabel.getId(), wechatLoginButton.getId(), 28, false);
        constraintSet.centerHorizontally(wechatTipsLabel.getId(), 0);

        // apply
        constraintSet.applyTo(container);

        // The button starts disabled because the field starts empty.
        verifyCodeButton.setEnabled(false);
    }

    /**
     * Delivered on the main thread, so finishing the activity here runs on the UI thread. The
     * event only arrives while the page is registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didAccountChanged(AccountChangedEvent event) {
        finishWithTransition();
        AppUtils.fetchInterests();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 10 from any activity this page launched closes the page as well; any
        // other code leaves it open.
        if (resultCode == 10) {
            finishWithTransition();
        }
    }

    // region event bus
    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the subscription is active only while the page
        // is started and is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    // endregion

    // region text field
    @Override
    public void onFocusLost(TKTextView textView) {
        // The TKTextView callbacks only forward to TextViewCallbacks with this page.
        TextViewCallbacks.endEditing(this, textView);
    }

    @Override
    public void onTextChanged2(TKTextView textView, IntValue cursorLocation, String newText) {
        TextViewCallbacks.updateText(this, textView, cursorLocation, newText);
    }

    @Override
    public void onTextEdited(TKTextField textField, IntValue cursorLocation, String newText) {
        String txt = textField.getTxt();
        // The text is read back from the field rather than from newText. If isNumericWithinLength
        // accepts it with a limit of 11, the button is enabled only when the entire text is 11
        // digits starting with 1 and a second digit from 3 to 8. Ten digits, or a second digit of
        // 2 or 9, leave the button disabled.
        if (FormatUtils.isNumericWithinLength(txt, 11)) {
            boolean matchMobileRegex = Pattern.matches("^1[345678]\\d{9}$", txt);
            verifyCodeButton.setEnabled(matchMobileRegex);
        } else {
            // When the check fails, newText is written into the field instead, and the button
            // keeps its previous enabled state.
            textField.setTxt(newText);
        }
    }

    @Override
    public void onFocusGained(TKTextField textField) {
        TextFieldCallbacks.beginEditing(this, textField);
    }

    @Override
    public void onFocusLost(TKTextField textField) {
        TextFieldCallbacks.endEditing(this, textField);
    }

    @Override
    public void onFocusGained(TKTextView textView) {
        TextViewCallbacks.beginEditing(this, textView);
    }
    // endregion

    public class LinkSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            // The span is set only on agreementLabel, so the clicked view is that TextView.
            TextView text = (TextView) view;
            String url = null;
            if (text.getText() instanceof Spanned) {
                Spanned spanned = (Spanned) text.getText();
                // The tapped span is identified by where it starts in the text: 11 means the
                // registration link and 18 the privacy link, matching the setSpan calls in
                // setupLayout. Any other start leaves url null, and nothing opens.
                int offset = spanned.getSpanStart(this);
                if (offset == 11) {
                    url = "https://www.ledger-app.example/agreement";
                } else if (offset == 18) {
                    url = "https://www.ledger-app.example/privacy";
                }
            } else {
                return;
            }
            if (url != null) {
                Bundle bundle = new Bundle();
                bundle.putString("externalLink", url);
                // The link is passed to WebPage under the "externalLink" key. It is launched for a
                // result, so onActivityResult sees the code WebPage returns.
                launchActivityForResult(WebPage.class, bundle);
            }
        }

    }
}
