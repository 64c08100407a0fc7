/*
 * Wraps a list of IdeaModel entries in a nested Data object whose getter returns the stored list
 * rather than a copy.
 */
package com.gardevex.whalecost.http.models.Idea.IdeaList;

import com.gardevex.whalecost.http.models.Common.IdeaModel;
import com.gardevex.whalecost.http.models.TKRes;
import java.util.List;

/**
 * 描述: 鲸愿列表
 **/
public class IdeaListRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<IdeaModel> list;

        public List<IdeaModel> getList() {
            return list;
        }
    }
}
