/*
 * Request model for the account call; it adds no fields to TKReq.
 */
package com.gardevex.whalecost.http.models.Account.Account;

import com.gardevex.whalecost.http.models.TKReq;

public class AccountReq extends TKReq {
}
