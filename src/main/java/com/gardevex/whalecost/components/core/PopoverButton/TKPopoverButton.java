/*
 * A button that opens a popover listing options and shows the chosen option as its title. The
 * constructor builds a TKPopoverButtonContentView list and registers the button as that list's
 * delegate. It places the list in a TKPopover anchored to the title label and runs PopoverShowTask
 * on touch-up-inside. Selection state lives in the content view; the button forwards the index,
 * options and check icon to it.
 */
package com.gardevex.whalecost.components.core.PopoverButton;

import android.content.Context;

import androidx.annotation.DrawableRes;

import app.ui.popoverbutton.PopoverShowTask;
import layout.constraint.ControlEvent;
import layout.constraint.DpPoint;
import app.common.FeedSort;
import app.util.pair.Pair;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Popover.TKPopover;

import java.util.List;

public class TKPopoverButton extends TKButton implements TKPopoverButtonContentView.PopoverButtonContentViewDelegate {

    public TKPopoverButtonContentView contentView3;

    public TKPopover popover;

    public PopoverButtonDelegate delegate;

    public DpPoint popoverContentSize = new DpPoint(120, 88);

    public List<Pair<FeedSort, String>> options;

    public static final int DEFAULT_FLAG = 0;

    public void setDelegate(PopoverButtonDelegate delegate) {
        this.delegate = delegate;
    }

    public List<Pair<FeedSort, String>> getOptions() {
        return options;
    }

    /**
     * options is assigned before the content view is updated because the content view's
     * setSelectedIndex reads this button's options list to pick the title. Selecting DEFAULT_FLAG,
     * index 0, then sets the title to the first option when the list is not empty.
     */
    public void setOptions(List<Pair<FeedSort, String>> options) {
        this.options = options;
        contentView3.setOptions(options);
        setSelectedIndex(DEFAULT_FLAG);
    }

    public int getSelectedIndex() {
        return contentView3.getSelectedIndex();
    }

    public void setSelectedIndex(int selectedIndex) {
        contentView3.setSelectedIndex(selectedIndex);
    }

    public void setPopoverContentSize(DpPoint popoverContentSize) {
        this.popoverContentSize = popoverContentSize;
        this.popover.setContentSize(popoverContentSize);
    }

    public int getCheckIconImage() {
        return this.contentView3.getCheckIconImage();
    }

    public void setCheckIconImage(@DrawableRes int checkIconImage) {
        this.contentView3.setCheckIconImage(checkIconImage);
    }

    public PopoverButtonDelegate getDelegate() {
        return delegate;
    }

    public TKPopoverButton(Context context) {
        super(context);
        contentView3 = new TKPopoverButtonContentView(getContext());
        contentView3.setDelegate(this);
        popover = new TKPopover(getContext());
        popover.setContentSize(popoverContentSize);
        popover.setSourceView(getTitleLabel());
        popover.setContentView(contentView3);
        addActionHandler(this, new PopoverShowTask(this), ControlEvent.TouchUpInside);
    }

    public interface PopoverButtonDelegate {
    }

}
