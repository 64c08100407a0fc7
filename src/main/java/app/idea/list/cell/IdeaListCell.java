/*
 * Builds and fills one row of the idea list: an avatar header with nickname, badge and time, a
 * truncatable content label, a tag strip and a bar of share, collect, comment and like buttons.
 * The constructor creates the views once and lays them out. bindIdea then pushes an IdeaModel into
 * them. The cell keeps that model as shared state, which the click handlers in this package read
 * and change through the public fields and update methods. The cell is also the delegate for the
 * tag view, which pulls its tags from the model, and for the share sheet, whose callbacks send a
 * share request or post a delete event.
 */
package app.idea.list.cell;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.api.idea.IdeaApi;
import app.common.FormatUtils;
import app.core.AppRuntime;
import app.idea.holder.IdeaHolder;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import app.table.drag.TableCellViewHolder;

import app.util.ToastUtils;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.biz.Idea.IdentityView.IdeaIdentityView;
import com.gardevex.whalecost.components.biz.Idea.ShareSheet.IdeaShareSheet;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.components.core.TagView.TKTagViewCell;
import com.gardevex.whalecost.components.core.TruncatableLabel.TKTruncatableLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.IdeaModel;
import com.gardevex.whalecost.http.models.Common.IdeaTagModel;
import com.gardevex.whalecost.http.models.Idea.IdeaShare.IdeaShareReq;
import com.gardevex.whalecost.managers.theme.ThemeManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class IdeaListCell extends TableCellViewHolder implements IdeaShareSheet.IdeaShareSheetDelegate, TKTagView.TagViewDelegate {
    /**
     * Ellipsis and link text shown where the content label is cut; bindIdea colours its two parts
     * separately.
     */
    private static final String CONTENT_TOKEN_STRING = "... 全文";

    /**
     * Read by AvatarClickHandler to decide whether an avatar tap navigates. It is true after
     * construction and otherwise left to callers to change.
     */
    public Boolean tapEnabled;
    /**
     * collected and collectNumber mirror the model's values and are written only through
     * updateCollected and updateCollectNumber, which also refresh the model and the collect
     * button. CollectClickHandler reads both to compute the toggle.
     */
    public Boolean collected;
    public int collectNumber;

    /**
     * Set by bindIdea. The click handlers, the update methods and every delegate method except
     * configureCell read it, so none of them should run before the first bind.
     */
    public IdeaModel ideaModel;
    public TKControl avatarControl;
    public TKImageView avatarView;
    public IdeaIdentityView identityView;
    public TKLabel nicknameLabel;
    public TKTruncatableLabel contentLabel;
    public TKLabel createdAtLabel;
    public TKButton shareButton;
    public TKButton commentButton;
    public TKButton likeButton;
    public TKButton collectButton;
    public TKTagView tagView;

    public IdeaListCell(Context context) {
        super(context);

        // Each view looks up its own theme style key; the root takes the cell's content-view
        // style.
        applyThemeStyleToView(rootView, "pages.ideaList.components.tableViewCell.contentView");

        tapEnabled = true;

        // topView stacks the nickname row above the created-at time and sits to the right of the
        // avatar inside avatarControl.
        TKView topView = new TKView(this.context);

        {
            nicknameLabel = new TKLabel(this.context);
            identityView = new IdeaIdentityView(this.context);
            createdAtLabel = new TKLabel(this.context);

            topView.addView(nicknameLabel);
            topView.addView(identityView);
            topView.addView(createdAtLabel);

            // The shared constraints object is cloned from a container only after that container's
            // children are added, then edited, then applied back to the same container. Each later
            // block reuses the object the same way, so this clone, edit, applyTo order must be
            // kept for every container.
            constraints.clone(topView);

            nicknameLabel.setSingleLine();
            nicknameLabel.setMaxWidth(160);
            nicknameLabel.setEllipsize(TextUtils.TruncateAt.END);
            nicknameLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            nicknameLabel.setFont(DpValue.ofDp(16));
            applyThemeStyleToView(nicknameLabel, "pages.ideaList.components.tableViewCell.nicknameLabel");

            // The nickname sits at the top left, the badge 5 to its right and centred on it, and
            // the time 2 below the nickname. The time's bottom constraint fixes the height of
            // topView.
            constraints.alignLeft(nicknameLabel.getId(), 0, 0);
            constraints.alignTop(nicknameLabel.getId(), 0, 0, false);

            constraints.toRightOf(identityView.getId(), nicknameLabel.getId(), 5);
            constraints.centerVertically(identityView.getId(), nicknameLabel.getId());

            createdAtLabel.setFont(DpValue.ofPx(11f));
            applyThemeStyleToView(createdAtLabel, "pages.ideaList.components.tableViewCell.createdAtLabel");

            constraints.alignLeft(createdAtLabel.getId(), 0, 0);
            constraints.below(createdAtLabel.getId(), nicknameLabel.getId(), 2);
            constraints.alignBottom(createdAtLabel.getId(), 0, 0, false);

            constraints.applyTo(topView);
        }

        // The button bar: share is pinned to the left, like to the right edge, and comment and
        // collect are chained leftward from like, each 64 wide.
        TKView bottomView = new TKView(this.context);
        {
            shareButton = new TKButton(this.context);
            likeButton = new TKButton(this.context);
            commentButton = new TKButton(this.context);
            collectButton = new TKButton(this.context);

            bottomView.addView(shareButton);
            bottomView.addView(likeButton);
            bottomView.addView(commentButton);
            bottomView.addView(collectButton);

            constraints.clone(bottomView);

            {
                shareButton.addActionHandler(this, new ShareClickHandler(this), ControlEvent.TouchUpInside);
                shareButton.setImageForState(R.drawable.icon_idea_share, ControlState.Normal);
                shareButton.setTitleColorForState(Color.parseColor("#82869D"), ControlState.Normal);
                shareButton.setFont(DpValue.ofPx(12));
                shareButton.setImageTitleSpacing(6);

                // A height of 0 with top and bottom pinned makes the button fill the bar's height.
                // The same pattern repeats for the other buttons.
                constraints.setWidth(shareButton.getId(), 18, false);
                constraints.setHeight(shareButton.getId(), 0, false);
                constraints.alignTop(shareButton.getId(), 0, 0, false);
                constraints.alignLeft(shareButton.getId(), 0, 0);
                constraints.alignBottom(shareButton.getId(), 0, 0, false);
            }

            {
                collectButton.addActionHandler(this, new CollectClickHandler(this), ControlEvent.TouchUpInside);
                collectButton.setImageForState(R.drawable.icon_idea_collect_off, ControlState.Normal);
                // The Selected image is the one shown once updateCollected marks the button
                // selected.
                collectButton.setImageForState(R.drawable.icon_idea_collect_on, ControlState.Selected);
                collectButton.setTitleColorForState(Color.parseColor("#828690"), ControlState.Normal);
                collectButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                collectButton.setFont(DpValue.ofPx(12));
                collectButton.setImageTitleSpacing(6);

                // commentButton is referenced here before its own block. This works because all
                // four buttons were added to bottomView before the clone.
                constraints.toLeftOf(collectButton.getId(), commentButton.getId(), 0, false);
                constraints.setWidth(collectButton.getId(), 64, false);
                constraints.setHeight(collectButton.getId(), 0, false);
                constraints.alignTop(collectButton.getId(), 0, 0, false);
                constraints.alignBottom(collectButton.getId(), 0, 0, false);
            }

            {
                commentButton.addActionHandler(this, new CommentClickHandler(this), ControlEvent.TouchUpInside);
                commentButton.setImageForState(R.drawable.icon_idea_comment, ControlState.Normal);
                commentButton.setTitleColorForState(Color.parseColor("#82869D"), ControlState.Normal);
                commentButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                commentButton.setFont(DpValue.ofPx(12));
                commentButton.setImageTitleSpacing(6);

                constraints.toLeftOf(commentButton.getId(), likeButton.getId(), 0, false);
                constraints.setWidth(commentButton.getId(), 64, false);
                constraints.setHeight(commentButton.getId(), 0, false);
                constraints.alignTop(commentButton.getId(), 0, 0, false);
                constraints.alignBottom(commentButton.getId(), 0, 0, false);
            }

            {
                likeButton.addActionHandler(this, new LikeClickHandler(this), ControlEvent.TouchUpInside);
                likeButton.setImageForState(R.drawable.icon_idea_like_off, ControlState.Normal);
                likeButton.setImageForState(R.drawable.icon_idea_like_on, ControlState.Selected);
                likeButton.setTitleColorForState(Color.parseColor("#82869D"), ControlState.Normal);
                likeButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                likeButton.setFont(DpValue.ofPx(12));
                likeButton.setImageTitleSpacing(6);

                // Like is the anchor of the right-hand chain, so moving it also moves comment and
                // collect.
                constraints.alignRight(likeButton.getId(), 0, 0);
                constraints.setWidth(likeButton.getId(), 64, false);
                constraints.setHeight(likeButton.getId(), 0, false);
                constraints.alignTop(likeButton.getId(), 0, 0, false);
                constraints.alignBottom(likeButton.getId(), 0, 0, false);
            }

            constraints.applyTo(bottomView);
        }

        {
            avatarControl = new TKControl(this.context);
            avatarView = new TKImageView(this.context);
            contentLabel = new TKTruncatableLabel(this.context);
            tagView = new TKTagView(this.context);

            // avatarControl wraps both the avatar and topView, so a tap anywhere on the header
            // reaches AvatarClickHandler.
            rootView.addView(avatarControl);
            rootView.addView(bottomView);
            rootView.addView(contentLabel);
            rootView.addView(tagView);

            avatarControl.addView(avatarView);
            avatarControl.addView(topView);

            // The root's constraints are set while avatarControl's own children are still
            // unpositioned; those get their own pass further down.
            constraints.clone(rootView);

            avatarControl.addActionHandler(this, new AvatarClickHandler(this), ControlEvent.TouchUpInside);
            {
                constraints.alignLeft(avatarControl.getId(), 0, 0);
                constraints.alignTop(avatarControl.getId(), 0, 0, false);
                // The header's bottom follows the avatar's bottom, and its width is kept at 216 or
                // more.
                constraints.alignBottom(avatarControl.getId(), avatarView.getId(), 0, false);
                constraints.constrainMinWidth(avatarControl.getId(), 216);
            }

            // The width budget matches the left offset of 60 and the right margin of 14 set below.
            // On a screen 375 wide, for example, the label lays out within 301.
            contentLabel.setPreferredMaxLayoutWidth(AppRuntime.getScreenWidth() - 60 - 14);
            // Content is cut at three lines, ending with the truncation token that bindIdea sets.
            contentLabel.setNumberOfLines(3);
            contentLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            contentLabel.setEnabled(false);
            contentLabel.setLineSpacing(6);
            applyThemeStyleToView(contentLabel, "pages.ideaList.components.tableViewCell.contentLabel");
            contentLabel.setFont(DpValue.ofPx(15));
            {
                // A width of 0 lets the left and right constraints decide the label's width.
                constraints.setWidth(contentLabel.getId(), 0, false);
                // Content, tags and the bottom bar start at topView's left edge (14 + 36 + 10 into
                // avatarControl), in line with the nickname rather than the avatar. topView is not
                // a sibling here, so the edge is taken from avatarControl.
                constraints.alignLeft(contentLabel.getId(), avatarControl.getId(), 60);
                constraints.alignRight(contentLabel.getId(), 0, 14);
                // The content sits 10 below the header, the tags 5 below the content, and the
                // 43-high button bar 5 below the tags.
                constraints.below(contentLabel.getId(), avatarControl.getId(), 10);
            }

            tagView.setCellHeight(26);
            tagView.setPadding(11);
            tagView.setHorizontalSpacing(8);
            // The cell answers the tag view's count, title and style queries through the
            // TagViewDelegate methods below.
            tagView.setDelegate(this);
            {
                constraints.setWidth(tagView.getId(), 0, false);
                constraints.alignLeft(tagView.getId(), avatarControl.getId(), 60);
                constraints.alignRight(tagView.getId(), 0, 14);
                constraints.below(tagView.getId(), contentLabel.getId(), 5);
            }

            constraints.setWidth(bottomView.getId(), 0, false);
            constraints.setHeight(bottomView.getId(), 43, false);
            constraints.below(bottomView.getId(), tagView.getId(), 5);
            // The bar starts at the content's left edge and ends 10 from the right, 4 less than
            // the content's right margin of 14.
            constraints.alignLeft(bottomView.getId(), contentLabel.getId(), 0);
            constraints.alignRight(bottomView.getId(), 0, 10);

            constraints.applyTo(rootView);

            // This second pass works on avatarControl, placing the avatar and topView inside it.
            constraints.clone(avatarControl);

            // A radius of 18 on a 36 by 36 view rounds the avatar into a circle.
            avatarView.getLayer().setCornerRadius(18);
            {
                constraints.setWidth(avatarView.getId(), 36, false);
                constraints.setHeight(avatarView.getId(), 36, false);
                constraints.alignLeft(avatarView.getId(), 0, 14);
                constraints.alignTop(avatarView.getId(), 0, 18, false);

                // topView sits 10 to the right of the avatar and is centred on it vertically. This
                // gives the 14 + 36 + 10 = 60 offset used for the content, tags and bar.
                constraints.toRightOf(topView.getId(), avatarView.getId(), 10);
                constraints.centerVertically(topView.getId(), avatarView.getId());
            }
            constraints.applyTo(avatarControl);
        }
    }

    @Override
    public void onReport(IdeaShareSheet sheet) {
        ideaModel.setShareNumber(1 + ideaModel.getShareNumber());

        IdeaShareReq req = new IdeaShareReq();
        req.setIdeaId(ideaModel.getIdeaId());

        IdeaApi api = new IdeaApi();
        api.shareIdea(req, false, null, null);
    }

    @Override
    public void onDelete(IdeaShareSheet sheet) {
        // Wraps the bound model in an IdeaHolder and posts it on the default EventBus. What
        // happens next is up to the subscribers of IdeaHolder.
        IdeaHolder holder = new IdeaHolder(ideaModel);
        EventBus.getDefault().post(holder);
    }

    @Override
    public int numberOfTags(TKTagView tagView) {
        // Returns 0 when the bound model has no tag list, so the tag view then asks for no titles.
        return (getTags() != null) ? getTags().size() : 0;
    }

    @Override
    public void configureCell(TKTagView tagView, TKTagViewCell cell, int index) {
        // Every tag gets the same look whatever its index: size-14 text in the primary colour on a
        // 10% alpha fill of that colour. The corner radius of 13 on a cell 26 high makes the ends
        // fully round.
        cell.setFont(DpValue.ofPx(14));
        cell.setTitleNormalColor(ToastUtils.getColor(R.color.alive_primary));
        cell.setNormalBackgroundColor(ToastUtils.colorWithAlpha(ToastUtils.getColor(R.color.alive_primary), 0.1f));
        cell.getLayer().setCornerRadius(13);
    }

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        // The index comes from the tag view and is bounded by numberOfTags, so the list is
        // non-null here.
        return getTags().get(index).getName();
    }

    public void bindIdea(IdeaModel ideaModel) {
        // The model is stored first because updateLikeNumber, updateCollected, updateCollectNumber
        // and the tag delegate read this.ideaModel.
        this.ideaModel = ideaModel;
        {
            // Each field below is read from the model, written back into it and shown in its view.
            // The share number is kept only in the model.
            String avatar = ideaModel.getAvatar();
            {
                this.ideaModel.setAvatar(avatar);
                this.avatarView.loadRemoteImage(avatar, R.drawable.picture_placeholder);
            }

            String nickname = ideaModel.getNickname();
            {
                this.ideaModel.setNickname(nickname);
                this.nicknameLabel.setText(nickname);
            }

            boolean isOfficial = ideaModel.isOfficial();
            {
                this.ideaModel.setOfficial(isOfficial);
                this.identityView.setOfficial(isOfficial);
            }

            int commentsNumber = ideaModel.getCommentsNumber();
            {
                this.ideaModel.setCommentsNumber(commentsNumber);
                // Zero comments shows the fixed "评论" label instead of a count. The like and
                // collect titles follow the same rule.
                this.commentButton.setTitleForState(commentsNumber > 0 ? FormatUtils.formatCountCapped(commentsNumber, 999) : "评论", ControlState.Normal);
            }

            String content = ideaModel.getContent();
            {
                this.ideaModel.setContent(content);

                SpannableString spannableString = new SpannableString(CONTENT_TOKEN_STRING);

                int ideaContentColor = ThemeManager
                        .sharedManager()
                        .getColor("pages.ideaList.colors.ideaContent");

                // The dots take the theme's content colour, the trailing link text the primary colour
                spannableString.setSpan(new ForegroundColorSpan(ideaContentColor), 0, "...".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // "... 全文" has length 6, so the dots are coloured over [0,3) and the link text
                // over [4,6). The space at index 3 keeps the label's own colour.
                spannableString.setSpan(new ForegroundColorSpan(ToastUtils.getColor(R.color.alive_primary)), "... ".length(), "... 全文".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                contentLabel.setTruncationToken(spannableString);
                contentLabel.setText(this.ideaModel.getContent());
            }

            long createdAt = ideaModel.getCreatedAt();
            {
                this.ideaModel.setCreatedAt(createdAt);
                // FormatUtils turns the timestamp into relative text once per bind, so the text
                // stays fixed until the cell is bound again.
                createdAtLabel.setText(FormatUtils.formatRelativeTime(createdAt));
            }

            boolean isLiked = ideaModel.isLiked();
            {
                this.ideaModel.setLiked(isLiked);
                // Marking the button selected switches it to its "on" image.
                this.likeButton.setSelected(isLiked);
                this.updateLikeNumber(ideaModel.getLikeNumber());
            }

            int shareNumber = ideaModel.getShareNumber();
            {
                this.ideaModel.setShareNumber(shareNumber);
            }

            // Collect state goes through the update methods so the cell's fields, the model and
            // the button stay in step.
            this.updateCollected(ideaModel.isCollected());
            this.updateCollectNumber(ideaModel.getCollectNumber());

            List<IdeaTagModel> tags = ideaModel.getTags();
            {
                this.ideaModel.setTags(tags);
                // Reloading after setTags makes the tag view rebuild from the new tags through the
                // delegate methods above.
                this.tagView.reloadData();
            }
        }
    }

    public final List<IdeaTagModel> getTags() {
        return ideaModel.getTags();
    }

    public final boolean isLiked() {
        return ideaModel.isLiked();
    }

    /**
     * Writes the model, then the title. LikeClickHandler passes the old count plus or minus one,
     * and a count of 0 shows the fixed "赞同" label.
     */
    public final void updateLikeNumber(int likeNumber) {
        ideaModel.setLikeNumber(likeNumber);
        likeButton.setTitleForState(likeNumber > 0 ? FormatUtils.formatCountCapped(likeNumber, 999) : "赞同", ControlState.Normal);
    }

    public void updateCollected(Boolean collected) {
        // The field, the model and the button's selected state are set together. When the value is
        // true, the button shows the Selected image set in the constructor.
        this.collected = collected;
        ideaModel.setCollected(collected);
        collectButton.setSelected(this.collected);
    }

    public void updateCollectNumber(int collectNumber) {
        this.collectNumber = collectNumber;
        ideaModel.setCollectNumber(collectNumber);
        // A count of 0 shows "收藏". Any other count, such as 12, is formatted by FormatUtils with
        // 999 passed as the cap.
        collectButton.setTitleForState(collectNumber > 0 ? FormatUtils.formatCountCapped(collectNumber, 999) : "收藏", ControlState.Normal);
    }

}
