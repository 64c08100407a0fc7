/*
 * Lets the user pick a gender from the list in AccountManager, one row per entry, in a
 * single-section table. setupLayout builds a separate working selectedGender from the current
 * account's sex. Tapping a row copies that row's gender into selectedGender and reloads, and
 * configureCell then shows the avatarView only on the row whose gender isEqual to the selection.
 * The back button is hidden, so the screen closes through the "done" button on the left, which
 * uses SexUpdateSubmitListener, or the "cancel" button on the right, which uses
 * SexUpdateCancelListener.
 */
package com.gardevex.whalecost.pages.SexUpdate;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.screen.BaseActivity;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpPoint;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import app.page.sexupdate.SexUpdateCancelListener;
import app.page.sexupdate.SexUpdateSubmitListener;
import app.page.sexupdate.view.SexUpdateCell;

import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.managers.account.AccountManager;

// Page Activity
public class SexUpdatePage extends BaseActivity implements TKTableView.TableViewDataSource, TKTableView.TableViewDelegate {
    /**
     * A working copy that only tap handling changes; it starts from the account's current sex, and
     * the listeners receive this page.
     */
    public AccountManager.Gender selectedGender;

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int ind) {
        return new SexUpdateCell(this);
    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        // The cell's gender was set in configureCell, so a tap reads the gender of the row the
        // cell was last bound to.
        this.selectedGender = ((SexUpdateCell)cell).gender;
        tableView.reloadData();
    }

    @Override
    public void setupLayout() {
        super.setupLayout();
        SexUpdatePage self = this;
        self.navigationBar.setTitle("性别");
        self.hideBackButton();

        // Created before the table so it exists when rows are configured; its sex and name are
        // filled in after the table is laid out.
        self.selectedGender = new AccountManager.Gender();

        TKBarButtonItem leftItem = new TKBarButtonItem(self);
        // The title is stored in the titles map keyed by the Normal state, and updateLayout is
        // called after setting it.
        leftItem.titles.put(ControlState.Normal.getValue(), "完成");
        leftItem.updateLayout();
        leftItem.setFont(DpValue.ofPx(16.0F));
        // The done title is blue (#4080F2) in the normal state; the cancel button gets no explicit
        // colour here.
        leftItem.setTitleColorForState(Color.parseColor("#4080F2"), ControlState.Normal);
        leftItem.addActionHandler(self, new SexUpdateSubmitListener(self), ControlEvent.TouchUpInside);
        self.applyThemeStyleToView(leftItem, "pages.sexUpdate.confirmButton");
        self.navigationBar.addLeftBarButtonItemWithOptions(leftItem, 8, new DpPoint(44.0F, 44.0F));

        TKBarButtonItem rightItem = new TKBarButtonItem(self);
        rightItem.titles.put(ControlState.Normal.getValue(), "取消");
        rightItem.updateLayout();
        rightItem.setFont(DpValue.ofPx(16.0F));
        rightItem.addActionHandler(self, new SexUpdateCancelListener(self), ControlEvent.TouchUpInside);
        self.applyThemeStyleToView(rightItem, "pages.sexUpdate.cancelButton");
        self.navigationBar.addRightBarButtonItemWithOptions(rightItem, 8, new DpPoint(44.0F, 44.0F));

        TKTableView tableView = new TKTableView(self);
        tableView.setSeparatorInset(new DpRect(0, 16, 0, 0));
        tableView.setDelegate(self);
        tableView.setDataSource(self);
        self.focusSink.addView(tableView);
        self.applyThemeStyleToView(tableView, "pages.sexUpdate.tableView");
        self.constraintSet.clone(self.focusSink);
        self.constraintSet.pinEdges(tableView.getId(), 0);
        self.constraintSet.applyTo(self.focusSink);
        // Copies both the sex and its display name from the current account, so before any tap the
        // checkmark sits on the stored gender.
        this.selectedGender.setSex(AccountManager.sharedManager().getCurrentAccount().getSex());
        this.selectedGender.setName(AccountManager.sharedManager().getCurrentAccount().getSex().getName());
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        return 0;
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        SexUpdatePage self = this;
        SexUpdateCell sexUpdateCell = (SexUpdateCell)cell;
        self.applyThemeStyleToView(sexUpdateCell, "pages.sexUpdate.cell");
        // The row index indexes the genders array, and numberOfRows returns that array's length,
        // so every configured row has a matching entry.
        sexUpdateCell.gender = AccountManager.sharedManager().getGenders()[indexPath.length];
        sexUpdateCell.nameLabel.setText(sexUpdateCell.gender.getName());
        sexUpdateCell.selected = this.selectedGender.isEqual(sexUpdateCell.gender);
        // GONE rather than INVISIBLE removes the indicator from layout on unselected rows.
        sexUpdateCell.avatarView.setVisibility(sexUpdateCell.selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int numberOfRows(TKTableView tableView, int ind) {
        return AccountManager.sharedManager().getGenders().length;
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        return 55;
    }

    @Override
    public View viewForFooter(TKTableView tableView, int ind) {
        return TableCellDelegateDefaults.headerViewForSection(this, tableView, ind);
    }

    @Override
    public int heightForFooter(TKTableView tableView, int ind) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, ind);
    }

    @Override
    public View viewForHeader(TKTableView tableView, int ind) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, ind);
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        return 1;
    }

    @Override
    public int heightForHeader(TKTableView tableView, int ind) {
        // The only section gets a 10-high header gap; any other index would get 0.
        return ind == 0 ? 10 : 0;
    }
}
