/*
 * Shows the first page of forum topics the signed-in user has posted, fetched from the SAA network
 * service, inside a progress wrapper. onCreateView inflates the content layout and sets up the
 * list and its listeners, but returns the base class's view. onViewCreated then shows the progress
 * state, installs the inflated layout as content and starts the request. When the request ends,
 * whether it succeeds or fails, the empty-list text is set and the content is shown. Taps open a
 * topic's detail screen or its forum.
 */
package com.sohu.auto.sohuauto.modules.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.base.widget.EmptyRecyclerView;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.account.adapter.MyTopicsAdapter;
import com.sohu.auto.sohuauto.modules.account.entitys.MyTopic;
import com.sohu.auto.sohuauto.modules.account.entitys.MyTopics;
import com.sohu.auto.sohuauto.modules.account.entitys.SaaUserInfo;
import com.sohu.auto.sohuauto.modules.saa.activity.CarForumActivity;
import com.sohu.auto.sohuauto.modules.saa.activity.TopicDetailActivity;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyTopicsFragment extends ProgressFragment {

    private View mView;
    private EmptyRecyclerView rvMyTopics;
    private MyTopicsAdapter myTopicsAdapter;
    private SaaUserInfo saaUserInfo;
    private String token;
    private String deviceId;
    /**
     * Only an empty placeholder for the adapter until a response arrives. After that the adapter's
     * setMyTopics holds the loaded data, and this field is never updated.
     */
    private MyTopics myTopics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sohuAutoNewsApplication is inherited. The credentials are copied once here and sent with
        // every getTopics call.
        saaUserInfo = sohuAutoNewsApplication.saaUserInfo;
        token = sohuAutoNewsApplication.token;
        deviceId = sohuAutoNewsApplication.deviceId;
        myTopics = new MyTopics();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_topics, container, false);
        initViews(mView, inflater);
        // mView is kept and handed to setContentView in onViewCreated rather than returned here,
        // so the base class's view wraps it.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();
        setContentView(mView);
        initData();
    }

    private void initViews(View view, LayoutInflater inflater){
        initActionbar(inflater);
        rvMyTopics = (EmptyRecyclerView)view.findViewById(R.id.rv_my_topics);
        rvMyTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMyTopics.initEmptyView();

        myTopicsAdapter = new MyTopicsAdapter(myTopics);
        rvMyTopics.setAdapter(myTopicsAdapter);
        myTopicsAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // Reads from the adapter's current data, not the myTopics field, because a
                // response replaces the adapter's data.
                MyTopic myTopic = myTopicsAdapter.getMyTopics().threads.get(itemPos);
                Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                intent.putExtra("topicId", myTopic.topicId);
                // The bar id is sent as a String here, while the forum activity below receives it
                // as a long.
                intent.putExtra("bid", myTopic.barId + "");
                startActivity(intent);
            }
        });

        myTopicsAdapter.setBarNameClickListener(new MyTopicsAdapter.BarNameClickListener() {
            @Override
            public void onBarNameClicked(long barId) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CarForumActivity.class);
                intent.putExtra("barId", barId);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        getTopics();
    }

    private void initActionbar(LayoutInflater inflater){
        View actionbarView = inflater.inflate(R.layout.actionbar_back_title, null);
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(), actionbarView);
        setActionBack(actionbarView);
        setActionTitle(actionbarView, "我的帖子");
    }


    public void getTopics() {
        // Asks for page 1 with 15 topics. No later page is requested anywhere in this fragment.
        SAANetwork.getInstance().getMyTopics(token, saaUserInfo.passport, deviceId, "android", saaUserInfo.mobile, 1, 15, new Callback<SAAResponse<MyTopics>>() {
            @Override
            public void success(SAAResponse<MyTopics> objectSAAResponse, Response response) {
                if(objectSAAResponse.result != null){
                    myTopicsAdapter.setMyTopics(objectSAAResponse.result);
                    myTopicsAdapter.notifyDataSetChanged();
                }else {
                    // A response without a result shows the server's error message and leaves the
                    // previous list data in place.
                    ToastUtils.show(getActivity(), objectSAAResponse.errMsg);
                }
                rvMyTopics.setEmptyWarn("赶紧去发帖吧！");
                showContent();
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure shows no message. The list keeps its current data, which is
                // empty on the first load, and gets the same empty text.
                rvMyTopics.setEmptyWarn("赶紧去发帖吧！");
                showContent();
            }
        });
    }

}
