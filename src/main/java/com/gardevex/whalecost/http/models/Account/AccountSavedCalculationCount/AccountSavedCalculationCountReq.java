package com.gardevex.whalecost.http.models.Account.AccountSavedCalculationCount;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 具体账号保存的计算数量
 **/
public class AccountSavedCalculationCountReq extends TKReq {
}
