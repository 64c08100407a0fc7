/*
 * Builds a screen for editing the current account's nickname: a grouped table with one section and
 * one row holding a text field pre-filled with the stored nickname, plus confirm and cancel
 * buttons in the navigation bar. The page is its own table data source, table delegate and
 * text-field delegate, so the table and field call back into these methods for counts, heights,
 * cells, header and footer views and edit events. The two buttons pass their taps to listener
 * objects constructed with this page. As text is edited, the confirm button is enabled only while
 * the text is non-empty, and input longer than 20 characters is rejected.
 */
package com.gardevex.whalecost.pages.NicknameUpdate;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.screen.BaseActivity;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.ui.textfield.TextFieldCallbacks;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import layout.constraint.IntValue;
import app.ui.nickname.NicknameCancelListener;
import app.ui.nickname.NicknameConfirmListener;

import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.managers.account.AccountManager;

public class NicknameUpdatePage extends BaseActivity implements TKTableView.TableViewDataSource, TKTableView.TableViewDelegate, TKTextField.TextFieldDelegate {
    public TKTextField nicknameTextField;
    public TKBarButtonItem confirmButton;
    public TKBarButtonItem cancelButton;

    @Override
    public void setupLayout() {
        super.setupLayout();
        navigationBar.setTitle("设置昵称");

        hideBackButton();

        // The confirm button is built before the table is attached, so onTextEdited can always
        // find it when edits arrive.
        this.confirmButton = new TKBarButtonItem(this);
        this.confirmButton.setFont(DpValue.ofPx(16.f));
        this.confirmButton.titles.put(ControlState.Normal.getValue(), "完成");
        this.confirmButton.updateTitle();
        this.confirmButton.addActionHandler(this, new NicknameConfirmListener(this), ControlEvent.TouchUpInside);
        this.applyThemeStyleToView(this.confirmButton, "pages.nicknameUpdate.confirmButton");

        this.cancelButton = new TKBarButtonItem(this);
        this.cancelButton.setFont(DpValue.ofPx(16.f));
        this.cancelButton.titles.put(ControlState.Normal.getValue(), "取消");
        this.cancelButton.updateTitle();
        this.cancelButton.addActionHandler(this, new NicknameCancelListener(this), ControlEvent.TouchUpInside);
        this.applyThemeStyleToView(this.cancelButton, "pages.nicknameUpdate.cancelButton");

        // Confirm sits on the right of the bar and cancel on the left.
        this.navigationBar.addRightBarButtonItem(this.confirmButton);
        this.navigationBar.addLeftBarButtonItem(this.cancelButton);

        TKTableView table = new TKTableView(this);
        this.focusSink.addView(table);
        table.setDelegate(this);
        table.setDataSource(this);
        table.setSeparatorColor(Color.TRANSPARENT);
        table.setStyle(TKTableView.TableViewStyle.Grouped);
        applyThemeStyleToView(table, "pages.nicknameUpdate.tableView");

        // The table must already be added to focusSink before cloning, so the clone includes it;
        // pinning all edges with 0 makes the table fill focusSink.
        this.constraintSet.clone(focusSink);
        this.constraintSet.pinEdges(table.getId(), 0);
        this.constraintSet.applyTo(focusSink);
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        return 1;
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        return 1;
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        return 55;
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int section) {
        // Each call builds a new holder and replaces nicknameTextField, so the field always refers
        // to the text field of the most recently created cell.
        TableCellViewHolder holder = new TableCellViewHolder(this);

        this.nicknameTextField = new TKTextField(this);
        holder.rootView.addView(nicknameTextField);

        // The shared constraintSet is cloned from the cell root after the field is added,
        // replacing whatever layout it held from setupLayout.
        this.constraintSet.clone(holder.rootView);

        this.nicknameTextField.setDelegate(this);
        this.nicknameTextField.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.nicknameTextField.setPlaceholder("请输入昵称");
        // The field opens showing the current account's nickname, so the user edits it rather than
        // typing from scratch.
        this.nicknameTextField.setText(AccountManager.sharedManager().getCurrentAccount().getNickname());
        this.nicknameTextField.setFont(DpValue.ofPx(16.f));

        applyThemeStyleToView(this.nicknameTextField, "pages.nicknameUpdate.nicknameTextField");

        this.constraintSet.setWidthDp(this.nicknameTextField.getId(), -0, false);
        this.constraintSet.setHeightDp(this.nicknameTextField.getId(), -0, false);
        this.constraintSet.alignTops(this.nicknameTextField.getId(), -0, -0, false);
        this.constraintSet.alignBottoms(this.nicknameTextField.getId(), -0, -0, false);
        // Pinning left and right with 16 insets the field horizontally from the cell edges, while
        // the top and bottom alignments stretch it to the cell's height.
        this.constraintSet.pinLeft(this.nicknameTextField.getId(), -0, 16);
        this.constraintSet.pinRight(this.nicknameTextField.getId(), -0, 16);
        this.constraintSet.applyTo(holder.rootView);

        return holder;
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        // Header and footer views, and the header height, come from the shared defaults; only the
        // footer height is fixed here.
        return TableCellDelegateDefaults.headerViewForSection(this, tableView, section);
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, section);
    }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, section);
    }

    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        return 10;
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        // Every row uses type 0 because the page has only one kind of cell.
        return 0;
    }

    @Override
    public void onTextEdited(TKTextField textField, IntValue indexPath, String replacement) {
        // Confirm follows the text length on every edit: an empty field disables it, and typing
        // "a" enables it again.
        if(textField.getTxt().length() > 0) {
            this.confirmButton.setEnabled(true);
        }
        else {
            this.confirmButton.setEnabled(false);
        }

        // Nicknames are limited to 20 characters
        if(textField.getTxt().length() > 20) {
            // Only text over the limit is replaced: a 20-character nickname is kept, but one that
            // grows to 21 is set to the replacement value instead.
            textField.setTxt(replacement);
        }
    }

    @Override
    public void onFocusGained(TKTextField textField) {
        // Focus changes go to the shared begin/end editing helpers for this page.
        TextFieldCallbacks.beginEditing(this, textField);
    }

    @Override
    public void onFocusLost(TKTextField textField) {
        TextFieldCallbacks.endEditing(this, textField);
    }

    @Override
    public void willDisplayCell(TKTableView tableView, TableCellViewHolder cellView, IntRange indexPath) {
        // Theme styling is applied each time the cell is about to be shown, not once when it is
        // created.
        applyThemeStyleToView(cellView, "pages.nicknameUpdate.cell");
    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cellView, IntRange indexPath) {
        // Tapping the row does nothing; editing happens only through the text field.
        return;
    }
}
