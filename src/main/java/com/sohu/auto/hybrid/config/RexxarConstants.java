/*
 * String keys for the hybrid layer: local container API paths, widget paths and event names. The
 * four container paths are the values returned by getPath in SaveImageAPI, CurrentUserIdAPI,
 * AuthTokenAPI and RefreshTokenAPI. Those four classes are the entries registered in
 * FrodoContainerAPIs. The widget paths and event names are not read by any of the classes here.
 */
package com.sohu.auto.hybrid.config;

public class RexxarConstants {
    /***************************containerAPI***************************/
    public static final String CONTAINER_SAVE_IMAGE = "/saveImage";
    /**
     * Each of these paths is handled by one BaseContainerAPI subclass.
     */
    public static final String CONTAINER_CURRENT_USER_ID = "/currentUserId";
    public static final String CONTAINER_AUTH_TOKEN = "/authToken";
    public static final String CONTAINER_REFRESH_TOKEN = "/refreshToken";

    /***************************widget***************************/
    /** 图片选择widget */
    public static final String WIDGET_IMAGE_SELECTOR = "/widget/image_selector";
    /** 全屏图片widget */
    public static final String WIDGET_GALLERY = "/widget/gallery";
    /** 返回按钮widget */
    public static final String WIDGET_BACK_PRESSED = "/widget/back_pressed";
    /** 网页加载进度提示widget */
    public static final String WIDGET_DIALOG_LOADING = "/widget/loading_view";
    /** 网页对话框widget */
    public static final String WIDGET_DIALOG = "/widget/dialog";
    /** 回复、报名、购票按钮widget */
    public static final String WIDGET_COMMENT_BAR = "/widget/comment_bar";
    /** 分享widget */
    public static final String WIDGET_SHARE = "/widget/share";
    /** 全屏内容展示widget */
    public static final String WIDGET_FULL_SCREEN = "/widget/full_screen";
    /** 下拉刷新widget */
    public static final String WIDGET_PULL_TO_REFRESH = "/widget/pull_to_refresh";
    /** webview 刷新widget */
    public static final String WIDGET_RESET_PAGE = "/widget/reset_page";
    /** toast提示widget*/
    public static final String WIDGET_TOAST = "/widget/toast";
    /**
     * Toolbar widget path; unlike its neighbours it has no description.
     */
    public static final String WIDGET_TOOLBAR = "/widget/toolbar";
    /** 首页tab栏bottom widget*/
    public static final String WIDGET_TAB_HOME_BOTTOM = "/widget/tab_home_bottom";


    /***************************Event***************************/
    /** 返回事件 */
    public static final String EVENT_GO_BACK = "goBack";
    /** 开始选择图片事件 */
    public static final String EVENT_START_TRANSFER_IMAGE = "startTransferImage";
    /** 登录状态改变事件 */
    public static final String EVENT_USER_LOGIN_STATUS_CHANGED = "userLoginStatusChanged";

}
