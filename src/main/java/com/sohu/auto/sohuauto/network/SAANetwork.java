/*
 * Retrofit client for the club endpoints: brand, local and interest club lists, board topic lists,
 * posting and replying, a user's own topics and replies, profile changes, favorites, membership,
 * topic images and banners. Callers get the one shared SAAService from getInstance and call a
 * method with its arguments plus a Callback. Retrofit builds the HTTP request from the annotations
 * against the base URL fixed in getInstance and hands the converted SAAResponse to that callback.
 * Every method returns void, so results arrive only through the callback. The interface keeps no
 * session, so account calls need passport, token and the device fields passed in on every call.
 */
package com.sohu.auto.sohuauto.network;

import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.modules.account.entitys.MyTopics;
import com.sohu.auto.sohuauto.modules.saa.entitys.BannerResult;
import com.sohu.auto.sohuauto.modules.saa.entitys.BrandClub;
import com.sohu.auto.sohuauto.modules.saa.entitys.Club;
import com.sohu.auto.sohuauto.modules.saa.entitys.ClubFeaturedResponse;
import com.sohu.auto.sohuauto.modules.saa.entitys.EliteResult;
import com.sohu.auto.sohuauto.modules.saa.entitys.ForumInfo;
import com.sohu.auto.sohuauto.modules.saa.entitys.ForumTopicListResult;
import com.sohu.auto.sohuauto.modules.saa.entitys.HotTopic;
import com.sohu.auto.sohuauto.modules.saa.entitys.Image;
import com.sohu.auto.sohuauto.modules.saa.entitys.InterestClubResult;
import com.sohu.auto.sohuauto.modules.saa.entitys.LocalClubResult;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.utils.NetworkUtil;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Holds only static state: one lazily built SAAService shared by the whole process.
 */
public class SAANetwork {

    /**
     * Stays null until the first getInstance call. It is assigned only inside getInstance and
     * never cleared, so the same proxy serves every later request.
     */
    private static SAAService instance;

    /**
     * Synchronized on the class, so two threads making the first call cannot each build a service.
     * After that, every call still takes the lock but only returns the cached instance.
     */
    public static synchronized SAAService getInstance() {
        if (instance == null) {
            // The base URL and BaseErrorHandler are fixed here, so changing either affects every
            // SAAService call at once. UploadFileNetwork uses its own factory and base URL, so a
            // change here does not reach image uploads.
            instance = NetworkUtil.getService(SAAService.class,
                    "https://club.example/v5/",
                    new BaseNetwork.BaseErrorHandler());
        }
        // Returns the cached proxy, which never changes after creation, so callers may keep the
        // reference.
        return instance;
    }

    public interface SAAService {

        /**
         * 品牌车友会列表
         */
        @GET("/mobileapp/club/brandList.do")
        void getBrandList(Callback<SAAResponse<Map<String, List<BrandClub>>>> callback);

        /**
         * 品牌车最新话题
         */
        @GET("/mobileapp/club/brandClubInfo.do")
        void getBrandClubList(@Query("brandCode") String brandCode,
                              Callback<SAAResponse<Map<String, List<BrandClub>>>> callback);

        /**
         * 车版话题列表
         */
        @GET("/mobileapp/club/topicList.do")
        void getTopicList(@Query("bid") long boardId,
                          @Query("sort") int sort,
                          @Query("page") int page,
                          @Query("pageSize") int pageSize,
                          Callback<SAAResponse<ForumTopicListResult>> callback);

        /**
         * 根据车型ID获取论坛ID
         */
        @GET("/mobileapp/club/modelClubInfo.do")
        void getForumIdByModelId(@Query("modelId") String modelId,
                                 Callback<SAAResponse<String>> callback);

        /**
         * 获取车版概要信息
         */
        @GET("/mobileapp/club/clubInfo.do")
        void getCarForumInfo(@Query("bid") long bid,
                             Callback<SAAResponse<ForumInfo>> callback);

        /**
         * 推荐话题
         */
        @GET("/mobileapp/club/queryRecommendTopics.do")
        void getRecommendTopics(Callback<SAAResponse<List<HotTopic>>> callback);

        /**
         * 精华帖最新列表
         */
        @GET("/mobileapp/club/choicesIndex.do")
        void getElites(Callback<SAAResponse<List<EliteResult>>> callback);

        /**
         * 精华帖话题列表
         */
        @GET("/mobileapp/club/choices.do")
        void getEliteTopics(@Query("start") Integer start,
                            @Query("num") Integer num,
                            @Query("type") Integer type,
                            Callback<SAAResponse<ClubFeaturedResponse>> callback);

        /**
         * 发布新帖
         */
        @FormUrlEncoded
        @POST("/mobileapp/topic/newTopic.do")
        void releaseNewTopic(@Field("bid") long boardId
                , @Field("passport") String passport
                , @Field("token") String token
                , @Field("mobile") String mobile
                , @Field("ostype") String ostype
                , @Field("deviceid") String deviceID
                , @Field("title") String title
                , @Field("body") String body, Callback<SAAResponse<String>> callback
        );

        /**
         * 回复话题
         */
        @FormUrlEncoded
        @POST("/mobileapp/topic/replyRichTopic.do")
        void replyTopic(@Field("passport") String passport,
                        @Field("token") String token,
                        @Field("mobile") String mobile,
                        @Field("ostype") String ostype,
                        @Field("deviceid") String deviceID,
                        @Field("topicId") String topicId,
                        @Field("bid") long boardId,
                        @Field("beReplyedUserId") Long beReplyedUserId,
                        @Field("body") String body,
                        @Field("pageSize") int pageSize,
                        Callback<SAAResponse<String>> callback);

        /**
         * 我的话题
         */
        @GET("/mobileapp/user/myTopics.do")
        void getMyTopics(@Query("token") String token,
                         @Query("passport") String passport,
                         @Query("deviceid") String deviceID,
                         @Query("ostype") String ostype,
                         @Query("mobile") String mobile,
                         @Query("start") Integer start,
                         @Query("num") Integer num,
                         Callback<SAAResponse<MyTopics>> callback);

        /**
         * 我的回复
         */
        @GET("/mobileapp/user/myTopicReplies.do")
        void getMyTopicsReplies(@Query("token") String token,
                                @Query("passport") String passport,
                                @Query("page") Integer page,
                                @Query("pageSize") Integer pageSize,
                                Callback<SAAResponse<Object>> callback);

        /**
         * 修改昵称
         */
        @GET("/mobileapp/user/updateNickName.do")
        void modifyNickname(@Query("token") String token,
                            @Query("passport") String passport,
                            @Query("deviceid") String deviceID,
                            @Query("ostype") String ostype,
                            @Query("mobile") String mobile,
                            @Query("nickName") String nickName,
                            Callback<SAAResponse<Object>> callback);

        /**
         * Sends the same five identity fields as modifyNickname, with sex in place of nickName. It
         * reports through SAAResponse<Object>, so the callback gets no typed payload.
         */
        @GET("/mobileapp/user/updateNickName.do")
        void modifySex(@Query("token") String token,
                       @Query("passport") String passport,
                       @Query("deviceid") String deviceID,
                       @Query("ostype") String ostype,
                       @Query("mobile") String mobile,
                       @Query("sex") String sex,
                       Callback<SAAResponse<Object>> callback);

        /**
         * 判断是否话题收藏
         */
        @GET("/mobileapp/user/isFavoriteTopic.do")
        void checkCollected(@Query("passport") String passport,
                            @Query("topicId") String topicId,
                            Callback<SAAResponse<Integer>> callback);

        /**
         * 收藏、取消收藏
         */
        @GET("/mobileapp/user/isFavoriteTopic.do")
        void addOrDecTopic(@Query("passport") String passport,
                           @Query("topicId") String topicId,
                           @Query("type") int type,
                           @Query("bid") String bid,
                           Callback<SAAResponse<Integer>> callback);

        /**
         * 帖子详情页数查询
         */
        @GET("/mobileapp/topic/repliesCount.do")
        void getTopicDetailPageNumber(@Query("topicId") String topicId,
                                      @Query("bid") String bid,
                                      @Query("lz") String lz,
                                      Callback<SAAResponse<String>> callback);

        /**
         * 帖子详情页数查询
         */
        @GET("/mobileapp/topic/repliesCount.do")
        void getTopicDetailPageNumber(@Query("topicId") String topicId,
                                      @Query("bid") String bid,
                                      Callback<SAAResponse<String>> callback);

        /**
         * 帖子详情页是否成为车会员
         */
        @GET("/mobileapp/user/isMember.do")
        void isMember(@Query("token") String token,
                      @Query("passport") String passport,
                      @Query("deviceid") String deviceID,
                      @Query("ostype") String ostype,
                      @Query("mobile") String mobile,
                      @Query("bid") String bid,
                      Callback<SAAResponse<Integer>> callback);

        /**
         * The identity arguments here run passport, mobile, token, deviceid, ostype, unlike
         * isMember just above. The server matches them by query name, but all are Strings, so a
         * caller that swaps two positionally still compiles and sends wrong values.
         */
        @GET("/mobileapp/user/applyForMembership.do")
        void applyForMembership(@Query("passport") String passport,
                                @Query("mobile") String mobile,
                                @Query("token") String token,
                                @Query("deviceid") String deviceid,
                                @Query("ostype") String ostype,
                                @Query("bid") String bid,
                                @Query("type") String type,
                                Callback<SAAResponse<String>> callback);

        /**
         * 查找帖子的图片列表
         */
        @GET("/pics/queryPicList.do")
        void getTopicImgList(@Query("tid") String tid,
                             Callback<SAAResponse<List<Image>>> callback);

        /**
         * 获取Banner
         */
        @GET("/mobileapp/club/queryBannerImg.do")
        void getBannerImage(Callback<SAAResponse<BannerResult>> callback);


        /**
         * 查询某个话题的信息
         */
        @GET("/mobileapp/topic/queryTopicInfo.do")
        void getTopicInfo(@Query("topicId") String topicId,
                          @Query("bid") long boardId,
                          Callback<SAAResponse<HotTopic>> callback);

        /**
         * 获取本地车辅会
         */
        @GET("/mobileapp/club/locationClubInfo.do")
        void getLocalClubList(@Query("province") String province,
                              @Query("page") String page,
                              @Query("pageSize") String pageSize,
                              Callback<SAAResponse<LocalClubResult>> callback);


        /**
         * 获取兴趣车友会
         */
        @GET("/mobileapp/club/interestClubInfo.do")
        void getInterestClubList(@Query("page") String page,
                                 @Query("pageSize") String pageSize,
                                 Callback<SAAResponse<InterestClubResult>> callback);


        /**
         * 获取我的收藏车会列表
         */
        @GET("/mobileapp/user/myFavoriteClub.do")
        void getMyFavoriteClub(@Query("passport") String passport,
                               @Query("mobile") String mobile,
                               @Query("token") String token,
                               @Query("deviceid") String deviceid,
                               @Query("ostype") String ostype,
                               Callback<SAAResponse<List<Club>>> callback);

    }
}
