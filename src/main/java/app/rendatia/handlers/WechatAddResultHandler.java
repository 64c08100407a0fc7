/*
 * Turns a successful WeChat order response into a payment request. On a zero code it copies the
 * seven payment fields from the response data into a PayReq, saves the trade number in preferences
 * and sends the request through the app's WeChat API. Any other code does nothing and shows no
 * message.
 */
package app.rendatia.handlers;

import app.net.request.ApiClient;
import app.core.AppRuntime;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.gardevex.whalecost.http.models.Reward.RewardWechatAdd.RewardWechatAddRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.pages.RendaTia.RendaTiaPage;

public final class WechatAddResultHandler implements ApiClient.ResponseListener {
    public static final WechatAddResultHandler INSTANCE;

    @Override
    public final void onResponse(TKRes response) {
        int defaultValue = RendaTiaPage.DEFAULT_VALUE;
        RewardWechatAddRes res = (RewardWechatAddRes) response;
        if (res.getCode() == 0) {
            PayReq request = new PayReq();
            request.appId = res.getData().getAppId();
            request.partnerId = res.getData().getPartnerId();
            request.prepayId = res.getData().getPrepayId();
            request.packageValue = res.getData().getPackageValue();
            request.nonceStr = res.getData().getNonceStr();
            request.timeStamp = res.getData().getTimestamp();
            request.sign = res.getData().getSign();
            // The trade number is written under OUT_TRADE_NO before sendReq runs.
            AppRuntime.putPreference("OUT_TRADE_NO", res.getData().getOutTradeNo());
            AppRuntime.wxApi.sendReq(request);
            return;
        }
    }

    static {
        WechatAddResultHandler instance = new WechatAddResultHandler();
        INSTANCE = instance;
    }
}
