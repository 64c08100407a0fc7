/*
 * Base read-only table for calculation parameters, acting as its own TKTableView data source and
 * delegate. Each table callback below forwards to an overridable hook: counts go to
 * getSectionCount and getRowCount, heights to getRowHeight (which defaults through getCellType to
 * 29) and getHeaderHeight, and cell filling goes through configureCell to bindCell and then
 * fillCell. Subclasses hold a typed model, store it in setParamModel and then call reloadData on
 * the table. Every row uses one view type and a plain TableCellViewHolder, headers default to none
 * and footers are never shown.
 */
package com.gardevex.whalecost.components.biz.Calculation.ParamView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;

import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationParamModel;

/**
 * Common parent of the read-only calculation param views: a table, filling this view, of title
 * and detail rows. Each subclass gives the sections, rows and headers and fills the rows from the
 * model passed to setParamModel. Rows are 29 high unless a subclass says otherwise.
 */
public abstract class BaseCalculationParamView extends TKView implements TKTableView.TableViewDataSource, TKTableView.TableViewDelegate {

    /**
     * The table that fills this view; subclasses call reloadData on it after a new model is set.
     */
    public TKTableView tableView;

    /**
     * Chains to the three-argument constructor with no attributes, where all setup happens.
     */
    public BaseCalculationParamView(Context context) {
        this(context, null);
    }

    public BaseCalculationParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the table, lays it out to fill this view, then wires it to this object's callbacks.
     */
    public BaseCalculationParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fills whatever container it is added to; the table scrolls inside it.
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        this.setBackgroundColor(Color.TRANSPARENT);

        // The table is added before the constraints are cloned, so the cloned constraints include
        // its id.
        tableView = new TKTableView(getContext());
        addView(tableView);
        boundsHelper.clone(this);
        boundsHelper.fillParent(tableView.getId(), 0);
        boundsHelper.applyTo(this);
        // Wired last, after layout, so both the delegate and data source roles point at this view.
        tableView.setDelegate(this);
        tableView.setDataSource(this);
    }

    /**
     * Subclasses narrow the return type to their own model class.
     */
    public abstract BaseCalculationParamModel getParamModel();

    /**
     * Subclasses cast to their own model class and reload the table; a model of another class
     * throws ClassCastException there.
     */
    public abstract void setParamModel(BaseCalculationParamModel paramModel);

    public abstract int getSectionCount(TKTableView tableView);

    public abstract int getRowCount(TKTableView tableView, int section);

    /**
     * No header by default, which pairs with the default header height of 0.
     */
    public View getHeaderView(TKTableView tableView, int section) {
        return null;
    }

    public int getHeaderHeight(TKTableView tableView, int section) {
        return getSectionHeaderHeight(tableView, section);
    }

    public int getSectionHeaderHeight(TKTableView tableView, int section) {
        return 0;
    }

    /**
     * The default goes through getCellType; the housing view overrides this method directly to
     * hide rows.
     */
    public int getRowHeight(TKTableView tableView, IntRange range) {
        return getCellType(tableView, range);
    }

    /**
     * The row's height: 0 hides a row its subclass leaves blank.
     */
    public int getCellType(TKTableView tableView, IntRange range) {
        return 29;
    }

    /**
     * Hands off to fillCell by default. The compound interest and dream fund views replace
     * bindCell, and the housing view replaces fillCell.
     */
    public void bindCell(TKTableView tableView, TableCellViewHolder cell, IntRange range) {
        fillCell(tableView, cell, range);
    }

    /**
     * Empty by default, so a subclass that overrides neither hook gets blank cells.
     */
    public void fillCell(TKTableView tableView, TableCellViewHolder cell, IntRange range) {
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        return getSectionCount(tableView);
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        return getRowCount(tableView, section);
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int viewType) {
        // A fresh holder for every call; viewType can be ignored because cellType is always 0.
        return new TableCellViewHolder(getContext());
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cellHolder, IntRange indexPath) {
        bindCell(tableView, cellHolder, indexPath);
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        // All rows share a single view type.
        return 0;
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        return getRowHeight(tableView, indexPath);
    }

    /**
     * No extra work is done when a cell is displayed.
     */
    @Override
    public void willDisplayCell(TKTableView tableView, TableCellViewHolder cellHolder, IntRange indexPath) {
    }

    @Override
    public View viewForHeader(TKTableView tableView, int section) {
        return getHeaderView(tableView, section);
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return getHeaderHeight(tableView, section);
    }

    /**
     * Footers are never shown: there is no view and the height is 0.
     */
    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        return null;
    }

    @Override
    public int heightForFooter(TKTableView tableView, int section) {
        return 0;
    }
}
