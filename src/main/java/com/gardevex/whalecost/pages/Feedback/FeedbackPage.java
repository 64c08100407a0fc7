/*
 * Lets the user type free-text feedback of up to 300 characters in a text view, under a navigation
 * bar with cancel and submit buttons. setupLayout builds the bar, the text view and a character
 * counter, makes this page the text view's delegate, and registers a soft-keyboard listener that
 * onDestroy unregisters. The focus callbacks and onTextChanged2 share hasUserInput. The first
 * focus gain clears the text, and losing focus with empty text resets the flag. Each text change
 * trims to maxLength, enables submit only for non-empty text and refreshes the counter.
 */
package com.gardevex.whalecost.pages.Feedback;

import android.graphics.Color;

import androidx.annotation.NonNull;

import app.common.FormatUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import layout.constraint.IntValue;
import app.ui.screen.BaseActivity;
import app.ui.page.feature.feedback.CancelClickListener;
import app.ui.page.feature.feedback.ConfirmClickListener;
import app.ui.page.feature.feedback.FeedbackProgressListener;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.TextView.TKTextView;

public class FeedbackPage extends BaseActivity implements TKTextView.TextViewDelegate {

    public TKBarButtonItem confirmButton;
    /**
     * Upper bound on feedback length, used both to trim input in onTextChanged2 and as the number
     * after the slash in the counter text.
     */
    static public final int maxLength = 300;

    // 标记用户是否输入过意见反馈
    public boolean hasUserInput;
    public TKLabel wordsLimitLabel;
    public TKTextView feedbackTextView;

    /**
     * Setting the flag here, before any typing, is what lets updateWordsLimitLabel start reporting
     * the real length from the next change on.
     */
    @Override
    public void onFocusGained(@NonNull TKTextView textView) {
        // 当获得焦点值，如果用户之前没输入过意见反馈，则清空默认文字
        if (!hasUserInput) {
            feedbackTextView.setTxt("");
            hasUserInput = true;
        }
    }
    /**
     * Only an empty text view resets the flag, so the next focus gain clears again; non-empty text
     * keeps it true across later focus changes.
     */
    @Override
    public void onFocusLost(@NonNull TKTextView textView) {
        // 当失去焦点时，如果用户没有输入过意见反馈，则设为默认环境
        if (FormatUtils.isEmpty(feedbackTextView.getTxt())) {
            hasUserInput = false;
        }
    }

    @Override
    public void onTextChanged2(@NonNull TKTextView tv, @NonNull IntValue action, @NonNull String s) {
        boolean pass = false;
        // 限制输入字数
        if (tv.getTxt().length() > maxLength) {
            // Keeps the first maxLength characters: pasting 350 characters leaves characters 0 to
            // 299, and the length check below then sees 300.
            tv.setTxt(tv.getTxt().substring(0, maxLength));
        }
        // Submit is enabled only when text remains after trimming; clearing the view disables it
        // again.
        if (tv.getTxt().length() > 0) {
            pass = true;
        }
        confirmButton.setEnabled(pass);

        // 更新字数限制 label
        updateWordsLimitLabel();
    }

    // 更新字数限制 label
    public final void updateWordsLimitLabel() {
        // The counter reads 0 until the view has gained focus, whatever it holds; after focus, 12
        // typed characters show as 12/300 followed by the unit suffix.
        int currentLength = 0;
        if (hasUserInput) {
            currentLength = feedbackTextView.getTxt().length();
        }
        wordsLimitLabel.setText(currentLength + "/" + maxLength + "字");
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration at the end of setupLayout, so the keyboard listener is
        // removed when the page is destroyed.
        super.onDestroy();
        // 移除软件盘变化监听
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
    }

    @Override
    public void setupLayout() {
        super.setupLayout();

        // 设置 naigationBar
        navigationBar.setTitle("意见反馈");
        hideBackButton();

        // 取消按钮
        TKBarButtonItem cancelBarButtonItem = new TKBarButtonItem(this);
        cancelBarButtonItem.titles.put(ControlState.Normal.getValue(), "取消");
        cancelBarButtonItem.updateTitle();
        cancelBarButtonItem.setFont(DpValue.ofPx(16));
        cancelBarButtonItem.addActionHandler(this, new CancelClickListener(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(cancelBarButtonItem, "pages.feedback.cancelButton");
        navigationBar.addLeftBarButtonItemWithOptions(cancelBarButtonItem, 0xf, null);

        // 设置右按钮
        confirmButton = new TKBarButtonItem(this);
        confirmButton.titles.put(ControlState.Normal.getValue(), "提交");
        confirmButton.updateTitle();
        confirmButton.setFont(DpValue.ofPx(16));
        confirmButton.addActionHandler(this, new ConfirmClickListener(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(confirmButton, "pages.feedback.confirmButton");
        navigationBar.addRightBarButtonItem(confirmButton);
        // Starts disabled because the text view is empty; onTextChanged2 is the only other place
        // in this page that changes this state.
        confirmButton.setEnabled(false);

        // 建立 label
        wordsLimitLabel = new TKLabel(this);

        // 建立 textView
        feedbackTextView = new TKTextView(this);

        // Both views must be children of focusSink before constraintSet.clone(focusSink) so the
        // cloned set contains their ids; applyTo at the end commits the constraints.
        focusSink.addView(wordsLimitLabel);
        focusSink.addView(feedbackTextView);

        applyThemeStyleToView(focusSink, "pages.feedback.view");

        constraintSet.clone(focusSink);

        // 建立 TKTextView
        feedbackTextView.setPlaceholder("写下您对我们的意见和建议，以便我们能够更好地为您提供服务~");
        feedbackTextView.setPadding(0, 16, 0, 16);
        feedbackTextView.setBackgroundColor(Color.TRANSPARENT);
        feedbackTextView.setFont(DpValue.ofPx(16));
        // The delegate is set only after confirmButton exists, since onTextChanged2 calls
        // confirmButton.setEnabled.
        feedbackTextView.setDelegate(this);

        applyThemeStyleToView(feedbackTextView, "pages.feedback.feedbackTextView");

        // 设置约束
        constraintSet.setWidth(feedbackTextView.getId(), 0, false);
        constraintSet.setHeight(feedbackTextView.getId(), 0, false);
        constraintSet.alignLeft(feedbackTextView.getId(), 0, 12);
        constraintSet.alignRight(feedbackTextView.getId(), 0, 12);

        constraintSet.alignTop(feedbackTextView.getId(), 0, 0, false);
        constraintSet.alignBottom(feedbackTextView.getId(), 0, 0, false);

        // 字数限制 label
        wordsLimitLabel.setFont(DpValue.ofPx(14));
        // With hasUserInput still false this first shows 0 over maxLength, before the theme style
        // for the label is applied.
        updateWordsLimitLabel();
        applyThemeStyleToView(wordsLimitLabel, "pages.feedback.wordsLimitLabel");

        // 设置约束
        constraintSet.alignRight(wordsLimitLabel.getId(), 0, 16);
        constraintSet.alignBottom(wordsLimitLabel.getId(), 0, 16, false);


        constraintSet.applyTo(focusSink);

        // 监听软件盘变化
        KeyboardUtils.registerSoftInputChangedListener(this, new FeedbackProgressListener(this));
    }
}
