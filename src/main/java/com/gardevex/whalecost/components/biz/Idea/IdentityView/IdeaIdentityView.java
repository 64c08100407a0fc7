/*
 * Shows two small badges, officialLabel and starterLabel, whose visibility follows the official
 * and starter flags. Both badges start hidden. Each setter stores its flag and calls updateBadges,
 * so the flags can be set in either order with the same result. The constructor pins starterLabel
 * to the top-left corner once. updateBadges re-positions officialLabel each time it is shown,
 * placing it after starterLabel when that badge is visible.
 */
package com.gardevex.whalecost.components.biz.Idea.IdentityView;

import android.content.Context;
import android.graphics.Color;

import app.util.display.density.DensityUtil;
import app.main.ui.components.core.style.Fonts;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

/**
 * 帖子身份视图组件
 * **/
public class IdeaIdentityView extends TKView {
    //子组件列表
    public TKLabel officialLabel;
    public TKLabel starterLabel;

    public boolean official;
    public boolean starter;

    //更新标签显示
    public final void updateBadges() {
        starterLabel.setVisibility(starter ? VISIBLE : GONE);

        // The position of officialLabel depends on the starter flag. With starter set, it goes 5
        // to the right of starterLabel. Otherwise it takes the left edge, where id 0 stands for
        // the parent. Its constraints are rebuilt only while it is visible.
        if(official) {
            officialLabel.setVisibility(VISIBLE);
            constraintSet.clone(this);

            if(starter) {
                constraintSet.leftToRight(officialLabel.getId(), starterLabel.getId(), 5);
            }
            else {
                constraintSet.leftToLeft(officialLabel.getId(), 0, 0);
            }

            constraintSet.topToTop(officialLabel.getId(), 0, 0, false);
            constraintSet.applyTo(this);
        }
        else {
            // When hidden, the badge keeps its last constraints; they are rewritten the next time
            // official is true during updateBadges.
            officialLabel.setVisibility(GONE);
        }
    }

    /**
     * 设置是否为官方标签
     * **/
    public void setOfficial(boolean official) {
        this.official = official;
        this.updateBadges();
    }

    /**
     * 设置是否为楼主标签
     * **/
    public void setStarter(boolean starter) {
        this.starter = starter;
        this.updateBadges();
    }

    public IdeaIdentityView(Context context) {
        super(context);
        //透明背景
        this.setBackgroundColor(Color.TRANSPARENT);
        //子组件
        officialLabel = new TKLabel(this.getContext());
        starterLabel = new TKLabel(this.getContext());
        this.addView(officialLabel);
        this.addView(starterLabel);
        //设置文本
        officialLabel.setText("官方");
        officialLabel.setBackgroundColor(Color.parseColor("#4080F2"));
        officialLabel.getLayer().setCornerRadius(2.0F);
        officialLabel.setTextColor(Color.WHITE);
        officialLabel.setFont(Fonts.ofSize(11.0F));
        // Horizontal padding of 2dp converted to pixels and no vertical padding; starterLabel
        // below uses the same values.
        officialLabel.setPadding(DensityUtil.dpToPx(2.0F), 0, DensityUtil.dpToPx(2.0F), 0);
        officialLabel.setVisibility(GONE);

        starterLabel.setText("楼主");
        starterLabel.setBackgroundColor(Color.parseColor("#4B6DBA"));
        starterLabel.getLayer().setCornerRadius(2.0F);
        starterLabel.setTextColor(Color.WHITE);
        starterLabel.setFont(Fonts.ofSize(11.0F));
        starterLabel.setPadding(DensityUtil.dpToPx(2.0F), 0, DensityUtil.dpToPx(2.0F), 0);
        starterLabel.setVisibility(GONE);
        //约束视图
        constraintSet.clone(this);

        constraintSet.leftToLeft(starterLabel.getId(), 0, 0);
        constraintSet.topToTop(starterLabel.getId(), 0, 0, false);
        constraintSet.applyTo(this);
    }
}
