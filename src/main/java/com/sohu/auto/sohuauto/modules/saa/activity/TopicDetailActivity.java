/*
 * Shows one forum topic in a web view, 15 floors per page, with a page-picker wheel, an lz mode,
 * and collect, share and reply actions. On resume the current page loads and a page-count request
 * runs; its reply rebuilds the wheel and the "page/total" label. `now_page`, `last_page`,
 * `allpage_num` and `lzpage_num` hold page state for the normal and lz views, and the lz toggle
 * switches between them. Collect, share and reply requests go through `MyHandler` messages. When
 * no local topic record exists, `getTopicInfo` fetches one first and then posts the message.
 */
package com.sohu.auto.sohuauto.modules.saa.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.components.ShareDialog;
import com.sohu.auto.sohuauto.components.WheelView.WheelView;
import com.sohu.auto.sohuauto.dal.database.CollectionTopicsManager;
import com.sohu.auto.sohuauto.modules.account.activity.LoginActivity;
import com.sohu.auto.sohuauto.modules.account.entitys.SaaUserInfo;
import com.sohu.auto.sohuauto.modules.common.WebView.ProgressWebView;
import com.sohu.auto.sohuauto.modules.common.WebView.WebViewBaseClient;
import com.sohu.auto.sohuauto.modules.saa.adapter.PageWheelviewAdapter;
import com.sohu.auto.sohuauto.modules.saa.entitys.HotTopic;
import com.sohu.auto.sohuauto.modules.saa.entitys.ReplyInfo;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.modules.saa.interfac.SAAWebInterface;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.NetStateUtil;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.utils.ToolUtil;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicDetailActivity extends BaseActivity implements
        View.OnClickListener {
    public static final String INTENT_EXTRA_TOPIC_ID = "topicId";
    public static final String INTENT_EXTRA_BID = "bid";
    public static final String INTENT_EXTRA_HTML_URL = "htmlUrl";
    public static final String INTENT_EXTRA_FLOOR = "floor";

    WheelView mWheelView;
    Button firm_change;
    Button cancel_change;
    int floor;

    ViewGroup to_change_page;
    TextView up_to_change;
    ViewGroup up_comment_change_page;
    ViewGroup change_page;

    TextView up_comment_edittext;
    View actionView;

    String[] pageNumber;
    TextView landloadtext;
    ImageView image_back;
    ImageView image_share;
    ImageView image_collect;

    ProgressWebView webview;

    /**
     * Floors per page: it sets the `pageSize` URL parameter, turns a count into pages in
     * `get_page`, and maps a starting floor to its page in `getTopicDetailPageNumber()`.
     */
    private final int pageSize = 15;

    /**
     * Page currently shown, as a 1-based string; it stays null until the first load fills it in.
     */
    String now_page;
    private String allpage_num;
    private String lzpage_num;
    /**
     * Page last shown in the other mode (normal or lz); `exchange_page` swaps it with `now_page`
     * when the lz toggle flips.
     */
    String last_page;

    /**
     * True while the lz view is active; `onResume` and the page confirm button choose their URL
     * and total from it.
     */
    private boolean whether_lz;
    private boolean isCollected;
    /**
     * Message codes used by `onClick` and `getTopicInfo` and handled in `MyHandler.handleMessage`;
     * each value must stay distinct.
     */
    private final static int ACTION_REPLY = 0;
    private final static int ACTION_DISCOLLECT = 1;
    private final static int VIEW_UNCOLLECT = 2;
    private final static int ACTION_COLLEC = 3;
    private final static int VIEW_COLLECT = 4;
    private final static int ACTION_SHARE = 5;
    private String topicId;
    private Long bid;
    private SaaUserInfo mSaaUserInfo;
    HotTopic mhottopic;
    private CollectionTopicsManager mCollectionTopicsManager;
    ShareDialog shareDialog;
    MyHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Totals start at one page, so the label and wheel have a value before any page-count
        // reply arrives.
        allpage_num = "1";
        lzpage_num = "1";
        setContentView(R.layout.activity_forum_detail);

        topicId = getIntent().getStringExtra(INTENT_EXTRA_TOPIC_ID);
        LogUtil.d("topicId", topicId + "");

        // The intent must carry `bid` as a numeric string; `Long.parseLong` throws on a null or
        // non-numeric value.
        bid = Long.parseLong(getIntent().getStringExtra(INTENT_EXTRA_BID));
        LogUtil.d("bid", bid + "");
        handler = new MyHandler(this);
        // A nonzero floor makes the first load open the page that holds that floor; 0 means start
        // on page 1.
        floor = getIntent().getIntExtra(INTENT_EXTRA_FLOOR, 0);
        mCollectionTopicsManager = new CollectionTopicsManager(
                getApplicationContext(), sohuAutoNewsApplication.deviceId, SohuAutoNewsApplication.getLeanCloudID());
        // Order matters: `init_view` finds the bottom bars that `firstload` shows, and `handler`
        // must exist before `firstload` hands it to the JavaScript bridge and `init_values` posts
        // to it.
        init_actionbar();
        init_view();
        firstload();
        init_values();
        if (sohuAutoNewsApplication.saaUserInfo != null)
            mSaaUserInfo = sohuAutoNewsApplication.saaUserInfo;

    }

    private void init_values() {
        // A locally stored topic means it is already collected, which sets `isCollected` and the
        // icon; it also serves as the cached `mhottopic` for share and collect.
        mhottopic = mCollectionTopicsManager.getTopicById(topicId);
        if (mhottopic == null) {
            handler.sendEmptyMessage(VIEW_UNCOLLECT);
        } else {
            handler.sendEmptyMessage(VIEW_COLLECT);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after replying, so the current page and
        // its count reload in whichever mode is active.
        if (whether_lz) {
            getTopicDetailPageNumber("1");
        } else {
            getTopicDetailPageNumber();
        }
    }

    private void firstload() {
        now_page = null;
        last_page = null;
        whether_lz = false;
        showDetailEnable(true);
        webview = new ProgressWebView(TopicDetailActivity.this);
        webview = (ProgressWebView) findViewById(R.id.forum_detail_webview);
        // The bridge gets `handler`, so page script can reach `MyHandler`; `ACTION_REPLY` expects
        // a `ReplyInfo` in `msg.obj`.
        webview.addJavascriptInterface(new SAAWebInterface(this, handler), "demo");

        WebViewBaseClient webViewBaseClient = new WebViewBaseClient();
        webview.setWebViewClient(webViewBaseClient);
        webViewBaseClient.setOnLoadUrlListener(new WebViewBaseClient.OnLoadUrlListener() {

            @Override
            public void onInterceptSohuAuto(int currentInfoId, String urlAuto) {
            }

            @Override
            public void onInterceptSAATopicReply(String topicReply) {
            }

			@Override
			public void onInterceptModelId(String modelId) {
				
			}
        });
        WebSettings websetting = webview.getSettings();
        // JavaScript must be on for the "demo" bridge; wide viewport plus overview mode fit the
        // page to the screen width, and pinch zoom works with the on-screen zoom buttons hidden.
        websetting.setJavaScriptEnabled(true);
        websetting.setUseWideViewPort(true);
        websetting.setLoadWithOverviewMode(true);
            websetting.setBuiltInZoomControls(true);
            websetting.setDisplayZoomControls(false);
        websetting.setSupportZoom(true);
    }

    /**
     * true shows the comment/page bar and hides the picker panel; false does the reverse.
     */
    private void showDetailEnable(boolean whetherToShow) {
        if (whetherToShow) {
            up_comment_change_page.setVisibility(View.VISIBLE);
            change_page.setVisibility(View.GONE);
        } else {
            up_comment_change_page.setVisibility(View.GONE);
            change_page.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the wheel with entries "1".."num", three rows visible, first page selected; for
     * example num 3 gives {"1","2","3"}.
     */
    private void initWheelview(int num) {
        mWheelView = (WheelView) findViewById(R.id.wheelview);
        pageNumber = new String[num];
        for (int i = 0; i < num; i++) {
            pageNumber[i] = "" + (i + 1);
        }
        mWheelView.setVisibleItems(3);
        mWheelView.setViewAdapter(new PageWheelviewAdapter(
                this, pageNumber));
        mWheelView.setCurrentItem(0);
    }


    private String initurl(String topicId, Long bid, int pageSize) {
        String pic_type;

        // Picture quality goes into the URL: "0" on Wi-Fi, "3" on any other connection.
        if (NetStateUtil.getNetworkType(this) == ConnectivityManager.TYPE_WIFI) {
            pic_type = "0";
        } else {
            pic_type = "3";
        }
        String url = "https://forum.example/v5/mobileapp/topic/folnote.do";
        return url + "?topicId=" + topicId + "&bid=" + bid + "&pageSize="
                + Integer.toString(pageSize) + "&pic_type=" + pic_type;

    }

    public void init_actionbar() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        ActionbarUtils.setUpActionBar(this);
        actionView = inflater.inflate(R.layout.actionbar_forum_topic_detail,
                null);
        ActionbarUtils.initActionBarContent(this, actionView);
        landloadtext = (TextView) actionView
                .findViewById(R.id.forum_topic_landload);
        image_back = (ImageView) actionView
                .findViewById(R.id.actionbar_forum_topic_back);
        image_collect = (ImageView) actionView
                .findViewById(R.id.actionbar_forum_topic_collect);
        image_share = (ImageView) findViewById(R.id.actionbar_forum_topic_share);
        landloadtext.setOnClickListener(this);
        image_collect.setOnClickListener(this);
        image_share.setOnClickListener(this);
        image_back.setOnClickListener(this);

    }

    public void init_view() {
        to_change_page = (ViewGroup) findViewById(R.id.to_change_page);
        up_comment_change_page = (ViewGroup) findViewById(R.id.up_comment_and_page);
        change_page = (ViewGroup) findViewById(R.id.change_page);
        up_to_change = (TextView) findViewById(R.id.up_change_page);
        cancel_change = (Button) findViewById(R.id.change_page_cancel);
        firm_change = (Button) findViewById(R.id.change_page_firm);
        up_comment_edittext = (TextView) findViewById(R.id.up_comment_edittext);
        up_comment_edittext.setOnClickListener(this);
        to_change_page.setOnClickListener(this);
        // The page picker stays off until a page-count reply builds the wheel, since `mWheelView`
        // and `pageNumber` are only set in `initWheelview`.
        to_change_page.setEnabled(false);
        cancel_change.setOnClickListener(this);
        firm_change.setOnClickListener(this);
    }

    private void getTopicDetailPageNumber(String lz) {
        to_change_page.setEnabled(false);
        // The page URL always carries lz=1 here; the `lz` argument is used only for the page-count
        // request.
        webview.loadUrl(initurl(topicId, bid, pageSize) + "&page=" + now_page + "&lz=" + "1");
        SAANetwork.getInstance().getTopicDetailPageNumber(topicId,
                Long.toString(bid), lz,
                new Callback<SAAResponse<String>>() {
                    @Override
                    public void success(SAAResponse<String> my_response,
                                        Response response) {
                        // The reply is a count that `get_page` turns into pages; that total fills
                        // the lz wheel and label and re-enables the picker.
                        lzpage_num = get_page(my_response.result);
                        checkPageResponse(lzpage_num);
                        to_change_page.setEnabled(true);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(TopicDetailActivity.this, "获取数据失败",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getTopicDetailPageNumber() {
        to_change_page.setEnabled(false);
        // With no start floor, keep the current page (page 1 on the first load); otherwise open
        // the floor's page, e.g. floor 16 gives (16-1)/15+1 = 2.
        if (floor == 0) {
            if (now_page == null) {
                now_page = "1";

            }
            webview.loadUrl(initurl(topicId, bid, pageSize) + "&page=" + now_page);
        } else {
            now_page = Integer.toString((floor - 1) / pageSize + 1);
            // Clearing `floor` makes later resumes keep `now_page` instead of jumping back to the
            // start floor.
            floor = 0;
            webview.loadUrl(initurl(topicId, bid, pageSize) + "&page="
                    + now_page);
        }


        SAANetwork.getInstance().getTopicDetailPageNumber(topicId,
                Long.toString(bid),
                new Callback<SAAResponse<String>>() {
                    @Override
                    public void success(SAAResponse<String> my_response,
                                        Response response) {
                        allpage_num = get_page(my_response.result);
                        checkPageResponse(allpage_num);
                        to_change_page.setEnabled(true);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(TopicDetailActivity.this, "获取数据失败",
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }



    /**
     * Converts a count string into a page count; null gives "1".
     */
    private String get_page(String pageNumber) {
        String s;
        if (pageNumber == null) {
            s = "1";
        } else {
            int total_page = Integer.parseInt(pageNumber);
            if (total_page == 1) {
                s = "1";
            } else {
                // Integer ceiling of total/15: 31 gives 30/15+1 = 3, 15 gives 14/15+1 = 1, and 0
                // gives 0+1 = 1, since -1/15 truncates to 0.
                int pp = (total_page - 1) / pageSize + 1;
                s = Integer.toString(pp);
            }
        }
        return s;

    }

    /**
     * The string must parse as an int; the wheel is rebuilt with that many pages and the label
     * reads e.g. "2/3页".
     */
    private void checkPageResponse(String pageNumber) {
        initWheelview(Integer.valueOf(pageNumber));
        up_to_change.setText(now_page + "/" + pageNumber + "页");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_forum_topic_back:
                finish();
                break;
            case R.id.actionbar_forum_topic_share:
                if (mhottopic == null) {
                    getTopicInfo(ACTION_SHARE);
                } else {
                    handler.sendEmptyMessage(ACTION_SHARE);
                }


                break;
            case R.id.actionbar_forum_topic_collect:
                // With no cached `mhottopic`, collecting fetches topic info first; uncollecting
                // uses the cached record, which `init_values` loaded when `isCollected` was set.
                if (!isCollected) {
                    if (mhottopic == null) {
                        getTopicInfo(ACTION_COLLEC);
                    } else {
                        handler.sendEmptyMessage(ACTION_COLLEC);
                    }
                } else {
                    handler.sendEmptyMessage(ACTION_DISCOLLECT);
                }

                break;
            case R.id.forum_topic_landload:
                // The flag flips first, so the branches below handle the mode just entered.
                whether_lz = !whether_lz;
                if (whether_lz) {
                    // On a repeat visit to lz mode, restore the page saved for it and reuse the
                    // stored lz total without a new request.
                    if (last_page != null) {
                        exchange_page();
                        webview.loadUrl(initurl(topicId, bid, pageSize) + "&page="
                                + now_page + "&lz=" + "1");
                        checkPageResponse(lzpage_num);
                    } else {
                        // On the first visit to lz mode, remember the normal page and start lz at
                        // page 1 with a fresh count request.
                        last_page = now_page;
                        now_page = "1";
                        getTopicDetailPageNumber("1");
                    }
                    landloadtext
                            .setBackgroundResource(R.drawable.landload_pressed_true);
                } else {
                    landloadtext
                            .setBackgroundResource(R.drawable.landload_pressed_false);
                    // If the web view has history, swap back to the saved normal page and reuse
                    // `allpage_num`; otherwise save the page and reload with a new count request.
                    if (webview.canGoBack()) {
                        exchange_page();
                        webview.loadUrl(initurl(topicId, bid, pageSize) + "&page="
                                + now_page);
                        checkPageResponse(allpage_num);
                    } else {
                        last_page = now_page;
                        getTopicDetailPageNumber();
                    }
                }
                break;

            case R.id.up_comment_edittext:
                // Replying needs a signed-in user; otherwise the login screen opens instead.
                if (sohuAutoNewsApplication.saaUserInfo == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent toReplyActivity = new Intent(this,
                            ReplyActivity.class);
                    toReplyActivity.putExtra("topicId",
                            topicId);
                    toReplyActivity
                            .putExtra("forumId", bid);
                    startActivity(toReplyActivity);
                }
                break;

            case R.id.to_change_page:
                showDetailEnable(false);
                // `addRule` with the same verb replaces the earlier ABOVE anchor, so the web view
                // sits above whichever bottom panel is showing.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webview.getLayoutParams();
                lp.addRule(RelativeLayout.ABOVE, R.id.change_page);
                webview.setLayoutParams(lp);
                break;

            case R.id.change_page_cancel:
                showDetailEnable(true);
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) webview.getLayoutParams();
                lp1.addRule(RelativeLayout.ABOVE, R.id.up_comment_and_page);
                webview.setLayoutParams(lp1);
                break;

            case R.id.change_page_firm:
                showDetailEnable(true);
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) webview.getLayoutParams();
                lp2.addRule(RelativeLayout.ABOVE, R.id.up_comment_and_page);
                webview.setLayoutParams(lp2);
                // The wheel position is 0-based and `pageNumber` holds the matching 1-based page
                // string, e.g. position 1 gives "2".
                int index = mWheelView.getCurrentItem();
                now_page = pageNumber[index];
                String new_url;
                if (whether_lz) {

                    new_url = initurl(topicId, bid, pageSize) + "&page="
                            + now_page + "&lz=" + "1";
                    webview.loadUrl(new_url);
                    up_to_change.setText(now_page + "/" + lzpage_num + "页");
                } else {
                    new_url = initurl(topicId, bid, pageSize) + "&page="
                            + now_page;
                    webview.loadUrl(new_url);
                    up_to_change.setText(now_page + "/" + allpage_num + "页");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Swaps `now_page` and `last_page`, so the page left in one mode is kept for the next toggle
     * back.
     */
    public void exchange_page() {
        String temp = now_page;
        now_page = last_page;
        last_page = temp;
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a finished activity alive; a
     * message that arrives after it has been collected is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<TopicDetailActivity> mActivity;

        public MyHandler(TopicDetailActivity activity) {
            mActivity = new WeakReference<TopicDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final TopicDetailActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case ACTION_SHARE:
                        String imageUrl;
                        // The first topic picture is the share image; with no pictures, a fixed
                        // logo URL is used.
                        if (activity.mhottopic.pics == null || activity.mhottopic.pics.size() == 0) {
                            imageUrl = "http://img.example/auto-app/pic/logo_113_114.png";
                        } else {
                            imageUrl = activity.mhottopic.pics.get(0).getUrl();
                        }
                        // The shared link is the topic's base URL, with no page or lz parameter.
                        activity.shareDialog = new ShareDialog(activity, imageUrl, activity.initurl(activity.topicId, activity.bid, activity.pageSize), activity.mhottopic.title, activity.getString(R.string.share_topic));
                        activity.shareDialog.setCanceledOnTouchOutside(true);
                        activity.shareDialog.show();
                        break;
                    case VIEW_UNCOLLECT:
                        activity.image_collect.setImageResource(R.drawable.action_menu_collect);
                        activity.isCollected = false;
                        break;
                    case VIEW_COLLECT:
                        activity.isCollected = true;
                        activity.image_collect
                                .setImageResource(R.drawable.action_menu_has_collect);
                        break;
                    case ACTION_COLLEC:
                        // `VIEW_COLLECT` is queued, so the icon and `isCollected` update after
                        // this message finishes storing the topic.
                        sendEmptyMessage(VIEW_COLLECT);
                        ToastUtils.ShowCenter(activity.getApplication().getApplicationContext(), "已保存至收藏夹");
                        activity.mCollectionTopicsManager.addTopic(activity.mhottopic);
                        break;
                    case ACTION_DISCOLLECT:
                        activity.handler.sendEmptyMessage(VIEW_UNCOLLECT);
                        // Uses the cached `mhottopic`, which exists once the topic is collected.
                        activity.mCollectionTopicsManager.deleteTopicsById(activity.mhottopic.topicId);
                        ToastUtils.ShowCenter(activity.getApplicationContext(), "已取消收藏");
                        break;
                    case ACTION_REPLY:
                        if (activity.sohuAutoNewsApplication.saaUserInfo == null) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        } else {
                            // Builds the reply screen from the `ReplyInfo` payload;
                            // `beReplyedUserId` must be a numeric string to parse as a long.
                            ReplyInfo reply = (ReplyInfo) msg.obj;
                            String floor, id, nickName;
                            floor = reply.floor;
                            nickName = reply.nickName;
                            id = reply.beReplyedUserId;
                            Intent toReplyActivity = new Intent(activity, ReplyActivity.class);
                            toReplyActivity.putExtra("beReplyedUserId", Long.parseLong(id));
                            toReplyActivity.putExtra("topicId", activity.topicId);
                            toReplyActivity.putExtra("forumId", activity.bid);
                            toReplyActivity.putExtra("beReplyedContent", reply.html);
                            activity.startActivity(toReplyActivity);
                        }
                        break;
                }
            }
        }
    }
    /**
     * Fetches the topic record, caches it in `mhottopic`, then posts the requested action; only
     * `ACTION_COLLEC` and `ACTION_SHARE` are forwarded. A status other than 0 or a failed request
     * only shows a toast.
     */
    public void getTopicInfo(final int action) {
        SAANetwork.getInstance().getTopicInfo(topicId, bid,
                new Callback<SAAResponse<HotTopic>>() {
                    @Override
                    public void success(
                            SAAResponse<HotTopic> hotTopicSAAResponse,
                            Response response) {
                        if (hotTopicSAAResponse.status == 0) {
                            mhottopic = hotTopicSAAResponse.result;
                            switch (action) {
                                case ACTION_COLLEC:
                                    handler.sendEmptyMessage(ACTION_COLLEC);
                                    break;
                                case ACTION_SHARE:
                                    handler.sendEmptyMessage(ACTION_SHARE);
                                    break;
                            }
                        } else {
                            LogUtil.d("获取topic基本信息失败", ToolUtil.callMethodAndLine());
                            Toast.makeText(TopicDetailActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(
                            RetrofitError error) {
                        Toast.makeText(TopicDetailActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
