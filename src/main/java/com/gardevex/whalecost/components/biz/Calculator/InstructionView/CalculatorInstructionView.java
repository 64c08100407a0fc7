/*
 * Shows a calculator's instructions as a titled, scrolling list. setCalculator puts the
 * calculator's name in the header and starts a GET to /calculator/instruction, whose response goes
 * to an InstructionResCallback built with this view. The table reads its rows from the public
 * contents list, which starts empty, so no rows show until something fills contents. This view is
 * both the delegate and the data source of its table, and it hands section, header, footer and
 * row-height questions to the table library's default helpers.
 */
package com.gardevex.whalecost.components.biz.Calculator.InstructionView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.common.CalcCategory;
import app.net.request.api.ApiRequest;
import app.calculator.instruction.InstructionCell;
import app.calculator.instruction.InstructionResCallback;
import layout.constraint.DpValue;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.table.drag.TableCountDefaults;

import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Calculator.CalculatorInstruction.CalculatorInstructionReq;
import com.gardevex.whalecost.http.models.Calculator.CalculatorInstruction.CalculatorInstructionRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 指导说明
 */
public class CalculatorInstructionView extends TKView implements TKTableView.TableViewDelegate, TKTableView.TableViewDataSource{

    /**
     * Set by setCalculator and null until then.
     */
    public CalcCategory calculator;
    public TKLabel titleLabel;
    public TKTableView tableView;
    /**
     * Backing list for the table: numberOfRows returns its size and configureCell reads one entry
     * per row. It starts empty, so the table has no rows before it is filled.
     */
    public List<CalculatorInstructionRes.Data.CalculatorInstructionResContent> contents = new ArrayList<>();

    public CalculatorInstructionView(Context context) {
        this(context, null);
    }

    public CalculatorInstructionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds a 59-high header, a centered title over a 1-high bottom rule, and fills the rest of
     * the height with the table. The same constraintSet is cloned first for the header container
     * and later for this view.
     */
    public CalculatorInstructionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyThemeStyleToView(CalculatorInstructionView.this, "components.biz.calculator.instructionView");
        TKView titleContainerView = new TKView(getContext());
        {
            this.titleLabel = new TKLabel(getContext());
            TKView separatorView = new TKView(getContext());
            ((TKView)(titleContainerView)).addView(this.titleLabel);
            ((TKView)(titleContainerView)).addView(separatorView);
            constraintSet.clone(((TKView)(titleContainerView)));

            ((TKLabel)(titleLabel)).setFont(DpValue.ofPx(18));
            applyThemeStyleToView((titleLabel), "components.biz.calculator.instructionView.titleLabel");
            constraintSet.centerVertically(titleLabel.getId(), 0);
            constraintSet.centerHorizontally(titleLabel.getId(), 0);

            applyThemeStyleToView((separatorView), "components.biz.calculator.instructionView.separatorView");
            constraintSet.connectStart(separatorView.getId(), ((TKView)(titleContainerView)).getId(), 0);
            constraintSet.connectEnd(separatorView.getId(), ((TKView)(titleContainerView)).getId(), 0);
            constraintSet.connectBottom(separatorView.getId(), ((TKView)(titleContainerView)).getId(), 0, false);
            constraintSet.constrainHeight(separatorView.getId(), 1, true);
            constraintSet.constrainWidth(separatorView.getId(), 0, false);
            constraintSet.applyTo(((TKView)(titleContainerView)));
        }

        this.tableView = new TKTableView(getContext());
        // Both children are added before this view's constraints are cloned, so the constraints
        // set below can refer to them.
        addView(titleContainerView);
        addView(tableView);

        constraintSet.clone(CalculatorInstructionView.this);
        {
            constraintSet.connectStart(titleContainerView.getId(), getId(), 0);
            constraintSet.connectEnd(titleContainerView.getId(), getId(), 0);
            constraintSet.connectTop(titleContainerView.getId(), getId(), 0, false);
            constraintSet.constrainWidth(titleContainerView.getId(), 0, false);
            constraintSet.constrainHeight(titleContainerView.getId(), 59, false);

            // The table has no separator lines; each cell supplies its own look.
            tableView.setSeparatorStyle(TKTableView.SeparatorStyle.None);
            tableView.setDelegate(this);
            tableView.setDataSource(this);
            // Adds 20 dp of bottom padding inside the table, converted to pixels.
            tableView.setPadding(0,0,0, com.blankj.utilcode.util.SizeUtils.dp2px(20.0F));
            applyThemeStyleToView(tableView, "components.biz.calculator.instructionView.tableView");
            // The table starts directly under the header and reaches every edge of this view, with
            // its size coming only from these connections.
            constraintSet.connectBelow(tableView.getId(), titleContainerView.getId(), 0);
            constraintSet.connectStart(tableView.getId(), getId(), 0);
            constraintSet.connectEnd(tableView.getId(), getId(), 0);
            constraintSet.connectBottom(tableView.getId(), getId(), 0, false);
            constraintSet.constrainWidth(tableView.getId(), 0, false);
            constraintSet.constrainHeight(tableView.getId(), 0, false);
            constraintSet.applyTo(CalculatorInstructionView.this);
        }
    }

    public CalcCategory getCalculator() {
        return calculator;
    }

    /**
     * The calculator must not be null, because its name is read right away. Each call rewrites the
     * title as the name plus a fixed suffix and sends a new request. It does not clear contents
     * itself.
     */
    public void setCalculator(CalcCategory calculator) {

        this.calculator = calculator;
        titleLabel.setText(calculator.getName() + "计算器说明");

        CalculatorInstructionReq calculatorInstructionReq = new CalculatorInstructionReq();
        calculatorInstructionReq.setCalculator(calculator);

        // The response is parsed as CalculatorInstructionRes and handed to an
        // InstructionResCallback that holds this view.
        ApiRequest api = new ApiRequest();
        api.get(
                "/calculator/instruction",
                false,
                calculatorInstructionReq,
                CalculatorInstructionRes.class,
                null,
                new InstructionResCallback(this),
                null
        );
    }

    @Override
    public int cellType(TKTableView tableView, IntRange section) {
        // Every row uses one view type. createCell therefore always builds an InstructionCell, and
        // configureCell can cast to it without checking.
        return 1;
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int viewType) {
        return new InstructionCell(getContext());
    }

    @Override
    public void willDisplayCell(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {

    }

    /**
     * Fills a reused cell with one entry's title and detail text.
     */
    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        InstructionCell instructionCell = (InstructionCell) cell;
        // The entry is picked by the indexPath's length field. Because numberOfRows returns
        // contents.size(), that value must stay below the list size.
        CalculatorInstructionRes.Data.CalculatorInstructionResContent content = contents.get(indexPath.length);

        instructionCell.setTitleText(content.getTitle());
        String detail = content.getDetail();
        TKLabel label  = instructionCell.descriptionLabel;
        label.setText(detail);
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        // Only the row count below belongs to this view; sections, header and footer views, and
        // all heights come from the library defaults.
        return TableCountDefaults.numberOfSections(this, tableView);
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        return contents.size();
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        return TableCellDelegateDefaults.wrapContentHeightForRow(this, tableView, indexPath);
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, tableView, section);
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForHeader(this, tableView, section);
    }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, section);
    }

    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, section);
    }
}
