/*
 * Builds one rounded button per option in a single row and highlights the one at selectedIndex.
 * setOptions rebuilds the buttons and reapplies the stored index. A tap reads the button's index
 * tag, calls setSelectedIndex to restyle every button, then tells the delegate.
 */
package com.gardevex.whalecost.components.core.RadioButton;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.util.AttributeSet;

import app.util.ToastUtils;
import app.util.display.density.DensityUtil;
import app.util.pair.Pair;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>A radio selection group that presents a set of options and allows the user to select one</p>
 */
public class TKRadioButton extends TKView {
    /**
     * Fires only after a user tap; calling setSelectedIndex directly does not notify.
     */
    public interface RadioButtonDelegate {
        default void onSelectionChanged(TKRadioButton radioButton) {}
    }

    public RadioButtonDelegate delegate;
    /**
     * Each option's second value becomes its button title; the first value is not read in this
     * class.
     */
    public List<Pair<Integer, String>> options;
    /**
     * Kept across setOptions calls; an index outside the options highlights no button.
     */
    public int selectedIndex;
    /**
     * Built by setOptions and iterated by setSelectedIndex, so setOptions must run first.
     */
    public List<TKButton> buttons;

    public TKRadioButton(Context context) {
        this(context, null);
    }

    public TKRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RadioButtonDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(RadioButtonDelegate delegate) {
        this.delegate = delegate;
    }

    public List<Pair<Integer, String>> getOptions() {
        return options;
    }

    public void setOptions(List<Pair<Integer, String>> options) {
        this.options = options;
        // Clearing first lets setOptions run again without leaving old buttons behind; an empty
        // list leaves the row empty.
        this.removeAllViews();

        ArrayList<TKButton> buttons = new ArrayList<>(this.options.size());
        TKButton lastButton = null;
        for (int i = 0; i < this.options.size(); i++) {
            Pair<Integer, String> pair = this.options.get(i);
            TKButton button = new TKButton(getContext());
            // The tap handler reads this index back to select the option.
            button.setTag(i);
            button.setFont(DpValue.ofPx(16.0F));
            button.setTitleForState(pair.second, ControlState.Normal);
            button.addActionHandler(this, (Object view) -> {
                if (view instanceof TKButton) {
                    TKButton tkButton = (TKButton) view;
                    setSelectedIndex((int) tkButton.getTag());
                    if (delegate != null) delegate.onSelectionChanged(TKRadioButton.this);
                }
            }, ControlEvent.TouchUpInside);
            buttons.add(button);

            this.addView(button);
            int pad = DensityUtil.dpToPx(12.0F);
            button.setPadding(pad, 0, pad, 0);
            // The clone runs after addView so the set includes the new button, and it is applied
            // before the next pass clones again.
            this.boundsHelper.clone(this);
            this.boundsHelper.setHeightDp(button.getId(), 0, false);
            this.boundsHelper.alignTops(button.getId(), 0, 0, false);
            this.boundsHelper.alignBottoms(button.getId(), 0, 0, false);
            button.getLayer().setCornerRadius(16.0F);

            // The first button sits at the left edge, every other one follows the previous button
            if (i == 0) {
                this.boundsHelper.alignLeft(button.getId(), 0, 0);
            } else {
                // Each later button sits 7 to the right of the previous one; the width comes from
                // the title and the 12 dp side padding.
                this.boundsHelper.leftToRight(button.getId(), lastButton.getId(), 7);
            }
            this.boundsHelper.applyTo(this);

            lastButton = button;
        }
        this.buttons = buttons;

        // Keeps the selection across rebuilds, for example index 1 stays highlighted after new
        // options are set.
        this.setSelectedIndex(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;

        for (int i = 0; i < buttons.size(); i++) {
            TKButton button = buttons.get(i);
            // The selected button gets the primary background; the others get the inactive colour
            // as title and as a 20% alpha background.
            if (selectedIndex == i) {
                button.setTitleColorForState(-1, ControlState.Normal);
                button.setBackgroundColor(ToastUtils.getColor(R.color.alive_primary));
                button.setSelected(true);
            } else {
                button.setTitleColorForState(ToastUtils.getColor(R.color.inactive), ControlState.Normal);
                button.setBackgroundColor(ToastUtils.withAlpha(ToastUtils.getColor(R.color.inactive), 0.2f));
                button.setSelected(false);
            }
        }
    }
}
