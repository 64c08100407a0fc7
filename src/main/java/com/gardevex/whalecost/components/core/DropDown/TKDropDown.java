/*
 * Drop-down view made of a 45-high title row with title, detail and arrow, and below it a
 * separator and a table listing the delegate's filters. The delegate must be a
 * SavedCalculationPage, because several methods here cast it to that type. The view is its own
 * table delegate and data source, so row counts, heights and cells all come from the methods
 * below. Taps on the title row go to DropDownToggleListener; choosing a row stores selectedIndex,
 * refreshes the page's table and the title from calculatorFilters, and then collapse hides the
 * table, the separator and the page's dropDownOverlay.
 */
package com.gardevex.whalecost.components.core.DropDown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import dropdown.listeners.DropDownToggleListener;
import layout.constraint.ControlEvent;
import layout.constraint.DpValue;
import app.table.drag.IntRange;
import app.table.drag.TableCellDelegateDefaults;
import app.table.drag.TableCellViewHolder;

import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;

public class TKDropDown extends TKView implements TKTableView.TableViewDelegate, TKTableView.TableViewDataSource {
  //region Types


  public class DropDownCell extends TableCellViewHolder{

    public DropDownCell(Context context) {
      super(context);
    }
  }


  public interface DropDownDelegate {

  }

  /**
   * Title row with a title label inset 16 from the left and a detail label inset 46 from the
   * right, leaving room for the arrow that the outer view pins 16 from the right edge.
   */
  public class Control extends TKControl {
    //region Fields

    public TKLabel titleLabel = new TKLabel(getContext());
    public TKLabel detailLabel = new TKLabel(getContext());

    //endregion

    //region Methods

    public Control(Context context) {
      super(context);
      addView(titleLabel);
      addView(detailLabel);

      LayoutConstraints.clone(this);
      titleLabel.setFont(DpValue.ofDp(16.0F));
      applyThemeStyleToView(titleLabel, "components.core.dropDown.titleControl.titleLabel");
      LayoutConstraints.alignLeft(titleLabel.getId(), 0, 16);
      LayoutConstraints.centerVertically(titleLabel.getId(), 0);

      detailLabel.setFont(DpValue.ofDp(14.0F));
      applyThemeStyleToView(detailLabel, "components.core.dropDown.titleControl.numberLabel");
      LayoutConstraints.alignRight(detailLabel.getId(), 0, 46);
      LayoutConstraints.centerVertically(detailLabel.getId(), 0);

      LayoutConstraints.applyTo(this);
    }

    public TKLabel getDetailLabel() {
      return detailLabel;
    }

    /**
     * Replaces only the field: the new label is not added as a child or constrained, yet setDetail
     * afterwards writes to it.
     */
    public void setDetailLabel(TKLabel detailLabel) {
      this.detailLabel = detailLabel;
    }

    public TKLabel getTitleLabel() {
      return titleLabel;
    }

    /**
     * Like setDetailLabel, this swaps the field only; setTitle then writes to the new label.
     */
    public void setTitleLabel(TKLabel titleLabel) {
      this.titleLabel = titleLabel;
    }

    public void setTitle(String title) {
      this.titleLabel.setText(title);
    }
    public void setDetail(String detail) {this.detailLabel.setText(detail);}
    //endregion
  }

  //endregion

  //region Fields

  public int collapseImage;
  /**
   * Drawable resource id shown while collapsed; collapse sets it, and so does setExpandImage when
   * the view is not expanded.
   */
  public int expandImage;
  /**
   * Position in the page's calculatorFilters of the row shown in the title; it starts at 0 as the
   * int default.
   */
  public int selectedIndex;
  public boolean expanded = false;
    public int dropDownHeight = 200;
  public DropDownDelegate delegate;
  /**
   * Created as a field initialiser, so it exists before the constructor body runs and can be added
   * as the first child.
   */
  public TKTableView tableView = new TKTableView(getContext());
  public TKView separatorView = new TKView(getContext());
  public Control titleControl;
  public TKImageView arrowImage;

  //endregion

  //region Methods

  public TKDropDown(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);


    addView(tableView);
    titleControl = new Control(getContext());
    arrowImage = new TKImageView(getContext());

    // The arrow lives inside titleControl, so its constraints go through titleControl's own clone
    // and apply cycle, 16 from the right.
    titleControl.addView(arrowImage);

    LayoutConstraints.clone(titleControl);
    LayoutConstraints.centerVertically(arrowImage.getId(), 0);
    LayoutConstraints.alignRight(arrowImage.getId(), 0, 16);
    LayoutConstraints.applyTo(titleControl);

    addView(titleControl);
    addView(separatorView);

    applyThemeStyleToView(this, "components.core.dropDown");
    tableView.setDelegate(this);
    tableView.setDataSource(this);
    tableView.setSeparatorStyle(TKTableView.SeparatorStyle.None);
    // The table and separator start INVISIBLE, which keeps their layout space; collapse later
    // switches them to GONE.
    tableView.setVisibility(INVISIBLE);
    separatorView.setVisibility(INVISIBLE);

    LayoutConstraints.clone(this);

    titleControl.addActionHandler(this,new DropDownToggleListener(this), ControlEvent.TouchUpInside);
    LayoutConstraints.setWidth(titleControl.getId(), 0, false);
    LayoutConstraints.setHeight(titleControl.getId(), 45, false);
    LayoutConstraints.alignTop(titleControl.getId(), 0, 0, false);
    LayoutConstraints.alignLeft(titleControl.getId(), 0, 0);
    LayoutConstraints.alignRight(titleControl.getId(), 0, 0);
    LayoutConstraints.alignBottom(titleControl.getId(), 0, 1, true);

    applyThemeStyleToView(separatorView, "components.core.dropDown.separatorView");
    LayoutConstraints.setWidth(separatorView.getId(), 0, false);
    LayoutConstraints.setHeight(separatorView.getId(), 1, true);
    LayoutConstraints.below(separatorView.getId(), titleControl.getId(), 0);
    LayoutConstraints.alignLeft(separatorView.getId(), titleControl.getId(), 0);
    LayoutConstraints.alignRight(separatorView.getId(), titleControl.getId(), 0);

    LayoutConstraints.setWidth(tableView.getId(), 0, false);
    // Both dimensions are set to 0 while the table is bounded by the separator above, the parent's
    // bottom and both sides.
    LayoutConstraints.setHeight(tableView.getId(), 0, false);
    LayoutConstraints.below(tableView.getId(), separatorView.getId(), 0);
    LayoutConstraints.alignLeft(tableView.getId(), 0, 0);
    LayoutConstraints.alignRight(tableView.getId(), 0, 0);
    LayoutConstraints.alignBottom(tableView.getId(), 0, 0, false);
    LayoutConstraints.applyTo(this);
  }

  public TKDropDown(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TKDropDown(Context context) {
    this(context, null);
  }

  /**
   * Requires the delegate to be a SavedCalculationPage: it hides that page's dropDownOverlay
   * first, then the table and separator, shows expandImage and clears expanded.
   */
  public void collapse() {
    ((SavedCalculationPage) delegate).dropDownOverlay.setVisibility(GONE);
    tableView.setVisibility(GONE);
    separatorView.setVisibility(GONE);
    arrowImage.setImage(expandImage);
    expanded = false;

    // Constraints are rebuilt for the title row alone; its height is not set again here.
    LayoutConstraints.clone(this);
    LayoutConstraints.setWidth(titleControl.getId(), 0, false);
    LayoutConstraints.alignTop(titleControl.getId(), 0, 0, false);
    LayoutConstraints.alignLeft(titleControl.getId(), 0, 0);
    LayoutConstraints.alignRight(titleControl.getId(), 0, 0);
    LayoutConstraints.alignBottom(titleControl.getId(), 0, 1, true);
    LayoutConstraints.applyTo(this);
  }

  public int getCollapseImage() {
    return collapseImage;
  }

  public void setCollapseImage(int collapseImage) {
    this.collapseImage = collapseImage;
    if (expanded)
      arrowImage.setImage(this.collapseImage);
  }

  @Override
  public void configureCell(TKTableView tableView, TableCellViewHolder viewHolder, IntRange indexPath) {
    // This cast holds because createCell always creates a DropDownCell.
    DropDownCell cell = (DropDownCell) viewHolder;
    applyThemeStyleToView(cell, "components.core.dropDown.dropDownCell");
    // Without a delegate, only the cell theme is applied and the labels are left untouched.
    if (delegate != null) {
      SavedCalculationPage page = (SavedCalculationPage) delegate;
      // The row lookup uses indexPath.length as the position in calculatorFilters, the same value
      // didSelectRow stores as selectedIndex.
      SavedCalculationPage.SavedCalculationItem item = page.calculatorFilters.get(indexPath.length);
      page.applyThemeStyleToView(cell.titleLabel, "pages.savedCalculation.dropDown.dropDownCell.titleLabel");
      String title = item.calculator.getName();
      cell.titleLabel.setText(title);

      page.applyThemeStyleToView(cell.detailLabel, "pages.savedCalculation.dropDown.dropDownCell.detailLabel");
      // The cell shows the bare count, so a count of 5 gives "5", unlike the wording refreshTitle
      // puts in the title row.
      String detail = String.valueOf(item.count);
      cell.detailLabel.setText(detail);
    }
  }

  @Override
  public int heightForRow(TKTableView tableView, IntRange indexPath) {
    // Every row is 43 high whenever a delegate is set; without one the result is -1.
    if (delegate != null) {
      return 43;
    }

    return -1;
  }

  @NonNull
  @Override
  public TableCellViewHolder createCell(TKTableView tableView, int indexPath) {
    return new DropDownCell(getContext());
  }

  @Override
  public void didSelectRow(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
    // setSelectedIndex updates the title from the chosen row, then collapse hides the list. For
    // example, tapping the row whose indexPath.length is 2 puts calculatorFilters item 2 in the
    // title.
    setSelectedIndex(indexPath.length);
    collapse();
  }

  public DropDownDelegate getDelegate() {
    return delegate;
  }

  public void setDelegate(DropDownDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public View viewForHeader(TKTableView tableView, int indexPath) {
    return TableCellDelegateDefaults.headerViewForSection(this, tableView, indexPath);
  }

  @Override
  public View viewForFooter(TKTableView tableView, int indexPath) {
    return TableCellDelegateDefaults.footerViewForSection(this, tableView, indexPath);
  }

  @Override
  public int heightForHeader(TKTableView tableView, int indexPath) {
    return TableCellDelegateDefaults.heightForHeader(this, tableView, indexPath);
  }

  @Override
  public int heightForFooter(TKTableView tableView, int indexPath) {
    return TableCellDelegateDefaults.heightForRow(this, tableView, indexPath);
  }

  public int getDropDownHeight() {
    return dropDownHeight;
  }

  public void setDropDownHeight(int dropDownHeight) {
    this.dropDownHeight = dropDownHeight;
  }

  public int getExpandImage() {
    return expandImage;
  }

  public void setExpandImage(int expandImage) {
    this.expandImage = expandImage;
    if (!expanded)
      arrowImage.setImage(this.expandImage);
  }

  @Override
  public int cellType(TKTableView tableView, IntRange indexPath) {
    // Every row shares type 0, matching the single DropDownCell type that createCell returns.
    return 0;
  }

  @Override
  public int numberOfRows(TKTableView tableView, int section) {
    // The single section holds one row per entry in the page's calculatorFilters.
    return ((SavedCalculationPage) delegate).calculatorFilters.size();

  }

  @Override
  public int numberOfSections(TKTableView tableView) {
    return 1;
  }

  public void refreshRow(int rowIndex) {
    if (tableView.dataSource != null) {
      TKTableView.TableAdapter adapter = tableView.adapter;
      // adapter position of the row, counted from the first section's start
      adapter.notifyItemChanged(adapter.sectionStarts.keyAt(0) + rowIndex + 1);
    }
    // The title mirrors the selected row, so only a change to that row also refreshes the title.
    if (rowIndex == selectedIndex) {
      refreshTitle();
    }
  }

  public final void refreshTitle() {
    Control titleControl = this.titleControl;
    // Reads calculatorFilters at selectedIndex; for example, a count of 12 yields the detail "共 12
    // 条" beside the calculator's name.
    int rowIndex = selectedIndex;
    SavedCalculationPage page = (SavedCalculationPage) delegate;
    SavedCalculationPage.SavedCalculationItem item = page.calculatorFilters.get(rowIndex);
    String title = item.calculator.getName();
    titleControl.setTitle(title);
    String detail = "共 " + item.count + " 条";
    titleControl.setDetail(detail);
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public void setSelectedIndex(int selectedIndex) {
    // There is no range check here, and refreshTitle reads calculatorFilters at this index
    // straight after. The page's own table is refreshed for the new filter as well as the title.
    this.selectedIndex = selectedIndex;
    ((SavedCalculationPage) delegate).tableView.refreshToTop();
    refreshTitle();
  }

  //endregion
}
