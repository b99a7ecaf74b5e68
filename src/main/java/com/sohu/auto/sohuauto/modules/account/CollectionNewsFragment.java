/*
 * Lists saved news articles. A tap opens an article in NewsDetailActivity, and a long press
 * deletes it after confirmation. mList and the adapter are created together in onCreateView. Each
 * onResume queues a pool task that reads CollectionNewsManager and converts its rows to News
 * objects. The task then refills mList on the UI thread. A blank view appears whenever the list
 * ends up empty.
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
import com.sohu.auto.sohuauto.base.BaseAdapter;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CollectionNewsManager;
import com.sohu.auto.sohuauto.modules.account.adapter.CollectionNewsAdapter;
import com.sohu.auto.sohuauto.modules.news.activity.NewsDetailActivity;
import com.sohu.auto.sohuauto.modules.news.entitys.News;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.Task;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class CollectionNewsFragment extends BaseFragment {

    private CollectionNewsAdapter adapter;
    private CollectionNewsManager mCollectionNewsManager;
    private RecyclerView mRecycleView;
    private List<News> mList;
    private ViewGroup blankViewGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_collection_news, container, false);
        mList = new ArrayList<>();
        // The adapter is built over mList, so later loads and deletions change this list in place.
        mCollectionNewsManager = new CollectionNewsManager(getContext().getApplicationContext());
        adapter = new CollectionNewsAdapter(mList, getContext());
        initViews(layout);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so articles saved or removed elsewhere show up on return.
        ThreadPool.getInstance().addTask(new GetCollectionListTask());
    }

    private void setBlankViewGroupStatus(boolean isShow) {

        if (isShow) {
            blankViewGroup.setVisibility(View.VISIBLE);
        } else {
            blankViewGroup.setVisibility(View.GONE);
        }

    }

    private void initViews(View rootView) {

        mRecycleView = (RecyclerView) rootView.findViewById(R.id.rvList);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        blankViewGroup = (ViewGroup) rootView.findViewById(R.id.ll_collection_blank);
        // Hidden until a load or a deletion finds the list empty.
        blankViewGroup.setVisibility(View.GONE);

        mRecycleView.setAdapter(adapter);

        adapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                Intent toNewsDetailActivity = new Intent(getActivity(), NewsDetailActivity.class);
                // Wraps the tapped article with Parceler under the key news for the detail screen.
                toNewsDetailActivity.putExtra("news", Parcels.wrap(adapter.getNewsList().get(itemPos)));
                startActivity(toNewsDetailActivity);
            }
        });
        adapter.setItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int itemPos) {
                deleteCollectionDialog(itemPos);
            }
        });
    }

    private void deleteCollectionDialog(final int itemPos) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("确定删除该条收藏？");
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the database row by news id before removing the same position from
                // mList.
                mCollectionNewsManager.deleteNewsById(mList.get(itemPos).id);
                mList.remove(itemPos);
                adapter.notifyItemRemoved(itemPos);
                // Example: 3 rows with itemPos 0 leave 2, so positions 0 and 1 are rebound.
                adapter.notifyItemRangeChanged(itemPos, mList.size() - itemPos);
                setBlankViewGroupStatus(mList == null || mList.size() == 0);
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

    public class GetCollectionListTask extends Task {

        @Override
        public void run() {
            try {
                // The list is refilled in place because the adapter was built over mList.
                // Rows of the favourites table are searchcar.entities.News, with the same fields as the news News
                final List<News> news = new com.google.gson.Gson().<List<News>>fromJson(new com.google.gson.Gson().toJson(mCollectionNewsManager.getCollectedNewsList()), new com.google.gson.reflect.TypeToken<List<News>>() {}.getType());
                // If the fragment is detached by the time the conversion finishes, the result is
                // dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mList.clear();
                            mList.addAll(news);
                            adapter.notifyDataSetChanged();

                            setBlankViewGroupStatus(mList == null || mList.size() == 0);

                        }
                    });
                }

            } catch (Exception e) {
                // A failure is only printed, and the list is left as it was.
                e.printStackTrace();
            }

        }

        /**
         * Task state changes are ignored.
         */
        @Override
        protected void handleState(int state) {

        }
    }
}
