package com.gardevex.whalecost.http.models.Account.AccountLogout;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 账号登出
 **/
public class AccountLogoutReq extends TKReq {

}
