/*
 * Fetches the app's customer-service contact details once from "/config" and caches them in a
 * singleton. The first getConfig call sends the request and fills the cache on success. Later
 * calls are answered from the cache without network access.
 */
package com.gardevex.whalecost.managers.config;

import app.net.request.api.ApiRequest;

import com.gardevex.whalecost.http.models.Config.ConfigReq;
import com.gardevex.whalecost.http.models.Config.ConfigRes;

public class ConfigManager {
    private static volatile ConfigManager configManager;

    private Config currentConfig;

    /**
     * Double-checked locking on the class; the volatile field makes the finished instance visible
     * to every thread.
     */
    public static ConfigManager sharedManager() {
        if(ConfigManager.configManager == null){
            synchronized (ConfigManager.class) {
                if(ConfigManager.configManager == null){
                    ConfigManager.configManager = new ConfigManager();
                }
            }
        }
        return ConfigManager.configManager;
    }

    /**
     * With a cached config the callback runs immediately on the calling thread; otherwise it runs
     * when the response arrives. A nonzero code never invokes the callback. Calls made before the
     * first response each send their own request.
     */
    public void getConfig(GetConfigBlock getConfigBlock){
        if (this.currentConfig != null){
            getConfigBlock.callBack(this.currentConfig);
            return;
        }
        ConfigReq req = new ConfigReq();
        ApiRequest configApi = new ApiRequest();
        configApi.get(
                "/config",
                false,
                req,
                ConfigRes.class,
                null,
                (res -> {
                    ConfigRes configRes = (ConfigRes)res;
                    // Only code 0 counts as success. Just the two contact fields are copied, so
                    // the cache keeps no reference to the response object.
                    if (configRes.getCode() == 0){
                        Config config = new Config();
                        config.setCustomerServiceEmail(configRes.getData().getCustomerServiceEmail());
                        config.setCustomerServiceWx(configRes.getData().getCustomerServiceWx());
                        this.currentConfig = config;
                        getConfigBlock.callBack(config);
                    }
                }),
                null
        );
    }

    public Config getCurrentConfig() {
        return currentConfig;
    }

    /**
     * Setting a config makes getConfig answer from it without a request; setting null forces the
     * next getConfig to fetch again.
     */
    public void setCurrentConfig(Config currentConfig) {
        this.currentConfig = currentConfig;
    }

    public static class Config{
        private String customerServiceEmail;
        private String customerServiceWx;

        public String getCustomerServiceEmail() {
            return customerServiceEmail;
        }
        public String getCustomerServiceWx() {
            return customerServiceWx;
        }
        public void setCustomerServiceEmail(String customerServiceEmail) {
            this.customerServiceEmail = customerServiceEmail;
        }
        public void setCustomerServiceWx(String customerServiceWx) {
            this.customerServiceWx = customerServiceWx;
        }
    }

    public interface GetConfigBlock {
        void callBack(Config config);
    }
}
