/*
 * Table cell that shows one idea: avatar, nickname, identity view and creation time, then the
 * content cut to three lines, a tag row, and an action row with share, collect, detail and like
 * buttons. The cell acts as its tag view's delegate and receives share-sheet callbacks, reading
 * everything from the idea field at call time. Click handlers hold the cell and change idea and
 * button state through updateCollectCount and updateLikeCount. idea must be assigned before any
 * delegate method or handler runs, because each one dereferences it.
 */
package app.myidea.cell;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.api.idea.IdeaApi;
import app.common.FormatUtils;
import app.core.AppRuntime;
import app.idea.holder.IdeaHolder;
import app.table.drag.TableCellViewHolder;

import app.util.ToastUtils;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.biz.Idea.IdentityView.IdeaIdentityView;
import com.gardevex.whalecost.components.biz.Idea.ShareSheet.IdeaShareSheet;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.components.core.TagView.TKTagViewCell;
import com.gardevex.whalecost.components.core.TruncatableLabel.TKTruncatableLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.IdeaModel;
import com.gardevex.whalecost.http.models.Common.IdeaTagModel;
import com.gardevex.whalecost.http.models.Idea.IdeaShare.IdeaShareReq;

import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IdeaCell extends TableCellViewHolder implements TKTagView.TagViewDelegate, IdeaShareSheet.IdeaShareSheetDelegate {
    public IdeaModel idea;
    public TKLabel nicknameLabel;
    public IdeaIdentityView identityView;
    public TKLabel createdAtLabel;
    public TKButton likeButton;
    public TKButton shareButton;
    public TKButton detailButton;
    public TKButton collectButton;
    public TKImageView avatarView;
    public TKTruncatableLabel contentLabel;
    public TKTagView tagView;

    public IdeaCell(Context context) {
        super(context);
        applyThemeStyleToView(this.rootView, "pages.myIdea.components.tableViewCell.contentView");
        // The header group holds nickname, identity view and creation time. It is laid out on its
        // own, then placed beside the avatar in the root pass.
        TKView tKView = new TKView(this.context);
        this.nicknameLabel = new TKLabel(this.context);
        this.identityView = new IdeaIdentityView(this.context);
        this.createdAtLabel = new TKLabel(this.context);
        tKView.addView(this.nicknameLabel);
        tKView.addView(this.identityView);
        tKView.addView(this.createdAtLabel);
        // Each layout block follows the same order: add the children, clone the container into
        // constraints, set the constraints, then call applyTo on that container. The one
        // constraints field is reused for the header, the action row and the root in turn.
        this.constraints.clone(tKView);
        this.nicknameLabel.setSingleLine();
        // A single line, a 160 max width and an end ellipsis shorten a long nickname. The identity
        // view is placed 5 to its right and centered on it vertically.
        this.nicknameLabel.setMaxWidth(160);
        this.nicknameLabel.setEllipsize(TextUtils.TruncateAt.END);
        this.nicknameLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.nicknameLabel.setFont(DpValue.ofDp(14.0f));
        applyThemeStyleToView(this.nicknameLabel, "pages.myIdea.components.tableViewCell.nicknameLabel");
        this.constraints.alignLeft(this.nicknameLabel.getId(), 0, 0);
        this.constraints.alignTops(this.nicknameLabel.getId(), 0, 0, false);
        this.constraints.toRightOf(this.identityView.getId(), this.nicknameLabel.getId(), 5);
        this.constraints.centerVertically(this.identityView.getId(), this.nicknameLabel.getId());
        this.createdAtLabel.setFont(DpValue.ofPx(11.0f));
        applyThemeStyleToView(this.createdAtLabel, "pages.myIdea.components.tableViewCell.createdAtLabel");
        this.constraints.alignLeft(this.createdAtLabel.getId(), 0, 0);
        // The creation time sits 2 below the nickname and is tied to the group's bottom, while the
        // nickname is tied to its top.
        this.constraints.below(this.createdAtLabel.getId(), this.nicknameLabel.getId(), 2);
        this.constraints.alignBottom(this.createdAtLabel.getId(), 0, 0, false);
        this.constraints.applyTo(tKView);
        // The action row is built right to left: like is aligned right, detail sits to its left
        // and collect to the left of detail, each 64 wide. Share gets a width of 18.
        TKView tKView2 = new TKView(this.context);
        this.likeButton = new TKButton(this.context);
        this.shareButton = new TKButton(this.context);
        this.detailButton = new TKButton(this.context);
        this.collectButton = new TKButton(this.context);
        tKView2.addView(this.shareButton);
        tKView2.addView(this.collectButton);
        tKView2.addView(this.detailButton);
        tKView2.addView(this.likeButton);
        this.constraints.clone(tKView2);
        // Each handler is built with this cell and reads idea when tapped, so a reused cell acts
        // on whatever idea it holds at that moment.
        this.shareButton.addActionHandler(this, new ShareClick(this), ControlEvent.TouchUpInside);
        this.shareButton.setImageForState(R.drawable.share, ControlState.Normal);
        this.shareButton.setTitleColorForState(Color.parseColor("#82869D"), ControlState.Normal);
        this.shareButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.shareButton.setImageTitleSpacing(6);
        this.constraints.setWidth(this.shareButton.getId(), 18, false);
        this.constraints.setHeight(this.shareButton.getId(), 0, false);
        this.constraints.alignTops(this.shareButton.getId(), 0, 0, false);
        this.constraints.alignBottom(this.shareButton.getId(), 0, 0, false);
        this.collectButton.addActionHandler(this, new CollectClick(this), ControlEvent.TouchUpInside);
        this.collectButton.setImageForState(R.drawable.collect_normal, ControlState.Normal);
        // Only collect and like have a Selected image; CollectClick and LikeClick flip setSelected
        // to switch between the two icons.
        this.collectButton.setImageForState(R.drawable.collect_selected, ControlState.Selected);
        this.collectButton.setTitleColorForState(Color.parseColor("#828690"), ControlState.Normal);
        this.collectButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.collectButton.setFont(DpValue.ofPx(12.0f));
        this.collectButton.setImageTitleSpacing(6);
        this.constraints.toLeftOf(this.collectButton.getId(), this.detailButton.getId(), 0, false);
        this.constraints.setWidth(this.collectButton.getId(), 64, false);
        this.constraints.setHeight(this.collectButton.getId(), 0, false);
        this.constraints.alignTops(this.collectButton.getId(), 0, 0, false);
        this.constraints.alignBottom(this.collectButton.getId(), 0, 0, false);
        this.detailButton.addActionHandler(this, new DetailClick(this), ControlEvent.TouchUpInside);
        this.detailButton.setImageForState(R.drawable.detail, ControlState.Normal);
        this.detailButton.setTitleColorForState(Color.parseColor("#82869D"), ControlState.Normal);
        this.detailButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.detailButton.setFont(DpValue.ofPx(12.0f));
        this.detailButton.setImageTitleSpacing(6);
        this.constraints.toLeftOf(this.detailButton.getId(), this.likeButton.getId(), 0, false);
        this.constraints.setWidth(this.detailButton.getId(), 64, false);
        this.constraints.setHeight(this.detailButton.getId(), 0, false);
        this.constraints.alignTops(this.detailButton.getId(), 0, 0, false);
        this.constraints.alignBottom(this.detailButton.getId(), 0, 0, false);
        this.likeButton.addActionHandler(this, new LikeClick(this), ControlEvent.TouchUpInside);
        this.likeButton.setImageForState(R.drawable.zan, ControlState.Normal);
        this.likeButton.setImageForState(R.drawable.zan_selected, ControlState.Selected);
        this.likeButton.setTitleColorForState(Color.parseColor("#82869D"), ControlState.Normal);
        this.likeButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.likeButton.setFont(DpValue.ofPx(12.0f));
        this.likeButton.setImageTitleSpacing(6);
        this.constraints.alignRight(this.likeButton.getId(), 0, 0);
        this.constraints.setWidth(this.likeButton.getId(), 64, false);
        this.constraints.setHeight(this.likeButton.getId(), 0, false);
        this.constraints.alignTops(this.likeButton.getId(), 0, 0, false);
        this.constraints.alignBottom(this.likeButton.getId(), 0, 0, false);
        this.constraints.applyTo(tKView2);
        this.avatarView = new TKImageView(this.context);
        this.contentLabel = new TKTruncatableLabel(this.context);
        this.tagView = new TKTagView(this.context);
        this.rootView.addView(tKView);
        this.rootView.addView(tKView2);
        this.rootView.addView(this.avatarView);
        this.rootView.addView(this.contentLabel);
        this.rootView.addView(this.tagView);
        this.constraints.clone(this.rootView);
        // A radius of 18 on the 36 by 36 avatar is half its side, which makes it round.
        this.avatarView.getLayer().setCornerRadius(18.0f);
        this.constraints.setWidth(this.avatarView.getId(), 36, false);
        this.constraints.setHeight(this.avatarView.getId(), 36, false);
        this.constraints.alignLeft(this.avatarView.getId(), 0, 14);
        this.constraints.alignTops(this.avatarView.getId(), 0, 18, false);
        // 60 is the avatar's left offset 14 plus its width 36 plus the 10 gap to the header, whose
        // left edge this label shares; 14 is the label's right margin. On a 375-wide screen this
        // gives 301.
        this.contentLabel.setPreferredMaxLayoutWidth((AppRuntime.getScreenWidth() - 60) - 14);
        this.contentLabel.setNumberOfLines(3);
        this.contentLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        this.contentLabel.setEnabled(false);
        this.contentLabel.setLineSpacing(6);
        applyThemeStyleToView(this.contentLabel, "pages.myIdea.components.tableViewCell.contentLabel");
        this.contentLabel.setFont(DpValue.ofPx(16.0f));
        this.constraints.setWidth(this.contentLabel.getId(), 0, false);
        this.constraints.alignLeft(this.contentLabel.getId(), tKView.getId(), 0);
        this.constraints.alignRight(this.contentLabel.getId(), 0, 14);
        this.constraints.below(this.contentLabel.getId(), tKView.getId(), 10);
        // Tag cells are 26 high, and configureCell gives them a corner radius of 13, half that
        // height, for rounded ends.
        this.tagView.setCellHeight(26);
        this.tagView.setPadding(11);
        this.tagView.setHorizontalSpacing(8);
        // The tag view's delegate methods below, numberOfTags, titleForIndex and configureCell,
        // are served by this cell.
        this.tagView.setDelegate(this);
        this.constraints.setWidth(this.tagView.getId(), 0, false);
        this.constraints.alignLeft(this.tagView.getId(), tKView.getId(), 0);
        this.constraints.alignRight(this.tagView.getId(), 0, 14);
        this.constraints.below(this.tagView.getId(), this.contentLabel.getId(), 5);
        // The header group is positioned only in the root pass, 10 right of the avatar and
        // vertically centered on it. Content, tags and the action row then align their left edges
        // to it or to the content label.
        this.constraints.toRightOf(tKView.getId(), this.avatarView.getId(), 10);
        this.constraints.centerVertically(tKView.getId(), this.avatarView.getId());
        this.constraints.setWidth(tKView2.getId(), 0, false);
        // The action row has a fixed height of 43, sits 5 below the tags and keeps a right margin
        // of 10, against the 14 used above it.
        this.constraints.setHeight(tKView2.getId(), 43, false);
        this.constraints.below(tKView2.getId(), this.tagView.getId(), 5);
        this.constraints.alignLeft(tKView2.getId(), this.contentLabel.getId(), 0);
        this.constraints.alignRight(tKView2.getId(), 0, 10);
        this.constraints.applyTo(this.rootView);
    }

    @Override
    public void configureCell(TKTagView tagView, TKTagViewCell cell, int index) {
        cell.setFont(DpValue.ofPx(14.0f));
        cell.setTitleNormalColor(ToastUtils.getColor(R.color.alive_primary));
        cell.setNormalBackgroundColor(ToastUtils.colorWithAlpha(ToastUtils.getColor(R.color.alive_primary), 0.1f));
        cell.getLayer().setCornerRadius(13.0f);
    }

    @Override
    public int numberOfTags(TKTagView tagView) {
        if (getTags() != null) {
            return getTags().size();
        }
        return 0;
    }

    @Override
    public void onDelete(IdeaShareSheet shareSheet) {
        // The cell changes nothing itself. It only posts the idea wrapped in an IdeaHolder for
        // EventBus subscribers.
        EventBus.getDefault().post(new IdeaHolder(this.idea));
    }

    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        return ((IdeaTagModel) getTags().get(index)).getName();
    }

    /**
     * Tags are never cached, so once idea changes, the tag view sees the new list on its next
     * query.
     */
    public final List<IdeaTagModel> getTags() {
        return this.idea.getTags();
    }

    @Override
    public void onReport(IdeaShareSheet shareSheet) {
        IdeaModel ideaModel = this.idea;
        ideaModel.setShareNumber(ideaModel.getShareNumber() + 1);
        IdeaShareReq ideaShareReq = new IdeaShareReq();
        ideaShareReq.setIdeaId(this.idea.getIdeaId());
        new IdeaApi().shareIdea(ideaShareReq, false, null, null);
    }

    public final boolean isCollected() {
        return this.idea.isCollected();
    }

    public final boolean isLiked() {
        return this.idea.isLiked();
    }

    public final void updateCollectCount(int collectCount) {
        // The fixed default label is shown for any count of 0 or less, and the model keeps the
        // given count either way.
        String str = "收藏";
        this.idea.setCollectNumber(collectCount);
        TKButton tKButton = this.collectButton;
        if (collectCount > 0) {
            // 999 is passed as the cap for formatCountCapped. A count of 5 goes through it, while
            // 0 keeps the default label.
            str = FormatUtils.formatCountCapped(collectCount, 999);
        }
        tKButton.setTitleForState(str, ControlState.Normal);
    }

    public final void updateLikeCount(int likeCount) {
        // This follows the same rule as updateCollectCount: counts of 0 or less show the default
        // label, and positive counts go through formatCountCapped with 999.
        String str = "赞同";
        this.idea.setLikeNumber(likeCount);
        TKButton tKButton = this.likeButton;
        if (likeCount > 0) {
            str = FormatUtils.formatCountCapped(likeCount, 999);
        }
        tKButton.setTitleForState(str, ControlState.Normal);
    }
}
