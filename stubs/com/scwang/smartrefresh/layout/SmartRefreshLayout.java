// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.SmartRefreshLayout (not on Maven Central):
// a frame around the served 2.x com.scwang.smart.refresh.layout.SmartRefreshLayout, which does the pulling,
// refreshing and loading; listeners, headers and states are handed on between the 1.x and the 2.x names.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Puts a 2.x SmartRefreshLayout inside itself and forwards each setter and finish call to it. 1.x
 * listeners are wrapped in 2.x ones that pass this frame as the layout, 1.x headers go through
 * HeaderAdapter, and 2.x states are turned into 1.x ones with RefreshState.of. Unlike the 1.x
 * class, which is the refresh kernel itself, it is a FrameLayout that holds the kernel.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    protected final com.scwang.smart.refresh.layout.SmartRefreshLayout mKernelLayout;

    public SmartRefreshLayout(Context context) {
        super(context);
        mKernelLayout = new com.scwang.smart.refresh.layout.SmartRefreshLayout(context);
        addView(mKernelLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRefreshContent(View content) {
        mKernelLayout.setRefreshContent(content);
    }

    public void setRefreshHeader(RefreshHeader header) {
        mKernelLayout.setRefreshHeader(new HeaderAdapter(header));
    }

    public void setRefreshHeader(com.scwang.smart.refresh.layout.api.RefreshHeader header) {
        mKernelLayout.setRefreshHeader(header);
    }

    public void setRefreshFooter(com.scwang.smart.refresh.layout.api.RefreshFooter footer) {
        mKernelLayout.setRefreshFooter(footer);
    }

    public void setHeaderHeight(float heightDp) {
        mKernelLayout.setHeaderHeight(heightDp);
    }

    public void setFooterHeight(float heightDp) {
        mKernelLayout.setFooterHeight(heightDp);
    }

    public void setFooterTriggerRate(float rate) {
        mKernelLayout.setFooterTriggerRate(rate);
    }

    public void setEnableRefresh(boolean enabled) {
        mKernelLayout.setEnableRefresh(enabled);
    }

    public void setEnableLoadMore(boolean enabled) {
        mKernelLayout.setEnableLoadMore(enabled);
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        mKernelLayout.setEnableAutoLoadMore(enabled);
    }

    public void setEnableOverScrollDrag(boolean enabled) {
        mKernelLayout.setEnableOverScrollDrag(enabled);
    }

    public void setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mKernelLayout.setEnableFooterFollowWhenNoMoreData(enabled);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mKernelLayout.setOnRefreshListener(listener == null ? null : layout -> listener.onRefresh(this));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mKernelLayout.setOnLoadMoreListener(listener == null ? null : layout -> listener.onLoadMore(this));
    }

    @Override
    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        // Only state changes reach the 1.x listener; the 1.x layout also reports header and footer
        // moves, refreshes and load-mores to it.
        mKernelLayout.setOnMultiListener(listener == null ? null : new SimpleMultiListener() {
            @Override
            public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout layout,
                                       com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                                       com.scwang.smart.refresh.layout.constant.RefreshState newState) {
                listener.onStateChanged(SmartRefreshLayout.this, RefreshState.of(oldState), RefreshState.of(newState));
            }
        });
    }

    public RefreshState getState() {
        return RefreshState.of(mKernelLayout.getState());
    }

    /** Starts a refresh as if pulled; a duration of 0 is 1 ms (see setReboundDuration). */
    @Override
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        return mKernelLayout.autoRefresh(delayed, Math.max(duration, 1), dragRate, animationOnly);
    }

    /**
     * The 2.x kernel takes the end of a 0 ms animation for a cancelled one and then does not move on
     * to the next state, so 0 is handed on as 1 ms: still at once, and the states go on as in 1.x.
     */
    @Override
    public void setReboundDuration(int duration) {
        mKernelLayout.setReboundDuration(Math.max(duration, 1));
    }

    @Override
    public void resetNoMoreData() {
        mKernelLayout.resetNoMoreData();
    }

    public void finishRefresh() {
        mKernelLayout.finishRefresh();
    }

    public void finishRefresh(int delayed) {
        mKernelLayout.finishRefresh(delayed);
    }

    public void finishLoadMore() {
        mKernelLayout.finishLoadMore();
    }

    public void finishLoadMoreWithNoMoreData() {
        mKernelLayout.finishLoadMoreWithNoMoreData();
    }

    /** Shows a 1.x header to the 2.x kernel and hands the kernel's callbacks on to it. */
    protected class HeaderAdapter implements com.scwang.smart.refresh.layout.api.RefreshHeader {

        protected final RefreshHeader header;

        protected HeaderAdapter(RefreshHeader header) {
            this.header = header;
        }

        @Override
        public View getView() {
            return header.getView();
        }

        @Override
        public com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
            return header.getSpinnerStyle().toKernel();
        }

        @Override
        public void setPrimaryColors(int... colors) {
            header.setPrimaryColors(colors);
        }

        @Override
        public void onInitialized(com.scwang.smart.refresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {
            // The 1.x header gets an anonymous kernel with no behaviour of its own, unlike the 1.x
            // layout, which hands the header its working kernel to drive the layout.
            header.onInitialized(new RefreshKernel() { }, height, maxDragHeight);
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
            header.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }

        @Override
        public void onReleased(com.scwang.smart.refresh.layout.api.RefreshLayout layout, int height, int maxDragHeight) {
            header.onReleased(SmartRefreshLayout.this, height, maxDragHeight);
        }

        @Override
        public void onStartAnimator(com.scwang.smart.refresh.layout.api.RefreshLayout layout, int height, int maxDragHeight) {
            header.onStartAnimator(SmartRefreshLayout.this, height, maxDragHeight);
        }

        @Override
        public int onFinish(com.scwang.smart.refresh.layout.api.RefreshLayout layout, boolean success) {
            return header.onFinish(SmartRefreshLayout.this, success);
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
            header.onHorizontalDrag(percentX, offsetX, offsetMax);
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return header.isSupportHorizontalDrag();
        }

        @Override
        public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
            return false;
        }

        @Override
        public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout layout,
                                   com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                                   com.scwang.smart.refresh.layout.constant.RefreshState newState) {
            header.onStateChanged(SmartRefreshLayout.this, RefreshState.of(oldState), RefreshState.of(newState));
        }
    }
}
