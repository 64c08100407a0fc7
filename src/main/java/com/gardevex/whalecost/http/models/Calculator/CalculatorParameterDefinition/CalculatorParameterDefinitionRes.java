/*
 * Holds parameter definitions as a list of Content entries inside a nested Data object. Each entry
 * has a title, detail text and an optional Image that carries a URL and the picture's original
 * pixel size. All of these types have getters only.
 */
package com.gardevex.whalecost.http.models.Calculator.CalculatorParameterDefinition;

import com.gardevex.whalecost.http.models.TKRes;
import java.util.List;

/**
 * 描述: 参数定义
 **/
public class CalculatorParameterDefinitionRes extends TKRes {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Content> contents;

        public List<Content> getContents() {
            return contents;
        }

        /**
         * image is null when the definition has no picture.
         */
        public static class Content {
            private String title;
            private String detail;
            /**
             * Because this may be null, a caller must check getImage before it reads the URL or
             * the size.
             */
            private Image image;

            public String getTitle() {
                return title;
            }

            public String getDetail() {
                return detail;
            }

            public Image getImage() {
                return image;
            }
        }

        /**
         * originWidth and originHeight give the picture's aspect ratio.
         */
        public static class Image {
            private String url;
            /**
             * A picture 800 wide and 400 high gives 800 / 400 = 2.0. Both sizes are int and
             * default to 0, so a never-set height makes that ratio a division by zero.
             */
            private int originWidth;
            private int originHeight;

            public String getUrl() {
                return url;
            }

            public int getOriginWidth() {
                return originWidth;
            }

            public int getOriginHeight() {
                return originHeight;
            }
        }
    }
}
