package com.gardevex.whalecost.http.models.Account.AccountUpdate;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 更新账号信息
 **/
public class AccountUpdateRes extends TKRes {
}
