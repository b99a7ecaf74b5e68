/*
 * Shows the owner-service screen: a header holding a grid of four tool entries, above a feed list
 * that a presenter fills, refreshes and pages. onInitView builds the presenter, the header and the
 * list, wires the listeners and calls start last. The presenter's results come back through
 * getFeedSuccess, refreshFeeds, loadMoreSuccess, noMoreFeeds and getFeedFailed. A tool tap opens a
 * routed web page; the entries with ids 17 and 20 need a logged-in session and get their page
 * address rebuilt on each tap, with a token from getTokenUrl. The action bar's right icon leads to
 * adding a car, capped by a car count stored in shared preferences.
 */
package com.sohu.auto.violation.ui.fragment;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.autoroute.RouterUriBuilder;
import com.sohu.auto.base.config.DebugConfig;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.UpIconBottomTextGridView;
import com.sohu.auto.base.widget.irecyclerview.IRecyclerView;
import com.sohu.auto.base.widget.irecyclerview.customize.IRecyclerViewDecoration;
import com.sohu.auto.news.entity.home.HomeFeedModel;
import com.sohu.auto.news.ui.adapter.feed.HomeFeedAdapter;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.contract.OwnerServiceContract;
import com.sohu.auto.violation.presenter.OwnerServicePresenter;
import com.sohu.auto.violation.repository.FeedRepository;
import com.sohu.auto.violation.utils.Security;
import com.sohu.auto.violation.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OwnerServiceFragment extends BaseFragment implements OwnerServiceContract.IOwenerServiceView {

    private IRecyclerView irv;
    private HomeFeedAdapter mAdapter;
    /**
     * Assigned only through setPresenter, so the presenter built in onInitView has to call it
     * before mPresenter.start() runs at the end of that method.
     */
    private OwnerServiceContract.IOwnerServicePresenter mPresenter;
    /**
     * Title view inside the header, made visible in getFeedSuccess once a feed has arrived.
     */
    private View title;

    public OwnerServiceFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_auto_owner;
    }

    @Override
    protected void onInitView() {
        // The presenter is built here: at construction there is no holding activity yet, so the repository cannot bind to the lifecycle
        new OwnerServicePresenter(this, new FeedRepository(getHoldingActivity()));
        // Inflated without a parent so it can be handed to the list as a header row further down.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.fl_auto_owner_violation, null);
        title = headerView.findViewById(R.id.tv_hot_news_title);
        UpIconBottomTextGridView toolbox = (UpIconBottomTextGridView) headerView.findViewById(R.id.nsg_auto_owner_fragment_toolbox);
        // Ids 17 and 20 ignore the URI stored in initLocalToolsData. When logged in, they rebuild
        // it with a fresh token for the current session; when logged out, they open the login
        // route instead and record no analytics event. Every other id opens its stored URI
        // directly and then records its event.
        toolbox.setUp(initLocalToolsData(), object -> {
            UpIconBottomTextGridView.HomeMenuModel<Integer> menu = (UpIconBottomTextGridView.HomeMenuModel) object;
            if (menu.getId() == 17) {
                if (Session.getInstance().isLogin()) {
                    // The address from getTokenUrl(17) becomes the url parameter of the
                    // /web/simple route, with the tool's name as the title. The built URI is saved
                    // back on the menu item and then parsed and opened.
                    menu.setUri(new RouterUriBuilder().baseUri("/web/simple").addParams("url", getTokenUrl(17)).addParams("title", getString(R.string.violation_toolbox_incharge_fee)).buildUri().toString());
                    Uri uri = Uri.parse(menu.getUri());
                    RouterManager.getInstance().startActivity(uri);
                    MobclickAgent.onEvent(getHoldingActivity(), menu.getEvent_name());
                } else {
                    RouterManager.getInstance().startActivity("/account/login");
                }
            } else if (menu.getId() == 20) {// 年审检查
                if (Session.getInstance().isLogin()) {
                    menu.setUri(new RouterUriBuilder().baseUri("/web/simple").addParams("url", getTokenUrl(20)).addParams("title", getString(R.string.violation_toolbox_annual_survery)).buildUri().toString());
                    Uri uri = Uri.parse(menu.getUri());
                    RouterManager.getInstance().startActivity(uri);
                    MobclickAgent.onEvent(getHoldingActivity(), menu.getEvent_name());
                } else {
                    RouterManager.getInstance().startActivity("/account/login");
                }
            } else {
                Uri uri = Uri.parse(menu.getUri());
                RouterManager.getInstance().startActivity(uri);
                MobclickAgent.onEvent(getHoldingActivity(), menu.getEvent_name());
            }
        });
        mAdapter = new HomeFeedAdapter(getContext());
        irv = (IRecyclerView) findViewById(R.id.irv_news_feeds);
        irv.setLayoutManager(new LinearLayoutManager(getContext()));
        irv.addItemDecoration(new IRecyclerViewDecoration(1, getResources().getColor(R.color.cG5)));
        irv.addHeaderView(headerView);
        irv.setAdapter(mAdapter);
        initListener();
        // The first load starts only after the adapter and the refresh and load-more listeners are
        // in place, so the callbacks below have a list to update.
        mPresenter.start();
    }

    /**
     * Pull-to-refresh and load-more are forwarded to the presenter unchanged; of the action bar
     * events, only the right-image click is handled.
     */
    protected void initListener() {
        ((SHAutoActionbar) findViewById(R.id.actionbar)).setListener(event -> {
            if (event == SHAutoActionbar.ActionBarEvent.RIGHT_IMG_CLICK) {
                toNAddCarActivity();
            }
        });
        irv.setOnLoadMoreListener(() -> mPresenter.loadMoreFeeds());
        irv.setOnRefreshListener(() -> mPresenter.refresh());
    }


    @Override
    public void setPresenter(OwnerServiceContract.IOwnerServicePresenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void getFeedSuccess(List<HomeFeedModel> data) {
        // Replaces the whole list instead of appending, and ends any pull-to-refresh state.
        irv.refreshComplete();
        mAdapter.setData(data);
        title.setVisibility(View.VISIBLE);
    }

    @Override
    public void getFeedFailed(Throwable throwable) {
        // A failure can come from the first load, a refresh or a page load, so every pending state
        // is closed and the list is put into its load-more error state.
        irv.refreshComplete();
        irv.loadMoreComplete();
        irv.loadMoreError();
    }

    @Override
    public void loadMoreSuccess(List<HomeFeedModel> data) {
        // Appends the page to the adapter's existing items instead of replacing them.
        mAdapter.addData(data);
        irv.loadMoreComplete();
    }

    @Override
    public void noMoreFeeds() {
        // Marks the feed as exhausted; nothing in this class sets it back to false.
        irv.setNoMore(true);
    }

    @Override
    public void refreshFeeds(List<HomeFeedModel> feeds) {
        // A null or empty refresh result leaves the current items in place; the refresh state is
        // ended either way.
        if (null != feeds && !feeds.isEmpty()) {
            mAdapter.refreshList(feeds);
        }
        irv.refreshComplete();
    }

    /**
     * Logged-out users are sent to login first. The count read here is the one
     * ViolationCardsFragment stores on each car update. With 3 or more cars, a centred toast
     * saying at most three cars can be added is shown instead of the edit screen.
     */
    private void toNAddCarActivity() {
        if (Session.getInstance().isLogin()) {
            if (SpUtils.getViolationCatsNum(getHoldingActivity()) >= 3) {
                ToastUtils.ShowCenter(getHoldingActivity(), "最多添加3辆");
            } else {
                RouterManager.getInstance().startActivity("/violation/editCarActivity");
            }
        } else {
            RouterManager.getInstance().startActivity("/account/login");
        }
    }

    /**
     * Builds the grid entries in display order, with ids 17, 18, 19 and 20. Entries 18 and 19
     * point the /web/simple route at fixed addresses from DebugConfig. For 17 and 20, the URI set
     * here is replaced in the click handler before it is used.
     */
    private List<UpIconBottomTextGridView.HomeMenuModel> initLocalToolsData() {
        List<UpIconBottomTextGridView.HomeMenuModel> tools = new ArrayList<>();

        UpIconBottomTextGridView.HomeMenuModel<Integer> tool = new UpIconBottomTextGridView.HomeMenuModel<>();
        tool.setId(17);
        tool.setName(getString(R.string.violation_toolbox_incharge_fee));
        tool.setIcon(R.mipmap.violation_toolbox_incharge_fee);
        tool.setUri(new RouterUriBuilder().baseUri("/web/simple").addParams("url", getTokenUrl(0)).addParams("title", getString(R.string.violation_toolbox_incharge_fee)).buildUri().toString());

        //旧车估值
        UpIconBottomTextGridView.HomeMenuModel<Integer> tool1 = new UpIconBottomTextGridView.HomeMenuModel<>();
        tool1.setId(18);
        tool1.setName(getString(R.string.violation_toolbox_old_car_evaluate));
        tool1.setIcon(R.mipmap.violation_toolbox_old_car_evaluate);
        tool1.setUri(new RouterUriBuilder().baseUri("/web/simple").addParams("url", DebugConfig.VIOLATION_OLD_CAR_EVALUATE).addParams("title", getString(R.string.violation_toolbox_old_car_evaluate)).buildUri().toString());

        //二手车
        UpIconBottomTextGridView.HomeMenuModel<Integer> tool2 = new UpIconBottomTextGridView.HomeMenuModel<>();
        tool2.setId(19);
        tool2.setName(getString(R.string.searchcar_oldcar));
        tool2.setIcon(R.mipmap.violation_toolbox_old_car);
        tool2.setUri(new RouterUriBuilder().baseUri("/web/simple").addParams("url", DebugConfig.OLD_CAR).addParams("title", getString(R.string.searchcar_oldcar)).buildUri().toString());

        //年审检查
        UpIconBottomTextGridView.HomeMenuModel<Integer> tool3 = new UpIconBottomTextGridView.HomeMenuModel<>();
        tool3.setId(20);
        tool3.setName(getString(R.string.violation_toolbox_annual_survery));
        tool3.setIcon(R.mipmap.violation_toolbox_annual_survery);
        tool3.setUri(new RouterUriBuilder().baseUri("/web/simple").addParams("url", getTokenUrl(1)).addParams("title", getString(R.string.violation_toolbox_annual_survery)).buildUri().toString());

        tools.add(tool);
        tools.add(tool1);
        tools.add(tool2);
        tools.add(tool3);
        return tools;
    }

    /**
     * Builds a page address that carries the session's user id, a fixed user_from value and a
     * token. The token is the user id joined with that value, encrypted by Security.encrypt with a
     * fixed key and then URL-encoded as UTF-8. Types 17 and 20 each pick their own host. Any other
     * type returns the empty string, and if the encoding throws, the token stays empty.
     */
    private String getTokenUrl(int type) {
        String url = "";
        String token = "";
        try {
            token = URLEncoder.encode(Security.encrypt(Session.getInstance().getSaid() + "YOUR_PARTNER_ID", "YOUR_ENCRYPTION_KEY"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        switch (type) {
            case 17:
                url = "https://bl.cx580.com/illegal?user_id=" + Session.getInstance().getSaid()
                        + "&user_from=YOUR_PARTNER_ID"
                        + "&token=" + token;
                break;
            case 20:
                url = "https://annualcheck.cx580.com/user/bussinessAuth?user_id=" + Session.getInstance().getSaid()
                        + "&user_from=YOUR_PARTNER_ID"
                        + "&token=" + token;
                break;
        }
        return url;
    }
}
