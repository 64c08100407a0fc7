/*
 * Labelled date picker row with a title label on the left and a TKDateSelect on the right. Both
 * are laid out in the three-argument constructor, which the other two constructors reach through
 * this(...). The title and the selected date are kept in fields and in the child views. The
 * setters push values into the children, and getSelectedDate reads the picker back.
 */
package com.gardevex.whalecost.components.biz.DateSelectInput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.main.ui.components.core.style.Fonts;

import com.gardevex.whalecost.components.core.DateSelect.TKDateSelect;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.Date;

/**
 * 日期选择栏组件
 * **/
public class TKDateSelectInput extends TKView {
    //子组件列表
    public TKLabel titleLabel = new TKLabel(getContext());
    public TKDateSelect dateSelect = new TKDateSelect(getContext());

    public String title;
    /**
     * Cache of the picker's date. getSelectedDate refreshes it from dateSelect on every call, so a
     * date picked in the UI replaces whatever setSelectedDate stored.
     */
    public Date selectedDate;

    /**
     * 返回被选中的日期
     * **/
    public Date getSelectedDate() {
        //获取日期组件选中的日期
        selectedDate = dateSelect.getSelectedDate();
        //返回
        return selectedDate;
    }

    /**
     * 获取标题
     * **/
    public String getTitle() {
        return title;
    }

    /**
     * 设置被选中的日期
     * **/
    public void setSelectedDate(Date date) {
        // Stores the date locally and forwards it to the picker, so the two agree until the user
        // picks another date.
        selectedDate = date;
        //设置日期
        dateSelect.setSelectedDate(date);
    }

    /**
     * 设置标题
     * **/
    public void setTitle(String title) {
        this.title = title;
        //设置标签文本
        titleLabel.setText(title);
    }

    public TKDateSelectInput(Context context) {
        this(context, null);
    }

    public TKDateSelectInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKDateSelectInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //添加子组件
        this.addView(titleLabel);
        // Both children are added before constraintSet.clone, so the cloned set contains their ids
        // when constraints are added and applied.
        this.addView(dateSelect);
        //复制当前约束
        constraintSet.clone(this);

        //设置标签组件
        titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        titleLabel.setFont(Fonts.ofSize(16.0F));
        //约束
        constraintSet.leftToLeft(titleLabel.getId(), this.getId(), 0);
        // The title is pinned to the left and top and also centered vertically. The date picker
        // below is pinned to the right, top and bottom edges.
        constraintSet.topToTop(titleLabel.getId(), this.getId(), 0, false);
        constraintSet.centerVertically(titleLabel.getId(), 0);
        //设置日期组件
        constraintSet.rightToRight(dateSelect.getId(), this.getId(), 0);
        constraintSet.topToTop(dateSelect.getId(), this.getId(), 0, false);
        constraintSet.bottomToBottom(dateSelect.getId(), this.getId(), 0, false);
        constraintSet.setWidth(dateSelect.getId(), 0, false);
        //应用约束
        constraintSet.applyTo(this);
    }
}
