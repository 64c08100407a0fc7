/*
 * Table cell for one idea entry: a round 36-unit avatar with an unread dot on a corner, a header
 * with the title over the creation time beside it, then content text and a quoted block of at most
 * two lines below. The header is its own TKView, laid out in a first constraint pass that is
 * applied before the root pass starts; both passes reuse the inherited constraints object.
 * Vertically the avatar sits 18 below the top, the header centres on it, and content and quote
 * follow down to 14 above the bottom.
 */
package app.ui.notification2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import layout.constraint.DpRect;
import layout.constraint.DpValue;
import app.table.drag.TableCellViewHolder;

import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Message.MessageIdeaList.MessageIdeaListRes;
import com.gardevex.whalecost.managers.theme.ThemeManager;

/**
 * MessageListIdeaView 自定义点子列表单元格
 *
 */
public class IdeaTableViewCell extends TableCellViewHolder {
    /**
     * The constructor sets neither selected nor item, so they stay false and null until assigned
     * from outside.
     */
    public boolean selected;
    public MessageIdeaListRes.ListItemModel item;

    /**
     * 标题
     */
    public TKLabel titleLabel7;

    /**
     * 创建时间
     */
    public TKLabel createdAtLabel;

    /**
     * 左侧头像
     */
    public TKImageView avatarImage;

    /**
     * 内容
     */
    public TKLabel contentLabel;

    /**
     * 引用内容
     */
    public TKLabel referredContentLabel;

    /**
     * 未读标志
     */
    public TKView unreadBadge;

    public IdeaTableViewCell(Context context) {
        super(context);

        /**
         * 布局
         */
        // ------------------------- 配置根视图 ---------------------------
        // 应用主题样式
        applyThemeStyleToView(rootView, "pages.messageList.components.ideaTableViewCell");


        /**
         * 创建子视图
         */
        // headerView
        TKView headerView = new TKView(cellContext);
        // The title and time live in headerView, a local view kept in no field, so it is reachable
        // only through the view tree.
        titleLabel7 = new TKLabel(cellContext);
        createdAtLabel = new TKLabel(cellContext);
        headerView.addView(titleLabel7);
        headerView.addView(createdAtLabel);

        // headerView 布局
        // 以视图为模板创建约束
        constraints.clone(headerView);

        // 应用主题样式
        titleLabel7.setFont(DpValue.ofDp(14f));
        titleLabel7.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        applyThemeStyleToView(titleLabel7, "pages.messageList.components.ideaTableViewCell.titleLabel");
        constraints.alignTops(titleLabel7.getId(),headerView.getId(),0,false);
        constraints.alignLeft(titleLabel7.getId(),headerView.getId(),0);
        constraints.alignRight(titleLabel7.getId(),headerView.getId(),0);
        // Width 0, combined with the left and right anchors above, lets the title stretch across
        // the full header width.
        constraints.setWidthDp(titleLabel7.getId(),0,false);

        // 应用主题样式
        createdAtLabel.setFont(DpValue.ofPx(11f));
        applyThemeStyleToView(createdAtLabel, "pages.messageList.components.ideaTableViewCell.createdAtLabel");
        constraints.alignLeft(createdAtLabel.getId(),headerView.getId(),0);
        // The time sits 2 below the title. Because its bottom is also pinned to the header's
        // bottom, the header's height comes out as title plus 2 plus time.
        constraints.topToBottom(createdAtLabel.getId(),titleLabel7.getId(),2);
        constraints.alignBottoms(createdAtLabel.getId(),headerView.getId(),0,false);

        // 应用约束
        constraints.applyTo(headerView);


        // 为根视图创建子视图
        avatarImage = new TKImageView(cellContext);
        // These four views are root children. The header's set was already applied above, so the
        // constraints object can now be reused for the root.
        contentLabel = new TKLabel(cellContext);
        referredContentLabel = new TKLabel(cellContext);
        unreadBadge = new TKView(cellContext);


        // 添加子视图
        rootView.addView(headerView);
        rootView.addView(avatarImage);
        rootView.addView(contentLabel);
        rootView.addView(referredContentLabel);
        rootView.addView(unreadBadge);

        // rootView 布局
        // 以视图为模板创建约束
        constraints.clone(rootView);

        // avatarImage 布局
        avatarImage.getLayer().setCornerRadius(18f);
        // A 36-by-36 square with corner radius 18, half the side, gives a round avatar.
        constraints.setWidthDp(avatarImage.getId(),36,false);
        constraints.setHeightDp(avatarImage.getId(),36,false);
        constraints.alignLeft(avatarImage.getId(),rootView.getId(),14);
        constraints.alignTops(avatarImage.getId(),rootView.getId(),18,false);

        // headerView 布局
        constraints.setWidthDp(headerView.getId(),0,false);
        // The header runs from 10 to the right of the avatar to 14 inside the root's right edge,
        // and its width of 0 lets it fill that span.
        constraints.leftToRight(headerView.getId(),avatarImage.getId(),10);
        constraints.alignRight(headerView.getId(),rootView.getId(),14);
        // Centring on the avatar lines the two-line header up with the middle of the 36-unit
        // avatar, whatever the header's own height.
        constraints.centerVertically(headerView.getId(),avatarImage.getId());

        // 应用主题样式
        contentLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        contentLabel.setNumberOfLines(0);
        contentLabel.setFont(DpValue.ofPx(16f));
        contentLabel.setTextColor(ThemeManager.sharedManager().getColor("pages.messageList.colors.content"));
        applyThemeStyleToView(contentLabel, "pages.messageList.components.ideaTableViewCell.contentLabel");
        constraints.setWidthDp(contentLabel.getId(),0,false);
        // The text column starts where the header does, 14 + 36 + 10 = 60 from the root's left,
        // and ends 14 from its right, the same as the quote below.
        constraints.alignLeft(contentLabel.getId(),headerView.getId(),0);
        constraints.alignRight(contentLabel.getId(),rootView.getId(),14);
        // Content sits 10 below the header, and the quote hangs 6 below the content.
        constraints.topToBottom(contentLabel.getId(),headerView.getId(),10);

        // 应用主题样式
        referredContentLabel.getLayer().setCornerRadius(3f);
        // The quote is cut at the end with an ellipsis after two lines, inside insets of 10 on
        // every side.
        referredContentLabel.setMaxLines(2);
        referredContentLabel.setContentInsets(new DpRect(10,10,10,10));
        referredContentLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        referredContentLabel.setLineSpacing(4);
        referredContentLabel.setEllipsize(TextUtils.TruncateAt.END);
        referredContentLabel.setFont(DpValue.ofPx(14f));
        referredContentLabel.setTextColor(ThemeManager.sharedManager().getColor("pages.messageList.colors.referredContent"));
        referredContentLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        applyThemeStyleToView(referredContentLabel, "pages.messageList.components.ideaTableViewCell.referredContentLabel");
        constraints.setWidthDp(referredContentLabel.getId(),0,false);
        constraints.alignLeft(referredContentLabel.getId(),headerView.getId(),0);
        constraints.alignRight(referredContentLabel.getId(),rootView.getId(),14);
        constraints.topToBottom(referredContentLabel.getId(),contentLabel.getId(),6);
        // This is the only child tied to the root's bottom, 14 above it.
        constraints.alignBottoms(referredContentLabel.getId(),rootView.getId(),14,false);

        // 应用主题样式
        unreadBadge.setBackgroundColor(Color.parseColor("#F94C4C"));
        unreadBadge.getLayer().setCornerRadius(4f);
        // The dot is hidden with GONE on creation, and nothing in this constructor shows it again.
        unreadBadge.setVisibility(View.GONE);
        // Each axis uses the same avatar side for both anchors with bias 0.5, which centres the
        // dot on that edge. The two calls together place it on a corner of the avatar.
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
        constraints.setWidthDp(unreadBadge.getId(), 8, false);
        // An 8-by-8 square with radius 4 renders as a round dot.
        constraints.setHeightDp(unreadBadge.getId(), 8, false);

        // 应用约束
        constraints.applyTo(rootView);

    }
}
