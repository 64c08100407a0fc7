/*
 * Wraps a list of IdeaTagModel entries in a nested Data object. The getter returns the stored list
 * itself, which stays null until filled.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaTagList;

import com.gardevex.whalecost.http.models.Common.IdeaTagModel;
import com.gardevex.whalecost.http.models.TKRes;
import java.util.List;

/**
 * 描述: 标签列表
 **/
public class IdeaTagListRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<IdeaTagModel> list;

        public List<IdeaTagModel> getList() {
            return list;
        }
    }
}
