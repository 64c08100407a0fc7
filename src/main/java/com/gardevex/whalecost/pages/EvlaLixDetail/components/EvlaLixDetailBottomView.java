/*
 * Builds a 49-high bottom bar inside an inner container. A calculator button fills the left side,
 * a thin white separator sits next to it, and a fixed 101-wide save button is pinned to the right.
 * The calculator button runs OpenCalculatorAction and the save button runs EditRemarkAction, both
 * on touch-up. The save button's look follows the calculationSaved flag through
 * setCalculationSaved, which the constructor calls last to show the unsaved state.
 */
package com.gardevex.whalecost.pages.EvlaLixDetail.components;

import android.content.Context;
import android.util.AttributeSet;

import app.evlalix.actions.EditRemarkAction;
import app.evlalix.actions.OpenCalculatorAction;
import app.support.view.helper.ResultLayoutHelper;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.View.TKView;

public class EvlaLixDetailBottomView extends TKView
{
    /**
     * Declares no methods; the detail page implements it, and the view only stores the instance in
     * delegate.
     */
    public interface Delegate {
    }

    public Delegate delegate;

    public TKButton saveButton;
    /**
     * setCalculationSaved keeps this flag and the save button's look in step. Assigning the field
     * directly changes the flag but leaves the button unchanged.
     */
    public boolean calculationSaved;

    public EvlaLixDetailBottomView(Context context) {
        this(context, null);
    }

    public EvlaLixDetailBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvlaLixDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The buttons and separator are constrained against this inner container. The outer view
        // only positions the container itself, so there are two separate constraint passes below.
        TKView container = new TKView(getContext());
        TKButton createButton = new TKButton(getContext());
        saveButton = new TKButton(getContext());
        TKView seperatorView = new TKView(getContext());

        container.addView(createButton);
        container.addView(saveButton);
        container.addView(seperatorView);

        // 横竖排的按钮
        {
            // constraintSet is shared by both passes. Each pass clones from the layout it is about
            // to edit and applies back to that same layout.
            constraintSet.clone(container);

            createButton.setImageForState(R.drawable.ic_advanced_search, ControlState.Normal);
            createButton.setImageTitleSpacing(8);
            // As a color int, -1 equals 0xffffffff, which is opaque white, the same title color
            // the save button gets.
            createButton.setTitleColorForState(-1,ControlState.Normal);
            createButton.titles.put(ControlState.Normal.getValue(), "按此条件计算");
            createButton.updateLayout();
            createButton.setFont(DpValue.ofPx(16));
            createButton.addActionHandler(this, new OpenCalculatorAction(this), ControlEvent.TouchUpInside);
            // Width 0 with start on the container and end on the separator's start makes this
            // button take whatever width the separator and save button leave.
            constraintSet.setWidth(createButton.getId(), 0, false);
            constraintSet.setHeight(createButton.getId(), 49, false);
            constraintSet.topToTop(createButton.getId(), container.getId(), 0, false);
            constraintSet.startToStart(createButton.getId(), container.getId(), 0);
            constraintSet.endToStart(createButton.getId(), seperatorView.getId(), 0, false);

            saveButton.setImageTitleSpacing(8);
            saveButton.setTitleColorForState(0xffffffff,ControlState.Normal);
            saveButton.setFont(DpValue.ofPx(16));
            saveButton.addActionHandler(this, new EditRemarkAction(this), ControlEvent.TouchUpInside);
            constraintSet.setHeight(saveButton.getId(), 49, false);
            constraintSet.setWidth(saveButton.getId(), 101, false);
            constraintSet.topToTop(saveButton.getId(), container.getId(), 0, false);
            constraintSet.endToEnd(saveButton.getId(), container.getId(), 0);

            seperatorView.setBackgroundColor(0xffffffff);
            constraintSet.setWidth(seperatorView.getId(), 1, true);
            constraintSet.setHeight(seperatorView.getId(), 17, false);
            constraintSet.endToStart(seperatorView.getId(), saveButton.getId(), 0, false);
            // A top offset of 16 with a height of 17 leaves 49 - 16 - 17 = 16 below, so the
            // separator sits vertically centred in the 49-high bar.
            constraintSet.topToTop(seperatorView.getId(), container.getId(), 16, false);

            constraintSet.applyTo(container);
        }

        addView(container);

        // 自身
        {
            constraintSet.clone(this);
            container.getLayer().setGradient();
            constraintSet.setWidth(container.getId(), 0, false);
            constraintSet.setHeight(container.getId(), 49, false);
            // Id 0 refers to the parent here, so the container spans this view's full width and
            // sticks to its bottom edge.
            constraintSet.startToStart(container.getId(), 0, 0);
            constraintSet.endToEnd(container.getId(), 0, 0);
            constraintSet.bottomToBottom(container.getId(), 0, 0, false);
            constraintSet.applyTo(this);
        }

        // This call must come after saveButton is created above, because setCalculationSaved
        // dereferences it.
        setCalculationSaved(false);
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Only the save button's image and title change: a filled star with one caption when saved, an
     * outline star with the other otherwise. Nothing here notifies the delegate.
     */
    public void setCalculationSaved(boolean saved)
    {
        calculationSaved = saved;
        if(calculationSaved)
        {
            saveButton.setImageForState(R.drawable.ic_star_fill, ControlState.Normal);
            ResultLayoutHelper.setTitle(ControlState.Normal, saveButton.titles, "已保存", saveButton);
        }
        else
        {
            saveButton.setImageForState(R.drawable.ic_star, ControlState.Normal);
            ResultLayoutHelper.setTitle(ControlState.Normal, saveButton.titles, "保存", saveButton);
        }
    }
}
