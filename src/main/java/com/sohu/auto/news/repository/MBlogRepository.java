/*
 * Wraps the head-line (micro-post) endpoints and the topic like toggle as Retrofit Observables for
 * callers to subscribe to. Each method picks a NewsAPI service, issues one request and applies the
 * inherited defaultRxConfig from BaseRepository, which is bound to the RxLifecycleBinder given to
 * the constructor. Most calls take the auth token from the caller, while publishHeadLine reads it
 * from Session itself. uploadImg builds a multipart body from a local file before calling
 * PhotoApi.
 */
package com.sohu.auto.news.repository;

import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.User;
import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.base.respository.RxLifecycleBinder;
import com.sohu.auto.news.entity.HeadLinePictureModel;
import com.sohu.auto.news.entity.MBlog;
import com.sohu.auto.news.net.NewsAPI;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;

public class MBlogRepository extends BaseRepository {

    /**
     * Page size sent with every getUserHeadLineList request, so each page asks for up to 10 posts.
     */
    public final static int HEAD_LINE_PAGE_SIZE = 10;

    public MBlogRepository(RxLifecycleBinder rxLifecycleBinder) {
        super(rxLifecycleBinder);
    }

    /**
     * cancel is forwarded as is, so the same call is used both to like and to undo a like.
     */
    public Observable<Response<Void>> topicZan(String authToken, int client_id, long topic_id, boolean cancel) {
        return NewsAPI.getInstance(NewsAPI.CommentApi.class)
                .topicZan(authToken, client_id, topic_id, cancel)
                .compose(this.<Response<Void>>defaultRxConfig());
    }

    public Observable<Response<User>> getUserHeadLineInfo(long user_id) {
        return NewsAPI.getInstance(NewsAPI.HeadLineApi.class)
                .getUserInfo(user_id)
                .compose(this.<Response<User>>defaultRxConfig());
    }

    /**
     * Alongside the caller's page number, it sends DebugConfig.HEAD_LINE_FROM and
     * HEAD_LINE_PAGE_SIZE; for example, page 2 asks for the second block of 10 posts.
     */
    public Observable<Response<List<MBlog>>> getUserHeadLineList(String authToken, long user_id, int page) {
        return NewsAPI.getInstance(NewsAPI.HeadLineApi.class)
                .getUserHeadLineList(authToken, user_id, DebugConfig.HEAD_LINE_FROM, page, HEAD_LINE_PAGE_SIZE)
                .compose(this.<Response<List<MBlog>>>defaultRxConfig());
    }

    public Observable<Response<Void>> deleteHeadLine(String authToken, Long id) {
        return NewsAPI.getInstance(NewsAPI.HeadLineApi.class)
                .delete(authToken, id)
                .compose(this.<Response<Void>>defaultRxConfig());
    }

    /**
     * The file is read by OkHttp only when the request body is written, so it must still exist
     * when the returned Observable is subscribed.
     */
    public Observable<Response<HeadLinePictureModel>> uploadImg(String authToken, File imgFile) {
        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", imgFile.getName(), requestFile);

        // add another part within the multipart request
        RequestBody clientId = RequestBody.create(MediaType.parse("multipart/form-data"), "10002");
        // The clientId part and the file part go in one multipart request, and the parsed
        // HeadLinePictureModel is returned inside the Response.
        return NewsAPI.getInstance(NewsAPI.PhotoApi.class)
                .uploadImg(authToken, clientId, body)
                .compose(this.<Response<HeadLinePictureModel>>defaultRxConfig());
    }

    /**
     * The token comes from Session at call time, while the location, ip and city code are sent
     * exactly as the caller gives them, nulls included.
     */
    public Observable<Response<Void>> publishHeadLine(String text, String imageIds, String lat, String lng, String ip, String cityCode) {
        return NewsAPI.getInstance(NewsAPI.HeadLineApi.class)
                .publishHeadLine(Session.getInstance().getAuthToken(), text, imageIds, lat, lng, ip, cityCode)
                .compose(this.<Response<Void>>defaultRxConfig());
    }
}
