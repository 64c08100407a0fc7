/*
 * Draws one leaderboard row: a category icon on the left, then the category name, a rounded count
 * badge, a percentage bar with its label under the name, and the amount on the right. All layout
 * is built once in the constructor. Afterwards only setPercent rebuilds constraints, and only for
 * the bar container. The display setters write straight to the child views. categoryId,
 * selectedYear, inOut and totalVolume are only stored, for callers to read back. CellData is a
 * plain holder for the values of one row.
 */
package com.gardevex.whalecost.components.biz.Tally;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import app.core.AppRuntime;
import com.blankj.utilcode.util.SizeUtils;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

import java.math.BigDecimal;

public class TallyLeaderBoardCell extends TKControl {
    public String categoryId;
    public String categoryName;

    public int selectedYear;
    public boolean inOut;

    public int total;
    public BigDecimal totalVolume;

    public TallyCategoryIcon categoryIcon;
    public TKLabel nameLabel;
    public TKLabel totalLabel;
    public TKLabel volumeLabel;
    public TKLabel percentLabel;
    public TKView percentBar;
    public TKView percentContainer;

    /**
     * These are public mutable fields with no validation; the BigDecimal fields may be null unless
     * the code that fills them sets them.
     */
    public static class CellData {
        public String categoryId;
        public String categoryName;
        public String icon;
        public int year;
        public BigDecimal total;
        public BigDecimal volume;
        public BigDecimal previousVolume;
        public int count;
        public String date;
    }

    public TallyLeaderBoardCell(Context context) {
        this(context, null);
    }

    public TallyLeaderBoardCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TallyLeaderBoardCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        categoryIcon = new TallyCategoryIcon(getContext());
        nameLabel = new TKLabel(getContext());
        totalLabel = new TKLabel(getContext());
        volumeLabel = new TKLabel(getContext());
        percentLabel = new TKLabel(getContext());
        percentBar = new TKView(getContext());
        percentContainer = new TKView(getContext());

        addView(categoryIcon);
        addView(nameLabel);
        addView(totalLabel);
        addView(percentContainer);
        addView(volumeLabel);

        percentContainer.addView(percentLabel);
        percentContainer.addView(percentBar);

        // The bar and its label have their own constraint set inside percentContainer, so
        // setPercent can change the bar width without touching the row layout.
        LayoutConstraints.clone(percentContainer);
        percentBar.setBackgroundColor(Color.parseColor("#4080f2"));
        percentBar.getLayer().setCornerRadius(3.0f);
        LayoutConstraints.centerVertically(percentBar.getId(), percentContainer.getId());
        LayoutConstraints.alignLeft(percentBar.getId(), percentContainer.getId(), 0);
        LayoutConstraints.setHeight(percentBar.getId(), 5, false);
        // The bar starts with zero width; its real width comes from the percent constraint in
        // setPercent.
        LayoutConstraints.setWidth(percentBar.getId(), 0, false);

        // This caps the bar at the screen width minus a fixed 218 (32+36+76+14+30+30). A screen
        // width of 400 gives a cap of 182.
        int maxBarWidth = AppRuntime.getScreenWidth() - 32 - 36 - 76 - 14 - 30 - 30;
        LayoutConstraints.constrainMaxWidth(percentBar.getId(), maxBarWidth);

        percentLabel.setFont(DpValue.ofPx(10.0F));
        percentLabel.setTextColor(Color.parseColor("#4080f2"));
        // The label is anchored 6 to the right of the bar's end, so it moves as the bar grows or
        // shrinks.
        LayoutConstraints.toRightOf(percentLabel.getId(), percentBar.getId(), 6);
        LayoutConstraints.centerVertically(percentLabel.getId(), 0);
        LayoutConstraints.applyTo(percentContainer);

        LayoutConstraints.clone(this);
        // Calling setEstimateWidth is what gives the icon its 36 size and circle shape; without it
        // the icon has no layout.
        categoryIcon.setEstimateWidth(36);
        LayoutConstraints.alignLeft(categoryIcon.getId(), 0, 16);
        LayoutConstraints.centerVertically(categoryIcon.getId(), 0);

        nameLabel.setFont(DpValue.ofDp(15.0F));
        applyThemeStyleToView(nameLabel, "pages.tallyList.components.annualView.components.cell.titleLabel");
        LayoutConstraints.alignTop(nameLabel.getId(), categoryIcon.getId(), 0, false);
        LayoutConstraints.toRightOf(nameLabel.getId(), categoryIcon.getId(), 14);

        totalLabel.setFont(DpValue.ofPx(11.0F));
        totalLabel.setTextColor(Color.parseColor("#777991"));
        totalLabel.getLayer().setBorderColor(Color.parseColor("#777991"));
        totalLabel.getLayer().setBorderWidth(0.7f);
        totalLabel.getLayer().setCornerRadius(8.0f);
        // The dp2px conversion makes the badge's side padding 8dp in pixels, so the padding scales
        // with screen density.
        int leftRightPadding = SizeUtils.dp2px(8.0f);
        totalLabel.setPadding(leftRightPadding,0, leftRightPadding,0);
        LayoutConstraints.setHeight(totalLabel.getId(), 16, false);
        LayoutConstraints.toRightOf(totalLabel.getId(), nameLabel.getId(), 4);
        LayoutConstraints.centerVertically(totalLabel.getId(), nameLabel.getId());

        volumeLabel.setFont(DpValue.ofPx(15.0F));
        volumeLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        applyThemeStyleToView(volumeLabel, "pages.tallyList.components.annualView.components.cell.volumeLabel");
        LayoutConstraints.alignRight(volumeLabel.getId(), 0, 16);
        LayoutConstraints.centerVertically(volumeLabel.getId(), 0);

        // The container runs from the name label's left edge to the volume label's right edge, is
        // 12 tall, and its bottom lines up with the icon's bottom. This puts the bar under the
        // name.
        LayoutConstraints.setWidth(percentContainer.getId(), 0, false);
        LayoutConstraints.setHeight(percentContainer.getId(), 12, false);
        LayoutConstraints.alignLeft(percentContainer.getId(), nameLabel.getId(),  0);
        LayoutConstraints.alignRight(percentContainer.getId(), volumeLabel.getId(),  0);
        LayoutConstraints.alignBottom(percentContainer.getId(), categoryIcon.getId(),0, false);

        LayoutConstraints.applyTo(this);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getTotal() {
        return total;
    }

    public BigDecimal getTotalVolume() {
        return totalVolume;
    }

    public String getVolume() {
        return null;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        nameLabel.setText(categoryName);
        this.categoryName = categoryName;
    }

    public void setIcon(String icon) {
        categoryIcon.setIcon(icon);
    }

    public void setInOut(boolean inOut) {
        this.inOut = inOut;
    }

    public void setPercent(float percent) {
        // Values below 0.0001, including negatives, are raised so the label shows at least
        // "0.01%". For example, 0.00005 becomes 0.0001 and is printed as 0.01%.
        if(percent < 0.0001) {
            percent = 0.0001f;
        }
        percentLabel.setText(String.format("%.2f%%", percent*100));
        // For a percent of 0.25, the label reads "25.00%" and the bar is given a width fraction of
        // 0.25 in the container.
        LayoutConstraints.clone(percentContainer);
        // the bar never shrinks below 1% so small shares stay visible
        LayoutConstraints.constrainPercentWidth(percentBar.getId(), percent < 0.01 ? 0.01f : percent);
        LayoutConstraints.applyTo(percentContainer);
    }

    public void setSelectedYear(int selectedYear) {
        this.selectedYear = selectedYear;
    }

    public void setTotal(int total) {
        this.total = total;
        // For a total of 125, the text is "125 笔". The first 3 characters ("125") are shown at
        // 11dp. Index 3 is the space, and the 8dp span starts at index 4 and runs to the end, so
        // the space keeps the default size.
        SpannableString spannableString = new SpannableString(String.format("%d 笔", total));
        // The digit count comes from String.valueOf, so a minus sign counts toward the large-font
        // range.
        int bigFontCharacterCount = String.valueOf(total).length();
        spannableString.setSpan(new AbsoluteSizeSpan(11, true),
                0, bigFontCharacterCount, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(8, true),
                bigFontCharacterCount + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        totalLabel.setText(spannableString);
    }

    public void setTotalVolume(BigDecimal totalVolume) {
        this.totalVolume = totalVolume;
    }

    public void setVolume(String volume) {
        volumeLabel.setText(volume);
    }
}
