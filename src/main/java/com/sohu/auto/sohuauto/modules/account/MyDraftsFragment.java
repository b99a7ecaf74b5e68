/*
 * Shows the signed-in user's saved forum-topic drafts, read from the local topic cache database,
 * and lets the user open, delete or clear them. onCreate takes the user from the application
 * object, and onCreateView builds the action bar, the list, the no-data view and both confirmation
 * dialogs. Each onStart reloads the drafts through MyDraftsTask, so the list matches the database
 * whenever the fragment becomes visible again. A long press stores the row position for the delete
 * dialog to use. The action bar's clear text opens the clear dialog, which empties the cache for
 * this author and reloads.
 */
package com.sohu.auto.sohuauto.modules.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.components.AutoDialog;
import com.sohu.auto.sohuauto.dal.database.NewTopicCacheDatabaseHelper;
import com.sohu.auto.sohuauto.modules.account.adapter.MyDraftsAdapter;
import com.sohu.auto.sohuauto.modules.account.entitys.SaaUserInfo;
import com.sohu.auto.sohuauto.modules.saa.activity.CreateNewTopicActivity;
import com.sohu.auto.sohuauto.modules.saa.entitys.NewForumTopic;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDraftsFragment extends BaseFragment{

    /**
     * Read once in onCreate. Its id keys every database load and clear in this fragment.
     */
    private SaaUserInfo saaUserInfo;
    /**
     * Row data by position. It starts empty and is replaced by the list each MyDraftsTask returns,
     * so positions from clicks index the most recent load.
     */
    private List<NewForumTopic> newForumTopics;
    private MyDraftsAdapter myDraftsAdapter;
    private RecyclerView rvMyDrafts;
    /**
     * Position of the long-pressed row. It is set before mDeleteDialog is shown and read by that
     * dialog's confirm button.
     */
    private int beDeletedDraftPosition = 0;
    private AutoDialog mClearDialog;
    private AutoDialog mDeleteDialog;
    private ViewGroup mViewNoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SohuAutoNewsApplication sohuAutoNewsApplication = SohuAutoNewsApplication.from(getActivity());
        saaUserInfo = sohuAutoNewsApplication.saaUserInfo;
        newForumTopics = new ArrayList<NewForumTopic>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_drafts, container, false);
        initViews(view, inflater);
        initDialog();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no signed-in user or no id, nothing is loaded: the list stays empty and the no-data
        // view stays hidden.
        if(saaUserInfo != null && saaUserInfo.id != null)
            new MyDraftsTask().execute(saaUserInfo.id);
    }

    private void initViews(View view, LayoutInflater inflater){
        initActionbar(inflater);
        initMyDraftsList(view);
        initNoDataView(view);
    }

    private void initNoDataView(View view){
        mViewNoData = (ViewGroup)view.findViewById(R.id.noData);
        mViewNoData.setVisibility(View.GONE);
        // The list starts out visible. An empty result in MyDraftsTask.onPostExecute or deleting
        // the last draft switches to the no-data view.
        rvMyDrafts.setVisibility(View.VISIBLE);
    }

    private void initDialog() {
        mClearDialog = new AutoDialog(getActivity())
                .isTitleShow(false)
                .isSubContentShow(false)
                .withContent("确定清空草稿箱？",
                        17, getResources().getColor(R.color.G1))
                .withRightButtonText("清空")
                .withLeftButtonText("取消")
                .withRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes every cached draft of this author, then reloads from the
                        // database instead of editing the list in memory, so the views follow what
                        // the database now holds.
                        NewTopicCacheDatabaseHelper.getNewTopicCacheDatabase(getActivity()).clearCacheNewTopicsByAuthorId(saaUserInfo.id);
                        new MyDraftsTask().execute(saaUserInfo.id);
                        mClearDialog.dismiss();
                    }
                })
                .withLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClearDialog.dismiss();
                    }
                });

        mDeleteDialog = new AutoDialog(getActivity())
                .isTitleShow(false)
                .isSubContentShow(false)
                .withContent("确定删除该草稿？",
                        17, getResources().getColor(R.color.G1))
                .withRightButtonText("确定")
                .withLeftButtonText("取消")
                .withLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeleteDialog.dismiss();
                    }
                })
                .withRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list may have been replaced by a reload since the long press. For
                        // example, position 3 with only 2 drafts left gives 3 > 1, so the delete
                        // is refused instead of indexing past the end.
                        if(beDeletedDraftPosition > newForumTopics.size() - 1) {
                            ToastUtils.show(getActivity(), "删除失败");
                        }else {
                            // The database row is deleted by the draft's forumId before the
                            // in-memory row is removed, because removing first would shift this
                            // position onto another draft.
                            NewTopicCacheDatabaseHelper.getNewTopicCacheDatabase(getActivity()).deleteNewTopicCacheByForumId(newForumTopics.get(beDeletedDraftPosition).forumId);
                            newForumTopics.remove(beDeletedDraftPosition);
                            mDeleteDialog.dismiss();
                            ToastUtils.show(getActivity(), "删除成功");
                            myDraftsAdapter.notifyDataSetChanged();
                            // Deleting the last draft swaps to the no-data view without a reload.
                            if(newForumTopics.size() == 0) {
                                mViewNoData.setVisibility(View.VISIBLE);
                                rvMyDrafts.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void initMyDraftsList(View view){
        myDraftsAdapter = new MyDraftsAdapter(
                getActivity(), newForumTopics);
        rvMyDrafts = (RecyclerView)view.findViewById(R.id.rv_my_drafts);
        rvMyDrafts.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMyDrafts.setAdapter(myDraftsAdapter);
        myDraftsAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // itemPos indexes newForumTopics, and the draft's forumId tells the editor
                // activity which draft to open.
                NewForumTopic newForumTopic = newForumTopics.get(itemPos);
                Intent toCreateNewTopicActivity = new Intent(getActivity(), CreateNewTopicActivity.class);
                toCreateNewTopicActivity.putExtra("forumId", newForumTopic.getForumId());
                startActivity(toCreateNewTopicActivity);
            }
        });
        myDraftsAdapter.setItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int itemPos) {
                beDeletedDraftPosition = itemPos;
                mDeleteDialog.show();
            }
        });
    }

    private void initActionbar(LayoutInflater inflater){
        // The action bar layout is inflated on its own and installed through ActionbarUtils. Its
        // right-hand text serves as the clear button.
        View actionbarView = inflater.inflate(R.layout.actionbar_back_title_text, null);
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(), actionbarView);
        setActionBack(actionbarView);
        setActionTitle(actionbarView, "草稿箱");
        TextView tvClear = (TextView)actionbarView.findViewById(R.id.actionbar_right_text);
        tvClear.setText("清空");
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClearDialog.show();
            }
        });
    }


    /**
     * Loads the drafts for the user id passed to execute off the main thread, then updates the
     * views on the main thread.
     */
    private class MyDraftsTask extends AsyncTask<Long, Void, List<NewForumTopic>> {
        @Override
        protected List<NewForumTopic> doInBackground(Long... params) {
            return NewTopicCacheDatabaseHelper.getNewTopicCacheDatabase(getActivity()).getCacheNewTopics(params[0]);
        }

        @Override
        protected void onPostExecute(List<NewForumTopic> newForumTopics) {
            super.onPostExecute(newForumTopics);
            // After each load exactly one of the no-data view and the list is visible.
            if(newForumTopics.size() == 0) {
                mViewNoData.setVisibility(View.VISIBLE);
                rvMyDrafts.setVisibility(View.GONE);
            } else {
                mViewNoData.setVisibility(View.GONE);
                rvMyDrafts.setVisibility(View.VISIBLE);
            }
            // The fragment field and the adapter both take the returned list, so later position
            // lookups and deletes act on the rows now shown.
            MyDraftsFragment.this.newForumTopics = newForumTopics;
            myDraftsAdapter.setNewForumTopics(newForumTopics);
            myDraftsAdapter.notifyDataSetChanged();
        }
    }
}
