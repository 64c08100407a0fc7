/*
 * Request model with no fields of its own; it sends only TKReq state.
 */
package com.gardevex.whalecost.http.models.Message.MessageLikeUnreadCount;

import com.gardevex.whalecost.http.models.TKReq;

public class MessageLikeUnreadCountReq extends TKReq {
}
