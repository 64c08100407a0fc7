/*
 * Request extending TKReq with no fields of its own beyond the inherited ones.
 */
package com.gardevex.whalecost.http.models.Tally.TallyCategoryList;

import com.gardevex.whalecost.http.models.TKReq;

public class TallyCategoryListReq extends TKReq {
}
