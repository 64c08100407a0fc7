/*
 * Lists the definition entries for one calculation parameter in a table inside a notification
 * panel, with a loading view covering the same area. The view is both delegate and data source of
 * its table. Rows come from the contents list, and each row is a DefinitionNotificationViewCell
 * filled in by configureCell. Sections, header, footer and row heights are answered by the shared
 * default helpers, and setParameter takes the panel title from the parameter's name.
 */
package com.gardevex.whalecost.components.biz.Calculation.ResultView.Components;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.common.CalcFormula;
import app.calculation.definition.DefinitionNotificationViewCell;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import app.table.drag.TableCountDefaults;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.core.LoadingView.TKLoadingView;
import com.gardevex.whalecost.components.core.NotificationView.TKNotificationView;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.http.models.Calculator.CalculatorParameterDefinition.CalculatorParameterDefinitionRes;

import java.util.ArrayList;
import java.util.List;

public class DefinitionNotificationView extends TKNotificationView implements TKTableView.TableViewDelegate, TKTableView.TableViewDataSource {
    
    public CalcFormula parameter;
    public TKTableView tableView;
    /**
     * Starts empty, so the table has no rows until entries are put here; numberOfRows reads this
     * list's size directly.
     */
    public List<CalculatorParameterDefinitionRes.Data.Content> contents = new ArrayList<>();
    public TKLoadingView loadingView;

    public DefinitionNotificationView(Context context) {
        super(context);
        applyThemeStyleToView(this, "components.biz.calculation.resultView.components.definitionNotificationView");

        this.tableView = new TKTableView(getContext());
        this.loadingView = new TKLoadingView(getContext());
        // The loading animation starts as soon as the view is built.
        loadingView.animation.start();

        // The loading view is added after the table, so it is drawn over it while both fill the
        // divider.
        divider.addView(this.tableView);
        divider.addView(loadingView);

        //layout
        constraintSet.clone(divider);
        constraintSet.fillParent(loadingView.getId(), 0);
        this.tableView.setSeparatorStyle(TKTableView.SeparatorStyle.None);
        this.tableView.setDelegate(this);
        this.tableView.setDataSource(this);
        applyThemeStyleToView(this.tableView, "components.biz.calculation.resultView.components.definitionNotificationView.tableView");
        constraintSet.fillParent(this.tableView.getId(), 0);

        // Both fill-parent constraints and the table setup are in place before this single apply
        // to the divider.
        constraintSet.applyTo(divider);
    }



    public CalcFormula getParameter() {
        return parameter;
    }

    /**
     * The parameter must not be null, because its name is read at once for the title.
     */
    public void setParameter(CalcFormula parameter) {
        this.parameter = parameter;
        setTitle(parameter.getName());
    }

    @Override
    public int numberOfSections(TKTableView tkTableView) {
        return TableCountDefaults.numberOfSections(this, tkTableView);
    }

    @Override
    public int numberOfRows(TKTableView tkTableView, int section) {
        return this.contents.size();
    }


    @Override
    public void configureCell(TKTableView tkTableView, TableCellViewHolder cell, IntRange intRange) {
        // The cast depends on createCell always returning a DefinitionNotificationViewCell.
        DefinitionNotificationViewCell viewCell = (DefinitionNotificationViewCell) cell;

        CalculatorParameterDefinitionRes.Data.Content content = this.contents.get(intRange.length);
        viewCell.titleLabel2.setText(content.getTitle());
        // The title and detail labels are each hidden when their text is empty, so an entry with
        // only a detail shows just the detail line.
        viewCell.titleLabel2.setHidden(FormatUtils.isEmpty(content.getTitle()));

        viewCell.detailLabel2.setText(content.getDetail());
        viewCell.detailLabel2.setHidden(FormatUtils.isEmpty(content.getDetail()));

        // Without an image, the icon is set to GONE so it takes no space in the row.
        if (content.getImage() == null) {
            viewCell.icon.setVisibility(View.GONE);
        } else {
            viewCell.icon.setVisibility(View.VISIBLE);
            viewCell.constraints.clone(viewCell.rootView);
            // Casting to float before the division keeps the ratio fractional. The icon height is
            // the aspect ratio scaled to 260, so a 600 wide by 300 high image gives 300 / 600 *
            // 260 = 130.
            float height = (float) content.getImage().getOriginHeight() / content.getImage().getOriginWidth() * 260.0f;
            viewCell.constraints.setWidth(viewCell.icon.getId(), 0, false);
            viewCell.constraints.setHeight(viewCell.icon.getId(), (int) height, false);
            viewCell.constraints.applyTo(viewCell.rootView);

            // The icon's size is set before the remote image is requested.
            viewCell.icon.setImageWithRemotePath(content.getImage().getUrl());
        }
    }

    @Override
    @NonNull
    public TableCellViewHolder createCell(TKTableView tkTableView, int i) {
        return new DefinitionNotificationViewCell(getContext());
    }

    @Override
    public int cellType(TKTableView tkTableView, IntRange intRange) {
        // Every row uses one cell type, which matches createCell building the same cell class
        // whatever its type argument.
        return 1;
    }

    @Override
    public int heightForRow(TKTableView tkTableView, IntRange intRange) {
        return TableCellDelegateDefaults.wrapContentHeightForRow(this, tkTableView, intRange);
    }

    @Override
    public View viewForHeader(TKTableView tkTableView, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, tkTableView, section);
    }

    @Override
    public void didSelectRow(TKTableView tkTableView, TableCellViewHolder cell, IntRange intRange) {}

    @Override
    public int heightForHeader(TKTableView tkTableView, int section) {
        return TableCellDelegateDefaults.heightForHeader(this, tkTableView, section);
    }

    @Override
    public View viewForFooter(TKTableView tkTableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tkTableView, section);
    }

    @Override
    public int heightForFooter(TKTableView tkTableView, int section) {
        return TableCellDelegateDefaults.heightForRow(this, tkTableView, section);
    }

}
