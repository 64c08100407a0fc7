/*
 * Response extending TKRes that adds no fields of its own.
 */
package com.gardevex.whalecost.http.models.Tally.TallyCategoryDelete;

import com.gardevex.whalecost.http.models.TKRes;

public class TallyCategoryDeleteRes extends TKRes {
}
