/*
 * Lets the user enter a mobile number and an SMS verification code in a grouped table of two rows,
 * then confirm. setupLayout reads opType and opToken from the launching intent, builds a confirm
 * button that starts disabled, and adds the table. configureCell then creates the mobile field for
 * row 0, and the code field, get-code button and countdown label for row 1. onTextEdited keeps the
 * mobileValid and codeValid flags current and enables buttons from them. sendVerifyCode sends the
 * typed number with opToken through SmsApi, onTick shows the remaining seconds, and onFinish swaps
 * the label back for the get-code button.
 */
package com.gardevex.whalecost.pages.MobileUpdate;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.annotation.NonNull;

import app.common.FormatUtils;
import app.common.SmsScene;
import app.api.sms.SmsApi;
import app.ui.mobileupdate.MobileNextClick;
import app.ui.mobileupdate.SubmitMobileClick;
import app.ui.mobileupdate.VerifyCodeSentCallback;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import layout.constraint.IntValue;
import app.ui.screen.BaseActivity;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.ui.textfield.TextFieldCallbacks;
import countdown.timer.CountdownTimer;
import app.support.view.helper.ResultLayoutHelper;
import app.util.ToastUtils;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeSend.SmsVerifyCodeSendReq;

public class MobileUpdatePage extends BaseActivity implements TKTableView.TableViewDataSource, TKTableView.TableViewDelegate, CountdownTimer.CountdownListener, TKTextField.TextFieldDelegate {
    /**
     * Stays null when the intent has no extras; the title check then fails and the page shows the
     * binding title.
     */
    public SmsScene opType;
    public String opToken;

    /**
     * These views are created in configureCell, not in setupLayout, so they are null until their
     * rows have been configured.
     */
    public TKTextField mobileField;
    public TKTextField codeField;
    public TKButton getCodeButton;
    public TKLabel countDownLabel;

    public TKBarButtonItem confirmButton;

    public CountdownTimer countDown;

    /**
     * Confirm is enabled only while both flags are true; each field's edits update only its own
     * flag.
     */
    public boolean mobileValid;
    public boolean codeValid;

    @Override
    public void setupLayout() {
        super.setupLayout();
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            opType = (SmsScene) extras.getSerializable("opType");
            opToken = extras.getString("opToken");
        }

        this.navigationBar.setTitle(opType == SmsScene.SmsChange ? "更换新手机" : "绑定手机号");

        this.confirmButton = new TKBarButtonItem(this);
        this.confirmButton.titles.put(ControlState.Normal.getValue(), "确定");
        this.confirmButton.updateTitle();
        this.confirmButton.setFont(DpValue.ofPx(16.0F));
        this.confirmButton.addActionHandler(this, new SubmitMobileClick(this), ControlEvent.TouchUpInside);
        this.applyThemeStyleToView(this.confirmButton, "pages.mobileUpdate.confirmButton");
        this.navigationBar.addRightBarButtonItem(this.confirmButton);
        // Starts disabled; only updateButtonState and onTextEdited turn it on, once both entries
        // are valid.
        this.confirmButton.setEnabled(false);

        TKTableView tableView = new TKTableView(this);
        this.focusSink.addView(tableView);
        // The shared constraintSet is cloned after the table is added to focusSink, so the table
        // is part of the set that pinEdges fills.
        this.constraintSet.clone(this.focusSink);
        tableView.setDelegate(this);
        tableView.setDataSource(this);
        tableView.setStyle(TKTableView.TableViewStyle.Grouped);
        tableView.setSeparatorInset(new DpRect(0, 16, 0, 0));
        this.applyThemeStyleToView(tableView, "pages.mobileUpdate.tableView");
        this.constraintSet.pinEdges(tableView.getId(), 0);
        this.constraintSet.applyTo(this.focusSink);
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        return 1;
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        // Row 0 holds the mobile field and row 1 the code field with its button.
        return 2;
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int viewType) {
        return new TableCellViewHolder(this);
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        // Each of the two rows reports its own type, 0 or 1, equal to its row index.
        return indexPath.length;
    }

    @Override
    public void onFocusGained(TKTextField textField) {
        TextFieldCallbacks.beginEditing(this, textField);
    }

    @Override
    public void onFocusLost(TKTextField textField) {
        TextFieldCallbacks.endEditing(this, textField);
    }

    /**
     * This method reads getCodeButton, so it may only run after row 1 has been configured. The
     * get-code button follows mobile validity alone, while confirm needs both flags.
     */
    public void updateButtonState(boolean mobileValid) {
        this.mobileValid = mobileValid;
        this.getCodeButton.setEnabled(mobileValid);
        this.confirmButton.setEnabled(this.mobileValid && this.codeValid);
    }

    @Override
    public void onTextEdited(TKTextField textField, IntValue range, String string) {
        String value = textField.getTxt();
        if (textField.equals(mobileField)) {
            // Text that passes the 11-limit numeric check is judged by the regex. For example,
            // 13912345678 matches, while 12912345678 fails on its second digit and clears
            // mobileValid.
            if (FormatUtils.isNumericWithinLength(value, 11)) {
                // 11 digits, starting with 13 to 18
                boolean mobileValid = value.matches("^1[345678]\\d{9}$");
                updateButtonState(mobileValid);
            } else {
                // Text that fails the check is replaced by the passed string, and both flags keep
                // their old values.
                textField.setTxt(string);
                return;
            }
        } else if (textField.equals(codeField)) {
            if (FormatUtils.isNumericWithinLength(value, 6)) {
                // The length check allows up to six digits, but only exactly six count as valid,
                // so 1234 leaves codeValid false.
                this.codeValid = value.length() == 6;
                this.confirmButton.setEnabled(this.mobileValid && this.codeValid);
            } else {
                textField.setTxt(string);
                return;
            }
        } else {
            return;
        }
    }

    @Override
    public void onTick(CountdownTimer timer) {
        // Integer division turns milliseconds into whole seconds, so 59500 remaining shows as 59.
        this.countDownLabel.setText(ResultLayoutHelper.newBuilder("重新获取 ").append(timer.remaining / 1000L).append(" s").toString());
    }

    @Override
    public void onFinish(CountdownTimer timer) {
        this.countDownLabel.setVisibility(View.GONE);
        this.getCodeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        TableCellDelegateDefaults.bindCell(this, tableView, cell, indexPath);
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        this.applyThemeStyleToView(cell, "pages.mobileUpdate.tableViewCell");

        TKView containerView;
        // Each call builds fresh views and reassigns the fields, so the fields point to the views
        // of the cell configured most recently.
        switch (indexPath.length) {
            case 0:
                containerView = new TKView(this);
                containerView.addView(this.mobileField = new TKTextField(this));

                // constraintSet is shared across the page, so it is cloned again from each
                // container before its constraints are set.
                this.constraintSet.clone(containerView);
                this.mobileField.setDelegate(this);
                this.mobileField.setPlaceholder("输入新的手机号码");
                this.mobileField.setPlaceholderColor(ToastUtils.getColor(R.color.textPlaceholder));
                this.mobileField.setFont(DpValue.ofPx(16.0F));
                this.mobileField.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                this.mobileField.setInputType(InputType.TYPE_CLASS_NUMBER);
                this.applyThemeStyleToView(mobileField, "pages.mobileUpdate.mobileTextField");
                this.constraintSet.setWidth(this.mobileField.getId(), 0, false);
                this.constraintSet.setHeight(this.mobileField.getId(), 0, false);
                this.constraintSet.pinLeft(this.mobileField.getId(), 0, 16);
                this.constraintSet.pinRight(this.mobileField.getId(), 0, 16);
                this.constraintSet.pinTop(this.mobileField.getId(), 0, 0, false);
                this.constraintSet.pinBottom(this.mobileField.getId(), 0, 0, false);
                this.constraintSet.applyTo(containerView);

                cell.contentView.addView(containerView);
                this.constraintSet.clone(cell.contentView);
                this.constraintSet.pinEdges(containerView.getId(), 0);
                this.constraintSet.applyTo(cell.contentView);
                break;
            case 1:
                containerView = new TKView(this);
                this.codeField = new TKTextField(this);
                this.getCodeButton = new TKButton(this);
                this.countDownLabel = new TKLabel(this);

                containerView.addView(this.codeField);
                containerView.addView(this.getCodeButton);
                containerView.addView(this.countDownLabel);

                this.codeField.setPlaceholder("验证码");
                this.codeField.setFont(DpValue.ofPx(16.0F));
                this.codeField.setDelegate(this);
                this.codeField.setInputType(InputType.TYPE_CLASS_NUMBER);
                this.applyThemeStyleToView(codeField, "pages.mobileUpdate.verifyCodeTextField");

                this.constraintSet.clone(containerView);
                this.constraintSet.setWidth(this.codeField.getId(), 0, false);
                this.constraintSet.setHeight(this.codeField.getId(), 0, false);

                this.constraintSet.pinLeft(this.codeField.getId(), 0, 16);
                // The code field's right edge sits 16 left of the button, so the field stretches
                // between the left inset and the button.
                this.constraintSet.rightToLeft(this.codeField.getId(), this.getCodeButton.getId(), 16, false);
                this.constraintSet.pinTop(this.codeField.getId(), 0, 0, false);
                this.constraintSet.pinBottom(this.codeField.getId(), 0, 0, false);

                // The label starts hidden; it and the button are both pinned 16 from the right and
                // centred vertically, so they share one spot and take turns being visible.
                this.countDownLabel.setVisibility(View.GONE);
                this.countDownLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                this.countDownLabel.setFont(DpValue.ofPx(14.0F));
                this.applyThemeStyleToView(countDownLabel, "pages.mobileUpdate.verifyCodeCountDownLabel");

                this.constraintSet.pinRight(this.countDownLabel.getId(), 0, 16);
                this.constraintSet.centerVertically(this.countDownLabel.getId(), 0);

                this.getCodeButton.setFont(DpValue.ofPx(16.0F));
                ResultLayoutHelper.putTitle(ControlState.Normal, this.getCodeButton.titles, "获取验证码", this.getCodeButton);
                this.getCodeButton.getLayer().setGradient();
                this.getCodeButton.getLayer().setCornerRadius(3.0F);
                this.getCodeButton.addActionHandler(this, new MobileNextClick(this), ControlEvent.TouchUpInside);
                this.applyThemeStyleToView(getCodeButton, "pages.mobileUpdate.getVerifyCodeButton");

                // The button has a fixed size of 102 by 32.
                this.constraintSet.setHeight(this.getCodeButton.getId(), 32, false);
                this.constraintSet.setWidth(this.getCodeButton.getId(), 102, false);
                this.constraintSet.pinRight(this.getCodeButton.getId(), 0, 16);
                this.constraintSet.centerVertically(this.getCodeButton.getId(), 0);

                this.constraintSet.applyTo(containerView);

                // This runs only after getCodeButton exists. It resets mobileValid and disables
                // both buttons whenever row 1 is built.
                this.updateButtonState(false);
                cell.contentView.addView(containerView);
                this.constraintSet.clone(cell.contentView);
                this.constraintSet.pinEdges(containerView.getId(), 0);
                this.constraintSet.applyTo(cell.contentView);
                break;
        }
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForHeader(this, tableView, section);
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, tableView, section);
    }

    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        // The table has a single section, which gets a footer 10 high.
        return section == 0 ? 10 : 0;
    }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, section);
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        return 55;
    }

    /**
     * The number is read straight from mobileField, so row 0 must already exist. The scene comes
     * from the caller rather than from opType, while opToken comes from the intent.
     */
    public void sendVerifyCode(SmsScene scene) {
        SmsVerifyCodeSendReq req = new SmsVerifyCodeSendReq();
        req.setMobile(this.mobileField.getTxt());
        req.setOpType(scene);
        req.setOpToken(this.opToken);
        new SmsApi().sendVerifyCode(req, true, new VerifyCodeSentCallback(this), null);
    }
}
