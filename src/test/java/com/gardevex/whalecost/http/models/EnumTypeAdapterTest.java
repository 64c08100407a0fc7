package com.gardevex.whalecost.http.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.common.Platform;
import com.gardevex.whalecost.http.models.Account.AccountMobileLogin.AccountMobileLoginReq;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import org.junit.Test;

public class EnumTypeAdapterTest {

    @Test
    public void enumFieldsTravelAsTheirCodes() {
        AccountMobileLoginReq req = new AccountMobileLoginReq();
        req.setDevice(Platform.Android);
        req.setMobile("13800000000");
        Gson gson = new Gson();
        JsonObject json = gson.toJsonTree(req).getAsJsonObject();
        assertEquals(20, json.get("device").getAsInt());
        assertEquals(Platform.Android, gson.fromJson("{\"device\":20}", AccountMobileLoginReq.class).getDevice());
        // an unknown code reads back as no value
        assertNull(gson.fromJson("{\"device\":7}", AccountMobileLoginReq.class).getDevice());
    }
}
