/*
 * Shows one news article in a WebView inside a fragment, with an action bar for sharing and
 * favouriting and a bottom bar for comments. onCreate builds the News from the host activity's
 * intent, either from separate extras or from a parcelled object, and prepares the share dialog.
 * onCreateView then sets up the favourites store, the action bar, the WebView and the comment bar,
 * and fetches the comment topic. The topic response is kept in mTopicLoadResp and later supplies
 * the topic id to the comment dialog and the comment page. Links that the WebView client
 * intercepts open either FullPicActivity or CarDetailActivity.
 */
package com.sohu.auto.sohuauto.modules.news;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.base.webview.VideoEnabledWebChromeClient;
import com.sohu.auto.sohuauto.components.NewsCommentDialog;
import com.sohu.auto.sohuauto.components.ShareDialog;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CollectionNewsManager;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.cardetail.activity.FullPicActivity;
import com.sohu.auto.sohuauto.modules.common.WebView.ProgressWebView;
import com.sohu.auto.sohuauto.modules.common.WebView.WebViewBaseClient;
import com.sohu.auto.sohuauto.modules.common.WebView.WebViewEntity.WebViewModelBean;
import com.sohu.auto.sohuauto.modules.common.WebView.WebViewEntity.WebViewPicBean;
import com.sohu.auto.sohuauto.modules.common.WebView.WebViewResponse;
import com.sohu.auto.sohuauto.modules.news.activity.NewsCommentActivity;
import com.sohu.auto.sohuauto.modules.news.entitys.News;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.StringUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.sohu.cyan.android.sdk.util.StringUtil;

import java.net.URLDecoder;

import org.parceler.Parcels;

/**
 * 新闻详情
 */
public class NewsDetailActivityFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Intent extra key carrying toCommentPage's addCoins flag to NewsCommentActivity.
     */
    public static final String CREDITSSHOPADDCOINSKEY = "credits_shop_add_coin";
    private TextView etComment;
    private TextView tvMessageTips;
    private ImageView ivComment;
    private ImageView ivCollect;
    /**
     * The article shown; set in onCreate and read by the setup, click and comment methods, so it
     * must be non-null before onCreateView runs.
     */
    private News news;
    private ProgressWebView wvNewsDetail;
    private NewsCommentDialog newsCommentDialog;
    private CyanSdk cyanSdk;
    /**
     * Last topic response from the comment service; it stays null until a load succeeds, and until
     * then callers pass -1 or leave out the topic id.
     */
    private TopicLoadResp mTopicLoadResp;
    private CollectionNewsManager mCollectionNewsManager;
    private ShareDialog shareDialog;
    private WebViewBaseClient myWebViewClient;
    /**
     * Wrapper placed in nonVideoLayout that holds the WebView; onDestroy empties it before
     * destroying the WebView.
     */
    private LinearLayout ll;


    /**
     * Both containers come from the fragment layout and are handed to the chrome client.
     */
    private ViewGroup nonVideoLayout;
    private ViewGroup videoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        boolean isPushed = false;
        // A non-empty "entrance" extra marks an opening where the article arrives as separate
        // extras instead of a parcelled News.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("entrance"))) {
            isPushed = true;
        }

        if (isPushed) {
            news = new News();
            news.id = getActivity().getIntent().getExtras().getString("news_id");
            news.title = getActivity().getIntent().getExtras().getString("news_title");
            news.url = getActivity().getIntent().getExtras().getString("news_url");
            news.picUrl = getActivity().getIntent().getExtras().getString("news_pic_url");
        } else {
            // Otherwise the News comes parcelled under "news"; without it, setup stops here and no
            // share dialog is built.
            news = Parcels.unwrap(getActivity().getIntent().getParcelableExtra("news"));
            if (news == null) {
                return;
            }
        }

        cyanSdk = sohuAutoNewsApplication.cyanSdk;

        // The share description fills the share_news format with the author, or with a fixed
        // placeholder when the author is empty.
        String desp = String.format(getString(R.string.share_news),
                StringUtils.isEmpty(news.author) ? "自媒体" : news.author);

        // Default share image, replaced by the article's own picture when its picUrl is not blank.
        String picUrl = "http://static.example/app/pic/logo_113_114.png";
        if (news != null && !StringUtil.isBlank(news.picUrl)) {
            picUrl = news.picUrl;
        }
        shareDialog = new ShareDialog(getActivity(), picUrl, news.url, news.title, desp);
        shareDialog.setCanceledOnTouchOutside(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        // initDatas must run first, because initViews ends with initCollectStatus, which queries
        // mCollectionNewsManager.
        initDatas();
        initViews(view, inflater);

        return view;
    }

    private void initDatas() {
        mCollectionNewsManager = new CollectionNewsManager(getContext().getApplicationContext());
    }

    private void initViews(View view, LayoutInflater inflater) {
        // Order matters: the action bar creates ivCollect, which initCollectStatus uses, and the
        // comment bar creates tvMessageTips, which the getCommentCount callback updates.
        initActionbar(inflater);
        initContent(view);
        initCommentBar(view);

        getCommentCount();

        // 初始化收藏状态
        initCollectStatus();
    }

    private void getCommentCount() {
        // Asks the comment service for this article's topic by its id, url and title; only the
        // response's comment sum and topic id are used, here and later.
        cyanSdk.loadTopic(news.id, news.url, news.title, null, 10, 10, null, "time_desc", 1, 1,
                new CyanRequestListener<TopicLoadResp>() {
                    @Override
                    public void onRequestSucceeded(TopicLoadResp topicLoadResp) {
                        mTopicLoadResp = topicLoadResp;
                        // A sum of zero hides the badge; any other sum, e.g. 12, shows the text
                        // "12".
                        if (topicLoadResp.cmt_sum == 0) {
                            tvMessageTips.setVisibility(View.GONE);
                        } else {
                            tvMessageTips.setVisibility(View.VISIBLE);
                            tvMessageTips.setText("" + topicLoadResp.cmt_sum);
                        }
                    }

                    // Failure is ignored, which leaves mTopicLoadResp as it was and the badge
                    // unchanged.
                    @Override
                    public void onRequestFailed(CyanException e) {

                    }
                });
    }

    private void initContent(View view) {
        // The WebView is built in code and wrapped in a LinearLayout that fills the parent
        // RelativeLayout above the divider view.
        ll = new LinearLayout(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, R.id.divider);
        ll.setLayoutParams(params);

        wvNewsDetail = new ProgressWebView(getActivity());
        wvNewsDetail.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll.addView(wvNewsDetail);

        // setAcceptThirdPartyCookies exists only from API 21 on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(wvNewsDetail, true);
        }
        myWebViewClient = new WebViewBaseClient();

        wvNewsDetail.setWebViewClient(myWebViewClient);

        nonVideoLayout = (RelativeLayout) view.findViewById(R.id.nonVideoLayout);
        nonVideoLayout.addView(ll);
        videoLayout = (ViewGroup) view.findViewById(R.id.videoLayout);
        wvNewsDetail.setWebChromeClient(new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout)); //Setting the ChromeClient

        //页面支持JavaScript
        WebSettings websetting = wvNewsDetail.getSettings();
        // JavaScript is enabled so that the page's scripts run.
        websetting.setJavaScriptEnabled(true);

        wvNewsDetail.loadUrl(news.url);

        // Pages whose URL starts with this host prefix get no comment bar.
        if (news.url.startsWith("http://mobile.example")) {
            view.findViewById(R.id.viewgroup_comment).setVisibility(View.GONE);
        }
        LogUtil.d("NewsDetail", "url:" + news.url);
        // The client reports intercepted links here; a plain model id string and the JSON bridge
        // commands each end in a car or picture screen.
        myWebViewClient.setOnLoadUrlListener(new WebViewBaseClient.OnLoadUrlListener() {
            @Override
            public void onInterceptModelId(String modelId) {
                doIfModelId(modelId);
            }

            @Override
            public void onInterceptSAATopicReply(String s) {

            }

            @Override
            public void onInterceptSohuAuto(int jsbridgecommand, String jsonString) {
                LogUtil.e("NewsDetailFragment", "url " + jsonString);
                WebViewResponse<WebViewPicBean> picResponse = null;
                WebViewResponse<WebViewModelBean> modelResponse = null;
                Gson gson = new Gson();
                // Command 1 carries picture JSON and command 2 carries car model JSON; any other
                // command is dropped. Parse or handling failures are caught and only printed, so a
                // malformed message leaves the page as it is.
                switch (jsbridgecommand) {
                    case 1:
                        try {

                            picResponse = gson.fromJson(
                                    jsonString,
                                    new TypeToken<WebViewResponse<WebViewPicBean>>() {
                                    }.getType());

                            doIfPic(picResponse.getResult());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {

                            modelResponse = gson.fromJson(
                                    jsonString,
                                    new TypeToken<WebViewResponse<WebViewModelBean>>() {
                                    }.getType());

                            doIfModelId(modelResponse.getResult());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    public void doIfPic(WebViewPicBean picBean) {
        // Nothing opens for a missing bean or an empty list, so the picture screen never starts
        // without pictures.
        if (picBean == null || picBean.getList() == null || picBean.getList().size() == 0)
            return;
        Intent toPicIntent = new Intent(getActivity(), FullPicActivity.class);
        // Opens in picture mode 1 with an empty car name; the index reported by the page selects
        // the starting picture.
        toPicIntent.putExtra("picMode", 1);
        toPicIntent.putExtra("currentPicList", Parcels.wrap(picBean.getList()));
        toPicIntent.putExtra("carName", "");
        toPicIntent.putExtra("currentPosition", picBean.getIndex());
        startActivity(toPicIntent);
    }

    /**
     * Expects the model id, one separator character, then "modelName", one more character and the
     * name; e.g. "1234&modelName=X" gives spot 5, id "1234" and name "X". The index is taken from
     * the decoded string, which stays undecoded when decoding fails. Input without "modelName" is
     * the id as a whole.
     */
    public void doIfModelId(String modelId) {
        String modelIdTemp = modelId;
        try {
            modelIdTemp = URLDecoder.decode(modelId, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A spot of 0 is treated like absence, so a string that starts with "modelName" becomes
        // the id as a whole.
        int spot = modelIdTemp.indexOf("modelName");

        String mmdId = spot > 0 ? modelIdTemp.substring(0, spot - 1) : modelIdTemp;
        String title = spot > 0 ? modelIdTemp.substring(spot + 9 + 1) : "";

        Intent intent = new Intent(getActivity(), CarDetailActivity.class);
        intent.putExtra("model_id", mmdId);
        startActivity(intent);
    }

    /**
     * Overload for bridge command 2: opens the car detail screen with the bean's model id, and
     * does nothing when the bean or its id is null.
     */
    public void doIfModelId(WebViewModelBean modelBean) {
        if (modelBean == null || modelBean.getModelId() == null)
            return;

        Intent intent = new Intent(getActivity(), CarDetailActivity.class);
        intent.putExtra("model_id", modelBean.getModelId());
        startActivity(intent);
    }

    private void initCommentBar(View view) {
        etComment = (TextView) view.findViewById(R.id.tv_comment);
        ivComment = (ImageView) view.findViewById(R.id.iv_comment);
        tvMessageTips = (TextView) view.findViewById(R.id.tv_message_tips);

        etComment.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        tvMessageTips.setOnClickListener(this);

        // After a successful submit, the count is reloaded and the comment page opens with
        // addCoins set to true, the only path that passes true.
        newsCommentDialog = new NewsCommentDialog(getActivity());
        newsCommentDialog.setOnCommentSubmitListener(new NewsCommentDialog.OnCommentSubmitListener() {

            @Override
            public void onCommentSubmitSuccess() {
                getCommentCount(); //刷新评论条数
                toCommentPage(true);
            }
        });
    }

    private void initActionbar(LayoutInflater inflater) {
        // The action bar view is inflated with no parent and installed on the host by
        // ActionbarUtils, so the host activity must be a BaseActivity for the cast to hold.
        View actionbarView = inflater.inflate(R.layout.actionbar_back_title_collect_share, null);
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(), actionbarView);
        setActionBack(actionbarView);

        ImageView ivShare = (ImageView) actionbarView.findViewById(R.id.actionbar_share);
        ivCollect = (ImageView) actionbarView.findViewById(R.id.actionbar_collect);

        ivCollect.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_share:
                shareDialog.show();
                break;
            case R.id.actionbar_collect:
                boolean flag;
                // The favourite action toggles: an existing row for this id is deleted, otherwise
                // the article is added. The icon changes only when the store reports success, and
                // a toast reports either outcome.
                com.sohu.auto.sohuauto.modules.searchcar.entities.News selectNews = mCollectionNewsManager.getNewsById(news.id);
                if (null != selectNews) {
                    flag = mCollectionNewsManager.deleteNewsById(news.id);
                    if (flag) {
                        setCollectImageRes(false);
                        ToastUtils.ShowCenter(getActivity().getApplicationContext(), getResources().getString(R.string.collect_del_news_success));
                    } else {
                        ToastUtils.ShowCenter(getActivity().getApplicationContext(), getResources().getString(R.string.collect_del_news_fail));
                    }
                } else {
                    // Rows of the favourites table are searchcar.entities.News, with the same fields as the news News
                    flag = mCollectionNewsManager.addNews(new Gson().fromJson(new Gson().toJson(news), com.sohu.auto.sohuauto.modules.searchcar.entities.News.class));
                    if (flag) {
                        setCollectImageRes(true);
                        ToastUtils.ShowCenter(getActivity().getApplicationContext(), getResources().getString(R.string.collect_news_success));
                    } else {
                        ToastUtils.ShowCenter(getActivity().getApplicationContext(), getResources().getString(R.string.collect_news_fail));
                    }
                }
                break;
            case R.id.iv_comment:
            case R.id.tv_message_tips:
                toCommentPage(false);
                break;
            case R.id.tv_comment:
                // Before the topic has loaded, -1 is passed as the topic id.
                newsCommentDialog.show(news.id, (mTopicLoadResp == null ? -1L : mTopicLoadResp.topic_id));
                break;
        }
    }

    private void toCommentPage(boolean addCoins) {
        Intent toCommentActivity = new Intent(getActivity(), NewsCommentActivity.class);
        // The topic id extra is added only after a topic load has succeeded.
        if (mTopicLoadResp != null) {
            toCommentActivity.putExtra("cyanTopicId", mTopicLoadResp.topic_id);
        }
        toCommentActivity.putExtra(CREDITSSHOPADDCOINSKEY, addCoins);
        startActivity(toCommentActivity);
    }

    private void initCollectStatus() {
        // The icon shows the collected state whenever the store has a row for this article's id.
        setCollectImageRes(mCollectionNewsManager.getNewsById(news.id) != null);
    }

    private void setCollectImageRes(boolean hasCollected) {
        if (hasCollected)
            ivCollect.setImageResource(R.drawable.action_menu_has_collect);
        else
            ivCollect.setImageResource(R.drawable.action_menu_collect);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs once, because the fields are nulled afterwards and a later call finds
        // wvNewsDetail null. The WebView is detached from ll before it is stopped and destroyed,
        // and any exception during teardown is printed and swallowed.
        if (wvNewsDetail != null) {
            try {
                ll.removeAllViews();
                wvNewsDetail.stopLoading();
                wvNewsDetail.removeAllViews();
                wvNewsDetail.destroy();
                wvNewsDetail = null;
                ll = null;
                videoLayout.removeAllViews();
                nonVideoLayout.removeAllViews();
                nonVideoLayout = null;
                videoLayout = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused and resumed along with the fragment; the null check covers the
        // time after onDestroy has cleared it.
        if (wvNewsDetail != null) {
            wvNewsDetail.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wvNewsDetail != null) {
            wvNewsDetail.onResume();
        }
    }
}
