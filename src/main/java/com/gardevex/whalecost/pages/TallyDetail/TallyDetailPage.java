/*
 * Shows one tally record that the launching intent passes under "tallyModel". A header strip holds
 * its category icon and name, and a panel below holds its income or expenditure type, amount,
 * remark and date above delete and edit buttons. setupLayout reads the record, builds and
 * constrains the views, and registers with the default EventBus as its last step. Each
 * TallyChangedEvent then finds the record again by id in the manager's current tally list and
 * rewrites the same labels. onDestroy unregisters so no further events reach the finished
 * activity.
 */
package com.gardevex.whalecost.pages.TallyDetail;

import android.os.Bundle;
import android.view.ViewGroup;

import app.idea.holder.TallyChangedEvent;
import app.ui.screen.BaseActivity;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpValue;
import pages.tallyDetail.actions.TallyDeleteClickHandler;
import pages.tallyDetail.actions.VelraVoNavigator;
import app.core.AppRuntime;
import app.common.FormatUtils;

import com.gardevex.whalecost.components.biz.Tally.TallyCategoryIcon;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.TallyModel;
import com.gardevex.whalecost.managers.tally.TallyManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class TallyDetailPage extends BaseActivity {

    /**
     * Labels that didTallyChanged rewrites are held as fields; the remark and date captions never
     * change and stay local to setupLayout.
     */
    public TKLabel categoryNameLabel;
    public TKLabel incomeLabel;
    public TKLabel incomeValueLabel;
    public TKLabel remarkValueLabel;
    public TKLabel dateValueLabel;

    /**
     * Record on screen; set from the intent extras and replaced by the matching list entry on each
     * change event.
     */
    public TallyModel tally;

    public TallyCategoryIcon categoryIcon;

    /**
     * Gate checked by didTallyChanged; set true in setupLayout before any view is built. Events
     * only arrive after registration at the end of setupLayout, by which point the labels exist.
     */
    public boolean ready;

    @Override
    public void setupLayout() {
        super.setupLayout();

        // The rest of setupLayout reads tally, so the launching intent must carry this extra.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tally = (TallyModel) bundle.getSerializable("tallyModel");
        }

        ready = true;

        TKView categoryView = new TKView(this);
        categoryIcon = new TallyCategoryIcon(this);
        categoryNameLabel = new TKLabel(this);
        TKView detailView = new TKView(this);
        incomeLabel = new TKLabel(this);
        incomeValueLabel = new TKLabel(this);
        TKLabel remarkLabel = new TKLabel(this);
        remarkValueLabel = new TKLabel(this);
        TKLabel dateLabel = new TKLabel(this);
        dateValueLabel = new TKLabel(this);
        TKButton deleteButton = new TKButton(this);
        TKButton updateButton = new TKButton(this);
        ViewGroup lineView = new TKView(this);
        ViewGroup straightLineView = new TKView(this);

        navigationBar.setTitle("详情");
        applyThemeStyleToView(focusSink, "pages.tallyDetail.view");

        focusSink.addView(categoryView);
        categoryView.addView(categoryIcon);
        categoryView.addView(categoryNameLabel);
        focusSink.addView(detailView);
        detailView.addView(incomeLabel);
        detailView.addView(incomeValueLabel);
        detailView.addView(remarkLabel);
        detailView.addView(remarkValueLabel);
        detailView.addView(dateLabel);
        detailView.addView(dateValueLabel);
        detailView.addView(deleteButton);
        detailView.addView(updateButton);
        detailView.addView(lineView);
        detailView.addView(straightLineView);

        // focusSink is constrained first for the header and the panel; each inner container is
        // then cloned and applied separately for its own children.
        constraintSet.clone(focusSink);

        applyThemeStyleToView(categoryView, "pages.tallyDetail.categoryView");
        constraintSet.topToTop(categoryView.getId(), focusSink.getId(), 0, false);
        constraintSet.leftToLeft(categoryView.getId(), focusSink.getId(), 0);
        constraintSet.rightToRight(categoryView.getId(), focusSink.getId(), 0);
        constraintSet.setWidth(categoryView.getId(),0, false);
        // The header is 94 high across the top; the panel starts 10 below it and stretches to the
        // bottom.
        constraintSet.setHeight(categoryView.getId(), 94, false);

        applyThemeStyleToView(detailView, "pages.tallyDetail.detailView");
        constraintSet.leftToLeft(detailView.getId(), 0, 0);
        constraintSet.rightToRight(detailView.getId(), 0, 0);
        constraintSet.bottomToBottom(detailView.getId(), 0, 0, false);
        constraintSet.topToBottom(detailView.getId(), categoryView.getId(), 10);
        constraintSet.setWidth(detailView.getId(),0, false);
        constraintSet.setHeight(detailView.getId(), 0, false);

        constraintSet.applyTo(focusSink);

        constraintSet.clone(categoryView);

        categoryIcon.setEstimateWidth(50);
        categoryIcon.setIcon(tally.getIcon());
        // The icon sits 16 from the left and the name 16 to its right, both centred vertically in
        // the header.
        constraintSet.leftToLeft(categoryIcon.getId(), categoryView.getId(), 16);
        constraintSet.centerVertically(categoryIcon.getId(), categoryView.getId());

        applyThemeStyleToView(categoryNameLabel, "pages.tallyDetail.categoryNameLabel");
        categoryNameLabel.setFont(DpValue.ofPx(17.0F));
        categoryNameLabel.setText(tally.getCategoryName());
        constraintSet.centerVertically(categoryNameLabel.getId(), categoryView.getId());
        constraintSet.leftToRight(categoryNameLabel.getId(), categoryIcon.getId(), 16);

        constraintSet.applyTo(categoryView);


        constraintSet.clone(detailView);

        applyThemeStyleToView(incomeLabel, "pages.tallyDetail.incomeLabel");
        incomeLabel.setFont(DpValue.ofPx(15.0F));
        // isInout true marks income; false shows the expenditure caption.
        if (tally.isInout()) {
            incomeLabel.setText("收入");
        } else {
            incomeLabel.setText("支出");
        }
        constraintSet.leftToLeft(incomeLabel.getId(), detailView.getId(), 16);
        constraintSet.topToTop(incomeLabel.getId(), detailView.getId(), 17, false);
        constraintSet.setHeight(incomeLabel.getId(), 0, false);

        applyThemeStyleToView(incomeValueLabel, "pages.tallyDetail.incomeValueLabel");
        incomeValueLabel.setFont(DpValue.ofPx(15.0F));
        // Locale.CHINA fixes the formatting locale; the amount string from FormatUtils is followed
        // by 元.
        incomeValueLabel.setText(String.format(Locale.CHINA,
                "%s元", FormatUtils.formatTwoDecimalsTrimmed(tally.getVolume())));
        constraintSet.leftToRight(incomeValueLabel.getId(), incomeLabel.getId(), 20);
        constraintSet.centerVertically(incomeValueLabel.getId(), incomeLabel.getId());

        applyThemeStyleToView(remarkLabel, "pages.tallyDetail.remarkLabel");
        remarkLabel.setFont(DpValue.ofPx(15.0F));
        remarkLabel.setText("备注");
        constraintSet.leftToLeft(remarkLabel.getId(), detailView.getId(), 16);
        // The remark and date rows each sit 34 below the previous caption, with their values 20 to
        // the right and centred on that caption.
        constraintSet.topToBottom(remarkLabel.getId(), incomeLabel.getId(), 34);

        applyThemeStyleToView(remarkValueLabel, "pages.tallyDetail.remarkValueLabel");
        remarkValueLabel.setFont(DpValue.ofPx(15.0F));
        remarkValueLabel.setText(tally.getRemark());
        constraintSet.leftToRight(remarkValueLabel.getId(), remarkLabel.getId(), 20);
        constraintSet.centerVertically(remarkValueLabel.getId(), remarkLabel.getId());

        applyThemeStyleToView(dateLabel, "pages.tallyDetail.dateLabel");
        dateLabel.setFont(DpValue.ofPx(15.0F));
        dateLabel.setText("日期");
        constraintSet.leftToLeft(dateLabel.getId(), detailView.getId(), 16);
        constraintSet.topToBottom(dateLabel.getId(), remarkLabel.getId(), 34);

        applyThemeStyleToView(dateValueLabel, "pages.tallyDetail.dateValueLabel");
        dateValueLabel.setFont(DpValue.ofPx(15.0F));
        // The date is read as a compact string: characters 0–3 are the year, 4–5 the month and 6–7
        // the day. It therefore needs at least 8 characters before they are joined with 年, 月 and
        // 日.
        String year = tally.getDate().substring(0, 4);
        String month = tally.getDate().substring(4, 6);
        String day = tally.getDate().substring(6, 8);
        dateValueLabel.setText(String.format("%s年%s月%s日", year, month, day));
        constraintSet.leftToRight(dateValueLabel.getId(), dateLabel.getId(), 20);
        constraintSet.centerVertically(dateValueLabel.getId(), dateLabel.getId());

        deleteButton.getTitleLabel().setFont(DpValue.ofPx(17.0F));
        // The title goes into the per-state map for the normal state, then updateLayout is called
        // to apply it.
        deleteButton.titles.put(ControlState.Normal.getValue(), "删除");
        deleteButton.updateLayout();
        deleteButton.addActionHandler(this, new TallyDeleteClickHandler(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(deleteButton, "pages.tallyDetail.deleteButton");
        constraintSet.leftToLeft(deleteButton.getId(), detailView.getId(), 0);
        constraintSet.setHeight(deleteButton.getId(), 48, false);
        // Each button takes half the screen width, delete on the left edge and edit on the right,
        // both on the panel's bottom.
        constraintSet.setWidth(deleteButton.getId(), AppRuntime.getScreenWidth() / 2, false);
        constraintSet.bottomToBottom(deleteButton.getId(), 0, 0, false);

        updateButton.getTitleLabel().setFont(DpValue.ofPx(17.0F));
        updateButton.titles.put(ControlState.Normal.getValue(), "编辑");
        updateButton.updateLayout();
        updateButton.addActionHandler(this, new VelraVoNavigator(this), ControlEvent.TouchUpInside);
        applyThemeStyleToView(updateButton, "pages.tallyDetail.updateButton");
        constraintSet.rightToRight(updateButton.getId(), detailView.getId(), 0);
        constraintSet.setHeight(updateButton.getId(), 48, false);
        constraintSet.setWidth(updateButton.getId(), AppRuntime.getScreenWidth() / 2, false);
        constraintSet.bottomToBottom(updateButton.getId(), 0, 0, false);

        applyThemeStyleToView(lineView, "pages.tallyDetail.lineView");
        // A 30-high, 1-wide divider centred across the panel and level with the delete button, so
        // it separates the two buttons.
        constraintSet.centerVertically(lineView.getId(), deleteButton.getId());
        constraintSet.setHeight(lineView.getId(), 30, false);
        constraintSet.setWidth(lineView.getId(), 1, true);
        constraintSet.centerHorizontally(lineView.getId(), detailView.getId());

        applyThemeStyleToView(straightLineView, "pages.tallyDetail.straightLineView");
        // A 1-high rule across the full panel width, sitting just above the buttons.
        constraintSet.leftToLeft(straightLineView.getId(), detailView.getId(), 0);
        constraintSet.rightToRight(straightLineView.getId(), detailView.getId(), 0);
        constraintSet.bottomToTop(straightLineView.getId(), deleteButton.getId(), 0, false);
        constraintSet.setHeight(straightLineView.getId(), 1, true);
        constraintSet.applyTo(detailView);

        // The check avoids a second registration, which EventBus rejects with an exception, should
        // setupLayout run again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread so the labels can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void didTallyChanged(TallyChangedEvent event) {
        if (ready) {
            List<TallyModel> tallys = TallyManager.sharedManager().getCurrentTally().getTallyList();
            List<String> indexes = new ArrayList<>();
            for (TallyModel tallyModel : tallys) {
                indexes.add(tallyModel.getTallyId());
            }
            // indexes is built from tallys in the same order, so the position found here picks the
            // entry with this record's id from the refreshed list.
            int index = indexes.indexOf(tally.getTallyId());
            // Replacing the field keeps later events, and anything else that reads tally, on the
            // current data.
            tally = tallys.get(index);

            categoryIcon.setIcon(tally.getIcon());
            categoryNameLabel.setText(tally.getCategoryName());

            if (tally.isInout()) {
                incomeLabel.setText("收入");
            } else {
                incomeLabel.setText("支出");
            }

            incomeValueLabel.setText(String.format(Locale.CHINA,
                    "%s元", FormatUtils.formatTwoDecimalsTrimmed(tally.getVolume())));

            remarkValueLabel.setText(tally.getRemark());

            // Same date formatting as in setupLayout, repeated so the refreshed record reads the
            // same way.
            String year = tally.getDate().substring(0, 4);
            String month = tally.getDate().substring(4, 6);
            String day = tally.getDate().substring(6, 8);
            dateValueLabel.setText(String.format("%s年%s月%s日", year, month, day));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
