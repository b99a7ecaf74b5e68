/*
 * Collects the string keys used between native code and the page. The widget paths name page
 * widgets. The container paths are what the container API classes return from getPath. The event
 * names are plain names for page events.
 */
package com.sohu.auto.sohuauto.modules.rexxar;

public class RexxarConstants {
    /* widget params */
    public static final String WIDGET_COMMENT_BAR = "/widget/comment_bar";

    public static final String WIDGET_TAB_HOME_BOTTOM = "/widget/tab_home_bottom";
    public static final String WIDGET_TOAST = "/widget/toast";
    public static final String WIDGET_DIALOG_LOADING = "/widget/loading_view";
    public static final String WIDGET_SHARE = "/widget/share";
    public static final String WIDGET_BACK_PRESSED = "/widget/back_pressed";
    public static final String WIDGET_PULL_TO_REFRESH = "/widget/pull_to_refresh";
    public static final String WIDGET_FULL_SCREEN = "/widget/full_screen";
    public static final String WIDGET_DIALOG = "/widget/dialog";
    public static final String WIDGET_RESET_PAGE = "/widget/reset_page";

    public static final String WIDGET_GALLERY = "/widget/gallery";
    public static final String WIDGET_TOOLBAR = "/widget/toolbar";
    public static final String WIDGET_IMAGE_SELECTOR = "/widget/image_selector";
    /* container api */
    // 保存图片
    public static final String CONTAINER_SAVE_IMAGE = "/saveImage";
    /**
     * Returned by CurrentUserIdAPI.getPath, as CONTAINER_SAVE_IMAGE is by SaveImageAPI.getPath, so
     * changing a value changes the path the page must request.
     */
    public static final String CONTAINER_CURRENT_USER_ID = "/currentUserId";

    /* js event */
    // 开始传送图片
    public static final String EVENT_START_TRANSFER_IMAGE = "startTransferImage";
    // 用户登录状态变化
    public static final String EVENT_USER_LOGIN_STATUS_CHANGED = "userLoginStatusChanged";
    /**
     * ForumWebView.notifyJsEvent takes names like these and dispatches them as DOM events on the
     * page's document.
     */
    public static final String EVENT_GO_BACK = "goBack";

}
