/*
 * Retrofit client for multipart uploads on the club host, built through NetworkUtilNoHeader.
 * uploadImage sends a picture for a topic along with barId and topicId; uploadPhoto sends one file
 * without them. In both, identity values travel as query parameters and the file as the multipart
 * part named file. The reply arrives in a SAAResponse through the callback.
 */
package com.sohu.auto.sohuauto.network;

import com.sohu.auto.sohuauto.base.BaseNetwork;
import com.sohu.auto.sohuauto.modules.saa.entitys.ImageUploadResult;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.utils.NetworkUtilNoHeader;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public class UploadFileNetwork {

    private static UploadFileService instance;

    public static synchronized UploadFileService getInstance() {
        if (instance == null) {
            instance = NetworkUtilNoHeader.getService(UploadFileService.class,
                    "http://club.example/",
                    new BaseNetwork.BaseErrorHandler());
        }
        return instance;
    }

    public interface UploadFileService {

        /**
         * 发布话题： 上传图片
         */
        @Multipart
        @POST("/upload/cloudUpload.at")
        void uploadImage(@Query("passport") String passport
                , @Query("token") String token
                , @Query("mobile") String mobile
                , @Query("ostype") String ostype
                , @Query("deviceid") String deviceID
                , @Query("barId") long barId
                , @Query("topicId") String topicId
                , @Part("file") TypedFile file, Callback<SAAResponse<ImageUploadResult>> callback);

        /**
         * 发布话题： 上传文件
         */
        @Multipart
        @POST("/upload/appUploadHead.do")
        void uploadPhoto(@Query("passport") String passport
                , @Query("token") String token
                , @Query("mobile") String mobile
                , @Query("ostype") String ostype
                , @Query("deviceid") String deviceID
                , @Part("file") TypedFile file, Callback<SAAResponse<String>> callback);

    }

}
