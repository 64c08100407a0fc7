/*
 * Hosts one financial calculator screen, picked by the category passed in the intent extras.
 * setupLayout builds the navigation bar buttons, the parameter container matching that category, a
 * bottom bar and a pull-up instruction panel, and lays them out with the shared constraintSet.
 * When the bottom bar reports a calculate tap, onCalculateClicked reads the container's current
 * parameter view, fills the matching request model and posts it to a calculator endpoint, with a
 * callback object that is given this page. EventBus events update mode and clickedButton, and
 * clickedButton decides which TVM input is sent as zero; the page registers with the bus at the
 * end of setupLayout and unregisters in onDestroy.
 */
package com.gardevex.whalecost.pages.Calculator;

import android.os.Bundle;

import app.net.request.api.ApiRequest;
import app.common.CalcCategory;
import app.common.CalcMode;
import app.idea.holder.IntHolder;
import app.kit.core.event.BeginEditEvent;
import app.kit.core.event.ChangeToMode1Event;
import app.kit.core.event.ChangeToMode2Event;
import app.kit.core.event.ChangeToMode3Event;
import app.ui.screen.BaseActivity;
import app.ui.textfield.TextFieldCallbacks;
import app.util.pair.Pair;
import app.calculator.actions.CustomerServiceAction;
import app.calculator.actions.ShowPullUpAction;
import app.calculator.actions.HousingBusinessCalculateCallback;
import app.calculator.actions.InterestExchangeCalculateCallback;
import app.calculator.actions.IrrSimpleCalculateCallback;
import app.calculator.actions.TvmCalculateCallback;
import app.calculator.actions.NpvSimpleCalculateCallback;
import app.calculator.actions.SavingPlanCalculateCallback;
import app.calculator.actions.LoanCalculateCallback;
import app.calculator.actions.InsuranceCalculateCallback;
import app.calculator.actions.XirrCalculateCallback;
import app.calculator.actions.NpvNormalCalculateCallback;
import app.calculator.actions.IrrNormalCalculateCallback;
import app.calculator.actions.HousingCombinedCalculateCallback;
import app.calculator.actions.HousingProvidentFundCalculateCallback;
import app.calculator.actions.LoanNormalCalculateCallback;
import app.calculator.actions.LeasingCalculateCallback;
import app.calculator.actions.CompoundInterestCalculateCallback;
import app.calculator.actions.DreamFundCalculateCallback;
import layout.constraint.ControlEvent;
import layout.constraint.DpPoint;
import app.main.ui.components.core.style.Fonts;
import layout.constraint.IntValue;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.biz.Calculator.BottomView.CalculatorBottomView;
import com.gardevex.whalecost.components.biz.Calculator.CustomerServiceView.CustomerServiceView;
import com.gardevex.whalecost.components.biz.Calculator.InstructionView.CalculatorInstructionView;
import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.BaseCalculatorParamContainerView;
import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.CompoundInterestCalculatorParamContainerView;
import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.DreamFundCalculatorParamContainerView;
import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.HousingCalculatorParamContainerView;
import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.IRRCalculatorParamContainerView;
import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.InsuranceCalculatorParamContainerView;
import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.InterestExchangeCalculatorParamContainerView;
import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.LeasingCalculatorParamContainerView;
import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.LoanCalculatorParamContainerView;
import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.NPVCalculatorParamContainerView;
import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.SavingPlanCalculatorParamContainerView;
import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.TVMCalculatorParamContainerView;
import com.gardevex.whalecost.components.biz.Calculator.ParamContainerView.XIRRCalculatorParamContainerView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.CompoundInterestCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.DreamFundCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.HousingBusinessCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.HousingCombinedCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.HousingProvidentFundCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.IRRNormalCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.IRRSimpleCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.InsuranceCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.InterestExchangeCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.LeasingCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.LoanCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.LoanNormalCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.NPVNormalCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.NPVSimpleCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.SavingPlanCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.TVMCalculatorParamView;
import com.gardevex.whalecost.components.biz.Calculator.ParamView.XIRRCalculatorParamView;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.PullUpView.TKPullUpView;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.http.models.Calculator.CalculatorCompoundInterestCalculate.CalculatorCompoundInterestCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorCompoundInterestCalculate.CalculatorCompoundInterestCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorDreamFundCalculate.CalculatorDreamFundCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorDreamFundCalculate.CalculatorDreamFundCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorHousingBusinessCalculate.CalculatorHousingBusinessCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorHousingBusinessCalculate.CalculatorHousingBusinessCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorHousingCombinedCalculate.CalculatorHousingCombinedCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorHousingCombinedCalculate.CalculatorHousingCombinedCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorHousingProvidentFundCalculate.CalculatorHousingProvidentFundCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorHousingProvidentFundCalculate.CalculatorHousingProvidentFundCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorIRRNormalCalculate.CalculatorIRRNormalCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorIRRNormalCalculate.CalculatorIRRNormalCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorIRRSimpleCalculate.CalculatorIRRSimpleCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorIRRSimpleCalculate.CalculatorIRRSimpleCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorInsuranceCalculate.CalculatorInsuranceCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorInsuranceCalculate.CalculatorInsuranceCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorInterestExchangeCalculate.CalculatorInterestExchangeCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorInterestExchangeCalculate.CalculatorInterestExchangeCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorLeasingCalculate.CalculatorLeasingCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorLeasingCalculate.CalculatorLeasingCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorLoanCalculate.CalculatorLoanCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorLoanCalculate.CalculatorLoanCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorLoanNormalCalculate.CalculatorLoanNormalCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorLoanNormalCalculate.CalculatorLoanNormalCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorNPVNormalCalculate.CalculatorNPVNormalCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorNPVNormalCalculate.CalculatorNPVNormalCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorNPVSimpleCalculate.CalculatorNPVSimpleCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorNPVSimpleCalculate.CalculatorNPVSimpleCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorSavingPlanCalculate.CalculatorSavingPlanCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorSavingPlanCalculate.CalculatorSavingPlanCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorTVMCalculate.CalculatorTVMCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorTVMCalculate.CalculatorTVMCalculateRes;
import com.gardevex.whalecost.http.models.Calculator.CalculatorXIRRCalculate.CalculatorXIRRCalculateReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorXIRRCalculate.CalculatorXIRRCalculateRes;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page is the delegate for three sources: the parameter container, the bottom bar (whose
 * calculate tap lands in onCalculateClicked) and text fields (whose edit and focus events are
 * forwarded to TextFieldCallbacks).
 */
public class CalculatorPage extends BaseActivity implements BaseCalculatorParamContainerView.ParamContainerViewDelegate, CalculatorBottomView.Delegate, TKTextField.TextFieldDelegate {
    public String name;
    /**
     * Instruction button shown on the right of the navigation bar: a 19 by 19 image above a small
     * label, inside a control whose tap runs ShowPullUpAction.
     */
    public TKControl instructControl;
    public TKImageView instructImage;
    public TKLabel instructLabel;
    public CalculatorBottomView bottomView;
    /**
     * Category read from the "calculator" extra. Its ordinal picks the container class in
     * setupLayout and the request branch in onCalculateClicked, so both switches must use the same
     * ordinal for the same calculator, or the casts in onCalculateClicked will fail.
     */
    public CalcCategory calculator;
    /**
     * Container for the category's parameter views; onCalculateClicked asks it for the current
     * param view and, for the loan, IRR, NPV and housing containers, for the selected mode.
     */
    public BaseCalculatorParamContainerView paramContainerView;
    /**
     * Optional model from the "calculationModel" extra; when present it is handed to the container
     * so the parameter views start from it.
     */
    public BaseCalculationModel calculationModel;
    public String calculationId;
    /**
     * Last value received through an IntHolder event. It is a primitive int, so it is 0 until the
     * first event arrives, and in the TVM branch that already zeroes the present value. For
     * example, a value of 3 sends the periods number as "0".
     */
    public int clickedButton;
    /**
     * Set to 1 in setupLayout and then to 1, 2 or 3 by the three mode change events.
     */
    public Integer mode;
    /**
     * Three slots, one per mode, created as zeros in setupLayout; the mode handlers index it 0, 1
     * and 2 for modes 1, 2 and 3.
     */
    public ArrayList<Integer> modeValues;
    /**
     * Customer service button, built the same way as the instruction button but running
     * CustomerServiceAction on tap.
     */
    public TKControl serviceControl;
    public TKImageView serviceImage;
    public TKLabel serviceLabel;
    public CustomerServiceView customerServiceView;
    /**
     * Bottom sheet holding a CalculatorInstructionView for the current category; ShowPullUpAction
     * is created with this page.
     */
    public TKPullUpView pullUpView;

    @Override
    public void setupLayout() {
        // The base setup runs first, because the code below uses focusSink, navigationBar and
        // constraintSet from the base class.
        super.setupLayout();

        mode = 1;

        // Extras may be absent, so both reads are guarded. The calculator is still used without a
        // check from the title onward, so the page needs the "calculator" extra to build.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            calculator = (CalcCategory) bundle.getSerializable("calculator");
            calculationModel = (BaseCalculationModel) bundle.getSerializable("calculationModel");
        }

        // Theme styles are applied by key string; each key here names the styled part of the page.
        applyThemeStyleToView(focusSink, "pages.calculator.view");

        this.navigationBar.setTitle(calculator.getName());

        // Both child views are added to the control before the constraint block, so their ids are
        // part of the control when constraintSet is cloned from it.
        instructControl = new TKControl(this);
        instructImage = new TKImageView(this);
        instructLabel = new TKLabel(this);

        instructControl.addView(instructImage);
        instructControl.addView(instructLabel);

        // Each block follows the same order: clone the container's current constraints into the
        // shared constraintSet, edit them, then applyTo the same container. Because one
        // constraintSet is reused for every container, a block's edits must be applied before the
        // next clone.
        constraintSet.clone(instructControl);
        {
            // Sets the icon and the short label text at a 9pt font. The label is first aligned to
            // the control's left edge and later also to its right edge, which centers it
            // horizontally.
            instructImage.setImage(R.drawable.ic_svg_calculator_instruction);
            applyThemeStyleToView(instructLabel, "pages.calculator.instructControl.instructLabel");
            instructLabel.setText("说明");
            instructLabel.setFont(Fonts.ofSize(9.0F));
            constraintSet.alignLeft(instructLabel.getId(), instructControl.getId(), 0);

            // The tap handler fires on TouchUpInside, so a touch that ends outside the control
            // does not open the pull-up.
            instructControl.addActionHandler(this, new ShowPullUpAction(this), ControlEvent.TouchUpInside);

            // Vertical stack: the image's top meets the control's top, the image is 19 by 19, the
            // label sits directly below it, and the label's bottom meets the control's bottom, so
            // the control's height comes from the image plus the label.
            constraintSet.alignTop(instructControl.getId(), instructImage.getId(), 0, false);

            constraintSet.setHeight(instructImage.getId(), 19, false);
            constraintSet.setWidth(instructImage.getId(), 19, false);

            constraintSet.alignRight(instructControl.getId(), instructLabel.getId(), 0);
            constraintSet.alignLeft(instructControl.getId(), instructLabel.getId(), 0);
            constraintSet.placeBelow(instructLabel.getId(), instructImage.getId(), 0);
            constraintSet.alignBottom(instructControl.getId(), instructLabel.getId(), 0, false);

        }
        constraintSet.applyTo(instructControl);
        // The control is wrapped in a bar button item, centered vertically and given a fixed 31 by
        // 19 size, before it goes on the right side of the navigation bar.
        TKBarButtonItem item = new TKBarButtonItem(this);
        item.addView(instructControl);
        constraintSet.clone(item);
        {
            constraintSet.centerVertically(instructControl.getId(), item.getId());
            constraintSet.setWidth(instructControl.getId(), 31, false);
            constraintSet.setHeight(instructControl.getId(), 19, false);
        }
        constraintSet.applyTo(item);
        this.navigationBar.addRightBarButtonItemWithOptions(item, 4, new DpPoint(36, 44));

        // Same build as the instruction button, with a different image, label text and action. The
        // image's top is aligned to the control with a value of 1 where the instruction button
        // used 0.
        serviceControl = new TKControl(this);
        serviceImage = new TKImageView(this);
        serviceLabel = new TKLabel(this);

        serviceControl.addView(serviceImage);
        serviceControl.addView(serviceLabel);
        constraintSet.clone(serviceControl);
        {
            serviceImage.setImage(R.drawable.ic_svg_calculator_service);
            applyThemeStyleToView(serviceLabel, "pages.calculator.serviceControl.serviceLabel");
            serviceLabel.setText("客服");
            serviceLabel.setFont(Fonts.ofSize(9.0F));
            constraintSet.alignLeft(serviceLabel.getId(), serviceControl.getId(), 0);

            serviceControl.addActionHandler(this, new CustomerServiceAction(this), ControlEvent.TouchUpInside);

            constraintSet.setHeight(serviceImage.getId(), 19, false);
            constraintSet.setWidth(serviceImage.getId(), 19, false);

            constraintSet.alignTop(serviceControl.getId(), serviceImage.getId(), 1, false);
            constraintSet.alignRight(serviceControl.getId(), serviceLabel.getId(), 0);
            constraintSet.alignLeft(serviceControl.getId(), serviceLabel.getId(), 0);
            constraintSet.placeBelow(serviceLabel.getId(), serviceImage.getId(), 0);
            constraintSet.alignBottom(serviceControl.getId(), serviceLabel.getId(), 0, false);

        }
        constraintSet.applyTo(serviceControl);
        TKBarButtonItem serviceItem = new TKBarButtonItem(this);
        serviceItem.addView(serviceControl);
        constraintSet.clone(serviceItem);
        {
            constraintSet.centerVertically(serviceControl.getId(), serviceItem.getId());
            constraintSet.setWidth(serviceControl.getId(), 31, false);
            constraintSet.setHeight(serviceControl.getId(), 19, false);
        }
        constraintSet.applyTo(serviceItem);
        // Added to the right side with its own option values and size, next to the instruction
        // item that was added above.
        this.navigationBar.addRightBarButtonItemWithOptions(serviceItem, 20, new DpPoint(19, 44));


        // Arrays.asList returns a fixed-size list; copying it into an ArrayList gives a resizable
        // list that starts as three zeros.
        modeValues = new ArrayList<>(Arrays.asList(new Integer[]{0, 0, 0}));

        // Maps each category ordinal to its container class. The same ordinals pick the request
        // branch in onCalculateClicked: 12 TVM, 8 loan, 1 IRR, 7 NPV, 9 XIRR, 11 compound
        // interest, 6 saving plan, 2 interest exchange, 3 leasing, 10 housing, 5 dream fund and 4
        // insurance.
        switch (calculator.ordinal()) {
            case 12:
                paramContainerView = new TVMCalculatorParamContainerView(this);
                break;
            case 8:
                paramContainerView = new LoanCalculatorParamContainerView(this);
                break;
            case 1:
                paramContainerView = new IRRCalculatorParamContainerView(this);
                break;
            case 7:
                paramContainerView = new NPVCalculatorParamContainerView(this);
                break;
            case 9:
                paramContainerView = new XIRRCalculatorParamContainerView(this);
                break;
            case 11:
                paramContainerView = new CompoundInterestCalculatorParamContainerView(this);
                break;
            case 6:
                paramContainerView = new SavingPlanCalculatorParamContainerView(this);
                break;
            case 2:
                paramContainerView = new InterestExchangeCalculatorParamContainerView(this);
                break;
            case 3:
                paramContainerView = new LeasingCalculatorParamContainerView(this);
                break;
            case 10:
                paramContainerView = new HousingCalculatorParamContainerView(this);
                break;
            case 5:
                paramContainerView = new DreamFundCalculatorParamContainerView(this);
                break;
            case 4:
                paramContainerView = new InsuranceCalculatorParamContainerView(this);
                break;
            default:
                paramContainerView = null;
                break;
        }
        // The delegate is set before the optional model and before the view is added, so callbacks
        // the container makes during that setup can already reach this page.
        paramContainerView.setDelegate(this);
        if (calculationModel != null) {
            paramContainerView.setCalculationModel(calculationModel);
        }
        focusSink.addView(paramContainerView);

        // The bottom bar reports calculate taps back through onCalculateClicked.
        bottomView = new CalculatorBottomView(this);
        bottomView.setDelegate(this);

        focusSink.addView(bottomView);

        constraintSet.clone(focusSink);
        {
            // Height 0 with default-height mode 1 leaves the bottom view's height to that mode
            // instead of a fixed value. The view is pinned to the left, right and bottom of
            // focusSink, and width 0 stretches it between the left and right pins.
            constraintSet.setHeight(bottomView.getId(), 0, false);
            constraintSet.constrainDefaultHeight(bottomView.getId(), 1);
            constraintSet.setWidth(bottomView.getId(), 0, false);
            constraintSet.alignLeft(bottomView.getId(), 0, 0);
            constraintSet.alignRight(bottomView.getId(), 0, 0);
            constraintSet.alignBottom(bottomView.getId(), 0, 0, false);

            // Width and height 0 with top, left and right pinned to focusSink and the bottom
            // placed above the bottom bar make the parameter container fill all the space the
            // bottom bar leaves.
            constraintSet.setHeight(paramContainerView.getId(), 0, false);
            constraintSet.setWidth(paramContainerView.getId(), 0, false);
            constraintSet.alignTop(paramContainerView.getId(), 0, 0, false);
            constraintSet.alignLeft(paramContainerView.getId(), 0, 0);
            constraintSet.alignRight(paramContainerView.getId(), 0, 0);
            constraintSet.placeAbove(paramContainerView.getId(), bottomView.getId(), 0, false);

        }
        constraintSet.applyTo(focusSink);

        // The instruction panel is built here and configured through its content view: corner
        // radii, theme style and a single child.
        pullUpView = new TKPullUpView(this);
        CalculatorInstructionView instructionView = new CalculatorInstructionView(this);
        pullUpView.getContentView().getLayer().setCornerRadii(12, 12, 0, 0);
        pullUpView.getContentView().addView(instructionView);
        pullUpView.setPosition(4);
        applyThemeStyleToView(pullUpView.getContentView(), "pages.calculator.pullUpView.contentView");

        // The instruction view is given the same category as the page, so the text it shows
        // matches the calculator on screen.
        instructionView.setCalculator(this.calculator);
        constraintSet.clone(pullUpView.getContentView());
        {
            // Zero size with all four edges pinned stretches the instruction view over the content
            // view, with a 32 inset on the left and right and none at the top or bottom.
            constraintSet.setHeight(instructionView.getId(), 0, false);
            constraintSet.setWidth(instructionView.getId(), 0, false);
            constraintSet.alignTop(instructionView.getId(), pullUpView.getContentView().getId(), 0, false);
            constraintSet.alignBottom(instructionView.getId(), pullUpView.getContentView().getId(), 0, false);
            constraintSet.alignLeft(instructionView.getId(), pullUpView.getContentView().getId(), 32);
            constraintSet.alignRight(instructionView.getId(), pullUpView.getContentView().getId(), 32);

        }
        constraintSet.applyTo(pullUpView.getContentView());


        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case setupLayout runs more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread when a ChangeToMode1Event is posted and records mode 1; the two
     * handlers below do the same for modes 2 and 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didChangeToMode1(ChangeToMode1Event event) {
        mode = 1;
        modeValues.get(0).intValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didChangeToMode2(ChangeToMode2Event event) {
        mode = 2;
        modeValues.get(1).intValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didChangeToMode3(ChangeToMode3Event event) {
        mode = 3;
        modeValues.get(2).intValue();
    }

    /**
     * When any field starts editing, the bottom bar's pop-up is closed so it does not stay open
     * over the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didBeginEdit(BeginEditEvent event) {
        bottomView.hidePopUp();
    }

    /**
     * EventBus delivers by event type, so every IntHolder posted on the default bus while this
     * page is registered overwrites clickedButton, whatever its sender.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didClickButton(IntHolder data) {
        clickedButton = data.value;
    }

    @Override
    public void onCalculateClicked(CalculatorBottomView view) {
        // Logs an analytics event under the key "0004", with the category name as the only
        // property. The map is built as an anonymous HashMap subclass whose initializer calls put.
        MobclickAgent.onEventObject(this, "0004", new HashMap<String, Object>() {{
            put("calculator", calculator.getName());
        }});

        // The pop-up is closed before any request is sent, so it is not left open over the result.
        bottomView.hidePopUp();
        // Each branch casts the container's current param view to the type its category uses,
        // copies the view's values into the matching request model and posts it. A param view of
        // another type would throw ClassCastException at the cast. Ordinals with no case send
        // nothing.
        switch (calculator.ordinal()) {
            case 12: {
                // TVM solves for one unknown. The input whose index equals clickedButton is sent
                // as "0" and the other four come from the view: 0 present value, 1 future value, 2
                // interest rate, 3 periods number, 4 additional. For example, clickedButton 2
                // sends the entered present value, future value, periods number and additional,
                // with interest rate "0".
                TVMCalculatorParamView paramContainerView = (TVMCalculatorParamView) this.paramContainerView.getCurrentParamView();
                CalculatorTVMCalculateReq request = new CalculatorTVMCalculateReq();
                request.setPresentValue(clickedButton == 0 ? "0" : paramContainerView.getPresentValue());
                request.setFutureValue(clickedButton == 1 ? "0" : paramContainerView.getFutureValue());
                request.setInterestRate(clickedButton == 2 ? "0" : paramContainerView.getInterestRate());
                request.setPeriodsNumber(clickedButton == 3 ? "0" : paramContainerView.getPeriodsNumber());
                request.setAdditional(clickedButton == 4 ? "0" : paramContainerView.getAdditional());
                // Annuity mode and calculate type are always copied from the view, whatever
                // clickedButton holds.
                request.setAnnuityMode((paramContainerView.getAnnuityMode()));
                request.setCalculateType(paramContainerView.getCalculateType());
                ApiRequest api = new ApiRequest();
                // Every branch posts through a new ApiRequest with its endpoint path, its request
                // model, the response class for its result and its own callback, which is built
                // with this page.
                api.post("/calculator/tvm/calculate",
                        true,
                        request,
                        CalculatorTVMCalculateRes.class,
                        null,
                        new TvmCalculateCallback(this),
                        null);
            }
            break;

            case 8: {
                // The loan container holds two param views. Its selected mode picks both the view
                // type to cast to and the endpoint: LoanNormal posts a capital and a list of cash
                // flows, any other mode posts one cash flow with a period count and a
                // due-repayment flag.
                LoanCalculatorParamContainerView container = (LoanCalculatorParamContainerView) this.paramContainerView;
                if (container.getSelectedMode().equals(CalcMode.LoanNormal)) {
                    LoanNormalCalculatorParamView paramContainerView = (LoanNormalCalculatorParamView) container.getCurrentParamView();
                    CalculatorLoanNormalCalculateReq request = new CalculatorLoanNormalCalculateReq();
                    request.setCapital(paramContainerView.getCapital());
                    request.setCashFlows(paramContainerView.getCashFlows());
                    ApiRequest api = new ApiRequest();
                    api.post("/calculator/loan-normal/calculate",
                            true,
                            request,
                            CalculatorLoanNormalCalculateRes.class,
                            null,
                            new LoanNormalCalculateCallback(this),
                            null);
                } else {
                    // Fallback branch for every loan mode other than LoanNormal, so its current
                    // view must be a LoanCalculatorParamView.
                    LoanCalculatorParamView paramContainerView = (LoanCalculatorParamView) container.getCurrentParamView();
                    CalculatorLoanCalculateReq request = new CalculatorLoanCalculateReq();
                    request.setCapital(paramContainerView.getCapital());
                    request.setCashFlow(paramContainerView.getCashFlow());
                    // The due-repayment value is read straight from the switch's toggle rather than
                    // through a getter like the other fields.
                    request.setDueRepayment(paramContainerView.dueRepaymentSwitch.toggle.on);
                    request.setPeriodsNumber(paramContainerView.getPeriodsNumber());
                    ApiRequest api = new ApiRequest();
                    api.post("/calculator/loan/calculate",
                            true,
                            request,
                            CalculatorLoanCalculateRes.class,
                            null,
                            new LoanCalculateCallback(this),
                            null);
                }
            }
            break;
            case 1: {
                // Same split as the loan case: IRRNormal sends capital, period span and a list of
                // cash flows. Any other mode sends one cash flow with a period count, a period
                // span and the due-repayment flag read from the toggle.
                IRRCalculatorParamContainerView container = (IRRCalculatorParamContainerView) this.paramContainerView;
                if (container.getSelectedMode().equals(CalcMode.IRRNormal)) {
                    IRRNormalCalculatorParamView paramContainerView = (IRRNormalCalculatorParamView) container.getCurrentParamView();
                    CalculatorIRRNormalCalculateReq request = new CalculatorIRRNormalCalculateReq();
                    request.setCapital(paramContainerView.getCapital());
                    request.setPeriodSpan(paramContainerView.getPeriodSpan());
                    request.setCashFlows(paramContainerView.getCashFlows());
                    ApiRequest api = new ApiRequest();
                    api.post("/calculator/irr-normal/calculate",
                            true,
                            request,
                            CalculatorIRRNormalCalculateRes.class,
                            null,
                            new IrrNormalCalculateCallback(this),
                            null);
                } else {
                    IRRSimpleCalculatorParamView paramContainerView = (IRRSimpleCalculatorParamView) container.getCurrentParamView();
                    CalculatorIRRSimpleCalculateReq request = new CalculatorIRRSimpleCalculateReq();
                    request.setCapital(paramContainerView.getCapital());
                    request.setCashFlow(paramContainerView.getCashFlow());
                    request.setDueRepayment(paramContainerView.dueRepaymentSwitch.toggle.on);
                    request.setPeriodsNumber(paramContainerView.getPeriodsNumber());
                    request.setPeriodSpan(paramContainerView.getPeriodSpan());
                    ApiRequest api = new ApiRequest();
                    api.post("/calculator/irr-simple/calculate",
                            true,
                            request,
                            CalculatorIRRSimpleCalculateRes.class,
                            null,
                            new IrrSimpleCalculateCallback(this),
                            null);
                }
            }
            break;
            case 7: {
                // NPVNormal sends capital, discount rate and a list of cash flows. Any other mode
                // sends one repeated cash flow with a period count, the due-repayment toggle and
                // the discount rate.
                NPVCalculatorParamContainerView container = (NPVCalculatorParamContainerView) this.paramContainerView;
                if (container.getSelectedMode().equals(CalcMode.NPVNormal)) {
                    NPVNormalCalculatorParamView paramContainerView = (NPVNormalCalculatorParamView) container.getCurrentParamView();
                    CalculatorNPVNormalCalculateReq request = new CalculatorNPVNormalCalculateReq();
                    request.setCapital(paramContainerView.getCapital());
                    request.setDiscountRate(paramContainerView.getDiscountRate());
                    request.setCashFlows(paramContainerView.getCashFlows());
                    ApiRequest api = new ApiRequest();
                    api.post("/calculator/npv-normal/calculate",
                            true,
                            request,
                            CalculatorNPVNormalCalculateRes.class,
                            null,
                            new NpvNormalCalculateCallback(this),
                            null);
                } else {
                    NPVSimpleCalculatorParamView paramContainerView = (NPVSimpleCalculatorParamView) container.getCurrentParamView();
                    CalculatorNPVSimpleCalculateReq request = new CalculatorNPVSimpleCalculateReq();
                    request.setCapital(paramContainerView.getCapital());
                    request.setCashFlow(paramContainerView.getCashFlow());
                    request.setDueRepayment(paramContainerView.dueRepaymentSwitch.toggle.on);
                    request.setPeriodsNumber(paramContainerView.getPeriodsNumber());
                    request.setDiscountRate(paramContainerView.getDiscountRate());
                    ApiRequest api = new ApiRequest();
                    api.post("/calculator/npv-simple/calculate",
                            true,
                            request,
                            CalculatorNPVSimpleCalculateRes.class,
                            null,
                            new NpvSimpleCalculateCallback(this),
                            null);
                }
            }
            break;
            case 9: {
                // Converts each (date, amount) pair from the view into a request cash flow.
                // Date.getTime() gives milliseconds since the epoch, so a date one day after the
                // epoch is sent as 86400000. The amount string is copied unchanged, and list order
                // is kept.
                XIRRCalculatorParamView paramContainerView = (XIRRCalculatorParamView) this.paramContainerView.getCurrentParamView();
                ArrayList<CalculatorXIRRCalculateReq.CashFlow> items = new ArrayList<>();
                // getCashFlows() is called again on each pass and for each entry, so the loop
                // relies on it returning the same list each time. An empty list posts an empty
                // cashFlows array.
                for (int i = 0; i < paramContainerView.getCashFlows().size(); i++) {
                    CalculatorXIRRCalculateReq.CashFlow temp = new CalculatorXIRRCalculateReq.CashFlow();
                    Pair<Date, String> entry = paramContainerView.getCashFlows().get(i);
                    temp.setTimestamp(entry.first.getTime());
                    temp.setCashFlow(entry.second);
                    items.add(temp);
                }
                CalculatorXIRRCalculateReq request = new CalculatorXIRRCalculateReq();
                request.setCashFlows(items);
                ApiRequest api = new ApiRequest();
                api.post("/calculator/xirr/calculate",
                        true,
                        request,
                        CalculatorXIRRCalculateRes.class,
                        null,
                        new XirrCalculateCallback(this),
                        null);
            }
            break;
            case 6: {
                // Saving plan sends three inputs: the annual amount, the APR and the number of
                // years.
                SavingPlanCalculatorParamView paramContainerView = (SavingPlanCalculatorParamView) this.paramContainerView.getCurrentParamView();
                CalculatorSavingPlanCalculateReq request = new CalculatorSavingPlanCalculateReq();
                request.setAnnualAmount(paramContainerView.getAnnualAmount());
                request.setApr(paramContainerView.getApr());
                request.setYearsNumber(paramContainerView.getYearsNumber());
                ApiRequest api = new ApiRequest();
                api.post("/calculator/saving-plan/calculate",
                        true,
                        request,
                        CalculatorSavingPlanCalculateRes.class,
                        null,
                        new SavingPlanCalculateCallback(this),
                        null);
            }
            break;
            case 5: {
                // Dream fund sends the target future amount with the APR and the number of years.
                DreamFundCalculatorParamView paramContainerView = (DreamFundCalculatorParamView) this.paramContainerView.getCurrentParamView();
                CalculatorDreamFundCalculateReq request = new CalculatorDreamFundCalculateReq();
                request.setApr(paramContainerView.getApr());
                request.setFutureAmount(paramContainerView.getFutureAmount());
                request.setYearsNumber(paramContainerView.getYearsNumber());
                ApiRequest api = new ApiRequest();
                api.post("/calculator/dream-fund/calculate",
                        true,
                        request,
                        CalculatorDreamFundCalculateRes.class,
                        null,
                        new DreamFundCalculateCallback(this),
                        null);
            }
            break;
            case 11: {
                // Compound interest sends capital, rate, period count and the additional amount,
                // with no zeroed field, unlike TVM.
                CompoundInterestCalculatorParamView paramContainerView = (CompoundInterestCalculatorParamView) this.paramContainerView.getCurrentParamView();
                CalculatorCompoundInterestCalculateReq request = new CalculatorCompoundInterestCalculateReq();
                request.setCapital(paramContainerView.getCapital());
                request.setInterestRate(paramContainerView.getInterestRate());
                request.setPeriodsNumber(paramContainerView.getPeriodsNumber());
                request.setAdditional(paramContainerView.getAdditional());
                ApiRequest api = new ApiRequest();
                api.post("/calculator/compound-interest/calculate",
                        true,
                        request,
                        CalculatorCompoundInterestCalculateRes.class,
                        null,
                        new CompoundInterestCalculateCallback(this),
                        null);
            }
            break;
            case 3: {
                // Leasing copies ten inputs, among them the rates for brokerage, deposit and
                // service fees, the salvage value and the repayment flows and method.
                LeasingCalculatorParamView paramContainerView = (LeasingCalculatorParamView) this.paramContainerView.getCurrentParamView();
                CalculatorLeasingCalculateReq request = new CalculatorLeasingCalculateReq();
                request.setApr(paramContainerView.getApr());
                request.setBrokerageFeeRate(paramContainerView.getBrokerageFeeRate());
                request.setCapital(paramContainerView.getCapital());
                request.setDepositRate(paramContainerView.getDepositRate());
                request.setLeaseCycle((paramContainerView.getLeaseCycle()));
                request.setRepaymentFlows(paramContainerView.getRepaymentFlows());
                request.setRepaymentMethod(paramContainerView.getRepaymentMethod());
                request.setSalvageValue(paramContainerView.getSalvageValue());
                request.setServiceFeeRate(paramContainerView.getServiceFeeRate());
                request.setYearsNumber(paramContainerView.getYearsNumber());
                ApiRequest api = new ApiRequest();
                api.post("/calculator/leasing/calculate",
                        true,
                        request,
                        CalculatorLeasingCalculateRes.class,
                        null,
                        new LeasingCalculateCallback(this),
                        null);
            }
            break;
            case 2: {
                // Interest exchange sends a rate together with its type.
                InterestExchangeCalculatorParamView paramContainerView = (InterestExchangeCalculatorParamView) this.paramContainerView.getCurrentParamView();
                CalculatorInterestExchangeCalculateReq request = new CalculatorInterestExchangeCalculateReq();
                request.setInterestRateType(paramContainerView.getInterestRateType());
                request.setInterestRate(paramContainerView.getInterestRate());
                ApiRequest api = new ApiRequest();
                api.post("/calculator/interest-exchange/calculate",
                        true,
                        request,
                        CalculatorInterestExchangeCalculateRes.class,
                        null,
                        new InterestExchangeCalculateCallback(this),
                        null);
            }
            break;
            case 10: {
                // The housing container has three modes: business, combined and a fallback, which
                // is cast as a provident fund view. Here the mode is compared with == where the
                // other branches use equals.
                HousingCalculatorParamContainerView container = (HousingCalculatorParamContainerView) this.paramContainerView;
                if (container.getSelectedMode() == CalcMode.HousingBusiness) {
                    // Business mode sends the house price, principal ratio, principal and how
                    // principal is calculated, plus the years and the interest inputs: calculation
                    // method, LPR, BP, rate and multiple.
                    HousingBusinessCalculatorParamView paramContainerView = (HousingBusinessCalculatorParamView) container.getCurrentParamView();
                    CalculatorHousingBusinessCalculateReq request = new CalculatorHousingBusinessCalculateReq();
                    request.setPrincipalCalculationMethod(paramContainerView.getPrincipalCalculationMethod());
                    request.setHousePrice(paramContainerView.getHousePrice());
                    request.setPrincipalRatio(paramContainerView.getPrincipalRatio());
                    request.setPrincipal(paramContainerView.getPrincipal());
                    request.setYearsNumber(paramContainerView.getYearsNumber());
                    request.setInterestCalculationMethod(paramContainerView.getInterestCalculationMethod());
                    request.setLpr(paramContainerView.getLpr());
                    request.setBp(paramContainerView.getBp());
                    request.setInterestRate(paramContainerView.getInterestRate());
                    request.setMultiple(paramContainerView.getMultiple());
                    ApiRequest api = new ApiRequest();
                    api.post("/calculator/housing-business/calculate",
                            true,
                            request,
                            CalculatorHousingBusinessCalculateRes.class,
                            null,
                            new HousingBusinessCalculateCallback(this),
                            null);
                } else if (container.getSelectedMode() == CalcMode.HousingCombined) {

                    // Combined mode splits one loan into two nested parts that go in one request,
                    // with the shared house price, ratio and total principal at the top level.
                    HousingCombinedCalculatorParamView paramContainerView = (HousingCombinedCalculatorParamView) container.getCurrentParamView();

                    // The provident fund part carries only principal, years and rate, with no LPR,
                    // BP or multiple.
                    CalculatorHousingCombinedCalculateReq.ProvidentFund providentFund = new CalculatorHousingCombinedCalculateReq.ProvidentFund();
                    providentFund.setPrincipal(paramContainerView.getProvidentFundPrincipal());
                    providentFund.setYearsNumber(paramContainerView.getProvidentFundYearsNumber());
                    providentFund.setInterestRate(paramContainerView.getProvidentFundInterestRate());

                    // The business part carries the same rate inputs as business mode. Its
                    // multiple comes from getMultiple rather than a business-prefixed getter.
                    CalculatorHousingCombinedCalculateReq.Business business = new CalculatorHousingCombinedCalculateReq.Business();
                    business.setPrincipal(paramContainerView.getBusinessPrincipal());
                    business.setYearsNumber(paramContainerView.getBusinessYearsNumber());
                    business.setInterestCalculationMethod(paramContainerView.getBusinessInterestCalculationMethod());
                    business.setLpr(paramContainerView.getBusinessLpr());
                    business.setBp(paramContainerView.getBusinessBp());
                    business.setInterestRate(paramContainerView.getBusinessInterestRate());
                    business.setMultiple(paramContainerView.getMultiple());

                    // The nested parts are attached after they are filled, and the total principal
                    // from the view goes in the top-level principal field.
                    CalculatorHousingCombinedCalculateReq request = new CalculatorHousingCombinedCalculateReq();
                    request.setPrincipalCalculationMethod(paramContainerView.getPrincipalCalculationMethod());
                    request.setPrincipalRatio(paramContainerView.getPrincipalRatio());
                    request.setHousePrice(paramContainerView.getHousePrice());
                    request.setPrincipal(paramContainerView.getTotalPrincipal());
                    request.setProvidentFund(providentFund);
                    request.setBusiness(business);
                    ApiRequest api = new ApiRequest();
                    api.post("/calculator/housing-combined/calculate",
                            true,
                            request,
                            CalculatorHousingCombinedCalculateRes.class,
                            null,
                            new HousingCombinedCalculateCallback(this),
                            null);
                } else {
                    // Any housing mode other than business and combined lands here and sends a
                    // house price, ratio, principal, years and a single interest rate.
                    HousingProvidentFundCalculatorParamView paramContainerView = (HousingProvidentFundCalculatorParamView) container.getCurrentParamView();
                    CalculatorHousingProvidentFundCalculateReq request = new CalculatorHousingProvidentFundCalculateReq();
                    request.setPrincipalCalculationMethod(paramContainerView.getPrincipalCalculationMethod());
                    request.setHousePrice(paramContainerView.getHousePrice());
                    request.setPrincipalRatio(paramContainerView.getPrincipalRatio());
                    request.setPrincipal(paramContainerView.getPrincipal());
                    request.setYearsNumber(paramContainerView.getYearsNumber());
                    request.setInterestRate(paramContainerView.getInterestRate());
                    ApiRequest api = new ApiRequest();
                    api.post("/calculator/housing-provident-fund/calculate",
                            true,
                            request,
                            CalculatorHousingProvidentFundCalculateRes.class,
                            null,
                            new HousingProvidentFundCalculateCallback(this),
                            null);
                }
            }
            break;
            case 4: {
                // Insurance sends the premium and income lists with the APR, the interest
                // calculation method and the annuity mode.
                InsuranceCalculatorParamView paramContainerView = (InsuranceCalculatorParamView) this.paramContainerView.getCurrentParamView();
                CalculatorInsuranceCalculateReq request = new CalculatorInsuranceCalculateReq();
                request.setApr(paramContainerView.getApr());
                request.setIncomes(paramContainerView.getIncomes());
                request.setInterestCalculationMethod(paramContainerView.getInterestCalculationMethod());
                request.setPremiums(paramContainerView.getPremiums());
                request.setAnnuityMode(paramContainerView.getAnnuityMode());
                ApiRequest api = new ApiRequest();
                api.post("/calculator/insurance/calculate",
                        true,
                        request,
                        CalculatorInsuranceCalculateRes.class,
                        null,
                        new InsuranceCalculateCallback(this),
                        null);
            }
            break;
            default:
                break;
        }
        MobclickAgent.unregisterPreProperty(this, "0004");
    }

    /**
     * Unregisters from EventBus after the base teardown, so no mode, edit or IntHolder event
     * reaches the page after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // TKTextField.TextFieldDelegate
    @Override
    public void onTextEdited(TKTextField textField, IntValue selectionStart, String newText) {
        // Text field callbacks are forwarded unchanged with this page, so editing behaviour is
        // shared through TextFieldCallbacks rather than handled here.
        TextFieldCallbacks.updateText(this, textField, selectionStart, newText);
    }

    @Override
    public void onFocusGained(TKTextField textField) {
        // Focus gain and loss are forwarded in the same way, as the begin-editing and end-editing
        // steps.
        TextFieldCallbacks.beginEditing(this, textField);
    }

    @Override
    public void onFocusLost(TKTextField textField) {
        TextFieldCallbacks.endEditing(this, textField);
    }

}
