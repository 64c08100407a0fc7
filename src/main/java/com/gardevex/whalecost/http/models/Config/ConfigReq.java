/*
 * Request type that adds no fields beyond those inherited from TKReq.
 */
package com.gardevex.whalecost.http.models.Config;

import com.gardevex.whalecost.http.models.TKReq;

public class ConfigReq extends TKReq {
}
