/*
 * Shows one saved calculation passed in through the intent extra "calculation": a title from its
 * remark or calculator name, a shadowed white card holding the result view, a titled block with
 * the parameter view, and a relative creation time. A share button in the navigation bar runs
 * CalculationShareAction. As delegate of CalculationShareSheet, the page then gets onRecalculate,
 * which swaps in the sheet's model and refreshes the title, or onDelete, which closes the page.
 * The fields remarkLabel and calculation are set in setupLayout and read by these callbacks, so
 * setupLayout has to run before either callback fires. Layout reuses the single constraintSet,
 * cloning, constraining and applying it per container in turn.
 */
package com.gardevex.whalecost.pages.CalculationDetail;

import android.graphics.Color;
import android.view.ViewGroup;

import app.calculation.share.CalculationShareAction;
import app.common.FormatUtils;
import app.ui.screen.BaseActivity;
import app.util.ToastUtils;
import app.util.display.density.DensityUtil;
import layout.constraint.ControlEvent;
import layout.constraint.ControlState;
import layout.constraint.DpPoint;
import layout.constraint.DpValue;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.biz.Calculation.ShareSheet.CalculationShareSheet;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Navigation.TKBarButtonItem;
import com.gardevex.whalecost.components.core.ShadowView.TKShadowView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;

public class CalculationDetailPage extends BaseActivity implements
        CalculationShareSheet.CalculationDelegate {
    /**
     * Kept as a field so onRecalculate can update the title after setupLayout has created it.
     */
    public TKLabel remarkLabel;
    /**
     * Read from the intent in setupLayout and replaced by the share sheet's model on
     * recalculation.
     */
    public BaseCalculationModel calculation;

    @Override
    public void onRecalculate(CalculationShareSheet sender) {
        // Only the title label is refreshed from the new model, and the remark goes to it as is,
        // without the calculator-name fallback that setupLayout applies when it is null.
        calculation = sender.getCalculationModel();
        remarkLabel.setText(calculation.getRemark());
    }

    @Override
    public void onDelete(CalculationShareSheet sender) {
        // Closing with a null result ends the page and hands the caller no data.
        finishWithResult(null);
    }

    @Override
    public void setupLayout() {
        super.setupLayout();

        navigationBar.setTitle("计算详情");

        TKBarButtonItem shareBarButtonItem = new TKBarButtonItem(this);
        shareBarButtonItem.setImageForState(R.drawable.icon_navbar_share, ControlState.Normal);
        // The action is given this page and fires on TouchUpInside, a release inside the button.
        shareBarButtonItem.addActionHandler(this, new CalculationShareAction(this), ControlEvent.TouchUpInside);
        navigationBar.addRightBarButtonItemWithOptions(shareBarButtonItem, 15, new DpPoint(44.0F, 44.0F));

        this.applyThemeStyleToView(focusSink, "pages.calculationDetail.view");

        // The caller must put a BaseCalculationModel under "calculation"; if it is missing, the
        // cast yields null and the calls on calculation below throw a NullPointerException.
        calculation = (BaseCalculationModel) getIntent().getSerializableExtra("calculation");
        remarkLabel = new TKLabel(this);
        TKView calculationResultContainer = new TKView(this);
        calculationResultContainer.setBackgroundColor(Color.WHITE);
        calculationResultContainer.getLayer().setCornerRadius(4.0f);

        // The shadow view wraps the white card, so the shadow view, not the card, is added to
        // focusSink and positioned.
        TKShadowView calculationResultContainerShadowView = new TKShadowView(this, calculationResultContainer);

        // Param Header
        TKView calculationParamContainer = new TKView(this);
        TKView calculationParamHeader = new TKView(this);
        TKLabel calculationParamTitleLabel = new TKLabel(this);
        TKView calculationParamSeparatorView = new TKView(this);
        calculationParamHeader.addView(calculationParamTitleLabel);
        calculationParamHeader.addView(calculationParamSeparatorView);

        constraintSet.clone(calculationParamHeader);

        calculationParamTitleLabel.setFont(DpValue.ofPx(14.0F));
        calculationParamTitleLabel.setText("计算条件");
        this.applyThemeStyleToView(calculationParamTitleLabel, "pages.calculationDetail.titleLabel");
        constraintSet.left(calculationParamTitleLabel.getId(), calculationParamHeader.getId(), 0);
        constraintSet.top(calculationParamTitleLabel.getId(), calculationParamHeader.getId(), 0, false);
        // The title label sits at the top-left of the header and is 32 high.
        constraintSet.height(calculationParamTitleLabel.getId(), 32, false);

        this.applyThemeStyleToView(calculationParamSeparatorView, "pages.calculationDetail.separatorView");
        constraintSet.below(calculationParamSeparatorView.getId(), calculationParamTitleLabel.getId(), 0);
        constraintSet.left(calculationParamSeparatorView.getId(), calculationParamHeader.getId(), 0);
        constraintSet.right(calculationParamSeparatorView.getId(), calculationParamHeader.getId(), 0);
        constraintSet.width(calculationParamSeparatorView.getId(), 0, false);
        constraintSet.height(calculationParamSeparatorView.getId(), 1, true);

        // Tying the header bottom to the separator makes the header height the title's 32 plus the
        // separator's 1.
        constraintSet.bottom(calculationParamHeader.getId(), calculationParamSeparatorView.getId(), 0, false);
        constraintSet.applyTo(calculationParamHeader);

        // Both groups are built from the model by helper methods, and their own padding is later
        // reused as margins inside the card.
        ViewGroup paramContainer = ToastUtils.buildParamView(calculation.getParam(), this);
        ViewGroup resultContainer = ToastUtils.buildResultView(calculation.getResult(), this);
        TKLabel calculationDateLabel = new TKLabel(this);


        focusSink.addView(remarkLabel);
        focusSink.addView(calculationResultContainerShadowView);
        focusSink.addView(calculationParamContainer);
        focusSink.addView(calculationParamHeader);

        calculationResultContainer.addView(resultContainer);
        calculationParamContainer.addView(paramContainer);

        focusSink.addView(calculationDateLabel);
        // All views are added before cloning, so every id constrained below is a child of
        // focusSink.
        constraintSet.clone(focusSink);


        // title
        remarkLabel.setFont(DpValue.ofPx(17.0F));
        // A null remark falls back to the calculator's name, while an empty remark is still shown
        // as is.
        if (calculation.getRemark() != null){
            remarkLabel.setText(calculation.getRemark());
        }
        else{
            remarkLabel.setText(calculation.getCalculator().getName());
        }
        this.applyThemeStyleToView(remarkLabel, "pages.calculationDetail.titleLabel");
        constraintSet.top(remarkLabel.getId(), 0, 15, false);
        constraintSet.left(remarkLabel.getId(), 0, 16);

        // result container, param header and param container
        calculationResultContainerShadowView.setShadowColor(Color.BLACK);
        calculationResultContainerShadowView.setShadowOpacity(0.2f);
        calculationResultContainerShadowView.setShadowRadius(5);
        this.applyThemeStyleToView(calculationResultContainer, "pages.calculationDetail.resultContainerView");
        // The vertical stack places the title 15 from the top, the card 11 below it, the header 5
        // below the card, and then the parameter block.
        constraintSet.below(calculationResultContainerShadowView.getId(), remarkLabel.getId(), 11);
        constraintSet.left(calculationResultContainerShadowView.getId(), 0, 10);
        constraintSet.right(calculationResultContainerShadowView.getId(), 0, 10);
        constraintSet.width(calculationResultContainerShadowView.getId(), 0, false);

        constraintSet.below(calculationParamHeader.getId(), calculationResultContainerShadowView.getId(), 5);
        constraintSet.left(calculationParamHeader.getId(), 0, 30);
        constraintSet.right(calculationParamHeader.getId(), 0, 30);
        constraintSet.width(calculationParamHeader.getId(), 0, false);

        constraintSet.below(calculationParamContainer.getId(), calculationParamHeader.getId(), 0);
        // The parameter block is bounded by the header above and a 30 margin from the bottom
        // below, with 30 side margins.
        constraintSet.bottom(calculationParamContainer.getId(), 0, 30, false);
        constraintSet.left(calculationParamContainer.getId(), 0, 30);
        constraintSet.right(calculationParamContainer.getId(), 0, 30);
        constraintSet.width(calculationParamContainer.getId(), 0, false);
        constraintSet.height(calculationParamContainer.getId(), 0, false);

        // date
        constraintSet.below(calculationDateLabel.getId(), calculationParamContainer.getId(), 0);
        constraintSet.centerHorizontally(calculationDateLabel.getId(),0);
        constraintSet.applyTo(focusSink);

        // result
        calculationResultContainer.setPadding(
                DensityUtil.dpToPx(16.0F),
                DensityUtil.dpToPx(10.0F),
                DensityUtil.dpToPx(16.0F),
                DensityUtil.dpToPx(10.0F)
        );
        constraintSet.clone(calculationResultContainer);
        // The margins inside the card come from resultContainer's own padding and add to the
        // card's padding set above.
        constraintSet.left(resultContainer.getId(), calculationResultContainer.getId(), resultContainer.getPaddingLeft());
        constraintSet.right(resultContainer.getId(), calculationResultContainer.getId(), resultContainer.getPaddingRight());
        constraintSet.top(resultContainer.getId(), calculationResultContainer.getId(), resultContainer.getPaddingTop(), false);
        constraintSet.bottom(resultContainer.getId(), calculationResultContainer.getId(), resultContainer.getPaddingBottom(), false);
        constraintSet.width(resultContainer.getId(), 0, false);
        constraintSet.applyTo(calculationResultContainer);

        // date
        calculationDateLabel.setText(FormatUtils.formatRelativeTime(calculation.getCreatedAt()));
        calculationDateLabel.setTextColor(Color.parseColor("#999999"));
        calculationDateLabel.setFont(DpValue.ofPx(11.0F));

        // param container layout
        constraintSet.clone(calculationParamContainer);
        // The parameter view is centred vertically within its block, which fills the space between
        // the header and the bottom margin.
        constraintSet.centerVertically(paramContainer.getId(), calculationParamContainer.getId());
        constraintSet.applyTo(calculationParamContainer);
    }

}
