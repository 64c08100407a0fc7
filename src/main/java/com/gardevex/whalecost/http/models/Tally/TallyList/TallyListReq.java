package com.gardevex.whalecost.http.models.Tally.TallyList;

import com.gardevex.whalecost.http.models.TKReq;

/**
 * 描述: 账单列表。Declares no fields; the list belongs to the signed-in account.
 **/
public class TallyListReq extends TKReq {
}
