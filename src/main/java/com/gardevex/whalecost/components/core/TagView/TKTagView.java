/*
 * Builds a wrapping set of tappable tag cells from a delegate and reports which of them are
 * selected. reloadData asks the delegate for a count, then for each index creates a TKTagViewCell,
 * sizes it by displayMode, gives it a border and font, lets the delegate set its title and
 * customize it, attaches a TagSelectListener for taps, and adds it to an inner FlexboxLayout. The
 * cells list mirrors the flex children in the same order, so getSelectedIndexes reads selection by
 * position. Reload runs on attach to window; setters only store values, so changes made later need
 * another reloadData call.
 */
package com.gardevex.whalecost.components.core.TagView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.util.display.density.DensityUtil;
import app.tag.select.TagSelectListener;
import layout.constraint.ControlEvent;
import layout.constraint.DpValue;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.ArrayList;
import java.util.List;

public class TKTagView extends TKView {
    /**
     * reloadData acts on ForceSingle only, by preselecting cell 0; the other modes are only stored
     * here and exposed through getSelectMode.
     */
    public enum SelectMode {
        None,
        ForceSingle,
        Single,
        Multiple,
    }

    /**
     * displayMode has no default and starts as null, which reloadData treats like Inline because
     * it checks only for Block.
     */
    public enum DisplayMode {
        Inline,
        Block,
    }

    public interface TagViewDelegate {
        int numberOfTags(TKTagView tagView);
        String titleForIndex(TKTagView tagView, int index);
        void configureCell(TKTagView tagView, TKTagViewCell cell, int index);
    }

    public TagViewDelegate delegate;
    /**
     * Spacing, cellHeight and padding are in dp and are converted with DensityUtil.dpToPx in
     * reloadData. cellHeight starts at 0, giving zero-height cells until it is set.
     */
    public int horizontalSpacing, verticalSpacing;
    public SelectMode selectMode = SelectMode.None;
    public int cellHeight, padding = 8;
    /**
     * Holds the cells built by the last reloadData in index order, so a position here equals the
     * delegate index.
     */
    public List<TKTagViewCell> cells = new ArrayList<>();
    public FlexboxLayout flexLayout;
    public DisplayMode displayMode;
    public static final int DEFAULT_VALUE = 0;

    public TKTagView(Context context) {
        this(context, null);
    }

    public TKTagView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_VALUE);
    }

    public TKTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Row direction with wrapping lets tags flow onto new lines; match-parent width with
        // wrap-content height lets the view grow with the number of rows.
        flexLayout = new FlexboxLayout(getContext());
        flexLayout.setFlexDirection(FlexDirection.ROW);
        flexLayout.setFlexWrap(FlexWrap.WRAP);
        flexLayout.setId(View.generateViewId());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flexLayout.setLayoutParams(layoutParams);
        addView(flexLayout);
    }

    public void reloadData() {
        // Both the views and the list are cleared so indexes restart at 0; otherwise
        // getSelectedIndexes would also count stale cells.
        flexLayout.removeAllViews();
        cells.clear();

        // A null delegate yields zero cells and leaves the view empty.
        int count = delegate != null ? delegate.numberOfTags(this) : 0;
        for (int i = 0; i < count; i++) {
            TKTagViewCell cell = new TKTagViewCell(getContext());

            ViewGroup.MarginLayoutParams params = null;
            // Block cells span the full width with padding as left and right margins and
            // verticalSpacing below; horizontalSpacing is not used here.
            if (displayMode == DisplayMode.Block) {
                params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(cellHeight));
                params.setMargins(DensityUtil.dpToPx(padding), 0, DensityUtil.dpToPx(padding), DensityUtil.dpToPx(verticalSpacing));
            }
            else {
                // Inline cells size to their content, with horizontalSpacing to the right and
                // verticalSpacing below, and padding applied inside the cell on the left and
                // right.
                params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(cellHeight));
                params.setMargins(0, 0, DensityUtil.dpToPx(horizontalSpacing), DensityUtil.dpToPx(verticalSpacing));

                int padding = DensityUtil.dpToPx(this.padding);
                cell.setPadding(padding, 0, padding, 0);
            }
            cell.setLayoutParams(params);

            // This default styling runs before configureCell, so anything the delegate sets on the
            // cell takes precedence.
            cell.getLayer().setCornerRadius(3);
            cell.getLayer().setBorderWidth(1);
            cell.setFont(DpValue.ofPx(11));

            cells.add(cell);
            if (delegate != null) {
                cell.setTitle(delegate.titleForIndex(this, i));
                delegate.configureCell(this, cell, i);
            }
            // Each cell gets its own listener bound to this view, fired on TouchUpInside.
            cell.addActionHandler(this, new TagSelectListener(this), ControlEvent.TouchUpInside);
            // ForceSingle starts with cell 0 selected; when the count is 0 nothing is selected.
            if (i == 0 && selectMode == SelectMode.ForceSingle) {
                cell.setSelected(true);
            }
            flexLayout.addView(cell);
        }
    }

    // region getter
    public int getCellHeight() {
        return cellHeight;
    }

    public TagViewDelegate getDelegate() {
        return delegate;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getPadding() {
        return padding;
    }

    public SelectMode getSelectMode() {
        return selectMode;
    }

    /**
     * Example: four cells with cells 1 and 3 selected return [1, 3]; with none selected the result
     * is an empty list.
     */
    public List<Integer> getSelectedIndexes() {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).getSelected()) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }
    // endregion

    // region override
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach rebuilds the cells, so selections made earlier are dropped, apart from the
        // cell 0 preselection under ForceSingle.
        reloadData();
    }
    // endregion

    // region setter
    public void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
    }

    public void setDelegate(TagViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * An overload that only stores the dp value used for cell padding or margins on the next
     * reloadData; it does not pad this view.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setSelectMode(SelectMode mode) {
        selectMode = mode;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }
    // endregion
}
