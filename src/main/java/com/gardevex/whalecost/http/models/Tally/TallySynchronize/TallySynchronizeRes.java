/*
 * Response extending TKRes with nothing beyond its inherited members.
 */
package com.gardevex.whalecost.http.models.Tally.TallySynchronize;

import com.gardevex.whalecost.http.models.TKRes;

public class TallySynchronizeRes extends TKRes {
}
