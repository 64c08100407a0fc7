/*
 * One cell of the mode switch: a title, a bordered badge with the tally count, a large amount
 * line, and a 2-high colored bar along the bottom that marks selection. setTitle, setTotal and
 * setVolume store their value and render it into the matching label, with mixed text sizes for the
 * count and the amount. setSelected ties the bar's visibility to the control's selected state, and
 * the cell starts unselected with the bar hidden.
 */
package com.gardevex.whalecost.pages.TallyList.components;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.display.density.DensityUtil;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

public class TallyModeControlViewCell extends TKControl {
    public TKLabel titleLabel;
    public TKLabel totalLabel;
    public TKLabel volumeLabel;
    public TKView selectionIndicator;

    /**
     * The last values passed to the setters, kept for the getters.
     */
    public String title;
    public int total;
    public String volume;

    public TallyModeControlViewCell(Context context) {
        this(context, null);
    }

    public TallyModeControlViewCell(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TallyModeControlViewCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleLabel = new TKLabel(getContext());
        totalLabel = new TKLabel(getContext());
        volumeLabel = new TKLabel(getContext());
        selectionIndicator = new TKView(getContext());

        addView(titleLabel);
        addView(totalLabel);
        addView(volumeLabel);
        addView(selectionIndicator);

        constraintHelper.clone(this);

        //region titleLabel
        //====================================================================
        titleLabel.setFont(DpValue.ofPx(13));
        applyThemeStyleToView(titleLabel, "pages.tallyList.components.tallyModeControlView.cell.titleLabel");
        constraintHelper.setHeight(titleLabel.getId(), 20, false);
        constraintHelper.pinLeft(titleLabel.getId(), 0, 0);
        constraintHelper.pinTop(titleLabel.getId(), 0, 0, false);
        //====================================================================
        //endregion

        //region totalLabel
        //====================================================================
        totalLabel.setFont(DpValue.ofPx(11));
        // Badge look: thin border, rounded corners and 9 dp of side padding around the count.
        totalLabel.getLayer().setBorderColor(Color.parseColor("#777991"));
        totalLabel.getLayer().setBorderWidth(.7f);
        totalLabel.getLayer().setCornerRadius(9);
        {
            int padding = DensityUtil.dp2px(9);
            totalLabel.setPadding(padding, 0, padding, 0);
        }
        applyThemeStyleToView(totalLabel, "pages.tallyList.components.tallyModeControlView.cell.totalLabel");
        constraintHelper.setHeight(totalLabel.getId(), 18, false);
        // Sits 4 to the right of the title and is centered on it vertically.
        constraintHelper.placeRightOf(totalLabel.getId(), titleLabel.getId(), 4);
        constraintHelper.centerVertically(totalLabel.getId(), titleLabel.getId());
        //====================================================================
        //endregion

        //region volumeLabel
        //====================================================================
        volumeLabel.setFont(DpValue.ofDp(20));
        // Kept to one line and cut with an ellipsis at the end when the amount is too wide.
        volumeLabel.setSingleLine();
        volumeLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        volumeLabel.setEllipsize(TextUtils.TruncateAt.END);
        applyThemeStyleToView(volumeLabel, "pages.tallyList.components.tallyModeControlView.cell.volumeLabel");
        constraintHelper.pinLeft(volumeLabel.getId(), 0, 0);
        // Placed 6 below the title and pinned to the cell's bottom.
        constraintHelper.placeBelow(volumeLabel.getId(), titleLabel.getId(), 6);
        constraintHelper.pinBottom(volumeLabel.getId(), 0, 0, false);
        //====================================================================
        //endregion

        //region selectionIndicator
        //====================================================================
        selectionIndicator.setBackgroundColor(Color.parseColor("#4080f2"));
        // Stretches between the left and right pins across the whole cell, 2 high along the bottom
        // edge.
        constraintHelper.setWidth(selectionIndicator.getId(), 0, false);
        constraintHelper.setHeight(selectionIndicator.getId(), 2, false);
        constraintHelper.pinLeft(selectionIndicator.getId(), 0, 0);
        constraintHelper.pinRight(selectionIndicator.getId(), 0, 0);
        constraintHelper.pinBottom(selectionIndicator.getId(), 0, 0, false);
        //====================================================================
        //endregion

        constraintHelper.applyTo(this);

        // Starts hidden; only setSelected(true) shows it.
        selectionIndicator.setVisibility(INVISIBLE);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calls the superclass first so the control's own selected state stays in step with the
        // bar.
        super.setSelected(selected);
        selectionIndicator.setVisibility(selected ? VISIBLE : INVISIBLE);
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public String getVolume() {
        return volume;
    }

    public void setTitle(String title) {
        this.title = title;
        titleLabel.setText(title);
    }

    public void setTotal(int total) {
        this.total = total;

        // Uses the same split as the grid tiles but with a 9 dp unit. For total 5 the text has
        // length 3: the digit spans 0 to 1 at 11 dp, the unit spans 2 to 3 at 9 dp, and the space
        // stays unstyled; zero shows as 0 followed by the unit.
        SpannableString subtitle = new SpannableString(String.format("%d 笔", total));
        AbsoluteSizeSpan bigSize = new AbsoluteSizeSpan(11, true);
        AbsoluteSizeSpan smallSize = new AbsoluteSizeSpan(9, true);
        int prefixLength = String.valueOf(total).length();
        subtitle.setSpan(bigSize, 0, prefixLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        subtitle.setSpan(smallSize, prefixLength + 1, subtitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        totalLabel.setText(subtitle);
    }

    public void setVolume(String volume) {
        this.volume = volume;
        // A null volume is still stored, but the label keeps its previous text.
        if (volume != null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // Expects at least two characters: for 15.50 the last two, 50, are drawn at 15 dp
            // while the rest keep the label's 20 dp font, and refreshData always passes
            // two-decimal strings.
            stringBuilder.append(volume);
            // 最后两位小数使用较小字号
            stringBuilder.setSpan(
                    new AbsoluteSizeSpan(15, true),
                    volume.length() - 2,
                    volume.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            volumeLabel.setText(stringBuilder);
        }
    }


}
