/*
 * Empty supertype that lets BaseCalculationModel hold any calculator's inputs.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;

public class BaseCalculationParamModel implements Serializable {
}
