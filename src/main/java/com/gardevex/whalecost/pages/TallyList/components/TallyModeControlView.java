/*
 * A two-cell switch: left and right TallyModeControlViewCell views sit side by side with a
 * separator, and each reports touch-up-inside to a ModeControlClickListener built around this
 * control. The constructor only pins the cells vertically. Callers set estimatedWidth, displayMode
 * and selectMode and then call updateLayout, which lays out the cells horizontally.
 * SelectionListener is the callback an owner implements to receive the left and right selection
 * state as two booleans.
 */
package com.gardevex.whalecost.pages.TallyList.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.tally.list.ModeControlClickListener;
import layout.constraint.ControlEvent;

import com.gardevex.whalecost.components.core.View.TKView;

public class TallyModeControlView extends TKView {
    public static interface SelectionListener {
        void onSelectionChanged(boolean leftSelected, boolean rightSelected);
    }

    public enum Alignment {
        Left,
        Right,
        Center
    }

    public enum SelectMode {
        None,
        ForceSingle,
        Single
    }

    /**
     * None by default; ForceSingle makes updateLayout select the left cell.
     */
    public SelectMode selectMode = SelectMode.None;
    public Alignment displayMode = Alignment.Center;

    /**
     * Field initializers run after the superclass constructor has finished, so getContext()
     * already returns the context here.
     */
    public TallyModeControlViewCell leftCell = new TallyModeControlViewCell(getContext());
    public TallyModeControlViewCell rightCell = new TallyModeControlViewCell(getContext());
    public TKView separator = new TKView(getContext());

    /**
     * Width as passed by the caller, which updateLayout divides between the two cells; set it
     * before calling updateLayout.
     */
    public int estimatedWidth;
    public SelectionListener delegate;

    public TallyModeControlView(Context context) {
        this(context, null);
    }

    public TallyModeControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TallyModeControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(leftCell);
        addView(rightCell);
        addView(separator);

        constraintHelper.clone(this);

        //region leftCell
        //====================================================================
        leftCell.addActionHandler(this, new ModeControlClickListener(this), ControlEvent.TouchUpInside);
        constraintHelper.pinTop(leftCell.getId(), 0, 0, false);
        constraintHelper.pinBottom(leftCell.getId(), 0, 0, false);
        //====================================================================
        //endregion

        //region rightCell
        //====================================================================
        rightCell.addActionHandler(this, new ModeControlClickListener(this), ControlEvent.TouchUpInside);
        constraintHelper.pinTop(rightCell.getId(), 0, 0, false);
        constraintHelper.pinBottom(rightCell.getId(), 0, 0, false);
        //====================================================================
        //endregion

        //region separator
        //====================================================================
        applyThemeStyleToView(separator, "pages.tallyList.components.tallyModeControlView.separatorView");
        constraintHelper.setWidth(separator.getId(), 1, true);
        constraintHelper.setHeight(separator.getId(), 50, false);
        constraintHelper.placeRightOf(separator.getId(), leftCell.getId(), 16);
        constraintHelper.centerVertically(separator.getId(), 0);
        //====================================================================
        //endregion

        constraintHelper.applyTo(this);

        // Hidden until updateLayout shows it for Left alignment.
        separator.setVisibility(INVISIBLE);
    }

    public void updateLayout() {
        // This only ever sets the left cell selected; it never clears a selection.
        if (selectMode == SelectMode.ForceSingle) {
            leftCell.setSelected(true);
        }

        separator.setVisibility(displayMode == Alignment.Left ? VISIBLE : INVISIBLE);

        constraintHelper.clone(this);
        // Each case splits estimatedWidth between the cells. Left and Right give each cell half
        // minus 16 with a 32 gap, and Center gives each half minus 12 with a 12 gap, e.g. 268 in
        // Center gives two 122-wide cells. For an odd width, integer division drops the remainder.
        switch (displayMode) {
            case Left:
                // Only the left cell is pinned to an edge, and the right cell follows it.
                constraintHelper.pinLeft(leftCell.getId(), 0, 0);
                constraintHelper.setWidth(leftCell.getId(), estimatedWidth / 2 - 16, false);
                constraintHelper.placeRightOf(rightCell.getId(), leftCell.getId(), 32);
                constraintHelper.setWidth(rightCell.getId(), estimatedWidth / 2 - 16, false);
                break;

            case Right:
                // Anchors the right cell to the right edge and places the left cell 32 to its
                // left.
                constraintHelper.placeLeftOf(leftCell.getId(), rightCell.getId(), 32, false);
                constraintHelper.setWidth(leftCell.getId(), estimatedWidth / 2 - 16, false);
                constraintHelper.pinRight(rightCell.getId(), 0, 0);
                constraintHelper.setWidth(rightCell.getId(), estimatedWidth / 2 - 16, false);
                break;

            case Center:
                constraintHelper.pinLeft(leftCell.getId(), 0, 0);
                constraintHelper.setWidth(leftCell.getId(), estimatedWidth / 2 - 12, false);
                constraintHelper.placeRightOf(rightCell.getId(), leftCell.getId(), 12);
                constraintHelper.setWidth(rightCell.getId(), estimatedWidth / 2 - 12, false);
                constraintHelper.pinRight(rightCell.getId(), 0, 0);
                break;
        }
        constraintHelper.applyTo(this);
    }

    public SelectionListener getDelegate() {
        return delegate;
    }

    public int getEstimatedWidth() {
        return estimatedWidth;
    }

    public SelectMode getSelectMode() {
        return selectMode;
    }

    public Alignment getDisplayMode() {
        return displayMode;
    }

    public void setDelegate(SelectionListener delegate) {
        this.delegate = delegate;
    }

    public void setEstimatedWidth(int estimatedWidth) {
        this.estimatedWidth = estimatedWidth;
    }

    public void setSelectMode(SelectMode selectMode) {
        this.selectMode = selectMode;
    }

    public void setDisplayMode(Alignment displayMode) {
        this.displayMode = displayMode;
    }
}
