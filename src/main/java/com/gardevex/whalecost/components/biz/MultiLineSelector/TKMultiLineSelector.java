/*
 * Builds a vertical list of rows, each pairing a styled checkbox button with a caller-supplied
 * item view, and tracks which single row is selected. setItemViews creates the rows and copies the
 * current style fields onto each new button, so the style setters have to be called before it.
 * setSelectedIndex stores the index, posts it on the default EventBus as an IntHolder, and marks
 * only the matching button as selected with the selected border color. selectItemIfAllowed lets
 * selection requests through based on a one-shot flag and a container-switch flag. clear forwards
 * to the item views inside the rows.
 */
package com.gardevex.whalecost.components.biz.MultiLineSelector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.selector.click.SelectItemCallback;
import app.selector.click.SelectItemClickListener;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import app.idea.holder.IntHolder;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.View.TKView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TKMultiLineSelector extends TKView implements TKView.Clearable{
    public String checkboxTitle;
    public String selectedCheckboxTitle;
    public DpValue checkboxTitleFontSize;
    public int checkboxTitleFontColor;
    public int selectedCheckboxTitleFontColor;
    public int checkboxBackgroundColor;
    public int selectedCheckboxBackgroundColor;
    public int checkboxCornerRadius;
    public int checkboxBorderWidth;
    public int checkboxBorderColor;
    public int selectedCheckboxBorderColor;
    /**
     * One button per row, in creation order; a button's position in this list is the index that
     * setSelectedIndex compares against and that each row's click listener receives.
     */
    public List<TKButton> checkboxButtons = new ArrayList<>();
    public List<TKView.Clearable> itemViews;
    /**
     * Index of the selected row; as an int field it starts at 0, so setItemViews marks the first
     * row unless an index was set earlier.
     */
    public int selectedIndex;
    /**
     * When true, the next selectItemIfAllowed call selects without checking didContainerViewSwitch
     * and then resets this flag to false.
     */
    public boolean oneShotSelection;
    /**
     * Checked by selectItemIfAllowed once oneShotSelection is false; setItemViews resets it to
     * false, and setDidContainerViewSwitch is what sets it again.
     */
    public boolean didContainerViewSwitch;

    public TKMultiLineSelector(Context context) {
        this(context, null);
    }

    public TKMultiLineSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKMultiLineSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Copies the style fields onto a new button: title text, title color and background color for
     * the Normal and Selected states, plus font, corner radius and border width. Border color is
     * not set here because setSelectedIndex sets it for each button from the selection. Later
     * style setter calls do not restyle buttons that already exist.
     */
    private void setCheckboxStyle(TKButton checkboxButton) {
        checkboxButton.setTitleForState(this.checkboxTitle, ControlState.Normal);
        checkboxButton.setTitleForState(this.selectedCheckboxTitle, ControlState.Selected);
        checkboxButton.getTitleLabel().setFont(this.checkboxTitleFontSize);
        checkboxButton.setTitleColorForState(this.checkboxTitleFontColor, ControlState.Normal);
        checkboxButton.setTitleColorForState(this.selectedCheckboxTitleFontColor, ControlState.Selected);
        checkboxButton.setBackgroundColorForState(this.checkboxBackgroundColor, ControlState.Normal);
        checkboxButton.setBackgroundColorForState(this.selectedCheckboxBackgroundColor, ControlState.Selected);
        checkboxButton.getLayer().setCornerRadius(this.checkboxCornerRadius);
        checkboxButton.getLayer().setBorderWidth(this.checkboxBorderWidth);
        checkboxButton.setBackgroundColorForState(this.checkboxBackgroundColor, ControlState.Normal);
        checkboxButton.setBackgroundColorForState(this.selectedCheckboxBackgroundColor, ControlState.Selected);
    }

    /**
     * Example: with oneShotSelection true, a call with index 2 selects row 2 and clears the flag;
     * a following call is then ignored unless didContainerViewSwitch is true.
     */
    public void selectItemIfAllowed(int index) {
        if(this.oneShotSelection) {
            setSelectedIndex(index);
            this.oneShotSelection = false;
        } else {
            if (!this.didContainerViewSwitch) {
                return;
            }

            setSelectedIndex(index);
        }
    }

    @Override
    public void clear() {
        // Each direct child is cast to TKView, and clear reaches only the grandchildren that
        // implement Clearable, which include the item views that setItemViews put inside each row
        // container.
        for (int i = 0; i < getChildCount(); i++) {
            TKView child = (TKView)getChildAt(i);
            for (int j = 0; j < child.getChildCount(); j++) {
                View childView = child.getChildAt(j);
                if (childView instanceof Clearable) {
                    ((Clearable) childView).clear();
                }
            }
        }
    }

    public int getCheckboxBackgroundColor() {
        return checkboxBackgroundColor;
    }

    public int getCheckboxBorderColor() {
        return checkboxBorderColor;
    }

    public int getCheckboxBorderWidth() {
        return checkboxBorderWidth;
    }

    public int getCheckboxCornerRadius() {
        return checkboxCornerRadius;
    }

    public String getCheckboxTitle() {
        return checkboxTitle;
    }

    public int getCheckboxTitleFontColor() {
        return checkboxTitleFontColor;
    }

    public DpValue getCheckboxTitleFontSize() {
        return checkboxTitleFontSize;
    }

    public List<Clearable> getItemViews() {
        return itemViews;
    }

    public int getSelectedCheckboxBackgroundColor() {
        return selectedCheckboxBackgroundColor;
    }

    public int getSelectedCheckboxBorderColor() {
        return selectedCheckboxBorderColor;
    }

    public String getSelectedCheckboxTitle() {
        return selectedCheckboxTitle;
    }

    public int getSelectedCheckboxTitleFontColor() {
        return selectedCheckboxTitleFontColor;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setCheckboxBackgroundColor(int checkboxBackgroundColor) {
        this.checkboxBackgroundColor = checkboxBackgroundColor;
    }

    public void setCheckboxBorderColor(int checkboxBorderColor) {
        this.checkboxBorderColor = checkboxBorderColor;
    }

    public void setCheckboxBorderWidth(int checkboxBorderWidth) {
        this.checkboxBorderWidth = checkboxBorderWidth;
    }

    public void setCheckboxCornerRadius(int checkboxCornerRadius) {
        this.checkboxCornerRadius = checkboxCornerRadius;
    }

    public void setCheckboxTitle(String checkboxTitle) {
        this.checkboxTitle = checkboxTitle;
    }

    public void setCheckboxTitleFontColor(int checkboxTitleFontColor) {
        this.checkboxTitleFontColor = checkboxTitleFontColor;
    }

    public void setCheckboxTitleFontSize(DpValue checkboxTitleFontSize) {
        this.checkboxTitleFontSize = checkboxTitleFontSize;
    }

    public void setDidContainerViewSwitch(boolean didContainerViewSwitch) {
        this.didContainerViewSwitch = didContainerViewSwitch;
    }

    /**
     * Builds one row per item in list order, adding each row to this view and each button to
     * checkboxButtons.
     */
    public void setItemViews(List<TKView.Clearable> itemViews) {
        this.itemViews = itemViews;
        this.didContainerViewSwitch = false;

        TKView lastCheckContainer = null;
        for (int i = 0; i < this.itemViews.size(); i++) {
            // Stops at the first item that is not a TKView: rows built so far stay, and the final
            // setSelectedIndex call is skipped.
            if (!(this.itemViews.get(i) instanceof TKView)) {
                return;
            }
            TKView itemView = (TKView)this.itemViews.get(i);
            TKView checkContainer = new TKView(getContext());
            TKButton selectedButton = new TKButton(getContext());

            addView(checkContainer);
            checkContainer.addView(selectedButton);
            checkContainer.addView(itemView);
            checkboxButtons.add(selectedButton);
            setCheckboxStyle(selectedButton);

            // Both the checkbox button and the whole row send taps back to this selector; the row
            // listener also receives its index i.
            selectedButton.addActionHandler(this, new SelectItemCallback(this), ControlEvent.TouchUpInside);
            checkContainer.setOnClickListener(new SelectItemClickListener(this, i));

            // Checkbox on the left, item view filling the rest of the row.
            constraintSet.clone(checkContainer);

            // The button gets a start margin of 16, is centred vertically and is sized 22 by 22;
            // the last argument false means the sizes are not in px mode.
            constraintSet.startToStart(selectedButton.getId(), 0, 16);
            constraintSet.centerVertically(selectedButton.getId(), 0);
            constraintSet.setWidth(selectedButton.getId(), 22, false);
            constraintSet.setHeight(selectedButton.getId(), 22, false);

            // Zero width and height let the constraints size the item view: it spans top to bottom
            // and runs from 22 after the button to 16 before the end.
            constraintSet.setWidth(itemView.getId(), 0, false);
            constraintSet.setHeight(itemView.getId(), 0, false);
            constraintSet.topToTop(itemView.getId(), 0, 0, false);
            constraintSet.startToEnd(itemView.getId(), selectedButton.getId(), 22);
            constraintSet.endToEnd(itemView.getId(), 0, 16);
            constraintSet.bottomToBottom(itemView.getId(), 0, 0, false);

            constraintSet.applyTo(checkContainer);

            // Rows are stacked below each other, the first one at the top.
            constraintSet.clone(this);
            if (lastCheckContainer == null) {
                constraintSet.topToTop(checkContainer.getId(), 0, 0, false);
            } else {
                constraintSet.topToBottom(checkContainer.getId(), lastCheckContainer.getId(), 0);
            }

            constraintSet.startToStart(checkContainer.getId(), 0, 0);
            constraintSet.endToEnd(checkContainer.getId(), 0, 0);
            constraintSet.setWidth(checkContainer.getId(), 0, false);
            // Each row spans the full width with a fixed height of 55.
            constraintSet.setHeight(checkContainer.getId(), 55, false);

            constraintSet.applyTo(this);
            // Remembering this row lets the next one be anchored below it.
            lastCheckContainer = checkContainer;
        }

        // Re-applies the stored index so the new buttons show the current selection and
        // subscribers are sent the index again.
        setSelectedIndex(this.selectedIndex);
    }

    public void setSelectedCheckboxBackgroundColor(int selectedCheckboxBackgroundColor) {
        this.selectedCheckboxBackgroundColor = selectedCheckboxBackgroundColor;
    }

    public void setSelectedCheckboxBorderColor(int selectedCheckboxBorderColor) {
        this.selectedCheckboxBorderColor = selectedCheckboxBorderColor;
    }

    public void setSelectedCheckboxTitle(String selectedCheckboxTitle) {
        this.selectedCheckboxTitle = selectedCheckboxTitle;
    }

    public void setSelectedCheckboxTitleFontColor(int selectedCheckboxTitleFontColor) {
        this.selectedCheckboxTitleFontColor = selectedCheckboxTitleFontColor;
    }

    /**
     * Example with three buttons: index 1 selects button 1 with the selected border color and
     * gives buttons 0 and 2 the normal border color. Index 5 is greater than the size, so the
     * method returns without storing or posting anything.
     */
    public void setSelectedIndex(int selectedIndex) {

        if (selectedIndex > this.checkboxButtons.size()) {
            return;
        }
        this.selectedIndex = selectedIndex;
        // The index is posted before the buttons are restyled.
        EventBus.getDefault().post(new IntHolder(selectedIndex));

        for (int index = 0; index < this.checkboxButtons.size(); index++) {
            TKButton button = this.checkboxButtons.get(index);
            boolean selected = index == selectedIndex;
            int borderColor = selected ? this.selectedCheckboxBorderColor : this.checkboxBorderColor;

            button.setSelected(selected);
            button.getLayer().setBorderColor(borderColor);
        }
    }
}
