/*
 * Table cell for one like entry: a round 32-unit avatar with an unread dot on one of its corners,
 * a nickname to its right, and a time label followed by a secondary label on the line under the
 * nickname. The constructor creates, themes and constrains all five subviews once. It never sets
 * item or selected, and it leaves the dot hidden.
 */
package app.ui.notification2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import layout.constraint.DpValue;
import app.table.drag.TableCellViewHolder;

import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Message.MessageIdeaLikeList.MessageIdeaLikeListRes;

/**
 * MessageListIdeaLikeView 自定义点赞单元格
 *
 */
public class IdeaLikeTableViewCell extends TableCellViewHolder {
    public boolean selected;
    public MessageIdeaLikeListRes.ListItemModel item;

    /**
     * 头像
     */
    public TKImageView avatarImage;

    /**
     * 未读标志
     */
    public TKView unreadBadge;

    /**
     * 昵称
     */
    public TKLabel nicknameLabel;

    public TKLabel timeLabel;

    public TKLabel subLabel;

    public IdeaLikeTableViewCell(Context context) {
        super(context);

        /**
         * 布局
         */
        // ------------------------- 配置根视图 ---------------------------
        // 应用主题样式
        applyThemeStyleToView(rootView, "pages.messageList.components.ideaLikeTableViewCell");


        /**
         * 创建子视图
         */
        // 为根视图创建子视图
        avatarImage = new TKImageView(cellContext);
        unreadBadge = new TKView(cellContext);
        nicknameLabel = new TKLabel(cellContext);
        timeLabel = new TKLabel(cellContext);
        subLabel = new TKLabel(cellContext);

        // 添加子视图
        rootView.addView(avatarImage);
        rootView.addView(unreadBadge);
        rootView.addView(nicknameLabel);
        rootView.addView(timeLabel);
        rootView.addView(subLabel);


        /**
         * 约束布局
         */
        // 以视图为模板创建约束
        constraints.clone(rootView);

        // 配置 avatarImage
        avatarImage.getLayer().setCornerRadius(16f);
        // The side is 32, twice the corner radius just set, so the rounded corners meet in a full
        // circle.
        constraints.setWidthDp(avatarImage.getId(), 32, false);
        constraints.setHeightDp(avatarImage.getId(), 32, false);
        // The avatar is pinned 16 from the root's left and 10 from its top. Every other child is
        // placed relative to the avatar, directly or through the nickname and time labels.
        constraints.alignLeft(avatarImage.getId(),rootView.getId(),16);
        constraints.alignTops(avatarImage.getId(),rootView.getId(),10,false);

        // 配置 unreadBadge
        unreadBadge.setBackgroundColor(Color.parseColor("#F94C4C"));
        unreadBadge.getLayer().setCornerRadius(4f);
        // The dot is GONE on creation, and nothing in this constructor makes it visible.
        unreadBadge.setVisibility(View.GONE);
        // On each axis both anchors are the same avatar side with bias 0.5, so the dot is centred
        // on that single edge. Together with the horizontal call, this puts it on a corner of the
        // avatar rather than inside it.
        constraints.centerVertically(unreadBadge.getId(),
                avatarImage.getId(),
                3,
                0,
                avatarImage.getId(),
                3,
                0,
                0.5f
        );
        constraints.centerHorizontally(unreadBadge.getId(),
                avatarImage.getId(),
                2,
                0,
                avatarImage.getId(),
                2,
                0,
                0.5f
        );
        // An 8-by-8 square with corner radius 4 renders as a round dot.
        constraints.setWidthDp(unreadBadge.getId(), 8, false);
        constraints.setHeightDp(unreadBadge.getId(), 8, false);

        // 配置 nicknameLabel
        nicknameLabel.setFont(DpValue.ofDp(16f));
        applyThemeStyleToView(nicknameLabel, "pages.messageList.components.ideaLikeTableViewCell.nicknameLabel");
        constraints.leftToRight(nicknameLabel.getId(),avatarImage.getId(),8);
        constraints.alignTops(nicknameLabel.getId(),avatarImage.getId(),0,false);

        // 配置 timeLabel
        timeLabel.setFont(DpValue.ofPx(12f));
        // The 12 font size just set is given in px, while the nickname's 16 is given in dp.
        timeLabel.setTextColor(Color.parseColor("#727895"));
        // The time label's left edge matches the nickname's, and its top sits directly under the
        // nickname with no gap. The sub label then follows it 6 to the right.
        constraints.alignLeft(timeLabel.getId(),nicknameLabel.getId(),0);
        constraints.topToBottom(timeLabel.getId(),nicknameLabel.getId(),0);

        // 配置 subLabel
        subLabel.setFont(DpValue.ofPx(12f));
        subLabel.setTextColor(Color.parseColor("#727895"));
        constraints.leftToRight(subLabel.getId(),timeLabel.getId(),6);
        // subLabel sits on timeLabel's baseline, so the two stay on one line whatever their font
        // sizes. (Centring on timeLabel left subLabel unmeasured, 0 by 0.)
        constraints.alignBaselines(subLabel.getId(),timeLabel.getId());

        // 应用约束
        constraints.applyTo(rootView);

    }
}
