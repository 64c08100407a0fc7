/*
 * Builds a calculator's bottom panel: a gradient action bar of clear, calculate/share and save
 * buttons, and above it a shadowed pop-up with a header, a hidden row of five precision buttons
 * and a container for one result view. showResult fills the result container and slides the pop-up
 * up above the action bar with a 300 ms ChangeBounds transition, bringing the save button into
 * view. hidePopUp reverses both moves and, when hidePending is set, asks the delegate page to
 * calculate again once the slide ends. The calculate button's selected state tracks whether a
 * result is shown, and the save button's title tracks calculationSaved. Every layout step clones
 * the shared boundsHelper from one container, sets constraints and applies them back to that same
 * container.
 */
package com.gardevex.whalecost.components.biz.Calculator.BottomView;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.graphics.Color;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.util.ToastUtils;
import app.support.view.helper.ResultLayoutHelper;
import app.calculator.bottom.actions.ShareListener;
import app.calculator.bottom.actions.ClearInputListener;
import app.calculator.bottom.actions.DeleteOrEditNoteListener;
import app.calculator.bottom.actions.ExpandToggleListener;
import app.calculator.bottom.actions.RefreshListener;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpRect;
import layout.constraint.DpValue;

import com.gardevex.whalecost.components.biz.Calculation.ResultView.HousingBusinessCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.HousingCombinedCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.HousingProvidentFundCalculationResultView;
import com.gardevex.whalecost.components.biz.Calculation.ResultView.InsuranceCalculationResultView;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.ShadowView.TKShadowView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationResultModel;
import com.gardevex.whalecost.managers.precision.PrecisionManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;

import java.util.Arrays;
import java.util.List;

public class CalculatorBottomView extends TKView {

    /**
     * Sits past the right edge of the action bar until showResult anchors it inside; its title is
     * set only through setCalculationSaved.
     */
    public TKButton saveButton;

    /**
     * Titled 计算 when Normal and 分享 when Selected; showResult selects it and hidePopUp deselects
     * it. Its one handler is a ShareListener in both states.
     */
    public TKButton calculateButton;

    public TKView actionBar;

    /**
     * Fixed-size list of the five precision buttons, in order from 1 down to 0.0001, which
     * selectPrecision scans; set once in the constructor.
     */
    public List<TKButton> precisionButtons;

    /**
     * May be null, which the hide transition checks; when set, it is cast to CalculatorPage at the
     * end of that transition, so it must be that page type.
     */
    public CalculatorBottomView.Delegate delegate;

    /**
     * When true at the end of the hide transition, the page gets one onCalculateClicked call, so
     * the result is computed again at the new precision, and the flag is cleared.
     */
    public boolean hidePending = false;

    /**
     * Its left anchor moves between the action bar's right edge and the calculate button as the
     * pop-up hides and shows, and that anchor sets how far calculate stretches.
     */
    public TKView actionDivider;

    /**
     * A tap runs an ExpandToggleListener given this view.
     */
    public TKControl precisionContainer;

    public TKImageView precisionIcon;

    public TKView bottomLine;

    /**
     * The same object as the precision button row; it starts hidden.
     */
    public TKView bottomSection;

    /**
     * Wraps popUpView; starts GONE and anchored below this view's bottom edge, and becomes visible
     * in showResult.
     */
    public TKShadowView popUpShadow;

    /**
     * Field initializers run after the superclass constructor, so getContext already has a value
     * here.
     */
    public TKView popUpView = new TKView(getContext());

    public TKView popUpContent = new TKView(getContext());

    /**
     * Holds at most one result view, because showResult empties it before adding.
     */
    public TKView resultContainer;

    /**
     * Change it through setCalculationSaved so the save button's title follows.
     */
    public boolean calculationSaved;

    /**
     * Declares only the calculate request; the page is otherwise reached by casting the delegate.
     */
    public interface Delegate {
        void onCalculateClicked(CalculatorBottomView view);
    }

    public CalculatorBottomView(Context context) {
        this(context, null);
    }

    public CalculatorBottomView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Builds children from the inside out: the precision row, the precision toggle, the pop-up
     * content, the pop-up view and its shadow, the action bar, and then this view itself. It ends
     * with the unsaved title and with the button that matches the shared current precision
     * selected.
     */
    public CalculatorBottomView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        TKButton updateButton = new TKButton(getContext());
        precisionContainer = new TKControl(getContext());
        TKLabel precisionLabel = new TKLabel(getContext());
        precisionIcon = new TKImageView(getContext());
        TKLabel titleLabel = new TKLabel(getContext());
        bottomLine = new TKView(getContext());
        resultContainer = new TKView(getContext());

        TKView precisionSection = new TKView(getContext());

        TKButton precisionButton1 = new TKButton(getContext());
        TKButton precisionButton2 = new TKButton(getContext());
        TKButton precisionButton3 = new TKButton(getContext());
        TKButton precisionButton4 = new TKButton(getContext());
        TKButton precisionButton5 = new TKButton(getContext());
        precisionSection.addView(precisionButton1);
        precisionSection.addView(precisionButton2);
        precisionSection.addView(precisionButton3);
        precisionSection.addView(precisionButton4);
        precisionSection.addView(precisionButton5);
        // The row's constraints set below take effect only at the applyTo on precisionSection
        // after the chain.
        boundsHelper.clone(precisionSection);

        // The tag of each precision button holds its power of ten
        precisionButton1.setTag(0);
        // Every precision button gets the same 12 corner radius, theme style, 62×24 size and a
        // precision listener on touch up. setUpNextPrecisionButton receives the following button
        // and an offset of -1, -2, -3 or -4.
        precisionButton1.getLayer().setCornerRadius(12.0F);
        ResultLayoutHelper.setTitle(ControlState.Normal, precisionButton1.titles, "1", precisionButton1);
        applyThemeStyleToView(precisionButton1, "components.biz.calculator.bottomView.precisionButton");
        precisionButton1.addActionHandler(this, ResultLayoutHelper.createPrecisionListener(ControlState.Normal, precisionButton1.fonts, DpValue.ofPx(15.0F), precisionButton1, this), ControlEvent.TouchUpInside);

        boundsHelper.setWidth(precisionButton1.getId(), 62, false);
        boundsHelper.setHeight(precisionButton1.getId(), 24, false);
        ResultLayoutHelper.setUpNextPrecisionButton(precisionButton1, boundsHelper, 0, -1, precisionButton2, 12.0F);

        ResultLayoutHelper.setTitle(ControlState.Normal, precisionButton2.titles, "0.1", precisionButton2);
        applyThemeStyleToView(precisionButton2, "components.biz.calculator.bottomView.precisionButton");
        precisionButton2.addActionHandler(this, ResultLayoutHelper.createPrecisionListener(ControlState.Normal, precisionButton2.fonts, DpValue.ofPx(15.0F), precisionButton2, this), ControlEvent.TouchUpInside);

        boundsHelper.setWidth(precisionButton2.getId(), 62, false);
        boundsHelper.setHeight(precisionButton2.getId(), 24, false);
        ResultLayoutHelper.setUpNextPrecisionButton(precisionButton2, boundsHelper, 0, -2, precisionButton3, 12.0F);

        ResultLayoutHelper.setTitle(ControlState.Normal, precisionButton3.titles, "0.01", precisionButton3);
        applyThemeStyleToView(precisionButton3, "components.biz.calculator.bottomView.precisionButton");
        precisionButton3.addActionHandler(this, ResultLayoutHelper.createPrecisionListener(ControlState.Normal, precisionButton3.fonts, DpValue.ofPx(15.0F), precisionButton3, this), ControlEvent.TouchUpInside);

        boundsHelper.setWidth(precisionButton3.getId(), 62, false);
        boundsHelper.setHeight(precisionButton3.getId(), 24, false);
        ResultLayoutHelper.setUpNextPrecisionButton(precisionButton3, boundsHelper, 0, -3, precisionButton4, 12.0F);

        ResultLayoutHelper.setTitle(ControlState.Normal, precisionButton4.titles, "0.001", precisionButton4);
        applyThemeStyleToView(precisionButton4, "components.biz.calculator.bottomView.precisionButton");
        precisionButton4.addActionHandler(this, ResultLayoutHelper.createPrecisionListener(ControlState.Normal, precisionButton4.fonts, DpValue.ofPx(15.0F), precisionButton4, this), ControlEvent.TouchUpInside);

        boundsHelper.setWidth(precisionButton4.getId(), 62, false);
        boundsHelper.setHeight(precisionButton4.getId(), 24, false);
        ResultLayoutHelper.setUpNextPrecisionButton(precisionButton4, boundsHelper, 0, -4, precisionButton5, 12.0F);

        ResultLayoutHelper.setTitle(ControlState.Normal, precisionButton5.titles, "0.0001", precisionButton5);
        applyThemeStyleToView(precisionButton5, "components.biz.calculator.bottomView.precisionButton");
        precisionButton5.addActionHandler(this, ResultLayoutHelper.createPrecisionListener(ControlState.Normal, precisionButton5.fonts, DpValue.ofPx(15.0F), precisionButton5, this), ControlEvent.TouchUpInside);

        boundsHelper.setWidth(precisionButton5.getId(), 62, false);
        boundsHelper.setHeight(precisionButton5.getId(), 24, false);
        // The last button has no following button, so it is only centered vertically.
        boundsHelper.centerVertically(precisionButton5.getId(), 0);

        // All five ids form one horizontal chain with equal weights of 1.0.
        boundsHelper.createHorizontalChain(0, 1, 0, 2, new int[]{precisionButton1.getId(),precisionButton2.getId(),precisionButton3.getId(),precisionButton4.getId(),precisionButton5.getId()}, new float[]{1.0F,1.0F,1.0F,1.0F,1.0F}, 0);
        boundsHelper.applyTo(precisionSection);

        precisionButtons = Arrays.asList(precisionButton1, precisionButton2, precisionButton3, precisionButton4, precisionButton5);
        bottomSection = precisionSection;

        precisionContainer.addView(precisionLabel);
        precisionContainer.addView(precisionIcon);

        popUpContent.addView(titleLabel);
        popUpContent.addView(updateButton);
        popUpContent.addView(precisionContainer);

        popUpContent.addView(bottomLine);
        popUpContent.addView(bottomSection);

        popUpView.addView(popUpContent);
        popUpView.addView(resultContainer);

        // Precision toggle layout: the label sits at the left and the 18×18 expand icon sits 8 to
        // its right, both centered vertically.
        boundsHelper.clone(precisionContainer);

        precisionLabel.setText("精度");
        precisionLabel.setFont(DpValue.ofPx(16.0F));
        precisionLabel.setTextColor(Color.parseColor("#4080f2"));
        boundsHelper.leftToLeft(precisionLabel.getId(), 0, 0);
        boundsHelper.centerVertically(precisionLabel.getId(), 0);

        precisionIcon.setImage(R.drawable.icon_calculator_result_expand);
        boundsHelper.setHeight(precisionIcon.getId(), 18, false);
        boundsHelper.setWidth(precisionIcon.getId(), 18, false);
        boundsHelper.leftToRight(precisionIcon.getId(), precisionLabel.getId(), 8);
        boundsHelper.centerVertically(precisionIcon.getId(), precisionContainer.getId());

        boundsHelper.applyTo(precisionContainer);

        // Header layout: the title is centered 12 from the top, the 70×44 precision toggle is at
        // the top right with an inset of 7, and the 44×44 close-icon button with a RefreshListener
        // is at the top left with an inset of 7. The line sits under the close button, and the
        // precision row fills from the line down to the content's bottom.
        boundsHelper.clone(popUpContent);
        titleLabel.setText("计算结果");
        titleLabel.setFont(DpValue.ofPx(17.0F));
        applyThemeStyleToView(titleLabel, "components.biz.calculator.bottomView.titleLabel");
        boundsHelper.topToTop(titleLabel.getId(), 0, 12, false);
        boundsHelper.centerHorizontally(titleLabel.getId(), 0);

        precisionContainer.addActionHandler(this, new ExpandToggleListener(this), ControlEvent.TouchUpInside);
        boundsHelper.topToTop(precisionContainer.getId(), 0, 0, false);
        boundsHelper.rightToRight(precisionContainer.getId(), 0, 7);
        boundsHelper.setHeight(precisionContainer.getId(), 44, false);
        boundsHelper.setWidth(precisionContainer.getId(), 70, false);

        updateButton.setImageForState(R.drawable.icon_close, ControlState.Normal);
        updateButton.addActionHandler(this, new RefreshListener(this), ControlEvent.TouchUpInside);
        boundsHelper.leftToLeft(updateButton.getId(), 0, 7);
        boundsHelper.topToTop(updateButton.getId(), 0, 0, false);
        boundsHelper.setWidth(updateButton.getId(), 44, false);
        boundsHelper.setHeight(updateButton.getId(), 44, false);

        applyThemeStyleToView(bottomLine, "components.biz.calculator.bottomView.bottomLineView");
        boundsHelper.leftToLeft(bottomLine.getId(), 0,0);
        boundsHelper.rightToRight(bottomLine.getId(), 0,0);
        boundsHelper.topToBottom(bottomLine.getId(), updateButton.getId(),0);
        boundsHelper.setWidth(bottomLine.getId(),0, false);
        boundsHelper.setHeight(bottomLine.getId(),1, true);

        boundsHelper.setHeight(bottomSection.getId(),0, false);
        boundsHelper.setWidth(bottomSection.getId(), 0, false);
        boundsHelper.topToBottom(bottomSection.getId(), bottomLine.getId(), 0);
        boundsHelper.leftToLeft(bottomSection.getId(), 0, 0);
        boundsHelper.rightToRight(bottomSection.getId(), 0, 0);
        boundsHelper.bottomToBottom(bottomSection.getId(), 0, 0, false);

        boundsHelper.applyTo(popUpContent);

        // Hidden from the start, so only the header shows in the 46-tall content area set below.
        bottomSection.setHidden(true);

        popUpView.getLayer().setCornerRadii(0.0F,0.0F,0.0F,0.0F);
        applyThemeStyleToView(popUpView, "components.biz.calculator.bottomView.popUpView");
        boundsHelper.clone(popUpView);

        popUpContent.setBackgroundColor(Color.TRANSPARENT);
        boundsHelper.setWidth(popUpContent.getId(),0, false);
        boundsHelper.setHeight(popUpContent.getId(),46, false);
        boundsHelper.leftToLeft(popUpContent.getId(), 0, 0);
        boundsHelper.rightToRight(popUpContent.getId(), 0, 0);
        boundsHelper.topToTop(popUpContent.getId(), 0, 0, false);

        // The content sits at the top with a fixed height of 46 and its bottom tied to the result
        // container's top; the result container spans the width and ends at the pop-up's bottom.
        boundsHelper.bottomToTop(popUpContent.getId(), resultContainer.getId(), 0, false);
        boundsHelper.setWidth(resultContainer.getId(),0, false);
        boundsHelper.bottomToBottom(resultContainer.getId(), 0, 0, false);
        boundsHelper.leftToLeft(resultContainer.getId(), 0, 0);
        boundsHelper.rightToRight(resultContainer.getId(), 0, 0);

        boundsHelper.applyTo(popUpView);

        popUpShadow = new TKShadowView(getContext(), popUpView);
        popUpShadow.setBorders(1);
        popUpShadow.setShadowRadius(10);
        popUpShadow.setShadowOpacity(0.2f);
        popUpShadow.setCornerRadius(12);
        popUpShadow.setShadowColor(Color.BLACK);

        actionBar = new TKView(getContext());

        TKButton clearButton = new TKButton(getContext());
        calculateButton = new TKButton(getContext());
        saveButton = new TKButton(getContext());

        TKView divider1 = new TKView(getContext());
        actionDivider = new TKView(getContext());

        actionBar.addView(clearButton);
        actionBar.addView(calculateButton);
        actionBar.addView(saveButton);
        actionBar.addView(divider1);
        actionBar.addView(actionDivider);

        // Action bar layout, from left to right: clear at 101 wide, a white divider 25 tall placed
        // 15 from the top, calculate stretching up to actionDivider, then actionDivider and save
        // at 101 wide. The last two start anchored past the bar's right edge.
        boundsHelper.clone(actionBar);

        clearButton.setImageTitleSpacing(8);
        clearButton.setTitleColorForState(Color.WHITE, ControlState.Normal);
        clearButton.titles.put(ControlState.Normal.getValue(), "清空");
        clearButton.updateLayout();
        clearButton.setFont(DpValue.ofPx(18.0F));
        clearButton.addActionHandler(this, new ClearInputListener(this), ControlEvent.TouchUpInside);
        boundsHelper.setHeight(clearButton.getId(), 55, false);
        boundsHelper.setWidth(clearButton.getId(), 101, false);
        boundsHelper.topToTop(clearButton.getId(), actionBar.getId(), 0, false);
        boundsHelper.leftToLeft(clearButton.getId(), actionBar.getId(), 0);

        calculateButton.setImageTitleSpacing(8);
        calculateButton.setTitleColorForState(Color.WHITE, ControlState.Normal);

        // Selected once a result is shown, then the button shares it
        ResultLayoutHelper.setTitle(ControlState.Normal, calculateButton.titles, "计算", calculateButton);
        ResultLayoutHelper.setTitle(ControlState.Selected, calculateButton.titles, "分享", calculateButton);

        calculateButton.setFont(DpValue.ofPx(18.0F));
        calculateButton.addActionHandler(this, new ShareListener(this), ControlEvent.TouchUpInside);

        boundsHelper.setWidth(calculateButton.getId(),0, false);
        boundsHelper.setHeight(calculateButton.getId(),55, false);
        boundsHelper.topToTop(calculateButton.getId(), actionBar.getId(), 0, false);
        boundsHelper.leftToRight(calculateButton.getId(), divider1.getId(), 0);
        boundsHelper.rightToLeft(calculateButton.getId(), actionDivider.getId(), 0, false);

        saveButton.setImageTitleSpacing(8);
        saveButton.setTitleColorForState(Color.WHITE, ControlState.Normal);
        saveButton.setFont(DpValue.ofPx(18.0F));
        saveButton.addActionHandler(this, new DeleteOrEditNoteListener(this), ControlEvent.TouchUpInside);
        boundsHelper.setHeight(saveButton.getId(), 55, false);
        boundsHelper.setWidth(saveButton.getId(), 101, false);
        boundsHelper.topToTop(saveButton.getId(), actionBar.getId(), 0, false);
        boundsHelper.leftToRight(saveButton.getId(), actionBar.getId(), 0);

        divider1.setBackgroundColor(Color.WHITE);
        boundsHelper.setWidth(divider1.getId(),1, true);
        boundsHelper.setHeight(divider1.getId(),25, false);
        boundsHelper.leftToRight(divider1.getId(), clearButton.getId(), 0);
        boundsHelper.topToTop(divider1.getId(), actionBar.getId(), 15, false);

        actionDivider.setBackgroundColor(Color.WHITE);
        boundsHelper.setWidth(actionDivider.getId(),1, true);
        boundsHelper.setHeight(actionDivider.getId(),17, false);
        boundsHelper.leftToRight(actionDivider.getId(), actionBar.getId(), 0);
        boundsHelper.rightToLeft(actionDivider.getId(), saveButton.getId(), 0, false);
        boundsHelper.topToTop(actionDivider.getId(), actionBar.getId(), 16, false);

        boundsHelper.applyTo(actionBar);

        // The shadow is added before the action bar, so the bar draws over the pop-up as it
        // slides.
        addView(popUpShadow);
        addView(actionBar);

        popUpShadow.setVisibility(View.GONE);

        boundsHelper.clone(this);

        actionBar.getLayer().setGradient();
        boundsHelper.setWidth(actionBar.getId(), 0, false);
        boundsHelper.setHeight(actionBar.getId(), 55, false);
        boundsHelper.leftToLeft(actionBar.getId(), 0, 0);
        boundsHelper.rightToRight(actionBar.getId(), 0, 0);
        boundsHelper.bottomToBottom(actionBar.getId(), 0, 0, false);

        // Stretched across this view with its top tied to this view's bottom; hidePopUp returns to
        // this same hidden position.
        boundsHelper.setWidth(popUpShadow.getId(),0, false);
        boundsHelper.leftToLeft(popUpShadow.getId(), 0, 0);
        boundsHelper.rightToRight(popUpShadow.getId(), 0, 0);
        boundsHelper.topToBottom(popUpShadow.getId(), 0, 0);

        boundsHelper.applyTo(this);

        // Starts unsaved and selects the precision button whose tag equals the power of the
        // current precision.
        setCalculationSaved(false);
        selectPrecision(PrecisionManager.sharedManager().getCurrentPrecision().getPower());
    }

    /**
     * Undoes showResult. It deselects calculate, then, under one 300 ms ChangeBounds transition,
     * moves the shadow back below this view and pushes actionDivider and save past the action
     * bar's right edge, so calculate widens again.
     */
    public void hidePopUp() {
        calculateButton.setSelected(false);

        // Only onTransitionEnd acts. A cancelled transition skips it and leaves hidePending set
        // until a later hide ends.
        final ChangeBounds transition = new ChangeBounds();
        transition.setDuration(300L);
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Notify the page once the pop-up has slid away, if that was requested
                if (hidePending) {
                    if (delegate != null) {
                        ((CalculatorPage)delegate).onCalculateClicked(CalculatorBottomView.this);
                    }
                    hidePending = false;
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });

        // This must come before the constraint changes, because beginDelayedTransition records the
        // current bounds and then animates to the ones from the next layout.
        TransitionManager.beginDelayedTransition(this, transition);

        boundsHelper.clone(this);
        // The shadow is re-anchored with its top on this view's bottom, the same start position
        // the constructor set.
        boundsHelper.clear(popUpShadow.getId(), 4);
        boundsHelper.topToBottom(popUpShadow.getId(), 0, 0);
        boundsHelper.applyTo(this);

        boundsHelper.clone(actionBar);

        // actionDivider and saveButton are cleared and re-anchored to the bar's right edge,
        // replacing the anchors that showResult set.
        boundsHelper.clear(actionDivider.getId(), 1);
        boundsHelper.leftToRight(actionDivider.getId(), actionBar.getId(),0);
        boundsHelper.clear(saveButton.getId(), 2);
        boundsHelper.leftToRight(saveButton.getId(), actionBar.getId(), 0);

        boundsHelper.applyTo(actionBar);
    }

    /**
     * Selects each button whose tag equals power and deselects all the others. For example, power
     * 0 selects the button titled 1, whose tag the constructor sets to 0. The tag is cast to int,
     * so every button needs an Integer tag.
     */
    public void selectPrecision(int power) {
        for (TKButton button : precisionButtons) {
            button.setSelected(power == (int)button.getTag());
        }
    }

    /**
     * Replaces the shown result with a view built for model, then slides the pop-up into place
     * above the action bar and brings the save button in.
     */
    public void showResult(BaseCalculationResultModel model) {
        // Selected before the null check, so a model that yields no view still leaves the button
        // in its share state while the pop-up stays where it was.
        calculateButton.setSelected(true);

        resultContainer.removeAllViews();

        final ViewGroup resultView = ToastUtils.createResultView(model, getContext());

        // No view for this model: return with the container empty and no transition started.
        if (resultView == null) {
            return;
        }

        resultContainer.addView(resultView);

        // Each newly shown result starts unsaved, whatever the previous one was.
        setCalculationSaved(false);

        // Default margins are 10,16,10,16. Insurance results set the third value to 0, and the
        // three housing result types set the first and third to 0, so a provident-fund result gets
        // 0,16,0,16.
        DpRect padding = new DpRect(10,16,10,16);

        if (resultView instanceof InsuranceCalculationResultView) {
            padding = new DpRect(10,16,0,16);
        } else if (resultView instanceof HousingBusinessCalculationResultView ||
                resultView instanceof HousingCombinedCalculationResultView ||
                resultView instanceof HousingProvidentFundCalculationResultView) {

            padding = new DpRect(0,16,0,16);
        }

        // The result view is constrained on all four sides of the container, with margins read
        // from padding.
        boundsHelper.clone(resultContainer);
        boundsHelper.setWidth(resultView.getId(), 0, false);
        boundsHelper.leftToLeft(resultView.getId(), 0, padding.top);
        boundsHelper.rightToRight(resultView.getId(), 0, padding.bottom);
        boundsHelper.topToTop(resultView.getId(), 0, padding.left, false);
        boundsHelper.bottomToBottom(resultView.getId(), 0, padding.right, false);
        boundsHelper.applyTo(resultContainer);

        // Made visible before the transition starts, so it is animated from its hidden spot below
        // this view.
        popUpShadow.setVisibility(View.VISIBLE);

        final ChangeBounds transition = new ChangeBounds();
        transition.setDuration(300L);

        // Started before the new constraints, for the same reason as in hidePopUp.
        TransitionManager.beginDelayedTransition(this, transition);

        boundsHelper.clone(this);
        // The shadow's bottom now sits on the action bar's top, so the pop-up rises above the bar.
        boundsHelper.clear(popUpShadow.getId(), 3);
        boundsHelper.bottomToTop(popUpShadow.getId(), actionBar.getId(), 0, false);
        boundsHelper.applyTo(this);

        boundsHelper.clone(actionBar);

        // actionDivider now follows calculate, and save is tied to the bar's right edge; this
        // brings save into view and narrows calculate.
        boundsHelper.clear(actionDivider.getId(), 1);
        boundsHelper.leftToRight(actionDivider.getId(), calculateButton.getId(),0);

        boundsHelper.clear(saveButton.getId(), 1);
        boundsHelper.rightToRight(saveButton.getId(), actionBar.getId(), 0);

        boundsHelper.applyTo(actionBar);
    }

    public CalculatorBottomView.Delegate getDelegate() {
        return delegate;
    }

    /**
     * Stores the flag and sets save's Normal title to 已保存 when true or 保存 when false. The
     * constructor and each showResult that builds a view call it with false.
     */
    public void setCalculationSaved(boolean calculationSaved) {
        this.calculationSaved = calculationSaved;

        if (calculationSaved) {
            TKButton saveButton = this.saveButton;
            ResultLayoutHelper.setTitle(ControlState.Normal, saveButton.titles, "已保存", saveButton);
        } else {
            TKButton saveButton = this.saveButton;
            ResultLayoutHelper.setTitle(ControlState.Normal, saveButton.titles, "保存", saveButton);
        }
    }

    /**
     * null is accepted, and the hide transition then skips the calculate request.
     */
    public void setDelegate(CalculatorBottomView.Delegate delegate) {
        this.delegate = delegate;
    }
}
