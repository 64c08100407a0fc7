/*
 * Shows saved calculation results in a table, with a category drop-down above it and a footer for
 * ticking and deleting rows. setupLayout must run first because it builds every view, the thirteen
 * filter items and the empty calculations list that the other methods use. onResume asks again for
 * each filter's count, and onHeaderRefresh loads the list for the filter chosen in the drop-down.
 * The table callbacks turn each model into a view-type code in cellType; createCell builds the
 * matching cell from that code, and configureCell binds the cell to its row. Edit mode is switched
 * by setEditMode, and tick state is shared among selectedRows, selectedCount and the visible
 * cells, which setSelectedCount and selectAllRows keep in step.
 */
package com.gardevex.whalecost.pages.SavedCalculation;

import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.display.density.DensityUtil;
import app.common.CalcCategory;
import app.common.CalcMode;
import app.api.calculation.CalculationApi;
import app.evvatra.handlers.CalcCountResultHandler;
import app.evvatra.handlers.CalcListResultHandler;
import app.evvatra.handlers.EvvaTraDeleteClickListener;
import app.evvatra.handlers.EvvaTraErrorHandler;
import app.evvatra.handlers.EvvaTraHideListener;
import app.evvatra.handlers.EvvaTraManageClickListener;
import app.evvatra.handlers.SelectAllClickListener;
import app.calculation.cell.CalculationCell;
import app.calculation.cell.CompoundInterestCell;
import app.calculation.cell.DreamFundCell;
import app.calculation.cell.HousingBusinessCell;
import app.calculation.cell.HousingCombinedCell;
import app.calculation.cell.HousingProvidentFundCell;
import app.calculation.cell.IRRNormalCell;
import app.calculation.cell.IRRSimpleCell;
import app.calculation.cell.InsuranceCalculationView;
import app.calculation.cell.InterestExchangeView;
import app.calculation.cell.LeasingView;
import app.calculation.cell.LoanView;
import app.calculation.cell.NormalLoanView;
import app.calculation.cell.NPVNormalView;
import app.calculation.cell.NPVSimpleView;
import app.calculation.cell.SavingPlanView;
import app.calculation.cell.TVMView;
import app.calculation.cell.XirrResultView;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import app.ui.screen.BaseActivity;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.table.drag.TableHeaderDefaults;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.DropDown.TKDropDown;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.ShadowView.TKShadowView;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Calculation.CalculationCount.CalculationCountReq;
import com.gardevex.whalecost.http.models.Calculation.CalculationCount.CalculationCountRes;
import com.gardevex.whalecost.http.models.Calculation.CalculationList.CalculationListReq;
import com.gardevex.whalecost.http.models.Calculation.CalculationList.CalculationListRes;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.pages.CalculationDetail.CalculationDetailPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The page serves as its own table delegate, data source and refresh delegate, as the listener of
 * every calculation cell it creates, and as the drop-down's delegate; the handler objects built in
 * setupLayout and onResume are also given this page.
 */
public class SavedCalculationPage extends BaseActivity implements TKTableView.TableViewDelegate, TKTableView.TableViewDataSource, TKTableView.TKTableViewRefreshDelegate, CalculationCell.CalculationCellListener, TKDropDown.DropDownDelegate {

    /**
     * Count value that means nothing is ticked. Passing it to setSelectedCount also disables
     * delete and clears every tick through selectAllRows.
     */
    public static final int NO_SELECTION = 0;

    public TKTableView tableView;
    public TKView footerView;
    public TKLabel resultCountLabel;
    public TKButton selectAllButton;
    public TKDropDown calculatorDropDown;
    public TKControl dropDownOverlay;
    public TKBarButtonItem manageButton;
    public TKButton deleteButton;

    /**
     * Filter entries in drop-down order. onHeaderRefresh reads the entry at the drop-down's
     * selected index, so reordering this list changes which category each index loads. setupLayout
     * builds it as a fixed-size Arrays.asList view.
     */
    public List<SavedCalculationPage.SavedCalculationItem> calculatorFilters;

    /**
     * Models behind the table rows. The row position used by cellType, configureCell, didSelectRow
     * and selectedRows is an index into this list. It starts empty at the end of setupLayout.
     */
    public List<BaseCalculationModel> calculations;
    /**
     * Positions in calculations whose rows are ticked. They are kept apart from the cells because
     * cells are reused while scrolling; configureCell restores each row's tick from this set.
     */
    public HashSet<Integer> selectedRows = new HashSet<>();
    /**
     * didSelectRow, configureCell and setEditMode read this to choose between ticking rows and
     * opening details. setEditMode writes it together with editMode.
     */
    public boolean editing;
    public boolean editMode;
    /**
     * Ticked-row counter shown in resultCountLabel. didSelectRow moves it by one, and
     * setSelectedCount compares it with calculations.size() to set the select-all state.
     */
    public int selectedCount;

    /**
     * Pairs a category with a count, with one instance per drop-down entry. As an inner class,
     * each instance is tied to this page. count starts at 0 in setupLayout, and onResume hands
     * each item to its own count handler.
     */
    public class SavedCalculationItem {
        public long count;
        public CalcCategory calculator;
    }

    @Override
    public void setupLayout() {
        // Builds the manage button, the filter items, the footer, the drop-down with its overlay
        // and the table, then anchors them in focusSink.
        super.setupLayout();
        this.navigationBar.setTitle("保存的计算结果");
        this.applyThemeStyleToView(this.focusSink, "pages.savedCalculation.view");

        this.manageButton = new TKBarButtonItem(this);
        this.manageButton.setFont(DpValue.ofDp(16));
        this.manageButton.addActionHandler(this, new EvvaTraManageClickListener(SavedCalculationPage.this), ControlEvent.TouchUpInside);
        this.applyThemeStyleToView(this.manageButton, "pages.savedCalculation.manageButton");
        this.navigationBar.addRightBarButtonItem(this.manageButton);
        // The Normal title shows outside edit mode and the Selected title inside it, because
        // setEditMode sets the button's selected state. Each put is followed by updateLayout so
        // the new title is laid out.
        this.manageButton.titles.put(ControlState.Normal.getValue(), "管理");
        this.manageButton.updateLayout();
        this.manageButton.titles.put(ControlState.Selected.getValue(), "取消");
        this.manageButton.updateLayout();
        this.manageButton.setEnabled(false);

        // One item per category. ALL comes first so that drop-down index 0, selected further down,
        // maps to the unfiltered list.
        SavedCalculationPage.SavedCalculationItem all = new SavedCalculationPage.SavedCalculationItem();
        all.count = 0;
        all.calculator = CalcCategory.ALL;

        SavedCalculationPage.SavedCalculationItem irr = new SavedCalculationPage.SavedCalculationItem();
        irr.count = 0;
        irr.calculator = CalcCategory.IRR;

        SavedCalculationPage.SavedCalculationItem xirr = new SavedCalculationPage.SavedCalculationItem();
        xirr.count = 0;
        xirr.calculator = CalcCategory.XIRR;

        SavedCalculationPage.SavedCalculationItem npv = new SavedCalculationPage.SavedCalculationItem();
        npv.count = 0;
        npv.calculator = CalcCategory.NPV;

        SavedCalculationPage.SavedCalculationItem tvm = new SavedCalculationPage.SavedCalculationItem();
        tvm.count = 0;
        tvm.calculator = CalcCategory.TVM;

        SavedCalculationPage.SavedCalculationItem loan = new SavedCalculationPage.SavedCalculationItem();
        loan.count = 0;
        loan.calculator = CalcCategory.Loan;

        SavedCalculationPage.SavedCalculationItem housing = new SavedCalculationPage.SavedCalculationItem();
        housing.count = 0;
        housing.calculator = CalcCategory.Housing;

        SavedCalculationPage.SavedCalculationItem interestExchange = new SavedCalculationPage.SavedCalculationItem();
        interestExchange.count = 0;
        interestExchange.calculator = CalcCategory.InterestExchange;

        SavedCalculationPage.SavedCalculationItem compoundInterest = new SavedCalculationPage.SavedCalculationItem();
        compoundInterest.count = 0;
        compoundInterest.calculator = CalcCategory.CompoundInterest;

        SavedCalculationPage.SavedCalculationItem insurance = new SavedCalculationPage.SavedCalculationItem();
        insurance.count = 0;
        insurance.calculator = CalcCategory.Insurance;

        SavedCalculationPage.SavedCalculationItem leasing = new SavedCalculationPage.SavedCalculationItem();
        leasing.count = 0;
        leasing.calculator = CalcCategory.Leasing;

        SavedCalculationPage.SavedCalculationItem dream = new SavedCalculationPage.SavedCalculationItem();
        dream.count = 0;
        dream.calculator = CalcCategory.DreamFund;

        SavedCalculationPage.SavedCalculationItem saving = new SavedCalculationPage.SavedCalculationItem();
        saving.count = 0;
        saving.calculator = CalcCategory.SavingPlan;

        // Thirteen entries. onResume sends one count request for each, and onHeaderRefresh
        // multiplies this size by 999 to get its limit.
        this.calculatorFilters = Arrays.asList(
                all,
                irr,
                xirr,
                npv,
                tvm,
                loan,
                housing,
                interestExchange,
                compoundInterest,
                insurance,
                leasing,
                dream,
                saving
        );

        this.tableView = new TKTableView(this);

        // Footer row: a tick box, a label, the count, a suffix label and the delete button at the
        // right edge. Each local is also stored in a field where later methods need it.
        TKView footerView = new TKView(this);
        TKButton checkAllButton = (this.selectAllButton = new TKButton(this));
        TKLabel selectAllLabel = new TKLabel(this);
        TKLabel countLabel = (this.resultCountLabel = new TKLabel(this));
        TKLabel resultLabel = new TKLabel(this);
        TKButton removeButton = (this.deleteButton = new TKButton(this));

        footerView.addView(checkAllButton);
        footerView.addView(selectAllLabel);
        footerView.addView(countLabel);
        footerView.addView(resultLabel);
        footerView.addView(removeButton);

        this.applyThemeStyleToView(footerView, "pages.savedCalculation.footerView");
        // The shared constraintSet is cloned from the footer, edited and applied back to the
        // footer. Only then is it cloned again from focusSink; without the fresh clone, the
        // footer's constraints would carry over.
        this.constraintSet.clone(footerView);

        // With Normal and Selected images, setSelectedCount can show the select-all state through
        // setSelected alone.
        checkAllButton.setImageForState(R.drawable.setting_unchecked, ControlState.Normal);
        checkAllButton.setImageForState(R.drawable.setting_checked, ControlState.Selected);
        checkAllButton.addActionHandler(this, new SelectAllClickListener(SavedCalculationPage.this), ControlEvent.TouchUpInside);

        this.constraintSet.alignLeft(checkAllButton.getId(), footerView.getId(), 16);
        this.constraintSet.centerVertically(checkAllButton.getId(), 0);
        this.constraintSet.setWidth(checkAllButton.getId(), 22, false);
        this.constraintSet.setHeight(checkAllButton.getId(), 22, false);

        selectAllLabel.setText("全选");
        selectAllLabel.setFont(DpValue.ofDp(17));
        this.applyThemeStyleToView(selectAllLabel, "pages.savedCalculation.selectAllLabel");

        this.constraintSet.placeRightOf(selectAllLabel.getId(), checkAllButton.getId(), 10);
        this.constraintSet.centerVertically(selectAllLabel.getId(), 0);

        // Starts at 0; setSelectedCount replaces the text with the ticked count.
        countLabel.setText("0");
        countLabel.setFont(DpValue.ofDp(12));
        countLabel.setTextColor(this.getResources().getColor(R.color.colorRed));

        this.constraintSet.placeRightOf(countLabel.getId(), selectAllLabel.getId(), 10);
        this.constraintSet.centerVertically(countLabel.getId(), 0);

        resultLabel.setText("条结果");
        resultLabel.setFont(DpValue.ofDp(12));
        this.applyThemeStyleToView(resultLabel, "pages.savedCalculation.resultLabel");

        this.constraintSet.placeRightOf(resultLabel.getId(), countLabel.getId(), 4);
        this.constraintSet.centerVertically(resultLabel.getId(), 0);

        removeButton.titles.put(ControlState.Normal.getValue(), "删除");
        removeButton.updateLayout();
        removeButton.setTitleColorForState(-1, ControlState.Normal);
        removeButton.setBackgroundColor(this.getResources().getColor(R.color.colorRed));
        removeButton.setFont(DpValue.ofDp(17));
        removeButton.addActionHandler(SavedCalculationPage.this, new EvvaTraDeleteClickListener(SavedCalculationPage.this), ControlEvent.TouchUpInside);
        this.applyThemeStyleToView(removeButton, "pages.savedCalculation.deleteButton");

        // Top and bottom are both pinned to the footer and the height is 0, so the delete button
        // spans the footer's full height at a fixed width of 88.
        this.constraintSet.alignTop(removeButton.getId(), footerView.getId(), 0, false);
        this.constraintSet.alignBottom(removeButton.getId(), footerView.getId(), 0, false);
        this.constraintSet.alignRight(removeButton.getId(), footerView.getId(), 0);
        this.constraintSet.setHeight(removeButton.getId(), 0, false);
        this.constraintSet.setWidth(removeButton.getId(), 88, false);

        this.constraintSet.applyTo(footerView);
        this.footerView = footerView;

        // The drop-down starts on index 0, the ALL filter, so the first list request covers every
        // category.
        this.calculatorDropDown = new TKDropDown(this);
        this.calculatorDropDown.setDropDownHeight(360);
        this.calculatorDropDown.setDelegate(this);
        this.calculatorDropDown.setSelectedIndex(0);
        this.calculatorDropDown.setExpandImage(R.drawable.candidate_up);
        this.calculatorDropDown.setCollapseImage(R.drawable.candidate_down);

        // Full-screen control that lies under the drop-down; a tap on it goes to
        // EvvaTraHideListener. It is set to GONE at the end of setupLayout.
        this.dropDownOverlay = new TKControl(this);
        this.calculatorDropDown.getLayer().setCornerRadius(6);
        // The drop-down is wrapped in a shadow container, and the container, not the drop-down, is
        // what gets added and constrained.
        TKShadowView dropDownContainer = new TKShadowView(this, this.calculatorDropDown);
        dropDownContainer.setShadowColor(0xFF000000);
        dropDownContainer.setShadowOpacity(0.2f);
        dropDownContainer.setShadowRadius(6);

        // Add order sets stacking, and later views draw on top. The overlay therefore covers the
        // table and footer, while the drop-down container stays above the overlay.
        this.focusSink.addView(this.tableView);
        this.focusSink.addView(this.footerView);
        this.focusSink.addView(this.dropDownOverlay);
        this.focusSink.addView(dropDownContainer);

        this.constraintSet.clone(this.focusSink);
        this.constraintSet.setWidth(dropDownContainer.getId(), 0, false);
        // The drop-down sits 14 from the top with 6 on each side; the table below starts at 55.
        this.constraintSet.alignTop(dropDownContainer.getId(), 0, 14, false);
        this.constraintSet.alignLeft(dropDownContainer.getId(), 0, 6);
        this.constraintSet.alignRight(dropDownContainer.getId(), 0, 6);

        this.dropDownOverlay.addActionHandler(this, new EvvaTraHideListener(SavedCalculationPage.this), ControlEvent.TouchUpInside);
        this.constraintSet.setWidth(this.dropDownOverlay.getId(), 0, false);
        this.constraintSet.setHeight(this.dropDownOverlay.getId(), 0, false);
        // Width and height of 0 with all edges aligned make the overlay fill focusSink.
        this.constraintSet.alignEdges(this.dropDownOverlay.getId(), 0);

        this.tableView.setDelegate(this);
        this.tableView.setDataSource(this);
        this.tableView.setStyle(TKTableView.TableViewStyle.Plain);
        this.tableView.setRefreshDelegate(this);
        this.tableView.setEmptyDataImage(R.drawable.empty_view_calc);
        // The empty image and pull-to-refresh are turned on here. onHeaderRefresh is the
        // refresh-delegate callback that loads the list.
        this.tableView.setNeedEmptyData(true);
        this.tableView.setNeedHeaderRefresh(true);
        this.tableView.setPadding(0, DensityUtil.dp2px(10), 0, 0);
        this.tableView.setSeparatorInset(new DpRect(0, 48, 0, 0));

        this.applyThemeStyleToView(this.tableView, "pages.savedCalculation.tableView");

        this.constraintSet.setWidth(this.tableView.getId(), 0, false);
        this.constraintSet.setHeight(this.tableView.getId(), 0, false);
        this.constraintSet.alignTop(this.tableView.getId(), 0, 55, false);
        this.constraintSet.alignLeft(this.tableView.getId(), 0, 0);
        this.constraintSet.alignRight(this.tableView.getId(), 0, 0);

        // The table's bottom is tied to the footer's top, so when setEditMode moves the footer up,
        // the table shrinks with it.
        this.constraintSet.placeAbove(this.tableView.getId(), this.footerView.getId(), 0, false);
        this.constraintSet.setWidth(this.footerView.getId(), 0, false);
        // The footer is 49 high and placed below focusSink, so it starts off screen until
        // setEditMode brings it up.
        this.constraintSet.setHeight(this.footerView.getId(), 49, false);
        this.constraintSet.alignLeft(this.footerView.getId(), 0, 0);
        this.constraintSet.alignRight(this.footerView.getId(), 0, 0);
        this.constraintSet.placeBelow(this.footerView.getId(), 0, 0);

        this.constraintSet.applyTo(this.focusSink);
        this.dropDownOverlay.setVisibility(View.GONE);
        // Starts empty, so numberOfRows returns 0 until the list is filled.
        this.calculations = new ArrayList<>();
    }

    public void setEditMode(boolean editMode, boolean animated) {
        this.editMode = editMode;
        this.editing = editMode;
        // The selected state switches the manage button to its second title.
        this.manageButton.setSelected(editMode);

        // Entering and leaving edit mode both clear the selection. NO_SELECTION empties
        // selectedRows, unticks the visible cells, disables delete and resets the count label.
        this.setSelectedCount(NO_SELECTION);
        // beginDelayedTransition must come before the constraint changes. It records the current
        // bounds and animates the footer and table to the ones applied next. The table's children
        // are excluded because each visible cell animates its own expansion below.
        if (animated) {
            ChangeBounds boundsTransition = new ChangeBounds();
            boundsTransition.setDuration(200);
            boundsTransition.excludeChildren(TKTableView.class, true);
            TransitionManager.beginDelayedTransition(this.focusSink, boundsTransition);
        }

        this.constraintSet.clone(this.focusSink);

        // While editing the footer sits at the bottom, otherwise it is moved just below the screen
        if (this.editing) {
            this.constraintSet.clear(this.footerView.getId(), 3);
            this.constraintSet.alignBottom(this.footerView.getId(), 0, 0, false);
        } else {
            this.constraintSet.clear(this.footerView.getId(), 4);
            this.constraintSet.placeBelow(this.footerView.getId(), 0, 0);
        }

        this.constraintSet.applyTo(this.focusSink);

        // Only visible cells are expanded here with animation. Rows that scroll in later get the
        // same state without animation in configureCell.
        for (TableCellViewHolder cell : this.tableView.getVisibleCells()) {
            ((CalculationCell) cell).setExpanded(this.editing, true);
        }
    }

    public void setSelectedCount(int count) {
        // With 5 calculations: a count of 0 disables delete and clears every tick. A count of 5
        // enables delete and ticks every row and the select-all box. A count of 3 enables delete
        // and unticks only the select-all box, leaving selectedRows unchanged.
        this.selectedCount = count;
        this.resultCountLabel.setText(String.valueOf(count));
        if (count == NO_SELECTION) {
            this.deleteButton.setEnabled(false);
            this.selectAllButton.setSelected(false);
            this.selectAllRows(false);
        } else if (count == this.calculations.size()) {
            this.deleteButton.setEnabled(true);
            this.selectAllButton.setSelected(true);
            this.selectAllRows(true);
        } else {
            this.deleteButton.setEnabled(true);
            this.selectAllButton.setSelected(false);
        }
    }

    @Override
    public int numberOfSections(TKTableView table) {
        // All rows live in one section, so indexPath.length alone serves as the row position in
        // the other callbacks.
        return 1;
    }

    @Override
    public int numberOfRows(TKTableView table, int section) {
        return this.calculations.size();
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView view, int rowViewType) {
        // Works in two steps. The view-type code from cellType is first turned into a model
        // carrying a category and a mode, and that model then picks the cell class. For example,
        // code 120 sets Housing with HousingProvidentFund, which the second switch maps to
        // HousingProvidentFundCell.
        CalculationCell cell = null;
        BaseCalculationModel info = new BaseCalculationModel();
        switch (rowViewType) {
            case 90: {
                info.setCalculator(CalcCategory.XIRR);
                break;
            }
            case 140: {
                info.setCalculator(CalcCategory.InterestExchange);
                break;
            }
            case 130: {
                info.setCalculator(CalcCategory.CompoundInterest);
                break;
            }
            case 120: {
                info.setCalculator(CalcCategory.Housing);
                info.setCalculatorMode(CalcMode.HousingProvidentFund);
                break;
            }
            case 110: {
                info.setCalculator(CalcCategory.Housing);
                info.setCalculatorMode(CalcMode.HousingCombined);
                break;
            }
            case 100: {
                info.setCalculator(CalcCategory.Housing);
                info.setCalculatorMode(CalcMode.HousingBusiness);
                break;
            }
            case 81: {
                info.setCalculator(CalcCategory.Loan);
                info.setCalculatorMode(CalcMode.LoanNormal);
                break;
            }
            case 80: {
                info.setCalculator(CalcCategory.Loan);
                info.setCalculatorMode(CalcMode.LoanSimple);
                break;
            }
            case 71: {
                info.setCalculator(CalcCategory.NPV);
                info.setCalculatorMode(CalcMode.NPVNormal);
                break;
            }
            case 70: {
                info.setCalculator(CalcCategory.NPV);
                info.setCalculatorMode(CalcMode.NPVSimple);
                break;
            }
            case 60: {
                info.setCalculator(CalcCategory.SavingPlan);
                break;
            }
            case 50: {
                info.setCalculator(CalcCategory.DreamFund);
                break;
            }
            case 40: {
                info.setCalculator(CalcCategory.Leasing);
                break;
            }
            case 30: {
                info.setCalculator(CalcCategory.Insurance);
                break;
            }
            case 150: {
                info.setCalculator(CalcCategory.TVM);
                break;
            }
            case 10: {
                info.setCalculator(CalcCategory.IRR);
                info.setCalculatorMode(CalcMode.IRRSimple);
                break;
            }
            case 11: {
                info.setCalculator(CalcCategory.IRR);
                info.setCalculatorMode(CalcMode.IRRNormal);
                break;
            }
            // Unknown codes return a bare holder that is not a CalculationCell and has no
            // cellListener. The casts in configureCell, didSelectRow, setEditMode and selectAllRows
            // expect a CalculationCell for every row.
            default: {
                return new TableCellViewHolder(SavedCalculationPage.this);
            }
        }

        // Categories with several layouts compare getCalculatorMode with equals. The others never
        // read the mode, and their codes never set one.
        switch (info.getCalculator()) {
            case IRR: {
                if (info.getCalculatorMode().equals(CalcMode.IRRNormal)) {
                    cell = new IRRNormalCell(SavedCalculationPage.this);
                } else if (info.getCalculatorMode().equals(CalcMode.IRRSimple)) {
                    cell = new IRRSimpleCell(SavedCalculationPage.this);
                }
                break;
            }
            case Insurance: {
                cell = new InsuranceCalculationView(SavedCalculationPage.this);
                break;
            }
            case DreamFund: {
                cell = new DreamFundCell(SavedCalculationPage.this);
                break;
            }
            case NPV: {
                if (info.getCalculatorMode().equals(CalcMode.NPVNormal)) {
                    cell = new NPVNormalView(SavedCalculationPage.this);
                } else if (info.getCalculatorMode().equals(CalcMode.NPVSimple)) {
                    cell = new NPVSimpleView(SavedCalculationPage.this);
                }
                break;
            }
            case Loan: {
                if (info.getCalculatorMode().equals(CalcMode.LoanNormal)) {
                    cell = new NormalLoanView(SavedCalculationPage.this);
                } else if (info.getCalculatorMode().equals(CalcMode.LoanSimple)) {
                    cell = new LoanView(SavedCalculationPage.this);
                }
                break;
            }
            case SavingPlan: {
                cell = new SavingPlanView(SavedCalculationPage.this);
                break;
            }
            case Leasing: {
                cell = new LeasingView(SavedCalculationPage.this);
                break;
            }
            case XIRR: {
                cell = new XirrResultView(SavedCalculationPage.this);
                break;
            }
            case Housing: {
                if (info.getCalculatorMode().equals(CalcMode.HousingBusiness)) {
                    cell = new HousingBusinessCell(SavedCalculationPage.this);
                } else if (info.getCalculatorMode().equals(CalcMode.HousingCombined)) {
                    cell = new HousingCombinedCell(SavedCalculationPage.this);
                } else if (info.getCalculatorMode().equals(CalcMode.HousingProvidentFund)) {
                    cell = new HousingProvidentFundCell(SavedCalculationPage.this);
                }
                break;
            }
            case CompoundInterest: {
                cell = new CompoundInterestCell(SavedCalculationPage.this);
                break;
            }
            case InterestExchange: {
                cell = new InterestExchangeView(SavedCalculationPage.this);
                break;
            }
            case TVM: {
                cell = new TVMView(SavedCalculationPage.this);
                break;
            }
            default: {
                break;
            }
        }

        // Every cell reports back to this page, so this is set once when the cell is created
        // rather than in configureCell.
        cell.listener = SavedCalculationPage.this;
        return cell;
    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        // The row position is taken from indexPath.length, in line with the single section.
        CalculationCell savedCalculation = (CalculationCell) cell;
        if (this.editing) {
            // The cell's own flag decides which way the toggle goes. For example, with 4 rows and
            // rows 0 and 1 ticked, tapping row 2 adds 2 to selectedRows and calls
            // setSelectedCount(3). Tapping row 3 next gives 4, which equals calculations.size(),
            // so every row is ticked.
            if (savedCalculation.itemSelected) {
                savedCalculation.setItemSelected(false);
                this.selectedRows.remove(indexPath.length);
                this.setSelectedCount(this.selectedCount - 1);
            } else {
                savedCalculation.setItemSelected(true);
                this.selectedRows.add(indexPath.length);
                this.setSelectedCount(this.selectedCount + 1);
            }
        } else {
            // Outside edit mode, the model is put in a Bundle under "calculation" and
            // CalculationDetailPage is started for a result. On return, onResume runs again and
            // asks for the counts anew.
            BaseCalculationModel model = this.calculations.get(indexPath.length);
            Bundle bundle = new Bundle();
            bundle.putSerializable("calculation", model);
            SavedCalculationPage.this.launchActivityForResult(CalculationDetailPage.class, bundle);
        }
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder calculation, IntRange indexPath) {
        // Rebinds a reused cell fully, setting its model, its expansion without animation and its
        // tick from selectedRows, so a recycled cell does not keep another row's state.
        BaseCalculationModel model = this.calculations.get(indexPath.length);
        CalculationCell savedCalculation = (CalculationCell) calculation;
        savedCalculation.setModel(model);
        savedCalculation.setExpanded(this.editing, false);
        savedCalculation.setItemSelected(this.selectedRows.contains(indexPath.length));
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        // Returns the view-type code that createCell switches on, so both switches must list the
        // same codes. For example, a Loan model in LoanNormal mode gives 81, and createCell turns
        // 81 into NormalLoanView.
        BaseCalculationModel model = this.calculations.get(indexPath.length);
        switch (model.getCalculator()) {
            case IRR:
                if (model.getCalculatorMode() == CalcMode.IRRSimple) {
                    return 10;
                } else if (model.getCalculatorMode() == CalcMode.IRRNormal) {
                    return 11;
                }
            case NPV:
                if (model.getCalculatorMode() == CalcMode.NPVSimple) {
                    return 70;
                } else if (model.getCalculatorMode() == CalcMode.NPVNormal) {
                    return 71;
                }
                break;
            case InterestExchange:
                return 140;
            // Leasing breaks out of the switch and reaches the final return of 40, the code that
            // createCell maps to LeasingView.
            case Leasing:
                break;
            case Insurance:
                return 30;
            case DreamFund:
                return 50;
            case SavingPlan:
                return 60;
            case Loan:
                if (model.getCalculatorMode() == CalcMode.LoanSimple) {
                    return 80;
                } else if (model.getCalculatorMode() == CalcMode.LoanNormal) {
                    return 81;
                }
            case XIRR:
                return 90;
            case Housing:
                if (model.getCalculatorMode() == CalcMode.HousingBusiness) {
                    return 100;
                } else if (model.getCalculatorMode() == CalcMode.HousingCombined) {
                    return 110;
                } else if (model.getCalculatorMode() == CalcMode.HousingProvidentFund) {
                    return 120;
                }
            case CompoundInterest:
                return 130;
            case TVM:
                return 150;
            // Unlisted categories give 0, which reaches createCell's default holder.
            default:
                return 0;
        }
        return 40;
    }

    /**
     * The header and footer views and their heights all come from the shared
     * TableCellDelegateDefaults.
     */
    @Override
    public int heightForFooter(TKTableView tableView, int section) { return TableCellDelegateDefaults.heightForRow(this, tableView, section); }

    /**
     * Rows take their content height through the wrap-content default.
     */
    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) { return TableCellDelegateDefaults.wrapContentHeightForRow(this, tableView, indexPath); }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {return TableCellDelegateDefaults.footerViewForSection(this, tableView, section);}

    @Override
    public int heightForHeader(TKTableView tableView, int section) { return TableCellDelegateDefaults.heightForHeader(this, tableView, section); }

    @Override
    public View viewForHeader(TKTableView tableView, int section) { return TableCellDelegateDefaults.headerViewForSection(this, tableView, section);}

    /**
     * A footer refresh is passed to TableHeaderDefaults.beginRefresh and loads no further page
     * here.
     */
    @Override
    public void onFooterRefresh(TKTableView tableView) { TableHeaderDefaults.beginRefresh(this, tableView); }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, including from the detail page. The table is scrolled
        // back to the top and each filter's count is requested again.
        this.tableView.refreshToTop();
        // One request per filter, thirteen in all, each with its own CalcCountResultHandler
        // holding that filter item. These requests get no error handler.
        for (int i = 0; i < this.calculatorFilters.size(); ++i) {
            SavedCalculationPage.SavedCalculationItem filter = this.calculatorFilters.get(i);
            CalculationCountReq request = new CalculationCountReq();
            request.setCalculator(filter.calculator);
            new CalculationApi().get("/calculation/count",
                    false,
                    request,
                    CalculationCountRes.class,
                    null,
                    new CalcCountResultHandler(filter),
                    null
            );
        }
    }

    @Override
    public void onHeaderRefresh(TKTableView tableView) {
        // The drop-down index selects the filter, and the handler receives both the item and the
        // index.
        int index = this.calculatorDropDown.getSelectedIndex();
        SavedCalculationPage.SavedCalculationItem item = this.calculatorFilters.get(index);

        CalculationListReq req = new CalculationListReq();
        req.setPage(0);
        // Always asks for page 0 with a limit of 13 × 999 = 12987, so one request covers up to
        // that many results for the chosen category.
        req.setLimit(this.calculatorFilters.size() * 999);
        req.setCalculator(item.calculator);

        new CalculationApi().get("/calculation/list",
                false,
                req,
                CalculationListRes.class,
                null,
                new CalcListResultHandler(this, item, index),
                new EvvaTraErrorHandler(this)
        );
    }

    /**
     * Rows that are not visible get their tick later from selectedRows in configureCell, so only
     * visible cells are updated directly here.
     */
    public final void selectAllRows(boolean select) {
        // Clearing first means select=false leaves an empty set. For example, 4 calculations with
        // select=true give {0, 1, 2, 3}. selectedCount is not changed here; setSelectedCount sets
        // it before calling this method.
        this.selectedRows.clear();
        if (select) {
            for (int i = 0; i < this.calculations.size(); ++i) {
                this.selectedRows.add(i);
            }
        }

        for (TableCellViewHolder cell : this.tableView.getVisibleCells()) {
            ((CalculationCell) cell).setItemSelected(select);
        }
    }

}
