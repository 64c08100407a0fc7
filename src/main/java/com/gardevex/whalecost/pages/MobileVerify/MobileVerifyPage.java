/*
 * Asks the user to confirm the account's current mobile number with a six-digit SMS code. The page
 * builds a grouped table with one section and two rows. Row 0 shows the mobile number stored in
 * AccountManager. Row 1 holds the code field, the send-code button and a countdown label that
 * share the same right-hand slot. configureCell creates those row views and stores them in the
 * public fields, so the text-field and countdown callbacks act on whatever views the latest
 * configure pass produced. The confirm button in the navigation bar starts disabled, and
 * onTextEdited is the only place in this class that can enable it.
 */
package com.gardevex.whalecost.pages.MobileVerify;

import android.view.View;

import androidx.annotation.NonNull;

import app.ui.screen.BaseActivity;
import countdown.timer.CountdownTimer;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import layout.constraint.IntValue;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;
import app.ui.textfield.TextFieldCallbacks;
import app.mobileverify.SendSmsClick;
import app.mobileverify.VerifyCodeClick;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.account.AccountManager;

public class MobileVerifyPage extends BaseActivity implements
        TKTableView.TableViewDataSource,
        TKTableView.TableViewDelegate,
        CountdownTimer.CountdownListener,
        TKTextField.TextFieldDelegate {

    /**
     * Created in configureCell for row 1 and null until then; onTick writes its text and onFinish
     * hides it.
     */
    public TKLabel countdownLabel;
    public CountdownTimer countdownTimer;
    /**
     * Shares the right-hand slot with countdownLabel; onFinish makes it visible again once the
     * countdown ends.
     */
    public TKButton getCodeButton;
    /**
     * Created in configureCell for row 0 and filled with the current account's mobile number.
     */
    public TKLabel mobileLabel;
    /**
     * Created in configureCell for row 1 with this page as its delegate, so edits reach
     * onTextEdited.
     */
    public TKTextField verifyCodeField;
    /**
     * Built in setupLayout and placed on the right of the navigation bar.
     */
    public TKBarButtonItem confirmButton;

    /**
     * Restores the idle state of row 1. The countdown label and the send-code button sit in the
     * same right-aligned slot, so exactly one of them is shown at a time. Both fields must already
     * have been set by configureCell when the timer finishes.
     */
    @Override
    public void onFinish(CountdownTimer countdownTimer2) {
        this.countdownLabel.setVisibility(View.GONE);
        this.getCodeButton.setVisibility(View.VISIBLE);
    }

    /**
     * An edit is kept only while FormatUtils.isNumericWithinLength accepts the new text for a
     * limit of 6; otherwise the field is reset to str. The button is enabled only at exactly six
     * characters, so "12345" leaves it disabled and "123456" enables it.
     */
    @Override
    public void onTextEdited(TKTextField tKTextField, IntValue intValue, String str) {
        String txt = tKTextField.getTxt();
        if (FormatUtils.isNumericWithinLength(txt, 6)) {
            this.confirmButton.setEnabled(txt.length() == 6);
        } else {
            tKTextField.setTxt(str);
        }
    }

    @Override
    public void setupLayout() {
        super.setupLayout();
        this.navigationBar.setTitle("验证旧手机号");
        TKBarButtonItem tKBarButtonItem = new TKBarButtonItem(this);
        this.confirmButton = tKBarButtonItem;
        tKBarButtonItem.titles.put(ControlState.Normal.getValue(), "确定");
        this.confirmButton.updateLayout();
        this.confirmButton.setFont(DpValue.ofPx(16.0f));
        // VerifyCodeClick receives this page and runs on TouchUpInside.
        this.confirmButton.addActionHandler(this, new VerifyCodeClick(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(this.confirmButton, "pages.mobileVerify.confirmButton");
        this.navigationBar.addRightBarButtonItem(this.confirmButton);
        // Starts disabled; only a six-character code accepted by onTextEdited turns it on.
        this.confirmButton.setEnabled(false);
        TKTableView tKTableView = new TKTableView(this);
        this.focusSink.addView(tKTableView);
        tKTableView.setStyle(TKTableView.TableViewStyle.Grouped);
        tKTableView.setDelegate(this);
        tKTableView.setDataSource(this);
        tKTableView.setSeparatorInset(new DpRect(0, 16, 0, 0));
        applyThemeStyleToView(tKTableView, "pages.mobileVerify.tableView");
        // The set is cloned after the table is added to focusSink, so the clone includes it.
        // applyTo then commits the fillParent constraint.
        this.constraintSet.clone(this.focusSink);
        this.constraintSet.fillParent(tKTableView.getId(), 0);
        this.constraintSet.applyTo(this.focusSink);
    }

    @Override
    public void onTick(CountdownTimer countdownTimer) {
        // remaining / 1000L is integer division and truncates, so 59999 shows 59 and anything
        // below 1000 shows 0.
        this.countdownLabel.setText("重新获取 " + countdownTimer.remaining / 1000L + " s");
    }

    @Override
    public int numberOfRows(TKTableView tKTableView, int i2) {
        // Fixed count of two: row 0 is the mobile number and row 1 is code entry, the only two
        // values configureCell handles.
        return 2;
    }

    @Override
    public int numberOfSections(TKTableView tKTableView) {
        return 1;
    }

    // Each row gets its own cell type.
    @Override
    public int cellType(TKTableView tKTableView, IntRange intRange) {
        // This is the same intRange.length value that configureCell switches on.
        return intRange.length;
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tKTableView, int i2) {
        return new TableCellViewHolder(this);
    }

    @Override
    public int heightForHeader(TKTableView tKTableView, int i2) {
        // Only section 0 gets a gap of 10 above it; numberOfSections returns 1 anyway.
        return i2 == 0 ? 10 : 0;
    }

    @Override
    public int heightForRow(TKTableView tKTableView, IntRange intRange) {
        // Both rows use a fixed height of 55, which leaves room for the 32-high send-code button.
        return 55;
    }

    @Override
    public View viewForFooter(TKTableView tKTableView, int i2) {
        return TableCellDelegateDefaults.footerViewForSection(this, tKTableView, i2);
    }

    @Override
    public View viewForHeader(TKTableView tKTableView, int i2) {
        return TableCellDelegateDefaults.headerViewForSection(this, tKTableView, i2);
    }

    @Override
    public void didSelectRow(TKTableView tKTableView, TableCellViewHolder tableCellViewHolder, IntRange intRange) {
        TableCellDelegateDefaults.bindCell(this, tKTableView, tableCellViewHolder, intRange);
    }

    @Override
    public int heightForFooter(TKTableView tKTableView, int i2) {
        return TableCellDelegateDefaults.heightForRow(this, tKTableView, i2);
    }

    @Override
    public void onFocusGained(TKTextField tKTextField) {
        TextFieldCallbacks.beginEditing(this, tKTextField);
    }

    @Override
    public void onFocusLost(TKTextField tKTextField) {
        TextFieldCallbacks.endEditing(this, tKTextField);
    }

    @Override
    public void configureCell(TKTableView tKTableView, TableCellViewHolder tableCellViewHolder, IntRange intRange) {
        applyThemeStyleToView(tableCellViewHolder, "pages.mobileVerify.tableViewCell");
        // The row value is read from intRange.length, as in cellType. Any value other than 0 or 1
        // leaves the cell with only the theme style.
        int i2 = intRange.length;

        if (i2 == 0) {
            TKView tKView = new TKView(this);
            TKLabel TKLabel = new TKLabel(this);
            // A new label is created on each configure pass and replaces the earlier field value.
            this.mobileLabel = new TKLabel(this);
            tKView.addView(TKLabel);
            tKView.addView(this.mobileLabel);
            TKLabel.setText("旧手机号");
            TKLabel.setFont(DpValue.ofDp(16.0f));
            applyThemeStyleToView(TKLabel, "pages.mobileVerify.titleLabel");
            this.constraintSet.clone(tKView);
            this.constraintSet.leftToLeft(TKLabel.getId(), 0, 16);
            this.constraintSet.centerVertically(TKLabel.getId(), 0);
            // Reads the current account on every configure pass, so a current account must exist
            // when row 0 is shown.
            this.mobileLabel.setText(AccountManager.sharedManager().getCurrentAccount().getMobile());
            this.mobileLabel.setFont(DpValue.ofPx(16.0f));
            applyThemeStyleToView(this.mobileLabel, "pages.mobileVerify.mobileLabel");
            // The number sits 8 to the right of the title, which itself sits 16 from the left
            // edge.
            this.constraintSet.leftToRight(this.mobileLabel.getId(), TKLabel.getId(), 8);
            this.constraintSet.centerVertically(this.mobileLabel.getId(), 0);
            this.constraintSet.applyTo(tKView);
            // The container is added to the cell's rootView and then stretched to fill it with a
            // second clone and apply on rootView.
            tableCellViewHolder.rootView.addView(tKView);
            this.constraintSet.clone(tableCellViewHolder.rootView);
            this.constraintSet.fillParent(tKView.getId(), 0);
            this.constraintSet.applyTo(tableCellViewHolder.rootView);
        } else if (i2 == 1) {
            TKView tKView2 = new TKView(this);
            // Reassigning these three fields together with countdownLabel is what gives
            // onTextEdited, onTick and onFinish their views.
            this.verifyCodeField = new TKTextField(this);
            this.getCodeButton = new TKButton(this);
            this.countdownLabel = new TKLabel(this);
            tKView2.addView(this.verifyCodeField);
            tKView2.addView(this.getCodeButton);
            tKView2.addView(this.countdownLabel);
            this.constraintSet.clone(tKView2);
            this.verifyCodeField.setFont(DpValue.ofPx(16.0f));
            // The field gets a fresh view id before any constraint is set, because every
            // constraint below is keyed by that id.
            this.verifyCodeField.setId(View.generateViewId());
            this.verifyCodeField.setPlaceholder("验证码");
            this.verifyCodeField.setDelegate(this);
            this.verifyCodeField.setInputType(2);
            applyThemeStyleToView(this.verifyCodeField, "pages.mobileVerify.verifyCodeTextField");
            this.constraintSet.setWidth(this.verifyCodeField.getId(), 0, false);
            this.constraintSet.setHeight(this.verifyCodeField.getId(), 0, false);
            this.constraintSet.leftToLeft(this.verifyCodeField.getId(), 0, 16);
            // The field runs from 16 after the left edge to 16 before the send-code button, and
            // spans from top to bottom.
            this.constraintSet.rightToLeft(this.verifyCodeField.getId(), this.getCodeButton.getId(), 16, false);
            this.constraintSet.topToTop(this.verifyCodeField.getId(), 0, 0, false);
            this.constraintSet.bottomToBottom(this.verifyCodeField.getId(), 0, 0, false);
            // Hidden at first so that the send-code button shows; onFinish returns to this state
            // after a countdown.
            this.countdownLabel.setVisibility(View.GONE);
            this.countdownLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            this.countdownLabel.setFont(DpValue.ofPx(14.0f));
            applyThemeStyleToView(this.countdownLabel, "pages.mobileVerify.verifyCodeCountDownLabel");
            // Anchored 16 from the right edge, the same anchor the send-code button uses below.
            this.constraintSet.rightToRight(this.countdownLabel.getId(), 0, 16);
            this.constraintSet.topToTop(this.countdownLabel.getId(), 0, 0, false);
            this.constraintSet.bottomToBottom(this.countdownLabel.getId(), 0, 0, false);
            this.getCodeButton.setFont(DpValue.ofPx(16.0f));

            this.getCodeButton.titles.put(ControlState.Normal.getValue(), "获取验证码");
            this.getCodeButton.updateLayout();

            this.getCodeButton.getLayer().setGradient();
            this.getCodeButton.getLayer().setCornerRadius(3.0f);
            applyThemeStyleToView(this.getCodeButton, "pages.mobileVerify.getVerifyCodeButton");
            // SendSmsClick receives this page and runs on TouchUpInside.
            this.getCodeButton.addActionHandler(this, new SendSmsClick(this), ControlEvent.TouchUpInside);
            // The button has a fixed size of 102 by 32 and is right-aligned 16 from the edge like
            // the countdown label. The two overlap, and only their visibility tells them apart.
            this.constraintSet.setHeight(this.getCodeButton.getId(), 32, false);
            this.constraintSet.setWidth(this.getCodeButton.getId(), 102, false);
            this.constraintSet.rightToRight(this.getCodeButton.getId(), 0, 16);
            this.constraintSet.topToTop(this.getCodeButton.getId(), 0, 0, false);
            this.constraintSet.bottomToBottom(this.getCodeButton.getId(), 0, 0, false);
            // Applied once all three children are configured, so every constraint for row 1 is
            // committed in one pass.
            this.constraintSet.applyTo(tKView2);
            tableCellViewHolder.rootView.addView(tKView2);
            this.constraintSet.clone(tableCellViewHolder.rootView);
            this.constraintSet.fillParent(tKView2.getId(), 0);
            this.constraintSet.applyTo(tableCellViewHolder.rootView);
        }
    }
}
