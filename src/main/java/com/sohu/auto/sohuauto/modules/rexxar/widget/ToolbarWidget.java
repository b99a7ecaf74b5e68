/*
 * Builds a custom toolbar layout inside a given Toolbar and redraws it from JSON commands sent by
 * a web page. handAction parses the command and shows or hides the toolbar. When the toolbar is
 * shown, it clears the old content and fills the left, center and right parts in that order. Left
 * and right entries become text labels or icon buttons; one center entry becomes a title and
 * several become tabs. Clicks and tab selections send the entry's callback name back to the web
 * view through callback.
 */
package com.sohu.auto.sohuauto.modules.rexxar.widget;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.rexxar.RexxarRunTime;
import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.base.utils.SVGDrawableUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolbarWidget extends BaseWidget implements TabLayout.OnTabSelectedListener {

    private static final String KEY_CENTER_ELEMENT = "centerElement";
    private static final String KEY_RIGHT_ELEMENT = "rightElement";
    private static final String KEY_LEFT_ELEMENT = "leftElement";

    private static final String KEY_IS_SHOW = "isShow";

    private static final String ELE_TYPE_LABEL = "label";
    private static final String ELE_TYPE_BUTTON = "button";
    private static final String ELE_TYPE_IMAGE_BUTTON = "imageButton";

    private TabLayout tlTabs;
    private TextView tvTitle;
    private LinearLayout llLeftPart, llRightPart;
    private Toolbar mToolbar;
    private View vContentView;
    private Gson mGson;

    /**
     * Maps each tab's text to its callback name and is rebuilt on every initTabs call. Tabs with
     * the same text share one entry, and the later element's callback wins.
     */
    private Map<String, String> mTabCallbacks;


    /**
     * Inflates and attaches the content view at once, so the widget is ready before any handAction
     * call.
     */
    public ToolbarWidget(Toolbar toolbar) {
        mToolbar = toolbar;
        this.mGson = new Gson();
        init(mToolbar.getContext());
    }

    @Override
    public boolean handAction(WebView view, String uriParams) {
        // Empty params leave the toolbar untouched but still report the action as handled.
        if (TextUtils.isEmpty(uriParams)) {
            return true;
        }

        JSONObject params = JSON.parseObject(uriParams);

        // A missing isShow key reads as false, so a command without it hides the toolbar.
        boolean isShow = params.getBooleanValue(KEY_IS_SHOW);
        mToolbar.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if (isShow) {
            RexxarRunTime.showTime("ToolbarWidget-start");
            // reset must run first because the parts are only appended to; without it old and new
            // entries would stack up.
            reset();
            initLeft(params);
            initCenter(params);
            initRight(params);
            RexxarRunTime.showTime("ToolbarWidget-end");
        }

        return true;
    }

    /**
     * Returns every part to an empty, hidden state. This also drops the default back button added
     * in init, so after a shown command the left side holds only the JSON's left elements.
     */
    private void reset() {
        llLeftPart.removeAllViews();
        llRightPart.removeAllViews();
        tlTabs.removeAllTabs();
        tlTabs.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
    }

    private void init(Context context) {
        vContentView = LayoutInflater.from(context).inflate(R.layout.toolbar_rexxar_fragment, null);
        llLeftPart = (LinearLayout) vContentView.findViewById(R.id.toolbar_left);
        llRightPart = (LinearLayout) vContentView.findViewById(R.id.toolbar_right);
        tvTitle = (TextView) vContentView.findViewById(R.id.toolbar_title);
        tlTabs = (TabLayout) vContentView.findViewById(R.id.toolbar_tabs);

        // Sets the text colors for unselected tabs and for the selected tab.
        tlTabs.setTabTextColors(ContextCompat.getColor(context, R.color.cG1), ContextCompat.getColor(context, R.color.cB1));

        // 默认添加返回按钮 (如果是Main页面, 则无默认返回按钮)
        if (!(context instanceof MainActivity)) {
            llLeftPart.addView(getDefaultBackButton(context));
        }

        // Zero insets and padding let the inflated layout span the toolbar's full width.
        mToolbar.setContentInsetsAbsolute(0, 0);
        mToolbar.setPadding(0, 0, 0, 0);
        mToolbar.addView(vContentView);
    }


    private void initRight(JSONObject params) {
        String rightJson = params.getString(KEY_RIGHT_ELEMENT);
        List<Element> rightElement = parseToList(rightJson);
        initButtons(rightElement, llRightPart);
    }

    /**
     * A null list, from missing or empty JSON, adds nothing. An element with an empty icon becomes
     * a padded text label; otherwise it becomes an image button whose icon name is mapped by
     * getIconRes. Both kinds send the element's callback on click.
     */
    private void initButtons(List<Element> elements, LinearLayout layout) {
        if (elements != null) {
            for (Element element : elements) {
                if (TextUtils.isEmpty(element.icon)) {
                    TextView optionMenu = getLabel();
                    optionMenu.setText(element.text);

                    int paddingSide = (int) getContext().getResources().getDimension(R.dimen.padding_middle);
                    optionMenu.setPadding(paddingSide, 0, paddingSide, 0);
                    // The width wraps the text, and the height is fixed to actionbar_icon_size to
                    // match the image buttons.
                    layout.addView(optionMenu, ViewGroup.LayoutParams.WRAP_CONTENT, (int) (getContext().getResources().getDimension(R.dimen.actionbar_icon_size)));
                    optionMenu.setOnClickListener(v -> callback(element.callback));
                } else {
                    ImageView optionMenu = getButton(element.icon);
                    layout.addView(optionMenu);
                    optionMenu.setOnClickListener(v -> callback(element.callback));
                }
            }
        }
    }


    private void initCenter(JSONObject params) {
        String centerJson = params.getString(KEY_CENTER_ELEMENT);

        List<Element> centerElement = parseToList(centerJson);
        if (centerElement != null) {
            // Example: [] shows nothing, [{"text":"News"}] shows the title News, and two or more
            // elements show as tabs.
            switch (centerElement.size()) {
                case 0:
                    // do nothing
                    break;
                case 1:
                    initTitle(centerElement);
                    break;
                default:
                    initTabs(centerElement);
                    break;
            }
        }
    }

    private void initTitle(List<Element> centerElement) {
        Element titleEle = centerElement.get(0);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(titleEle.text);
    }

    private void initTabs(List<Element> centerElement) {
        // The listener is detached while the tabs are rebuilt, so adding and selecting them sends
        // no callbacks to the page; it is reattached at the end.
        tlTabs.removeOnTabSelectedListener(this);
        mTabCallbacks = new HashMap<>();
        tlTabs.setVisibility(View.VISIBLE);
        // Defaults to the first tab. If several elements are marked selected, the last one wins;
        // for example, flags false, true, true give position 2.
        int selectedPos = 0;
        for (int i = 0; i < centerElement.size(); i++) {
            Element element = centerElement.get(i);
            mTabCallbacks.put(element.text, element.callback);

            TabLayout.Tab tab = tlTabs.newTab().setText(element.text).setTag(element.text);
            if (element.isSelected) {
                selectedPos = i;
            }
            tlTabs.addTab(tab);
        }
        // The tab is selected before the listener is added, so the initial choice sends no
        // callback.
        tlTabs.getTabAt(selectedPos).select();
        tlTabs.addOnTabSelectedListener(this);
    }

    private TextView getLabel() {
        return (TextView) LayoutInflater.from(tlTabs.getContext()).inflate(R.layout.toolbar_rexxar_item_label, null);
    }

    /**
     * An unknown icon name gets resource 0, which leaves the inflated image without a picture.
     */
    private ImageView getButton(String iconType) {
        ImageView icon = (ImageView) LayoutInflater.from(tlTabs.getContext()).inflate(R.layout.toolbar_rexxar_item_button, null);
        int iconRes = getIconRes(iconType);
        if (iconRes != 0) {
            SVGDrawableUtils.setImage(icon, iconRes);
        }
        return icon;
    }

    private ImageView getDefaultBackButton(Context context) {
        ImageView back = getButton(IconType.BACK_B.getValue());
        // Finishes the hosting screen; the context must be an Activity, or the click throws
        // ClassCastException.
        back.setOnClickListener(v -> ((Activity) context).finish());
        return back;
    }

    /**
     * Compares the name against each IconType value in turn. For example, "sys_close" gives
     * v_system_close, and any unmatched name gives 0.
     */
    private int getIconRes(String iconType) {
        int iconRes = 0;
        if (IconType.BACK_B.equals(iconType)) {
            iconRes = R.drawable.v_system_back;
        } else if (IconType.BACK_W.equals(iconType)) {
            iconRes = R.drawable.v_system_back_w;
        } else if (IconType.CLOSE.equals(iconType)) {
            iconRes = R.drawable.v_system_close;
        } else if (IconType.MORE.equals(iconType)) {
            iconRes = R.drawable.v_system_more;
        } else if (IconType.SEARCH.equals(iconType)) {
            iconRes = R.drawable.v_home_search_scroll;
        } else if (IconType.SETTINGS.equals(iconType)) {
            iconRes = R.drawable.v_system_setting;
        } else if (IconType.SHARE_B.equals(iconType)) {
            iconRes = R.drawable.v_system_share;
        } else if (IconType.SHARE_W.equals(iconType)) {
            iconRes = R.drawable.v_system_share_w;
        }

        return iconRes;
    }

    private void initLeft(JSONObject params) {
        String leftJson = params.getString(KEY_LEFT_ELEMENT);

        List<Element> leftElement = parseToList(leftJson);
        initButtons(leftElement, llLeftPart);
    }

    private void callback(String functionName) {
        // Hands the JavaScript function name to the web view returned by getForumWebView.
        getForumWebView().callFunction(functionName);
    }

    /**
     * Null or empty JSON gives null, which callers treat as no elements. Otherwise Gson builds
     * Element objects by matching field names.
     */
    private List<Element> parseToList(String leftJson) {
        return TextUtils.isEmpty(leftJson)
                ? null : mGson.fromJson(leftJson, new TypeToken<List<Element>>() {
        }.getType());
    }

    @Override
    public String getPath() {
        // The route this widget answers to.
        return "/widget/toolbar";
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // initTabs set the tag to the tab's text, so the tag keys into mTabCallbacks.
        String tabText = tab.getTag().toString();
        callback(mTabCallbacks.get(tabText));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Icon names the page may send, each tied to a drawable in getIconRes.
     */
    enum IconType {
        BACK_B("sys_back_black"),
        BACK_W("sys_back_white"),
        CLOSE("sys_close"),
        MORE("sys_more"),
        SEARCH("sys_search"),
        SETTINGS("sys_settings"),
        SHARE_B("sys_share_black"),
        SHARE_W("sys_share_white");

        private String value;

        IconType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * An overload, not an override of Object.equals, that compares the wire name with a raw
         * string.
         */
        public boolean equals(String value) {
            return this.value.equals(value);
        }
    }

    /**
     * One toolbar entry as parsed from the page's JSON; text, callback, icon and isSelected are
     * read above.
     */
    class Element {
        public String text;
        public String callback;
        public String icon;
        public String type;
        public boolean isSelected;
    }

}
