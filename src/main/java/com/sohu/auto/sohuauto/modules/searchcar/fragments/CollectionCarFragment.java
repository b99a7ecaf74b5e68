/*
 * Lists the user's saved car models from a local store, opens a model's detail screen on tap and
 * removes it after a confirmation on long press. pageType, given to newInstance and read back from
 * the arguments in onCreate, decides whether a vertical spacing decoration is added. Each onResume
 * queues a task on ThreadPool that reads the saved models off the UI thread and then, on the UI
 * thread, replaces the contents of lstModels, which the adapter shares, showing the blank view
 * when nothing is saved. A deletion updates the store, the list and the adapter together so
 * positions stay aligned.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CollectionModelAdapter;
import com.sohu.auto.sohuauto.components.VerticalSpaceItemDecoration;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CollectionModelManager;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.Task;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.ThreadPool;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的车型
 */
public class CollectionCarFragment extends BaseFragment {
    public static final int TYPE_NO_BLOCK = 0;
    public static final int TYPE_WITH_BLOCK = 1;
    /**
     * Also stored in the arguments so it survives the fragment being recreated; onCreate reads it
     * back, keeping this value when the key is absent.
     */
    private int pageType = TYPE_NO_BLOCK;
    private static final String ARG_PAGE_TYPE = "page_type";

    private RecyclerView rvCollectionModels;
    private ViewGroup blankViewGroup;

    /**
     * Same list instance given to the adapter in initData; elsewhere it is only edited in place,
     * so the adapter keeps seeing its contents.
     */
    private List<SearchByConditionCar> lstModels;
    private CollectionModelAdapter mCollectionModelAdapter;
    private CollectionModelManager mCollectionModelManager;

    public static CollectionCarFragment newInstance(int type) {
        CollectionCarFragment fragment = new CollectionCarFragment();
        fragment.pageType = type;
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getInt(ARG_PAGE_TYPE, pageType);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_collection_car;
    }

    @Override
    protected void onInitViews() {
        // initData must run first because initViews attaches the adapter it creates.
        initData();
        initViews(rootView);
    }

    private void initData() {
        lstModels = new ArrayList<>();
        mCollectionModelManager = new CollectionModelManager(getContext().getApplicationContext());
        mCollectionModelAdapter = new CollectionModelAdapter(getContext(), lstModels);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the list reflects the store each time the fragment returns to
        // the foreground.
        ThreadPool.getInstance().addTask(new GetCollectionCarListTask());
    }

    public void initViews(View view) {
        rvCollectionModels = (RecyclerView) view.findViewById(R.id.rv_collection_models);
        rvCollectionModels.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (pageType == TYPE_WITH_BLOCK) {
            // 50 dp converted to pixels for the current screen density.
            rvCollectionModels.addItemDecoration(new VerticalSpaceItemDecoration(DensityUtils.dip2px(getActivity(), 50.0F)));
        }

        rvCollectionModels.setAdapter(mCollectionModelAdapter);

        blankViewGroup = (ViewGroup) view.findViewById(R.id.ll_collection_blank);
        // Hidden until the first load finishes; the load task then shows it only for an empty
        // list.
        blankViewGroup.setVisibility(View.GONE);

        mCollectionModelAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                Intent toCarDetailActivity = new Intent(getActivity(), CarDetailActivity.class);
                // itemPos is used directly as an index into lstModels.
                toCarDetailActivity.putExtra("model_id", lstModels.get(itemPos).modelId);
                startActivity(toCarDetailActivity);
            }
        });

        mCollectionModelAdapter.setItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int itemPos) {
                deleteCollectionDialog(itemPos);
            }
        });

    }

    /**
     * The dialog cannot be dismissed by tapping outside or back; only the two buttons close it.
     */
    private void deleteCollectionDialog(final int itemPos) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("确定删除该条收藏？");
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The model id is read before the row is removed, so the index still points at the
                // chosen model when it is deleted from the store.
                mCollectionModelManager.deleteModelById(lstModels.get(itemPos).modelId);
                lstModels.remove(itemPos);
                setBlankViewGroupStatus(lstModels.size() == 0);
                mCollectionModelAdapter.notifyItemRemoved(itemPos);
                // With 5 items and a deletion at index 1, 4 remain, so positions 1 to 3 are
                // refreshed (4 - 1 = 3).
                mCollectionModelAdapter.notifyItemRangeChanged(itemPos, lstModels.size() - itemPos);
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

    public class GetCollectionCarListTask extends Task {

        @Override
        public void run() {
            try {
                // The models are loaded on the worker thread. The shared list is refilled and the
                // adapter told afterwards, on the UI thread.
                final List<SearchByConditionCar> models = new ArrayList<>(mCollectionModelManager.getCollectedModelList());
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lstModels.clear();
                            lstModels.addAll(models);
                            mCollectionModelAdapter.notifyDataSetChanged();
                            setBlankViewGroupStatus(lstModels == null || lstModels.size() == 0);
                        }
                    });
                }

            } catch (Exception e) {
                // Any failure while reading the store is only printed; the list keeps its previous
                // contents.
                e.printStackTrace();
            }
        }

        @Override
        protected void handleState(int state) {

        }
    }

    /**
     * Shows the blank placeholder when true, hides it otherwise; called after each load and each
     * deletion.
     */
    private void setBlankViewGroupStatus(boolean isShow) {
        if (isShow) {
            blankViewGroup.setVisibility(View.VISIBLE);
        } else {
            blankViewGroup.setVisibility(View.GONE);
        }
    }

}
