/*
 * Builds a follow-list table row: a tappable container with an avatar and nickname on the left,
 * and a follow toggle button on the right. The button shows 关注 in the Normal state and 已关注 in the
 * Selected state. FollowClickAction toggles the follow from the button, and FollowResultCallback
 * later sets the selected state and border. ProfileNavigateAction opens the account's page from
 * the container. Layout uses the shared constraints set in two passes, first on rootView and then
 * on container, and each pass is applied before the next clone.
 */
package app.idea.follow.cell;

import android.content.Context;
import android.graphics.Color;

import app.support.view.helper.ResultLayoutHelper;
import app.table.drag.TableCellViewHolder;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.http.models.Common.FollowModel;

public class FollowCell extends TableCellViewHolder {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Both click actions read this model's account id, so it must be bound before the row can be
     * tapped.
     */
    public FollowModel follow;
    public TKImageView avatar = new TKImageView(this.context);
    public TKControl container = new TKControl(this.context);
    public TKLabel nickname = new TKLabel(this.context);
    /**
     * This boxed flag is negated by the click action and by the result callback. It must be
     * assigned before the first tap, because negating a null Boolean throws.
     */
    public Boolean following;
    public TKButton followButton = new TKButton(this.context);

    public FollowCell(Context context) {
        super(context);
        this.rootView.addView(this.container);
        this.rootView.addView(this.followButton);
        this.container.addView(this.avatar);
        this.container.addView(this.nickname);
        this.constraints.clone(this.rootView);
        ResultLayoutHelper.putTitle(ControlState.Normal, this.followButton.titles, "关注", this.followButton);
        ResultLayoutHelper.putTitle(ControlState.Selected, this.followButton.titles, "已关注", this.followButton);
        this.followButton.setFont(DpValue.ofPx(15.0f));
        this.followButton.setTitleColorForState(Color.parseColor("#4080f2"), ControlState.Normal);
        this.followButton.setTitleColorForState(Color.parseColor("#727895"), ControlState.Selected);
        // Only the Selected state gets a background: the grey title colour at 0.1 alpha.
        this.followButton.setBackgroundColorForState(ToastUtils.colorWithAlpha(Color.parseColor("#727895"), 0.1f), ControlState.Selected);
        this.followButton.getLayer().setCornerRadius(15.0f);
        this.followButton.getLayer().setBorderWidth(1.0f);
        this.followButton.getLayer().setBorderColor(Color.parseColor("#4080f2"));
        // A tap that ends inside the button runs FollowClickAction, which disables the button and
        // sends the new follow state.
        this.followButton.addActionHandler(this, new FollowClickAction(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(this.followButton, "pages.ideaFollow.tableViewCell.followButton");
        // The button has a fixed size of 68 by 32. It sits 16 from the end edge and is centred
        // vertically.
        this.constraints.setWidth(this.followButton.getId(), 68, false);
        this.constraints.setHeight(this.followButton.getId(), 32, false);
        this.constraints.alignEnd(this.followButton.getId(), 0, 16);
        this.constraints.centerVertically(this.followButton.getId(), 0);
        this.container.addActionHandler(this, new ProfileNavigateAction(this), ControlEvent.TouchUpInside);
        // With zero width and height, the container's size comes from its anchors. It spans the
        // parent's start, top and bottom, and stops 10 short of the button's start.
        this.constraints.setHeight(this.container.getId(), 0, false);
        this.constraints.setWidth(this.container.getId(), 0, false);
        this.constraints.alignStart(this.container.getId(), 0, 0);
        this.constraints.toStartOf(this.container.getId(), this.followButton.getId(), 10, false);
        this.constraints.alignTop(this.container.getId(), 0, 0, false);
        this.constraints.alignBottom(this.container.getId(), 0, 0, false);
        this.constraints.applyTo(this.rootView);
        // The same constraints object is reused for the container's children. This only works
        // because the root layout was applied just before.
        this.constraints.clone(this.container);
        // A corner radius of 17 on the 34 by 34 avatar makes it a circle.
        this.avatar.getLayer().setCornerRadius(17.0f);
        this.constraints.setHeight(this.avatar.getId(), 34, false);
        this.constraints.setWidth(this.avatar.getId(), 34, false);
        this.constraints.alignStart(this.avatar.getId(), this.container.getId(), 16);
        this.constraints.centerVertically(this.avatar.getId(), 0);
        this.nickname.setFont(DpValue.ofDp(16.0f));
        applyThemeStyleToView(this.nickname, "pages.ideaFollow.tableViewCell.nicknameLabel");
        // The nickname shares the avatar's vertical centre and starts 8 past the avatar's end.
        this.constraints.centerVertically(this.nickname.getId(), this.avatar.getId());
        this.constraints.toEndOf(this.nickname.getId(), this.avatar.getId(), 8);
        this.constraints.applyTo(this.container);
    }
}
