package com.gardevex.whalecost.http.models.Calculation.CalculationBatchDelete;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 批量删除计算
 **/
public class CalculationBatchDeleteRes extends TKRes {

}
