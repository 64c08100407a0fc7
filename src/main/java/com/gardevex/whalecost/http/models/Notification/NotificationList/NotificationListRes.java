/*
 * Response carrying a list of notifications in data, each with a title, creation time, content URL
 * and cover, plus a total count. ListItemModel is a static nested class and can be built on its
 * own, while Data is an inner class that needs an enclosing NotificationListRes instance.
 */
package com.gardevex.whalecost.http.models.Notification.NotificationList;

import com.gardevex.whalecost.http.models.TKRes;

import java.util.List;

public class NotificationListRes extends TKRes {

    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class ListItemModel {

        private String title;
        /**
         * createdAt is a primitive long, so a missing value reads as 0.
         */
        private long createdAt;
        private String contentUrl;
        private String cover;

        public String getContentUrl() {
            return contentUrl;
        }

        public String getCover() {
            return cover;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public String getTitle() {
            return title;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public class Data {

        private List<ListItemModel> list;
        /**
         * total is stored apart from list and is not checked against its size.
         */
        private long total;

        public List<ListItemModel> getList() {
            return this.list;
        }

        public long getTotal() {
            return this.total;
        }

        public void setList(List<ListItemModel> list) {
            this.list = list;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }
}
