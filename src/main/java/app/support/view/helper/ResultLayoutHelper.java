package app.support.view.helper;

import android.util.SparseArray;

import java.util.Arrays;

import app.calculator.bottom.actions.PrecisionClickListener;
import app.table.drag.TableCellViewHolder;
import layout.constraint.ControlState;
import layout.constraint.DpConstraintSet;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.biz.Calculation.ResultView.Components.DefinitionLabel;
import com.gardevex.whalecost.components.biz.Calculator.BottomView.CalculatorBottomView;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;

/**
 * Steps shared by many views, each under every name its callers use: text builders, per-state
 * button titles, alert buttons, result row labels and the precision buttons.
 */
public class ResultLayoutHelper {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return newBuilder(text);
    }

    /**
     * Sets the cell's title and returns an empty builder for its detail text.
     */
    public static StringBuilder titledBuilder(TableCellViewHolder cell, String title) {
        cell.setTitleText(title);
        return new StringBuilder();
    }

    /**
     * Stores the button's title for the state and refreshes what the button shows.
     */
    public static void putTitle(ControlState state, SparseArray<String> titles, String title, TKButton button) {
        titles.put(state.getValue(), title);
        button.updateLayout();
    }

    public static void setTitle(ControlState state, SparseArray<String> titles, String title, TKButton button) {
        putTitle(state, titles, title, button);
    }

    public static void setTitleForState(ControlState state, SparseArray<String> titles, String title, TKButton button) {
        putTitle(state, titles, title, button);
    }

    /**
     * Gives the alert these buttons, in order, and shows it.
     */
    public static void showWithButtons(TKAlertView.ButtonOption[] options, TKAlertView alertView) {
        alertView.setButtonOptions(Arrays.asList(options));
        alertView.show();
    }

    public static void showAlert(TKAlertView.ButtonOption[] options, TKAlertView alertView) {
        showWithButtons(options, alertView);
    }

    public static void show(TKAlertView.ButtonOption[] options, TKAlertView alertView) {
        showWithButtons(options, alertView);
    }

    public static void showWithActions(TKAlertView.ButtonOption[] options, TKAlertView alertView) {
        showWithButtons(options, alertView);
    }

    public static void applyButtons(TKAlertView.ButtonOption[] options, TKAlertView alertView) {
        showWithButtons(options, alertView);
    }

    public static void addActions(TKAlertView.ButtonOption[] options, TKAlertView alertView) {
        showWithButtons(options, alertView);
    }

    /**
     * Adds a result row's value, definition and unit labels to the row.
     */
    public static void bindRow(TKView row, DefinitionLabel definitionLabel, TKLabel valueLabel, TKLabel unitLabel) {
        row.addView(valueLabel);
        row.addView(definitionLabel);
        row.addView(unitLabel);
    }

    public static void addLabels(TKView row, DefinitionLabel definitionLabel, TKLabel valueLabel, TKLabel unitLabel) {
        bindRow(row, definitionLabel, valueLabel, unitLabel);
    }

    public static void addRow(TKView row, DefinitionLabel definitionLabel, TKLabel valueLabel, TKLabel unitLabel) {
        bindRow(row, definitionLabel, valueLabel, unitLabel);
    }

    public static void addViews(TKView row, DefinitionLabel definitionLabel, TKLabel valueLabel, TKLabel unitLabel) {
        bindRow(row, definitionLabel, valueLabel, unitLabel);
    }

    public static void attachRow(TKView row, DefinitionLabel definitionLabel, TKLabel valueLabel, TKLabel unitLabel) {
        bindRow(row, definitionLabel, valueLabel, unitLabel);
    }

    /**
     * Starts the row's value step: clones the row into the set, then gives the value label its
     * font size and copyable flag. The caller adds the value's constraints and applies the set.
     */
    public static void applyValueStyle(DpConstraintSet constraints, TKView row, float fontSize, TKLabel valueLabel, boolean copyable) {
        constraints.clone(row);
        valueLabel.setFont(DpValue.ofPx(fontSize));
        valueLabel.setCopyable(copyable);
    }

    public static void layoutValueLabel(DpConstraintSet constraints, TKView row, float fontSize, TKLabel valueLabel, boolean copyable) {
        applyValueStyle(constraints, row, fontSize, valueLabel, copyable);
    }

    public static void constrainValue(DpConstraintSet constraints, TKView row, float fontSize, TKLabel valueLabel, boolean copyable) {
        applyValueStyle(constraints, row, fontSize, valueLabel, copyable);
    }

    public static void setupValueLabel(DpConstraintSet constraints, TKView row, float fontSize, TKLabel valueLabel, boolean copyable) {
        applyValueStyle(constraints, row, fontSize, valueLabel, copyable);
    }

    public static void layoutValue(DpConstraintSet constraints, TKView row, float fontSize, TKLabel valueLabel, boolean copyable) {
        applyValueStyle(constraints, row, fontSize, valueLabel, copyable);
    }

    /**
     * Gives the unit label its font size and centers it vertically on target (0 is the parent).
     */
    public static void applyUnitStyle(TKLabel unitLabel, DpConstraintSet constraints, int target, float fontSize) {
        unitLabel.setFont(DpValue.ofPx(fontSize));
        constraints.centerVertically(unitLabel.getId(), target);
    }

    public static void centerVerticallyWithFont(TKLabel unitLabel, DpConstraintSet constraints, int target, float fontSize) {
        applyUnitStyle(unitLabel, constraints, target, fontSize);
    }

    public static void layoutUnitLabel(TKLabel unitLabel, DpConstraintSet constraints, int target, float fontSize) {
        applyUnitStyle(unitLabel, constraints, target, fontSize);
    }

    public static void styleUnit(TKLabel unitLabel, DpConstraintSet constraints, int target, float fontSize) {
        applyUnitStyle(unitLabel, constraints, target, fontSize);
    }

    public static void layoutUnit(TKLabel unitLabel, DpConstraintSet constraints, int target, float fontSize) {
        applyUnitStyle(unitLabel, constraints, target, fontSize);
    }

    /**
     * Stores the precision button's font for the state, applies it, and returns the tap handler
     * that selects the button's precision on the bottom view.
     */
    public static TKControl.ActionHandler createPrecisionListener(ControlState state, SparseArray<DpValue> fonts, DpValue font, TKButton button, CalculatorBottomView bottomView) {
        fonts.put(state.getValue(), font);
        button.updateFont();
        return new PrecisionClickListener(bottomView);
    }

    /**
     * Centers the button vertically on target, then starts the next button: its tag (the power
     * of ten it selects) and its corner radius.
     */
    public static void setUpNextPrecisionButton(TKButton button, DpConstraintSet constraints, int target, int nextTag, TKButton nextButton, float cornerRadius) {
        constraints.centerVertically(button.getId(), target);
        nextButton.setTag(nextTag);
        nextButton.getLayer().setCornerRadius(cornerRadius);
    }

    public static void layoutNextButton(TKButton button, DpConstraintSet constraints, int target, int nextTag, TKButton nextButton, float cornerRadius) {
        setUpNextPrecisionButton(button, constraints, target, nextTag, nextButton, cornerRadius);
    }
}
