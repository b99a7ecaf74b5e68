/*
 * Shows recommended forum topics in a pull-to-refresh list whose first row isn't a topic, and
 * opens topic details on tap. Building the view starts a refresh, which fetches topics and also
 * asks a BannerFragment, found by the "banner" tag, to reload its banner. A response with a result
 * replaces the adapter's topics, while one without a result shows the server's error message. In
 * every outcome the refresh header is closed. Saving state writes the topics list into the bundle.
 */
package com.sohu.auto.sohuauto.modules.saa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.components.MyPtrFrameLayout;
import com.sohu.auto.sohuauto.components.VerticalSpaceItemDecoration;
import com.sohu.auto.sohuauto.modules.saa.activity.TopicDetailActivity;
import com.sohu.auto.sohuauto.modules.saa.adapter.HotTopicAdapter;
import com.sohu.auto.sohuauto.modules.saa.entitys.HotTopic;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HotTopicFragment extends BaseFragment implements PtrHandler {
    /**
     * Tag used to look up the banner fragment in the activity's support fragment manager.
     */
    public static final String BANNER_FRAGMENT_TAG = "banner";
    /**
     * Bundle key under which onSaveInstanceState stores the topics list.
     */
    public static final String STATE_TOPICS = "topics";
    List<HotTopic> topics;
    MyPtrFrameLayout pcflRefresh;
    RecyclerView rvHotTopics;
    HotTopicAdapter hotTopicAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topics = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_topic, container, false);
        initViews(view);
        // Fires onRefreshBegin through the handler set in initViews, which gives the initial load.
        pcflRefresh.autoRefresh(true);
        return view;
    }

    public void initViews(View view) {
        pcflRefresh = (MyPtrFrameLayout) view.findViewById(R.id.pcfl_refresh_hot_topic);
        rvHotTopics = (RecyclerView) view.findViewById(R.id.rv_hot_topics);
        pcflRefresh.setPtrHandler(this);
        rvHotTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHotTopics.addItemDecoration(new VerticalSpaceItemDecoration(DensityUtils.dip2px(getActivity(), 50)));
        hotTopicAdapter = new HotTopicAdapter(getActivity(), topics);
        rvHotTopics.setAdapter(hotTopicAdapter);
        hotTopicAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // Position 0 is taken by the non-topic row, so the topic index is itemPos - 1. For
                // example, tapping position 3 opens topic index 2, and a tap on position 0 does
                // nothing.
                if (itemPos > 0) { // the first item is not a topic
                    HotTopic hotTopic = hotTopicAdapter.getForumTopics().get(itemPos - 1);
                    Intent toTopicDetailActivity = new Intent(getActivity(), TopicDetailActivity.class);
                    toTopicDetailActivity.putExtra("topicId", hotTopic.topicId);
                    // bid is concatenated with an empty string so the extra is stored as a String.
                    toTopicDetailActivity.putExtra("bid", "" + hotTopic.bid);
                    startActivity(toTopicDetailActivity);
                }
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        getTopics();
        // Needs an attached activity; the banner reload happens only when a fragment with that tag
        // exists in it.
        BannerFragment fragment = (BannerFragment) getActivity().getSupportFragmentManager().findFragmentByTag(BANNER_FRAGMENT_TAG);
        if (fragment != null) {
            fragment.getBannerFromNet();
        }
    }

    private void getTopics() {
        SAANetwork.getInstance().getRecommendTopics(new Callback<SAAResponse<List<HotTopic>>>() {
            @Override
            public void success(SAAResponse<List<HotTopic>> listSAAResponse, Response response) {
                if (listSAAResponse.result != null) {
                    hotTopicAdapter.setHotTopics(listSAAResponse.result);
                    hotTopicAdapter.notifyDataSetChanged();
                } else {
                    // The server returned no result, so its errMsg is shown as a toast instead.
                    ToastUtils.show(getActivity(), listSAAResponse.errMsg);
                }
                pcflRefresh.refreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure closes the header without showing any message.
                pcflRefresh.refreshComplete();
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Parcels.wrap makes the list Parcelable through the Parceler library so it can go into
        // the bundle.
        outState.putParcelable(STATE_TOPICS, Parcels.wrap(topics));
    }
}
