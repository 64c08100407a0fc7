/*
 * Response extending TKRes that declares no fields of its own.
 */
package com.gardevex.whalecost.http.models.Tally.TallyDelete;

import com.gardevex.whalecost.http.models.TKRes;

public class TallyDeleteRes extends TKRes {
}
