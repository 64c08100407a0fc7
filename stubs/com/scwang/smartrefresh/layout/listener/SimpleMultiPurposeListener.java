// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
// (not on Maven Central): the state-change callback the app overrides.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class SimpleMultiPurposeListener {

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
