/*
 * Request model for the account idea count, with no fields of its own.
 */
package com.gardevex.whalecost.http.models.Account.AccountIdeaCount;

import com.gardevex.whalecost.http.models.TKReq;

public class AccountIdeaCountReq extends TKReq {
}
