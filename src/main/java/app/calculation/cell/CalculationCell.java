/*
 * Builds one row of the saved-calculation list: an icon, a title, a share button, a result line, a
 * fixed subtitle badge, a labelled tag strip and a relative creation time. All of it is laid out
 * through one shared constraints object, which is cloned from each parent in turn, edited and then
 * applied back. The base class binds the remark and date in setModel, and subclasses add the
 * result text and tag titles. The share button opens a sheet that calls back here, either to
 * rebind after a recalculation or to remove the row from its page after a delete. setExpanded
 * slides a selection icon in and out for edit mode.
 */
package app.calculation.cell;

import com.gardevex.whalecost.R;

import android.content.Context;
import android.graphics.Color;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.View;

import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TagView.TKTagView;
import com.gardevex.whalecost.components.core.TagView.TKTagViewCell;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.pages.SavedCalculation.SavedCalculationPage;

import app.common.FormatUtils;
import app.table.drag.TableCellViewHolder;
import app.tag.select.TagStyles;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;

/**
 * Subclasses override setModel (calling this one first), titleForIndex and numberOfTags; the
 * constructor wires every view, so subclass constructors only adjust title, icon and subtitle.
 */
public class CalculationCell extends TableCellViewHolder implements CalculationShareSheet.CalculationDelegate, TKTagView.TagViewDelegate {
    public TKImageView icon;
    public TKLabel titleLabel;
    public TKLabel subtitleLabel;
    public TKButton actionButton;
    public TKLabel resultLabel;

    public TKView container;
    public TKView footerView;
    public TKTagView tagView;

    public TKView dateContainer;
    public TKLabel createdAtLabel;

    public TKImageView selectIcon;

    /**
     * Only written by setItemSelected; nothing in this class reads it back.
     */
    public boolean itemSelected;

    public CalculationCell(Context context) {
        super(context);

        applyThemeStyleToView(this, "components.biz.calculation.tableViewCell");

        container = new TKView(this.context);
        icon = new TKImageView(this.context);
        selectIcon = new TKImageView(this.context);
        titleLabel = new TKLabel(this.context);
        actionButton = new TKButton(this.context);
        resultLabel = new TKLabel(this.context);
        subtitleLabel = new TKLabel(this.context);
        // The tag heading label is kept only as a local, so its fixed text and style are settled
        // here and subclasses cannot reach it.
        TKLabel tagTitleLabel = new TKLabel(this.context);
        tagView = new TKTagView(this.context);

        footerView = new TKView(this.context);

        dateContainer = new TKView(this.context);
        createdAtLabel = new TKLabel(this.context);
        dateContainer.addView(createdAtLabel);

        // First of three clone, edit, applyTo passes (dateContainer, rootView, container); each
        // starts with clone so rules left over from the previous parent are dropped.
        constraints.clone(dateContainer);
        createdAtLabel.setFont(DpValue.ofPx(11.0F));
        applyThemeStyleToView(createdAtLabel, "components.biz.calculation.tableViewCell.createdAtLabel");
        constraints.alignLeft(createdAtLabel.getId(), dateContainer.getId(), 0);
        constraints.centerVertically(createdAtLabel.getId(), 0);
        constraints.applyTo(dateContainer);

        container.addView(icon);
        container.addView(titleLabel);
        container.addView(actionButton);
        container.addView(resultLabel);
        container.addView(subtitleLabel);
        container.addView(tagTitleLabel);
        container.addView(tagView);
        container.addView(dateContainer);

        rootView.addView(selectIcon);
        rootView.addView(container);
        rootView.addView(footerView);

        constraints.clone(rootView);

        constraints.setWidth(footerView.getId(), 0, false);
        constraints.setHeight(footerView.getId(), 0, false);
        constraints.toRightOf(footerView.getId(), 0, 0);
        constraints.below(footerView.getId(), 0, 0);
        constraints.alignBottom(footerView.getId(), 0, 0, false);

        constraints.setWidth(selectIcon.getId(), 22, false);
        constraints.setHeight(selectIcon.getId(), 22, false);
        // At rest the select icon sits to the left of rootView's edge and the container is placed
        // 16 to its right, so moving this icon in setExpanded also shifts the whole card.
        constraints.toLeftOf(selectIcon.getId(), rootView.getId(), 5, false);
        constraints.centerVertically(selectIcon.getId(), 0);

        constraints.setWidth(container.getId(), 0, false);

        constraints.toRightOf(container.getId(), selectIcon.getId(), 16);
        constraints.alignRight(container.getId(), footerView.getId(), 5);
        constraints.alignTop(container.getId(), rootView.getId(), 0, false);

        applyThemeStyleToView(container, "components.biz.calculation.tableViewCell.containerView");

        constraints.applyTo(rootView);

        constraints.clone(container);

        icon.getLayer().setCornerRadius(13.0F);
        constraints.alignLeft(icon.getId(), container.getId(), 11);
        constraints.alignTop(icon.getId(), container.getId(), 11, false);
        constraints.setWidth(icon.getId(), 26, false);
        constraints.setHeight(icon.getId(), 26, false);

        titleLabel.setFont(DpValue.ofPx(15.0F));
        titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        applyThemeStyleToView(titleLabel, "components.biz.calculation.tableViewCell.titleLabel");
        constraints.setWidth(titleLabel.getId(), 0, false);
        constraints.toRightOf(titleLabel.getId(), icon.getId(), 8);
        // The 45 right inset leaves room for the 44-wide share button pinned to the container's
        // top right corner.
        constraints.alignRight(titleLabel.getId(), container.getId(), 45);
        constraints.centerVertically(titleLabel.getId(), icon.getId());

        // share icon
        actionButton.setImageForState(R.drawable.icon_calc_share, ControlState.Normal);
        // The opener reads this.model when tapped, not now, so the sheet gets whatever setModel
        // bound last.
        actionButton.addActionHandler(this, new CalculationSheetOpener(this), ControlEvent.TouchUpInside);
        constraints.alignRight(actionButton.getId(), container.getId(), 0);
        constraints.alignTop(actionButton.getId(), 0, 0, false);
        constraints.setWidth(actionButton.getId(), 44, false);
        constraints.setHeight(actionButton.getId(), 44, false);

        resultLabel.setFont(DpValue.ofDp(21.0F));
        resultLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        applyThemeStyleToView(resultLabel, "components.biz.calculation.tableViewCell.resultLabel");
        constraints.setWidth(resultLabel.getId(), 0, false);
        constraints.alignLeft(resultLabel.getId(), icon.getId(), 0);
        constraints.below(resultLabel.getId(), titleLabel.getId(), 16);

        // The badge is a fixed 54 by 19 bordered chip with constant text; subclasses hide it,
        // replace its text or leave it as is.
        subtitleLabel.setFont(DpValue.ofPx(11.0F));
        subtitleLabel.getLayer().setBorderColor(Color.parseColor("#4080f2"));
        subtitleLabel.getLayer().setBorderWidth(0.7F);
        subtitleLabel.getLayer().setCornerRadius(11.0F);
        subtitleLabel.setTextColor(Color.parseColor("#4080f2"));
        subtitleLabel.setText("快速简版");
        constraints.toRightOf(subtitleLabel.getId(), resultLabel.getId(), 4);
        constraints.centerVertically(subtitleLabel.getId(), resultLabel.getId());
        constraints.setHeight(subtitleLabel.getId(), 19, false);
        constraints.setWidth(subtitleLabel.getId(), 54, false);

        tagTitleLabel.setFont(DpValue.ofPx(12.0F));
        tagTitleLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        applyThemeStyleToView(tagTitleLabel, "components.biz.calculation.tableViewCell.tagTitleLabel");
        tagTitleLabel.setText("计算条件");
        constraints.alignLeft(tagTitleLabel.getId(), icon.getId(), 0);
        constraints.below(tagTitleLabel.getId(), resultLabel.getId(), 0);

        // The tag view asks this cell for its count and titles through the delegate; subclasses
        // call tagView.reloadData after binding so new param values appear.
        tagView.setCellHeight(22);
        tagView.setHorizontalSpacing(8);
        tagView.setVerticalSpacing(8);
        tagView.setDelegate(this);
        constraints.alignLeft(tagView.getId(), icon.getId(), 0);
        constraints.alignRight(tagView.getId(), container.getId(), 0);
        constraints.below(tagView.getId(), tagTitleLabel.getId(), 7);
        constraints.setWidth(tagView.getId(), 0, false);

        // Pinned 10 above the container's bottom and 1 below the tag strip, which ties the card's
        // bottom to the tag strip's height.
        constraints.alignBottom(dateContainer.getId(), container.getId(), 10, false);
        constraints.below(dateContainer.getId(), tagView.getId(), 1);
        constraints.alignLeft(dateContainer.getId(), icon.getId(), 0);
        constraints.alignRight(dateContainer.getId(), container.getId(), 0);
        constraints.setWidth(dateContainer.getId(), 0, false);
        constraints.setHeight(dateContainer.getId(), 22, false);

        constraints.applyTo(container);
    }

    public BaseCalculationModel model;

    /**
     * Replaces the category name that subclass constructors put in the title with the remark, and
     * shows the creation time relative to now.
     */
    public void setModel(BaseCalculationModel model) {
        this.model = model;
        this.titleLabel.setText(model.getRemark());
        this.createdAtLabel.setText(FormatUtils.formatRelativeTime(model.getCreatedAt()));
    }

    /**
     * The interface stays empty; onDelete casts whatever is set here to SavedCalculationPage, so
     * any other listener type throws ClassCastException there.
     */
    public CalculationCellListener listener;
    public interface CalculationCellListener {

    }

    /**
     * When animated, a 200 ms ChangeBounds transition is begun before the constraints change so
     * the next layout animates. Each branch re-clones rootView, removes one horizontal anchor of
     * the select icon and adds the opposite one. It also moves the footer's left offset between 0
     * and 47, and the container follows because its right edge is tied to the footer.
     */
    public void setExpanded(boolean expanded, boolean animated) {
        if (animated) {
            ChangeBounds transition = new ChangeBounds();
            transition.setDuration(200L);
            TransitionManager.beginDelayedTransition(rootView, transition);
        }
        if (expanded) {
            constraints.clone(rootView);
            // 2: right side
            constraints.clear(selectIcon.getId(), 2);
            constraints.alignLeft(selectIcon.getId(), rootView.getId(), 25);
            constraints.toRightOf(footerView.getId(), rootView.getId(), 47);
            constraints.applyTo(rootView);
            // The share button is disabled while expanded and re-enabled on collapse, so the share
            // sheet opens only outside edit mode.
            actionButton.setEnabled(false);
        } else {
            constraints.clone(rootView);
            // 1: left side
            constraints.clear(selectIcon.getId(), 1);
            constraints.toLeftOf(selectIcon.getId(), rootView.getId(), 9, false);
            actionButton.setEnabled(true);
            constraints.toRightOf(footerView.getId(), rootView.getId(), 0);
            constraints.applyTo(rootView);
        }
    }

    /**
     * Swaps only the image and the flag; layout is untouched, so this works whether or not the
     * cell is expanded.
     */
    public void setItemSelected(boolean select) {
        this.itemSelected = select;
        if (select) {
            selectIcon.setImage(R.drawable.icon_calc_selected);
        } else {
            selectIcon.setImage(R.drawable.icon_calc_unselected);
        }
    }

    /**
     * Rebinds from the sheet's model; the subclass setModel override runs, so the result label and
     * tags refresh too.
     */
    @Override
    public void onRecalculate(CalculationShareSheet shareSheet) {
        setModel(shareSheet.getCalculationModel());
    }

    /**
     * Base fallbacks hand off to TagStyles; every subclass here overrides both titleForIndex and
     * numberOfTags.
     */
    @Override
    public String titleForIndex(TKTagView tagView, int index) {
        return TagStyles.tagTitle(this, tagView, index);
    }

    @Override
    public int numberOfTags(TKTagView tagView) {
        return TagStyles.tagPadding(this, tagView);
    }

    @Override
    public void configureCell(TKTagView tagView, TKTagViewCell cell, int index) {
        applyThemeStyleToView(cell, "components.biz.calculation.tableViewCell.cell");
    }

    /**
     * Does nothing when listener is null. Otherwise it removes the model from the page list, and
     * if the list becomes empty it disables the manage button and leaves edit mode with animation.
     * Filter 0 is decremented on every delete, and so is any other filter whose calculator
     * matches. For example, filters all 5, A 3, B 2 become 4, 2, 2 after deleting an A entry. Each
     * changed row is refreshed before the table reloads.
     */
    @Override
    public void onDelete(CalculationShareSheet shareSheet) {
        if (this.listener != null) {
            SavedCalculationPage page = (SavedCalculationPage)this.listener;
            page.calculations.remove(this.model);
            if (page.calculations.size() == 0) {
                page.manageButton.setEnabled(false);
                page.setEditMode(false, true);
            }
            // the first filter counts all calculations
            for (int i = 0; i < page.calculatorFilters.size(); i++) {
                SavedCalculationPage.SavedCalculationItem item = page.calculatorFilters.get(i);
                // One if covers both tests, so filter 0 is decremented only once even when its
                // calculator also matches.
                if (item.calculator == this.model.getCalculator() || i == 0) {
                    item.count--;
                    page.calculatorDropDown.refreshRow(i);
                }
            }
            page.tableView.reloadData();
        }
    }
}
