// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.constant.SpinnerStyle (not on Maven Central).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate;

    public com.scwang.smart.refresh.layout.constant.SpinnerStyle toKernel() {
        return com.scwang.smart.refresh.layout.constant.SpinnerStyle.values[ordinal()];
    }
}
