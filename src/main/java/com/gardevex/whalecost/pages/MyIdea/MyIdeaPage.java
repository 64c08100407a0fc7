/*
 * Shows a paged list of ideas requested with ListType.Mine in a single-section table of IdeaCell
 * rows, with refresh at both ends. A header refresh reloads from page 0, and a footer refresh asks
 * for the next page. loadIdeas sends the request, and IdeaListCallback receives the result along
 * with the page size and the refresh flag. The ideas list backs every row and is also changed from
 * two other paths, both matching by idea id. An EventBus subscription removes deleted ideas, and
 * onActivityResult swaps in the copy returned by SyviRexPage.
 */
package com.gardevex.whalecost.pages.MyIdea;

import com.gardevex.whalecost.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.screen.BaseActivity;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.common.FormatUtils;
import app.common.ListType;
import app.idea.holder.IdeaHolder;
import app.api.idea.IdeaApi;
import app.myidea.IdeaListCallback;
import app.myidea.IdeaListErrorCallback;
import app.myidea.cell.IdeaCell;
import app.util.ToastUtils;
import layout.constraint.ControlState;
import layout.constraint.DpRect;

import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Common.IdeaModel;
import com.gardevex.whalecost.http.models.Common.IdeaTagModel;
import com.gardevex.whalecost.http.models.Idea.IdeaList.IdeaListReq;
import com.gardevex.whalecost.managers.theme.ThemeManager;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyIdeaPage extends BaseActivity implements TKTableView.TableViewDataSource, TKTableView.TKTableViewRefreshDelegate, TKTableView.TableViewDelegate {

    /**
     * Next page number to request; loadIdeas sends the current value and then increments it.
     */
    public int pageIndex;
    public TKTableView tableView;
    /**
     * Row i shows ideas.get(i), and numberOfRows returns its size.
     */
    public List<IdeaModel> ideas = new ArrayList<>();

    @Override
    public View viewForFooter(TKTableView tKTableView, int i2) {
        return TableCellDelegateDefaults.footerViewForSection(this, tKTableView, i2);
    }

    @Override
    public int heightForHeader(TKTableView tKTableView, int i2) {
        return TableCellDelegateDefaults.heightForHeader(this, tKTableView, i2);
    }

    /**
     * Passes the tapped idea under the key "ideaModel", the same key onActivityResult reads back,
     * so both sides must use the same key. The row index comes from intRange.length.
     */
    @Override
    public void didSelectRow(TKTableView tKTableView, TableCellViewHolder tableCellViewHolder, IntRange intRange) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ideaModel", this.ideas.get(intRange.length));
        launchActivityForResult(SyviRexPage.class, bundle);
    }

    @Override
    public void onFooterRefresh(TKTableView tKTableView) {
        loadIdeas(Boolean.FALSE);
    }

    @Override
    public void onHeaderRefresh(TKTableView tKTableView) {
        loadIdeas(Boolean.TRUE);
    }

    @Override
    public void setupLayout() {
        super.setupLayout();
        this.navigationBar.setTitle("我的鲸愿");
        TKTableView tKTableView = new TKTableView(this);
        this.tableView = tKTableView;
        this.focusSink.addView(tKTableView);
        this.constraintSet.clone(this.focusSink);
        this.constraintSet.fillParent(this.tableView.getId(), 0);
        this.constraintSet.applyTo(this.focusSink);
        this.tableView.setDelegate(this);
        this.tableView.setDataSource(this);
        // With this page as refresh delegate, header and footer refresh arrive at onHeaderRefresh
        // and onFooterRefresh.
        this.tableView.setRefreshDelegate(this);
        this.tableView.setNeedHeaderRefresh(true);
        this.tableView.setNeedFooterRefresh(true);
        this.tableView.setEmptyDataImage(R.drawable.img_empty_data);
        this.tableView.setNeedEmptyData(true);
        this.tableView.setSeparatorStyle(TKTableView.SeparatorStyle.SingleLine);
        this.tableView.setSeparatorInset(new DpRect(0, 0, 0, 0));
        applyThemeStyleToView(this.tableView, "pages.myIdea.tableView");
        this.tableView.refreshToTop();
        // Paired with unregister in onDestroy; without this registration, didIdeaDeleted is never
        // delivered.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so it can touch ideas and the table directly. Only the first idea
     * with the deleted id is removed. The break right after remove is required, since continuing a
     * for-each over a modified ArrayList throws ConcurrentModificationException. The table reloads
     * even when nothing matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didIdeaDeleted(IdeaHolder ideaHolder) {
        for (IdeaModel ideaModel : this.ideas) {
            if (ideaModel.getIdeaId().equals(ideaHolder.idea.getIdeaId())) {
                this.ideas.remove(ideaModel);
                break;
            }
        }
        this.tableView.reloadData();
    }

    /**
     * TRUE restarts at page 0, and FALSE continues from pageIndex. For example, a header refresh
     * sends page 0 and leaves pageIndex at 1; the next footer refresh sends page 1 and leaves 2.
     * The same page size of 10 goes to both the request and IdeaListCallback. A null argument
     * throws when it is unboxed in the if.
     */
    public void loadIdeas(Boolean bool) {
        if (bool) {
            this.pageIndex = 0;
        }
        IdeaListReq ideaListReq = new IdeaListReq();
        int i2 = this.pageIndex;
        this.pageIndex = i2 + 1;
        ideaListReq.setPage(i2);
        ideaListReq.setLimit(10);
        ideaListReq.setListType(ListType.Mine);
        new IdeaApi().listIdeas(ideaListReq, false, new IdeaListCallback(this, 10, bool), new IdeaListErrorCallback(this));
    }

    /**
     * Ignores the request and result codes and acts on any returned intent that carries an
     * IdeaModel under "ideaModel". The first idea with the same id is replaced in place, keeping
     * its row position. If none matches, the list is unchanged but the table still reloads.
     */
    @Override
    public void onActivityResult(int i2, int i3, @Nullable Intent intent) {
        super.onActivityResult(i2, i3, intent);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                IdeaModel ideaModel = (IdeaModel) extras.getSerializable("ideaModel");
                if (ideaModel == null) {
                    return;
                }
                int i4 = 0;
                while (true) {
                    if (i4 >= this.ideas.size()) {
                        break;
                    } else if (this.ideas.get(i4).getIdeaId().equals(ideaModel.getIdeaId())) {
                        this.ideas.set(i4, ideaModel);
                        break;
                    } else {
                        i4++;
                    }
                }
                this.tableView.reloadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void configureCell(TKTableView tKTableView, TableCellViewHolder tableCellViewHolder, IntRange intRange) {
        // The cast holds because cellType always returns 0 and createCell always creates an
        // IdeaCell.
        IdeaCell ideaCell = (IdeaCell) tableCellViewHolder;
        // The cell keeps the IntRange it was configured with, and ideaCell.idea becomes the same
        // IdeaModel object held in ideas.
        ideaCell.model = intRange;
        IdeaModel ideaModel = this.ideas.get(intRange.length);
        ideaCell.idea = ideaModel;
        String avatar = ideaModel.getAvatar();
        ideaCell.idea.setAvatar(avatar);
        ideaCell.avatarView.loadRemoteImage(avatar, R.drawable.my_idea_avatar_placeholder);
        String nickname = ideaModel.getNickname();
        ideaCell.idea.setNickname(nickname);
        ideaCell.nicknameLabel.setText(nickname);
        boolean isOfficial = ideaModel.isOfficial();
        ideaCell.idea.setOfficial(isOfficial);
        ideaCell.identityView.setOfficial(isOfficial);
        int commentsNumber = ideaModel.getCommentsNumber();
        ideaCell.idea.setCommentsNumber(commentsNumber);
        // The comment count is formatted by formatCountCapped with a cap of 999; a count of zero
        // or below shows the plain label "评论" instead.
        ideaCell.detailButton.setTitleForState(commentsNumber > 0 ? FormatUtils.formatCountCapped(commentsNumber, 999) : "评论", ControlState.Normal);
        String content = ideaModel.getContent();
        ideaCell.idea.setContent(content);
        SpannableString spannableString = new SpannableString("... 全文");
        // In the token, offsets 0 to 3 cover the three dots and offsets 4 to 6 cover the two
        // characters after the space. Ends are exclusive, so the space at index 3 keeps the
        // default color.
        spannableString.setSpan(new ForegroundColorSpan(ThemeManager.sharedManager().getColor("pages.myIdea.colors.ideaContent")), 0, 3, 33);
        spannableString.setSpan(new ForegroundColorSpan(ToastUtils.getColor(R.color.alive_primary)), 4, 6, 33);
        ideaCell.contentLabel.setTruncationToken(spannableString);
        ideaCell.contentLabel.setText(ideaCell.idea.getContent());
        long createdAt = ideaModel.getCreatedAt();
        ideaCell.idea.setCreatedAt(createdAt);
        // The creation time is shown as text produced by FormatUtils.formatRelativeTime.
        ideaCell.createdAtLabel.setText(FormatUtils.formatRelativeTime(createdAt));
        boolean isLiked = ideaModel.isLiked();
        ideaCell.idea.setLiked(isLiked);
        ideaCell.likeButton.setSelected(isLiked);
        boolean isCollected = ideaModel.isCollected();
        ideaCell.idea.setCollected(isCollected);
        ideaCell.collectButton.setSelected(isCollected);
        // Like and collect counts go through IdeaCell's own update methods rather than setters on
        // the idea.
        ideaCell.updateLikeCount(ideaModel.getLikeNumber());
        ideaCell.updateCollectCount(ideaModel.getCollectNumber());
        int shareNumber = ideaModel.getShareNumber();
        ideaCell.idea.setShareNumber(shareNumber);
        List<IdeaTagModel> tags = ideaModel.getTags();
        ideaCell.idea.setTags(tags);
        ideaCell.tagView.reloadData();
        // The theme style is applied last, after every subview has been filled.
        applyThemeStyleToView(tableCellViewHolder, "pages.myIdea.tableViewCell");
    }

    @Override
    public int numberOfRows(TKTableView tKTableView, int i2) {
        return this.ideas.size();
    }

    @Override
    public int heightForRow(TKTableView tKTableView, IntRange intRange) {
        // Unlike fixed-height tables, each row's height follows its content through
        // wrapContentHeightForRow.
        return TableCellDelegateDefaults.wrapContentHeightForRow(this, tKTableView, intRange);
    }

    @Override
    public int numberOfSections(TKTableView tKTableView) {
        return 1;
    }

    @Override
    public int heightForFooter(TKTableView tKTableView, int i2) {
        return TableCellDelegateDefaults.heightForRow(this, tKTableView, i2);
    }

    @Override
    public View viewForHeader(TKTableView tKTableView, int i2) {
        return TableCellDelegateDefaults.headerViewForSection(this, tKTableView, i2);
    }

    @Override
    public int cellType(TKTableView tKTableView, IntRange intRange) {
        return 0;
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tKTableView, int i2) {
        return new IdeaCell(this);
    }
}
