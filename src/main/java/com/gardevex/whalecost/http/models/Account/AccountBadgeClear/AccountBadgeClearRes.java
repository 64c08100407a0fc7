/*
 * Response model for clearing the badge; only TKRes's code, message and header apply.
 */
package com.gardevex.whalecost.http.models.Account.AccountBadgeClear;

import com.gardevex.whalecost.http.models.TKRes;

public class AccountBadgeClearRes extends TKRes {
}
