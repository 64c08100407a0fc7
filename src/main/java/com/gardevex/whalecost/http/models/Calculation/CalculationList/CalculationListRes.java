/*
 * Returns one page of calculations as a Data object, which holds the list of BaseCalculationModel
 * entries and a total count, nested under TKRes.
 */
package com.gardevex.whalecost.http.models.Calculation.CalculationList;

import com.gardevex.whalecost.http.models.Common.BaseCalculationModel;
import com.gardevex.whalecost.http.models.TKRes;

import java.util.List;

/**
 * 描述: 计算列表
 **/

public class CalculationListRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so building one directly needs an enclosing instance, as
     * in res.new Data().
     */
    public class Data {
        /**
         * list (Array[BaseCalculationModel]): 计算详情 ,
         * total (integer): 总数
         */

        private List<BaseCalculationModel> list  ;

        /**
         * total is stored apart from list; nothing here ties it to list.size().
         */
        private long total;

        public List<BaseCalculationModel> getList() {
            return list;
        }

        public long getTotal() {
            return total;
        }

        public void setList(List<BaseCalculationModel> list) {
            this.list = list;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }

}
