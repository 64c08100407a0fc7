/*
 * A static helper that registers a control object under a theme key with the shared ThemeManager.
 */
package app.theme.view;

import com.gardevex.whalecost.managers.theme.ThemeManager;

// ThemeContainer 注册视图的转发：交给共享的 ThemeManager 处理，容器本身不参与。
public final class ThemeRegistry {

    public static void registerView2(ThemeManager.ThemeContainer container,
                                     Object controlObject,
                                     String key) {
        ThemeManager.sharedManager().registerView(controlObject, key);
    }
}
