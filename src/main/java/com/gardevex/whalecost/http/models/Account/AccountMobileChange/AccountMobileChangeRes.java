package com.gardevex.whalecost.http.models.Account.AccountMobileChange;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 更换手机
 **/
public class AccountMobileChangeRes extends TKRes {

}
