/*
 * Request extending TKReq that adds no fields beyond those it inherits.
 */
package com.gardevex.whalecost.http.models.Tally.TallyCategoryExtraList;

import com.gardevex.whalecost.http.models.TKReq;

public class TallyCategoryExtraListReq extends TKReq {
}
