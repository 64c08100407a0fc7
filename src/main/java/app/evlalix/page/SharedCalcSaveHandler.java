/*
 * Applies the reply to a save request to the page. On success it stores the id the server returns
 * in the page's calculationId field and marks the bottom bar as saved. The page's bottomView must
 * already exist, so this runs only after the detail has loaded.
 */
package app.evlalix.page;

import app.util.ToastUtils;
import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Calculation.CalculationAdd.CalculationAddRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.sound.SoundManager;
import com.gardevex.whalecost.pages.EvlaLixDetail.EvlaLixDetailPage;

// 保存计算结果后的成功/失败处理：
//   - 成功：播放成功音效；取 CalculationAddRes.getData().getCalculationId() 写入 calculationId；
//     bottomView.setCalculationSaved(true)；提示“计算结果保存成功”。
//   - 失败：播放错误音效；提示 response.getMessage()。
public final class SharedCalcSaveHandler implements ApiClient.ResponseListener {

    public final EvlaLixDetailPage page;

    public SharedCalcSaveHandler(EvlaLixDetailPage page) {
        this.page = page;
    }

    @Override
    public final void onResponse(TKRes data) {
        EvlaLixDetailPage self = this.page;
        CalculationAddRes resp = (CalculationAddRes) data;

        if (resp.getCode() == 0) {
            SoundManager.sharedManager().playSound(SoundManager.Sound.Success);
            // The returned id goes into calculationId, a field separate from self.calculation,
            // which keeps its own id.
            self.calculationId = resp.getData().getCalculationId();
            self.bottomView.setCalculationSaved(true);
            ToastUtils.showToast("计算结果保存成功");
        } else {
            SoundManager.sharedManager().playSound(SoundManager.Sound.Error);
            ToastUtils.showToast(resp.getMessage());
        }
    }
}
