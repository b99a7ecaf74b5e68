/*
 * Gathers the app's Retrofit service interfaces for pictures, news feeds and favorites, headlines,
 * photo upload, comments and author articles, and hands out one shared implementation of each.
 * getInstance matches the requested interface class against six holder classes; each holder builds
 * its service through ServiceFactory with a DebugConfig base address the first time it is touched.
 * Every method returns an RxJava Observable of a Retrofit Response, so the request runs on
 * subscribe and callers read the HTTP status themselves; Void bodies carry nothing but that
 * status. Calls that need a login take the session token as the X-SA-AUTH header argument on each
 * call.
 */
package com.sohu.auto.news.net;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.entity.Comment;
import com.sohu.auto.base.net.ServiceFactory;
import com.sohu.auto.base.net.session.User;
import com.sohu.auto.news.comment.CommentListResponse;
import com.sohu.auto.news.comment.CommentRequestParam;
import com.sohu.auto.news.entity.comment.CommentDetailModel;
import com.sohu.auto.news.entity.AuthorNews.AuthorInfo;
import com.sohu.auto.news.entity.AuthorNews.AuthorNews;
import com.sohu.auto.news.entity.AuthorNews.AuthorNewsDetail;
import com.sohu.auto.news.entity.HeadLinePictureModel;
import com.sohu.auto.news.entity.MBlog;
import com.sohu.auto.news.entity.MenuResponse;
import com.sohu.auto.news.entity.PicResponse;
import com.sohu.auto.news.entity.SpecialTopicDetailModel;
import com.sohu.auto.news.entity.TopicDetailModel;
import com.sohu.auto.news.entity.home.BannerModel;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.news.entity.home.HomeRecommendModel;
import com.sohu.auto.news.entity.home.PicDetailResponse;
import com.sohu.auto.news.entity.news.AtlasImage;
import com.sohu.auto.news.entity.news.CarTypes;
import com.sohu.auto.news.entity.news.CollectionVideoModel;
import com.sohu.auto.news.entity.news.News;
import com.sohu.auto.news.entity.news.NewsDetailInfo;
import com.sohu.auto.news.entity.news.NewsDetailTemplate;
import com.sohu.auto.news.entity.news.VideoDetailModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public class NewsAPI {

    /**
     * Private constructor: the class is used only through its static lookup and nested types.
     */
    private NewsAPI() {
    }

    /**
     * Compares the Class object by identity against each interface in turn and casts the matching
     * holder's instance to T; for example getInstance(CommentApi.class) initializes CommentHolder
     * and returns its CommentApi. A class that matches none of them, including null, falls through
     * to the NewsApi instance. The casts are unchecked, so the compiler does not check that T fits
     * the returned object.
     */
    public static <T> T getInstance(Class<T> classz) {
        return classz == NewsApi.class ? (T) NewsHolder.INSTANCE :
                classz == PicApi.class ? (T) PicHolder.INSTANCE :
                        classz == HeadLineApi.class ? (T) HeadLineHolder.INSTANCE :
                                classz == CommentApi.class ? (T) CommentHolder.INSTANCE :
                                        classz == AuthorApi.class ? (T) AuthorHolder.INSTANCE :
                                                classz == PhotoApi.class ? (T) PhotoHolder.INSTANCE :
                                                        (T) NewsHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the service, only when
     * INSTANCE is first read, and class initialization runs once, so every later lookup returns
     * the same object. The five holders below follow the same pattern, each with its own base
     * address.
     */
    private static class HeadLineHolder {
        static HeadLineApi INSTANCE = ServiceFactory.createService(DebugConfig.HEADLINE_API, HeadLineApi.class);
    }

    private static class NewsHolder {
        static NewsApi INSTANCE = ServiceFactory.createService(DebugConfig.INDEX_AD_ENDPOINT, NewsApi.class);
    }

    private static class PicHolder {
        static PicApi INSTANCE = ServiceFactory.createService(DebugConfig.NEWS_EXTRACTMODEL, PicApi.class);
    }

    /**
     * This holder and the two below are package-private, so other classes in this package can also
     * read INSTANCE directly, which creates the service the same way.
     */
    static class CommentHolder {
        static CommentApi INSTANCE = ServiceFactory.createService(DebugConfig.COMMENT_API, CommentApi.class);
    }

    static class AuthorHolder {
        static AuthorApi INSTANCE = ServiceFactory.createService(DebugConfig.AUTHOR_DETAIL, AuthorApi.class);
    }

    static class PhotoHolder {
        static PhotoApi INSTANCE = ServiceFactory.createService(DebugConfig.HEADLINE_PHOTO, PhotoApi.class);
    }

    /**
     * Picture endpoints, resolved against the NEWS_EXTRACTMODEL base address.
     */
    public interface PicApi {
        @POST("textmining/extractModelIdList")
        Observable<Response<List<CarTypes>>> extractModel(@Body String body);

        /**
         * All three parameters are primitives and can never be null, so start, categoryId and
         * limit are always sent.
         */
        @GET("api/photo/picgroup/list")
        Observable<Response<PicResponse>> getPicsByCategoryId(@Query("start")
                                                                      int start, @Query("categoryId")
                                                                      int categoryId, @Query("limit")
                                                                      int limit);

        @GET("api/photo/pic/list")
        Observable<Response<PicDetailResponse>> getPicDetailCar(@Query("groupId")
                                                                        long groupId, @Query("categoryId")
                                                                        int categoryId);
        /**
         * Pages by the lastGroupId value instead of the start and limit offset used by
         * getPicsByCategoryId.
         */
        @GET("api/photo/picgroup/listOrderByUpdateTime.json")
        Observable<Response<PicResponse>> getPics(@Query("lastGroupId")
                                                          long lastGroupId);
    }

    /**
     * News, feed, banner, topic, video and favorites endpoints, resolved against the
     * INDEX_AD_ENDPOINT base address.
     */
    public interface NewsApi {
        @GET("news/{newsId}/detail")
        Observable<Response<NewsDetailInfo>> getNewsDetailInfoById(@Path("newsId")
                                                                           Long newsId);

        /**
         * @param platform 平台   参照类型定义
         * @param channel  频道   参照开机页， 业务方根据各自业务定义
         * @return 获取的banner 列表
         */
        @GET("banners/live")
        Observable<Response<List<BannerModel>>> getBanners(@Query("platform")
                                                                   Integer platform, @Query("channel")
                                                                   String channel);

        /**
         * @return 获取的菜单配置
         */
        @GET("config/toolbar2")
        Observable<Response<MenuResponse>> getMenus();

        /**
         * cursor and pull_direction are Strings, so passing null drops that key from the URL; page
         * is a primitive and is always sent.
         */
        @GET("feeds/recommended/v2")
        Observable<Response<HomeRecommendModel>> getRecommendFeeds(@Query("cursor")
                                                                           String cursor, @Query("pull_direction")
                                                                           String pull_direction, @Query("page")
                                                                           int page);

        /**
         * Retrofit leaves out a query key whose value is null: sinceId null with maxId 500 sends
         * only max_id=500, and both null sends neither key.
         */
        @GET("feeds/original")
        Observable<Response<List<HomeFeedModel>>> getOriginalFeeds(@Query("since_id")
                                                                           Long sinceId, @Query("max_id")
                                                                           Long maxId);

        /**
         * The same since_id and max_id rule as getOriginalFeeds applies here.
         */
        @GET("feeds/videos")
        Observable<Response<List<HomeFeedModel>>> getVideoFeeds(@Query("since_id")
                                                                        Long sinceId, @Query("max_id")
                                                                        Long maxId);

        /**
         * categoryId is a primitive path value and is always present; since_id and max_id follow
         * the null-drop rule of getOriginalFeeds.
         */
        @GET("feeds/category/{categoryId}")
        Observable<Response<List<HomeFeedModel>>> getCategoryFeeds(@Path("categoryId")
                                                                           int categoryId, @Query("since_id")
                                                                           Long sinceId, @Query("max_id")
                                                                           Long maxId);
        /**
         * @param news_id 新闻id
         * @return 新闻对象
         */
        @GET("news/{news_id}/info")
        Observable<Response<News>> getNewsById(@Path("news_id")
                                                       Long news_id);

        /**
         * @param news_id 新闻id
         * @return 组图
         */
        @GET("news/pics/{news_id}")
        Observable<Response<List<AtlasImage>>> getAtlasByNewsId(@Path("news_id")
                                                                        Long news_id);

        /**
         * page and count are boxed, so a null value drops that key from the URL.
         */
        @GET("specials/active")
        Observable<Response<List<HomeFeedModel>>> getHomeTopics(@Query("page")
                                                                        Integer page, @Query("count")
                                                                        Integer count);

        /**
         * getTopicDetail and getSpecialTopicDetail call the same path; the only difference is the
         * model class the body is parsed into.
         */
        @GET("specials/{topicId}")
        Observable<Response<TopicDetailModel>> getTopicDetail(
                @Path("topicId") String topicId
        );

        /**
         * The same topic detail, parsed with the special topic page's model
         */
        @GET("specials/{topicId}")
        Observable<Response<SpecialTopicDetailModel>> getSpecialTopicDetail(@Path("topicId") String topicId);

        /**
         * 相关视频列表
         */
        @GET("related")
        Observable<Response<List<VideoDetailModel>>> getRelatedMedia(@Query("media_type")
                                                                             int media_type, @Query("media_id")
                                                                             long media_id);

        @GET("videos/{videoId}")
        Observable<Response<VideoDetailModel>> getVideoDetailById(@Path("videoId")
                                                                          Long video_id);

        @POST("favorites")
        @Headers("Content-type:application/json")
        Observable<Response<Void>> collectNews(@Header("X-SA-AUTH")
                                                       String token, @Body
                                                       Map<String, String> body);

        /**
         * Removal is split by kind: news takes a boxed Long, which must not be null as a path
         * value, while cancelCollectVideo takes a primitive long.
         */
        @DELETE("favorites/news/{news_id}")
        Observable<Response<Void>> cancelCollectNews(@Header("X-SA-AUTH")
                                                             String token, @Path("news_id")
                                                             Long news_id);

        @DELETE("favorites/videos/{videoId}")
        Observable<Response<Void>> cancelCollectVideo(@Header("X-SA-AUTH")
                                                              String token, @Path("videoId")
                                                              long videoId);

        /**
         * Returns no body, so whether the news item is a favorite has to be read from the HTTP
         * status of the Response.
         */
        @GET("favorited/news/{newsId}")
        Observable<Response<Void>> getNewsCollectionStatus(@Header("X-SA-AUTH")
                                                                   String token, @Path("newsId")
                                                                   Long newsId);

        /**
         * page and count are boxed here too, so null drops them, as in getHomeTopics.
         */
        @GET("favorites/news")
        Observable<Response<List<News>>> getCollectionNews(@Header("X-SA-AUTH")
                                                                   String token, @Query("page")
                                                                   Integer page, @Query("count")
                                                                   Integer count);

        @GET("favorites/videos")
        Observable<Response<List<CollectionVideoModel>>> getCollectionVideos(@Header("X-SA-AUTH")
                                                                                     String token, @Query("page")
                                                                                     Integer page, @Query("count")
                                                                                     Integer count);

        /**
         * Status only, like getNewsCollectionStatus, but for a video id.
         */
        @GET("favorited/videos/{videoId}")
        Observable<Response<Void>> getVideoCollectionStatus(@Header("X-SA-AUTH")
                                                                    String token, @Path("videoId")
                                                                    Long video_id);

        /**
         * Takes no parameters; the response body is parsed into a NewsDetailTemplate.
         */
        @GET("config/tpl")
        Observable<Response<NewsDetailTemplate>> getNewsDetailTemplate();
    }

    /**
     * Headline endpoints, resolved against the HEADLINE_API base address.
     */
    public interface HeadLineApi {
        @FormUrlEncoded
        @POST("mblogs/imagetext")
        Observable<Response<Void>> publishHeadLine(@Header("X-SA-AUTH") String authToken,
                                                            @Field("content")           String content,
                                                            @Field("imageIds")           String imageIds,
                                                            @Field("latitude")          String lat,
                                                            @Field("longitude")         String lon,
                                                            @Field("ip")                String ip,
                                                            @Field("cityCode")          String cityCode);

        /**
         * userId, from, page and size are primitives, so all four keys are always sent.
         */
        @GET("mblogs/owner_timeline")
        Observable<Response<List<MBlog>>> getUserHeadLineList(@Header("X-SA-AUTH") String authToken,
                                                             @Query("userId") long userId,
                                                             @Query("from") int from,
                                                             @Query("page") int page,
                                                             @Query("size") int size);

        /**
         * delete takes a boxed Long, which must not be null in a path, while getDetail below takes
         * a primitive long.
         */
        @DELETE("mblogs/{mblogId}")
        Observable<Response<Void>> delete(@Header("X-SA-AUTH") String authToken,
                                         @Path("mblogId") Long mblogId);

        @GET("mblogs/{mblogId}")
        Observable<Response<MBlog>> getDetail(@Header("X-SA-AUTH") String authToken,
                                             @Path("mblogId") long mblogId);

        /**
         * The only method in this interface with no X-SA-AUTH header.
         */
        @GET("users/stat/mblog_comment")
        Observable<Response<User>> getUserInfo(@Query("userId") long userId);
    }

    /**
     * 照片墙上传
     */
    public interface PhotoApi {

        /**
         * Multipart post: clientId becomes the part named client_id, while the image part has no
         * name in its annotation because a MultipartBody.Part carries its own name and headers,
         * which Retrofit requires for that type.
         */
        @Multipart
        @POST("api/photos")
        Observable<Response<HeadLinePictureModel>> uploadImg(@Header("X-SA-AUTH") String token, @Part("client_id") RequestBody clientId, @Part MultipartBody.Part image);
    }

    /**
     * Comment endpoints, resolved against the COMMENT_API base address.
     */
    public interface CommentApi{
        /**
         * Every query parameter is boxed, so any null one is left out of the URL; the Boolean
         * flags are sent as "true" or "false". Retrofit also skips a null header value.
         */
        @GET("replies")
        Observable<Response<CommentListResponse>> getReplyList(@Header("X-SA-AUTH") String authToken,
                                                               @Query("start") Integer start,
                                                               @Query("limit") Integer limit,
                                                               @Query("client_id") Integer client_id,
                                                               @Query("topic_id") Long topic_id,
                                                               @Query("max_subreply_num") Integer max_subreply_num,
                                                               @Query("show_total_size") Boolean show_total_size,
                                                               @Query("show_agree_count") Boolean show_agree_count);

        @POST("replies")
        Observable<Response<Comment>> sendComment(@Header("X-SA-AUTH") String authToken,
                                                  @Body CommentRequestParam requestParam);

        /**
         * cancel is a primitive boolean, so it is always sent as "true" or "false"; a null
         * clientId or topicId is left out of the form.
         */
        @FormUrlEncoded
        @POST("topic_agree")
        Observable<Response<Void>> topicZan(@Header("X-SA-AUTH") String authToken,
                                            @Field("client_id") Integer clientId,
                                            @Field("topic_id") Long topicId,
                                            @Field("cancel") boolean cancel);

        /**
         * Same form pattern as topicZan, keyed by reply_id instead of client and topic ids.
         */
        @FormUrlEncoded
        @POST("reply_agree")
        Observable<Response<Void>> commentZan(@Header("X-SA-AUTH") String authToken,
                                      @Field("reply_id") Long replyId,
                                      @Field("cancel") boolean cancel);

        /**
         * Comment detail: the main comment and its replies
         */
        @GET("replies/{reply_id}")
        Observable<Response<CommentDetailModel>> getCommentDetail(@Header("X-SA-AUTH") String authToken,
                                                                 @Path("reply_id") Long replyId,
                                                                 @Query("client_id") Integer clientId,
                                                                 @Query("topic_id") Long topicId);

        /**
         * Unlike the other delete calls, which return Void, this one parses a Boolean body, so
         * callers can check both the status and the body.
         */
        @DELETE("replies/{reply_id}")
        Observable<Response<Boolean>> deleteComment(@Header("X-SA-AUTH") String authToken,
                                                    @Path("reply_id") Long replyId);
    }

    /**
     * Author endpoints, resolved against the AUTHOR_DETAIL base address; every method takes
     * appKey, time and sign as query values that the caller supplies on each call.
     */
    public interface AuthorApi {

        @GET("media/public-api/authors/{author_id}")
        Observable<Response<AuthorInfo>> getAuthorInfoById(@Path("author_id") int authorId,
                                                           @Query("appKey") String appKey,
                                                           @Query("time") Long time,
                                                           @Query("sign") String sign);

        /**
         * authorId, page and size are primitives and are always sent; time is a boxed Long, so
         * null drops that key from the URL.
         */
        @GET("media/public-api/authors/{author_id}/articles")
        Observable<Response<List<AuthorNews>>> getAuthorNews(@Path("author_id") int authorId,
                                                                    @Query("page") int page,
                                                                    @Query("size") int size,
                                                                    @Query("appKey") String appKey,
                                                                    @Query("time") Long time,
                                                                    @Query("sign") String sign);

        /**
         * Two path values: authorId is a primitive, and articleId must not be null.
         */
        @GET("media/public-api/authors/{author_id}/articles/{article_id}")
        Observable<Response<AuthorNewsDetail>> getAuthorNewsDetailById(@Path("author_id") int authorId,
                                                                       @Path("article_id") Long articleId,
                                                                       @Query("appKey") String appKey,
                                                                       @Query("time") Long time,
                                                                       @Query("sign") String sign);

    }
}
