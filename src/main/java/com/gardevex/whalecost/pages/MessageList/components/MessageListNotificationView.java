/*
 * Shows a paged list of notifications in a table view that fills this view. The view is the
 * table's data source, its delegate and its refresh delegate. The constructor sets up the table
 * and starts a refresh. Header pulls call loadNotifications(true) and footer pulls call
 * loadNotifications(false), each asking /notification/list for one page of ten. numberOfRows,
 * configureCell and didSelectRow all read the shared notifications list, and tapping a row opens a
 * web page for that item's content URL.
 */
package com.gardevex.whalecost.pages.MessageList.components;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.common.FormatUtils;
import app.net.request.ApiClient;
import app.ui.notification2.NotificationCell;
import app.ui.notification2.NotificationFailureCallback;
import app.ui.notification2.NotificationListCallback;
import app.core.AppRuntime;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Notification.NotificationList.NotificationListReq;
import com.gardevex.whalecost.http.models.Notification.NotificationList.NotificationListRes;
import com.gardevex.whalecost.pages.Web.WebPage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageListNotificationView extends TKView implements TKTableView.TableViewDataSource, TKTableView.TableViewDelegate, TKTableView.TKTableViewRefreshDelegate {
    public TKTableView tableView;

    public MessageListNotificationView(Context context) {
        this(context, null);
    }

    public MessageListNotificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageListNotificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The table is added as a child and stored in the same step, so its id exists before the
        // constraints below refer to it.
        addView(tableView = new TKTableView(getContext()));
        tableView.setDelegate(this);
        tableView.setDataSource(this);
        tableView.setRefreshDelegate(this);
        tableView.setSeparatorStyle(TKTableView.SeparatorStyle.None);
        tableView.setEmptyDataImage(R.mipmap.default_img_no_data);
        tableView.setNeedEmptyData(true);
        tableView.setNeedHeaderRefresh(true);
        tableView.setNeedFooterRefresh(true);
        this.applyThemeStyleToView(this.tableView, "pages.messageList.components.notificationView.tableView");

        // Fill the whole view, with 15 on the left and right.
        boundsHelper.clone(this);
        boundsHelper.setWidth(tableView.getId(), 0, false);
        boundsHelper.setHeight(tableView.getId(), 0, false);
        boundsHelper.pinTop(tableView.getId(), 0, 0, false);
        boundsHelper.pinBottom(tableView.getId(), 0, 0, false);
        boundsHelper.pinLeft(tableView.getId(), 0, 15);
        boundsHelper.pinRight(tableView.getId(), 0, 15);
        boundsHelper.applyTo(this);

        // The first load starts here, after the refresh delegate has been set above, so the
        // refresh has a handler to reach.
        tableView.beginRefreshing();
    }

    /**
     * Backing list for the single section: the row count is its size, and rows are looked up by
     * indexPath.length.
     */
    public List<NotificationListRes.ListItemModel> notifications = new ArrayList<>();

    /**
     * Next page number to request; a refresh resets it to 0, and every request advances it whether
     * or not the request succeeds.
     */
    public int page = 0;

    @Override
    public int numberOfSections(TKTableView tableView) {
        return 1;
    }

    public void loadNotifications(Boolean refresh) {
        if (refresh) {
            page = 0;
        }

        NotificationListReq req = new NotificationListReq();
        // Post-increment sends the current page and then advances it. For example, a refresh sends
        // page 0 and leaves 1, so the next footer pull asks for page 1.
        req.setPage(page++);
        req.setLimit(10);

        // The 10 passed to the callback matches the limit set above, so change both together; the
        // callback also gets this view and the refresh flag.
        new ApiClient().get("/notification/list", false, req, NotificationListRes.class,
                null,
                new NotificationListCallback(this, 10, refresh),
                new NotificationFailureCallback(this));
    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        // Records an analytics event with the Umeng agent before opening the item.
        MobclickAgent.onEvent(this.getContext(), "0015");
        NotificationListRes.ListItemModel item = notifications.get(indexPath.length);

        Bundle extras = new Bundle();
        extras.putString("externalLink", item.getContentUrl());
        // The URL travels under the "externalLink" extra key, and the page is launched through the
        // shared AppRuntime activity.
        AppRuntime.activity.launchActivityForResult(WebPage.class, extras);
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        return notifications.size();
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int viewType) {
        return new NotificationCell(getContext());
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        NotificationCell notificationCell = (NotificationCell) cell;
        // The cell keeps its index path as its model.
        notificationCell.model = indexPath;

        NotificationListRes.ListItemModel item = this.notifications.get(indexPath.length);

        String cover = item.getCover();
        notificationCell.iconView.loadRemoteImage(cover, R.mipmap.default_img_no_picture);

        String linkURL = item.getContentUrl();

        long createdAt = item.getCreatedAt();
        // createdAt is shown as relative time through FormatUtils rather than as a raw timestamp.
        notificationCell.createdAtLabel.setText(FormatUtils.formatRelativeTime(createdAt));
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        return 0;
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        return TableCellDelegateDefaults.wrapContentHeightForRow(this, tableView, indexPath);
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, tableView, section);
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForHeader(this, tableView, section);
    }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, section);
    }

    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, section);
    }

    @Override
    public void onHeaderRefresh(TKTableView tableView) {
        loadNotifications(true);
    }

    @Override
    public void onFooterRefresh(TKTableView tableView) {
        loadNotifications(false);
    }
}
