package app.pages.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.common.CalcCategory;
import app.core.AppRuntime;
import app.net.request.ApiClient;
import app.pages.home.cell.HomeCollectionViewCell;
import app.table.drag.IntRange;
import app.ui.collection.LabelHolder;
import app.ui.screen.BaseFragment;
import app.util.ToastUtils;
import app.util.display.density.DensityUtil;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpPoint;
import layout.constraint.DpValue;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.CarouselView.TKCarouselView;
import com.gardevex.whalecost.components.core.CollectionView.TKCollectionView;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.ScrollView.TKScrollView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Message.MessageLikeUnreadCount.MessageLikeUnreadCountReq;
import com.gardevex.whalecost.http.models.Message.MessageLikeUnreadCount.MessageLikeUnreadCountRes;
import com.gardevex.whalecost.http.models.Message.MessageUnreadCount.MessageUnreadCountReq;
import com.gardevex.whalecost.http.models.Message.MessageUnreadCount.MessageUnreadCountRes;
import com.gardevex.whalecost.http.models.Notification.NotificationList.NotificationListReq;
import com.gardevex.whalecost.http.models.Notification.NotificationList.NotificationListRes;
import com.gardevex.whalecost.managers.account.AccountManager;
import com.gardevex.whalecost.pages.Calculator.CalculatorPage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home tab: a notification banner, a shortcut to the saved calculations and two grids of
 * calculators whose order is dragged by long press and kept in preferences.
 */
public class HomePage extends BaseFragment implements TKCollectionView.DataSource, TKCollectionView.Delegate, TKCollectionView.DragDelegate, TKCarouselView.CarouselDataSource, TKCarouselView.CarouselDelegate {

    public List<NotificationListRes.ListItemModel> notifications = new ArrayList<NotificationListRes.ListItemModel>();

    public List<HomeCollectionViewCell.CellData> formulaItems;

    public List<HomeCollectionViewCell.CellData> utilityItems;

    /**
     * The scrolled content; carouselSection is its first child.
     */
    public TKView contentView2;

    public TKView carouselSection;

    public TKCarouselView carouselView;

    public TKCollectionView formulaCollectionView;

    public TKCollectionView utilityCollectionView;

    /**
     * Red dot over the message button, shown while either count is above 0.
     */
    public TKView badgeView;

    public long unreadCount;

    public long otherUnreadCount;

    @Override
    public void setupLayout() {
        super.setupLayout();

        this.navigationBar.setTitle("首页");

        // Message button with its unread dot at the top right corner.
        TKBarButtonItem messageButton = new TKBarButtonItem(this.getContext());
        messageButton.setImageForState(R.drawable.home_message, ControlState.Normal);
        messageButton.addActionHandler(this, new MessageListClickListener(this), ControlEvent.TouchUpInside);
        this.navigationBar.addRightBarButtonItemWithOptions(messageButton, 15, new DpPoint(24.0F, 24.0F));

        this.badgeView = new TKView(this.getContext());
        this.badgeView.setBackgroundColor(Color.parseColor("#F94C4C"));
        this.badgeView.getLayer().setCornerRadius(4.0F);
        this.badgeView.setHidden(true);
        this.navigationBar.barContainer.addView(this.badgeView);
        this.constraintSet.clone(this.navigationBar.barContainer);
        this.constraintSet.setWidthDp(this.badgeView.getId(), 8, false);
        this.constraintSet.setHeightDp(this.badgeView.getId(), 8, false);
        this.constraintSet.alignTops(this.badgeView.getId(), messageButton.getId(), 0, false);
        this.constraintSet.alignRight(this.badgeView.getId(), messageButton.getId(), 0);
        this.constraintSet.applyTo(this.navigationBar.barContainer);

        TKScrollView scrollView = new TKScrollView(this.getContext());
        this.contentView2 = new TKView(this.getContext());
        this.contentView2.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(this.contentView2);
        this.contentView.addView(scrollView);
        this.applyThemeStyleToView(this.contentView, "pages.home.view");

        this.constraintSet.clone(this.contentView);
        this.constraintSet.fillParent(scrollView.getId(), 0);
        this.constraintSet.applyTo(this.contentView);

        // The banner has no height until NotificationListCallback sizes it for the loaded list.
        this.carouselSection = new TKView(this.getContext());
        this.carouselView = new TKCarouselView(this.getContext());
        this.carouselView.setDataSource(this);
        this.carouselView.setDelegate(this);
        this.carouselSection.addView(this.carouselView);
        this.constraintSet.clone(this.carouselSection);
        this.constraintSet.setWidthDp(this.carouselView.getId(), 0, false);
        this.constraintSet.setHeightDp(this.carouselView.getId(), 0, true);
        this.constraintSet.alignTops(this.carouselView.getId(), 0, 0, false);
        this.constraintSet.alignLeft(this.carouselView.getId(), 0, 12);
        this.constraintSet.alignRight(this.carouselView.getId(), 0, 12);
        this.constraintSet.applyTo(this.carouselSection);

        // Saved calculations shortcut: a card with a title and an arrow.
        TKView savedCalculationView = new TKView(this.getContext());
        TKLabel savedCalculationLabel = new TKLabel(this.getContext());
        TKImageView arrowView = new TKImageView(this.getContext());
        savedCalculationView.addView(savedCalculationLabel);
        savedCalculationView.addView(arrowView);
        savedCalculationView.setOnClickListener(new SavedCalculationClickListener(this));
        savedCalculationView.getLayer().setCornerRadius(3.0F);
        this.applyThemeStyleToView(savedCalculationView, "pages.home.components.collectionViewCell");
        savedCalculationLabel.setText("我的计算结果");
        savedCalculationLabel.setFont(DpValue.ofPx(16.0F));
        this.applyThemeStyleToView(savedCalculationLabel, "pages.home.components.collectionViewCell.titleLabel");
        arrowView.setImage(R.drawable.icon_cell_arrow);
        this.constraintSet.clone(savedCalculationView);
        this.constraintSet.alignLeft(savedCalculationLabel.getId(), 0, 16);
        this.constraintSet.centerVertically(savedCalculationLabel.getId(), 0);
        this.constraintSet.setWidthDp(arrowView.getId(), 7, false);
        this.constraintSet.setHeightDp(arrowView.getId(), 12, false);
        this.constraintSet.alignRight(arrowView.getId(), 0, 16);
        this.constraintSet.centerVertically(arrowView.getId(), 0);
        this.constraintSet.applyTo(savedCalculationView);

        this.formulaItems = this.loadItems("KEY_STORAGE_FORMULA_OPTIONS", true);
        this.utilityItems = this.loadItems("KEY_STORAGE_UTILITY_OPTIONS", false);

        TKLabel formulaTitleLabel = this.createSectionTitle("专业公式");
        TKLabel utilityTitleLabel = this.createSectionTitle("实用工具");
        this.formulaCollectionView = this.createCollectionView();
        this.utilityCollectionView = this.createCollectionView();

        this.contentView2.addView(this.carouselSection);
        this.contentView2.addView(savedCalculationView);
        this.contentView2.addView(formulaTitleLabel);
        this.contentView2.addView(this.formulaCollectionView);
        this.contentView2.addView(utilityTitleLabel);
        this.contentView2.addView(this.utilityCollectionView);

        this.constraintSet.clone(this.contentView2);
        this.constraintSet.setWidthDp(this.carouselSection.getId(), 0, false);
        this.constraintSet.alignTops(this.carouselSection.getId(), 0, 0, false);
        this.constraintSet.alignLeft(this.carouselSection.getId(), 0, 0);
        this.constraintSet.alignRight(this.carouselSection.getId(), 0, 0);

        this.constraintSet.setWidthDp(savedCalculationView.getId(), 0, false);
        this.constraintSet.setHeightDp(savedCalculationView.getId(), 50, false);
        this.constraintSet.topToBottom(savedCalculationView.getId(), this.carouselSection.getId(), 10);
        this.constraintSet.alignLeft(savedCalculationView.getId(), 0, 12);
        this.constraintSet.alignRight(savedCalculationView.getId(), 0, 12);

        this.constraintSet.topToBottom(formulaTitleLabel.getId(), savedCalculationView.getId(), 16);
        this.constraintSet.alignLeft(formulaTitleLabel.getId(), 0, 16);
        this.layoutCollectionView(this.formulaCollectionView, formulaTitleLabel, this.formulaItems.size());

        this.constraintSet.topToBottom(utilityTitleLabel.getId(), this.formulaCollectionView.getId(), 16);
        this.constraintSet.alignLeft(utilityTitleLabel.getId(), 0, 16);
        this.layoutCollectionView(this.utilityCollectionView, utilityTitleLabel, this.utilityItems.size());
        this.constraintSet.alignBottoms(this.utilityCollectionView.getId(), 0, 16, false);
        this.constraintSet.applyTo(this.contentView2);

        NotificationListReq request = new NotificationListReq();
        request.setPage(0);
        request.setLimit(5);
        new ApiClient().get("/notification/list", false, request, NotificationListRes.class, null, new NotificationListCallback(this), null);
    }

    /**
     * The stored order when there is one, otherwise the default calculators of the grid.
     */
    public final List<HomeCollectionViewCell.CellData> loadItems(String key, boolean formula) {
        String json = (String) AppRuntime.getPreference(key, String.class);
        if (json != null) {
            return new Gson().fromJson(json, formula ? new IdeaListTypeToken(this).getType() : new IdeaCountListTypeToken(this).getType());
        }

        List<CalcCategory> categories = formula
                ? Arrays.asList(CalcCategory.IRR, CalcCategory.XIRR, CalcCategory.NPV, CalcCategory.TVM, CalcCategory.CompoundInterest, CalcCategory.InterestExchange)
                : Arrays.asList(CalcCategory.Housing, CalcCategory.Loan, CalcCategory.SavingPlan, CalcCategory.DreamFund, CalcCategory.Leasing, CalcCategory.Insurance);
        List<HomeCollectionViewCell.CellData> items = new ArrayList<HomeCollectionViewCell.CellData>();
        for (CalcCategory category : categories) {
            HomeCollectionViewCell.CellData item = new HomeCollectionViewCell.CellData();
            item.title = category.getName();
            item.bundle = category;
            items.add(item);
        }
        return items;
    }

    public final TKLabel createSectionTitle(String title) {
        TKLabel label = new TKLabel(this.getContext());
        label.setText(title);
        label.setFont(DpValue.ofPx(17.0F));
        this.applyThemeStyleToView(label, "pages.home.components.collectionViewCell.titleLabel");
        return label;
    }

    public final TKCollectionView createCollectionView() {
        TKCollectionView collectionView = new TKCollectionView(this.getContext());
        collectionView.setNeedWrapContent(false);
        collectionView.setNeedHighlight(true);
        collectionView.setNeedSelected(false);
        collectionView.setDataSource(this);
        collectionView.setDelegate(this);
        collectionView.setDragDelegate(this);
        collectionView.getLayer().setCornerRadius(3.0F);
        collectionView.setClipChildren(true);
        return collectionView;
    }

    /**
     * Three columns, so the grid is as high as its rows.
     */
    public final void layoutCollectionView(TKCollectionView collectionView, View titleLabel, int count) {
        this.constraintSet.setWidthDp(collectionView.getId(), 0, false);
        this.constraintSet.setHeightDp(collectionView.getId(), (count + 2) / 3 * 90, false);
        this.constraintSet.topToBottom(collectionView.getId(), titleLabel.getId(), 8);
        this.constraintSet.alignLeft(collectionView.getId(), 0, 12);
        this.constraintSet.alignRight(collectionView.getId(), 0, 12);
    }

    public final List<HomeCollectionViewCell.CellData> itemsOf(TKCollectionView collectionView) {
        return collectionView == this.formulaCollectionView ? this.formulaItems : this.utilityItems;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The counts need an account; without one the dot stays hidden.
        if (AccountManager.sharedManager().getCurrentAccount() == null) {
            this.otherUnreadCount = 0L;
            this.setUnreadCount(0L);
            return;
        }

        new ApiClient().get("/message/unread/count", false, new MessageUnreadCountReq(), MessageUnreadCountRes.class, null, new IdeasCountCallback(this), null);
        new ApiClient().get("/message/like/unread/count", false, new MessageLikeUnreadCountReq(), MessageLikeUnreadCountRes.class, null, new LikeCountCallback(this), null);
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = Math.max(unreadCount, 0L);
        this.badgeView.setHidden(this.unreadCount == 0L && this.otherUnreadCount == 0L);
    }

    @Override
    public int getSectionCount(TKCollectionView collectionView) {
        return 1;
    }

    @Override
    public int getSectionItemCount(TKCollectionView collectionView, int section) {
        return this.itemsOf(collectionView).size();
    }

    @NonNull
    @Override
    public LabelHolder createCellViewHolder(TKCollectionView collectionView, int cellType) {
        return new HomeCollectionViewCell(this.getContext());
    }

    @Override
    public void bindCell(TKCollectionView collectionView, LabelHolder cellHolder, IntRange indexPath) {
        HomeCollectionViewCell cell = (HomeCollectionViewCell) cellHolder;
        HomeCollectionViewCell.CellData item = this.itemsOf(collectionView).get(indexPath.length);
        cell.applyThemeStyleToView(cell.container, "pages.home.components.collectionViewCell");
        cell.titleLabel.setText(item.title);
        cell.iconView.setImage(iconOf(item.bundle));
        // A drag hides the separators of every cell; the rebind after the drop shows them again.
        cell.separatorTop.setHidden(false);
        cell.separatorBottom.setHidden(false);
    }

    public static int iconOf(CalcCategory category) {
        switch (category) {
            case IRR:
                return R.drawable.icon_calc_irr;
            case XIRR:
                return R.drawable.icon_calculator_xirr;
            case NPV:
                return R.drawable.icon_calc_npv;
            case TVM:
                return R.drawable.icon_calc_tvm;
            case CompoundInterest:
                return R.drawable.icon_calc_compound_interest;
            case InterestExchange:
                return R.drawable.icon_calc_interest_exchange;
            case Housing:
                return R.drawable.icon_calc_housing;
            case Loan:
                return R.drawable.icon_calc_loan;
            case SavingPlan:
                return R.drawable.icon_calc_saving_plan;
            case DreamFund:
                return R.drawable.icon_calc_dream_fund;
            case Leasing:
                return R.drawable.icon_calc_leasing;
            default:
                return R.drawable.icon_calc_insurance;
        }
    }

    @Override
    public int getCellType(TKCollectionView collectionView, IntRange indexPath) {
        return 0;
    }

    @Override
    public View createHeaderView(TKCollectionView collectionView, int section) {
        return null;
    }

    @Override
    public DpPoint getCellSize(TKCollectionView collectionView, IntRange indexPath) {
        // Three equal columns across the grid, which is 12 in from each side.
        return new DpPoint((DensityUtil.px2dp(ToastUtils.getScreenWidth()) - 24) / 3.0F, 90.0F);
    }

    @Override
    public int getHeaderHeight(TKCollectionView collectionView, int section) {
        return 0;
    }

    @Override
    public void onCellClicked(TKCollectionView collectionView, LabelHolder cellHolder, IntRange indexPath) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("calculator", this.itemsOf(collectionView).get(indexPath.length).bundle);
        this.navigateWithExtras(CalculatorPage.class, bundle);
    }
}
