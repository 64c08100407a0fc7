/*
 * A table cell that shows one reply to an idea comment, with avatar, nickname, identity badge,
 * like button, selectable reply text, timestamp and a reply button. The constructor builds the
 * view tree once and lays it out with constraints. LikeClickListener, ReplyClickListener and
 * LongPressListener hold the cell and read its public fields and bound reply. Menu actions from
 * the text view come back through the SelectableTextDelegate callbacks. Delete, reply and the
 * reply button reach the owning IdeaCommentDetailPage by casting delegate, so reply and delegate
 * must be set before any of these handlers can run.
 */
package app.idea.commentdetail.cell;

import android.content.Context;
import android.os.Bundle;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.support.view.helper.ResultLayoutHelper;
import app.common.FormatUtils;
import app.common.IdeaTargetType;
import app.pages.ideacomment.detail.DeleteReplyConfirmListener;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import layout.constraint.IntValue;
import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.ui.textview.TextViewCallbacks;
import app.callback.AppUtils;
import app.core.AppRuntime;
import app.util.ToastUtils;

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
import com.gardevex.whalecost.http.models.Common.IdeaCommentReplyModel;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.IdeaCommentDetail.IdeaCommentDetailPage;
import com.gardevex.whalecost.pages.IdeaHome.IdeaHomePage;
import com.gardevex.whalecost.pages.IdeaPersonalHome.IdeaPersonalHomePage;
import com.umeng.analytics.MobclickAgent;

public class CommentReplyCell extends TableCellViewHolder implements IdeaSelectableTextView.SelectableTextDelegate {
    /**
     * Empty marker type. The callbacks below cast the delegate to IdeaCommentDetailPage, so only
     * that page works as a delegate here.
     */
    public interface CellDelegate {
    }

    /**
     * The bound model. isLiked, updateLikeNumber, onReport and the listeners read it without null
     * checks, so it must be bound before the cell can be tapped.
     */
    public IdeaCommentReplyModel reply;

    /**
     * Mirrors the value from the last setVisible call.
     */
    public boolean visible;

    public CellDelegate delegate;

    public TKView container;
    public TKImageView avatar;
    public TKLabel nicknameLabel;
    public IdeaIdentityView identityView;
    public TKButton likeButton;
    public IdeaSelectableTextView contentView;
    public TKLabel createdAtLabel;
    public TKButton replyButton;

    public CommentReplyCell(Context context) {
        super(context);

        this.rootView.setBackgroundColor(Color.TRANSPARENT);

        {
            // Every child is created and added to container here, before the constraint block
            // below, so each view the constraints refer to is already in the tree.
            this.container = new TKView(this.context);
            this.avatar = new TKImageView(this.context);
            this.nicknameLabel = new TKLabel(this.context);
            this.identityView = new IdeaIdentityView(this.context);
            this.likeButton = new TKButton(this.context);
            this.contentView = new IdeaSelectableTextView(this.context);
            this.createdAtLabel = new TKLabel(this.context);
            this.replyButton = new TKButton(this.context);
            this.container.addView(this.avatar);
            this.container.addView(this.nicknameLabel);
            this.container.addView(this.identityView);
            this.container.addView(this.likeButton);
            this.container.addView(this.contentView);
            this.container.addView(this.createdAtLabel);
            this.container.addView(this.replyButton);

            {
                this.rootView.addView(this.container);
            }
        }

        this.applyThemeStyleToView(this.container, "pages.ideaCommentDetail.components.tableViewCell.containerView");

        // The one constraints object is reused. It is cloned from container for the child rules
        // and applied, then cloned from rootView for the container's own rules and applied.
        this.constraints.clone(this.container);
        {
            {
                // A corner radius of 18 on a 36 by 36 view makes the avatar a circle.
                this.avatar.getLayer().setCornerRadius(18.0F);
                this.constraints.setWidth(this.avatar.getId(), 36, false);
                this.constraints.setHeight(this.avatar.getId(), 36, false);
                this.constraints.alignLeft(this.avatar.getId(), 0, 14);
                this.constraints.alignTop(this.avatar.getId(), 0, 18, false);
            }

            {
                // A single line, a 160 max width and an end ellipsis keep a long name from pushing
                // the identity badge into the like button.
                this.nicknameLabel.setSingleLine();
                this.nicknameLabel.setMaxWidth(160);
                this.nicknameLabel.setEllipsize(TextUtils.TruncateAt.END);
                this.nicknameLabel.setFont(DpValue.ofDp(16));
                this.nicknameLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                this.applyThemeStyleToView(this.nicknameLabel, "pages.ideaCommentDetail.components.tableViewCell.nicknameLabel");
                this.constraints.toRightOf(this.nicknameLabel.getId(), this.avatar.getId(), 8);
                this.constraints.alignTop(this.nicknameLabel.getId(), 0, 18, false);
            }

            {
                // The badge sits 5 right of the nickname and shares its vertical centre, so it
                // moves with the length of the name.
                this.constraints.toRightOf(this.identityView.getId(), this.nicknameLabel.getId(), 5);
                this.constraints.centerVertically(this.identityView.getId(), this.nicknameLabel.getId());
            }

            {
                // Taps go to LikeClickListener. The Normal state shows icon_like_off and the
                // Selected state shows icon_like_on, so the icon follows the button's selected
                // flag.
                this.likeButton.addActionHandler(this, new LikeClickListener(this), ControlEvent.TouchUpInside);
                this.likeButton.setFont(DpValue.ofPx(13));
                this.likeButton.setImageTitleSpacing(4);
                this.likeButton.setContentHorizontalAlignment(TKControl.HorizontalAlignment.Left);

                this.likeButton.setTitleColorForState(Color.parseColor("#82869D"), ControlState.Normal);
                this.likeButton.setImageForState(R.mipmap.icon_like_off, ControlState.Normal);
                this.likeButton.setImageForState(R.mipmap.icon_like_on, ControlState.Selected);

                this.constraints.setWidth(this.likeButton.getId(), 48, false);
                this.constraints.setHeight(this.likeButton.getId(), 44, false);

                // A 48 by 44 hit area, flush with the right edge and centred on the nickname row.
                this.constraints.centerVertically(this.likeButton.getId(), this.nicknameLabel.getId());
                this.constraints.alignRight(this.likeButton.getId(), 0, 0);
            }

            {
                this.contentView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                this.contentView.setFont(DpValue.ofPx(16));
                this.contentView.setLineSpacing(6);
                this.contentView.setDelegate(this);
                this.contentView.setReplyable(true);
                this.contentView.setCopyable(true);

                // Width 0 with the left edge tied to the nickname and the right edge 14 from the
                // container lets the constraints set the width, so the text lines up under the
                // name, not under the avatar.
                this.constraints.setWidth(this.contentView.getId(), 0, false);
                this.constraints.alignLeft(this.contentView.getId(), this.nicknameLabel.getId(), 0);
                this.constraints.alignRight(this.contentView.getId(), 0, 14);
                this.constraints.below(this.contentView.getId(), this.nicknameLabel.getId(), 7);
            }

            {
                this.createdAtLabel.setFont(DpValue.ofPx(11));
                this.applyThemeStyleToView(this.createdAtLabel, "pages.ideaCommentDetail.components.tableViewCell.createdAtLabel");

                this.constraints.below(this.createdAtLabel.getId(), this.contentView.getId(), 13);
                this.constraints.alignLeft(this.createdAtLabel.getId(), this.nicknameLabel.getId(), 0);
                // This closes the vertical chain: nickname 18 from the top, text 7 below it,
                // timestamp 13 below the text and 14 from the bottom. The container's height
                // therefore grows with the reply text.
                this.constraints.alignBottom(this.createdAtLabel.getId(), 0, 14, false);
            }

            {
                ResultLayoutHelper.putTitle(ControlState.Normal, this.replyButton.titles, "回复", this.replyButton);
                this.replyButton.setFont(DpValue.ofPx(13));
                this.replyButton.setTitleColorForState(Color.parseColor("#4B6DBA"), ControlState.Normal);
                // The primary colour at 10% alpha. A corner radius of 11 on a height of 22 gives
                // the button round ends.
                this.replyButton.setBackgroundColor(ToastUtils.withAlpha(ToastUtils.getColor(R.color.app_primary_color), 0.1F));
                this.replyButton.getLayer().setCornerRadius(11.0F);
                this.replyButton.addActionHandler(this, new ReplyClickListener(this), ControlEvent.TouchUpInside);
                this.replyButton.setContentEdgeInsets(new DpRect(0, 7, 0, 7));

                this.constraints.setHeight(this.replyButton.getId(), 22, false);
                // The button sits 8 right of the timestamp on its vertical centre, so it follows
                // the timestamp's width.
                this.constraints.toRightOf(this.replyButton.getId(), this.createdAtLabel.getId(), 8);
                this.constraints.centerVertically(this.replyButton.getId(), this.createdAtLabel.getId());
            }
        }
        this.constraints.applyTo(this.container);

        this.constraints.clone(this.rootView);
        {
            // Width 0 with both edges aligned at 0 makes the container span the full root width.
            this.constraints.setWidth(this.container.getId(), 0, false);
            this.constraints.alignLeft(this.container.getId(), 0, 0);
            this.constraints.alignRight(this.container.getId(), 0, 0);
        }
        this.constraints.applyTo(this.rootView);

        // A long press on the row goes to LongPressListener.
        this.rootView.setOnLongClickListener(new LongPressListener(this));
    }

    /**
     * Reads from reply, so it reflects whatever setLiked last stored there.
     */
    public boolean isLiked() {
        return this.reply.isLiked();
    }

    /**
     * INVISIBLE hides the content but keeps its space, so the row height does not change.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        this.container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Stores the count in reply, then sets the title only for the state that matches isLiked.
     * setLiked must therefore run first, as it does in LikeClickListener. The count is shown
     * through formatCountCapped with 99 as the cap.
     */
    public void updateLikeNumber(int likeNumber) {
        this.reply.setLikeNumber(likeNumber);
        this.likeButton.setTitleForState(FormatUtils.formatCountCapped(likeNumber, 99), this.isLiked() ? ControlState.Selected : ControlState.Normal);
    }

    /**
     * Does nothing when there is no delegate. Otherwise it opens a confirm alert on the page. The
     * confirm button hands the page, the row's model and its IntRange to
     * DeleteReplyConfirmListener. The cancel button has no handler and only closes the alert.
     */
    @Override
    public void onDelete(IdeaSelectableTextView textView) {
        CellDelegate delegate = this.delegate;
        if (delegate != null) {
            IdeaCommentDetailPage page = (IdeaCommentDetailPage) delegate;
            IntRange indexPath = this.model;
            // Looks the model up by indexPath.length in page.replies, not through this.reply.
            // indexPath must match the row's current position.
            IdeaCommentReplyModel model = page.replies.get(indexPath.length);
            TKAlertView alertView = new TKAlertView(page, "删除回复", "确认删除吗？");
            ResultLayoutHelper.addActions(new TKAlertView.ButtonOption[]{
                    new TKAlertView.ButtonOption("确认", TKAlertView.ButtonStyle.Default, new DeleteReplyConfirmListener(page, model, indexPath)),
                    new TKAlertView.ButtonOption("取消", TKAlertView.ButtonStyle.Cancel, null)}, alertView);
        }
    }

    /**
     * Follows the same path as the reply button: the page receives this cell through
     * onReplyItemSelected.
     */
    @Override
    public void onReply(IdeaSelectableTextView textView) {
        IdeaCommentDetailPage delegate = (IdeaCommentDetailPage) this.delegate;
        delegate.onReplyItemSelected(this);
    }

    @Override
    public void onReport(IdeaSelectableTextView textView) {
        // Stops when requireLogin returns true, the same test that LikeClickListener uses in
        // negated form.
        if (AppUtils.requireLogin()) {
            return;
        }
        MobclickAgent.onEvent(this.context, "0053");
        // Logs an analytics event, then opens a report sheet typed as a comment reply and keyed by
        // this reply's ID.
        ReportActionSheet actionSheet = new ReportActionSheet(this.context);
        actionSheet.setReportType(IdeaTargetType.IdeaCommentReply);
        actionSheet.setSourceId(this.reply.getReplyId());
        actionSheet.show();
    }

    /**
     * Link styling for a name in reply text. A tap opens that account's home page, or the
     * viewer's own personal page for the viewer's name.
     */
    public class LinkSpan extends ClickableSpan {
        public final String accountId;

        public LinkSpan(String uiLink) {
            this.accountId = uiLink;
        }

        @Override
        public void onClick(@NonNull View widget) {
            TextView view = (TextView) widget;
            // Falls back to an empty id when no account is signed in, so getAccountId is never
            // called on a null account.
            String currentAccountId = AccountManager.sharedManager().getCurrentAccount() != null ? AccountManager.sharedManager().getCurrentAccount().getAccountId() : "";
            // A tap on the viewer's own name opens IdeaPersonalHomePage with no extras. Any other
            // name opens IdeaHomePage with accountId in the bundle.
            if (accountId.equals(currentAccountId)) {
                AppRuntime.activity.launchActivityForResult(IdeaPersonalHomePage.class, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("accountId", accountId);
                AppRuntime.activity.launchActivityForResult(IdeaHomePage.class, bundle);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the default link style first. The two calls after it override that
            // style, removing the underline and setting the primary colour.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(ToastUtils.getColor(R.color.app_primary_color));
        }
    }

    /**
     * These three text callbacks pass straight to TextViewCallbacks with this cell, so edit
     * handling is shared with other cells.
     */
    @Override
    public void onTextChanged2(TKTextView view, IntValue range, String text) {
        TextViewCallbacks.updateText(this, view, range, text);
    }

    @Override
    public void onFocusLost(TKTextView view) {
        TextViewCallbacks.endEditing(this, view);
    }

    @Override
    public void onFocusGained(TKTextView view) {
        TextViewCallbacks.beginEditing(this, view);
    }
}
