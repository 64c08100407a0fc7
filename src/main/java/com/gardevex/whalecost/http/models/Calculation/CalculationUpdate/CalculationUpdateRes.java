/*
 * Adds no members, so a calculation-update reply carries only what TKRes defines.
 */
package com.gardevex.whalecost.http.models.Calculation.CalculationUpdate;

import com.gardevex.whalecost.http.models.TKRes;

public class CalculationUpdateRes extends TKRes {
}
