/*
 * Lists the car models saved as favourites. A tap opens the model's detail screen, and a long
 * press deletes the model after confirmation. Each onResume queues a pool task that reads
 * CollectionModelManager and refills lstModels on the UI thread. lstModels is the same list the
 * adapter was built with. A deletion removes the model from the database and from the list and
 * then notifies the adapter. A blank view appears when the list is empty, and TYPE_WITH_BLOCK adds
 * a 50dp vertical spacing decoration.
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
import com.sohu.auto.sohuauto.components.VerticalSpaceItemDecoration;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CollectionModelManager;
import com.sohu.auto.sohuauto.modules.account.adapter.CollectionModelAdapter;
import com.sohu.auto.sohuauto.modules.cardetail.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.Task;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.ThreadPool;
import com.sohu.auto.sohuauto.modules.searchcar.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionCarFragment extends BaseFragment {

    public static final int TYPE_NO_BLOCK = 0;
    public static final int TYPE_WITH_BLOCK = 1;

    private RecyclerView rvCollectionModels;
    private List<SearchByConditionCar> lstModels;
    private ViewGroup blankViewGroup;
    private CollectionModelAdapter mCollectionModelAdapter;
    private CollectionModelManager mCollectionModelManager;
    /**
     * Set from the page_type argument in onCreate, which runs before initViews reads it.
     */
    private int pageType = TYPE_NO_BLOCK;

    /**
     * pageType is passed in the fragment arguments. A fragment created any other way keeps TYPE_NO_BLOCK.
     */
    public static CollectionCarFragment newInstance(int type){
        CollectionCarFragment fragment = new CollectionCarFragment();
        Bundle args = new Bundle();
        args.putInt("page_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageType = getArguments().getInt("page_type", TYPE_NO_BLOCK);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_car, container, false);
        // initData must run first because initViews installs the adapter it creates.
        initData();
        initViews(view);
        return view;
    }

    private void initData() {
        // This list object is handed to the adapter and is afterwards only cleared, refilled or
        // shrunk, never replaced.
        lstModels = new ArrayList<>();
        mCollectionModelManager = new CollectionModelManager(getContext().getApplicationContext());
        mCollectionModelAdapter = new CollectionModelAdapter(getContext(), lstModels);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so favourites changed on other screens show up on return.
        ThreadPool.getInstance().addTask(new GetCollectionCarListTask());
    }

    public void initViews(View view) {
        rvCollectionModels = (RecyclerView) view.findViewById(R.id.rv_collection_models);
        rvCollectionModels.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (pageType == TYPE_WITH_BLOCK){
            // dip2px converts 50dp to pixels for the current screen density before building the
            // decoration.
            rvCollectionModels.addItemDecoration(new VerticalSpaceItemDecoration(DensityUtils.dip2px(getActivity(), 50.0F)));
        }
        rvCollectionModels.setAdapter(mCollectionModelAdapter);

        blankViewGroup = (ViewGroup) view.findViewById(R.id.ll_collection_blank);
        // Hidden until a load or a deletion finds the list empty.
        blankViewGroup.setVisibility(View.GONE);

        mCollectionModelAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                Intent toCarDetailActivity = new Intent(getActivity(), CarDetailActivity.class);
                toCarDetailActivity
                        .putExtra("model_id", lstModels.get(itemPos).modelId);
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

    private void deleteCollectionDialog(final int itemPos) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("确定删除该条收藏？");
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the database row by model id first, then removes the entry from the
                // in-memory list at the same position.
                mCollectionModelManager.deleteModelById(lstModels.get(itemPos).modelId);
                lstModels.remove(itemPos);
                setBlankViewGroupStatus(lstModels.size() == 0);
                mCollectionModelAdapter.notifyItemRemoved(itemPos);
                // Example: 5 rows with itemPos 1 leave 4 after removal, so 4 - 1 = 3 rows from
                // position 1 onward are rebound.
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

    private void setBlankViewGroupStatus(boolean isShow){
        if (isShow) {
            blankViewGroup.setVisibility(View.VISIBLE);
        } else {
            blankViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the ThreadPool; the database read happens off the UI thread and only the list swap
     * is posted back.
     */
    public class GetCollectionCarListTask extends Task {

        @Override
        public void run() {
            try {
                // Copies the manager's result so the UI thread receives a list the query no longer
                // touches.
                final List<SearchByConditionCar> models =
                        new ArrayList<>(mCollectionModelManager.getCollectedModelList());
                // If the fragment is detached by the time the query returns, the result is
                // dropped.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            lstModels.clear();
                            lstModels.addAll(models);
                            mCollectionModelAdapter.notifyDataSetChanged();
                            // Shows the blank view when the reload yields no models.
                            setBlankViewGroupStatus(lstModels == null || lstModels.size() == 0);
                        }
                    });
                }

            } catch (Exception e) {
                // A failure is only printed, and the list keeps its previous contents.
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
