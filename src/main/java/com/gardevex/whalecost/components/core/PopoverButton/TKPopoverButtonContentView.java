/*
 * A single-section, non-scrolling table of options that shows a check icon on the selected row,
 * used as the popover content of TKPopoverButton. It is both the data source and the delegate of
 * its own table: rows come from options, and each cell is an ImageOverlayView showing the option's
 * text. Choosing a row sets selectedIndex, which reloads the table. Through the delegate, it also
 * updates the button's title and dismisses its popover.
 */
package com.gardevex.whalecost.components.core.PopoverButton;

import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.ui.popoverbutton.ImageOverlayView;
import app.ui.popoverbutton.PopoverSelectionTask;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;
import layout.constraint.ControlState;
import layout.constraint.DpRect;
import app.common.FeedSort;
import app.util.pair.Pair;

import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;

import java.util.List;

public class TKPopoverButtonContentView extends TKView implements TKTableView.TableViewDelegate, TKTableView.TableViewDataSource {

    public List<Pair<FeedSort, String>> options;

    public PopoverButtonContentViewDelegate delegate;

    public TKTableView tableView;

    public int selectedIndex;

    public @DrawableRes
    int checkIconImage;

    public int getCheckIconImage() {
        return checkIconImage;
    }

    /**
     * Reloads so each visible cell picks up the new icon.
     */
    public void setCheckIconImage(int checkIconImage) {
        this.checkIconImage = checkIconImage;
        this.tableView.reloadData();
    }

    public List<Pair<FeedSort, String>> getOptions() {
        return options;
    }

    public void setOptions(List<Pair<FeedSort, String>> options) {
        this.options = options;
        this.tableView.reloadData();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public PopoverButtonContentViewDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(PopoverButtonContentViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        // The length field of indexPath serves as the row index here and in configureCell.
        setSelectedIndex(indexPath.length);
    }

    @Override
    public void configureCell(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        // The cast holds because createCell always creates ImageOverlayView.
        ImageOverlayView overlayView = (ImageOverlayView) cell;

        // Every cell gets the check image; the visibility set below decides whether it shows.
        int imageResId = getCheckIconImage();
        overlayView.imageView.setImage(imageResId);
        applyThemeStyleToView(overlayView, "components.core.popoverButton.contentView.cell");

        String text = options.get(indexPath.length).second;
        overlayView.titleLabel.setText(text);
        // Only the selected row shows the icon. INVISIBLE keeps the icon's layout space on
        // unchecked rows.
        boolean checked = indexPath.length == selectedIndex;
        overlayView.imageView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        return 0;
    }

    @Override
    public View viewForHeader(TKTableView tableView, int index) {
        return new TKView(getContext());
    }

    @Override
    public View viewForFooter(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.footerViewForSection(this, tableView, section);
    }

    @NonNull
    @Override
    public TableCellViewHolder createCell(TKTableView tableView, int viewType) {
        return new ImageOverlayView(getContext());
    }

    @Override
    public int heightForFooter(TKTableView tableView, int row) {
        return TableCellDelegateDefaults.heightForRow(this, tableView, row);
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        return 44;
    }

    @Override
    public int heightForHeader(TKTableView tableView, int section) {
        return TableCellDelegateDefaults.heightForHeader(this, tableView, section);
    }


    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        // An unset option list shows an empty table.
        return options == null ? 0 : options.size();
    }

    @Override
    public int numberOfSections(TKTableView tableView) {
        return 1;
    }

    /**
     * The delegate is read as a TKPopoverButton, and the button's own options list, not this
     * view's, bounds the index. With 3 options, index 2 sets the title to the third option's text,
     * starts the popover's dismissal and posts PopoverSelectionTask to the button. Index 3 only
     * reloads the table.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.tableView.reloadData();
        if (this.delegate != null) {
            TKPopoverButton button = (TKPopoverButton) this.delegate;
            List<Pair<FeedSort, String>> buttonOptions = button.options;
            if (buttonOptions != null && buttonOptions.size() > selectedIndex) {
                // 更新按钮标题并收起弹出框
                button.setTitleForState(button.options.get(selectedIndex).second, ControlState.Normal);
                button.popover.animateDismiss();
                button.post(new PopoverSelectionTask(button));
            }
        }
    }

    /**
     * The table fills this view with zero margins and has scrolling off, corner radius 4 and no
     * separator inset. Its delegate and data source are set to this view before the theme style is
     * applied.
     */
    public TKPopoverButtonContentView(Context context) {
        super(context);
        tableView = new TKTableView(getContext());
        addView(tableView);
        tableView.setDelegate(this);
        tableView.setDataSource(this);
        tableView.setScrollEnabled(false);
        tableView.getLayer().setCornerRadius(4);
        tableView.setSeparatorInset(new DpRect(0, 0, 0, 0));
        applyThemeStyleToView(tableView, "components.core.popoverButton.contentView.tableView");
        boundsHelper.clone(this);
        boundsHelper.fillParent(tableView.getId(), 0);
        boundsHelper.applyTo(this);
    }

    public interface PopoverButtonContentViewDelegate {
    }

}
