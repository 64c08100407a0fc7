package com.gardevex.whalecost.http.models.Account.AccountMobileBind;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 绑定手机
 **/
public class AccountMobileBindRes extends TKRes {

}
