/*
 * Shows a one-section list of the precision options from PrecisionManager and lets the user mark
 * one, with confirm and cancel buttons in the navigation bar. selectedPrecision starts as the
 * manager's current precision; tapping a row replaces it and reloads the table. As each row is
 * displayed, willDisplayCell fills it from the precision at that row's index and shows its image
 * only when that precision equals selectedPrecision. The buttons pass their taps to listener
 * objects constructed with this page, which also exposes the public selectedPrecision field.
 */
package com.gardevex.whalecost.pages.PrecisionUpdate;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.screen.BaseActivity;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpPoint;
import layout.constraint.DpRect;
import layout.constraint.DpValue;
import app.ui.precision.PrecisionCancelListener;
import app.ui.precision.PrecisionConfirmListener;
import app.ui.precision.cell.PrecisionCellView;

import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.managers.precision.PrecisionManager;

public class PrecisionUpdatePage extends BaseActivity implements TKTableView.TableViewDataSource, TKTableView.TableViewDelegate {
    // PROPERTIES

    public PrecisionManager.Precision selectedPrecision;

    @Override
    public void setupLayout() {
        super.setupLayout();

        // The left and right buttons are added with the same options, giving them matching 8 and
        // 44 by 44 settings.
        navigationBar.setTitle("计算结果精度");

        hideBackButton();

        TKBarButtonItem confirmItem = new TKBarButtonItem(this);
        confirmItem.titles.put(ControlState.Normal.getValue(), "完成");
        confirmItem.updateTitle();
        confirmItem.setFont(DpValue.ofPx(16));
        confirmItem.setTitleColorForState(Color.parseColor("#4080F2"), ControlState.Normal);
        confirmItem.addActionHandler(this, new PrecisionConfirmListener(this), ControlEvent.TouchUpInside);

        applyThemeStyleToView(confirmItem, "pages.precisionUpdate.confirmButton");

        navigationBar.addRightBarButtonItemWithOptions(confirmItem, 8, new DpPoint(44.0F, 44.0F));

        TKBarButtonItem cancelItem = new TKBarButtonItem(this);
        cancelItem.titles.put(ControlState.Normal.getValue(), "取消");
        cancelItem.updateTitle();
        cancelItem.setFont(DpValue.ofPx(16));
        cancelItem.addActionHandler(this, new PrecisionCancelListener(this), ControlEvent.TouchUpInside);

        applyThemeStyleToView(cancelItem, "pages.precisionUpdate.cancelButton");

        navigationBar.addLeftBarButtonItemWithOptions(cancelItem, 8, new DpPoint(44.0F, 44.0F));
        
        TKTableView tableView = new TKTableView(this);
        tableView.setSeparatorInset(new DpRect(0, 16, 0, 0));
        tableView.setDelegate(this);
        tableView.setDataSource(this);
        this.focusSink.addView(tableView);

        applyThemeStyleToView(tableView, "pages.precisionUpdate.tableView");

        // Cloning after addView lets the constraints include the table; pinning all edges with 0
        // makes it fill focusSink.
        this.constraintSet.clone(this.focusSink);
        this.constraintSet.pinEdges(tableView.getId(), 0);
        this.constraintSet.applyTo(this.focusSink);

        // willDisplayCell compares every row against this value, so it must be set before any row
        // is displayed.
        this.selectedPrecision = PrecisionManager.sharedManager().getCurrentPrecision();
    }

    @Override
    public void willDisplayCell(TKTableView tableView, TableCellViewHolder cellView, IntRange indexPath) {
        // This cast relies on createCell always returning a PrecisionCellView.
        PrecisionCellView cell = (PrecisionCellView)cellView;

        applyThemeStyleToView(cell, "pages.precisionUpdate.cell");

        // The length field of indexPath is used as the row index, so row 2 shows the third
        // precision; numberOfRows returns the length of the same array, which keeps the index in
        // range.
        PrecisionManager.Precision precision = PrecisionManager.sharedManager().getPrecisions()[indexPath.length];

        cell.precision = precision;
        cell.digitsLabel.setText(precision.getName());
        cell.sampleLabel.setText(precision.getSample());

        // Precisions are compared with isEqual rather than by reference, so a matching precision
        // is marked even when it is a different object.
        Boolean selected = this.selectedPrecision.isEqual(cell.precision);

        // GONE removes the image from the layout on unselected rows instead of just hiding it.
        cell.image.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cellView, IntRange indexPath) {
        // The precision was stored on the cell in willDisplayCell, so the tapped cell already
        // holds the precision its row shows.
        this.selectedPrecision = ((PrecisionCellView)cellView).precision;

        // Reloading redraws the rows, so willDisplayCell can move the image to the newly selected
        // row.
        tableView.reloadData();
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        return 1;
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        // One row per precision returned by the manager.
        return PrecisionManager.sharedManager().getPrecisions().length;
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        return 55;
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int section) {
        // Every cell is a PrecisionCellView, which the casts in willDisplayCell and didSelectRow
        // depend on.
        return new PrecisionCellView(this);
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.headerViewForSection(this, tableView, section);
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, section);
    }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, section);
    }

    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        // There is only one section, so the footer is always 10; any other section would get 0.
        return section == 0 ? 10 : 0;
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        // All rows share cell type 0, matching the single cell class created above.
        return 0;
    }
}
