/*
 * A text label that is centred vertically and horizontally. Its background, size limits, line
 * spacing and font are all given in dp or through a BorderStyler. A long press opens a popup menu
 * when the label is copyable or expandable; the two setters install or remove the listener
 * together. Enabled and selected are plain flags kept on the label itself. The line count picks
 * between single-line, fixed-line and unlimited modes.
 */
package com.gardevex.whalecost.components.core.Label;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;

import app.util.display.density.DensityUtil;

import app.ui.style.BorderStyler;
import app.ui.menu.CopyMenuListener;

import layout.constraint.DpRect;
import layout.constraint.DpValue;

public class TKLabel extends AppCompatTextView implements View.OnLongClickListener {

    public BorderStyler layer;
    public DpRect contentInsets = new DpRect(0, 0, 0, 0);
    public DpValue font;
    public boolean enabled;
    public boolean copyable;
    public boolean expandable;
    public int numberOfLines;
    public boolean selected;

    /**
     * Reads the colour from the border styler, which is where setBackgroundColor writes it.
     */
    public int getBackgroundColor() {
        return layer.fillColor;
    }

    public DpRect getContentInsets() {
        return contentInsets;
    }

    public DpValue getFont() {
        return font;
    }

    public BorderStyler getLayer() {
        return layer;
    }

    public int getNumberOfLines() {
        return numberOfLines;
    }

    public int getTextColor() {
        return getCurrentTextColor();
    }

    /**
     * Reports only the flag stored by setEnabled here; setEnabled does not forward to the
     * TextView's own enabled state.
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public TKLabel(Context context) {
        this(context, null);
    }

    public TKLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        layer = new BorderStyler(this);
        // Gives the label an id when it has none, so that constraint layouts can position it.
        if (getId() == NO_ID) {
            this.setId(View.generateViewId());
        }
    }

    /**
     * The menu is rebuilt on every long press: the full text is an item when the label is
     * expandable, and a copy item is added when it is copyable. The listener is only installed
     * while one of the two is true, so the menu always has an item. Returning true consumes the
     * press.
     */
    public boolean onLongClick(View view) {
        PopupMenu popup = new PopupMenu(getContext(), (View)this);
        if (expandable)
            popup.getMenu().add(getText());
        if (copyable)
            popup.getMenu().add("复制");
        popup.show();
        popup.setOnMenuItemClickListener(new CopyMenuListener(this));
        return true;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layer.skipNext();
    }

    public void setBackgroundColor(int color) {
        layer.fillColor = color;
        layer.gradientColors = null;
        layer.applyStyle(0);
    }

    public void setContentInsets(DpRect contentInsets) {
        this.contentInsets = contentInsets;
        this.setPadding(contentInsets.getTopDp(), contentInsets.getLeftDp(), contentInsets.getBottomDp(), contentInsets.getRightDp());
    }

    public void setCopyable(boolean copyable) {
        // Returns early when nothing changes. Otherwise the label stays its own long-click
        // listener while copyable or expandable is true, and the listener is cleared when both are
        // false.
        if (this.copyable == copyable)
            return;
        this.copyable = copyable;
        setOnLongClickListener(copyable || expandable ? this : null);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExpandable(boolean expandable) {
        if (this.expandable == expandable)
            return;
        this.expandable = expandable;
        setOnLongClickListener(copyable || expandable ? this : null);
    }

    public void setFont(DpValue font) {
        // A null font is ignored and the previous one stays. Otherwise font.unit goes in as the
        // typeface style and font.value as a dip text size.
        if (font == null)
            return;
        this.font = font;
        this.setTypeface(null, font.unit);
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, font.value);
    }

    public void setHidden(boolean hidden) {
        setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setHighlighted(boolean highlighted) {

    }

    public void setLineSpacing(int lineSpacing) {
        // The spacing is taken in dp and converted to pixels as extra line spacing, with the
        // multiplier left at 1.
        super.setLineSpacing(DensityUtil.dpToPx(lineSpacing), 1.0F);
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        // All four size limits in this class take dp and convert it to pixels with DensityUtil
        // before passing it on to the TextView.
        super.setMaxHeight(DensityUtil.dpToPx(maxHeight));
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(DensityUtil.dpToPx(maxWidth));
    }

    @Override
    public void setMinHeight(int minHeight) {
        super.setMinHeight(DensityUtil.dpToPx(minHeight));
    }

    @Override
    public void setMinWidth(int minWidth) {
        super.setMinWidth(DensityUtil.dpToPx(minWidth));
    }

    public void setNumberOfLines(int numberOfLines) {
        this.numberOfLines = numberOfLines;
        // A count of 0 or less means unlimited wrapping lines, and 1 means single-line. A count of
        // 3, for example, calls setLines(3), which fixes the label at exactly three lines tall.
        if (numberOfLines <= 0) {
            setSingleLine(false);
        } else if (numberOfLines == 1) {
            setSingleLine(true);
        } else {
            setSingleLine(false);
            setLines(numberOfLines);
        }

    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
