/*
 * Shows one idea in a table header (author, content, tags, action counts), lists its comments in
 * pages below, and adds a bottom bar plus a hidden comment composer. setupLayout builds every view
 * first, then either binds an IdeaModel passed in the intent or requests the idea by id through
 * SyviRexLoadCallback. loadComments fetches comment pages, advances pageIndex and hands each
 * response to CommentListLoadCallback. The table reads the shared comments list and the
 * isRefreshing flag through the data source methods. Like and share taps update ideaModel and the
 * buttons at once, before the request is sent. Comment changes made on other screens come back
 * through onActivityResult and an EventBus subscription, both matched by comment id.
 */
package com.gardevex.whalecost.pages.SyviRex;

import com.gardevex.whalecost.R;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ToastUtils;
import app.util.display.density.DensityUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpPoint;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import layout.constraint.IntValue;
import app.ui.screen.BaseActivity;
import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.common.FeedSort;
import app.common.FormatUtils;
import app.idea.holder.IdeaCommentHolder;
import app.idea.holder.IdeaHolder;
import app.api.idea.IdeaApi;
import app.syvirex.AppBarOffsetListener;
import app.syvirex.AuthorTapListener;
import app.syvirex.ClearInputListener;
import app.syvirex.CollectToggleListener;
import app.syvirex.CommentInputClickListener;
import app.syvirex.CommentListLoadCallback;
import app.syvirex.CommentSubmitListener;
import app.syvirex.CommentTapListener;
import app.syvirex.SyviRexErrorCallback;
import app.syvirex.SyviRexLoadCallback;
import app.syvirex.LoginRequiredListener;
import app.syvirex.RefreshListener;
import app.syvirex.ReloadListener;
import app.syvirex.RetryListener;
import app.syvirex.ShareClickListener;
import app.idea.comment.cell.IdeaCommentCell;
import app.util.pair.Pair;
import app.callback.AppUtils;

import com.gardevex.whalecost.components.biz.Idea.IdentityView.IdeaIdentityView;
import com.gardevex.whalecost.components.biz.Idea.ShareSheet.IdeaShareSheet;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.EmptyDataView.TKEmptyDataView;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.LoadingView.TKLoadingView;
import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.PopoverButton.TKPopoverButton;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.components.core.TagView.TKTagViewCell;
import com.gardevex.whalecost.components.core.TextView.TKTextView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.IdeaCommentModel;
import com.gardevex.whalecost.http.models.Common.IdeaCommentReplyModel;
import com.gardevex.whalecost.http.models.Common.IdeaModel;
import com.gardevex.whalecost.http.models.Common.IdeaTagModel;
import com.gardevex.whalecost.http.models.Idea.Idea.IdeaReq;
import com.gardevex.whalecost.http.models.Idea.Idea.IdeaRes;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentList.IdeaCommentListReq;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentList.IdeaCommentListRes;
import com.gardevex.whalecost.http.models.Idea.IdeaLike.IdeaLikeReq;
import com.gardevex.whalecost.http.models.Idea.IdeaShare.IdeaShareReq;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.managers.theme.ThemeManager;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own delegate and data source for the table, tag view, text view, popover, empty
 * view and share sheet, so every callback works on the fields below. The table has one section
 * with at least one row; when no comments are shown, that row hosts the loading view or the empty
 * view.
 */
public class SyviRexPage extends BaseActivity implements
        TKTableView.TableViewDelegate,
        TKTableView.TableViewDataSource,
        TKTextView.TextViewDelegate,
        TKTagView.TagViewDelegate,
        TKPopoverButton.PopoverButtonDelegate,
        TKTableView.TKTableViewRefreshDelegate,
        IdeaCommentCell.CommentDelegate,
        TKEmptyDataView.Delegate,
        IdeaShareSheet.IdeaShareSheetDelegate {

    /**
     * Fills the space above footerView. Its table header comes from build_tableHeaderView and its
     * only section header from buildCommentsHeader.
     */
    public TKTableView tableView;
    public TKView footerView;
    /**
     * Catches touches everywhere above the composer; a touch-down fires ClearInputListener. Starts
     * hidden.
     */
    public TKControl commentTapOverlay;
    /**
     * Composer bar holding commentTextView and submitButton. It is pinned to the bottom, over the
     * footer, and stays hidden until revealed.
     */
    public TKView commentContainerView;

    // TKView header
    public TKView tableHeaderView;
    /**
     * Tap target around the avatar; touch-up fires AuthorTapListener.
     */
    public TKControl avatarContainer;
    public TKImageView avatarImageView;
    public TKLabel nicknameLabel;
    public IdeaIdentityView identityView;
    public TKLabel createdAtLabel;
    public TKLabel contentLabel;
    public TKTagView tagView;
    public TKButton collectButton;
    public TKButton commentButton;
    public TKButton likeButton;

    // TKView footer
    public TKButton shareButton;
    public TKButton likeCountButton;

    // comments header
    public TKView commentsHeaderView;
    public TKPopoverButton sortButton;

    public TKTextView commentTextView;
    public TKButton submitButton;

    /**
     * The idea on screen. The count helpers and isLiked/isCollected read and write it, so it must
     * be set before any of them runs. goBack hands it back to the caller.
     */
    public IdeaModel ideaModel;
    /**
     * Id from the intent; used to fetch the idea when no model was passed.
     */
    public String ideaId;
    /**
     * Loaded comments in display order; row n of the table shows element n. The load callback,
     * deletion events and onActivityResult change it, and each change is followed by reloadData.
     */
    public List<IdeaCommentModel> comments = new ArrayList<IdeaCommentModel>();
    /**
     * Sort order copied into every page request; setupLayout sets it to Hot.
     */
    public FeedSort sortOrder;
    public TKButton forwardButton;
    public TKLoadingView loadingView;

    /**
     * True while a first page is being fetched. configureCell then hides every cell and puts the
     * loading view in row 0.
     */
    public boolean isRefreshing;
    /**
     * Next page to request. Starts at 0 and grows by one per request; a header refresh resets it.
     */
    public int pageIndex;
    /**
     * Created lazily in configureCell and reused. It moves between cells by being detached from
     * its previous parent.
     */
    public TKEmptyDataView emptyDataView;

    /**
     * Both read ideaModel directly, so they depend on an idea having been bound or passed in.
     */
    public final boolean isLiked() { return ideaModel.isLiked(); }
    public final boolean isCollected() { return ideaModel.isCollected(); }

    @Override
    public void goBack() {
        // Uses the same "ideaModel" key that setupLayout reads, so the result carries the like,
        // collect and count changes made on this page.
        Bundle bundle = new Bundle();
        bundle.putSerializable("ideaModel", ideaModel);
        navigateOrFinish(null,bundle, 2);
    }
    @Override
    public void setupLayout() {
        super.setupLayout();

        // Resizing the window when the soft keyboard opens keeps bottom-aligned views such as
        // commentContainerView above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        touchDismissEnabled = false;

        // Either key may be absent. A missing ideaModel leads to the network fetch further down.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ideaModel = (IdeaModel) bundle.getSerializable("ideaModel");
            ideaId = bundle.getString("ideaId");
        }

        applyThemeStyleToView(focusSink, "pages.syviRex.view");

        // 返回按钮
        TKBarButtonItem backButtonItem = new TKBarButtonItem(this);
        backButtonItem.setImageForState(
                R.drawable.idea_detail_nav_more,
                ControlState.Normal
        );
        // The left bar item shows the more icon and fires RefreshListener on touch-up.
        backButtonItem.addActionHandler(this, new RefreshListener(this), ControlEvent.TouchUpInside);
        navigationBar.addLeftBarButtonItemWithOptions(backButtonItem,
                0,
                new DpPoint(44.0F, 44.0F)
        );

        // 主列表
        tableView = new TKTableView(this);
        // The builders assign the button and text fields as they run, so they must finish before
        // bindIdea or any count helper uses those fields.
        footerView = buildFooter();
        commentContainerView = buildCommentContainer();
        commentTapOverlay = new TKControl(this);

        // Children draw in insertion order, so the composer and overlay, added last, draw above
        // the table and footer they overlap.
        focusSink.addView(tableView);
        focusSink.addView(footerView);
        focusSink.addView(commentContainerView);
        focusSink.addView(commentTapOverlay);

        tableView.setSeparatorStyle(TKTableView.SeparatorStyle.None);
        // Pull-down reaches onHeaderRefresh and pull-up reaches onFooterRefresh through the
        // refresh delegate set next.
        tableView.setNeedHeaderRefresh(true);
        tableView.setNeedFooterRefresh(true);
        tableView.setRefreshDelegate(this);
        // build_tableHeaderView returns its cached view, so a later call does not rebuild the
        // header.
        tableView.setTableHeaderView(build_tableHeaderView());
        tableView.setDelegate(this);
        tableView.setDataSource(this);

        // 约束布局
        constraintSet.clone(focusSink);

        // Sized 0 and constrained on all four sides, the table spans from the page top down to the
        // footer's top edge.
        constraintSet.setWidth(tableView.getId(), 0, false);
        constraintSet.setHeight(tableView.getId(), 0, false);
        constraintSet.alignLeft(tableView.getId(), 0, 0);
        constraintSet.alignRight(tableView.getId(), 0, 0);
        constraintSet.alignTop(tableView.getId(), 0, 0, false);
        constraintSet.placeAbove(tableView.getId(), footerView.getId(), 0, false);

        applyThemeStyleToView(footerView, "pages.syviRex.footerView");
        constraintSet.setWidth(footerView.getId(), 0, false);
        constraintSet.alignLeft(footerView.getId(), 0, 0);
        constraintSet.alignRight(footerView.getId(), 0, 0);
        constraintSet.alignBottom(footerView.getId(), 0, 0, false);

        // The overlay spans from the page top to the composer's top, so any tap outside the
        // composer reaches ClearInputListener while the overlay is shown.
        commentTapOverlay.addActionHandler(this, new ClearInputListener(this), ControlEvent.TouchDown);
        constraintSet.setWidth(commentTapOverlay.getId(), 0, false);
        constraintSet.setHeight(commentTapOverlay.getId(), 0, false);
        constraintSet.alignLeft(commentTapOverlay.getId(), 0, 0);
        constraintSet.alignRight(commentTapOverlay.getId(), 0, 0);
        constraintSet.alignTop(commentTapOverlay.getId(), 0, 0, false);
        constraintSet.placeAbove(commentTapOverlay.getId(), commentContainerView.getId(), 0, false);

        applyThemeStyleToView(commentContainerView, "pages.syviRex.commentContainerView");
        constraintSet.setWidth(commentContainerView.getId(), 0, false);
        constraintSet.alignLeft(commentContainerView.getId(), 0, 0);
        constraintSet.alignRight(commentContainerView.getId(), 0, 0);
        constraintSet.alignBottom(commentContainerView.getId(), 0, 0, false);

        constraintSet.applyTo(focusSink);

        // Set before any comment load, because loadComments copies it into each request. The
        // popover also lists Hot first.
        sortOrder = FeedSort.Hot;

        // AppBarOffsetListener receives soft-keyboard changes until onDestroy unregisters it.
        KeyboardUtils.registerSoftInputChangedListener(this, new AppBarOffsetListener(this));

        // Without a passed model, the table stays hidden while SyviRexLoadCallback waits for the
        // idea. With a model, the header is filled right away.
        if (ideaModel == null) {
            tableView.setHidden(true);
            IdeaReq req = new IdeaReq();
            req.setIdeaId(ideaId == null ? ideaModel.getIdeaId() : ideaId);
            new IdeaApi().get("/idea", true, req, IdeaRes.class, null, new SyviRexLoadCallback(this), null);
        } else {
            tableView.setHidden(false);
            bindIdea(ideaModel);
        }

        // The composer and its overlay start hidden; onEmptyDataViewTapped is one path that
        // reveals the composer.
        commentTapOverlay.setHidden(true);
        commentContainerView.setHidden(true);

        // Registering enables didIdeaCommentDeleted; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }


    /**
     * Copies every displayed field of model into the header views and adopts model as ideaModel.
     * The assignment must come first: updateCommentCount, updateLikeCount and updateCollectCount
     * write their counts into ideaModel. They also read isLiked/isCollected from it to choose
     * which button state receives the title.
     */
    public final void bindIdea(IdeaModel model) {
        ideaModel = model;

        String avatarUrl = model.getAvatar();
        ideaModel.setAvatar(avatarUrl);
        avatarImageView.loadRemoteImage(avatarUrl, R.drawable.idea_detail_avatar_placeholder);

        String nickname = model.getNickname();
        ideaModel.setNickname(nickname);
        nicknameLabel.setText(nickname);

        String content = model.getContent();
        ideaModel.setContent(content);
        contentLabel.setText(content);

        updateCommentCount(model.getCommentsNumber());

        int shareNumber = model.getShareNumber();
        ideaModel.setShareNumber(shareNumber);
        // Idea counts go through formatCountCapped with a cap of 999, here and in the update
        // helpers; comment likes use 99.
        shareButton.setTitleForState(FormatUtils.formatCountCapped(shareNumber, 999), ControlState.Normal);

        updateLikeCount(model.getLikeNumber());
        updateCollectCount(model.getCollectNumber());

        boolean isLiked = model.isLiked();
        ideaModel.setLiked(isLiked);
        // likeButton in the header and likeCountButton in the footer mirror the same liked state.
        likeButton.setSelected(isLiked);
        likeCountButton.setSelected(isLiked);

        boolean isCollected = model.isCollected();
        ideaModel.setCollected(isCollected);
        collectButton.setSelected(isCollected);

        boolean isOfficial = model.isOfficial();
        ideaModel.setOfficial(isOfficial);
        identityView.setOfficial(ideaModel.isOfficial());

        long createdAt = model.getCreatedAt();
        ideaModel.setCreatedAt(createdAt);
        createdAtLabel.setText(FormatUtils.formatRelativeTime(createdAt));

        List<IdeaTagModel> tags = model.getTags();
        ideaModel.setTags(tags);
        // Reload after setTags, because numberOfTags and titleForIndex read the tags from ideaModel.
        tagView.reloadData();

    }

    /**
     * Builds the idea header once and caches it in tableHeaderView; later calls return the same
     * view. From the top: a 36x36 avatar at 14 from the left and 18 from the top, and the name row
     * to its right. Below come the content, the tags and a 43-high action row, all lined up with
     * the name row's left edge.
     */
    private TKView build_tableHeaderView() {

        if (tableHeaderView != null) return tableHeaderView;

        tableHeaderView = new TKView(this);

        TKView ideaTopView = new TKView(this);

        // 昵称
        nicknameLabel = new TKLabel(this);
        nicknameLabel.setFont(DpValue.ofDp(16));
        nicknameLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        nicknameLabel.setSingleLine();
        // The width cap, single line and END ellipsis cut long nicknames short, leaving room for
        // the identity badge beside them.
        nicknameLabel.setMaxWidth(160);
        nicknameLabel.setEllipsize(TextUtils.TruncateAt.END);

        // 发表于
        createdAtLabel = new TKLabel(this);
        createdAtLabel.setFont(DpValue.ofDp(11));

        identityView = new IdeaIdentityView(this);


        ideaTopView.addView(nicknameLabel);
        ideaTopView.addView(identityView);
        ideaTopView.addView(createdAtLabel);
        // Clone, edit, apply is repeated for each container, because the same constraintSet field
        // serves all of them.
        constraintSet.clone(ideaTopView);

        applyThemeStyleToView(nicknameLabel, "pages.syviRex.ideaNicknameLabel");
        constraintSet.alignLeft(nicknameLabel.getId(), 0, 0);
        constraintSet.alignTop(nicknameLabel.getId(), 0, 0, false);


        // The badge sits 5 to the right of the nickname and is centered on it, so a shorter name
        // pulls the badge left.
        constraintSet.placeRightOf(identityView.getId(), nicknameLabel.getId(), 5);
        constraintSet.centerVertically(identityView.getId(), nicknameLabel.getId());

        applyThemeStyleToView(createdAtLabel, "pages.syviRex.ideaCreatedAtLabel");
        // createdAtLabel is tied both below the nickname and to the bottom, so the row's height is
        // the nickname height plus 2 plus 15.
        constraintSet.setHeight(createdAtLabel.getId(), 15, false);
        constraintSet.alignLeft(createdAtLabel.getId(), 0, 0);
        constraintSet.placeBelow(createdAtLabel.getId(), nicknameLabel.getId(), 2);
        constraintSet.alignBottom(createdAtLabel.getId(), 0, 0, false);

        constraintSet.applyTo(ideaTopView);

        TKView ideaActionView = new TKView(this);

        forwardButton = new TKButton(this);
        likeButton = new TKButton(this);
        commentButton = new TKButton(this);
        collectButton = new TKButton(this);

        ideaActionView.addView(forwardButton);
        ideaActionView.addView(likeButton);
        ideaActionView.addView(commentButton);
        ideaActionView.addView(collectButton);

        constraintSet.clone(ideaActionView);


        // Forward button: 18 wide, full row height, flush left; touch-up fires ReloadListener.
        forwardButton.addActionHandler(this, new ReloadListener(this), ControlEvent.TouchUpInside);
        forwardButton.setImageForState(R.drawable.idea_detail_forward, ControlState.Normal);
        forwardButton.setTitleColorForState(Color.parseColor("#82869D"), ControlState.Normal);
        forwardButton.setFont(DpValue.ofDp(12));
        forwardButton.setImageTitleSpacing(6);

        constraintSet.setWidth(forwardButton.getId(), 18, false);
        constraintSet.setHeight(forwardButton.getId(), 0, false);
        constraintSet.alignTop(forwardButton.getId(), 0, 0, false);
        constraintSet.alignLeft(forwardButton.getId(), 0, 0);
        constraintSet.alignBottom(forwardButton.getId(), 0, 0, false);

        // 收藏
        collectButton.addActionHandler(this, new CollectToggleListener(this), ControlEvent.TouchUpInside);
        // Having both a Normal and a Selected image lets setSelected in bindIdea switch the
        // collect icon.
        collectButton.setImageForState(R.drawable.idea_detail_collect_off, ControlState.Normal);
        collectButton.setImageForState(R.drawable.idea_detail_collect_on, ControlState.Selected);
        collectButton.setTitleColorForState(Color.parseColor("#828690"), ControlState.Normal);
        collectButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        collectButton.setFont(DpValue.ofDp(12));
        collectButton.setImageTitleSpacing(6);

        constraintSet.placeLeftOf(collectButton.getId(), commentButton.getId(), 0, false);
        constraintSet.setWidth(collectButton.getId(), 64, false);
        constraintSet.setHeight(collectButton.getId(), 0, false);
        constraintSet.alignTop(collectButton.getId(), 0, 0, false);
        constraintSet.alignBottom(collectButton.getId(), 0, 0, false);

        // 评论
        commentButton.addActionHandler(this, new LoginRequiredListener(this), ControlEvent.TouchUpInside);
        commentButton.setImageForState(R.drawable.idea_detail_comment, ControlState.Normal);
        commentButton.setTitleColorForState(Color.parseColor("#82869D"), ControlState.Normal);
        commentButton.setFont(DpValue.ofDp(12));
        commentButton.setImageTitleSpacing(6);
        commentButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        constraintSet.placeLeftOf(commentButton.getId(), likeButton.getId(), 0, false);
        constraintSet.setWidth(commentButton.getId(), 64, false);
        constraintSet.setHeight(commentButton.getId(), 0, false);
        constraintSet.alignTop(commentButton.getId(), 0, 0, false);
        constraintSet.alignBottom(commentButton.getId(), 0, 0, false);

        // 点赞
        likeButton.addActionHandler(this, new ShareClickListener(this), ControlEvent.TouchUpInside);
        likeButton.setImageForState(R.drawable.idea_detail_like_off, ControlState.Normal);
        likeButton.setImageForState(R.drawable.idea_detail_like_on, ControlState.Selected);
        likeButton.setTitleColorForState(Color.parseColor("#82869D"), ControlState.Normal);
        likeButton.setFont(DpValue.ofDp(12));
        likeButton.setImageTitleSpacing(6);
        likeButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        constraintSet.alignRight(likeButton.getId(), 0, 0);
        constraintSet.setWidth(likeButton.getId(), 64, false);
        constraintSet.setHeight(likeButton.getId(), 0, false);
        constraintSet.alignTop(likeButton.getId(), 0, 0, false);
        constraintSet.alignBottom(likeButton.getId(), 0, 0, false);


        constraintSet.applyTo(ideaActionView);



        // 头像
        avatarContainer = new TKControl(this);
        avatarImageView = new TKImageView(this);
        contentLabel = new TKLabel(this);
        tagView = new TKTagView(this);

        tableHeaderView.addView(ideaTopView);
        tableHeaderView.addView(ideaActionView);

        tableHeaderView.addView(avatarContainer);
        avatarContainer.addView(avatarImageView);

        tableHeaderView.addView(contentLabel);
        tableHeaderView.addView(tagView);

        applyThemeStyleToView(tableHeaderView.getId(), "pages.syviRex.ideaContainerView");

        constraintSet.clone(tableHeaderView);

        // UI - 头像控件组
        avatarContainer.addActionHandler(this, new AuthorTapListener(this), ControlEvent.TouchUpInside);
        // Avatar box: 36 square, 14 from the left and 18 from the top of the header.
        constraintSet.setWidth(avatarContainer.getId(), 36, false);
        constraintSet.setHeight(avatarContainer.getId(), 36, false);
        constraintSet.alignLeft(avatarContainer.getId(), 0, 14);
        constraintSet.alignTop(avatarContainer.getId(), 0, 18, false);

        // Applied now so the avatar constraints are already in tableHeaderView when it is cloned
        // again below; the second clone keeps them.
        constraintSet.applyTo(tableHeaderView);

        // UI - 头像,内容
        constraintSet.clone(avatarContainer);

        // A radius of 18 is half the 36 side, which turns the avatar into a circle.
        avatarImageView.getLayer().setCornerRadius(18.f);
        constraintSet.setWidth(avatarImageView.getId(), 36, false);
        constraintSet.setHeight(avatarImageView.getId(), 36, false);
        constraintSet.centerIn(avatarImageView.getId(), 0);

        constraintSet.applyTo(avatarContainer);

        // UI - 内容控件组
        constraintSet.clone(tableHeaderView);

        contentLabel.setNumberOfLines(0);
        contentLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        contentLabel.setFont(DpValue.ofDp(16));
        contentLabel.setLineSpacing(6);
        contentLabel.setTextColor(ThemeManager.sharedManager().getColor("pages.syviRex.colors.ideaContent"));

        constraintSet.setWidth(contentLabel.getId(), 0, false);
        // Content starts at the name row's left edge and ends 14 before the right edge, 10 below
        // the name row.
        constraintSet.alignLeft(contentLabel.getId(), ideaTopView.getId(), 0);
        constraintSet.alignRight(contentLabel.getId(), 0, 14);
        constraintSet.placeBelow(contentLabel.getId(), ideaTopView.getId(), 10);


        // UI - 标签
        tagView.setCellHeight(26);
        tagView.setHorizontalSpacing(8);
        tagView.setDelegate(this);
        tagView.setPadding(11);
        // This first reload can run before any idea is bound; numberOfTags then reports 0 because
        // ideaModel is still null.
        tagView.reloadData();

        constraintSet.setWidth(tagView.getId(), 0, false);
        constraintSet.alignLeft(tagView.getId(), ideaTopView.getId(), 0);
        constraintSet.placeBelow(tagView.getId(), contentLabel.getId(), 5);
        constraintSet.alignRight(tagView.getId(), 0, 14);

        // UI - 作者信息控件组
        constraintSet.placeRightOf(ideaTopView.getId(), avatarContainer.getId(), 10);
        constraintSet.centerVertically(ideaTopView.getId(), avatarContainer.getId());




        // UI - 互动列表
        constraintSet.setWidth(ideaActionView.getId(), 0, false);

        // Action row height 43, placed 5 below the tags and ending 10 from the right edge.
        constraintSet.setHeight(ideaActionView.getId(), 43, false);
        constraintSet.placeBelow(ideaActionView.getId(), tagView.getId(), 5);
        constraintSet.alignLeft(ideaActionView.getId(), contentLabel.getId(), 0);
        constraintSet.alignRight(ideaActionView.getId(), 0, 10);

        constraintSet.applyTo(tableHeaderView);

        return tableHeaderView;
    }

    /**
     * Builds the fixed bottom bar: a top separator, a rounded label that opens comment input, a
     * share count button and a like count button at the right edge. It assigns shareButton and
     * likeCountButton, whose titles bindIdea, updateLikeCount and onReport later set.
     */
    private TKView buildFooter() {
        TKView footer = new TKView(this);

        shareButton = new TKButton(this);
        likeCountButton = new TKButton(this);
        TKLabel commentLabel = new TKLabel(this);
        TKView separatorView = new TKView(this);

        footer.addView(shareButton);
        footer.addView(likeCountButton);
        footer.addView(commentLabel);
        footer.addView(separatorView);


        constraintSet.clone(footer);

        applyThemeStyleToView(separatorView, "pages.syviRex.separatorView");
        constraintSet.setHeight(separatorView.getId(), 1, true);
        constraintSet.alignLeft(separatorView.getId(), 0, 0);
        constraintSet.alignRight(separatorView.getId(), 0, 0);
        constraintSet.alignTop(separatorView.getId(), 0, 0, false);

        // 评论
        commentLabel.getLayer().setCornerRadius(18.f);
        commentLabel.setFont(DpValue.ofDp(15));
        commentLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        commentLabel.setText("说点什么...");
        commentLabel.setContentInsets(new DpRect(8, 10, 8, 10));
        commentLabel.setOnClickListener(new CommentInputClickListener(this));
        applyThemeStyleToView(commentLabel, "pages.syviRex.commentLabel");
        constraintSet.setWidth(commentLabel.getId(), 0, false);
        constraintSet.alignTop(commentLabel.getId(), 0, 10, false);
        constraintSet.alignBottom(commentLabel.getId(), 0, 10, false);
        constraintSet.alignLeft(commentLabel.getId(), 0, 14);
        // The label stretches from 14 at the left to 12 short of shareButton, taking whatever
        // width the two buttons leave.
        constraintSet.placeLeftOf(commentLabel.getId(), shareButton.getId(), 12, false);

        // 分享
        shareButton.addActionHandler(this, new RetryListener(this), ControlEvent.TouchUpInside);
        shareButton.setImageForState(R.drawable.idea_detail_share, ControlState.Normal);
        shareButton.setTitleColorForState(Color.parseColor("#82869D"), ControlState.Normal);
        shareButton.setFont(DpValue.ofDp(15));
        shareButton.setImageTitleSpacing(6);
        shareButton.setContentHorizontalAlignment(TKControl.HorizontalAlignment.Left);

        constraintSet.setWidth(shareButton.getId(), 64, false);
        constraintSet.setHeight(shareButton.getId(), 44, false);
        constraintSet.centerVertically(shareButton.getId(), 0);
        // shareButton sits 3 left of likeCountButton, which is pinned to the right edge, so 64 + 3
        // + 64 = 131 is reserved at the right.
        constraintSet.placeLeftOf(shareButton.getId(), likeCountButton.getId(), 3, false);

        // 点赞
        likeCountButton.addActionHandler(this, new CommentTapListener(this), ControlEvent.TouchUpInside);
        likeCountButton.setImageForState(R.drawable.idea_detail_like_count_off, ControlState.Normal);
        likeCountButton.setImageForState(R.drawable.idea_detail_like_count_on, ControlState.Selected);
        likeCountButton.setTitleColorForState(Color.parseColor("#82869D"), ControlState.Normal);
        likeCountButton.setFont(DpValue.ofDp(15));
        likeCountButton.setImageTitleSpacing(6);
        likeCountButton.setContentHorizontalAlignment(TKControl.HorizontalAlignment.Left);

        constraintSet.setWidth(likeCountButton.getId(), 64, false);
        constraintSet.setHeight(likeCountButton.getId(), 44, false);
        constraintSet.centerVertically(likeCountButton.getId(), 0);
        constraintSet.alignRight(likeCountButton.getId(), 0, 0);

        constraintSet.applyTo(footer);
        return footer;

    }



    /**
     * Builds the composer: a top separator, a text view of one to five lines and an 84-wide send
     * button on the right. The send button starts disabled; onTextChanged2 enables it once the
     * text is non-empty.
     */
    private TKView buildCommentContainer() {
        TKView container = new TKView(this);

        // 评论输入框
        commentTextView = new TKTextView(this);
        TKView separatorView = new TKView(this);
        submitButton = new TKButton(this);

        container.addView(commentTextView);
        container.addView(separatorView);
        container.addView(submitButton);

        constraintSet.clone(container);

        applyThemeStyleToView(separatorView, "pages.syviRex.separatorView");
        constraintSet.setWidth(separatorView.getId(), 0, false);
        constraintSet.setHeight(separatorView.getId(), 1, true);
        constraintSet.alignLeft(separatorView.getId(), 0, 0);
        constraintSet.alignRight(separatorView.getId(), 0, 0);
        constraintSet.alignTop(separatorView.getId(), 0, 0, false);

        commentTextView.getLayer().setCornerRadius(18.f);
        commentTextView.setFont(DpValue.ofDp(15));
        commentTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        commentTextView.setPlaceholder("说点什么...");
        // Multi-line input between 1 and 5 lines; the composer is tied 10 above and 10 below the
        // text view, so it grows with it.
        commentTextView.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        commentTextView.setMinLines(1);
        commentTextView.setMaxLines(5);
        commentTextView.setTextContainerInset(new DpRect(8, 10, 8, 10));
        commentTextView.setEnabled(true);
        // The delegate sends edits to onTextChanged2, which caps the length and toggles
        // submitButton.
        commentTextView.setDelegate(this);

        applyThemeStyleToView(commentTextView, "pages.syviRex.commentTextView");
        constraintSet.setWidth(commentTextView.getId(), 0, false);
        constraintSet.alignTop(commentTextView.getId(), 0, 10, false);
        constraintSet.alignBottom(commentTextView.getId(), 0, 10, false);
        constraintSet.alignLeft(commentTextView.getId(), 0, 14);
        constraintSet.placeLeftOf(commentTextView.getId(), submitButton.getId(), 0, false);

        // 发送

        submitButton.addActionHandler(this, new CommentSubmitListener(this), ControlEvent.TouchUpInside);
        submitButton.setFont(DpValue.ofDp(16));
        submitButton.setTitleForState("发送", ControlState.Normal);

        applyThemeStyleToView(submitButton, "pages.syviRex.submitCommentButton");

        constraintSet.setWidth(submitButton.getId(), 84, false);
        constraintSet.setHeight(submitButton.getId(), 0, false);
        constraintSet.alignTop(submitButton.getId(), 0, 0, false);
        constraintSet.alignBottom(submitButton.getId(), 0, 0, false);
        constraintSet.alignRight(submitButton.getId(), 0, 0);

        constraintSet.applyTo(container);
        // Disabled after applyTo, so an empty composer cannot be sent until text arrives.
        submitButton.setEnabled(false);
        return container;
    }

    /**
     * Builds the comment section header once and caches it; viewForHeader returns the same view
     * for the single section. It holds the "全部评论" title on the left and sortButton on the right,
     * above a separator. Heights: an 8 top offset, a 43 row and a 1 separator, which add up to the
     * 52 that heightForHeader reports.
     */
    private TKView buildCommentsHeader() {
        if (commentsHeaderView != null) return commentsHeaderView;
        commentsHeaderView = new TKView(this);
        applyThemeStyleToView(commentsHeaderView, "pages.syviRex.commentsHeaderView");

        // 标头
        TKView headerView = new TKView(this);
        TKLabel titleLabel = new TKLabel(this);
        TKView separatorView = new TKView(this);

        // 排序按钮
        sortButton = new TKPopoverButton(this);
        headerView.addView(titleLabel);
        headerView.addView(sortButton);

        commentsHeaderView.addView(headerView);
        commentsHeaderView.addView(separatorView);



        constraintSet.clone(commentsHeaderView);

        // UI - 分隔符
        applyThemeStyleToView(separatorView, "pages.syviRex.separatorView");
        constraintSet.setWidth(separatorView.getId(), 0, false);
        constraintSet.setHeight(separatorView.getId(), 1, true);
        constraintSet.alignLeft(separatorView.getId(), 0, 0);
        constraintSet.alignRight(separatorView.getId(), 0, 0);
        constraintSet.alignBottom(separatorView.getId(), 0, 0, false);

        // UI - 标头控件布置
        applyThemeStyleToView(headerView, "pages.syviRex.headerView");
        constraintSet.setWidth(headerView.getId(), 0, false);
        constraintSet.setHeight(headerView.getId(), 43, false);
        constraintSet.alignLeft(headerView.getId(), 0, 0);
        constraintSet.alignRight(headerView.getId(), 0, 0);
        constraintSet.alignTop(headerView.getId(), 0, 8, false);
        constraintSet.placeAbove(headerView.getId(), separatorView.getId(), 0, false);


        constraintSet.applyTo(commentsHeaderView);

        // UI - 标题控件布置
        constraintSet.clone(headerView);

        titleLabel.setText("全部评论");
        titleLabel.setFont(DpValue.ofDp(15));
        applyThemeStyleToView(titleLabel, "pages.syviRex.titleLabel");
        constraintSet.alignLeft(titleLabel.getId(), 0, 14);
        constraintSet.centerVertically(titleLabel.getId(), 0);


        // UI - 排序控件布置
        sortButton.setDelegate(this);
        sortButton.setCheckIconImage(R.drawable.idea_detail_sort_check);

        // Each option pairs a FeedSort with its display label. Hot comes first, matching the
        // default sortOrder.
        Pair<FeedSort, String> option1 = new Pair<>(FeedSort.Hot, FormatUtils.getSortLabel(FeedSort.Hot));
        Pair<FeedSort, String> option2 = new Pair<>(FeedSort.New, FormatUtils.getSortLabel(FeedSort.New));

        ArrayList<Pair<FeedSort, String>> options = new ArrayList<>();
        options.add(option1);
        options.add(option2);

        sortButton.setOptions(options);
        sortButton.setFont(DpValue.ofDp(15));
        sortButton.setImageTitleSpacing(5);
        sortButton.setTitleColorForState(getResources().getColor(R.color.alive_primary), ControlState.Normal);
        sortButton.setImageForState(R.drawable.idea_detail_sort_arrow, ControlState.Normal);

        constraintSet.setHeight(sortButton.getId(), 20, false);
        constraintSet.alignRight(sortButton.getId(), 0, 14);
        constraintSet.centerVertically(sortButton.getId(), 0);

        constraintSet.applyTo(headerView);

        return commentsHeaderView;
    }

    /**
     * Flips the liked flag, updates both like buttons and the count, then sends the new state with
     * likeIdea without waiting for a reply. The flag is set before updateLikeCount, so the title
     * goes to the state the button is now in. Example: 10 likes and not liked; a tap makes isLiked
     * true and the count 11, and the request carries like=true. A second tap gives false and 10.
     */
    public final void toggleLike() {
        boolean isLiked = !isLiked();
        ideaModel.setLiked(isLiked);

        likeButton.setSelected(isLiked);
        likeCountButton.setSelected(isLiked);
        updateLikeCount(ideaModel.getLikeNumber() + (!isLiked() ? -1 : 1));

        IdeaLikeReq req = new IdeaLikeReq();
        req.setIdeaId(ideaModel.getIdeaId());
        req.setLike(isLiked());

        new IdeaApi().likeIdea(req, false, null, null);
    }

    /**
     * Requests one page of 10 comments in the current sort. With withRefresh the page resets to 0
     * and the table first redraws in its loading state; otherwise the next page in sequence is
     * requested. The page is read before pageIndex is incremented: a refresh sends page 0 and
     * leaves 1, then footer loads send 1, 2 and so on. CommentListLoadCallback also receives the
     * limit 10 and withRefresh.
     */
    public final void loadComments(boolean withRefresh) {
        // isRefreshing has to be set before reloadData. configureCell reads it to hide every cell and
        // put the loading view in row 0.
        if (withRefresh) {
            pageIndex = 0;
            setRefreshing(true);
            tableView.reloadData();
        }

        IdeaCommentListReq req = new IdeaCommentListReq();
        req.setPage(pageIndex++);
        req.setLimit(10);
        req.setIdeaId(ideaModel.getIdeaId());
        req.setSort(sortOrder);

        // Results go to CommentListLoadCallback and failures to SyviRexErrorCallback; pageIndex
        // has already advanced in either case.
        new IdeaApi().get("/idea/comment/list", false, req, IdeaCommentListRes.class, null,
                new CommentListLoadCallback(this, 10, withRefresh), new SyviRexErrorCallback(this));
    }

    /**
     * Sets the flag that configureCell reads and disables sortButton while a refresh runs. Relies
     * on buildCommentsHeader having created sortButton.
     */
    public final void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
        sortButton.setEnabled(!refreshing);
    }

    /**
     * Stores the count in ideaModel and sets the titles of both like buttons. The header button
     * shows "赞同" at zero and the number above zero; the footer button always shows the number.
     * Each title is set only for the state matching isLiked(), Selected or Normal, so ideaModel's
     * liked flag must already hold the intended value.
     */
    public final void updateLikeCount(int likeCount) {
        ideaModel.setLikeNumber(likeCount);

        likeButton.setTitleForState(likeCount > 0 ? FormatUtils.formatCountCapped(likeCount, 999) : "赞同", isLiked() ? ControlState.Selected : ControlState.Normal);
        likeCountButton.setTitleForState(FormatUtils.formatCountCapped(likeCount, 999), isLiked() ? ControlState.Selected : ControlState.Normal);
    }

    /**
     * Stores the count and sets commentButton's Normal title: "评论" at zero, otherwise the capped
     * number.
     */
    public final void updateCommentCount(int commentCount) {
        ideaModel.setCommentsNumber(commentCount);
        commentButton.setTitleForState(commentCount > 0 ? FormatUtils.formatCountCapped(commentCount, 999) : "评论", ControlState.Normal);
    }

    /**
     * Same pattern for collects: "收藏" at zero, otherwise the capped number, set on the Selected or
     * Normal state according to isCollected().
     */
    public final void updateCollectCount(int collectCount) {
        ideaModel.setCollectNumber(collectCount);
        collectButton.setTitleForState(collectCount > 0 ? FormatUtils.formatCountCapped(collectCount, 999) : "收藏", isCollected() ? ControlState.Selected : ControlState.Normal);
    }

    /**
     * Opens a new share sheet on the current model each time. This page is its delegate, so
     * onReport and onDelete land here.
     */
    public final void showShareSheet() {
        IdeaShareSheet ideaShareSheet = new IdeaShareSheet(this);
        ideaShareSheet.setIdeaDelegate(this);
        ideaShareSheet.setIdeaModel(ideaModel);
        ideaShareSheet.animateShow();
    }

    // IdeaShareSheet.ShareSheetDelegate
    @Override
    public void onReport(@NonNull IdeaShareSheet ideaShareSheet) {
        // Adds one to the share count, in the model and on the share button, then calls shareIdea
        // without waiting for a reply. Example: 41 becomes 42 on screen at once.
        int shareCount = ideaModel.getShareNumber() + 1;
        ideaModel.setShareNumber(shareCount);
        shareButton.setTitleForState(FormatUtils.formatCountCapped(shareCount, 999), ControlState.Normal);

        IdeaShareReq req = new IdeaShareReq();
        req.setIdeaId(ideaModel.getIdeaId());

        new IdeaApi().shareIdea(req, false, null, null);
    }

    @Override
    public void onDelete(@NonNull IdeaShareSheet ideaShareSheet) {
        // Posts the idea on the EventBus, wrapped in an IdeaHolder, before closing, so subscribers
        // receive it even though this page is finishing.
        EventBus.getDefault().post(new IdeaHolder(ideaModel));
        finishWithResult(null);
    }

    // tableView.delegate
    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        return buildCommentsHeader();
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange range) {
        // With no comments, the single placeholder row gets a fixed 120 so the empty view or
        // loading view has room.
        return comments.size() == 0 ? 120 : -1;
    }

    @Override
    public int cellType(TKTableView tableView, IntRange range) {
        // Every row uses the one IdeaCommentCell type that createCell returns.
        return 0;
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return 52;
    }


    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder holder, IntRange range) {
        // A true result from requireLogin ends the tap here.
        if (AppUtils.requireLogin()) return;

        // Guards the placeholder row: with no comments, row 0 has no model, so the tap does
        // nothing.
        if (comments.size() <= range.length) return;

        IdeaCommentModel comment = comments.get(range.length);

        Bundle bundle = new Bundle();
        bundle.putSerializable("ideaCommentModel", comment);
        // The detail page can send the comment back under the same key; onActivityResult uses it
        // to replace the list entry.
        launchActivityForResult(IdeaCommentDetailPage.class, bundle);
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        // Keeps at least one row so the placeholder exists: 0 comments give 1 row, 1 gives 1, 7
        // give 7.
        return comments.size() > 1 ? comments.size() : 1;
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int row) {
        return new IdeaCommentCell(this);
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder holder, IntRange range) {
        // The cast holds because createCell only returns IdeaCommentCell.
        IdeaCommentCell cell = (IdeaCommentCell) holder;

        // One empty view is shared by all cells. It is created on first use, with this page as its
        // delegate.
        if (emptyDataView == null) {
            emptyDataView = new TKEmptyDataView(this);
            emptyDataView.setTitle("暂无评论，点击写评论");
            emptyDataView.setDelegate(this);
        }
        // An Android view can have only one parent, so the shared view is detached before any cell
        // may add it.
        if (emptyDataView.getParent() != null) ((ViewGroup) emptyDataView.getParent()).removeView(emptyDataView);
        // During a refresh every cell is hidden and only row 0 hosts the 80-high loading view.
        // Binding still continues below for rows that have comments.
        if (isRefreshing) {
            cell.setCellVisible(false);
            if (range.length == 0) {
                // getLoadingView creates the view on first use, so the loadingView field is
                // non-null right after this call.
                if (getLoadingView().getParent() != null) ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                cell.rootView.addView(loadingView);
                loadingView.animation.start();
                constraintSet.clone(cell.rootView);
                constraintSet.setHeight(loadingView.getId(), 80, false);
                constraintSet.alignTop(loadingView.getId(), 0, 0, false);
                constraintSet.alignLeft(loadingView.getId(), 0, 0);
                constraintSet.alignRight(loadingView.getId(), 0, 0);
                constraintSet.applyTo(cell.rootView);
            }
        } else {
            // Not refreshing and nothing loaded: the empty view is centered in this cell and
            // binding stops.
            if (comments.size() == 0) {
                cell.setCellVisible(false);
                if (getLoadingView().getParent() != null) ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                cell.rootView.addView(emptyDataView);
                constraintSet.clone(cell.rootView);
                constraintSet.centerIn(emptyDataView.getId(), 0);
                constraintSet.applyTo(cell.rootView);
                return;
            }
            cell.setCellVisible(true);
            // Visible comment rows must not keep the loading view left over from an earlier
            // refresh.
            if (getLoadingView().getParent() != null) ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }

        // Rows beyond the list, such as row 0 during a refresh of an empty list, get no binding.
        if (comments.size() <= range.length) return;

        // range.length is used as the comment index here and in didSelectRow.
        IdeaCommentModel comment = comments.get(range.length);
        cell.comment = comment;

        long createdAt = comment.getCreatedAt();
        cell.comment.setCreatedAt(createdAt);
        cell.createdAtLabel.setText(FormatUtils.formatRelativeTime(createdAt));

        String content = comment.getContent();
        cell.comment.setContent(content);
        cell.contentTextView.setText(content);

        String nickname = comment.getNickname();
        cell.comment.setNickname(nickname);
        cell.nicknameLabel.setText(nickname);

        boolean isOfficial = comment.isOfficial();
        cell.comment.setOfficial(isOfficial);
        cell.identityView.setOfficial(isOfficial);

        boolean isStarter = comment.isStarter();
        cell.comment.setStarter(isStarter);
        cell.identityView.setStarter(isStarter);

        boolean isLiked = comment.isLiked();
        cell.comment.setLiked(isLiked);
        cell.likeButton.setSelected(isLiked);

        String avatarUrl = comment.getAvatar();
        cell.comment.setAvatar(avatarUrl);
        cell.avatarImage.loadRemoteImage(avatarUrl, R.drawable.idea_detail_avatar_placeholder);

        int repliesNumber = comment.getRepliesNumber();
        cell.comment.setRepliesNumber(repliesNumber);

        // The replies label reads "N回复" when there are replies and plain "回复" at zero.
        cell.replyButton.setTitleForState(repliesNumber > 0 ? repliesNumber + "回复" : "回复", ControlState.Normal);

        int likeNumber = comment.getLikeNumber();
        cell.comment.setLikeNumber(likeNumber);
        // Comment likes cap at 99, not the 999 used for the idea.
        cell.likeButton.setTitleForState(FormatUtils.formatCountCapped(likeNumber, 99), ControlState.Normal);

        // replyTextView
        List<IdeaCommentReplyModel> replies = comment.getReplies();
        cell.comment.setReplies(replies);

        // A null reply list and an empty one both hide the preview.
        if (replies == null || replies.size() == 0) {
            cell.replyTextView.setHidden(true);
        } else {
            cell.replyTextView.setHidden(false);
            int replyColor = ThemeManager.sharedManager().getColor("pages.syviRex.colors.replyContent");
            // Each reply adds one line: a linked name part, then a space, the body and a newline
            // in the reply color. The last reply gets no newline.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            for (int i = 0; i < replies.size(); i++) {
                IdeaCommentReplyModel reply = replies.get(i);
                // Example with plain replies from A ("hi") and B ("ok"): "A: " + " hi\n" then "B:
                // " + " ok", so only the first ends in a newline.
                SpannableStringBuilder contentStringBuilder = new SpannableStringBuilder(" " + reply.getContent() + (i == replies.size() - 1 ? "" : "\n"));
                contentStringBuilder.setSpan(new ForegroundColorSpan(replyColor), 0, contentStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // A reply to another reply renders as "nick 回复 quotedNick: body". Both names carry
                // a PlainLinkSpan with their own account id, and the middle word uses the reply
                // color.
                if (reply.getQuotedReply() != null) {
                    SpannableStringBuilder lss = new SpannableStringBuilder(reply.getNickname());
                    lss.setSpan(cell.new PlainLinkSpan(reply.getAccountId()), 0, lss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableStringBuilder mss = new SpannableStringBuilder(" 回复 ");
                    mss.setSpan(new ForegroundColorSpan(replyColor), 0, mss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableStringBuilder rss = new SpannableStringBuilder(reply.getQuotedReply().getNickname() + ": ");
                    rss.setSpan(cell.new PlainLinkSpan(reply.getQuotedReply().getAccountId()), 0, rss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(lss);
                    ssb.append(mss);
                    ssb.append(rss);
                    ssb.append(contentStringBuilder);
                } else {
                    SpannableStringBuilder lss = new SpannableStringBuilder(reply.getNickname() + ": ");
                    lss.setSpan(cell.new PlainLinkSpan(reply.getAccountId()), 0, lss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(lss);
                    ssb.append(contentStringBuilder);
                }
            }
            // When the comment's total reply count is above 2, a closing line in the primary color
            // is appended; a total of 5 gives "\n查看全部5条回复".
            if (cell.comment.getRepliesNumber() > 2) {
                SpannableStringBuilder ellipsisString = new SpannableStringBuilder("\n查看全部" + cell.comment.getRepliesNumber() + "条回复");
                ellipsisString.setSpan(new ForegroundColorSpan(ToastUtils.getColor(R.color.alive_primary)), 0, ellipsisString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(ellipsisString);
            }
            cell.replyTextView.setText(ssb);
        }

        // With nobody signed in, currentAccount is null and every comment counts as someone
        // else's.
        AccountManager.Account currentAccount = AccountManager.sharedManager().getCurrentAccount();

        boolean isMine = currentAccount != null && comment.getAccountId().equals(currentAccount.getAccountId());

        // Own comments can be deleted but not reported; everyone else's can be reported but not
        // deleted.
        if (isMine) {
            cell.contentTextView.setReportable(false);
            cell.contentTextView.setDeletable(true);
        } else {
            cell.contentTextView.setReportable(true);
            cell.contentTextView.setDeletable(false);
        }
        // Set after all fields are bound; cell callbacks reach this page through CommentDelegate.
        cell.delegate = this;
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        return 1;
    }

    // tagView.delegate
    @Override
    public int numberOfTags(TKTagView tagView) {
        // Null-safe because tagView reloads while the header is being built, before an idea may be
        // bound; that case reports 0 tags.
        return (ideaModel == null ? Collections.<IdeaTagModel>emptyList() : ideaModel.getTags()).size();
    }

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        // Uses the same null fallback as numberOfTags; index is expected to be below that count.
        return (ideaModel == null ? Collections.<IdeaTagModel>emptyList() : ideaModel.getTags()).get(index).getName();
    }

    @Override
    public void configureCell(TKTagView tagView, @NonNull TKTagViewCell cell, int index) {
        cell.setPadding(DensityUtil.dp2px(11.0F), 0, DensityUtil.dp2px(11.0F), 0);
        // The background is the title's blue at alpha 25 of 255, about 10 percent. The 13 corner
        // radius is half the 26 cell height, giving a tinted pill.
        cell.setBackgroundColor(Color.parseColor("#4080F2"));
        cell.getLayer().setCornerRadius(13.f);
        cell.getBackground().setAlpha(25);
        cell.setTitleColorForState(Color.parseColor("#4080F2"), ControlState.Normal);
        cell.setFont(DpValue.ofDp(14));
    }

    // commentTextView.delegate
    @Override
    public void onTextChanged2(TKTextView textView, IntValue range, String string) {
        // Caps the input at 100 characters by cutting the excess: pasting 130 keeps the first 100.
        if (textView.getTxt().length() > 100) {
            textView.setTxt(textView.getTxt().substring(0, 100));
        }
        // Send is enabled exactly when the text is non-empty.
        submitButton.setEnabled(textView.getTxt().length() > 0);
    }

    // tableView.refreshDelegate
    @Override
    public void onFooterRefresh(TKTableView tableView) {
        // Pull-up loads the next page without resetting the list or pageIndex.
        loadComments(false);
    }


    @Override
    public void onHeaderRefresh(TKTableView tableView) {
        // Pull-down restarts at page 0 and shows the loading row.
        loadComments(true);
    }

    // Event Handler
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didIdeaCommentDeleted(IdeaCommentHolder holder) {
        // Runs on the main thread and removes the first comment whose id matches the deleted one.
        // The break matters: continuing a for-each after removing from the list would throw
        // ConcurrentModificationException.
        for (IdeaCommentModel model : comments) {
            if (model.getCommentId().equals(holder.comment.getCommentId())) {
                comments.remove(model);
                break;
            }
        }
        // Redraws even when no id matched.
        tableView.reloadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without data, without extras or without an "ideaCommentModel" entry leave the
        // list untouched. Any request code is accepted.
        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();

        if (bundle == null) return;

        IdeaCommentModel comment = (IdeaCommentModel) bundle.getSerializable("ideaCommentModel");

        if (comment == null) return;

        // Replaces the entry with the matching id in place, so it keeps its row. An id not in the
        // list changes nothing but still triggers a redraw.
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getCommentId().equals(comment.getCommentId())) {
                comments.set(i, comment);
                break;
            }
        }

        tableView.reloadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this); // 取消订阅
        // Unregisters the keyboard listener added in setupLayout; this call takes the window
        // rather than the activity.
        KeyboardUtils.unregisterSoftInputChangedListener(this.getWindow());
    }

    /**
     * Creates the loading view on the first call and returns the same instance afterwards;
     * configureCell moves it into row 0 during refreshes.
     */
    public final TKLoadingView getLoadingView() {
        if (loadingView == null) {
            loadingView = new TKLoadingView(this);
        }
        return loadingView;
    }

    // emptyView.delegate
    @Override
    public void onEmptyDataViewTapped(TKEmptyDataView emptyDataView) {
        // Tapping the empty placeholder reveals the composer; the tap overlay stays hidden here.
        commentContainerView.setHidden(false);
        commentTextView.scheduleLayerRefresh();
    }
}
