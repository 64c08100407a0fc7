/*
 * Returns the URL of an uploaded image in a nested Data object. The String stays null until it is
 * filled.
 */
package com.gardevex.whalecost.http.models.File.FileUpload;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 上传文件
 **/
public class FileUploadRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
