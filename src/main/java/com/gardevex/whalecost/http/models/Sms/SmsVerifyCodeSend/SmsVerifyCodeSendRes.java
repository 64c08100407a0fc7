/*
 * Response type extending TKRes with no fields of its own; everything it carries comes from TKRes.
 */
package com.gardevex.whalecost.http.models.Sms.SmsVerifyCodeSend;

import com.gardevex.whalecost.http.models.TKRes;

public class SmsVerifyCodeSendRes extends TKRes {
}
