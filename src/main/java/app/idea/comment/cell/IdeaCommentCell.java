/*
 * Builds one row of a comment list: author avatar and name, an identity badge, a like button, the
 * selectable comment text, a timestamp, a reply button and a reply text area. The constructor
 * creates and nests the views, then lays them out in clone, edit and applyTo passes, one per
 * parent view. Taps go to the small listener classes in this package, and text actions come back
 * through the delegate methods here. All of these read the bound comment, so it must be set before
 * any handler runs.
 */
package app.idea.comment.cell;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.AppUtils;
import app.common.IdeaTargetType;
import app.core.AppRuntime;
import app.syvirex.CommentDeleteConfirmListener;
import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.ui.textview.TextViewCallbacks;
import app.util.ToastUtils;
import app.support.view.helper.ResultLayoutHelper;
import app.util.display.density.DensityUtil;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import layout.constraint.IntValue;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.biz.Idea.IdentityView.IdeaIdentityView;
import com.gardevex.whalecost.components.biz.Idea.SelectableTextView.IdeaSelectableTextView;
import com.gardevex.whalecost.components.biz.Report.ReportActionSheet;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TextView.TKTextView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.IdeaCommentModel;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.managers.theme.ThemeManager;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;
import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;
import com.gardevex.whalecost.pages.IdeaPersonalHome.IdeaPersonalHomePage;
import com.gardevex.whalecost.pages.SyviRex.SyviRexPage;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

/**
 * Acts as delegate for two text views: the reply text view reports editing events here, and the
 * selectable content view reports delete, reply and report actions.
 */
public class IdeaCommentCell extends TableCellViewHolder implements TKTextView.TextViewDelegate, IdeaSelectableTextView.SelectableTextDelegate {
    public TKControl avatarControl;
    public TKImageView avatarImage;
    /**
     * Holds the last value given to setCellVisible; hiding makes the container invisible while it
     * still takes up its space.
     */
    public boolean cellVisible;
    /**
     * The bound comment, read by every click handler and delegate action. It must be non-null
     * before any of them fire.
     */
    public IdeaCommentModel comment;
    public TKView containerView;
    public IdeaSelectableTextView contentTextView;
    public TKLabel createdAtLabel;
    /**
     * onDelete casts this to SyviRexPage, so any other implementation makes a delete throw
     * ClassCastException.
     */
    public CommentDelegate delegate;
    public IdeaIdentityView identityView;
    public TKButton likeButton;
    public TKLabel nicknameLabel;
    public TKTextView replyTextView;
    public TKButton replyButton;

    /**
     * Link styling for a name in the reply text. A tap opens that account's home page, or the
     * viewer's own personal page for the viewer's name.
     */
    public class PlainLinkSpan extends ClickableSpan {
        /**
         * Account whose name the span covers; compared against the signed-in account on each tap.
         */
        public final String accountId;

        public PlainLinkSpan(String str) {
            this.accountId = str;
        }

        @Override // android.text.style.ClickableSpan
        public void onClick(@NonNull View view) {
            TextView textView = (TextView) view;
            // Same viewer-id lookup as the avatar handler: an empty string stands in when nobody
            // is signed in.
            String currentAccountId = AccountManager.sharedManager().getCurrentAccount() != null ? AccountManager.sharedManager().getCurrentAccount().getAccountId() : "";
            if (accountId.equals(currentAccountId)) {
                AppRuntime.activity.launchActivityForResult(IdeaPersonalHomePage.class, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("accountId", accountId);
                AppRuntime.activity.launchActivityForResult(IdeaHomePage.class, bundle);
            }
        }

        @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
        public void updateDrawState(@NonNull TextPaint textPaint) {
            // Keeps the base link styling from super, then removes the underline and colours the
            // name with the theme colour.
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
            textPaint.setColor(ToastUtils.getColor(R.color.theme_color));
        }
    }

    public IdeaCommentCell(Context context) {
        super(context);
        // Colour value 0 is fully transparent, so the root paints nothing behind the container.
        this.rootView.setBackgroundColor(0);
        this.containerView = new TKView(this.context);
        this.avatarControl = new TKControl(this.context);
        this.avatarImage = new TKImageView(this.context);
        this.nicknameLabel = new TKLabel(this.context);
        this.identityView = new IdeaIdentityView(this.context);
        this.likeButton = new TKButton(this.context);
        this.contentTextView = new IdeaSelectableTextView(this.context);
        this.createdAtLabel = new TKLabel(this.context);
        this.replyButton = new TKButton(this.context);
        this.replyTextView = new TKTextView(this.context);
        // The avatar image is nested inside the avatar control rather than the container, so a tap
        // anywhere on the 36-unit square reaches the control's handler.
        this.containerView.addView(this.avatarControl);
        this.avatarControl.addView(this.avatarImage);
        this.containerView.addView(this.nicknameLabel);
        this.containerView.addView(this.identityView);
        this.containerView.addView(this.likeButton);
        this.containerView.addView(this.contentTextView);
        this.containerView.addView(this.createdAtLabel);
        this.containerView.addView(this.replyButton);
        this.containerView.addView(this.replyTextView);
        this.rootView.addView(this.containerView);
        // 14dp of bottom padding is converted to pixels, so each row ends with the same gap below
        // its last child.
        this.containerView.setPadding(0, 0, 0, DensityUtil.dp2px(14.0f));
        applyThemeStyleToView(this.containerView, "pages.syviRex.components.tableViewCell.containerView");
        // Each layout pass clones one parent's current constraints, edits them and writes them
        // back with applyTo. This root pass only places the container.
        this.constraints.clone(this.rootView);
        // A width of 0 together with the left and right alignments below stretches the container
        // between the root's edges. The content and reply text views use the same pattern.
        this.constraints.setWidth(this.containerView.getId(), 0, false);
        this.constraints.alignLeft(this.containerView.getId(), 0, 0);
        this.constraints.alignRight(this.containerView.getId(), 0, 0);
        this.constraints.applyTo(this.rootView);
        this.constraints.clone(this.containerView);
        // The avatar tap handler is attached here; its target reads this cell's comment when the
        // tap ends inside the control.
        this.avatarControl.addActionHandler(this, new AuthorClickListener(this), ControlEvent.TouchUpInside);
        this.constraints.setWidth(this.avatarControl.getId(), 36, false);
        this.constraints.setHeight(this.avatarControl.getId(), 36, false);
        // Avatar sits 14 from the left and 18 from the top; the nickname uses the same top offset,
        // so the two line up.
        this.constraints.alignLeft(this.avatarControl.getId(), 0, 14);
        this.constraints.alignTop(this.avatarControl.getId(), 0, 18, false);
        this.constraints.applyTo(this.containerView);
        // The avatar control gets its own pass because the image is its child, not the
        // container's.
        this.constraints.clone(this.avatarControl);
        // A radius of 18 is half the 36-unit side, which turns the square image into a circle.
        this.avatarImage.getLayer().setCornerRadius(18.0f);
        this.constraints.setWidth(this.avatarImage.getId(), 36, false);
        this.constraints.setHeight(this.avatarImage.getId(), 36, false);
        this.constraints.centerIn(this.avatarImage.getId(), 0);
        this.constraints.applyTo(this.avatarControl);
        // Re-clone the container, because the avatar-control pass replaced the working constraint
        // set.
        this.constraints.clone(this.containerView);
        this.nicknameLabel.setSingleLine();
        // Width is capped at 160 and ends with an ellipsis, keeping long names on one line so the
        // identity badge to their right stays in the row.
        this.nicknameLabel.setMaxWidth(160);
        this.nicknameLabel.setEllipsize(TextUtils.TruncateAt.END);
        this.nicknameLabel.setFont(DpValue.ofDp(16.0f));
        this.nicknameLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        applyThemeStyleToView(this.nicknameLabel, "pages.syviRex.components.tableViewCell.nicknameLabel");
        this.constraints.toRightOf(this.nicknameLabel.getId(), this.avatarControl.getId(), 8);
        this.constraints.alignTop(this.nicknameLabel.getId(), 0, 18, false);
        // The badge sits 5 to the right of the nickname and is vertically centred on it.
        this.constraints.toRightOf(this.identityView.getId(), this.nicknameLabel.getId(), 5);
        this.constraints.centerVertically(this.identityView.getId(), this.nicknameLabel.getId());
        this.likeButton.addActionHandler(this, new LikeClickListener(this), ControlEvent.TouchUpInside);
        this.likeButton.setFont(DpValue.ofPx(13.0f));
        this.likeButton.setImageTitleSpacing(4);
        this.likeButton.setContentHorizontalAlignment(TKControl.HorizontalAlignment.Left);
        // Grey title for the count. The icon switches between the normal and selected images, and
        // LikeClickListener flips the selected state on each tap.
        this.likeButton.setTitleColorForState(Color.parseColor("#82869D"), ControlState.Normal);
        this.likeButton.setImageForState(R.drawable.ic_nine6_28_n, ControlState.Normal);
        this.likeButton.setImageForState(R.drawable.ic_nine6_29_s, ControlState.Selected);
        // A fixed 48 by 44 touch area at the container's right edge, centred on the nickname line.
        this.constraints.setWidth(this.likeButton.getId(), 48, false);
        this.constraints.setHeight(this.likeButton.getId(), 44, false);
        this.constraints.alignRight(this.likeButton.getId(), 0, 0);
        this.constraints.centerVertically(this.likeButton.getId(), this.nicknameLabel.getId());
        this.contentTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.contentTextView.setFont(DpValue.ofPx(16.0f));
        this.contentTextView.setLineSpacing(6);
        // The content is shown, not edited. Copy and reply are offered by the selectable view and
        // reported back through this cell as its delegate.
        this.contentTextView.setEnabled(false);
        this.contentTextView.setCopyable(true);
        this.contentTextView.setReplyable(true);
        this.contentTextView.setDelegate(this);
        this.contentTextView.setTextColor(ThemeManager.sharedManager().getColor("pages.syviRex.colors.commentContent"));
        this.constraints.setWidth(this.contentTextView.getId(), 0, false);
        // The content starts at the nickname's left edge, 7 below it, and ends 14 from the right,
        // so the text column stays clear of the avatar.
        this.constraints.alignLeft(this.contentTextView.getId(), this.nicknameLabel.getId(), 0);
        this.constraints.alignRight(this.contentTextView.getId(), 0, 14);
        this.constraints.below(this.contentTextView.getId(), this.nicknameLabel.getId(), 7);
        this.createdAtLabel.setFont(DpValue.ofPx(11.0f));
        applyThemeStyleToView(this.createdAtLabel, "pages.syviRex.components.tableViewCell.createdAtLabel");
        // The timestamp sits 13 below the content, and the reply button is centred on it 8 to its
        // right.
        this.constraints.below(this.createdAtLabel.getId(), this.contentTextView.getId(), 13);
        this.constraints.alignLeft(this.createdAtLabel.getId(), this.nicknameLabel.getId(), 0);
        ResultLayoutHelper.putTitle(ControlState.Normal, this.replyButton.titles, "回复", this.replyButton);
        this.replyButton.setFont(DpValue.ofPx(13.0f));
        this.replyButton.setTitleColorForState(Color.parseColor("#4B6DBA"), ControlState.Normal);
        // Theme colour at 10% alpha; a radius of 11 on a button 22 tall gives it rounded pill
        // ends.
        this.replyButton.setBackgroundColor(ToastUtils.withAlpha(ToastUtils.getColor(R.color.theme_color), 0.1f));
        this.replyButton.getLayer().setCornerRadius(11.0f);
        this.replyButton.addActionHandler(this, new ReplyClickListener(this), ControlEvent.TouchUpInside);
        this.replyButton.setContentEdgeInsets(new DpRect(0, 7, 0, 7));
        this.constraints.setHeight(this.replyButton.getId(), 22, false);
        this.constraints.toRightOf(this.replyButton.getId(), this.createdAtLabel.getId(), 8);
        this.constraints.centerVertically(this.replyButton.getId(), this.createdAtLabel.getId());
        // Limits selection in the reply area to its link text.
        this.replyTextView.setOnlyLinkSelectable(true);
        this.replyTextView.setDelegate(this);
        this.replyTextView.getLayer().setCornerRadius(3.0f);
        this.replyTextView.setLineSpacing(4);
        this.replyTextView.setTextContainerInset(new DpRect(10, 10, 10, 10));
        this.replyTextView.setFont(DpValue.ofPx(14.0f));
        applyThemeStyleToView(this.replyTextView, "pages.syviRex.components.tableViewCell.replyTextView");
        this.constraints.setWidth(this.replyTextView.getId(), 0, false);
        // The reply area goes 14 below the timestamp and spans the same column as the content
        // text.
        this.constraints.below(this.replyTextView.getId(), this.createdAtLabel.getId(), 14);
        this.constraints.alignLeft(this.replyTextView.getId(), this.nicknameLabel.getId(), 0);
        this.constraints.alignRight(this.replyTextView.getId(), 0, 14);
        // One applyTo writes every container constraint set since the last clone, from the
        // nickname down to the reply area.
        this.constraints.applyTo(this.containerView);
        this.rootView.setOnLongClickListener(new CommentLongClickListener(this));
    }

    /**
     * Shared by the reply button and the content view's reply action. When requireLogin returns
     * true nothing opens. Otherwise the whole comment model is passed to the detail page under
     * "ideaCommentModel".
     */
    public final void openCommentDetail() {
        if (AppUtils.requireLogin()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("ideaCommentModel", this.comment);
        AppRuntime.activity.launchActivityForResult(IdeaCommentDetailPage.class, bundle);
    }

    public interface CommentDelegate {
    }

    public boolean isLiked() {
        // Reads straight from the model, so LikeClickListener sees the flag it has just stored.
        return this.comment.isLiked();
    }

    public void setCellVisible(boolean visible) {
        this.cellVisible = visible;
        // 0 and 4 are View.VISIBLE and View.INVISIBLE. Hiding only the container keeps the row's
        // height in the list.
        this.containerView.setVisibility(visible ? 0 : 4);
    }

    @Override // com.gardevex.whalecost.components.core.TextView.TKTextView.TextViewDelegate
    public void onFocusLost(TKTextView textView) {
        // The three editing callbacks only forward to TextViewCallbacks, passing this cell along
        // with the text view.
        TextViewCallbacks.endEditing(this, textView);
    }

    @Override // com.gardevex.whalecost.components.core.TextView.TKTextView.TextViewDelegate
    public void onTextChanged2(TKTextView textView, IntValue intValue, String str) {
        TextViewCallbacks.updateText(this, textView, intValue, str);
    }

    @Override // com.gardevex.whalecost.components.core.TextView.TKTextView.TextViewDelegate
    public void onFocusGained(TKTextView textView) {
        TextViewCallbacks.beginEditing(this, textView);
    }

    @Override // com.gardevex.whalecost.components.biz.Idea.SelectableTextView.IdeaSelectableTextView.SelectableTextDelegate
    public void onDelete(IdeaSelectableTextView ideaSelectableTextView) {
        // With no delegate a delete request does nothing. Otherwise the comment is looked up in
        // the page's comments list, using this row's IntRange length as the index. The alert gets
        // a confirm button, whose listener receives the page, that comment and the range, and a
        // cancel button with no action.
        CommentDelegate commentDelegate = this.delegate;
        if (commentDelegate != null) {
            SyviRexPage syviRexPage = (SyviRexPage) commentDelegate;
            Objects.requireNonNull(syviRexPage);
            IntRange intRange = this.model;
            IdeaCommentModel ideaCommentModel = syviRexPage.comments.get(intRange.length);
            TKAlertView tKAlertView = new TKAlertView(syviRexPage, "删除评论", "确认删除吗？");
            ResultLayoutHelper.applyButtons(new TKAlertView.ButtonOption[]{new TKAlertView.ButtonOption("确定", TKAlertView.ButtonStyle.Default, new CommentDeleteConfirmListener(syviRexPage, ideaCommentModel, intRange)), new TKAlertView.ButtonOption("取消", TKAlertView.ButtonStyle.Cancel, null)}, tKAlertView);
        }
    }

    @Override // com.gardevex.whalecost.components.biz.Idea.SelectableTextView.IdeaSelectableTextView.SelectableTextDelegate
    public void onReply(IdeaSelectableTextView ideaSelectableTextView) {
        openCommentDetail();
    }

    @Override // com.gardevex.whalecost.components.biz.Idea.SelectableTextView.IdeaSelectableTextView.SelectableTextDelegate
    public void onReport(IdeaSelectableTextView ideaSelectableTextView) {
        // Same login gate as opening the detail page. After it, an analytics event is recorded and
        // a report sheet opens, typed for idea comments and carrying this comment's id.
        if (AppUtils.requireLogin()) {
            return;
        }
        MobclickAgent.onEvent(this.context, "0052");
        ReportActionSheet reportActionSheet = new ReportActionSheet(this.context);
        reportActionSheet.setReportType(IdeaTargetType.IdeaComment);
        reportActionSheet.setSourceId(this.comment.getCommentId());
        reportActionSheet.show();
    }
}
