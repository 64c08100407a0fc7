// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.api.RefreshKernel (not on Maven Central):
// handed to a 1.x header in onInitialized.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
