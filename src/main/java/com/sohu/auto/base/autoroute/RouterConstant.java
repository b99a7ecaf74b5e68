/*
 * Route paths for the app's router: a shared URI prefix, top-level paths, and nested interfaces
 * that each pair one screen's path with the keys its extras and results travel under. Interface
 * fields are implicitly public static final, so each is a compile-time constant, used as e.g.
 * RouterConstant.WebActivityConst.PATH. Keys are matched only by value, so sender and receiver
 * must use the same constant.
 */
package com.sohu.auto.base.autoroute;

/**
 * 全局路由配置类
 * <p>
 * 按照功能模块划分，将该模块需要跳转的界面写做常量以内部类的方式插入
 *
 **/

public interface RouterConstant {

    /**
     * Joining this with a path constant gives a full route URI; every path in this file already
     * starts with '/'.
     */
    String SCHEMA_HOSTS ="sohuauto://sohuauto.auto.sohu.com";  //统一规定的路由uri头部
    /**
     * Each path begins with a module segment such as '/main' or '/account', followed by the screen
     * name.
     */
    String MAIN_MAIN = "/main/MainActivity";
    String ACTIVITY_DEVELOPER = "/developer/developerActivity";





    //账号模块
    String ACCOUNT_REGISTER = "/account/RegisterActivity";
    String ACCOUNT_PASSPORT_LOGIN = "/account/LoginByPassportActivity";
    String ACCOUNT_SMS_LOGIN = "/account/LoginBySmsActivity";
    String ACCOUNT_FORGET_PASSWORD = "/account/ForgetPasswordActivity";
    String ACCOUNT_USER_INFO = "/account/UserInfoActivity";

    String APP_SPLASH = "/app/splash";
    /**
     * 搜车模块
     * */
    String SEARCHCAR_SEARCH = "/searchCar/search";  //搜车
    String SEARCHCAR_NEW_CAR_PUBLISH = "/searchCar/newCars";  //近期新上市
    String SEARCHCAR_MY_FAVORITE = "/searchCar/myFavorite";  //我的收藏
    String SEARCHCAR_SCAN_CARS_HISTORY = "/searchCar/scanCarsHistory";  //近期搜过的车
    String SEARCHCAR_SELL_RANK = "/searchCar/salesRank";  //销量排行

    /**
     * 查看大图模块
     * */
    interface CarPicDetailActivityConst {  //搜车的大图片展示模块
        /**
         * The type word in each key name (LONG, STRING, INT) is the only hint of the extra's value
         * type; nothing here checks it.
         */
        String PATH = "/searchCar/carPicDetailActivity";
        String EXTRA_LONG_GROUP_ID = "groupId";
        String CAR_PIC_DETAIL_LIST = "carPicList";
        String CAR_PIC_DETAIL_ITEM = "carPicParam";
        String CAR_PIC_DETAIL_POSITION = "currentPosition";
        String FROM = "from";//从哪个页面进入的
    }

    interface EvaluatePicDetailActivityConst{  //评测进入图片大图页面
        /**
         * Key values are scoped per screen, so 'picList' here and in HomePicDetailActivityConst
         * does not clash.
         */
        String PATH = "/eval/evaluatePicDetailActivity";
        String PIC_LIST = "picList";
        String INDEX = "index";
        String CAR_NAME = "carName";
    }

    interface HomePicDetailActivityConst{  //资讯进入图片大图页面
        String PATH = "/home/homePicDetail";
        String EXTRA_LIST_PIC_ITEMS = "picList";
        String EXTRA_LIST_PIC_ITEMS_POSITION = "position";
        String EXTRA_INT_CATEGORY_ID = "categoryId";
        String EXTRA_LONG_GROUP_ID = "groupId";
    }

    /**
     * 车型详情模块
     **/
    interface CarStyleActivityConst {
        String PATH = "/carType/carStyle";
        String EXTRA_STRING_MODEL_ID = "modelId";
        String EXTRA_STRING_CAR_STYLE_ID = "carStyleId";
    }


    /**
     * 选择车型模块
     */
    interface SelectCarModelActivityConst {
        String PATH = "/searchCar/SelectCarModelActivity";
        String EXTRA_INTEGER_VIEW_TYPE = "type"; //默认的view类型
        /**
         * By their prefix, RESULT_ keys name values the screen hands back to its caller, while
         * EXTRA_ keys name its inputs.
         */
        String RESULT_STRING_BRAND_ID = "brand_id"; //选择品牌id
        String RESULT_STRING_BRAND_NAME = "brand_name"; //选择品牌名称
        String RESULT_STRING_MODEL_ID = "model_id";//选择车型id
        String RESULT_STRING_MODEL_NAME = "model_name";//选择车型名称
        String RESULT_STRING_TRIM_ID = "trim_id";//车款Id
        String RESULT_STRING_TRIM_NAME = "trim_name";//车款名称
        String RESULT_STRING_TRIM_YEAR = "trim_year";//车款年份
        String RESULT_STRING_TRIM_URL = "trim_url";
    }

    /**
     * 车款经销商模块
     */
    interface TrimDealerActivityConst {
        String PATH = "/searchCar/trimDealer";
        /**
         * The trim id key is 'trimId' here but 'trim_id' in SelectCarModelActivityConst and
         * InquiryPriceActivityConst, so use the target screen's own constant rather than retyping
         * the value.
         */
        String EXTRA_STRING_TRIM_ID = "trimId";
    }
    /**
     * 车型经销商模块
     */
    interface ModelDealerActivityConst {
        String PATH = "/searchCar/modelDealer";
        String EXTRA_STRING_MODEL_ID = "modelId";
        String EXTRA_STRING_TRIM_ID = "trimId";
    }

    /**
     * 地理位置选择模块
     */
    interface SelectCityActivityConst {
        String PATH = "/app/selectCity";
        /**
         * An int extra; the same 'from' key value also appears in CarPicDetailActivityConst.
         */
        String EXTRA_INT_FROM = "from"; //from，是哪个业务请求选城市
        String RESULT_STRING_CITY_CODE = "cityCode";
        String RESULT_STRING_CITY_NAME = "cityName";
    }

    /**
     * 询价
     */
    interface InquiryPriceActivityConst {
        String PATH = "/searchCar/inquiryPrice";
        String PARAM_TRIM_ID = "trim_id";
        String PARAM_MODEL_ID = "model_id";
        String PARAM_DEALER_ID = "dealer_id";
        String PARAM_IS_FROM_WAP = "is_from_Wap";
    }

    /**
     * 车型车款选择模块
     */
    interface ModelOrTrimChooseActivityConst {
        String PATH = "/searchCar/modelOrTrimChoose";
        String BRAND_ID = "carBrandId";
        String CONTENT_MAP = "contentMap";
        String CHECKED_MAP = "checkedMap";
        String TYPE = "type";
        /**
         * REQUEST_TRIM and RESULT_TRIM are the only int constants in the file, and their distinct
         * values 1 and 2 keep the request code apart from the result code.
         */
        int REQUEST_TRIM = 1;
        int RESULT_TRIM = 2;
    }

    /**
     * 条件搜索结果模块
     */
    interface SearchCarConditionResultActvityConst {
        String PATH = "/searchCar/conditionResult";
        String SEARCHCAR_CONDITION_PARAM = "param";
    }

    interface RexxarActivityConst {
        /**
         * This path differs from WebActivityConst's '/web/simple', though both take the URL under
         * the key 'url'.
         */
        String PATH = "/smartWeb/simple";
        String EXTRA_STRING_URL = "url";
    }

    /**
     * 车型概览模块
     */
    interface ModelSummaryActivityConst {
        String PATH = "/searchCar/modelSummary";
        String EXTRA_STRING_MODEL_ID = "modelId";
    }

    /**
     * 登录模块
     */
    interface LoginActivityConst {
        /**
         * A separate login path from ACCOUNT_PASSPORT_LOGIN and ACCOUNT_SMS_LOGIN; its boolean
         * extra goes under 'isToReLogin'.
         */
        String PATH = "/account/login";
        String EXTRA_BOOLEAN_IS_TO_RELOGIN = "isToReLogin";
    }

    /**
     * 同级别车型销量排行榜模块
     */
    interface SameLevelSellRankActivityConst {
        String PATH = "/searchCar/sameLevelSalesRank";
        String EXTRA_STRING_CAR_SIZE = "carSize";
        String EXTRA_STRING_BODY_MODE = "bodyMode";
    }

    /**
     * 头条详情
     */
    interface HeadLineActivityConst {
        String PATH = "/news/HeadLineDetail";
        String EXTRA_LONG_HEADLINE_ID = "headLineId";
        String EXTRA_BOOLEAN_IS_TO_COMMENT_LIST = "isToCommentList";
    }

    /**
     * 视频详情
     */
    interface VideoActivityConst {
        String PATH = "/news/videoNewsDetail";
        String EXTRA_LONG_VIDEO_ID = "videoId";
    }

    /**
     * 资讯详情
     */
    interface NewsActivityConst {
        String PATH = "/news/textNewsDetail";
        String EXTRA_LONG_NEWS_ID = "newsId";
    }

    /**
     * 发布资讯
     */
    interface PublishHeadLineActivityConst {
        /**
         * Path only; no extras are named for this screen.
         */
        String PATH = "/news/PublishHeadLine";
    }

    /**
     * 用户资讯
     */
    interface UserHeadLineActivityConst {
        String PATH = "/news/UserHeadLine";
        String EXTRA_INTEGER_USER_ID = "userId";
    }

    /**
     * 购车计算器模块
     */
    interface SearchCarCalculatorActivityConst {
        String PATH = "/searchCar/calculator";
        /**
         * The calculator takes a trim id, a price and an initial position; 'trimId' matches the
         * key the dealer screens use.
         */
        String TRIMID = "trimId";
        String PRICE = "price";
        String POSITION = "initPosition";
    }

    /**
     * web 模块  普通的WEB
     */
    interface WebActivityConst {
        String PATH = "/web/simple";
        String EXTRA_STRING_TITLE = "title";
        String EXTRA_STRING_URL = "url";
    }



    /**
     * Path only, under the '/hybrid' module, with no extra keys.
     */
    interface RexxarFragmentConst {
        String PATH = "/hybrid/rexxarFragment";
    }


    /**
     * 违章模块
     */
    interface MyCarsActivityConst {
        String PATH = "/violation/myCarsActivity";
    }

    interface AddEditCarActivityConst {
        String PATH = "/violation/editCarActivity";
        /**
         * The car id travels as an int under 'carId', the same key that
         * ViolationDetailActivityConst uses.
         */
        String EXTRA_INTEGER_CAR_ID = "carId";
    }

    interface ViolationDetailActivityConst {
        String PATH = "/violation/ViolationActivity";
        /**
         * 'title' is also the value of WebActivityConst.EXTRA_STRING_TITLE; keys only need to
         * differ within one screen.
         */
        String EXTRA_STRING_CAR_TITLE = "title";
        String EXTRA_INTEGER_CAR_ID = "carId";
    }



    interface AccountCollectionActivityConst {
        String PATH = "/me/accountCollectionActivity";
    }

    interface SettingActivityConst {
        String PATH = "/me/settingActivity";
    }


    interface PromotionActivityConst {
        String PATH = "/me/promotionActivity";
    }

    interface EShopActivityConst {
        String PATH = "/me/EShopActivity";
        /**
         * Key for the shop URL extra; unlike most keys, its name carries no EXTRA_ prefix.
         */
        String URL = "EShopUrl";
    }
}
