/*
 * Empty supertype that lets BaseCalculationModel hold any calculator's outputs.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;

public class BaseCalculationResultModel implements Serializable {
}
