/*
 * Response extending TKRes with no fields of its own.
 */
package com.gardevex.whalecost.http.models.Tally.TallyCategorySynchronize;

import com.gardevex.whalecost.http.models.TKRes;

public class TallyCategorySynchronizeRes extends TKRes {
}
