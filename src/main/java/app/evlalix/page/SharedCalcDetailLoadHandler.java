/*
 * Turns the server's reply for a shared calculation into the page's content. Each section is built
 * inside a TKView, and a single page-wide constraintSet is used for all of them. Each block
 * reloads that set with clone(container), adds its constraints, and ends with applyTo on the same
 * container. The header and condition sections are laid out first, because the page-level
 * constraints later refer to them by id.
 */
package app.evlalix.page;

import com.gardevex.whalecost.R;

import android.view.View;
import android.view.ViewGroup;

import app.util.ToastUtils;
import app.common.FormatUtils;
import layout.constraint.DpValue;
import app.net.request.ApiClient;
import app.util.display.density.DensityUtil;

import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.ShadowView.TKShadowView;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Calculation.Calculation.CalculationRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.EvlaLixDetail.EvlaLixDetailPage;
import com.gardevex.whalecost.pages.EvlaLixDetail.components.EvlaLixDetailBottomView;

// 分享计算数据加载完成后的处理：
//   - 成功：赋值 EvlaLixDetailPage.calculation，然后构建
//     标题备注(remarkLabel) / 结果卡片 ShadowView(resultContainer) / 条件区(conditionContainer) /
//     参数区(paramsContainer) / 来源区(headerContainer) / 底部按钮条(bottomView)，
//     并把它们加入 focusSink，最后建立 ConstraintSet 约束。
//   - 失败：提示 response.getMessage()。
public final class SharedCalcDetailLoadHandler implements ApiClient.ResponseListener {

    public final EvlaLixDetailPage page;

    public SharedCalcDetailLoadHandler(EvlaLixDetailPage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes data) {
        EvlaLixDetailPage self = this.page;
        CalculationRes resp = (CalculationRes) data;

        // Only code 0 counts as success; any other code shows the server message and builds
        // nothing.
        if (resp.getCode() == 0) {
            self.calculation = resp.getData();

            // A successful reply with null data builds no views and shows no toast, so the page
            // stays empty.
            if (self.calculation != null) {
                TKLabel remarkLabel = new TKLabel(self);
                TKView resultContainer = new TKView(self);
                resultContainer.setBackgroundColor(-1);
                resultContainer.getLayer().setCornerRadius(4.0F);
                TKShadowView resultShadow = new TKShadowView(self, resultContainer);

                TKView paramsContainer = new TKView(self);
                TKView conditionContainer = new TKView(self);
                TKLabel conditionTitle = new TKLabel(self);
                TKView conditionSep = new TKView(self);
                conditionContainer.addView(conditionTitle);
                conditionContainer.addView(conditionSep);
                // The children are added before clone, so the set already knows the title and
                // separator when their constraints are set.
                self.constraintSet.clone(conditionContainer);
                conditionTitle.setFont(DpValue.ofPx(14.0F));
                conditionTitle.setText("计算条件");
                self.applyThemeStyleToView(conditionTitle, "pages.evlaLixDetail.titleLabel");
                self.constraintSet.alignLeft(conditionTitle.getId(), conditionContainer.getId(), 0);
                self.constraintSet.alignTops(conditionTitle.getId(), conditionContainer.getId(), 0, false);
                self.constraintSet.setHeightDp(conditionTitle.getId(), 32, false);
                self.applyThemeStyleToView(conditionSep, "pages.evlaLixDetail.separatorView");
                self.constraintSet.topToBottom(conditionSep.getId(), conditionTitle.getId(), 0);
                self.constraintSet.alignLeft(conditionSep.getId(), conditionContainer.getId(), 0);
                self.constraintSet.alignRight(conditionSep.getId(), conditionContainer.getId(), 0);
                self.constraintSet.setWidthDp(conditionSep.getId(), 0, false);
                self.constraintSet.setHeightDp(conditionSep.getId(), 1, true);
                // The container's bottom is tied to the separator, so the section is 32 for the
                // title plus 1 for the separator, 33 tall in total.
                self.constraintSet.alignBottoms(conditionContainer.getId(), conditionSep.getId(), 0, false);
                self.constraintSet.applyTo(conditionContainer);

                TKView headerContainer = new TKView(self);
                TKImageView headerAvatar = new TKImageView(self);
                TKLabel headerSource = new TKLabel(self);
                headerContainer.addView(headerAvatar);
                headerContainer.addView(headerSource);
                self.constraintSet.clone(headerContainer);
                // A radius of 15 on a 30 by 30 avatar, half of its side, makes the image a circle.
                headerAvatar.getLayer().setCornerRadius(15.0F);
                headerAvatar.getLayer().setBorderWidth(1.0F);
                headerAvatar.getLayer().setBorderColor(-1);
                // The default avatar resource is passed along with the remote image URL.
                headerAvatar.loadRemoteImage(self.calculation.getAvatar(), R.mipmap.avatar_default);
                self.constraintSet.setWidthDp(headerAvatar.getId(), 30, false);
                self.constraintSet.setHeightDp(headerAvatar.getId(), 30, false);
                self.constraintSet.alignLeft(headerAvatar.getId(), 0, 15);
                self.constraintSet.centerVertically(headerAvatar.getId(), 0);
                String nickname = self.calculation.getNickname();
                // A nickname that FormatUtils.isBlank rejects is replaced by 游客, so the label reads
                // 来自游客.
                String nickLabel = FormatUtils.isBlank(nickname) ? "游客" : nickname;
                headerSource.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                headerSource.setText("来自" + nickLabel);
                headerSource.setFont(DpValue.ofPx(15.0F));
                headerSource.setTextColor(-1);
                self.constraintSet.setWidthDp(headerSource.getId(), 0, false);
                // The source label starts 8 to the right of the avatar and ends 20 from the right
                // edge. Its width of 0 lets it fill the space between those anchors.
                self.constraintSet.leftToRight(headerSource.getId(), headerAvatar.getId(), 8);
                self.constraintSet.alignRight(headerSource.getId(), 0, 20);
                self.constraintSet.centerVertically(headerSource.getId(), 0);
                self.constraintSet.applyTo(headerContainer);

                // The bottom bar created here is the same self.bottomView that the save and unsave
                // handlers later switch between saved and unsaved.
                self.bottomView = new EvlaLixDetailBottomView(self);
                // The helper builds the condition view from getParam and the result view from
                // getResult. These views go into paramsContainer and resultContainer below.
                ViewGroup conditionView = ToastUtils.createParamView(self.calculation.getParam(), self);
                ViewGroup resultView = ToastUtils.createResultView(self.calculation.getResult(), self);

                // Every section is added to focusSink before the set is cloned from it, so all
                // sibling ids can be used in its constraints.
                self.focusSink.addView(remarkLabel);
                self.focusSink.addView(resultShadow);
                self.focusSink.addView(headerContainer);
                self.focusSink.addView(paramsContainer);
                self.focusSink.addView(conditionContainer);
                self.focusSink.addView(self.bottomView);
                resultContainer.addView(resultView);
                paramsContainer.addView(conditionView);

                self.constraintSet.clone(self.focusSink);
                remarkLabel.setText(self.calculation.getRemark());
                remarkLabel.setFont(DpValue.ofPx(17.0F));
                self.applyThemeStyleToView(remarkLabel, "pages.evlaLixDetail.titleLabel");
                // The vertical chain runs: header, then remark 15 below, result card 11 below the
                // remark, condition title 5 below the card, and the params area directly under the
                // conditions.
                self.constraintSet.topToBottom(remarkLabel.getId(), headerContainer.getId(), 15);
                self.constraintSet.alignLeft(remarkLabel.getId(), 0, 16);
                resultShadow.setShadowColor(-16777216);
                resultShadow.setShadowOpacity(0.2F);
                resultShadow.setShadowRadius(5);
                self.applyThemeStyleToView(resultContainer, "pages.evlaLixDetail.resultContainerView");
                self.constraintSet.topToBottom(resultShadow.getId(), remarkLabel.getId(), 11);
                self.constraintSet.alignLeft(resultShadow.getId(), 0, 10);
                self.constraintSet.alignRight(resultShadow.getId(), 0, 10);
                self.constraintSet.setWidthDp(resultShadow.getId(), 0, false);
                self.constraintSet.topToBottom(conditionContainer.getId(), resultShadow.getId(), 5);
                self.constraintSet.alignLeft(conditionContainer.getId(), 0, 30);
                self.constraintSet.alignRight(conditionContainer.getId(), 0, 30);
                self.constraintSet.setWidthDp(conditionContainer.getId(), 0, false);
                self.constraintSet.topToBottom(paramsContainer.getId(), conditionContainer.getId(), 0);
                // The params area is anchored to the condition section above and the bottom bar
                // below, with a height of 0. It therefore takes whatever vertical space is left
                // between them.
                self.constraintSet.bottomToTop(paramsContainer.getId(), self.bottomView.getId(), 0, false);
                self.constraintSet.alignLeft(paramsContainer.getId(), 0, 30);
                self.constraintSet.alignRight(paramsContainer.getId(), 0, 30);
                self.constraintSet.setWidthDp(paramsContainer.getId(), 0, false);
                self.constraintSet.setHeightDp(paramsContainer.getId(), 0, false);
                self.constraintSet.applyTo(self.focusSink);

                headerContainer.getLayer().setGradient();
                // There is no second clone before these lines, so the set still holds the first
                // block's page constraints. The next applyTo adds the header's 60-tall full-width
                // frame and the bottom bar's full-width, bottom-aligned frame to them.
                self.constraintSet.setWidthDp(headerContainer.getId(), 0, false);
                self.constraintSet.setHeightDp(headerContainer.getId(), 60, false);
                self.constraintSet.alignLeft(headerContainer.getId(), 0, 0);
                self.constraintSet.alignRight(headerContainer.getId(), 0, 0);
                self.bottomView.setDelegate(self);
                // The bar starts from the server's saved flag, so its saved state matches the
                // calculation before the user does anything.
                self.bottomView.setCalculationSaved(self.calculation.isSaved());
                self.constraintSet.setWidthDp(self.bottomView.getId(), 0, false);
                self.constraintSet.alignLeft(self.bottomView.getId(), 0, 0);
                self.constraintSet.alignRight(self.bottomView.getId(), 0, 0);
                self.constraintSet.alignBottoms(self.bottomView.getId(), 0, 0, false);
                self.constraintSet.applyTo(self.focusSink);

                // Gives the white result card 16 dp of padding on the left and right and 10 dp on
                // the top and bottom.
                resultContainer.setPadding(
                        DensityUtil.dpToPx(16.0F),
                        DensityUtil.dpToPx(10.0F),
                        DensityUtil.dpToPx(16.0F),
                        DensityUtil.dpToPx(10.0F)
                );
                self.constraintSet.clone(resultContainer);
                // The result view is pinned to every edge of its container, using its own padding
                // values as the margins.
                self.constraintSet.alignLeft(resultView.getId(), resultContainer.getId(), resultView.getPaddingLeft());
                self.constraintSet.alignRight(resultView.getId(), resultContainer.getId(), resultView.getPaddingRight());
                self.constraintSet.alignTops(resultView.getId(), resultContainer.getId(), resultView.getPaddingTop(), false);
                self.constraintSet.alignBottoms(resultView.getId(), resultContainer.getId(), resultView.getPaddingBottom(), false);
                self.constraintSet.setWidthDp(resultView.getId(), 0, false);
                self.constraintSet.applyTo(resultContainer);

                self.constraintSet.clone(paramsContainer);
                // The condition view fills its params container completely.
                self.constraintSet.fillParent(conditionView.getId(), paramsContainer.getId());
                self.constraintSet.applyTo(paramsContainer);
            }
        } else {
            ToastUtils.showToast(resp.getMessage());
        }
    }
}
