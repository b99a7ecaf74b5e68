/*
 * Lets the user find a car model by typing Chinese, pinyin or initials, and opens the detail
 * screen of the chosen model. Each update notification from UpdateCarModelTask queues
 * ReadCarModelDataTask on the ThreadPool. That task loads the model JSON into lstModels and then
 * queues CreateIndexMapTask, which rebuilds mIndexMap. Each searchable edit queues a
 * SearchResultTask, which scans mIndexMap in the pool and posts matches into lstFindModels, the
 * list the adapter shows. An empty or unusable query shows the default models fetched from the
 * network, and when offline a lazily inflated no-network view replaces the content.
 */
package com.sohu.auto.sohuauto.modules.searchcar.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.SearchModelAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionCar;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchByConditionResponse;
import com.sohu.auto.sohuauto.modules.searchcar.entities.SearchCarModel;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.Task;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.ThreadPool;
import com.sohu.auto.sohuauto.modules.searchcar.threadpool.UpdateCarModelTask;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.base.utils.FileUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToolUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.observer.Observable;
import com.sohu.auto.sohuauto.modules.searchcar.utils.observer.Observer;
import com.sohu.auto.sohuauto.utils.Debug;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchActivity extends BaseActivitySearchCar implements Observer {
    private RecyclerView rvList;
    private EditText evSearchKey;
    private SearchModelAdapter adapter;
    private ViewGroup llBlankSearch;

    private List<SearchCarModel> lstModels; //车型数据
    private List<SearchCarModel> lstFindModels; //搜索到的车型
    private List<SearchCarModel> lstDefaultModels; //默认车型
    /**
     * Each model is stored under two keys built by CreateIndexMapTask: brand plus model name as
     * pinyin initials, and as full pinyin. A later model with an identical key replaces the
     * earlier one.
     */
    private Map<String, SearchCarModel> mIndexMap; //索引车型MAP
    private Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]|\\d|[a-z]", Pattern.CASE_INSENSITIVE);
    private InputMethodManager imm;
    private View actionbar;
    private TextView tvClose;

    private TextView tvHotModels;
    private ViewGroup notNetworkContainer;

    private ViewGroup flContentContainer;
    private ImageView ivClear;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViewAfterSetContentView() {
        //注册监听,启动更新文件任务
        UpdateCarModelTask.with(getApplicationContext()).registerObserver(this);
        // The observer is registered before the tasks start, so an update they raise can reach
        // update(). initData must run before initPageViews because the views are bound to the
        // adapter and input manager it creates.
        UpdateCarModelTask.with(getApplicationContext()).initTasks();
        initData();
        initPageViews();
    }


    /**
     * The adapter is built over lstFindModels, and every later list change in this class edits
     * that list and then calls notifyDataSetChanged.
     */
    private void initData() {
        mIndexMap = new HashMap<>();
        lstModels = new ArrayList<>();
        lstFindModels = new ArrayList<>();
        lstDefaultModels = new ArrayList<>();
        adapter = new SearchModelAdapter(SearchActivity.this, lstFindModels);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initPageViews() {

        // The search field, clear icon and close text belong to this inflated action bar layout,
        // so they are looked up on actionbar. The list and the placeholders come from the activity
        // layout.
        actionbar = View.inflate(this, R.layout.actionbar_search_model, null);
        ActionbarUtils.setUpActionBar(this);
        ActionbarUtils.initActionBarContent(SearchActivity.this, actionbar);

        ivClear = (ImageView) actionbar.findViewById(R.id.iv_search_clear);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        evSearchKey = (EditText) actionbar.findViewById(R.id.et_search_key);
        tvClose = (TextView) actionbar.findViewById(R.id.actionbar_right_text);
        tvHotModels = (TextView) findViewById(R.id.tv_hot_models);
        llBlankSearch = (ViewGroup) findViewById(R.id.ll_search_models_blank);
        flContentContainer = (ViewGroup) findViewById(R.id.fl_content_container);

        ivClear.setOnClickListener(new MyListener());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        // Touching the list takes focus from the search field and hides the keyboard. Returning
        // false leaves the touch to the RecyclerView, so scrolling and item clicks still work.
        rvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (imm.isActive(evSearchKey)) {
                    evSearchKey.clearFocus();
                    rvList.requestFocus();
                    imm.hideSoftInputFromWindow(evSearchKey.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        evSearchKey.addTextChangedListener(new MyTextWatcher());
        tvClose.setOnClickListener(new MyListener());

        // The hot-models label stays hidden until default models arrive, or until the query is
        // cleared while defaults are loaded.
        tvHotModels.setVisibility(View.GONE);

        evSearchKey.setText("");
        adapter.setItemClickListener(new AdapterItemClick(SearchActivity.this));
        getDefaultModels();
    }

    /**
     * 搜索默认是车型
     */
    private void getDefaultModels() {
        // When offline, only the no-network view is shown and no request is made; its retry
        // handler calls this method again.
        if (!DeviceInfo.isNetworkAvailable(SearchActivity.this)) {
            showNotNetwork();
        } else {
            // Cleared before each request so that a retry does not append a second copy of the
            // defaults.
            lstDefaultModels.clear();
            SearchCarNetwork.getInstance().searchCarByCondition(1024,
                    0, 0, 0,
                    0, 0, 0,
                    0, 0, 0,
                    1, 20, new Callback<SearchByConditionResponse>() {
                        @Override
                        public void success(SearchByConditionResponse result, Response response) {
                            // Each result is reduced to the id and name that the list and the
                            // detail screen use. A null or empty items list leaves the screen
                            // unchanged.
                            if (result.items != null && result.items.size() > 0) {
                                for (SearchByConditionCar searchByConditionCar : result.items) {
                                    SearchCarModel searchCarModel = new SearchCarModel();
                                    searchCarModel.modelId = searchByConditionCar.modelId;
                                    searchCarModel.modelName = searchByConditionCar.getModelName();
                                    lstDefaultModels.add(searchCarModel);
                                }
                                // Defaults are shown only while the search box is empty, so a
                                // response that arrives after the user started typing does not
                                // overwrite the search results.
                                if (StringUtils.isEmpty(evSearchKey.getText().toString())) {
                                    showBlankResultView(false);
                                    tvHotModels.setVisibility(View.VISIBLE);
                                    lstFindModels.addAll(lstDefaultModels);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // On failure the error is only logged, and the screen keeps whatever
                            // it already shows.
                            LogUtil.d(error.getMessage(), ToolUtil.callMethodAndLine());
                        }
                    });
        }
    }

    /**
     * 车型数据更新会走入这里
     *
     * @param observable
     */
    @Override
    public void update(Observable observable) {
        // Only notifications from UpdateCarModelTask trigger a reload. Reading the file and
        // parsing the JSON happen in a pool task, not inside this method.
        if (observable instanceof UpdateCarModelTask) {
            LogUtil.e(getClass().toString(), "update from observable");
            ThreadPool.getInstance().addTask(new ReadCarModelDataTask());
        }
    }

    /**
     * 显示"暂无结果"的页面
     */
    private void showBlankResultView(boolean isShow) {
        // Only one of the two areas is visible at a time: the "no results" view for an empty
        // match, or the list container otherwise. In both cases the no-network view is hidden.
        if (isShow) {
            llBlankSearch.setVisibility(View.VISIBLE);
            flContentContainer.setVisibility(View.GONE);
        } else {
            llBlankSearch.setVisibility(View.GONE);
            flContentContainer.setVisibility(View.VISIBLE);
        }
        setNotNetworkVisibleStatus(View.GONE);
    }


    /**
     * 当没有网络的时候,显示提示信息
     */
    private void showNotNetwork() {
        llBlankSearch.setVisibility(View.GONE);
        flContentContainer.setVisibility(View.GONE);
        setNotNetworkVisibleStatus(View.VISIBLE);
    }

    private void setNotNetworkVisibleStatus(int visibility) {
        // The stub is inflated only when the view must be shown. A request to hide it before it
        // exists does nothing, so a session that was never offline never inflates it.
        if (visibility == View.VISIBLE || notNetworkContainer != null) {
            if (notNetworkContainer == null) {
                Debug.d("test", "notNetwork is null start load xml");
                ViewStub viewStub = (ViewStub) findViewById(R.id.vs_not_network);
                viewStub.inflate();
                notNetworkContainer = (ViewGroup) findViewById(R.id.rl_news_net_error);
                ViewGroup retryContainer = (ViewGroup) findViewById(R.id.ll_atlas_item_error);
                retryContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry handler is attached once, when the stub is inflated, and it
                        // re-checks connectivity before fetching the defaults again.
                        if (!DeviceInfo.isNetworkAvailable(SearchActivity.this)) {
                            ToastUtils.showToast(SearchActivity.this, getString(R.string.toast_network_not_enable));
                        } else {
                            getDefaultModels();
                        }
                    }
                });
            }
            notNetworkContainer.setVisibility(visibility);
        }
    }


    /**
     * 将车型名称转成首字母索引
     *
     * @param s 车型名称
     * @return 首字母索引
     */
    private String stringToInitialIndex(String s) {
        // Example: "宝马X5" becomes the first pinyin letter of each Chinese character plus "x5",
        // which gives "bmx5". Characters that are neither Chinese, digits nor letters are dropped,
        // and the result is lowercased.
        StringBuilder indexBuilder = new StringBuilder();

        for (char c : s.toCharArray()) {
            if (Pinyin.isChinese(c)) {
                String pinyin = Pinyin.toPinyin(c);
                // An empty pinyin result adds nothing to the index.
                if (pinyin.length() > 0)
                    indexBuilder.append(pinyin.toCharArray()[0]);
            } else if (Character.isDigit(c) || Character.isLetter(c)) {
                indexBuilder.append(c);
            }

        }

        return indexBuilder.toString().toLowerCase();
    }

    /**
     * 将车型名称转成完整的全称索引
     *
     * @param s 车型名称
     * @return 全称索引
     */
    private String stringToFullIndex(String s) {
        // Filters the same way as stringToInitialIndex but keeps each whole syllable, so "宝马X5"
        // becomes "baomax5". Search input also goes through this method, so typing "宝马" and typing
        // "baoma" give the same query.
        StringBuilder indexBuilder = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (Pinyin.isChinese(c)) {
                String pinyin = Pinyin.toPinyin(c);
                if (pinyin.length() > 0)
                    indexBuilder.append(pinyin);
            } else if (Character.isDigit(c) || Character.isLetter(c)) {
                indexBuilder.append(c);
            }
        }
        return indexBuilder.toString().toLowerCase();
    }

    private class SearchResultTask extends Task {
        private String inputStr;

        public SearchResultTask(String inputStr) {
            super(2);
            this.inputStr = inputStr;
        }

        @Override
        public void run() {
            // Matching is a substring test against every key: "bm" hits the initials key "bmx5",
            // and "baoma" hits the full key "baomax5". A model reached through both of its keys
            // appears once, because the results are collected in a set.
            String index = stringToFullIndex(inputStr);
            final Set<SearchCarModel> result = new HashSet<>();

            for (String key : mIndexMap.keySet()) {
                if (key.contains(index))
                    result.add(mIndexMap.get(key));
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Results are dropped if the field changed while the task ran. This keeps a
                    // slow search for an older text from replacing the results of the current
                    // text.
                    if (!inputStr.equals(evSearchKey.getText().toString())) {
                        return;
                    }
                    lstFindModels.clear();
                    lstFindModels.addAll(result);
                    adapter.notifyDataSetChanged();
                    // The list order follows the set's iteration order, not the order of the model
                    // file.
                    showBlankResultView(lstFindModels.size() == 0);
                }
            });
        }

        @Override
        protected void handleState(int state) {

        }
    }

    private class CreateIndexMapTask extends Task {

        public CreateIndexMapTask() {
            super(2);
        }

        @Override
        public void run() {
            // The map is rebuilt from scratch: it is cleared, then each model is stored under its
            // initials key and its full key.
            if (lstModels != null) {
                mIndexMap.clear();
                for (SearchCarModel model : lstModels) {
                    mIndexMap.put(stringToInitialIndex(model.rootBrandName) + stringToInitialIndex(model.modelName), model);
                    mIndexMap.put(stringToFullIndex(model.rootBrandName) + stringToFullIndex(model.modelName), model);
                }
                LogUtil.e("CreateIndexMapTask", "finish");
            }
        }

        @Override
        protected void handleState(int state) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The observer is added here and removed in onStop, so update notifications reach the
        // activity only between onStart and onStop.
        UpdateCarModelTask.with(getApplicationContext()).registerObserver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UpdateCarModelTask.with(getApplicationContext()).removeObserver(this);
    }

    private class ReadCarModelDataTask extends Task {
        @Override
        public void run() {
            // The file written by UpdateCarModelTask is read first. If the result is null or
            // empty, the bundled SearchCarModel.json asset is used instead.
            String json = readFromInternalStorage();
            if (TextUtils.isEmpty(json))
                json = readFromAssets();
            convertJsonToList(json);
        }

        @Override
        protected void handleState(int state) {

        }

        private String readFromAssets() {
            LogUtil.e("ReadCarModelDataTask", "readFromAssets");
            return StringUtils.getFromAssets(getResources(), "SearchCarModel.json");
        }

        private String readFromInternalStorage() {
            LogUtil.e("ReadCarModelDataTask", "readFromInternalStorage");
            return FileUtils.readFileToString(UpdateCarModelTask.with(getApplicationContext()).getFilePath());
        }

        private void convertJsonToList(String jsonStr) {
            LogUtil.e("ReadCarModelDataTask", "convertJsonToList");
            Gson gson = new Gson();
            // The JSON is an object whose values are lists of models. Its keys are ignored and all
            // the lists are flattened into lstModels. If parsing yields null, the previous list
            // and index stay as they were.
            HashMap<String, List<SearchCarModel>> maps = gson.fromJson(jsonStr,
                    new TypeToken<HashMap<String, List<SearchCarModel>>>() {
                    }.getType());
            if (maps != null) {
                lstModels.clear();
                for (List<SearchCarModel> val : maps.values()) {
                    lstModels.addAll(val);
                }
                // The index is rebuilt only after lstModels has been refilled, as a separate pool
                // task.
                ThreadPool.getInstance().addTask(new CreateIndexMapTask());
            }
        }
    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Without a network connection, text changes are ignored entirely and the list keeps
            // what it already showed.
            if (DeviceInfo.isNetworkAvailable(getApplicationContext())) {
                // Example: "" or " ," fails the pattern and restores the default list if it is
                // loaded, while "x" or "宝" passes and starts a background search.
                if (s.length() == 0 || !pattern.matcher(s.toString()).find()) {
                    ivClear.setVisibility(View.GONE);
                    lstFindModels.clear();
                    showBlankResultView(false);
                    if (lstDefaultModels != null && lstDefaultModels.size() != 0) {
                        tvHotModels.setVisibility(View.VISIBLE);
                        lstFindModels.addAll(lstDefaultModels);
                    } else {
                        tvHotModels.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    tvHotModels.setVisibility(View.GONE);
                    // One task is queued per edit, and each keeps its own text so the stale check
                    // in SearchResultTask can discard outdated results.
                    ThreadPool.getInstance().addTask(new SearchResultTask(s.toString()));
                }
            }
        }
    }

    /**
     * Shared by the clear icon and the close text. Clearing the field goes through MyTextWatcher,
     * which restores the default list.
     */
    private class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_search_clear:
                    evSearchKey.setText("");
                    break;
                case R.id.actionbar_right_text:
                    finish();
                    break;
            }
        }
    }

    private class AdapterItemClick implements BaseAdapter.OnItemClickListener {
        private Context context;

        public AdapterItemClick(Context context) {
            this.context = context;
        }

        @Override
        public void onItemClick(View view, int itemPos) {
            // itemPos indexes lstFindModels, the list the adapter displays. The detail screen
            // receives the model id under "model_id".
            SearchCarModel model = lstFindModels.get(itemPos);
            Intent toCarDetailActivity = new Intent(context, CarDetailActivity.class);
            toCarDetailActivity.putExtra("model_id", model.modelId);
            startActivity(toCarDetailActivity);
        }
    }
}
