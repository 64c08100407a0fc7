/*
 * setupLayout builds everything once: the title, a bar button that calls showRecordPopup, a
 * three-title category bar with an indicator track, and a pager container that this page feeds
 * through createItemView and getItemCount. The pager's pages are the prebuilt views in tallyViews,
 * matched to categoryTitles by index. Each time the tab is shown again, onHiddenChanged posts a
 * TallyChangedEvent on the default EventBus.
 */
package app.client.main.pages.bookkeeping;

import android.view.View;
import android.view.ViewGroup;

import app.idea.holder.TallyChangedEvent;
import app.tally.SecondPageCell;
import app.ui.screen.BaseFragment;
import app.util.ToastUtils;
import app.util.display.density.DensityUtil;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpPoint;
import layout.constraint.DpValue;
import layout.constraint.PopupDialog;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryListContainerView;
import com.gardevex.whalecost.components.core.CategoryView.Title.TKCategoryTitleView;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.pages.TallyList.components.TallyListAnnualView;
import com.gardevex.whalecost.pages.TallyList.components.TallyListDailyView;
import com.gardevex.whalecost.pages.TallyList.components.TallyListMonthlyView;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * Bookkeeping tab: the daily, monthly and annual ledger views in three tabs, and a popup from the
 * navigation bar whose cell opens the record page.
 */
public class BookkeepingPage extends BaseFragment implements TKCategoryListContainerView.CategoryDelegate {

    /**
     * These are the tab labels. Their count also sets the title cell width and the indicator
     * width, so it has to match the size of tallyViews.
     */
    public List<String> categoryTitles;

    public List<View> tallyViews;

    public TKCategoryListContainerView listContainerView;

    public TKBarButtonItem recordButton;

    @Override
    public void setupLayout() {
        super.setupLayout();

        this.navigationBar.setTitle("记账");

        this.recordButton = new TKBarButtonItem(this.getContext());
        this.recordButton.setImageForState(R.drawable.add_tally_icon, ControlState.Normal);
        // Each tap builds a new popup through showRecordPopup.
        this.recordButton.addActionHandler(this, sender -> this.showRecordPopup(), ControlEvent.TouchUpInside);
        // The icon button is placed at 24×24 on the right of the bar.
        this.navigationBar.addRightBarButtonItemWithOptions(this.recordButton, 15, new DpPoint(24.0F, 24.0F));

        this.categoryTitles = Arrays.asList("日", "月", "年");
        TKCategoryTitleView categoryTitleView = new TKCategoryTitleView(this.getContext());
        TKView indicatorTrackView = new TKView(this.getContext());
        // Inserted at index 0, so the track comes first among the title bar's children and is
        // drawn before them.
        categoryTitleView.addView(indicatorTrackView, 0);
        categoryTitleView.setTitles(this.categoryTitles);
        categoryTitleView.setTitleFont(DpValue.ofPx(17.0F));
        categoryTitleView.setSelectedTitleFont(DpValue.ofPx(17.0F));
        categoryTitleView.setIndicatorHeight(2);
        categoryTitleView.setIndicatorColor(ToastUtils.getColor(R.color.color_3b4585));
        // Each title cell is a third of the screen: a 1080 px screen gives 360 px per cell, which
        // is then converted to dp.
        categoryTitleView.setCellWidth(DensityUtil.px2dp(ToastUtils.getScreenWidth() / this.categoryTitles.size()));
        // The indicator is a third of the width left after 20 dp on each side. On a 1080 px screen
        // at 3 px per dp, that is (1080 − 120) / 3 = 320 px, converted to dp.
        categoryTitleView.setIndicatorWidth(DensityUtil.px2dp((ToastUtils.getScreenWidth() - DensityUtil.dp2px(20.0F) * 2) / this.categoryTitles.size()));
        this.applyThemeStyleToView(categoryTitleView, "pages.tallyList.categoryTitleView");

        this.constraintSet.clone(categoryTitleView);
        this.applyThemeStyleToView(indicatorTrackView, "pages.tallyList.categoryIndicatorTrackView");
        this.constraintSet.setWidthDp(indicatorTrackView.getId(), 0, false);
        // A track 1 tall spans the bar's full width along its bottom edge.
        this.constraintSet.setHeightDp(indicatorTrackView.getId(), 1, false);
        this.constraintSet.alignLeft(indicatorTrackView.getId(), 0, 0);
        this.constraintSet.alignRight(indicatorTrackView.getId(), 0, 0);
        this.constraintSet.alignBottoms(indicatorTrackView.getId(), 0, 0, false);
        this.constraintSet.applyTo(categoryTitleView);

        // One view per tab, in the order of the titles. The monthly view gets no delegate: it casts one to TallyCalendarView.
        this.tallyViews = Arrays.asList(new TallyListDailyView(this.getContext()), new TallyListMonthlyView(this.getContext()), new TallyListAnnualView(this.getContext()));
        this.listContainerView = new TKCategoryListContainerView(this.getContext());
        // This page supplies both the pager's views and its page count.
        this.listContainerView.setDelegate(this);
        // The views follow the ledger only while attached, so the pager keeps all three.
        this.listContainerView.setOffscreenPageLimit(this.tallyViews.size() - 1);
        categoryTitleView.setListContainer(this.listContainerView);

        this.contentView.addView(categoryTitleView);
        this.contentView.addView(this.listContainerView);
        this.applyThemeStyleToView(this.contentView, "pages.tallyList.view");

        this.constraintSet.clone(this.contentView);
        this.constraintSet.setWidthDp(categoryTitleView.getId(), 0, false);
        // The title bar is 42 tall at the top, and the pager fills everything below it down to the
        // bottom.
        this.constraintSet.setHeightDp(categoryTitleView.getId(), 42, false);
        this.constraintSet.alignTops(categoryTitleView.getId(), 0, 0, false);
        this.constraintSet.alignLeft(categoryTitleView.getId(), 0, 0);
        this.constraintSet.alignRight(categoryTitleView.getId(), 0, 0);
        this.constraintSet.setWidthDp(this.listContainerView.getId(), 0, false);
        this.constraintSet.setHeightDp(this.listContainerView.getId(), 0, false);
        this.constraintSet.topToBottom(this.listContainerView.getId(), categoryTitleView.getId(), 0);
        this.constraintSet.alignLeft(this.listContainerView.getId(), 0, 0);
        this.constraintSet.alignRight(this.listContainerView.getId(), 0, 0);
        this.constraintSet.alignBottoms(this.listContainerView.getId(), 0, 0, false);
        this.constraintSet.applyTo(this.contentView);
    }

    /**
     * Drops a panel under the record button; its cell opens the record page and closes the panel.
     */
    public final void showRecordPopup() {
        // Every call builds a new cell and a new panel. Nothing here keeps the previous ones.
        SecondPageCell cell = new SecondPageCell(this.getContext());
        TKImageView iconView = new TKImageView(this.getContext());
        TKLabel titleLabel = new TKLabel(this.getContext());
        cell.addView(iconView);
        cell.addView(titleLabel);
        cell.getLayer().setCornerRadius(3.0F);
        this.applyThemeStyleToView(cell, "pages.tallyList.components.dailyView.cell");
        iconView.setImage(R.drawable.add_tally_icon);
        titleLabel.setText("记一笔");
        titleLabel.setFont(DpValue.ofPx(15.0F));
        this.applyThemeStyleToView(titleLabel, "pages.tallyList.components.dailyView.categoryLabel");

        this.constraintSet.clone(cell);
        this.constraintSet.setWidthDp(iconView.getId(), 20, false);
        this.constraintSet.setHeightDp(iconView.getId(), 20, false);
        // Margins of 12 above and below the 20-tall icon make the cell 44 tall, and the title is
        // centred on the icon.
        this.constraintSet.alignTops(iconView.getId(), 0, 12, false);
        this.constraintSet.alignBottoms(iconView.getId(), 0, 12, false);
        this.constraintSet.alignLeft(iconView.getId(), 0, 16);
        this.constraintSet.leftToRight(titleLabel.getId(), iconView.getId(), 8);
        this.constraintSet.alignRight(titleLabel.getId(), 0, 16);
        this.constraintSet.centerVertically(titleLabel.getId(), iconView.getId());
        this.constraintSet.applyTo(cell);

        // The panel wraps the cell's size. It is stored on the cell, so the cell holds a reference
        // to its own panel.
        cell.popup = new PopupDialog(cell, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cell.popup.setOutsideTouchable(true);
        // The panel is anchored to the record button, so it opens just below it.
        cell.popup.showAsDropDown(this.recordButton);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A logout empties the ledger without telling the views, so they read it again whenever the tab shows.
        if (!hidden) {
            // Every subscriber to TallyChangedEvent receives this post, not only the three views
            // here.
            EventBus.getDefault().post(new TallyChangedEvent());
        }
    }

    @Override
    public View createItemView(TKCategoryListContainerView listContainerView, int index) {
        // Hands back the same prebuilt view for each index from 0 to 2. No new view is made.
        return this.tallyViews.get(index);
    }

    @Override
    public int getItemCount(TKCategoryListContainerView listContainerView) {
        // Returns 3, taken from the views so that the count and createItemView's indexes agree.
        return this.tallyViews.size();
    }
}
