/*
 * Response model for following changes; only TKRes's code, message and header apply.
 */
package com.gardevex.whalecost.http.models.Account.AccountFollowing;

import com.gardevex.whalecost.http.models.TKRes;

public class AccountFollowingRes extends TKRes {
}
