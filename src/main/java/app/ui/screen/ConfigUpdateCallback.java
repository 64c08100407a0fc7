/*
 * Receives a config API response and replaces the shared ConfigManager's current config with a new
 * Config holding the customer service Wx and email values. It keeps no state, so the single
 * INSTANCE can serve every request.
 */
package app.ui.screen;

import app.net.request.ApiClient;

import com.gardevex.whalecost.components.core.Navigation.TKTabBarActivity;
import com.gardevex.whalecost.http.models.Config.ConfigRes;
import com.gardevex.whalecost.http.models.TKRes;
import com.gardevex.whalecost.managers.config.ConfigManager;

public final class ConfigUpdateCallback implements ApiClient.ResponseListener {
  public static final ConfigUpdateCallback INSTANCE;

  static {
    ConfigUpdateCallback configUpdateCallback;
    configUpdateCallback = new ConfigUpdateCallback();
    INSTANCE = configUpdateCallback;
  }

  @Override
  public final void onResponse(TKRes tKRes) {
    int tabIndex = TKTabBarActivity.defaultTabIndex;
    ConfigRes configRes = (ConfigRes) tKRes;
    // A null response keeps the existing config; otherwise any Config fields not copied here keep
    // their defaults.
    if (configRes != null) {
      ConfigManager.Config config = new ConfigManager.Config();
      config.setCustomerServiceWx(configRes.getData().getCustomerServiceWx());
      config.setCustomerServiceEmail(configRes.getData().getCustomerServiceEmail());
      ConfigManager.sharedManager().setCurrentConfig(config);
    }
  }
}
