/*
 * Shows comment and reply messages as a single-section table read from items, loaded ten at a time
 * from /message/idea/list. The constructor makes this view the table's data source, delegate and
 * refresh delegate, then calls refreshToTop. Header refresh reloads from page 0 and footer refresh
 * asks for the next page, and the callbacks receive this view. configureCell picks the avatar,
 * name, text and quoted text from the comment, the reply or the quoted reply according to the
 * item's type. A tap marks an unread message read and opens SyviRexPage for the item's idea.
 */
package com.gardevex.whalecost.pages.MessageList.components;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.common.FormatUtils;
import app.common.ReplyType;
import app.core.AppRuntime;
import app.net.request.ApiClient;
import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.ui.notification2.IdeaFailureCallback;
import app.ui.notification2.IdeaListCallback;
import app.ui.notification2.IdeaTableViewCell;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Message.MessageIdeaList.MessageIdeaListReq;
import com.gardevex.whalecost.http.models.Message.MessageIdeaList.MessageIdeaListRes;
import com.gardevex.whalecost.http.models.Message.MessageIdeaRead.MessageIdeaReadReq;
import com.gardevex.whalecost.http.models.Message.MessageIdeaRead.MessageIdeaReadRes;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments on my ideas and replies to my comments, ten per page. A tap marks the message read and
 * opens its idea.
 */
public class MessageListIdeaView extends TKView implements TKTableView.TableViewDataSource, TKTableView.TableViewDelegate, TKTableView.TKTableViewRefreshDelegate {
    public TKTableView tableView;

    /**
     * This class only reads the list; loaded pages reach it through the callbacks that are handed
     * this view.
     */
    public List<MessageIdeaListRes.ListItemModel> items = new ArrayList<>();

    /**
     * Zero-based index of the next page to request.
     */
    public int page = 0;

    public MessageListIdeaView(Context context) {
        this(context, null);
    }

    public MessageListIdeaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageListIdeaView(Context context, AttributeSet attrs, int defStyle) {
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
        boundsHelper.fillParent(tableView.getId(), 0);
        // The table fills this view with no margin.
        boundsHelper.applyTo(this);

        tableView.refreshToTop();
    }

    public void loadItems(boolean refresh) {
        if (refresh) {
            page = 0;
        }

        MessageIdeaListReq req = new MessageIdeaListReq();
        // Post-increment sends the current index and then advances it: a refresh sends page 0 and
        // leaves page at 1, and the next footer load sends 1 and leaves 2.
        req.setPage(page++);
        req.setLimit(10);

        // The list callback gets this view together with the same limit of 10 and the refresh
        // flag.
        new ApiClient().get("/message/idea/list", false, req, MessageIdeaListRes.class,
                null,
                new IdeaListCallback(this, 10, refresh),
                new IdeaFailureCallback(this));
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
        return new IdeaTableViewCell(getContext());
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        // There is a single cell type, so every row uses IdeaTableViewCell.
        return 0;
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        IdeaTableViewCell ideaCell = (IdeaTableViewCell) cell;
        // The row index comes from indexPath.length and must be below items.size().
        MessageIdeaListRes.ListItemModel item = items.get(indexPath.length);
        ideaCell.item = item;

        // A comment on my idea quotes the idea; a reply quotes the comment, or the reply it quotes.
        String avatar;
        String nickname;
        String content;
        String referredContent;
        long createdAt;
        String action;
        // Only CommentIdea reads the comment and idea objects here; every other type reads
        // getReply(), so those items need a non-null reply.
        if (item.getType() == ReplyType.CommentIdea) {
            avatar = item.getComment().getAvatar();
            nickname = item.getComment().getNickname();
            content = item.getComment().getContent();
            createdAt = item.getComment().getCreatedAt();
            referredContent = item.getIdea().getContent();
            action = "评论了你的鲸愿";
        } else {
            avatar = item.getReply().getAvatar();
            nickname = item.getReply().getNickname();
            content = item.getReply().getContent();
            createdAt = item.getReply().getCreatedAt();
            // A QuoteReply with no quoted reply falls back to the comment text and the
            // reply-to-comment action, the same as a plain reply.
            if (item.getType() == ReplyType.QuoteReply && item.getReply().getQuotedReply() != null) {
                referredContent = item.getReply().getQuotedReply().getContent();
                action = "回复了你的回复";
            } else {
                referredContent = item.getComment().getContent();
                action = "回复了你的评论";
            }
        }

        ideaCell.avatarImage.loadRemoteImage(avatar, R.drawable.placeholder_avatar);
        // Nickname and action are joined by one space, for example the nickname followed by
        // 回复了你的评论.
        ideaCell.titleLabel7.setText(nickname + " " + action);
        ideaCell.createdAtLabel.setText(FormatUtils.formatRelativeTime(createdAt));
        ideaCell.contentLabel.setText(content);
        ideaCell.referredContentLabel.setText(referredContent);
        // Once read, the badge is set to GONE, so it also stops taking space.
        ideaCell.unreadBadge.setVisibility(item.isRead() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        MessageIdeaListRes.ListItemModel item = items.get(indexPath.length);
        // Only unread items send the read request, posted with no callbacks; the local flag
        // changes at once, so reloadData hides the badge without waiting for the server.
        if (!item.isRead()) {
            MessageIdeaReadReq req = new MessageIdeaReadReq();
            req.setMessageId(item.getMessageId());
            new ApiClient().post("/message/idea/read", false, req, MessageIdeaReadRes.class, null, null, null);
            item.setRead(true);
            tableView.reloadData();
        }

        Bundle extras = new Bundle();
        // The id is read from the nested idea object for every type, replies included, so a tapped
        // item needs a non-null getIdea().
        extras.putString("ideaId", item.getIdea().getIdeaId());
        AppRuntime.activity.launchActivityForResult(SyviRexPage.class, extras);
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        // The content runs over several lines, so rows wrap it.
        return -1;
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
