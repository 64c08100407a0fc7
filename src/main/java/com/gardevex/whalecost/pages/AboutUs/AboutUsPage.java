package com.gardevex.whalecost.pages.AboutUs;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.table.drag.IntRange;
import app.table.drag.TableCellViewHolder;
import app.ui.screen.BaseActivity;
import layout.constraint.DpRect;
import layout.constraint.DpValue;

import com.blankj.utilcode.util.AppUtils;
import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.pages.Web.WebPage;

public class AboutUsPage extends BaseActivity implements
        TKTableView.TableViewDataSource,
        TKTableView.TableViewDelegate{

    @Override
    public int numberOfSections(TKTableView tableView) {
        // With one section, indexPath.start is always 0 in the callbacks below, so only
        // indexPath.length, the row, picks the content.
        return 1;
    }

    @Override
    public int numberOfRows(TKTableView tableView, int section) {
        // Must stay in step with cases 0–4 in configureCell and didSelectRow. A row without a case gets
        // only the theme style.
        return 5;
    }

    @Override
    @NonNull
    public TableCellViewHolder createCell(TKTableView tableView, int viewType) {
        // The viewType from cellType is not consulted, so every row gets the same holder class and
        // configureCell fills it in.
        return new TableCellViewHolder(this);
    }

    /**
     * Since start is always 0, row 3 yields 0 * 10 + 3 = 3, so the value equals the row index.
     */
    @Override
    public int cellType(TKTableView tableView, IntRange indexPath) {
        // Combines section and row into a single identifier
        return indexPath.start * 10 + indexPath.length;
    }

    @Override
    public void configureCell(TKTableView tb, TableCellViewHolder cell, IntRange indexPath) {
        // The theme style is applied before the switch, so every row gets the shared cell look,
        // including any row beyond case 4.
        applyThemeStyleToView(cell.rootView, "pages.aboutUs.tableViewCell");

        switch (indexPath.length){
            case 0:
                cell.setTitleText("官方QQ群");
                cell.setDetailText("123456789");
                // Only the two contact rows make their detail text copyable; they get no arrow and
                // no case in didSelectRow, so a tap on them opens nothing.
                cell.detailLabel.setCopyable(true);
                break;
            case 1:
                cell.setTitleText("官方邮箱");
                cell.setDetailText("info@app-site.example");
                cell.detailLabel.setCopyable(true);
                break;
            case 2:
                cell.setTitleText("注册协议");
                // The arrow marks the rows that didSelectRow turns into a WebPage launch.
                cell.setArrowVisible(true);
                break;
            case 3:
                cell.setTitleText("隐私协议");
                cell.setArrowVisible(true);
                break;
            case 4:
                cell.setTitleText("免责声明");
                cell.setArrowVisible(true);
                break;
        }
    }

    @Override
    public int heightForRow(TKTableView tableView, IntRange indexPath) {
        // Every row uses the same fixed height of 55, whatever its content.
        return 55;
    }

    @Override
    public void didSelectRow(TKTableView tableView, TableCellViewHolder cell, IntRange indexPath) {
        // Rows 0 and 1 match no case, so selecting them does nothing.
        switch (indexPath.length){
            case 2:
            {
                // Each case builds a fresh Bundle whose only entry is the page link under
                // "externalLink".
                Bundle bundle = new Bundle();
                bundle.putString("externalLink", "https://www.app-site.example/agreement");
                launchActivityForResult(WebPage.class, bundle);
                break;
            }
            case 3:
            {
                Bundle bundle = new Bundle();
                bundle.putString("externalLink", "https://www.app-site.example/privacy");
                launchActivityForResult(WebPage.class, bundle);
                break;
            }
            case 4:
            {
                Bundle bundle = new Bundle();
                bundle.putString("externalLink", "https://www.app-site.example/disclaimer");
                launchActivityForResult(WebPage.class, bundle);
                break;
            }
        }


    }

    @Override
    public void setupLayout() {
        // The base setup runs first, and navigationBar, focusSink and constraintSet are used only
        // after it.
        super.setupLayout();

        navigationBar.setTitle("关于我们");

        final TKTableView contentTableView = new TKTableView(this);
        // The table is added to focusSink before focusSink is cloned, so the cloned set includes
        // it.
        focusSink.addView(contentTableView);
        constraintSet.clone(focusSink);

        contentTableView.setDelegate(this);
        contentTableView.setDataSource(this);


        {
            final TKImageView appIcon = new TKImageView(this);
            final TKLabel appNameLabel = new TKLabel(this);
            final TKLabel appVersionLabel = new TKLabel(this);
            final TKView headerView = new TKView(this);
            headerView.addView(appIcon);
            headerView.addView(appNameLabel);
            headerView.addView(appVersionLabel);
            this.applyThemeStyleToView(headerView, "pages.aboutUs.tableHeaderView");
            // constraintSet is shared, so cloning headerView replaces what was cloned from
            // focusSink; applyTo(headerView) below writes the header's constraints back to it.
            constraintSet.clone(headerView);

            appIcon.setImage(R.drawable.start_app_icon);

            // The 66 by 66 icon is pinned at 0 on both left and right, which centres it
            // horizontally, and sits 20 below the header top.
            constraintSet.width(appIcon.getId(), 66, false);
            constraintSet.height(appIcon.getId(), 66, false);
            constraintSet.left(appIcon.getId(), 0, 0);
            constraintSet.top(appIcon.getId(), 0, 20, false);
            constraintSet.right(appIcon.getId(), 0, 0);

            appNameLabel.setText("鲸算师");
            this.applyThemeStyleToView(appNameLabel, "pages.aboutUs.appNameLabel");
            appNameLabel.setFont(DpValue.ofDp(16.0F));
            constraintSet.left(appNameLabel.getId(), 0, 0);
            constraintSet.below(appNameLabel.getId(), appIcon.getId(), 16);
            constraintSet.right(appNameLabel.getId(), 0, 0);

            // AppUtils.getAppVersionName reads the installed package's version name at runtime, so
            // the label follows each build without edits here.
            appVersionLabel.setText("Version " + AppUtils.getAppVersionName());
            this.applyThemeStyleToView(appVersionLabel, "pages.aboutUs.appVersionLabel");
            appVersionLabel.setFont(DpValue.ofPx(14.0F));
            constraintSet.left(appVersionLabel.getId(), 0, 0);
            constraintSet.below(appVersionLabel.getId(), appNameLabel.getId(), 6);
            constraintSet.right(appVersionLabel.getId(), 0, 0);
            // This bottom constraint closes the vertical chain, so the header height comes from
            // its content: 20 + 66 + 16 + name height + 6 + version height + 6.
            constraintSet.bottom(appVersionLabel.getId(), headerView.getId(), 6, false);

            constraintSet.applyTo(headerView);

            contentTableView.setTableHeaderView(headerView);
        }

        {
            final TKView footerView = new TKView(this);
            final TKLabel copyrightLabel = new TKLabel(this);
            final TKLabel companyLabel = new TKLabel(this);
            footerView.addView(copyrightLabel);
            footerView.addView(companyLabel);
            constraintSet.clone(footerView);

            this.applyThemeStyleToView(copyrightLabel, "pages.aboutUs.copyrightLabel");
            copyrightLabel.setFont(DpValue.ofPx(13.0F));
            copyrightLabel.setText("Copyright © 2020-2026");
            // Both labels are centred, with 50 above the first, 4 between them and 50 below the
            // second, giving a footer height of 50 + first label + 4 + second label + 50.
            constraintSet.top(copyrightLabel.getId(), 0, 50, false);
            constraintSet.centerHorizontally(copyrightLabel.getId(),0);

            this.applyThemeStyleToView(companyLabel, "pages.aboutUs.copyrightLabel");
            companyLabel.setFont(DpValue.ofPx(13.0F));
            companyLabel.setText("示例公司 版权所有");
            constraintSet.below(companyLabel.getId(), copyrightLabel.getId(), 4);
            constraintSet.bottom(companyLabel.getId(), 0, 50, false);
            constraintSet.centerHorizontally(companyLabel.getId(),0);

            constraintSet.applyTo(footerView);

            contentTableView.setTableFooterView(footerView);
        }

        contentTableView.setStyle(TKTableView.TableViewStyle.Grouped);
        this.applyThemeStyleToView(contentTableView, "pages.aboutUs.tableView");

        // The table is centred vertically in focusSink, and this is the last constraint added
        // before the set is applied.
        constraintSet.centerVertically(contentTableView.getId(), 0);

        contentTableView.setSeparatorInset(new DpRect(0, 16,0,0));

        // applyTo writes the current set, now holding the table's vertical centring, to focusSink
        // as the final layout step.
        constraintSet.applyTo(focusSink);

    }

}
