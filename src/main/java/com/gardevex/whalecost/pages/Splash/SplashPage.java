/*
 * Runs the launch screen. setupLayout places the logo, brand and footer images over a hidden
 * full-screen ad container, and starts push handling once the "first_open" preference exists. When
 * the window attaches, a missing preference brings up an agreement dialog; otherwise a splash ad
 * is fetched. onADLoaded shows the ad, while onADDismissed and onNoAD both call routeLaunchIntent.
 * That method opens a shared calculation or the tab bar, or hands off to a delayed handler.
 * LinkSpan opens agreement or privacy pages in WebPage.
 */
package com.gardevex.whalecost.pages.Splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.api.idea.IdeaApi;
import app.common.FormatUtils;
import app.core.AppRuntime;
import app.ui.screen.BaseActivity;
import splash.callbacks.SyviRexOpener;
import splash.callbacks.SplashAgreementSetup;
import splash.callbacks.SplashEnterListener;
import splash.callbacks.SplashHandlerCallback;

import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.AlertView.TKAlertView;
import com.gardevex.whalecost.components.core.ImageView.TKImageView;
import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Idea.Idea.IdeaReq;
import com.gardevex.whalecost.http.models.Idea.Idea.IdeaRes;
import com.gardevex.whalecost.pages.EvlaLixDetail.EvlaLixDetailPage;
import com.gardevex.whalecost.pages.Web.WebPage;
import com.umeng.message.PushAgent;

import java.util.Arrays;
import java.util.List;

public class SplashPage extends BaseActivity implements SplashADListener {

    /**
     * Fills the screen but starts hidden. onADLoaded reveals it and draws the ad into it.
     */
    public TKView adContainer;

    /**
     * Assigned by loadSplashAd and read in onADLoaded, so that callback relies on loadSplashAd
     * having run first.
     */
    public SplashAD splashAD;
    public static final int defaultFlag = 0;

    @Override
    public void setupLayout()
    {
        super.setupLayout();

        setNavigationBarVisible(true);
        focusSink.setBackgroundColor(Color.parseColor("#D9E6FE"));

        {

            TKImageView footerView = new TKImageView(this);
            TKImageView logometaView = new TKImageView(this);
            TKImageView brandView = new TKImageView(this);
            adContainer = new TKView(this);

            focusSink.addView(footerView);
            focusSink.addView(logometaView);
            focusSink.addView(brandView);
            focusSink.addView(adContainer);

            constraintSet.clone(focusSink);

            constraintSet.setWidth(logometaView.getId(), 0, false);
            constraintSet.setHeight(logometaView.getId(), 0, false);
            constraintSet.setDimensionRatio(brandView.getId(), "H,373:135");
            constraintSet.startToStart(logometaView.getId(), 0, 0);
            constraintSet.endToEnd(logometaView.getId(), 0, 0);
            constraintSet.topToTop(logometaView.getId(), 0, 0, false);
            constraintSet.centerHorizontally(logometaView.getId(), 0);
            constraintSet.bottomToTop(logometaView.getId(), brandView.getId(), 0, false);
            constraintSet.setVerticalChainStyle(logometaView.getId(), 2);
            logometaView.setImage(R.drawable.logometa);
            logometaView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            constraintSet.setWidth(brandView.getId(), 0, false);
            constraintSet.setHeight(brandView.getId(), 0, false);
            constraintSet.setDimensionRatio(brandView.getId(), "H,373:199");
            constraintSet.topToBottom(brandView.getId(), logometaView.getId(), 0);
            constraintSet.startToStart(brandView.getId(), 0, 0);
            constraintSet.endToEnd(brandView.getId(), 0, 0);
            constraintSet.bottomToTop(brandView.getId(), footerView.getId(), 0, false);
            constraintSet.setMargin(brandView.getId(), 3, 8, false);
            brandView.setImage(R.drawable.ic_brand);

            footerView.setImage(R.drawable.splash_footer);
            constraintSet.centerHorizontally(footerView.getId(), 0);
            constraintSet.bottomToBottom(footerView.getId(), 0, 44, false);

            adContainer.setHidden(true);
            // A color of 0 is fully transparent, so the splash images behind the container stay
            // visible until an ad is drawn.
            adContainer.setBackgroundColor(0);
            constraintSet.setWidth(adContainer.getId(), 0, false);
            constraintSet.setHeight(adContainer.getId(), 0, false);
            constraintSet.fillParent(adContainer.getId(), 0);

            constraintSet.applyTo(focusSink);
        }

        // Push start-up runs only when "first_open" exists. Without it, onAttachedToWindow shows
        // the agreement dialog and no ad is fetched.
        boolean hasPreference = AppRuntime.hasPreference("first_open");
        if(hasPreference)
        {
            PushAgent.getInstance(this).onAppStart();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The preference is read again rather than stored from setupLayout. Both reads take the
        // same branch unless the preference changes between them.
        boolean hasPreference = AppRuntime.hasPreference("first_open");
        if(!hasPreference)
        {
            // Agreeing hands control to SplashEnterListener. The cancel-style button only finishes
            // this activity.
            TKAlertView alertView = new TKAlertView(this, "注册协议和隐私协议", null);
            alertView.setButtonOptions(Arrays.asList(
                    new TKAlertView.ButtonOption("同意并继续", TKAlertView.ButtonStyle.Default, new SplashEnterListener(this)),
                    new TKAlertView.ButtonOption("退出", TKAlertView.ButtonStyle.Cancel, () -> {
                        finish();
                    })
            ));

            alertView.addTextField(new SplashAgreementSetup(this));
            alertView.show();

            alertView.setEditable(false);
        }
        else
        {
            Intent intent = getIntent();
            String posId = intent.getStringExtra("pos_id");

            // Both a missing and an empty "pos_id" extra fall back to the fixed id below.
            if (TextUtils.isEmpty(posId)) {
                posId = "YOUR_SPLASH_POS_ID";
            }
            this.loadSplashAd(this, posId, this);
        }
    }

    public final void loadSplashAd(Activity activity, String posId, SplashADListener adListener)
    {
        this.splashAD = new SplashAD(activity, posId, adListener, 3000);
        // This only fetches. The ad is displayed later from onADLoaded, and a failed or closed ad
        // continues in routeLaunchIntent.
        this.splashAD.fetchFullScreenAdOnly();
    }

    /**
     * Routes the launch intent. Https links need at least two path segments, the first "app";
     * "/app/calculation?calculationId=42" opens the shared calculation with id "42". Other URIs
     * route by the host "calculation". Without a URI, extras open the tab bar, and no extras
     * defers to SplashHandlerCallback, as does a link that matches neither route.
     */
    public final void routeLaunchIntent() {
        Intent intent = this.getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String schema = uri.getScheme();
            String host = uri.getHost();
            List<String> pathSegments = uri.getPathSegments();
            boolean handled = false;

            if ("https".equals(schema) && pathSegments.size() > 1) {
                String apiToken = pathSegments.get(0);
                if (apiToken.equals("app")) {
                    handled = true;
                }
            }

            // Each route returns once its page is open, so only a link that matches neither reaches
            // the plain launch after them.
            if(handled)
            {
                // Any second segment other than "calculation" falls past both routes to the
                // delayed SplashHandlerCallback.
                if(pathSegments.get(1).equals("calculation"))
                {
                    // getQueryParameter returns null when the parameter is absent, and the detail
                    // page then receives a null id.
                    String calculationId = uri.getQueryParameter("calculationId");

                    Bundle extras = new Bundle();
                    extras.putString("calculationId", calculationId);

                    // 如果已经启动了 TKTabBarActivity，则当前直接路由分享的计算结果，否则先启动 TabBar 再路由
                    boolean hasTabBarActivity = false;
                    // The comparison matches the exact class only, so an open subclass of
                    // TKTabBarActivity does not count.
                    for (Activity activity : ActivityUtils.getActivityList()) {
                        if (activity.getClass().equals(TKTabBarActivity.class)) {
                            hasTabBarActivity = true;
                            break;
                        }
                    }

                    if(!hasTabBarActivity)
                    {
                        launchActivityForResult(TKTabBarActivity.class, null);
                    }

                    launchActivityForResult(EvlaLixDetailPage.class, extras);
                    // The splash finishes only after both launches, so it does not stay behind
                    // them in the back stack.
                    finish();
                    return;
                }
            }
            else
            {
                if(!FormatUtils.isEmpty(host))
                {
                    if(host.equals("calculation"))
                    {
                        String calculationId = uri.getQueryParameter("calculationId");

                        Bundle extras = new Bundle();
                        extras.putString("calculationId", calculationId);

                        // 如果已经启动了 TKTabBarActivity，则当前直接路由分享的计算结果，否则先启动 TabBar 再路由
                        boolean hasTabBarActivity = false;
                        for (Activity activity : ActivityUtils.getActivityList()) {
                            if (activity.getClass().equals(TKTabBarActivity.class)) {
                                hasTabBarActivity = true;
                                break;
                            }
                        }

                        if(!hasTabBarActivity)
                        {
                            launchActivityForResult(TKTabBarActivity.class, null);
                        }

                        launchActivityForResult(EvlaLixDetailPage.class, extras);
                        finish();
                        return;
                    }
                }
            }
            // Message what 0 goes to SplashHandlerCallback after 400 ms.
            new Handler(new SplashHandlerCallback(this)).sendEmptyMessageDelayed(0, 400L);
        } else {
            // Any extras at all take this branch, not just ones holding "ideaId".
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // 启动主页
                launchActivityForResult(TKTabBarActivity.class, null);
                // This must follow the launch, because it replaces the transition of the activity
                // just started.
                overridePendingTransition(R.anim.scale_up, R.anim.alpha_down);
                finish();

                // finish() does not end this method, so the idea request below is still sent;
                // SyviRexOpener gets the original extras.
                String ideaId = extras.getString("ideaId");
                if(!FormatUtils.isNullOrEmpty(ideaId))
                {
                    IdeaReq req = new IdeaReq();
                    req.setIdeaId(ideaId);

                    IdeaApi ideaApi = new IdeaApi();
                    ideaApi.get("/idea",
                            true,
                            req,
                            IdeaRes.class,
                            null,
                            new SyviRexOpener(extras),
                            null);
                }
            } else {
                // With neither a URI nor extras, the same 400 ms hand-off to SplashHandlerCallback
                // is used as for unmatched links.
                Handler handler = new Handler(new SplashHandlerCallback(this));
                handler.sendEmptyMessageDelayed(0, 400L);
            }
        }
    }

    @Override
    public void onADDismissed()
    {
        // A closed ad and a failed load both lead to routing, so the splash moves on in either
        // case.
        routeLaunchIntent();
    }

    @Override
    public void onNoAD(AdError adError)
    {
        routeLaunchIntent();
    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADTick(long l) {

    }

    @Override
    public void onADLoaded(long l) {

        // The container stays hidden until this point, so the splash images remain on screen while
        // the ad is fetched.
        adContainer.setHidden(false);
        splashAD.showFullScreenAd(adContainer);
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADPresent() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks a URL by where this span starts in the clicked text: offset 36 opens the agreement
     * page and offset 43 the privacy page. Any other start opens nothing. As an inner class, it
     * launches WebPage through the enclosing activity.
     */
    public class LinkSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            TextView textView = (TextView) widget;
            CharSequence text = textView.getText();
            // Text without spans cannot contain this span, so there is no position to look up.
            if (!(text instanceof Spanned)) {
                return;
            }
            Spanned spanned = (Spanned) text;
            String url = null;

            // getSpanStart returns -1 when this span is not in the text, which matches neither
            // offset.
            int spanStart = spanned.getSpanStart(this);
            if (spanStart == 36)
            {
                url = "https://www.calcapp.example/agreement";
            }
            else if(spanStart == 43)
            {
                url = "https://www.calcapp.example/privacy";
            }

            if (url != null)
            {
                // The chosen URL reaches WebPage under the "externalLink" key.
                Bundle extras = new Bundle();
                extras.putString("externalLink", url);
                launchActivityForResult(WebPage.class, extras);
            }
        }
    }
}
