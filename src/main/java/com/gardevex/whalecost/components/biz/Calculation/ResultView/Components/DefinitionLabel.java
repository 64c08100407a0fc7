/*
 * Shows a parameter title with a 20 by 20 info button placed just to its right, and hands taps on
 * that button to a DefinitionLabelTapHandler built with this label. The label also creates a
 * DefinitionNotificationView of its own, and setTitle keeps the stored title and the visible text
 * in step.
 */
package com.gardevex.whalecost.components.biz.Calculation.ResultView.Components;

import com.gardevex.whalecost.R;

import android.content.Context;

import app.common.CalcFormula;
import app.calculation.definition.DefinitionLabelTapHandler;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;

import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

public class DefinitionLabel extends TKView {
    
    public TKLabel titleLabel;
    public String title;
    public CalcFormula parameter;
    
    public TKButton button;

    public DefinitionNotificationView notificationView;
    
    public DefinitionLabel(Context context) {
        super(context);
        notificationView = new DefinitionNotificationView(getContext());

        titleLabel = new TKLabel(getContext());
        addView(titleLabel);
        applyThemeStyleToView(titleLabel, "components.biz.calculation.resultView.components.definitionLabel.titleLabel");

        button = new TKButton(getContext());
        button.setImageForState(R.drawable.icon_definition_info, ControlState.Normal);
        addView(button);

        //layout
        constraintSet.clone(this);
        // The button is centred vertically on the title label with a 5 unit gap to its right, so
        // it moves as the text width changes; none of this takes effect until applyTo runs.
        constraintSet.setWidth(button.getId(), 20, false);
        constraintSet.setHeight(button.getId(), 20, false);
        constraintSet.centerVertically(button.getId(), titleLabel.getId());
        constraintSet.leftToRight(button.getId(), titleLabel.getId(), 5);
        // The tap handler is attached after the layout is applied, and it fires only on
        // TouchUpInside, so a touch released outside the button does nothing.
        constraintSet.applyTo(this);

        //event
        button.addActionHandler(this, new DefinitionLabelTapHandler(this), ControlEvent.TouchUpInside);
    }


    public CalcFormula getParameter() {
        return parameter;
    }

    public String getTitle() {
        return title;
    }

    public TKLabel getTitleLabel() {
        return titleLabel;
    }

    public void setParameter(CalcFormula parameter) {
        this.parameter = parameter;
    }

    /**
     * Updates both the field and the label text; assigning the public field directly would leave
     * the label showing the old title.
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleLabel.setText(title);
    }
}
