/*
 * Shows the account settings screen as a grouped table with two sections, where IntRange.start is
 * the section and IntRange.length is the row. Section 0 holds the nickname row and the mobile row,
 * and section 1 holds the WeChat row. Tapping the mobile row either offers a change-number action
 * sheet or opens the bind flow, depending on whether a number is bound. Tapping an unbound WeChat
 * row sends a WeChat authorisation request. The table reloads on every resume, and on every
 * AccountChangedEvent received between onStart and onStop, so values changed on other screens
 * appear here.
 */
package com.gardevex.whalecost.pages.Settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.common.SmsScene;
import base.kit.app.event.AccountChangedEvent;
import app.core.AppRuntime;
import app.ui.screen.BaseActivity;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import app.util.ToastUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.ActionSheet.TKActionSheet;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.MobileUpdate.MobileUpdatePage;
import com.gardevex.whalecost.pages.MobileVerify.MobileVerifyPage;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// Page Activity
public class SettingsPage extends BaseActivity implements TKTableView.TableViewDataSource, TKTableView.TableViewDelegate, TKActionSheet.ActionSheetDelegate {
    /**
     * Created in setupLayout; onResume and didAccountChanged reload it, so they rely on
     * setupLayout having run first.
     */
    public TKTableView tableView;

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int ind) {
        // Every row uses the same plain cell class whatever its type, and configureCell sets its
        // text.
        return new TableCellViewHolder(this);
    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        SettingsPage self = this;
        AccountManager.Account account = AccountManager.sharedManager().getCurrentAccount();
        // Only section 0, row 1 (the mobile row) responds to a tap in section 0; tapping the
        // nickname row does nothing.
        if (indexPath.start == 0 && indexPath.length == 1) {
            MobclickAgent.onEvent(self, "0029");

            // When a number is bound, the sheet offers a single option, "change phone number", and
            // picking it is handled by onItemSelected.
            if (account.isMobileBinded()) {
                TKActionSheet sheet = new TKActionSheet(self);
                sheet.setDelegate(self);
                TKActionSheet.ActionSheetItem item = new TKActionSheet.ActionSheetItem();
                item.title = "更换手机号";
                item.imageRes = R.drawable.option_big_pencil;
                sheet.setItemOptions(Arrays.asList(item));
                sheet.show();
            } else {
                Bundle bundle = new Bundle();
                // The SmsBind scene tells MobileUpdatePage to bind a new number rather than
                // replace one.
                bundle.putSerializable("opType", SmsScene.SmsBind);
                self.launchActivityForResult(MobileUpdatePage.class, bundle);
            }
        } else if (indexPath.start == 1) {
            MobclickAgent.onEvent(self, "0030");
            // An already-bound WeChat row ignores the tap after logging the analytics event, which
            // matches the hidden arrow set in configureCell.
            if (account.isWxBinded()) return;

            if (AppRuntime.wxApi.isWXAppInstalled()) {
                SendAuth.Req req = new SendAuth.Req();
                // The WeChat SDK returns the state value with its response, so "bind" lets the
                // reply be recognised as a binding request.
                req.scope = "snsapi_userinfo";
                req.state = "bind";
                AppRuntime.wxApi.sendReq(req);
            } else {
                // The toast says WeChat is not installed or its version is too old.
                ToastUtils.showToast("未安装微信应用或版本过低");
            }
        }
    }

    @Override
    public View viewForHeader(TKTableView tableView, int index) {
        SettingsPage self = this;
        TKView contentView = null;
        // Only section 1 gets a header, a label reading "third-party account binding"; other
        // sections get null and only the height from heightForHeader.
        if (index == 1) {
            contentView = new TKView(self);
            TKLabel label = new TKLabel(self);
            contentView.addView(label);
            label.setText("第三方账号绑定");
            label.setFont(DpValue.ofPx(15.0F));
            self.applyThemeStyleToView(label, "pages.settings.titleLabel");
            // The label is pinned 16 from the left edge and centred vertically within the header.
            self.constraintSet.clone(contentView);
            self.constraintSet.pinLeft(label.getId(), 0, 16);
            self.constraintSet.centerVertically(label.getId(), 0);
            self.constraintSet.applyTo(contentView);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return contentView;
    }

    @Override
    public void onItemSelected(TKActionSheet actionSheet, int ind) {
        // The index is ignored because the action sheet built in didSelectRow has only one item.
        this.launchActivityForResult(MobileVerifyPage.class, null);
    }

    @Override
    public void setupLayout() {
        super.setupLayout();
        SettingsPage self = this;
        self.navigationBar.setTitle("账户设置");
        self.tableView = new TKTableView(self);
        self.focusSink.addView(self.tableView);
        self.tableView.setDelegate(self);
        self.tableView.setDataSource(self);
        // Grouped style separates the two sections visually, and the header heights below set the
        // gaps between them.
        self.tableView.setStyle(TKTableView.TableViewStyle.Grouped);
        self.tableView.setSeparatorInset(new DpRect(0, 16, 0, 0));
        self.applyThemeStyleToView(self.tableView, "pages.settings.tableView");
        self.constraintSet.clone(self.focusSink);
        // An inset of 0 makes the table fill focusSink on all edges.
        self.constraintSet.pinEdges(self.tableView.getId(), 0);
        self.constraintSet.applyTo(self.focusSink);
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        // Packs section and row into one type id: section 0, row 1 gives 1 and section 1, row 0
        // gives 10. The ids stay distinct as long as no section has ten or more rows.
        return indexPath.start * 10 + indexPath.length;
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        SettingsPage self = this;
        AccountManager.Account account = AccountManager.sharedManager().getCurrentAccount();
        if (indexPath.start == 0) {
            // Row 0 shows "current account" with the nickname and no arrow; row 1 shows the mobile
            // number, or "not bound", with an arrow because it is tappable.
            if (indexPath.length == 0) {
                cell.setTitleText("当前账户");
                cell.setDetailText(account.getNickname());
            } else if (indexPath.length == 1) {
                cell.setTitleText("手机号");
                if (account.isMobileBinded()) {
                    cell.setDetailText(account.getMobile());
                } else {
                    cell.setDetailText("未绑定");
                }
                cell.setArrowVisible(true);
            }
        } else if (indexPath.start == 1) {
            cell.setTitleText("微信");
            // A bound WeChat account shows its name and hides the arrow, since didSelectRow does
            // nothing for it.
            if (account.isWxBinded()) {
                cell.setDetailText(account.getWxName());
                cell.setArrowVisible(false);
            } else {
                cell.setDetailText("未绑定");
                cell.setArrowVisible(true);
            }
        }
        self.applyThemeStyleToView(cell, "pages.settings.tableViewCell");
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        return 55;
    }

    @Override
    public View viewForFooter(TKTableView tableView, int ind) {
        // Footers and their heights come from the shared TableCellDelegateDefaults helpers.
        return TableCellDelegateDefaults.headerViewForSection(this, tableView, ind);
    }

    @Override
    public int heightForFooter(TKTableView tableView, int ind) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, ind);
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        return 2;
    }

    @Override
    public int numberOfRows(TKTableView tableView, int ind) {
        // Section 0 has two rows (nickname and mobile) and section 1 has one (WeChat).
        return ind == 0 ? 2 : 1;
    }

    @Override
    public int heightForHeader(TKTableView tableView, int ind) {
        // Section 1 gets 32 + 11 = 43 to fit its title label; every other section gets a 10 gap.
        return ind == 1 ? 32 + 11 : 10;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up changes made on MobileUpdatePage or MobileVerifyPage after
        // they close.
        this.tableView.reloadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so account events reach this page only
        // while it is started and are delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didAccountChanged(AccountChangedEvent event) {
        tableView.reloadData();
    }
}
