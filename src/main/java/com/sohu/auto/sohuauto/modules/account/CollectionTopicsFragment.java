/*
 * Shows the topics the user has saved, and lets them open or delete one. A background task copies
 * the saved topics into the shared `topics` list on the UI thread, then refreshes the adapter and
 * the empty-state view. `initDatas` must run before `initViews`, because the views register
 * listeners on the adapter it builds. A tap opens the topic's detail screen. A long press asks for
 * confirmation, then removes the topic from storage and from the list.
 */
package com.sohu.auto.sohuauto.modules.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.dal.database.CollectionTopicsManager;
import com.sohu.auto.sohuauto.modules.account.adapter.CollectionTopicAdapter;
import com.sohu.auto.sohuauto.modules.saa.activity.TopicDetailActivity;
import com.sohu.auto.sohuauto.modules.saa.entitys.HotTopic;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.Task;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.ThreadPool;
import com.sohu.auto.sohuauto.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class CollectionTopicsFragment extends BaseFragment {

    private RecyclerView rvCollectionTopics;
    private CollectionTopicAdapter mCollectionTopicAdapter;
    private List<HotTopic> topics;
    private CollectionTopicsManager mCollectionTopicsManager;
    private ViewGroup blankViewGroup;
    public static final String STATE_TOPICS = "topics";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved list is only logged here; the visible list is rebuilt from storage on every
        // `onResume`.
        if (savedInstanceState != null) {
            LogUtil.d("=====State:", "" + savedInstanceState.getParcelable(STATE_TOPICS));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_topics, container, false);

        // Creates the list, manager and adapter first, since `initViews` attaches this adapter and
        // its listeners and would otherwise meet null fields.
        initDatas();

        initViews(view);
        return view;
    }

    private void initDatas() {
        topics = new ArrayList<>();
        // The manager gets the application context and the device and user ids, so it does not
        // hold onto the short-lived fragment context.
        mCollectionTopicsManager = new CollectionTopicsManager(getContext().getApplicationContext(), sohuAutoNewsApplication.deviceId, SohuAutoNewsApplication.getLeanCloudID());
        mCollectionTopicAdapter = new CollectionTopicAdapter(getContext(), topics);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up topics that were saved or removed while this screen
        // was hidden.
        ThreadPool.getInstance().addTask(new GetCollectionTopicListTask());
    }

    public void initViews(View view) {

        rvCollectionTopics = (RecyclerView) view.findViewById(R.id.rv_collection_topics);
        rvCollectionTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCollectionTopics.setAdapter(mCollectionTopicAdapter);
        blankViewGroup = (ViewGroup) view.findViewById(R.id.ll_collection_blank);
        blankViewGroup.setVisibility(View.GONE);

        mCollectionTopicAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // Reads the topic from the adapter's own list at the tapped position, not from
                // `topics`.
                HotTopic hotTopic = mCollectionTopicAdapter.getForumTopics().get(itemPos);
                Intent toTopicDetailActivity = new Intent(getActivity(), TopicDetailActivity.class);
                toTopicDetailActivity.putExtra("topicId", hotTopic.topicId);
                // `bid` is sent as a String, through string concatenation, while `topicId` keeps
                // its own type.
                toTopicDetailActivity.putExtra("bid", "" + hotTopic.bid);
                startActivity(toTopicDetailActivity);
            }
        });

        mCollectionTopicAdapter.setItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int itemPos) {
                deleteCollectionDialog(itemPos);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Wraps the current list with Parceler so it can be stored in the Bundle.
        outState.putParcelable(STATE_TOPICS, Parcels.wrap(topics));
    }

    private void deleteCollectionDialog(final int itemPos) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

        dialog.setMessage("确定删除该条收藏？");

        // Non-cancelable, so the dialog can only close through one of its two buttons.
        dialog.setCancelable(false);

        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes from storage by the topic's id before the list entry is removed, because
                // the id is read from that entry.
                mCollectionTopicsManager.deleteTopicsById(topics.get(itemPos).topicId);
                topics.remove(itemPos);

                // Shows the blank view once the last collected topic has been deleted.
                setBlankViewGroupStatus(topics == null || topics.size() == 0);

                mCollectionTopicAdapter.notifyItemRemoved(itemPos);
                // Rebinds the rows after the removed one so their stored positions shift down,
                // e.g. removing index 1 of 5 leaves size 4 and rebinds 3 rows starting at index 1.
                mCollectionTopicAdapter.notifyItemRangeChanged(itemPos, topics.size() - itemPos);
            }
        });

        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void setBlankViewGroupStatus(boolean isShow) {
        if (isShow) {
            blankViewGroup.setVisibility(View.VISIBLE);
        } else {
            blankViewGroup.setVisibility(View.GONE);
        }
    }


    public class GetCollectionTopicListTask extends Task {

        @Override
        public void run() {
            try {
                // Runs on a pool thread, so the storage read stays off the UI thread; the result
                // is copied into a new list before being handed across threads.
                final List<HotTopic> collectedTopics = new ArrayList<>(mCollectionTopicsManager.getCollectedTopicsList());

                // If the fragment has been detached, there is no activity, so the loaded result is
                // dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clears and refills the same list object that was passed to the
                            // adapter's constructor, rather than assigning a new list.
                            topics.clear();
                            topics.addAll(collectedTopics);
                            mCollectionTopicAdapter.notifyDataSetChanged();
                            setBlankViewGroupStatus(topics == null || topics.size() == 0);
                        }
                    });
                }

            } catch (Exception e) {
                // Any failure while loading is only printed, and the list shown on screen stays as
                // it was.
                e.printStackTrace();
            }

        }

        @Override
        protected void handleState(int state) {

        }
    }

}
