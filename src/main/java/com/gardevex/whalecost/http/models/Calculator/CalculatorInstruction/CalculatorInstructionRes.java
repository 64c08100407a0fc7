/*
 * Holds calculator instructions as a list of title and detail pairs inside a nested Data object.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorInstruction;

import com.gardevex.whalecost.http.models.TKRes;
import java.util.List;

/**
 * 描述: 计算器说明
 **/
public class CalculatorInstructionRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CalculatorInstructionResContent> contents;

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<CalculatorInstructionResContent> getContents() {
            return contents;
        }

        /**
         * Each entry has two String fields with getters only, and either one stays null until
         * filled.
         */
        public static class CalculatorInstructionResContent {
            private String title;
            private String detail;

            public String getTitle() {
                return title;
            }

            public String getDetail() {
                return detail;
            }
        }
    }
}
