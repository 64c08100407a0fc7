/*
 * A singleton that loads per-theme style JSON from raw resources, keeps the active theme name in
 * app preferences and restyles UI objects registered against dotted style identifiers.
 * registerView stores each object weakly under its identifier and styles it at once;
 * setCurrentTheme walks every object still registered and restyles it with transitioning set, so
 * changeColor animates over TRANSITION_DURATION. For each object,
 * generateThemeOptionWithIdentifier resolves the identifier in the current theme's JSON into a
 * ThemeOption, and makeThemeEffective passes it to the applyThemeTo method for the object's
 * runtime type. changeTheme moves to the next theme in list order and then posts a
 * ThemeChangeEvent. AppRuntime.appContext must be set before the first sharedManager call, and
 * AppRuntime.activity before any object is styled.
 */
package com.gardevex.whalecost.managers.theme;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import layout.constraint.ControlState;
import app.ui.collection.LabelHolder;
import app.table.drag.TableCellViewHolder;
import base.kit.app.event.ThemeChangeEvent;
import app.theme.view.ThemeColorRunnable;
import app.core.AppRuntime;
import org.greenrobot.eventbus.EventBus;

import com.gardevex.whalecost.components.core.AutoScrollLabel.TKAutoScrollLabel;
import com.gardevex.whalecost.components.core.Button.TKButton;
import com.gardevex.whalecost.components.core.CategoryView.TKCategoryView;
import com.gardevex.whalecost.components.core.Control.TKControl;
import com.gardevex.whalecost.components.core.DatePicker.TKDatePicker;
import com.gardevex.whalecost.components.core.Label.TKLabel;
import com.gardevex.whalecost.components.core.Navigation.TKNavigationBar;
import com.gardevex.whalecost.components.core.Navigation.TKTabBar;
import com.gardevex.whalecost.components.core.Navigation.TKTabBarItem;
import com.gardevex.whalecost.components.core.PickerView.TKPickerView;
import com.gardevex.whalecost.components.core.Popover.TKPopover;
import com.gardevex.whalecost.components.core.TableView.TKTableView;
import com.gardevex.whalecost.components.core.TextField.TKTextField;
import com.gardevex.whalecost.components.core.TextView.TKTextView;
import com.gardevex.whalecost.components.core.View.TKView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class ThemeManager {

    /**
     * Animation length in milliseconds that changeColor uses while a theme switch is running;
     * outside a switch the duration is 0.
     */
    public final static int TRANSITION_DURATION = 400;

    /**
     * ThemeManager中处理的tag公共常量
     */
    private static final String kColor = "color";
    /**
     * Keys read by getColor: "color" holds a "#RRGGBB" string and "alpha" an optional opacity that
     * defaults to 1.
     */
    private static final String kAlpha = "alpha";

    /**
     * Text colour keys, one per control state; each may be paired with the matching kAlphaText key
     * below.
     */
    private static final String kColorTextNormal = "colorTextNormal";
    private static final String kColorTextHighlighted = "colorTextHighlighted";
    private static final String kColorTextSelected = "colorTextSelected";
    private static final String kColorTextDisabled = "colorTextDisabled";

    /**
     * Background colour keys per state, paired with the kAlphaBackground keys; the disabled one
     * falls back to the normal colour when only an alpha is given.
     */
    private static final String kColorBackgroundNormal = "colorBackgroundNormal";
    private static final String kColorBackgroundHighlighted = "colorBackgroundHighlighted";
    private static final String kColorBackgroundSelected = "colorBackgroundSelected";
    private static final String kColorBackgroundDisabled = "colorBackgroundDisabled";

    /**
     * Border colour key; it is always converted at full opacity.
     */
    private static final String kColorBorderNormal = "colorBorderNormal";

    /**
     * Image keys hold drawable resource names, which are resolved to ids in the app package.
     */
    private static final String kImageNormal = "imageNormal";
    private static final String kImageSelected = "imageSelected";
    private static final String kImageHighlighted = "imageHighlighted";
    private static final String kImageDisabled = "imageDisabled";

    /**
     * Separator and placeholder colours, both always converted at full opacity.
     */
    private static final String kColorSeparator = "colorSeparator";
    private static final String kColorPlaceholder = "colorPlaceholder";

    /**
     * Whole-view alphas (alphaNormal, alphaDisabled) and per-state text and background alphas; the
     * values are parsed with Float.parseFloat, so they must be numeric text.
     */
    private static final String kAlphaNormal = "alphaNormal";
    private static final String kAlphaDisabled = "alphaDisabled";
    private static final String kAlphaTextNormal = "alphaTextNormal";
    private static final String kAlphaTextHighlighted = "alphaTextHighlighted";
    private static final String kAlphaTextDisabled = "alphaTextDisabled";
    private static final String kAlphaTextSelected = "alphaTextSelected";
    private static final String kAlphaBackgroundNormal = "alphaBackgroundNormal";
    private static final String kAlphaBackgroundHighlighted = "alphaBackgroundHighlighted";
    private static final String kAlphaBackgroundDisabled = "alphaBackgroundDisabled";
    private static final String kAlphaBackgroundSelected = "alphaBackgroundSelected";

    private static final String pEnabled = "enabled";
    private static final String pHighlighted = "highlighted";
    private static final String pSelected = "selected";

    private static final String pObservableHighlighted = "observableHighlighted";


    /**
     * 保存了注册控件的容器
     * key: objectType
     * value: 存储已注册对象的WeakHashMap
     */
    private HashMap<String, WeakHashMap<Object, Object>> registeredViews =
            new HashMap<>();

    /**
     * 存储theme与实际json数据的映射关系
     * key: theme
     * value: json数据
     */
    private JsonObject themeStyles;
    /**
     * Theme names in cycle order, as built by loadTheme; index 0 is the default when no preference
     * is stored.
     */
    private List<String> themes;
    /**
     * Name of the active theme, persisted under the "theme" preference key and used as the lookup
     * key into themeStyles.
     */
    private String currentTheme;

    /**
     * transitioning flag
     */
    private boolean transitioning;
    /**
     * Lazily created single instance; only sharedManager assigns it.
     */
    private static ThemeManager themeManager;








    /**
     * Private so that instances come only from sharedManager; construction reads and parses every
     * theme file at once.
     */
    private ThemeManager() {
        init();
    }

    /**
     * 单例模式，获取与ThemeManager实例做同步处理
     */
    public static synchronized ThemeManager sharedManager() {
        // The class lock makes concurrent first calls create one instance, so the theme files are
        // loaded only once.
        if (themeManager == null)
            themeManager = new ThemeManager();
        return themeManager;
    }

    /**
     * ThemeManager的初始化
     */
    private void init() {
        //第一步：先加载theme样式资源文件
        loadTheme();
        //第二步：读取当前的theme
        currentTheme = (String) AppRuntime.getPreference("theme", String.class);
        // With no stored preference, the first theme is chosen and persisted through
        // setCurrentTheme; no object is registered yet, so nothing is restyled here.
        if( currentTheme == null && themes.size() > 0 ) {
            setCurrentTheme(themes.get(0));
        }
    }

    /**
     * 设置current的theme
     * @param theme 主题名
     */
    public void setCurrentTheme(String theme) {
        // The new name is stored and persisted before the loop, so every
        // generateThemeOptionWithIdentifier call below reads the new theme.
        currentTheme = theme;
        AppRuntime.putPreference("theme", currentTheme);
        // While the flag is true, changeColor animates and applyThemeToView also recolours
        // TKControl backgrounds; the animators keep running after the flag is cleared at the end.
        setTransitioning(true);
        // Only objects still strongly reachable elsewhere remain in the weak maps, so views that
        // were collected are skipped without any unregister call.
        Set<String> keys = registeredViews.keySet();
        for (String key : keys) {
            WeakHashMap<Object, Object> views = registeredViews.get(key);
            if (views != null) {
                Set<Object> objects = views.keySet();
                for (Object object : objects) {
                    makeThemeEffective(object, key);
                }
            }
        }
        setTransitioning(false);
    }

    /**
     * 执行切换主题
     */
    public void changeTheme() {
        // Steps to the next theme and wraps around: with [light, dark], "light" gives 1 → dark,
        // and "dark" gives 2, which wraps to 0 → light; a name not in the list gives indexOf -1 +
        // 1 = 0.
        int position = themes.indexOf(currentTheme) + 1;
        if (position >= themes.size())
            position = 0;
        // Every registered object is restyled before the event is posted, so subscribers already
        // see the new current theme.
        setCurrentTheme(themes.get(position));
        // 通知切换
        EventBus.getDefault().post(new ThemeChangeEvent());
    }


    /**
     * 获取颜色
     */
    public int getColor(String identifier) {
        // The identifier is a dotted path into the current theme; the node it names must exist,
        // because parse gives null for an absent last segment and getValidValueInJsonObject then
        // dereferences it.
        JsonObject theme = themeStyles.getAsJsonObject(currentTheme);
        JsonObject targetColorObj = parse(theme, identifier);
        // A missing "color" key yields Color.TRANSPARENT, so callers cannot tell an absent entry
        // from a transparent one.
        String colorStr = getValidValueInJsonObject(targetColorObj, kColor);
        if( colorStr == null )
            return Color.TRANSPARENT;
        String alphaStr = getValidValueInJsonObject(targetColorObj, kAlpha);
        // Example: {"color":"#FF0000","alpha":"0.5"} gives red with alpha 0.5; without an "alpha"
        // key the colour is fully opaque.
        float alpha = alphaStr != null ? Float.parseFloat(alphaStr) : 1F;
        return convertColorStringToColor(colorStr, alpha);
    }

    /**
     * 注册识别到的需要实现主题切换的控件
     * @param object 需要切换主题的对象
     * @param objectType theme键值字符串
     */
    public void registerView(Object object, String objectType) {
        // The per-identifier map is created on first use and put back each time; its values are
        // placeholders, so it works as a weak set of registered objects.
        WeakHashMap<Object, Object> views =
                registeredViews.get(objectType);
        if (views == null)
            views = new WeakHashMap<>();
        // Registering the same object twice under one identifier keeps a single entry. Under two
        // identifiers it is styled for both, in HashMap iteration order, during a theme switch.
        views.put(object, "");
        registeredViews.put(objectType, views);
        // Styling is applied at once; outside a theme switch transitioning is normally false, so
        // colours are set with zero-length animations.
        makeThemeEffective(object, objectType);
    }

    /**
     * 使到达到theme效果
     * @param object 需要切换主题的对象
     * @param objectType theme键值字符串
     * 实现原理：将object强制为各个类型，然后调用对应的修改属性的方法实现主题切换
     */
    private void makeThemeEffective(Object object, String objectType) {
        //更新状态栏
        updateStatusBar();

        // The status bar is updated for every styled object, before the option lookup, so it
        // follows currentTheme even when the identifier produces no option.
        ThemeOption option = generateThemeOptionWithIdentifier(objectType);
        // A null option means the current theme has no entry in themeStyles, and then the object
        // is left unchanged.
        if( option == null )
            return;


        // Base view styling runs for every TKView except popovers, whose colour goes only through
        // setFillColor; the type-specific branch below then runs in addition.
        if( object instanceof TKView && !(object instanceof TKPopover) ) {
            applyThemeToView(option,(TKView) object);
        }

        // Only the first matching branch runs, so a type must be tested before any type it
        // extends, or its own method is never reached.
        if ( object instanceof TKTabBar ) {
            applyThemeToTabBar(option, (TKTabBar) object);
        } else if( object instanceof TKLabel ) {
            applyThemeToLabel(option, (TKLabel) object);
        } else if( object instanceof TKTableView ) {
            applyThemeToTableView(option, (TKTableView) object);
        } else if( object instanceof TKButton ) {
            applyThemeToButton(option, (TKButton) object);
        } else if( object instanceof TKControl ) {
            applyThemeToControl(option, (TKControl) object);
        } else if( object instanceof TKNavigationBar) {
            applyThemeToNavigationBar(option, (TKNavigationBar) object);
        } else if( object instanceof TableCellViewHolder ) {
            applyThemeToTableViewCell(option, (TableCellViewHolder) object);
        } else if( object instanceof LabelHolder ) {
            applyThemeToCollectionViewCell(option, (LabelHolder) object);
        } else if( object instanceof TKTextField ) {
            applyThemeToTextField(option, (TKTextField) object);
        } else if( object instanceof TKTextView ) {
            applyThemeToTextView(option, (TKTextView) object);
        } else if( object instanceof TKAutoScrollLabel ) {
            applyThemeToAutoScrollLabel(option, (TKAutoScrollLabel) object);
        } else if( object instanceof TKCategoryView ) {
            applyThemeToCategoryView(option, (TKCategoryView) object);
        } else if( object instanceof TKPickerView ) {
            applyThemeToPickerView(option, (TKPickerView) object);
        } else if( object instanceof TKTabBarItem ) {
            applyThemeToTabBarItem(option, (TKTabBarItem) object);
        } else if( object instanceof TKDatePicker ) {
            applyThemeToDatePicker(option, (TKDatePicker) object);
        } else if( object instanceof TKPopover ){
            applyThemeToPopover(option, (TKPopover) object);
        }

    }

    /**
     * 生成ThemeOption对象
     * @param identifier 对应theme文件中的输入类型
     *                   实现原理：利用了Json解析，将key替换成json中的属性名读取
     */
    private ThemeOption generateThemeOptionWithIdentifier(String identifier) {
        // Each property is optional. An absent one keeps its sentinel (Color.TRANSPARENT, -1 or
        // -1F), and the applyThemeTo methods skip sentinel values, so a theme only overrides what
        // it names.
        JsonObject theme = themeStyles.getAsJsonObject(currentTheme);
        if( theme == null )
            return null;
        //获取application的applicationContext
        Context context = AppRuntime.appContext;
        //解析theme的key值
        JsonObject data = parse(theme, identifier);
        //每次实例化一个theme对象并各个属性值初始化为0或-1
        ThemeOption option = new ThemeOption();
        //borderColor
        String borderColor = getValidValueInJsonObject(data,kColorBorderNormal);
        // Border colours ignore any alpha key and are converted at opacity 1.
        if( borderColor != null ) {
            option.colorBorderNormal = convertColorStringToColor(borderColor, 1F);
        }
        //textColor
        String textColorNormal = getValidValueInJsonObject(data,kColorTextNormal);
        String textAlphaNormal = getValidValueInJsonObject(data, kAlphaTextNormal);
        // Each state colour takes its own alpha key when present, else 1; the highlighted and
        // selected states have no fallback to the normal colour.
        if( textColorNormal != null ) {
            option.colorTextNormal = convertColorStringToColor(textColorNormal,
                    textAlphaNormal == null ? 1F : Float.parseFloat(textAlphaNormal));
        }
        String textColorSelected = getValidValueInJsonObject(data,kColorTextSelected);
        String textAlphaSelected = getValidValueInJsonObject(data, kAlphaTextSelected);
        if( textColorSelected != null ) {
            option.colorTextSelected = convertColorStringToColor(textColorSelected, textAlphaSelected == null ? 1F : Float.parseFloat(textAlphaSelected));
        }
        String textColorHighlighted = getValidValueInJsonObject(data,kColorTextHighlighted);
        String textAlphaHighlighted = getValidValueInJsonObject(data, kAlphaTextHighlighted);
        if( textColorHighlighted != null ) {
            option.colorTextHighlighted = convertColorStringToColor(textColorHighlighted, textAlphaHighlighted == null ? 1F : Float.parseFloat(textAlphaHighlighted));
        }
        String textColorDisabled = getValidValueInJsonObject(data,kColorTextDisabled);
        String textAlphaDisabled = getValidValueInJsonObject(data, kAlphaTextDisabled);
        // When no disabled colour is given but a disabled alpha is, the normal colour is reused:
        // colorTextNormal "#333333" with alphaTextDisabled "0.4" gives #333333 at alpha 0.4.
        if( textColorDisabled != null ) {
            option.colorTextDisabled = convertColorStringToColor(textColorDisabled,
                    textAlphaDisabled == null ? 1F : Float.parseFloat(textAlphaDisabled));
        } else if( textColorNormal != null && textAlphaDisabled != null ) {
            option.colorTextDisabled = convertColorStringToColor(textColorNormal,
                    Float.parseFloat(textAlphaDisabled));
        }

        //backgroungColor
        String backgroundColorNormal = getValidValueInJsonObject(data,kColorBackgroundNormal);
        String backgroundAlphaNormal = getValidValueInJsonObject(data, kAlphaBackgroundNormal);
        if( backgroundColorNormal != null ) {
            option.colorBackgroundNormal = convertColorStringToColor(backgroundColorNormal,
                    backgroundAlphaNormal == null ? 1F : Float.parseFloat(backgroundAlphaNormal));
        }
        String backgroundColorSelected = getValidValueInJsonObject(data,kColorBackgroundSelected);
        String backgroundAlphaSelected = getValidValueInJsonObject(data, kAlphaBackgroundSelected);
        if( backgroundColorSelected != null ) {
            option.colorBackgroundSelected = convertColorStringToColor(backgroundColorSelected,
                    backgroundAlphaSelected == null ? 1F : Float.parseFloat(backgroundAlphaSelected));
        }
        String backgroundColorHighlighted = getValidValueInJsonObject(data,kColorBackgroundHighlighted);
        String backgroundAlphaHighlighted = getValidValueInJsonObject(data, kAlphaBackgroundHighlighted);
        if( backgroundColorHighlighted != null ) {
            option.colorBackgroundHighlighted = convertColorStringToColor(backgroundColorHighlighted, backgroundAlphaHighlighted == null ? 1F : Float.parseFloat(backgroundAlphaHighlighted));
        }
        String backgroundColorDisabled = getValidValueInJsonObject(data,kColorBackgroundDisabled);
        String backgroundAlphaDisabled = getValidValueInJsonObject(data, kAlphaBackgroundDisabled);
        if( backgroundColorDisabled != null ) {
            option.colorBackgroundDisabled = convertColorStringToColor(backgroundColorDisabled,
                    backgroundAlphaDisabled == null ? 1F : Float.parseFloat(backgroundAlphaDisabled));
        } else if( backgroundColorNormal != null && backgroundAlphaDisabled != null ) {
            option.colorBackgroundDisabled = convertColorStringToColor(backgroundColorNormal,
                    Float.parseFloat(backgroundAlphaDisabled));
        }

        //images
        String imageNormal = getValidValueInJsonObject(data,kImageNormal);
        if( imageNormal != null ) {
            // Image names are looked up as drawables in the app package; only a missing key leaves
            // -1, because getIdentifier returns 0 for an unknown name.
            option.imageNormal = context.getResources().getIdentifier(imageNormal, "drawable", context.getPackageName());
        }
        String imageSelected = getValidValueInJsonObject(data,kImageSelected);
        if( imageSelected != null ) {
            option.imageSelected = context.getResources().getIdentifier(imageSelected, "drawable", context.getPackageName());
        }
        String imageHighlighted = getValidValueInJsonObject(data,kImageHighlighted);
        if( imageHighlighted != null ) {
            option.imageHighlighted = context.getResources().getIdentifier(imageHighlighted, "drawable", context.getPackageName());
        }
        String imageDisabled = getValidValueInJsonObject(data,kImageDisabled);
        if( imageDisabled != null ) {
            option.imageDisabled = context.getResources().getIdentifier(imageDisabled, "drawable", context.getPackageName());
        }

        //colors
        String separatorColor = getValidValueInJsonObject(data,kColorSeparator);
        if( separatorColor != null ) {
            // Separator and placeholder colours are always converted at full opacity.
            option.colorSeparator = convertColorStringToColor(separatorColor, 1F);
        }
        String placeholderColor = getValidValueInJsonObject(data,kColorPlaceholder);
        if( placeholderColor != null ) {
            option.colorPlaceholder = convertColorStringToColor(placeholderColor, 1F);
        }

        //alphas
        String normalAlpha = getValidValueInJsonObject(data,kAlphaNormal);
        // Raw float with no range check; because the sentinel is -1, a value of 0 counts as set
        // and makes the view fully transparent.
        if( normalAlpha != null ) {
            option.alphaNormal = Float.parseFloat(normalAlpha);
        }
        String disabledAlpha = getValidValueInJsonObject(data, kAlphaDisabled);
        if( disabledAlpha != null ) {
            option.alphaDisabled = Float.parseFloat(disabledAlpha);
        }
        return option;

    }

    private void applyThemeToView(ThemeOption option, TKView view) {
        // When not in a switch, a TKControl's background is set only through the per-state colours
        // of its own branch; during a switch it is also animated to the normal colour here.
        if( option.colorBackgroundNormal != Color.TRANSPARENT && (!(view instanceof TKControl) || transitioning) ) {
            changeColor(view, "backgroundColor", option.colorBackgroundNormal);
        }
        if( option.colorBorderNormal != Color.TRANSPARENT ) {
            // The border colour is set on the layer directly, with no animation.
            view.getLayer().setBorderColor(option.colorBorderNormal);
        }
        if( option.alphaNormal >= 0 ) {
            // Alpha is set immediately, even while colours are animating.
            view.setAlpha(option.alphaNormal);
        }
    }

    private void applyThemeToTabBar(ThemeOption option, TKTabBar view) {
        if( option.colorBackgroundNormal != Color.TRANSPARENT ) {
            // The tab bar background is set directly rather than through changeColor, so it never
            // animates.
            view.setBackgroundColor(option.colorBackgroundNormal);
        }
    }

    /**
     * The background animates, while the text colour is set immediately.
     */
    private void applyThemeToLabel(ThemeOption option, TKLabel view) {
        if( option.colorBackgroundNormal != Color.TRANSPARENT ) {
            changeColor(view, "backgroundColor", option.colorBackgroundNormal);
        }
        if( option.colorBorderNormal != Color.TRANSPARENT ) {
            view.getLayer().setBorderColor(option.colorBorderNormal);
        }
        if( option.alphaNormal >= 0 ) {
            view.setAlpha(option.alphaNormal);
        }
        if( option.colorTextNormal != Color.TRANSPARENT ) {
            view.setTextColor(option.colorTextNormal);
        }
    }

    private void applyThemeToTableView(ThemeOption option, TKTableView view) {
        if( option.colorBackgroundNormal != Color.TRANSPARENT ) {
            changeColor(view, "backgroundColor", option.colorBackgroundNormal);
        }
        if( option.alphaNormal >= 0 ) {
            view.setAlpha(option.alphaNormal);
        }
        if( option.colorSeparator != Color.TRANSPARENT ) {
            // Animates through the view's separatorColor property, so the table view needs the
            // matching accessor names for ObjectAnimator.
            changeColor(view, "separatorColor", option.colorSeparator);
        }
    }

    /**
     * All button changes go through per-state setters and take effect immediately; each state's
     * colour, image, alpha and background is applied only when the theme defines it.
     */
    private void applyThemeToButton(ThemeOption option, TKButton view) {
        if( option.colorTextNormal != Color.TRANSPARENT ) {
            view.setTitleColorForState(option.colorTextNormal, ControlState.Normal);
        }
        if( option.colorTextHighlighted != Color.TRANSPARENT ) {
            view.setTitleColorForState(option.colorTextHighlighted, ControlState.Highlighted);
        }
        if( option.colorTextSelected != Color.TRANSPARENT ) {
            view.setTitleColorForState(option.colorTextSelected, ControlState.Selected);
        }
        if( option.colorTextDisabled != Color.TRANSPARENT ) {
            view.setTitleColorForState(option.colorTextDisabled, ControlState.Disabled);
        }

        // Images are drawable resource ids from generateThemeOptionWithIdentifier; -1 means the
        // key was absent.
        if( option.imageNormal != -1 ) {
            view.setImageForState(option.imageNormal, ControlState.Normal);
        }
        if( option.imageSelected != -1 ) {
            view.setImageForState(option.imageSelected, ControlState.Selected);
        }
        if( option.imageHighlighted != -1 ) {
            view.setImageForState(option.imageHighlighted, ControlState.Highlighted);
        }
        if( option.imageDisabled != -1 ) {
            view.setImageForState(option.imageDisabled, ControlState.Disabled);
        }

        if( option.alphaNormal >= 0 ) {
            view.setAlphaForState(option.alphaNormal, ControlState.Normal);
        }
        if( option.alphaDisabled >= 0 ) {
            view.setAlphaForState(option.alphaDisabled, ControlState.Disabled);
        }

        if( option.colorBackgroundNormal != Color.TRANSPARENT ) {
            view.setBackgroundColorForState(option.colorBackgroundNormal, ControlState.Normal);
        }
        if( option.colorBackgroundHighlighted != Color.TRANSPARENT ) {
            view.setBackgroundColorForState(option.colorBackgroundHighlighted, ControlState.Highlighted);
        }
        if( option.colorBackgroundSelected != Color.TRANSPARENT ) {
            view.setBackgroundColorForState(option.colorBackgroundSelected, ControlState.Selected);
        }
        if( option.colorBackgroundDisabled != Color.TRANSPARENT ) {
            view.setBackgroundColorForState(option.colorBackgroundDisabled, ControlState.Disabled);
        }
    }

    /**
     * Generic controls take only per-state alphas and backgrounds; text colours and images are not
     * applied to them.
     */
    private void applyThemeToControl(ThemeOption option, TKControl view) {

        if( option.alphaNormal >= 0 ) {
            view.setAlphaForState(option.alphaNormal, ControlState.Normal);
        }
        if( option.alphaDisabled >= 0 ) {
            view.setAlphaForState(option.alphaDisabled, ControlState.Disabled);
        }

        if( option.colorBackgroundNormal != Color.TRANSPARENT ) {
            view.setBackgroundColorForState(option.colorBackgroundNormal, ControlState.Normal);
        }
        if( option.colorBackgroundHighlighted != Color.TRANSPARENT ) {
            view.setBackgroundColorForState(option.colorBackgroundHighlighted, ControlState.Highlighted);
        }
        if( option.colorBackgroundSelected != Color.TRANSPARENT ) {
            view.setBackgroundColorForState(option.colorBackgroundSelected, ControlState.Selected);
        }
        if( option.colorBackgroundDisabled != Color.TRANSPARENT ) {
            view.setBackgroundColorForState(option.colorBackgroundDisabled, ControlState.Disabled);
        }
    }

    /**
     * Images are set directly, while both title colours animate through the titleColor and
     * selectedTitleColor properties.
     */
    private void applyThemeToTabBarItem(ThemeOption option, TKTabBarItem view) {
        if( option.imageNormal != -1 ) {
            view.setImage(option.imageNormal);
        }
        if( option.imageSelected != -1 ) {
            view.setSelectedImage(option.imageSelected);
        }
        if( option.colorTextNormal != Color.TRANSPARENT ) {
            changeColor(view, "titleColor", option.colorTextNormal);
        }
        if( option.colorTextSelected != Color.TRANSPARENT ) {
            changeColor(view, "selectedTitleColor", option.colorTextSelected);
        }
    }

    /**
     * The title colour is animated on the bar's title label, which must be a View for changeColor.
     */
    private void applyThemeToNavigationBar(ThemeOption option, TKNavigationBar view) {
        if( option.colorBackgroundNormal != Color.TRANSPARENT ) {
            changeColor(view, "backgroundColor", option.colorBackgroundNormal);
        }
        if( option.colorTextNormal != Color.TRANSPARENT ) {
            changeColor(view.getTitleLabel(), "textColor", option.colorTextNormal);
        }
    }

    /**
     * Text and background colours animate; the border, alpha and placeholder colour are set
     * immediately.
     */
    private void applyThemeToTextField(ThemeOption option, TKTextField view) {
        if( option.colorBackgroundNormal != Color.TRANSPARENT ) {
            changeColor(view, "backgroundColor", option.colorBackgroundNormal);
        }
        if( option.colorBorderNormal != Color.TRANSPARENT ) {
            view.getLayer().setBorderColor(option.colorBorderNormal);
        }
        if( option.colorTextNormal != Color.TRANSPARENT ) {
            changeColor(view, "textColor", option.colorTextNormal);
        }
        if( option.alphaNormal >= 0 ) {
            view.setAlpha(option.alphaNormal);
        }
        if( option.colorPlaceholder != Color.TRANSPARENT ) {
            view.setPlaceholderColor(option.colorPlaceholder);
        }
    }

    /**
     * Applies the same properties as the text field path: text and background colours animate, and
     * the border, alpha and placeholder colour are set directly.
     */
    private void applyThemeToTextView(ThemeOption option, TKTextView view) {
        if( option.colorBackgroundNormal != Color.TRANSPARENT ) {
            changeColor(view, "backgroundColor", option.colorBackgroundNormal);
        }
        if( option.colorBorderNormal != Color.TRANSPARENT ) {
            view.getLayer().setBorderColor(option.colorBorderNormal);
        }
        if( option.colorTextNormal != Color.TRANSPARENT ) {
            changeColor(view, "textColor", option.colorTextNormal);
        }
        if( option.alphaNormal >= 0 ) {
            view.setAlpha(option.alphaNormal);
        }
        if( option.colorPlaceholder != Color.TRANSPARENT ) {
            view.setPlaceholderColor(option.colorPlaceholder);
        }
    }

    /**
     * Only the normal text colour applies; other keys of the identifier are ignored here.
     */
    private void applyThemeToAutoScrollLabel(ThemeOption option, TKAutoScrollLabel view) {
        if( option.colorTextNormal != Color.TRANSPARENT ) {
            changeColor(view, "textColor", option.colorTextNormal);
        }
    }

    /**
     * Normal and selected text colours animate through separate properties of the picker.
     */
    private void applyThemeToPickerView(ThemeOption option, TKPickerView view) {
        if( option.colorTextNormal != Color.TRANSPARENT ) {
            changeColor(view, "textColor", option.colorTextNormal);
        }
        if( option.colorTextSelected != Color.TRANSPARENT ) {
            changeColor(view, "selectedTextColor", option.colorTextSelected);
        }
    }

    /**
     * Title colours for the unselected and selected categories, both animated.
     */
    private void applyThemeToCategoryView(ThemeOption option, TKCategoryView view) {
        if( option.colorTextNormal != Color.TRANSPARENT ) {
            changeColor(view, "titleColor", option.colorTextNormal);
        }
        if( option.colorTextSelected != Color.TRANSPARENT ) {
            changeColor(view, "selectedTitleColor", option.colorTextSelected);
        }
    }

    /**
     * Only the selected text colour is themed; the normal text colour is left to the picker
     * itself.
     */
    private void applyThemeToDatePicker(ThemeOption option, TKDatePicker view) {
        if( option.colorTextSelected != Color.TRANSPARENT ) {
            changeColor(view, "selectedTextColor", option.colorTextSelected);
        }

    }

    /**
     * The fill colour is set directly; popovers skip applyThemeToView, so this is their only
     * styling.
     */
    public void applyThemeToPopover(ThemeOption option, TKPopover view) {
        if( option.colorBackgroundNormal != Color.TRANSPARENT ) {
            view.setFillColor(option.colorBackgroundNormal);
        }
    }

    private void applyThemeToTableViewCell(ThemeOption option, TableCellViewHolder view) {
        if( option.colorBackgroundNormal != Color.TRANSPARENT ) {
            // The cell's root view background animates first; the runnable is then queued on the
            // root view and runs later on the UI thread, with the option passed in.
            changeColor(view.rootView, "backgroundColor", option.colorBackgroundNormal);
            view.rootView.post(new ThemeColorRunnable(view, option));
        }
        if( option.colorBackgroundHighlighted != Color.TRANSPARENT ) {
            // The highlighted background goes through the root view's per-state setter and is not
            // animated.
            view.rootView.setBackgroundColorForState(option.colorBackgroundHighlighted, ControlState.Highlighted);
        }
    }

    /**
     * Only the cell container's normal background is themed.
     */
    private void applyThemeToCollectionViewCell(ThemeOption option, LabelHolder view) {
        if( option.colorBackgroundNormal != Color.TRANSPARENT ) {
            changeColor(view.container, "backgroundColor", option.colorBackgroundNormal);
        }
    }

    /**
     * 从JsonObject中获取对应数据
     * @param obj 获取的JsonObject
     * @param name 目标属性值
     */
    private String getValidValueInJsonObject(JsonObject obj, String name) {
        // Returns null for an absent key. Gson's getAsString also returns the text of a JSON
        // number, so an alpha may be written as 0.5 or "0.5".
        if (obj.has(name))
            return obj.get(name).getAsString();
        else
            return null;
    }

    /**
     * theme的读取文件
     */
    private void loadTheme() {
        // The theme names are fixed; each one must match a raw resource name, and its parsed JSON
        // is stored under that same name.
        themeStyles = new JsonObject();
        themes = Arrays.asList("light,dark".split(","));
        for (String theme : themes) {
            themeStyles.add(theme, loadJson(theme));
        }
    }

    /**
     * 加载theme数据
     * @param json raw资源名
     */
    private JsonObject loadJson(String json) {
        Context context = AppRuntime.appContext;
        // The raw resource is found by name. An unknown name gives id 0, openRawResource throws,
        // and the catch below turns that into an AssertionError during construction.
        int jsonId = context.getResources().getIdentifier(json, "raw", context.getPackageName());
        // Try-with-resources closes the input stream even when parsing fails.
        try (InputStream is = context.getResources().openRawResource(jsonId)){
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            // The file is decoded as UTF-8 and copied in 1024-char chunks until read returns -1.
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            String jsonString = writer.toString();
            // The whole file must be a JSON object, because it is parsed straight into a
            // JsonObject.
            return new Gson().fromJson(jsonString, JsonObject.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Any load or parse failure is rethrown as an AssertionError, which stops construction
            // of the manager.
            throw new AssertionError(e.getMessage());
        }
    }

    /**
     * 递归获取JsonObject中指定key的value
     * @param obj 上层JsonObject
     * @param attr 以“.”分隔的key路径
     */
    private JsonObject parse(JsonObject obj, String attr) {
        // Example: "button.primary" splits into ["button","primary"]; the "button" object is
        // fetched, then the method recurses with "primary", the text after "button.".
        String[] attrs = attr.split("\\.");
        JsonObject json = obj.getAsJsonObject(attrs[0]);
        // A single segment returns that child directly, which is null if absent; a missing segment
        // before the last fails on the next recursion.
        if (attrs.length == 1)
            return json;
        return parse(json, attr.substring(attrs[0].length() + 1));
    }

    /**
     * 将json中的color转为android中对应的color
     * @param color “#RRGGBB”格式的颜色字符串
     * @param alpha 透明度
     */
    private int convertColorStringToColor(String color, float alpha) {
        // Only the 7-character "#RRGGBB" form is accepted; "#RGB" and "#AARRGGBB" fail, and
        // opacity comes only from the separate alpha argument.
        if (!color.startsWith("#") || color.length() != 7)
            throw new AssertionError("Invalid color string(" + color + ")!");
        return ToastUtils.colorWithAlpha(Color.parseColor(color), alpha);
    }

    /**
     * 更新状态栏的样式
     */
    private void updateStatusBar() {
        Activity activity = AppRuntime.activity;
        // Any theme name other than "light" is treated as dark.
        boolean isDark = !currentTheme.equals("light");
        Window window = activity.getWindow();
        int newVis;
        // The light status bar flag exists only from API 23; on older versions the status bar is
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            newVis = window.getDecorView().getSystemUiVisibility();
            // A light theme sets the flag so the status bar icons are drawn dark; OR and AND-NOT
            // leave the other visibility flags as they were.
            if (!isDark)
                newVis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            else
                newVis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(newVis);
        }

    }

    /**
     * ObjectAnimator drives the setter named by property (for example "backgroundColor" →
     * setBackgroundColor) and reads the start value through the matching getter, because only an
     * end value is given.
     */
    private void changeColor(View view, String property, int targetColor) {
        ObjectAnimator o = ObjectAnimator.ofObject(view, property,
                new ArgbEvaluator(), targetColor);
        // A duration of 0 outside a theme switch applies the target colour without a visible
        // animation.
        o.setDuration(transitioning ? TRANSITION_DURATION: 0);
        o.start();
    }

    public boolean isTransitioning() {
        return transitioning;
    }

    /**
     * Public, so callers can change whether changeColor animates and whether applyThemeToView
     * recolours TKControl backgrounds.
     */
    public void setTransitioning(boolean transitioning) {
        this.transitioning = transitioning;
    }

    /**
     * Holds either the stored preference value or the name last passed to setCurrentTheme.
     */
    public String getCurrentTheme() {
        return currentTheme;
    }

    /**
     * The callback takes the same object and identifier pair that registerView receives.
     */
    public interface ThemeContainer {
        void applyThemeStyleToView(Object object, String objectType);
    }

    /**
     * 内部类
     * 对于theme文件中的内容
     * 做相应的数据封装
     */
    public class ThemeOption {
        /**
         * Every field starts at a sentinel meaning "not set by the theme": Color.TRANSPARENT for
         * colours, -1 for image ids and -1F for alphas.
         */
        private int colorBorderNormal = Color.TRANSPARENT;
        private int colorTextNormal = Color.TRANSPARENT;
        private int colorTextSelected = Color.TRANSPARENT;
        private int colorTextHighlighted = Color.TRANSPARENT;
        private int colorTextDisabled = Color.TRANSPARENT;
        /**
         * Public, unlike the other fields, so code outside this class can read the normal
         * background colour.
         */
        public int colorBackgroundNormal = Color.TRANSPARENT;
        private int colorBackgroundSelected = Color.TRANSPARENT;
        private int colorBackgroundHighlighted = Color.TRANSPARENT;
        private int colorBackgroundDisabled = Color.TRANSPARENT;
        /**
         * Drawable resource ids; -1 remains only when the theme has no matching image key.
         */
        private int imageNormal = -1;
        private int imageSelected = -1;
        private int imageHighlighted = -1;
        private int imageDisabled = -1;
        private int colorSeparator = Color.TRANSPARENT;
        private int colorPlaceholder = Color.TRANSPARENT;
        /**
         * Alpha sentinels are negative, so the apply methods test them with >= 0.
         */
        private float alphaNormal = -1F;
        private float alphaDisabled = -1F;

        /**
         * Private and non-static, so only ThemeManager code, with an enclosing instance, can
         * create options.
         */
        private ThemeOption() {}
    }
}
