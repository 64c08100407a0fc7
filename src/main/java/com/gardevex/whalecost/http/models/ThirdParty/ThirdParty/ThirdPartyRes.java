/*
 * Response model extending TKRes whose data payload carries three rate families: housing
 * benchmark, lpr and provident fund. Each family appears twice, as a single rate string and as a
 * list of InterestRate entries that pair a rate string with a minimum year count. All rates are
 * kept as strings, so callers must parse them before doing arithmetic.
 */
package com.gardevex.whalecost.http.models.ThirdParty.ThirdParty;

import com.gardevex.whalecost.http.models.TKRes;

import java.util.List;

public class ThirdPartyRes extends TKRes {
    /**
     * Holds the payload; stays null until setData is called.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so code that builds one directly needs an enclosing
     * ThirdPartyRes instance, as in res.new Data().
     */
    public class Data{
        private String housingBenchmarkInterestRate;
        private List<InterestRate> housingBenchmarkInterestRates;
        /**
         * Single lpr value as text, separate from the per-term list below.
         */
        private String lpr;
        private List<InterestRate> lprInterestRates;
        private String providentFundInterestRate;
        private List<InterestRate> providentFundInterestRates;

        public String getHousingBenchmarkInterestRate() {
            return housingBenchmarkInterestRate;
        }
        public List<InterestRate> getHousingBenchmarkInterestRates() {
            return housingBenchmarkInterestRates;
        }
        public String getLpr() {
            return lpr;
        }
        public List<InterestRate> getLprInterestRates() {
            return lprInterestRates;
        }
        public String getProvidentFundInterestRate() {
            return providentFundInterestRate;
        }
        public List<InterestRate> getProvidentFundInterestRates() {
            return providentFundInterestRates;
        }
        public void setHousingBenchmarkInterestRate(String housingBenchmarkInterestRate) {
            this.housingBenchmarkInterestRate = housingBenchmarkInterestRate;
        }
        public void setHousingBenchmarkInterestRates(List<InterestRate> housingBenchmarkInterestRates) {
            this.housingBenchmarkInterestRates = housingBenchmarkInterestRates;
        }
        public void setLpr(String lpr) {
            this.lpr = lpr;
        }
        public void setLprInterestRates(List<InterestRate> lprInterestRates) {
            this.lprInterestRates = lprInterestRates;
        }
        public void setProvidentFundInterestRate(String providentFundInterestRate) {
            this.providentFundInterestRate = providentFundInterestRate;
        }
        public void setProvidentFundInterestRates(List<InterestRate> providentFundInterestRates) {
            this.providentFundInterestRates = providentFundInterestRates;
        }

        /**
         * InterestRate is an inner class of Data, so creating one in code needs a Data instance,
         * as in data.new InterestRate().
         */
        public class InterestRate{
            private String interestRate;
            /**
             * Primitive int, so an entry whose count was never set reads 0 rather than null.
             */
            private int minYearsNumber;

            public String getInterestRate() {
                return interestRate;
            }
            public int getMinYearsNumber() {
                return minYearsNumber;
            }
            public void setInterestRate(String interestRate) {
                this.interestRate = interestRate;
            }
            public void setMinYearsNumber(int minYearsNumber) {
                this.minYearsNumber = minYearsNumber;
            }
        }
    }
}
