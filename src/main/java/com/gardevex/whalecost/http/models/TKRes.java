/*
 * Base for response models: Gson fills the result code, message and common header from a response
 * body, and subclasses extend it with their own fields.
 */
package com.gardevex.whalecost.http.models;

import app.common.UpdateMode;
import com.google.gson.annotations.JsonAdapter;

public class TKRes {
    private int code;
    private String message;
    private CommonHeader commonHeader;

    public int getCode() {
        return code;
    }
    public CommonHeader getCommonHeader() {
        return commonHeader;
    }
    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }
    public void setCommonHeader(CommonHeader commonHeader) {
        this.commonHeader = commonHeader;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing TKRes; it holds the
     * Android version, force-update mode and link.
     */
    public class CommonHeader {
        private String appVersionAndroid;

        /**
         * Read through EnumTypeAdapter, so an integer with no matching UpdateMode constant leaves
         * this field null.
         */
        @JsonAdapter(EnumTypeAdapter.class)
        private UpdateMode forceUpdateAndroid;

        private String linkAndroid;

        public String getAppVersionAndroid() {
            return appVersionAndroid;
        }
        public UpdateMode getForceUpdateAndroid() {
            return forceUpdateAndroid;
        }
        public String getLinkAndroid() {
            return linkAndroid;
        }

        public void setAppVersionAndroid(String appVersionAndroid) {
            this.appVersionAndroid = appVersionAndroid;
        }

        public void setForceUpdateAndroid(UpdateMode forceUpdateAndroid) {
            this.forceUpdateAndroid = forceUpdateAndroid;
        }

        public void setLinkAndroid(String linkAndroid) {
            this.linkAndroid = linkAndroid;
        }
    }
}
