package com.gardevex.whalecost.http.models.Calculation.CalculationDelete;

import com.gardevex.whalecost.http.models.TKRes;

/**
 * 描述: 删除计算
 **/
public class CalculationDeleteRes extends TKRes {

}
