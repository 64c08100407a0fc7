/*
 * Shows one idea comment as the header of a paged list of its replies, with a reply bar pinned to
 * the bottom. setupLayout reads the comment from the launching intent, builds the header, bottom
 * bar, reply input and a touch overlay, fills the header from the model and requests page 0 of
 * replies. The table then pulls rows through the data-source and delegate callbacks. In those
 * callbacks configureCell moves one shared loading view or empty view into a cell, or binds a
 * reply from the replies list. Choosing a reply, the text menu's reply action or the empty view
 * opens the input, and replyId plus the hint text record who is being answered; goBack hands the
 * comment model back under the same extra key it was read from.
 */
package com.gardevex.whalecost.pages.IdeaCommentDetail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.common.FormatUtils;
import app.common.IdeaTargetType;
import app.api.idea.IdeaApi;
import app.pages.ideacomment.detail.ClearReplyInputListener;
import app.pages.ideacomment.detail.CommentLongClickListener;
import app.pages.ideacomment.detail.DeleteCommentConfirmListener;
import app.pages.ideacomment.detail.LikeClickListener;
import app.pages.ideacomment.detail.LoginGuardClickListener;
import app.pages.ideacomment.detail.MoreClickListener;
import app.pages.ideacomment.detail.ReplyListErrorHandler;
import app.pages.ideacomment.detail.ReplyListOffsetListener;
import app.pages.ideacomment.detail.ReplyListResponseHandler;
import app.pages.ideacomment.detail.ReportClickListener;
import app.pages.ideacomment.detail.SubmitReplyListener;
import app.idea.commentdetail.cell.CommentReplyCell;
import app.ui.screen.BaseActivity;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.table.drag.TableHeaderDefaults;
import app.ui.textview.TextViewCallbacks;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import layout.constraint.IntValue;
import app.callback.AppUtils;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.biz.Idea.IdentityView.IdeaIdentityView;
import com.gardevex.whalecost.components.biz.Idea.SelectableTextView.IdeaSelectableTextView;
import com.gardevex.whalecost.components.biz.Report.ReportActionSheet;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.EmptyDataView.TKEmptyDataView;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.LoadingView.TKLoadingView;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.TextView.TKTextView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.IdeaCommentModel;
import com.gardevex.whalecost.http.models.Common.IdeaCommentReplyModel;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyList.IdeaCommentReplyListReq;
import com.gardevex.whalecost.http.models.Idea.IdeaCommentReplyList.IdeaCommentReplyListRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.managers.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 想法评论详情页
 */
public class IdeaCommentDetailPage
        extends BaseActivity
        implements TKTableView.TableViewDelegate,
        CommentReplyCell.CellDelegate,
        IdeaSelectableTextView.SelectableTextDelegate,
        TKTextView.TextViewDelegate,
        TKTableView.TableViewDataSource,
        TKTableView.TKTableViewRefreshDelegate,
        TKEmptyDataView.Delegate {

    /**
     * Used as both the anchor id and the margin argument in many constraint calls below, beside
     * literal 0s in the same positions, so changing it changes those calls but not the literal
     * ones.
     */
    public static final int DEFAULT_VALUE = 0;

    // 内容视图
    public TKTableView tableView;
    public TKImageView avatarImageView;
    public TKLabel nicknameLabel;
    /**
     * Header body text; this page is its delegate, so its reply, report and delete actions arrive
     * at onReply, onReport and onDelete.
     */
    public IdeaSelectableTextView contentTextView;
    public TKLabel createdAtLabel;
    public TKButton likeButton;
    public IdeaIdentityView identityView;
    /**
     * Built on the first viewForHeader call and returned for every later one.
     */
    public TKView repliesHeaderView;

    // 底栏视图
    public TKLabel replyPlaceholderLabel;
    /**
     * Editable input inside replyContainerView; its length is capped and watched in
     * onTextChanged2.
     */
    public TKTextView replyTextView;
    public TKView replyContainerView;
    /**
     * Starts disabled and is enabled by onTextChanged2 only while the input holds text.
     */
    public TKButton replySubmitButton;
    /**
     * Holds replyPlaceholderLabel; it takes the same bottom slot as replyContainerView and is the
     * one visible when setup ends.
     */
    public TKView bottomBarView;

    /**
     * Transparent control covering everything above replyContainerView; a touch down runs
     * ClearReplyInputListener. It is hidden when setup ends.
     */
    public TKControl overlayControl;

    /**
     * Read from the intent in setupLayout and written back in goBack; loadReplies, isOwnComment,
     * onReport and clearQuotedReply all dereference it, so it must be set before those run.
     */
    public IdeaCommentModel commentModel;

    /**
     * Reply rows, indexed by the IntRange length in configureCell; this class only reads it.
     */
    public List<IdeaCommentReplyModel> replies = new ArrayList<>();

    /**
     * Id of the reply being answered: set by onReplyItemSelected, cleared to null by
     * clearQuotedReply.
     */
    public String replyId;

    /**
     * Set to true by loadReplies(true); while true, configureCell hides cells and puts the loading
     * view in row 0. This class never sets it back to false.
     */
    public boolean isRefreshing;
    /**
     * Next page number to request; loadReplies sends it and then increments it.
     */
    public int pageIndex;

    public TKEmptyDataView emptyDataView;
    public TKLoadingView loadingView;

    /**
     * Builds the whole page once. Header, bottom bar, reply input and the root are each laid out
     * by cloning the shared constraintSet from their container after the children are added,
     * setting constraints, then applying, so each clone/apply pair must stay around its own block.
     * After the views exist it starts the first reply load, hooks the keyboard listener, fills the
     * header from commentModel and sets the starting visibility.
     */
    @Override
    public void setupLayout() {
        super.setupLayout();

        // Lets the window shrink when the soft keyboard opens, so the views pinned to the bottom
        // sit above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        touchDismissEnabled = false;

        // The comment arrives as a Serializable extra under the same key goBack uses when
        // returning it.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            commentModel = (IdeaCommentModel) args.getSerializable("ideaCommentModel");
        }

        applyThemeStyleToView(focusSink, "pages.ideaCommentDetail.view");

        tableView = new TKTableView(this);

        // 正文
        TKView commentContentContainerView = new TKView(this);
        avatarImageView = new TKImageView(this);
        nicknameLabel = new TKLabel(this);
        contentTextView = new IdeaSelectableTextView(this);
        createdAtLabel = new TKLabel(this);
        likeButton = new TKButton(this);
        identityView = new IdeaIdentityView(this);
        TKButton reportButton2 = new TKButton(this);
        TKButton deleteButton = new TKButton(this);

        commentContentContainerView.addView(avatarImageView);
        commentContentContainerView.addView(nicknameLabel);
        commentContentContainerView.addView(contentTextView);
        commentContentContainerView.addView(identityView);
        commentContentContainerView.addView(createdAtLabel);
        commentContentContainerView.addView(likeButton);
        commentContentContainerView.addView(reportButton2);
        commentContentContainerView.addView(deleteButton);

        // Children must already be added before this clone; every constraint until the applyTo at
        // the end of the block targets this container.
        constraintSet.clone(commentContentContainerView);
        // Radius 18 on a 36 by 36 avatar is half its side, which rounds it into a circle.
        avatarImageView.getLayer().setCornerRadius(18.0F);
        constraintSet.setWidth(avatarImageView.getId(), 36, false);
        constraintSet.setHeight(avatarImageView.getId(), 36, false);
        constraintSet.alignLeft(avatarImageView.getId(), 0, 14);
        constraintSet.alignTops(avatarImageView.getId(), 0, 18, false);

        nicknameLabel.setFont(DpValue.ofDp(16.0F));
        nicknameLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        nicknameLabel.setSingleLine();
        // Capping the width at 160 makes long nicknames end in an ellipsis, keeping room for
        // identityView, which is laid out to its right.
        nicknameLabel.setMaxWidth(160);
        nicknameLabel.setEllipsize(TextUtils.TruncateAt.END);
        applyThemeStyleToView(nicknameLabel, "pages.ideaCommentDetail.commentNicknameLabel");
        constraintSet.leftToRight(nicknameLabel.getId(), avatarImageView.getId(), 8);
        constraintSet.alignTops(nicknameLabel.getId(), 0, 18, false);

        constraintSet.leftToRight(identityView.getId(), nicknameLabel.getId(), 5);
        constraintSet.centerVertically(identityView.getId(), nicknameLabel.getId());

        // Tapping runs LikeClickListener; the selected state set later from isLiked switches the
        // image between the two star drawables given here.
        likeButton.addActionHandler(this, new LikeClickListener(this), ControlEvent.TouchUpInside);
        likeButton.setFont(DpValue.ofPx(13.0F));
        likeButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        likeButton.setImageTitleSpacing(4);
        likeButton.setTitleColorForState(Color.parseColor("#82869D"), ControlState.Normal);
        likeButton.setImageForState(R.drawable.svg_star, ControlState.Normal);
        likeButton.setImageForState(R.drawable.svg_star_selected, ControlState.Selected);
        constraintSet.setWidth(likeButton.getId(), 48, false);
        constraintSet.setHeight(likeButton.getId(), 44, false);
        constraintSet.centerVertically(likeButton.getId(), nicknameLabel.getId());
        constraintSet.alignRight(likeButton.getId(), DEFAULT_VALUE, 10);

        // 显示正文文本
        contentTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        contentTextView.setFont(DpValue.ofPx(16.0F));
        contentTextView.setLineSpacing(6);
        contentTextView.setCopyable(true);
        contentTextView.setReplyable(true);
        contentTextView.setDelegate(this);
        contentTextView.setTextColor(ThemeManager.sharedManager().getColor("pages.ideaCommentDetail.colors.commentContent"));
        constraintSet.setWidth(contentTextView.getId(), 0, false);
        constraintSet.alignLeft(contentTextView.getId(), nicknameLabel.getId(), DEFAULT_VALUE);
        constraintSet.alignRight(contentTextView.getId(), DEFAULT_VALUE, 14);
        constraintSet.constrainBelow(contentTextView.getId(), nicknameLabel.getId(), 7);

        // 显示创建时间
        createdAtLabel.setFont(DpValue.ofPx(11.0F));
        applyThemeStyleToView(createdAtLabel, "pages.ideaCommentDetail.commentCreatedAtLabel");
        constraintSet.alignLeft(createdAtLabel.getId(), nicknameLabel.getId(), DEFAULT_VALUE);
        constraintSet.constrainBelow(createdAtLabel.getId(), contentTextView.getId(), 13);
        // Pinning the time label 14 above the container bottom makes it the last row of the
        // header, below the content text.
        constraintSet.alignBottoms(createdAtLabel.getId(), DEFAULT_VALUE, 14, false);

        // 举报按钮
        reportButton2.titles.put(ControlState.Normal.getValue(), "举报");
        reportButton2.updateLayout();
        reportButton2.setFont(DpValue.ofPx(13.0F));
        reportButton2.setBackgroundColor(0);
        reportButton2.addActionHandler(this, new ReportClickListener(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(reportButton2, "pages.ideaCommentDetail.commentReportButton");
        constraintSet.setHeight(reportButton2.getId(), 22, false);
        constraintSet.leftToRight(reportButton2.getId(), createdAtLabel.getId(), 8);
        constraintSet.centerVertically(reportButton2.getId(), createdAtLabel.getId());

        // 删除按钮
        deleteButton.titles.put(ControlState.Normal.getValue(), "删除");
        deleteButton.updateLayout();
        deleteButton.setFont(DpValue.ofPx(13.0F));
        deleteButton.setBackgroundColor(0);
        // This button runs MoreClickListener, while the delete item of the text menu goes through
        // onDelete instead.
        deleteButton.addActionHandler(this, new MoreClickListener(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(deleteButton, "pages.ideaCommentDetail.commentDeleteButton");
        constraintSet.setHeight(deleteButton.getId(), 22, false);
        constraintSet.leftToRight(deleteButton.getId(), createdAtLabel.getId(), 8);
        constraintSet.centerVertically(deleteButton.getId(), createdAtLabel.getId());

        constraintSet.applyTo(commentContentContainerView);

        // Needs commentModel, since isOwnComment reads its account id; when nobody is signed in
        // the report button shows and delete hides.
        reportButton2.setVisibility(isOwnComment() ? TKView.GONE : TKView.VISIBLE);
        deleteButton.setVisibility(isOwnComment() ? TKView.VISIBLE : TKView.GONE);
        commentContentContainerView.setOnLongClickListener(new CommentLongClickListener(this));

        applyThemeStyleToView(commentContentContainerView, "pages.ideaCommentDetail.commentContainerView");

        // The bottom bar holds only the tappable hint label; the real input lives in
        // replyContainerView, which occupies the same bottom area.
        TKView bottomBarView = new TKView(this);

        // 分隔视图
        TKView separatorView1 = new TKView(this);

        // 显示占位文字
        TKLabel replyPlaceholderLabel = new TKLabel(this);
        bottomBarView.addView(replyPlaceholderLabel);
        bottomBarView.addView(separatorView1);
        constraintSet.clone(bottomBarView);
        replyPlaceholderLabel.getLayer().setCornerRadius(3.0F);
        replyPlaceholderLabel.setFont(DpValue.ofPx(15.0F));
        replyPlaceholderLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        replyPlaceholderLabel.setContentInsets(new DpRect(8, 10, 8, 10));
        // Tapping the hint goes through LoginGuardClickListener rather than opening the input
        // directly.
        replyPlaceholderLabel.setOnClickListener(new LoginGuardClickListener(this));
        applyThemeStyleToView(replyPlaceholderLabel, "pages.ideaCommentDetail.replyLabel");
        constraintSet.setWidth(replyPlaceholderLabel.getId(), 0, false);
        constraintSet.alignTops(replyPlaceholderLabel.getId(), 0, 10, false);
        constraintSet.alignBottoms(replyPlaceholderLabel.getId(), DEFAULT_VALUE, 10, false);
        constraintSet.alignLeft(replyPlaceholderLabel.getId(), DEFAULT_VALUE, 14);
        constraintSet.alignRight(replyPlaceholderLabel.getId(), DEFAULT_VALUE, 14);
        // Stored on the field here because updateReplyHint, called later in this method, writes to
        // it.
        this.replyPlaceholderLabel = replyPlaceholderLabel;

        applyThemeStyleToView(separatorView1, "pages.ideaCommentDetail.separatorView");
        constraintSet.setWidth(separatorView1.getId(), 0, false);
        constraintSet.setHeight(separatorView1.getId(), 1, true);
        constraintSet.alignLeft(separatorView1.getId(), DEFAULT_VALUE, 0);
        constraintSet.alignRight(separatorView1.getId(), DEFAULT_VALUE, 0);
        constraintSet.alignTops(separatorView1.getId(), 0, 0, false);

        constraintSet.applyTo(bottomBarView);

        this.bottomBarView = bottomBarView;

        // 显示回复输入框
        TKView replyContainerView = new TKView(this);

        TKView separatorView2 = new TKView(this);
        TKTextView replyEditText = new TKTextView(this);
        TKButton replySubmitButton = new TKButton(this);

        replyContainerView.addView(replyEditText);
        replyContainerView.addView(separatorView2);
        replyContainerView.addView(replySubmitButton);

        constraintSet.clone(replyContainerView);

        applyThemeStyleToView(separatorView2, "pages.ideaCommentDetail.separatorView");
        constraintSet.setWidth(separatorView2.getId(), 0, false);
        constraintSet.setHeight(separatorView2.getId(), 1, true);
        constraintSet.alignLeft(separatorView2.getId(), DEFAULT_VALUE, 0);
        constraintSet.alignRight(separatorView2.getId(), DEFAULT_VALUE, 0);
        constraintSet.alignTops(separatorView2.getId(), 0, 0, false);

        replyEditText.getLayer().setCornerRadius(3.0F);
        replyEditText.setFont(DpValue.ofPx(15.0F));
        replyEditText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        replyEditText.setRawInputType(131072);
        replyEditText.setMinLines(1);
        // The input grows between one and five lines.
        replyEditText.setMaxLines(5);
        replyEditText.setTextContainerInset(new DpRect(8, 10, 8, 10));
        replyEditText.setEnabled(true);
        // With this page as delegate, typing reaches onTextChanged2 and focus changes reach
        // onFocusGained and onFocusLost.
        replyEditText.setDelegate(this);
        applyThemeStyleToView(replyEditText, "pages.ideaCommentDetail.replyTextView");
        constraintSet.setWidth(replyEditText.getId(), 0, false);
        constraintSet.alignTops(replyEditText.getId(), 0, 10, false);
        constraintSet.alignBottoms(replyEditText.getId(), 0, 10, false);
        constraintSet.alignLeft(replyEditText.getId(), DEFAULT_VALUE, 14);
        // The input ends at the submit button's left edge; the button is 84 wide and aligned to
        // the container's top and bottom.
        constraintSet.rightToLeft(replyEditText.getId(), replySubmitButton.getId(), DEFAULT_VALUE, false);
        this.replyTextView = replyEditText;

        replySubmitButton.addActionHandler(this, new SubmitReplyListener(this), ControlEvent.TouchUpInside);
        replySubmitButton.setFont(DpValue.ofPx(16.0F));
        replySubmitButton.titles.put(ControlState.Normal.getValue(), "发送");
        replySubmitButton.updateLayout();
        applyThemeStyleToView(replySubmitButton, "pages.ideaCommentDetail.submitReplyButton");
        constraintSet.setWidth(replySubmitButton.getId(), 84, false);
        constraintSet.setHeight(replySubmitButton.getId(), DEFAULT_VALUE, false);
        constraintSet.alignTops(replySubmitButton.getId(), DEFAULT_VALUE, DEFAULT_VALUE, false);
        constraintSet.alignBottoms(replySubmitButton.getId(), DEFAULT_VALUE, DEFAULT_VALUE, false);
        constraintSet.alignRight(replySubmitButton.getId(), DEFAULT_VALUE, DEFAULT_VALUE);
        this.replySubmitButton = replySubmitButton;

        constraintSet.applyTo(replyContainerView);

        // Disabled until onTextChanged2 sees at least one character.
        this.replySubmitButton.setEnabled(false);

        this.replyContainerView = replyContainerView;

        TKControl overlayControl = new TKControl(this);

        // Later siblings draw on top, so the overlay, added last, covers the table and bottom bar
        // when it is shown.
        focusSink.addView(tableView);
        focusSink.addView(bottomBarView);
        focusSink.addView(this.replyContainerView);
        focusSink.addView(overlayControl);

        // The comment block becomes the table header and scrolls with the replies.
        tableView.setTableHeaderView(commentContentContainerView);
        tableView.setDelegate(this);
        tableView.setDataSource(this);
        tableView.setRefreshDelegate(this);
        // A footer pull triggers onFooterRefresh, which loads the next page.
        tableView.setNeedFooterRefresh(true);
        tableView.setSeparatorStyle(TKTableView.SeparatorStyle.None);

        constraintSet.clone(focusSink);
        constraintSet.setWidth(tableView.getId(), 0, false);
        constraintSet.setHeight(tableView.getId(), 0, false);
        constraintSet.alignLeft(tableView.getId(), DEFAULT_VALUE, 0);
        constraintSet.alignRight(tableView.getId(), DEFAULT_VALUE, 0);
        constraintSet.alignTops(tableView.getId(), 0, 0, false);
        // The table ends above the bottom bar, so its last rows are not hidden behind it.
        constraintSet.constrainAbove(tableView.getId(), bottomBarView.getId(), DEFAULT_VALUE, false);

        applyThemeStyleToView(bottomBarView, "pages.ideaCommentDetail.footerView");
        constraintSet.setWidth(bottomBarView.getId(), 0, false);
        constraintSet.alignLeft(bottomBarView.getId(), DEFAULT_VALUE, DEFAULT_VALUE);
        constraintSet.alignRight(bottomBarView.getId(), DEFAULT_VALUE, DEFAULT_VALUE);
        constraintSet.alignBottoms(bottomBarView.getId(), DEFAULT_VALUE, DEFAULT_VALUE, false);

        overlayControl.setBackgroundColor(0);
        overlayControl.addActionHandler(this, new ClearReplyInputListener(this), ControlEvent.TouchDown);
        constraintSet.setWidth(overlayControl.getId(), 0, false);
        constraintSet.setHeight(overlayControl.getId(), 0, false);
        constraintSet.alignLeft(overlayControl.getId(), DEFAULT_VALUE, DEFAULT_VALUE);
        constraintSet.alignRight(overlayControl.getId(), DEFAULT_VALUE, DEFAULT_VALUE);
        constraintSet.alignTops(overlayControl.getId(), DEFAULT_VALUE, DEFAULT_VALUE, false);
        // The overlay stops above the reply container so touches on the input and send button
        // still reach them.
        constraintSet.constrainAbove(overlayControl.getId(), this.replyContainerView.getId(), DEFAULT_VALUE, false);

        applyThemeStyleToView(this.replyContainerView, "pages.ideaCommentDetail.replyContainerView");
        constraintSet.setWidth(this.replyContainerView.getId(), 0, false);
        constraintSet.alignLeft(this.replyContainerView.getId(), DEFAULT_VALUE, DEFAULT_VALUE);
        constraintSet.alignRight(this.replyContainerView.getId(), DEFAULT_VALUE, DEFAULT_VALUE);
        constraintSet.alignBottoms(this.replyContainerView.getId(), DEFAULT_VALUE, DEFAULT_VALUE, false);

        constraintSet.applyTo(focusSink);

        this.overlayControl = overlayControl;

        // 加载第一页数据
        loadReplies(true);

        // Registered after the views exist and given this page; onDestroy removes it.
        com.blankj.utilcode.util.KeyboardUtils.registerSoftInputChangedListener(this, new ReplyListOffsetListener(this));

        // Header filling is skipped when no model came with the intent; each value is read from
        // the model, set back on it, then shown.
        IdeaCommentModel commentModel = this.commentModel;
        if (commentModel != null) {
            this.commentModel = commentModel;

            String avatar = commentModel.getAvatar();
            this.commentModel.setAvatar(avatar);
            avatarImageView.loadRemoteImage(avatar, R.drawable.placeholder_user_avatar);

            long createdAt = commentModel.getCreatedAt();
            this.commentModel.setCreatedAt(createdAt);
            this.createdAtLabel.setText(FormatUtils.formatRelativeTime(createdAt));

            String nickname = commentModel.getNickname();
            this.commentModel.setNickname(nickname);
            this.nicknameLabel.setText(nickname);

            String content = commentModel.getContent();
            this.commentModel.setContent(content);
            this.contentTextView.setText(content);

            int likeNumber = commentModel.getLikeNumber();
            this.commentModel.setLikeNumber(likeNumber);
            // The like count passes through formatCountCapped with a cap of 99 before it becomes
            // the button title.
            this.likeButton.setTitleForState(FormatUtils.formatCountCapped(likeNumber, 99), ControlState.Normal);

            int repliesNumber = commentModel.getRepliesNumber();
            // Goes through updateRepliesNumber so the stored count and the navigation title are
            // set together.
            this.updateRepliesNumber(repliesNumber);

            boolean isOfficial = commentModel.isOfficial();
            this.commentModel.setOfficial(isOfficial);
            this.identityView.setOfficial(isOfficial);

            boolean isStarter = commentModel.isStarter();
            this.commentModel.setStarter(isStarter);
            this.identityView.setStarter(isStarter);

            // The hint starts addressed to the comment's author, the default target until a reply
            // is chosen.
            this.updateReplyHint(commentModel.getNickname());

            boolean liked = commentModel.isLiked();
            this.commentModel.setLiked(liked);
            this.likeButton.setSelected(liked);

            AccountManager.Account currentAccount = AccountManager.sharedManager().getCurrentAccount();
            // Same test as isOwnComment: the author may delete from the text menu, anyone else may
            // report. A missing account counts as not own.
            boolean isOwnComment = currentAccount != null && this.commentModel.getAccountId().equals(currentAccount.getAccountId());
            if (isOwnComment) {
                this.contentTextView.setReportable(false);
                this.contentTextView.setDeletable(true);
            } else {
                this.contentTextView.setReportable(true);
                this.contentTextView.setDeletable(false);
            }
        }

        // Start state: hint bar visible, input and overlay hidden; showReplyInput reveals the
        // input.
        this.overlayControl.setHidden(true);
        this.replyContainerView.setHidden(true);
        this.bottomBarView.setHidden(false);
    }

    /**
     * Requests one page of 10 replies for the comment. With needsReloadData the paging restarts at
     * 0, isRefreshing is raised and the table reloads, so row 0 shows the loading view before the
     * request goes out. The page sent is pageIndex before the increment: a reload sends page 0 and
     * leaves 1, and the next footer pull sends 1. The response handler gets the same 10 and the
     * reload flag; failures go to ReplyListErrorHandler.
     */
    public final void loadReplies(boolean needsReloadData) {
        if (needsReloadData) {
            pageIndex = 0;
            isRefreshing = true;
            tableView.reloadData();
        }

        IdeaCommentReplyListReq req = new IdeaCommentReplyListReq();
        // Post-increment: the page counter advances as soon as the request is built, before the
        // outcome is known.
        req.setPage(pageIndex++);
        req.setLimit(10);
        req.setCommentId(commentModel.getCommentId());

        IdeaApi api = new IdeaApi();
        api.get("/idea/comment-reply/list", false, req, IdeaCommentReplyListRes.class, null,
                new ReplyListResponseHandler(this, 10, needsReloadData),
                new ReplyListErrorHandler(this)
        );
    }

    /**
     * Called when a reply cell is chosen. Stops early when AppUtils.requireLogin() returns true;
     * otherwise the hint names that reply's author, replyId records the reply, and the input
     * opens.
     */
    public void onReplyItemSelected(CommentReplyCell cell) {
        if (AppUtils.requireLogin()) return;

        // 根据被回复者昵称生成回复框占位文字
        updateReplyHint(cell.reply.getNickname());

        replyId = cell.reply.getReplyId();

        showReplyInput();
    }

    /**
     * Delete from the header text menu asks for confirmation first; the alert's confirm button
     * runs DeleteCommentConfirmListener.
     */
    @Override
    public void onDelete(IdeaSelectableTextView textView) {
        createDeleteAlert().show();
    }

    /**
     * Aims the hint back at the comment's author and opens the input; unlike onReplyItemSelected
     * it leaves replyId as it is and has no login check.
     */
    @Override
    public void onReply(IdeaSelectableTextView textView) {
        updateReplyHint(commentModel.getNickname());
        showReplyInput();
    }

    /**
     * After the same login check, opens the report sheet for this comment, typed as an idea
     * comment and keyed by its comment id.
     */
    @Override
    public void onReport(IdeaSelectableTextView textView) {
        if (AppUtils.requireLogin()) return;

        ReportActionSheet sheet = new ReportActionSheet(this);
        sheet.setReportType(IdeaTargetType.IdeaComment);
        sheet.setSourceId(commentModel.getCommentId());
        sheet.show();
    }

    /**
     * Reads the like flag straight from commentModel, so the model must be set.
     */
    public boolean isCommentLiked() {
        return this.commentModel.isLiked();
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        return 1;
    }

    /**
     * Every row uses type 0, and createCell always returns a CommentReplyCell.
     */
    @Override
    public int cellType(TKTableView tableView, IntRange model) {
        return 0;
    }

    /**
     * Never fewer than one row, so there is always a cell to host the loading or empty view: 0 or
     * 1 replies give 1 row, 3 replies give 3.
     */
    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        return replies.size() > 1 ? replies.size() : 1;
    }

    /**
     * Footer height reuses the shared default row-height helper, passing the row argument straight
     * through.
     */
    @Override
    public int heightForFooter(TKTableView tableView, int row) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, row);
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange model) {
        // With no replies the single row is 120 high. Any other count returns -1, which is
        // handed to the table as is.
        return replies.size() == 0 ? 120 : -1;
    }

    /**
     * 52 matches the header's contents: an 8 top gap, the 43-high title strip and a 1-high
     * separator.
     */
    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return 52;
    }

    /**
     * Builds the section header once and caches it in repliesHeaderView: a title strip above a
     * separator. Two passes of the shared constraintSet are needed, first on repliesHeaderView for
     * strip and separator, then on the strip for the title label.
     */
    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        if (repliesHeaderView == null) {
            repliesHeaderView = new TKView(this);
            applyThemeStyleToView(repliesHeaderView, "pages.ideaCommentDetail.repliesHeaderView");

            TKView headerView = new TKView(this);
            TKLabel titleLabel = new TKLabel(this);
            TKView separatorView = new TKView(this);

            headerView.addView(titleLabel);

            repliesHeaderView.addView(headerView);
            repliesHeaderView.addView(separatorView);

            constraintSet.clone(this.repliesHeaderView);
            applyThemeStyleToView(separatorView, "pages.ideaCommentDetail.separatorView");
            constraintSet.setWidth(separatorView.getId(), 0, false);
            constraintSet.setHeight(separatorView.getId(), 1, true);
            constraintSet.alignLeft(separatorView.getId(), DEFAULT_VALUE, 0);
            constraintSet.alignRight(separatorView.getId(), DEFAULT_VALUE, 0);
            constraintSet.alignBottoms(separatorView.getId(), DEFAULT_VALUE, 0, false);

            applyThemeStyleToView(headerView, "pages.ideaCommentDetail.headerView");
            constraintSet.setWidth(headerView.getId(), 0, false);
            constraintSet.setHeight(headerView.getId(), 43, false);
            constraintSet.alignLeft(headerView.getId(), DEFAULT_VALUE, DEFAULT_VALUE);
            constraintSet.alignRight(headerView.getId(), DEFAULT_VALUE, DEFAULT_VALUE);
            constraintSet.alignTops(headerView.getId(), DEFAULT_VALUE, 8, false);
            constraintSet.constrainAbove(headerView.getId(), separatorView.getId(), DEFAULT_VALUE, false);

            constraintSet.applyTo(repliesHeaderView);

            constraintSet.clone(headerView);
            titleLabel.setText("全部评论");
            titleLabel.setFont(DpValue.ofPx(15.0F));
            applyThemeStyleToView(titleLabel, "pages.ideaCommentDetail.titleLabel");
            constraintSet.alignLeft(titleLabel.getId(), DEFAULT_VALUE, 14);
            constraintSet.centerVertically(titleLabel.getId(), DEFAULT_VALUE);
            constraintSet.applyTo(headerView);
        }

        return repliesHeaderView;
    }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, section);
    }

    /**
     * Every row gets a fresh CommentReplyCell; configureCell decides what it shows.
     */
    @Override
    public @NonNull
    TableCellViewHolder createCell(TKTableView tableView, int row) {
        return new CommentReplyCell(this);
    }

    /**
     * Binds one row, using model.length as the row index. The cell first takes one of three
     * states: refreshing (hidden, row 0 hosts the loading view), empty (hidden, hosts the empty
     * view, then returns) or filled (visible). It is then filled from replies when that index
     * exists. The loading and empty views are single shared instances that move between cells.
     */
    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cell, IntRange model) {
        // 绑定评论cell
        CommentReplyCell cellView = (CommentReplyCell) cell;
        cellView.model = model;
        cellView.delegate = this;

        // Made on first use and reused; tapping it reaches onEmptyDataViewTapped.
        if (emptyDataView == null) {
            emptyDataView = new TKEmptyDataView(this);
            emptyDataView.setTitle("暂无评论，点击写评论");
            emptyDataView.setDelegate(this);
        }

        // A view can have only one parent, so the shared empty view is detached from whichever
        // cell held it before it can be added again.
        if (emptyDataView.getParent() != null) {
            ((ViewGroup) emptyDataView.getParent()).removeView(emptyDataView);
        }

        if (isRefreshing) {
            cellView.setVisible(false);
            // Only row 0 hosts the spinner; other rows are just hidden.
            if (model.length == 0) {
                // Detaches the spinner from a previous cell before adding it to this one.
                if (getLoadingView().getParent() != null) {
                    ((ViewGroup) getLoadingView().getParent()).removeView(loadingView);
                }
                cellView.rootView.addView(loadingView);

                loadingView.animation.start();

                // 计算加载视图的位置
                constraintSet.clone(cellView.rootView);
                // The spinner is 80 high, pinned to the cell's top and aligned to both its sides.
                constraintSet.setHeight(loadingView.getId(),  80, false);
                constraintSet.alignTops(loadingView.getId(), DEFAULT_VALUE, DEFAULT_VALUE, false);
                constraintSet.alignLeft(loadingView.getId(), DEFAULT_VALUE, DEFAULT_VALUE);
                constraintSet.alignRight(loadingView.getId(), DEFAULT_VALUE, DEFAULT_VALUE);
                constraintSet.applyTo(cellView.rootView);
            }
        } else if (replies.size() == 0) {

            // 计算空列表视图的位置
            cellView.setVisible(false);

            // Leaves the loading state: the spinner is pulled from any cell, and the empty view
            // goes into this one, centred horizontally.
            if (getLoadingView().getParent() != null) {
                ((ViewGroup) getLoadingView().getParent()).removeView(loadingView);
            }

            cellView.rootView.addView(emptyDataView);

            constraintSet.clone(cellView.rootView);
            constraintSet.centerHorizontally(emptyDataView.getId(), DEFAULT_VALUE);
            constraintSet.applyTo(cellView.rootView);
            // Nothing to bind with no replies, so the rest is skipped.
            return;
        } else {
            // With replies present the cell shows and the spinner is taken out of whatever cell
            // held it.
            cellView.setVisible(true);
            if (getLoadingView().getParent() != null) {
                ((ViewGroup) getLoadingView().getParent()).removeView(loadingView);
            }
        }

        // The refreshing branch reaches this point too. An index past the list ends here, for
        // example 3 replies and index 3; when replies still holds an entry at this index during a
        // refresh, the hidden cell is bound anyway.
        if (replies.size() <= model.length) {
            return;
        }

        // 更新Cell数据
        IdeaCommentReplyModel reply = replies.get(model.length);
        // The cell keeps the reply model, which onReplyItemSelected later reads for the nickname
        // and id.
        cellView.reply = reply;

        boolean isLiked = reply.isLiked();
        cellView.reply.setLiked(isLiked);
        cellView.likeButton.setSelected(isLiked);

        int likeNumber = reply.getLikeNumber();
        // The count goes through the cell's own updateLikeNumber rather than a label set here.
        cellView.updateLikeNumber(likeNumber);

        boolean isOfficial = reply.isOfficial();
        cellView.reply.setOfficial(isOfficial);
        cellView.identityView.setOfficial(isOfficial);

        boolean isStarter = reply.isStarter();
        cellView.reply.setStarter(isStarter);
        cellView.identityView.setStarter(isStarter);

        long createdAt = reply.getCreatedAt();
        cellView.reply.setCreatedAt(createdAt);
        cellView.createdAtLabel.setText(FormatUtils.formatRelativeTime(createdAt));

        String content = reply.getContent();
        cellView.reply.setContent(content);
        // The plain reply content goes to setCopyableText; the styled text with any quote is set
        // at the end of this method.
        cellView.contentView.setCopyableText(content);

        String nickname = reply.getNickname();
        cellView.reply.setNickname(nickname);
        cellView.nicknameLabel.setText(nickname);

        String avatar = reply.getAvatar();
        cellView.reply.setAvatar(avatar);
        cellView.avatar.loadRemoteImage(avatar, R.drawable.placeholder_user_avatar);

        // Same ownership test as the header, against the reply's author.
        AccountManager.Account currentAccount = AccountManager.sharedManager().getCurrentAccount();
        boolean isOwnComment = currentAccount != null && cellView.reply.getAccountId().equals(currentAccount.getAccountId());
        if (isOwnComment) {
            cellView.contentView.setReportable(false);
            cellView.contentView.setDeletable(true);
        } else {
            cellView.contentView.setReportable(true);
            cellView.contentView.setDeletable(false);
        }

        // All text parts share this themed colour; only the quoted author's name gets a LinkSpan
        // instead.
        int color = ThemeManager.sharedManager().getColor("pages.ideaCommentDetail.colors.replyContent");

        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableStringBuilder commentBuilder = new SpannableStringBuilder(cellView.reply.getContent());
        commentBuilder.setSpan(new ForegroundColorSpan(color), 0, commentBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(commentBuilder);

        // The quote is appended only when a quoted reply exists and has content. For content 'ok',
        // quoted author 'Li' and quoted text 'hi' the result reads 'ok//@Li: hi'.
        if (cellView.reply.getQuotedReply() != null && cellView.reply.getQuotedReply().getContent() != null) {
            SpannableStringBuilder slashBuilder = new SpannableStringBuilder("//");
            slashBuilder.setSpan(new ForegroundColorSpan(color), 0, slashBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String nicknameString = new StringBuilder("@").append(cellView.reply.getQuotedReply().getNickname()).append(": ").toString();
            SpannableStringBuilder nicknameBuilder = new SpannableStringBuilder(nicknameString);
            // The LinkSpan holds the quoted author's account id; it is an inner class, so it is
            // created through the cell instance.
            nicknameBuilder.setSpan(cellView.new LinkSpan(cellView.reply.getQuotedReply().getAccountId()), 0, nicknameBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            String quotedString = cellView.reply.getQuotedReply().getContent();
            SpannableStringBuilder quotedBuilder = new SpannableStringBuilder(quotedString);
            quotedBuilder.setSpan(new ForegroundColorSpan(color), 0, quotedBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(slashBuilder);
            builder.append(nicknameBuilder);
            builder.append(quotedBuilder);
        }

        cellView.contentView.setText(builder);
    }

    /**
     * No work when a cell appears; all binding happens in configureCell.
     */
    @Override
    public void willDisplayCell(TKTableView tableView, TableCellViewHolder cell, IntRange model) {

    }

    /**
     * Created on first use. configureCell goes through this getter before touching the loadingView
     * field, so the field is set by then.
     */
    public TKLoadingView getLoadingView() {
        if (loadingView == null) {
            loadingView = new TKLoadingView(this);
        }
        return loadingView;
    }

    /**
     * A pull-down ends the refresh at once without reloading; only loadReplies(true) restarts the
     * paging.
     */
    @Override
    public void onHeaderRefresh(TKTableView tableView) {
        TableHeaderDefaults.endRefresh(this, tableView);
    }

    /**
     * Asks for the page after the last one requested, without resetting pageIndex or reloading the
     * table first.
     */
    @Override
    public void onFooterRefresh(TKTableView tableView) {
        loadReplies(false);
    }

    /**
     * Opens the input from the empty placeholder without changing the hint or replyId.
     */
    @Override
    public void onEmptyDataViewTapped(TKEmptyDataView view) {
        showReplyInput();
    }

    /**
     * Keeps the input at most 100 characters, counted as Java chars: 120 typed or pasted become
     * the first 100. Setting the text may call back here again; that pass finds 100, not more, so
     * it stops. The send button is then enabled for any non-empty text.
     */
    @Override
    public void onTextChanged2(TKTextView textView, IntValue intRange, String changedText) {
        if (textView.getTxt().length() > 100) {
            textView.setTxt(textView.getTxt().substring(0, 100));
        }
        replySubmitButton.setEnabled(textView.getTxt().length() > 0);
    }

    /**
     * The hidden input container cannot take focus, so it is shown before the keyboard is asked
     * for; ReplyListOffsetListener then keeps it in step with the keyboard.
     */
    public void showReplyInput() {
        replyContainerView.setHidden(false);
        replyTextView.scheduleLayerRefresh();
    }

    /**
     * Drops the quoted reply and the typed text, and points the hint back at the comment.
     */
    public void clearQuotedReply() {
        replyId = null;
        replyTextView.reset();
        updateReplyHint(commentModel.getNickname());
    }

    public void updateReplyHint(String nickname) {
        String commentOn = "回复 @" + nickname + ":";
        replyTextView.setPlaceholder(commentOn);
        replyPlaceholderLabel.setText(commentOn);
    }

    /**
     * Stores the count clamped at zero but titles the bar with the argument as given: 5 stores 5
     * and shows '5条回复', while -2 stores 0.
     */
    public void updateRepliesNumber(int number) {
        commentModel.setRepliesNumber(number > 0 ? number : 0);
        this.navigationBar.setTitle(number + "条回复");
    }

    /**
     * False when no one is signed in; otherwise compares the comment's account id with the current
     * one, so commentModel and its account id must be non-null.
     */
    public final boolean isOwnComment() {
        AccountManager.Account account = AccountManager.sharedManager().getCurrentAccount();
        return account != null && commentModel.getAccountId().equals(account.getAccountId());
    }

    /**
     * Builds the confirm/cancel alert without showing it; onDelete shows it. Confirm runs
     * DeleteCommentConfirmListener, cancel has no handler.
     */
    public final TKAlertView createDeleteAlert() {
        TKAlertView alertView = new TKAlertView(this, "删除评论", "确认删除吗？");
        alertView.setButtonOptions(Arrays.asList(
                new TKAlertView.ButtonOption("确认", TKAlertView.ButtonStyle.Default, new DeleteCommentConfirmListener(this)),
                new TKAlertView.ButtonOption("取消", TKAlertView.ButtonStyle.Cancel, null)
        ));
        return alertView;
    }

    /**
     * Returns commentModel under the same 'ideaCommentModel' key it was read from, carrying
     * whatever this page wrote into it, such as the reply count from updateRepliesNumber.
     */
    @Override
    public void goBack() {
        Bundle params = new Bundle();
        params.putSerializable("ideaCommentModel", commentModel);
        navigateOrFinish(null, params, 2);
    }

    /**
     * Removes the keyboard listener registered in setupLayout; registration passed the activity,
     * removal passes its window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        com.blankj.utilcode.util.KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
    }

    /**
     * Focus changes on the reply input are handed to TextViewCallbacks, one call for gaining and
     * one for losing.
     */
    @Override
    public void onFocusGained(TKTextView textView) {
        TextViewCallbacks.beginEditing(this, textView);
    }

    @Override
    public void onFocusLost(TKTextView textView) {
        TextViewCallbacks.endEditing(this, textView);
    }
}
