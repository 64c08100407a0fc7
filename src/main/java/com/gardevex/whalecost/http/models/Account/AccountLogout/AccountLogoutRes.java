package com.gardevex.whalecost.http.models.Account.AccountLogout;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 账号登出
 **/
public class AccountLogoutRes extends TKRes {

}
