/*
 * Builds and refreshes a native toolbar from JSON sent by the page. The constructor inflates a
 * content layout into the given Toolbar once and keeps references to its left and right button
 * rows, its title and its tab strip. Each shown request clears these views and rebuilds the left
 * buttons, the center title or tabs, and the right buttons from the "leftElement", "centerElement"
 * and "rightElement" arrays. Button clicks and tab selections call back into the page by the
 * function name each element carries, and initTabs shares the tab-to-callback map with
 * onTabSelected.
 */
package com.sohu.auto.hybrid.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.base.utils.SVGDrawableUtils;
import com.sohu.auto.hybrid.R;
import com.sohu.auto.hybrid.utils.RexxarRunTime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolbarWidget extends BaseWidget implements TabLayout.OnTabSelectedListener {


    private static final String KEY_IS_SHOW = "isShow";
    private static final String KEY_LEFT_ELEMENT = "leftElement";
    private static final String KEY_CENTER_ELEMENT = "centerElement";
    private static final String KEY_RIGHT_ELEMENT = "rightElement";

    private static final String ELE_TYPE_LABEL = "label";
    private static final String ELE_TYPE_IMAGE_BUTTON = "imageButton";
    private static final String ELE_TYPE_BUTTON = "button";
    private Gson mGson;
    private Toolbar mToolbar;
    private LinearLayout llRightPart, llLeftPart;
    private TabLayout tlTabs;
    private TextView tvTitle;
    private View vContentView;
    /**
     * Maps each tab's text to its page callback. Every initTabs call rebuilds it, so tabs with the
     * same text share the last callback given.
     */
    private Map<String, String> mTabCallbacks;


    /**
     * Icon names the page may send. getIconRes maps each one to a drawable.
     */
    enum IconType {

        BACK_B("sys_back_black"), BACK_W("sys_back_white"),
        CLOSE("sys_close"), MORE("sys_more"), SEARCH("sys_search"), SETTINGS
                ("sys_settings"), SHARE_B("sys_share_black"), SHARE_W("sys_share_white");

        private String value;

        IconType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        /**
         * Compares the value with the icon name string. This is an overload that sits beside
         * Enum.equals(Object) and does not replace it.
         */
        public boolean equals(String value) {
            return this.value.equals(value);
        }
    }

    /**
     * Gson target for one toolbar item. Fields are filled by name from the page's JSON, and
     * isSelected stays false when the field is absent.
     */
    class Element {
        public String type;
        public String icon;
        public String callback;
        public String text;
        public boolean isSelected;
    }


    public ToolbarWidget(Toolbar toolbar) {
        mToolbar = toolbar;
        mGson = new Gson();

        // init needs mToolbar to be set already, because it adds the inflated content to it.
        init(mToolbar.getContext());
    }

    @Override
    public boolean handAction(WebView view, String uriParams) {
        if (!TextUtils.isEmpty(uriParams)) {
            JSONObject params = JSON.parseObject(uriParams);
            // A missing "isShow" field reads as false, which hides the toolbar and skips the
            // rebuild.
            boolean isShow = params.getBooleanValue(KEY_IS_SHOW);
            mToolbar.setVisibility(isShow ? View.VISIBLE : View.GONE);

            if (isShow) {
                RexxarRunTime.showTime("ToolbarWidget-start");

                // reset must run first so that buttons and tabs from the previous request do not
                // pile up with the new ones.
                reset();
                initLeft(params);
                initCenter(params);
                initRight(params);

                RexxarRunTime.showTime("ToolbarWidget-end");
            }
        }
        return true;
    }

    private void reset() {
        // This also removes the default back button that init put in the left row, so after the
        // first shown request only the page's left elements remain.
        llLeftPart.removeAllViews();
        llRightPart.removeAllViews();
        tlTabs.removeAllTabs();
        tlTabs.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
    }

    private void init(final Context context) {
        // The layout is inflated without a parent and attached to the toolbar at the end of init.
        vContentView = LayoutInflater.from(context).inflate(R.layout.toolbar_rexxar_fragment, null);
        llLeftPart = (LinearLayout) vContentView.findViewById(R.id.toolbar_left);
        llRightPart = (LinearLayout) vContentView.findViewById(R.id.toolbar_right);
        tvTitle = (TextView) vContentView.findViewById(R.id.toolbar_title);
        tlTabs = (TabLayout) vContentView.findViewById(R.id.toolbar_tabs);

        tlTabs.setTabTextColors(ContextCompat.getColor(context, R.color.cG1), ContextCompat
                .getColor(context, R.color.cB1));

        // Any host whose class is not named MainActivity gets a back button that finishes the
        // activity.
        if (!context.getClass().getSimpleName().equals("MainActivity")) {
            llLeftPart.addView(getDefaultBackButton(context));
        }

        // Zero insets and zero padding let the inflated layout span the whole toolbar.
        mToolbar.setContentInsetsAbsolute(0, 0);
        mToolbar.setPadding(0, 0, 0, 0);

        mToolbar.addView(vContentView);
    }

    private void initRight(JSONObject params) {
        String rightJson = params.getString(KEY_RIGHT_ELEMENT);
        List<Element> rightElement = parseToList(rightJson);
        initButtons(rightElement, llRightPart);
    }

    private void initButtons(List<Element> elements, LinearLayout layout) {
        if (elements == null) return;
        for (final Element element : elements) {
            // An element with no icon becomes a text label, and one with an icon becomes an image
            // button. Either way, a click calls the element's callback.
            if (TextUtils.isEmpty(element.icon)) {
                TextView optionMenu = getLabel();
                optionMenu.setText(element.text);
                int paddingSide = (int) getContext().getResources().getDimension(R.dimen.padding_middle);
                optionMenu.setPadding(paddingSide, 0, paddingSide, 0);
                // The label's width wraps its text, while its height is fixed to the action bar
                // icon size.
                layout.addView(optionMenu, LinearLayout.LayoutParams.WRAP_CONTENT, (int) getContext().getResources().getDimension(R
                        .dimen.actionbar_icon_size));
                optionMenu.setOnClickListener((View v) -> callback(element.callback));
            } else {
                ImageView optionMenu = getButton(element.icon);
                layout.addView(optionMenu);
                optionMenu.setOnClickListener((View v) -> callback(element.callback));
            }

        }
    }

    private void initCenter(JSONObject params) {
        String centerJson = params.getString(KEY_CENTER_ELEMENT);
        List<Element> centerElement = parseToList(centerJson);
        if (centerElement == null) return;

        // For example, one center element gives a plain title from its text, two or more give
        // tabs, and an empty array leaves both hidden.
        switch (centerElement.size()) {
            case 0:
                break;
            case 1:
                initTitle(centerElement);
                break;
            default:
                initTabs(centerElement);
        }
    }

    private void initTitle(List<Element> centerElement) {
        Element titleEle = centerElement.get(0);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(titleEle.text);
    }

    private void initTabs(List<Element> centerElement) {
        // The listener is detached while the tabs are rebuilt, so adding and pre-selecting tabs
        // sends no page callbacks. It is attached again at the end.
        tlTabs.removeOnTabSelectedListener(this);
        mTabCallbacks = new HashMap<>();
        tlTabs.setVisibility(View.VISIBLE);
        int selectedPos = 0;
        for (int i = 0; i < centerElement.size(); i++) {
            Element element = centerElement.get(i);
            mTabCallbacks.put(element.text, element.callback);
            // The tag holds the tab text that onTabSelected later uses to look up the callback.
            TabLayout.Tab tab = tlTabs.newTab().setText(element.text).setTag(element.text);
            // If several elements are marked selected, the last one wins. If none are, the first
            // tab is selected.
            if (element.isSelected) {
                selectedPos = i;
            }
            tlTabs.addTab(tab);
        }
        tlTabs.getTabAt(selectedPos).select();
        tlTabs.addOnTabSelectedListener(this);
    }

    private TextView getLabel() {
        return (TextView) LayoutInflater.from(tlTabs.getContext()).inflate(R.layout.toolbar_rexxar_item_label, null);
    }

    private ImageView getButton(String iconType) {
        ImageView icon = (ImageView) LayoutInflater.from(tlTabs.getContext())
                .inflate(R.layout.toolbar_rexxar_item_button, null);
        // A result of 0 means the icon name is unknown, and the button is left without an image.
        int iconRes = getIconRes(iconType);
        if (iconRes != 0) {
            SVGDrawableUtils.setImage(icon, iconRes);
        }
        return icon;
    }

    private ImageView getDefaultBackButton(Context context) {
        ImageView back = getButton(IconType.BACK_B.getValue());
        // The click casts the toolbar's context to Activity and finishes it.
        back.setOnClickListener(v -> ((Activity) context).finish());
        return back;
    }

    /**
     * Maps an icon name to its drawable id and returns 0 for null or for any name not listed.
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
            iconRes = R.drawable.v_system_search_b;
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
        // Invokes the named page function with no arguments.
        getForumWebView().callFunction(functionName);
    }

    private List<Element> parseToList(String msg) {
        // A null or empty string yields null rather than an empty list, and callers treat null as
        // nothing to build.
        return TextUtils.isEmpty(msg) ? null : mGson.fromJson(msg, new TypeToken<List<Element>>() {}.getType());
    }

    @Override
    public String getPath() {
        return "/widget/toolbar";
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Looks up the callback by the tab's tag, which initTabs set to the tab text.
        String tabText = tab.getTag().toString();
        callback(mTabCallbacks.get(tabText));
    }

    /**
     * Leaving or reselecting a tab sends nothing to the page.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
