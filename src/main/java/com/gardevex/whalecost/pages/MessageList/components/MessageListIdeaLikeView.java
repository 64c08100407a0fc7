/*
 * Shows like messages as a single-section table read from items, loaded ten at a time from
 * /message/idea/like/list. The constructor makes this view the table's data source, delegate and
 * refresh delegate, then calls refreshToTop. Header refresh reloads from page 0 and footer refresh
 * asks for the next page. The list and failure callbacks are handed this view, with the page size
 * and the refresh flag. Tapping a row marks an unread message read, both locally and on the
 * server, then opens SyviRexPage for its idea.
 */
package com.gardevex.whalecost.pages.MessageList.components;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.common.FormatUtils;
import app.common.LikeTarget;
import app.core.AppRuntime;
import app.net.request.ApiClient;
import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.ui.notification2.IdeaLikeFailureCallback;
import app.ui.notification2.IdeaLikeListCallback;
import app.ui.notification2.IdeaLikeTableViewCell;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Message.MessageIdeaLikeList.MessageIdeaLikeListReq;
import com.gardevex.whalecost.http.models.Message.MessageIdeaLikeList.MessageIdeaLikeListRes;
import com.gardevex.whalecost.http.models.Message.MessageIdeaLikeRead.MessageIdeaLikeReadReq;
import com.gardevex.whalecost.http.models.Message.MessageIdeaLikeRead.MessageIdeaLikeReadRes;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Likes of my ideas, comments and replies, ten per page. A tap marks the message read and opens
 * the idea.
 */
public class MessageListIdeaLikeView extends TKView implements TKTableView.TableViewDataSource, TKTableView.TableViewDelegate, TKTableView.TKTableViewRefreshDelegate {
    public TKTableView tableView;

    /**
     * This class only reads the list; loaded pages reach it through the callbacks that are handed
     * this view.
     */
    public List<MessageIdeaLikeListRes.ListItemModel> items = new ArrayList<>();

    /**
     * Zero-based index of the next page to request.
     */
    public int page = 0;

    public MessageListIdeaLikeView(Context context) {
        this(context, null);
    }

    public MessageListIdeaLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageListIdeaLikeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The table is created and wired before refreshToTop runs, so anything that call triggers
        // already reaches this view.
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

        boundsHelper.clone(this);
        // The table fills this view with no margin.
        boundsHelper.fillParent(tableView.getId(), 0);
        boundsHelper.applyTo(this);

        tableView.refreshToTop();
    }

    public void loadItems(boolean refresh) {
        if (refresh) {
            page = 0;
        }

        MessageIdeaLikeListReq req = new MessageIdeaLikeListReq();
        // Post-increment sends the current index and then advances it: a refresh sends page 0 and
        // leaves page at 1, the next footer load sends 1 and leaves 2, and so on.
        req.setPage(page++);
        req.setLimit(10);

        // The list callback gets this view together with the same limit of 10 and the refresh
        // flag.
        new ApiClient().get("/message/idea/like/list", false, req, MessageIdeaLikeListRes.class,
                null,
                new IdeaLikeListCallback(this, 10, refresh),
                new IdeaLikeFailureCallback(this));
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        return 1;
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        return items.size();
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int viewType) {
        return new IdeaLikeTableViewCell(getContext());
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        // There is a single cell type, so every row uses the cell from createCell.
        return 0;
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        IdeaLikeTableViewCell likeCell = (IdeaLikeTableViewCell) cell;
        // The row index comes from indexPath.length and must be below items.size(), the value
        // numberOfRows reports.
        MessageIdeaLikeListRes.ListItemModel item = items.get(indexPath.length);
        likeCell.item = item;

        likeCell.avatarImage.loadRemoteImage(item.getAvatar(), R.drawable.placeholder_avatar);
        likeCell.nicknameLabel.setText(item.getNickname());
        likeCell.timeLabel.setText(FormatUtils.formatRelativeTime(item.getCreatedAt()));
        // Any type other than LikeIdea or LikeComment falls through to the reply text.
        if (item.getType() == LikeTarget.LikeIdea) {
            likeCell.subLabel.setText("赞了你的鲸愿");
        } else if (item.getType() == LikeTarget.LikeComment) {
            likeCell.subLabel.setText("赞了你的评论");
        } else {
            likeCell.subLabel.setText("赞了你的回复");
        }
        // Once read, the badge is set to GONE, so it also stops taking space.
        likeCell.unreadBadge.setVisibility(item.isRead() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        MessageIdeaLikeListRes.ListItemModel item = items.get(indexPath.length);
        // Only unread items send the read request, posted with no callbacks. The item is flagged
        // read locally at once, so reloadData hides the badge without waiting for the server.
        if (!item.isRead()) {
            MessageIdeaLikeReadReq req = new MessageIdeaLikeReadReq();
            req.setMessageId(item.getMessageId());
            new ApiClient().post("/message/idea/like/read", false, req, MessageIdeaLikeReadRes.class, null, null, null);
            item.setRead(true);
            tableView.reloadData();
        }

        // The idea opens whether or not the message was unread, with its id under the extra key
        // ideaId.
        Bundle extras = new Bundle();
        extras.putString("ideaId", item.getIdeaId());
        AppRuntime.activity.launchActivityForResult(SyviRexPage.class, extras);
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        // Every like row has a fixed height of 52.
        return 52;
    }

    /**
     * Header refresh restarts from page 0, while footer refresh continues from the current page.
     */
    @Override
    public void onHeaderRefresh(TKTableView tableView) {
        loadItems(true);
    }

    @Override
    public void onFooterRefresh(TKTableView tableView) {
        loadItems(false);
    }
}
