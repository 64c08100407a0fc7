/*
 * Request body extending TKReq that carries one boxed Integer payment, which stays null until
 * setPayment is called.
 */
package com.gardevex.whalecost.http.models.Reward.RewardWechatAdd;

import com.gardevex.whalecost.http.models.TKReq;

public class RewardWechatAddReq extends TKReq {

    private Integer payment;

    public Integer getPayment() {
        return this.payment;
    }

    public void setPayment(Integer payment) {
        this.payment = payment;
    }
}
