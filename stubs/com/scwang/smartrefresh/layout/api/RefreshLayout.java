// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.api.RefreshLayout (not on Maven Central):
// the members the app calls on the layout handed to its listeners.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public interface RefreshLayout {

    void resetNoMoreData();

    void setOnMultiPurposeListener(SimpleMultiPurposeListener listener);

    void setReboundDuration(int duration);

    boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly);
}
