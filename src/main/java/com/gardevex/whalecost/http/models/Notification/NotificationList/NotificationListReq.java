/*
 * Request parameters for one page of notifications, a page index and a page size; both are
 * primitive ints, so they go out as 0 until set.
 */
package com.gardevex.whalecost.http.models.Notification.NotificationList;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 通知列表
 **/
public class NotificationListReq extends TKReq {

    private int limit;
    private int page;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
