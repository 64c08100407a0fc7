/*
 * Deletes a calculation record by POSTing the caller's request to /calculation/delete through the
 * inherited helper, with CalculationDeleteRes as the expected response type.
 */
package app.api.calculation;

import app.net.request.ApiClient;

import com.gardevex.whalecost.http.models.Calculation.CalculationDelete.CalculationDeleteReq;
import com.gardevex.whalecost.http.models.Calculation.CalculationDelete.CalculationDeleteRes;

/**
 * 计算记录相关 API
 */
public class CalculationApi extends ApiClient {

    public void deleteCalculation(CalculationDeleteReq req, boolean showDialog, ResponseListener success, ErrorListener failure) {
        post("/calculation/delete", showDialog, req, CalculationDeleteRes.class, null, success, failure);
    }

}
