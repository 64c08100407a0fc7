/*
 * Draws a category glyph centered on a rounded background whose color shows the normal,
 * highlighted and selected states. The three state colors are worked out once in the constructor,
 * and the "dark" theme check picks different values for highlight and selection. setHighlighted
 * and setSelected then only repaint the background from those fields. Nothing is sized until
 * setEstimateWidth is called, because that call builds the constraints for both children. setIcon
 * turns a short name into a drawable resource.
 */
package com.gardevex.whalecost.components.biz.Tally;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import app.core.AppRuntime;
import app.util.ToastUtils;

import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.managers.theme.ThemeManager;

public class TallyCategoryIcon extends TKView {
    public TKView background;
    public TKImageView iconView;

    public int estimateWidth;
    public String icon;

    /**
     * The fields can be read or replaced directly. setHighlighted and setSelected read them on
     * every call, so a new value takes effect at the next state change.
     */
    public int selectedColor;
    public int highlightColor;
    public int normalColor;

    public TallyCategoryIcon(Context context) {
        this(context, null);
    }

    public TallyCategoryIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TallyCategoryIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        background = new TKView(getContext());
        iconView = new TKImageView(getContext());

        addView(background);
        addView(iconView);

        // Every state color comes from the same base color through ToastUtils.colorWithAlpha, with a different second
        // argument for each state.
        normalColor = ToastUtils.colorWithAlpha(Color.parseColor("#4080F2"), 0.05f);
        // The theme is read only here. A theme switch after construction leaves these colors as
        // they were.
        highlightColor = ThemeManager.sharedManager().getCurrentTheme().equals("dark") ?
                ToastUtils.colorWithAlpha(Color.parseColor("#4080F2"), 0.15f) : ToastUtils.colorWithAlpha(Color.parseColor("#4080F2"), 0.40f);
        selectedColor = ThemeManager.sharedManager().getCurrentTheme().equals("dark") ?
                ToastUtils.colorWithAlpha(Color.parseColor("#4080F2"), 0.4f) : ToastUtils.colorWithAlpha(Color.parseColor("#4080F2"), 0.26f);
        background.setBackgroundColor(ToastUtils.colorWithAlpha(Color.parseColor("#4080F2"), 0.05f));
    }

    public int getEstimateWidth() {
        return estimateWidth;
    }

    public String getIcon() {
        return icon;
    }

    public int getNormalColor() {
        return normalColor;
    }

    /**
     * Reads the flag from the background view. setSelected below stores the flag there and changes a
     * color, and does not call super.
     */
    @Override
    public boolean isSelected() {
        return background.getSelected();
    }

    public void setEstimateWidth(int estimateWidth) {
        this.estimateWidth = estimateWidth;
        LayoutConstraints.clone(this);
        // A radius of half the width turns the square background into a circle; for example, an
        // estimateWidth of 36 gives a radius of 18.
        background.getLayer().setCornerRadius(estimateWidth/2.0f);
        LayoutConstraints.setWidth(background.getId(), estimateWidth, false);
        LayoutConstraints.setHeight(background.getId(), estimateWidth, false);
        LayoutConstraints.alignTop(background.getId(), 0, 0, false);
        LayoutConstraints.alignLeft(background.getId(), 0, 0);
        LayoutConstraints.setWidth(background.getId(), estimateWidth, false);
        LayoutConstraints.setHeight(background.getId(), estimateWidth, false);

        // The icon is centered on the background rather than on this view, so it follows the
        // circle's position.
        LayoutConstraints.centerIn(iconView.getId(), background.getId());
        LayoutConstraints.applyTo(this);
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        // This does not check the selected flag, so un-highlighting a selected icon paints
        // normalColor.
        background.setBackgroundColor(highlighted ? highlightColor : normalColor);
    }

    public void setIcon(String icon) {
        this.icon = icon;
        Context context = AppRuntime.appContext;
        // An icon of "food", for example, looks up the drawable "tallycategory_food" in the app
        // context's package. getIdentifier returns 0 when no drawable matches.
        int id = context.getResources().getIdentifier("tallycategory_"+icon, "drawable", context.getPackageName());
        iconView.setImage(id);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // The new color is painted at once and is also used by later calls that set highlighted or
        // selected to false.
        background.setBackgroundColor(normalColor);
    }

    @Override
    public void setSelected(boolean selected) {
        // The flag is stored on the background so that isSelected can read it back.
        background.setSelected(selected);
        background.setBackgroundColor(selected ? selectedColor : normalColor);
    }
}
