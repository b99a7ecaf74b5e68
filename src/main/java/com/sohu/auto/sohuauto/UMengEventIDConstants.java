/*
 * String constants that serve as event identifiers, grouped by the screen or feature they belong
 * to. Every value starts with "Auto_", and most follow the pattern Auto_<Screen>_<Action>. The
 * field name is only a Java handle; callers pass on the string value itself. These are
 * compile-time constants, so the compiler copies the value into each caller's class file. Changing
 * a value therefore only takes effect in callers that are recompiled, and it changes the
 * identifier that every caller sends.
 */
package com.sohu.auto.sohuauto;

public class UMengEventIDConstants {

    /**
     * Home-screen group: the top-level Home ID, followed by actions on that screen. Note that this
     * value uses a lowercase "home", unlike the "Auto_Home_" prefix of its siblings.
     */
    public final static String Home = "Auto_home"; //首页事件
    public final static String Home_Loading = "Auto_Home_Loading";
    public final static String Home_Banner = "Auto_Home_Banner";
    public final static String Home_Columns = "Auto_Home_Columns";
    public final static String Home_Refresh = "Auto_Home_Refresh";
    public final static String Home_SEARCH = "Auto_Home_SEARCH";
    public final static String Home_Me = "Auto_Home_Me";
    public final static String Home_VideoPlay = "Auto_Home_VideoPlay";
    public final static String Home_VideoDetail = "Auto_Home_VideoDetail";

    /**
     * Three numbered variants share one prefix, so each of the three news styles can be counted
     * separately.
     */
    public final static String Home_NewsStyle1 = "Auto_Home_NewsStyle1";
    public final static String Home_NewsStyle2 = "Auto_Home_NewsStyle2";
    public final static String Home_NewsStyle3 = "Auto_Home_NewsStyle3";

    /**
     * This belongs to the Me screen's namespace but is defined apart from the Me_ group further
     * down.
     */
    public final static String Me_LogIn = "Auto_Me_LogIn";

    /**
     * Video tab group: the tab itself, then play and open-detail actions started from the list.
     */
    public final static String Video = "Auto_Video"; //视频事件
    public final static String Video_Play = "Auto_Video_Play";
    public final static String Video_VideoDetail = "Auto_Video_VideoDetail";

    /**
     * Video detail screen actions. These are distinct from the Video_ IDs, so the same action is
     * told apart by the screen where it happened.
     */
    public final static String VideoDetail_Share = "Auto_VideoDetail_Share"; //视频详情事件
    public final static String VideoDetail_Play = "Auto_VideoDetail_Play";
    public final static String VideoDetail_Like = "Auto_VideoDetail_Like";

    public final static String Circle = "Auto_Circle"; //圈子事件

    /**
     * DB group: the top-level ID plus one ID for each entry point (rankings, brand, hot brand, hot
     * tag, search).
     */
    public final static String DB = "Auto_DB"; //DB事件
    public final static String DB_TopLists = "Auto_DB_TopLists";
    public final static String DB_Brand = "Auto_DB_Brand";
    public final static String DB_Specific = "Auto_DB_Specific";
    public final static String DB_HotBrand = "Auto_DB_HotBrand";
    public final static String DB_HotTag = "Auto_DB_HotTag";
    public final static String DB_Search = "Auto_DB_Search";

    public final static String NewsDetail_Like = "Auto_NewsDetail_Share";  //新闻详情详情事件
    public final static String NewsDetail_Share = "Auto_NewsDetail_Share";
    /**
     * Photo gallery detail actions: share, like and save-image each get their own identifier.
     */
    public final static String PhotoGallery_Share = "Auto_PhotoGallery_Share";  //图集详情详情事件
    public final static String PhotoGallery_Like = "Auto_PhotoGallery_Like";
    public final static String PhotoGallery_Save = "Auto_PhotoGallery_Save";

    /**
     * Car detail screen group: one ID for each tab or action reachable from a car page.
     */
    public final static String CarInfo_Overview = "Auto_CarInfo_Overview";   //车详情事件
    public final static String CarInfo_Gallery = "Auto_CarInfo_Gallery";
    public final static String CarInfo_Param = "Auto_CarInfo_Param";
    public final static String CarInfo_Suspension = "Auto_CarInfo_Suspension";
    public final static String CarInfo_KouBei = "Auto_CarInfo_KouBei";
    public final static String CarInfo_Calculator = "Auto_CarInfo_Calculator";
    public final static String CarInfo_Enquire = "Auto_CarInfo_Enquire";
    public final static String CarInfo_Favorite = "Auto_CarInfo_Favorite";
    public final static String CarInfo_Comparison = "Auto_CarInfo_Comparison";
    public final static String CarInfo_Share = "Auto_CarInfo_Share";

    /**
     * Login and registration actions, including the two third-party login buttons.
     */
    public final static String LogIn_SignIn = "Auto_LogIn_SignIn";  //登录注册事件
    public final static String LogIn_ForgetPassword = "Auto_LogIn_ForgetPassword";
    public final static String LogIn_WeiBo = "Auto_LogIn_WeiBo";
    public final static String LogIn_WeChat = "Auto_LogIn_WeChat";

    /**
     * Profile-editing actions, one for each editable field.
     */
    public final static String MyProfile_Photo = "Auto_MyProfile_Photo";  //个人资料事件
    public final static String MyProfile_Region = "Auto_MyProfile_Region";
    public final static String MyProfile_PhoneNo = "Auto_MyProfile_PhoneNo";

    public final static String Setting_ClearCache = "Auto_Setting_ClearCache";  //设置事件
    public final static String Setting_Feedback = "Auto_Setting_Feedback";

    /**
     * Me screen entries. Each value carries the Auto_Me_ prefix, like Me_LogIn above.
     */
    public final static String Me_Notification = "Auto_Me_Notification";   //我事件
    public final static String Me_AddCars = "Auto_Me_AddCars";
    public final static String Me_Verification = "Auto_Me_Verification";
    public final static String Me_Circle = "Auto_Me_Circle";
    public final static String Me_Favorites = "Auto_Me_Favorites";
    public final static String Me_ViolationDetail = "Auto_Me_ViolationDetail";
    public final static String Me_Setting = "Auto_Me_Setting";

    /**
     * Favorites screen tabs, one ID for each kind of saved content.
     */
    public final static String Favorites_News = "Auto_Favorites_News"; //收藏事件
    public final static String Favorites_Video = "Auto_Favorites_Video";
    public final static String Favorites_CarModel = "Auto_Favorites_CarModel";

    /**
     * Sent from a load-failure view's reload action rather than from one specific screen.
     */
    public final static String LoadFailed_Reload = "Auto_LoadFailed_Reload"; //加载失败事件


}
