/*
 * Keeps one app-wide decimal precision setting, picked from five fixed options and persisted as
 * JSON under the "precision" preference. The single instance is built lazily by sharedManager.
 * Construction fills the option array first and then restores the saved choice. If nothing usable
 * is stored, it falls back to the third option (power -2) and writes that back.
 * setCurrentPrecision updates memory and the preference together, so the choice survives restarts.
 */
package com.gardevex.whalecost.managers.precision;

import app.common.FormatUtils;
import app.core.AppRuntime;
import com.google.gson.Gson;

import java.text.NumberFormat;

public class PrecisionManager {

    private static PrecisionManager precisionManager;

    /**
     * Restored from JSON, so it is usually a different object from every entry in precisions;
     * compare it with isEqual, which checks only power.
     */
    private Precision currentPrecision;

    private Precision[] precisions;

    private PrecisionManager() {
        init();
    }

    private void init() {
        // Must run before the fallback below, which reads precisions[2].
        preparePrecisions();

        String precisionJson = (String) AppRuntime.getPreference("precision", String.class);
        Precision currentPrecision = new Gson().fromJson(precisionJson, Precision.class);
        this.currentPrecision = currentPrecision;

        // A missing preference, JSON null, or a stored object without a name all count as unset.
        // Going through setCurrentPrecision also saves the default.
        if (this.currentPrecision == null || FormatUtils.isEmpty(this.currentPrecision.name)) {
            setCurrentPrecision(precisions[2]);
        }
    }

    private void preparePrecisions() {
        Precision integralPrecision = new Precision();
        integralPrecision.power = 0;
        integralPrecision.name = "整数";

        Precision singlePrecision = new Precision();
        singlePrecision.power = -1;
        singlePrecision.name = "1位";

        Precision doublePrecision = new Precision();
        doublePrecision.power = -2;
        doublePrecision.name = "2位";

        Precision triplePrecision = new Precision();
        triplePrecision.power = -3;
        triplePrecision.name = "3位";

        Precision quadruplePrecision = new Precision();
        quadruplePrecision.power = -4;
        quadruplePrecision.name = "4位";

        // Ordered by falling power, so index i holds power -i; index 2 is the two-place default.
        precisions = new Precision[]{ integralPrecision, singlePrecision, doublePrecision, triplePrecision, quadruplePrecision };
    }

    /**
     * Synchronized so concurrent first calls construct, and read preferences for, only one
     * instance.
     */
    public static synchronized PrecisionManager sharedManager() {
        if (precisionManager == null) {
            precisionManager = new PrecisionManager();
        }

        return precisionManager;
    }


    public Precision getCurrentPrecision() {
        return currentPrecision;
    }

    public Precision[] getPrecisions() {
        return precisions;
    }

    public void setCurrentPrecision(Precision precision) {
        currentPrecision = precision;
        AppRuntime.putPreference("precision", new Gson().toJson(precision));
    }


    public static class Precision {
        private String name;

        private int power;


        public String getName() {
            return name;
        }

        /**
         * @return -4: 0.0001, -3: 0.001, -2: 0.01, -1, 0.1, 0: 1, 1: 10, etc.
         */
        public int getPower() {
            return power;
        }

        public String getSample() {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(1);
            // For power -3 up to three fraction digits are kept, so 10^-3 formats as 0.001 in a
            // dot-decimal locale. A power of 0 or more allows none, so 10^0 formats as 1.
            format.setMaximumFractionDigits(power >= 0 ? 0 : -power);
            return format.format(Math.pow(10, power));
        }

        /**
         * Matches on power alone and ignores name, so a deserialized copy equals the matching
         * entry of precisions.
         */
        public boolean isEqual(Object object) {
            return object instanceof Precision && this.power == ((Precision) object).getPower();
        }


        public void setName(String name) {
            this.name = name;
        }


        public void setPower(int power) {
            this.power = power;
        }
    }

}
