/*
 * Load-more footer based on SmartRefreshLayout's ClassicsFooter, restyled once at construction.
 */
package com.gardevex.whalecost.components.core.TableView;

import android.content.Context;
import android.graphics.Color;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class TKRefreshFooter extends ClassicsFooter {

    public TKRefreshFooter(Context context) {
        super(context);
        applyStyle();
    }

    /**
     * Finishes with no delay, shows empty no-more-data text until setNoMoreDataTitle sets one, and
     * uses one gray for both the spinner and the text.
     */
    public final void applyStyle(){

        this.setFinishDuration(0);
        this.mTextNothing = "";
        this.mTextLoading = "正在加载...";

        mProgressDrawable.setColor(Color.parseColor("#82869D"));
        mTitleText.setTextColor(Color.parseColor("#82869D"));
    }
    public void setNoMoreDataTitle(String title){
        this.mTextNothing = title;
    }
}
