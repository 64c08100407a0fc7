/*
 * Applies the reply to an unsave request. On success it switches the bottom bar back to unsaved.
 * On failure it plays the error sound and shows the server message, and the bar keeps its current
 * state.
 */
package app.evlalix.page;

import app.util.ToastUtils;
import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Calculation.CalculationDelete.CalculationDeleteRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.EvlaLixDetail.EvlaLixDetailPage;

// 取消保存计算结果后的成功/失败处理：
//   - 成功：播放成功音效；bottomView.setCalculationSaved(false)；提示“取消保存成功”。
//   - 失败：播放错误音效；提示 response.getMessage()。
public final class SharedCalcUnsaveHandler implements ApiClient.ResponseListener {

    public final EvlaLixDetailPage page;

    public SharedCalcUnsaveHandler(EvlaLixDetailPage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes data) {
        EvlaLixDetailPage self = this.page;
        CalculationDeleteRes resp = (CalculationDeleteRes) data;

        if (resp.getCode() == 0) {
            SoundManager.sharedManager().playSound(SoundManager.Sound.Success);
            // Only the bar's state changes; calculationId and calculation are left as they are.
            self.bottomView.setCalculationSaved(false);
            ToastUtils.showToast("取消保存成功");
        } else {
            SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
            ToastUtils.showToast(resp.getMessage());
        }
    }
}
