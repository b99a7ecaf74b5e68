/*
 * Shows a paged list of cars found either by a tag or by a set of filter conditions, with the mode
 * chosen from the hosting activity's intent. onCreate reads the mode and parameters, onCreateView
 * builds the list and starts the first load, and more pages are requested as the list scrolls near
 * its end. carList is shared by the adapter and the network callbacks. While a later page loads, a
 * null row sits at its tail, and each callback removes it before appending results. isLoadingMore
 * keeps one request in flight at a time, and currentPage advances only when a response brings
 * cars.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.CarDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.SearchResultAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionResponse;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.network.TagSelectedCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;
import com.sohu.auto.sohuauto.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchCarResultFragment extends ProgressFragment {

    /**
     * Intent extra keys that select tag mode and pass the tag id; without them the fragment runs
     * in condition mode with tag id 0.
     */
    public static final String TAGSELECTCARSKEY="isTagSearchCars";
    public static final String TAGIDKEY="tagId";

    private int itemCount;//数据列表总数
    private int pageCount;//总页数
    private int currentPage = 0;//当前页数
    private int[] valueData;//搜索车条件
    private Boolean isLoadingMore = false;
    private List<SearchByConditionCar> carList;
    
    private boolean isTagSearchCars;//是否是标签搜索车
    private int tagID;//标签ID
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // itemCount starts from the caller's total and is replaced by each successful response;
        // while it is 0 the scroll listener never asks for more pages.
        itemCount = getActivity().getIntent().getIntExtra("itemCount", 0);
        // In condition mode this array must hold at least ten values, which loadCarsByConditions
        // passes by position to the search call.
        valueData = getActivity().getIntent().getIntArrayExtra("valueData");
        
        isTagSearchCars=getActivity().getIntent().getBooleanExtra(TAGSELECTCARSKEY, false);
        tagID=getActivity().getIntent().getIntExtra(TAGIDKEY, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The progress base class supplies the root that is returned; the result layout becomes
        // its content only after the first load has been started.
        View superView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        // Order matters: carList must exist before the adapter is built on it, and the adapter
        // must exist before loadMoreData, whose callbacks notify it.
        initData();
        initViews(view);
        showProgress();
        loadMoreData();
        setContentView(view);
        return superView;
    }

    private void initData() {
        carList = new ArrayList<>();
        currentPage = 0;
        isLoadingMore = false;
    }

    private void initViews(View view) {
        initActionbar();
        initList(view);
    }

    /**
     * Created in initList and used afterwards by loadMoreData and both network callbacks to
     * refresh the rows.
     */
    SearchResultAdapter resultAdapter;
    RecyclerView rvSearchResult;
    
    private void initList(View view) {
        resultAdapter = new SearchResultAdapter(getActivity(), carList,isTagSearchCars);
        rvSearchResult = (RecyclerView) view.findViewById(R.id.rv_search_result);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSearchResult.setAdapter(resultAdapter);
        resultAdapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                Intent toCarDetailActivity = new Intent(getActivity(), CarDetailActivity.class);
                // Rejects positions past the list or on the null loading row, so tapping that row
                // opens nothing.
                if(carList!=null&&carList.size()>itemPos&&carList.get(itemPos)!=null){
                    toCarDetailActivity.putExtra("model_id", carList.get(itemPos).modelId);
                    startActivity(toCarDetailActivity);
                }
            }
        });

        resultAdapter.setOnScrollListener(rvSearchResult, new BaseAdapter.OnScrollListener() {
            @Override
            public void onScrollState(int state) {
            }

            @Override
            public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            	LogUtil.d("TAG", "firstVisibleItem:"+firstVisibleItem+" visibleItemCount:"+visibleItemCount+" totalItemCount:"+totalItemCount);
                // Loads another page only when the server reported more items than the list holds,
                // the last row is within one position of being visible, and no request is running.
                // For example, itemCount 45, totalItemCount 20, firstVisibleItem 12 and
                // visibleItemCount 8 give 12+8+1=21 >= 20, so the next page is requested.
                if ((itemCount > totalItemCount) && ((firstVisibleItem + visibleItemCount + 1 >= totalItemCount) && (!isLoadingMore))) {
                    loadMoreData();
                }
            }
        });
    }

    private void initActionbar() {
        View actionbarView = View.inflate(getActivity(), com.sohu.auto.sohuauto.R.layout.actionbar_back_title,null);
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(), actionbarView);
        setActionBack(actionbarView);
        setActionTitle(actionbarView, "筛选结果");
    }

    @Override
    protected void setActionBack(View actionView) {
        actionView.findViewById(com.sohu.auto.sohuauto.R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected void setActionTitle(View actionView, String title) {
        TextView tvTitle = (TextView) actionView.findViewById(com.sohu.auto.sohuauto.R.id.actionbar_title);
        tvTitle.setText(title);
    }

    private void loadMoreData() {
        // Set before the request starts, so scroll events during the call cannot start a second
        // one.
        isLoadingMore = true;
        // The first page uses the full-screen progress view instead, so only later pages get a
        // null tail row; every callback removes it under the same currentPage > 0 test.
        if (currentPage > 0) {
            carList.add(null);
            resultAdapter.notifyDataSetChanged();
        }
        
        if(isTagSearchCars){
        	loadCarsByTags();
        }else{
        	loadCarsByConditions();
        }
        
    }
    /**
     * 按标签搜索车
     */
    private void loadCarsByTags(){
    	// Requests 20 cars per page and passes currentPage as it stands, so the first request
    	// sends 0.
    	TagSelectedCarNetwork.getInstance().getCarsByTagID(tagID, 20, currentPage, new Callback<TagSelectedCarNetwork.TagSelectedCarResponseJson<TagSelectedCarNetwork.TagSelectedCarsResult>>() {
			
			
			@Override public void failure(RetrofitError error) {
				// A response that arrives after the fragment has left its activity is dropped
				// without touching the list.
				if (getActivity() == null){
                    return;
                }
               
                if (currentPage > 0) {
                    carList.remove(carList.size() - 1);
                    resultAdapter.notifyDataSetChanged();
                }
                isLoadingMore = false;
                // With nothing listed, the failure replaces the whole screen; otherwise the loaded
                // rows stay and a toast reports it.
                if (carList == null || carList.size() == 0) {
                    showNoData("加载失败");
                } else {
                	ToastUtils.show(getActivity(), "加载失败");
                }
				
			}
			
			
			@Override public void success(TagSelectedCarNetwork.TagSelectedCarResponseJson<TagSelectedCarNetwork.TagSelectedCarsResult> resJson, Response response) {
				if (getActivity() == null){
                    return;
                }
                
                try {
                    //先移除loading节点，再add新数据进去，并刷新列表
                    if (currentPage > 0) {
                        carList.remove(carList.size() - 1);
                        resultAdapter.notifyDataSetChanged();
                    }
                    // Only a Code of 0 with a result body counts as data; any other response just
                    // removes the tail row.
                    if(resJson!=null&&resJson.Code!=null&&resJson.Code.intValue()==0&&resJson.result!=null) {
                        if (resJson.result.lstCars != null && resJson.result.lstCars.size() > 0) {
                            carList.addAll(resJson.result.lstCars);
                            resultAdapter.notifyDataSetChanged();
                            currentPage = currentPage + 1;
                            // PageCount and ItemCount are parsed as numbers; a parse failure lands
                            // in the catch after the cars were already added and the page
                            // advanced.
                            pageCount = Integer.valueOf(resJson.result.PageCount);
                            itemCount = Integer.valueOf(resJson.result.ItemCount);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally{
                	// Runs on every path, including exceptions, so the flag is cleared and the
                	// progress view gives way to the list.
                	isLoadingMore = false;
                    showContent();
                }
                
            
				
			}
		});
    	
    }
    /**
     * 按条件搜索车
     */
    private void loadCarsByConditions(){
    	// Passes the ten condition values in order, then the one-based page number currentPage + 1
    	// and a page size of 20.
    	SearchCarNetwork.getInstance().searchCarByCondition(valueData[0], valueData[1], valueData[2], valueData[3], valueData[4],
    			valueData[5], valueData[6], valueData[7], valueData[8], valueData[9], currentPage + 1, 20, new Callback<SearchByConditionResponse>() {
    				
    				@Override
    				public void success(SearchByConditionResponse searchByConditionResponse, Response response) {
    					if (getActivity() == null){
    						return;
    					}
    					//先移除loading节点，再add新数据进去，并刷新列表
    					if (currentPage > 0) {
    						carList.remove(carList.size() - 1);
    						resultAdapter.notifyDataSetChanged();
    					}
    					// An empty or missing items list leaves currentPage and itemCount
    					// unchanged, so the next scroll asks for the same page again.
    					if (searchByConditionResponse.items != null && searchByConditionResponse.items.size() > 0) {
    						carList.addAll(searchByConditionResponse.items);
    						resultAdapter.notifyDataSetChanged();
    						pageCount = Integer.valueOf(searchByConditionResponse.pageCount);
    						itemCount = Integer.valueOf(searchByConditionResponse.itemCount);
    						// The page follows the server's one-based pageIndex, which is the next
    						// zero-based page, not a local increment as in tag search.
    						currentPage = Integer.valueOf(searchByConditionResponse.pageIndex);
    					}
    					isLoadingMore = false;
    					showContent();
    				}
    				
    				@Override
    				public void failure(RetrofitError error) {
    					if (getActivity() == null){
    						return;
    					}
    					if (currentPage > 0) {
    						carList.remove(carList.size() - 1);
    						resultAdapter.notifyDataSetChanged();
    					}
    					isLoadingMore = false;
    					// Same outcome as a failed tag search: an empty list shows the failure
    					// screen, and a filled one keeps its rows and shows a toast.
    					if (carList == null || carList.size() == 0) {
    						showNoData("加载失败");
    					} else {
    						ToastUtils.show(getActivity(), "加载失败");
    					}
    				}
    			});
    }

}
