/*
 * Provides a car-model search screen backed by local data. A pool task reads every model from a
 * bundled JSON asset, then queues a second task that indexes the models by Chinese name and by
 * pinyin. Each edit to the search box queues a task that scans those index keys by substring and
 * posts the matches back to the UI thread. While the box is empty, the list shows best-selling
 * models fetched from the network instead. When there is no network, a lazily inflated error view
 * replaces the content.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.base.utils.DensityUtil;
import com.sohu.auto.base.utils.LogUtil;
import com.sohu.auto.base.utils.RxJobs;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.ToastUtil;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarInfo;
import com.sohu.auto.searchcar.entity.SearchCarConditionParams;
import com.sohu.auto.searchcar.entity.SearchCarModel;
import com.sohu.auto.searchcar.entity.SellRankResponse;

import com.sohu.auto.searchcar.utils.ActionbarUtils;
import com.sohu.auto.searchcar.ui.adapter.BaseAdapter;
import com.sohu.auto.searchcar.ui.adapter.SearchModelAdapter;
import com.sohu.auto.searchcar.net.DBSearchCarAPI;
import com.sohu.auto.base.utils.pinyin.Pinyin;
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.searchcar.others.threadpool.PriorityTask;
import com.sohu.auto.searchcar.others.threadpool.ThreadPool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

@Route(path = "/searchCar/search")
public class OldSearchActivity extends BaseActivitySearchCar {
    /**
     * The same object is passed to the adapter and is only cleared and refilled, never reassigned,
     * so the adapter and click handling keep seeing the current rows.
     */
    private List<SearchCarModel> displayList;
    /**
     * Best-selling models from the last successful network load, shown whenever the search box is
     * empty.
     */
    private List<SearchCarModel> hotModels;
    private ImageView clearButton;
    private View actionBarView;
    private EditText searchInput;
    private TextView cancelText, hotModelsTitle;
    private ViewGroup blankView, contentContainer, networkErrorView;
    private RecyclerView resultList;
    private SearchModelAdapter adapter;
    private InputMethodManager inputMethodManager;

    /**
     * Keys are a model's brand+model pinyin initials and its full pinyin, both lowercased, so each
     * model sits under two keys (one if they coincide); written by IndexMapTask and read by
     * SearchModelTask, both on the thread pool.
     */
    private Map<String, SearchCarModel> pinyinIndex;
    /**
     * Keyed by root brand name followed by model name; a later model with the same combined name
     * replaces the earlier one.
     */
    private Map<String, SearchCarModel> nameIndex;
    private List<SearchCarModel> allModels;
    /**
     * Matches one character that is a CJK ideograph in U+4E00..U+9FA5, a digit, or a Latin letter
     * of either case; used with find(), so input made only of spaces or punctuation is treated
     * like empty input.
     */
    private Pattern searchPattern = Pattern.compile("[\\u4e00-\\u9fa5]|\\d|[a-z]", Pattern.CASE_INSENSITIVE);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // initData must run first: it creates the lists and adapter that bindViews attaches and
        // fills.
        initData();
        bindViews();
    }

    private void initData() {
        pinyinIndex = new ConcurrentHashMap<>();
        nameIndex = new ConcurrentHashMap<>();
        allModels = new ArrayList<>();

        displayList = new ArrayList<>();
        hotModels = new ArrayList<>();
        adapter = new SearchModelAdapter(this, displayList);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The asset load runs off the UI thread and queues indexing itself when done; searches
        // that run before indexing completes only see the models indexed so far.
        ThreadPool.getInstance().addTask(new ReadModelDataTask()); // 读取Json数据
    }

    private void bindViews() {
        actionBarView = View.inflate(this, R.layout.actionbar_search_model, null);
        ActionbarUtils.setUpActionBar(this);
        ActionbarUtils.initActionBarContent(this, actionBarView);

        clearButton = (ImageView) actionBarView.findViewById(R.id.iv_search_clear);
        resultList = (RecyclerView) findViewById(R.id.rvList);
        searchInput = (EditText) actionBarView.findViewById(R.id.et_search_key);
        cancelText = (TextView) actionBarView.findViewById(R.id.actionbar_right_text);
        hotModelsTitle = (TextView) findViewById(R.id.tv_hot_models);
        blankView = (ViewGroup) findViewById(R.id.ll_search_models_blank);
        contentContainer = (ViewGroup) findViewById(R.id.fl_content_container);

        clearButton.setOnClickListener(new ToolbarClickListener());
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(adapter);
        // Touching the list hides the keyboard and moves focus off the input; returning false
        // leaves the touch to the RecyclerView, so scrolling still works.
        resultList.setOnTouchListener((v, event) -> {
            if (inputMethodManager.isActive(searchInput)) {
                searchInput.clearFocus();
                resultList.requestFocus();
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return false;
        });
        searchInput.addTextChangedListener(new SearchTextWatcher());
        cancelText.setOnClickListener(new ToolbarClickListener());

        hotModelsTitle.setVisibility(View.GONE);
        // Setting empty text fires SearchTextWatcher; hotModels is still empty at this point, so
        // the list stays empty until loadHotModels succeeds.
        searchInput.setText("");
        adapter.setItemClickListener(new ModelClickListener(this));
        loadHotModels();
    }

    /**
     * 加载热门车型
     */
    private void loadHotModels() {
        // Without a network the request is not attempted and the error view is shown; its retry
        // area calls back into this method.
        if (!DensityUtil.isNetworkAvailable(this)) {
            showNetworkError();
        } else {
            hotModels.clear();
            SearchCarConditionParams params = new SearchCarConditionParams();
            // Every filter argument is taken from a freshly constructed SearchCarConditionParams.
            DBSearchCarAPI.getInstance().getSellRankCarList(0, params.rootBrandId, params.bodyType, params.sorted, params.energyType,
                    params.configurationType, params.driveType, params.guidePrice, params.transmissionType, params.carSize,
                    params.nationType, params.engineType, params.engineSize, params.producingAreaType,
                    10, 10, false, -1).compose(RxJobs.bindToActivity(this)).subscribe(new NetSubscriber<SellRankResponse>() {
                @Override
                public void onSuccess(SellRankResponse result1) {
                    // A missing or empty result leaves the screen unchanged. Results are displayed
                    // only if the box is still empty when they arrive; otherwise they wait in
                    // hotModels until the input is cleared.
                    if (result1 != null && result1.result != null && result1.result.size() >= 1) {
                        List<CarInfo> result = result1.result;
                        for (CarInfo info : result) {
                            SearchCarModel model = new SearchCarModel();
                            model.modelId = info.id;
                            model.rootBrandName = info.rootBrandNameZh;
                            model.modelName = info.nameZh;
                            hotModels.add(model);
                        }
                        if (StringUtils.isEmpty(searchInput.getText().toString())) {
                            hotModelsTitle.setVisibility(View.VISIBLE);
                            displayList.addAll(hotModels);
                            adapter.notifyDataSetChanged();
                            setEmptyVisible(false);
                        }
                    }
                }

                @Override
                public void onFailure(NetError error) {
                    // Failures are only logged, tagged with the error message and the location of
                    // this callback.
                    LogUtil.e(error.message, getCallerLocation());
                }
            });
        }
    }

    /**
     * Builds a string like "at Class.method(File.java:42)  " for whoever called this method: index
     * 0 of a fresh stack trace is this method itself, and index 1 is its caller.
     */
    private String getCallerLocation() {
        StackTraceElement element = new Exception().getStackTrace()[1];
        String location = "at " + element.getClassName() + ".";
        location += element.getMethodName();
        location += "(" + element.getFileName();
        location += ":" + element.getLineNumber() + ")  ";
        return location;
    }

    /**
     * Switches between the blank placeholder and the result container, and always hides the
     * network error view.
     */
    private void setEmptyVisible(boolean isEmpty) {
        if (isEmpty) {
            blankView.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
        } else {
            blankView.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
        }
        setNetworkErrorVisible(View.GONE);
    }

    private void showNetworkError() {
        blankView.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        setNetworkErrorVisible(View.VISIBLE);
    }

    /**
     * Takes a View visibility constant. The ViewStub is inflated only the first time the view must
     * be shown; hiding it before then does nothing, so the stub is never inflated just to be
     * hidden.
     */
    private void setNetworkErrorVisible(int visible) {
        if (visible == View.VISIBLE || networkErrorView != null) {
            if (networkErrorView == null) {
                // 无网络
                LogUtil.e("test", "notNetwork is null start load xml");
                ViewStub viewStub = (ViewStub) findViewById(R.id.vs_not_network);
                viewStub.inflate();
                networkErrorView = (ViewGroup) findViewById(R.id.rl_news_net_error);
                ViewGroup errorGroup = (ViewGroup) findViewById(R.id.ll_atlas_item_error);
                // A retry tap reloads hot models only if the network is back; otherwise it shows a
                // toast.
                errorGroup.setOnClickListener(v -> {
                    if (DensityUtil.isNetworkAvailable(OldSearchActivity.this)) {
                        loadHotModels();
                    } else {
                        ToastUtil.show(OldSearchActivity.this, getString(R.string.toast_network_not_enable));
                    }
                });
            }
            networkErrorView.setVisibility(visible);
        }
    }

    /**
     * Builds a lowercase key from the first pinyin letter of each Chinese character, with letters
     * and digits kept as they are and spaces and punctuation dropped. For two characters with
     * pinyin ni and hao followed by X5, the result is nhx5.
     */
    private String toPinyinInitials(String name) {
        StringBuilder builder = new StringBuilder();
        char[] chars = name.toCharArray();
        for (char aChar : chars) {
            if (Pinyin.isChinese(aChar)) {
                String pinyin = Pinyin.toPinyin(aChar);
                // A character whose pinyin is empty contributes nothing to the key.
                if (pinyin.length() > 0) {
                    builder.append(pinyin.toCharArray()[0]);
                }
            } else if (Character.isDigit(aChar) || Character.isLetter(aChar)) {
                builder.append(aChar);
            }
        }
        return builder.toString().toLowerCase();
    }

    /**
     * Same walk as toPinyinInitials, but it appends each character's whole pinyin, so the earlier
     * example gives nihaox5. It is also applied to the user's keyword, which puts the query and
     * the keys in one form.
     */
    private String toPinyinFull(String name) {
        StringBuilder builder = new StringBuilder();
        char[] chars = name.toCharArray();
        for (char aChar : chars) {
            if (Pinyin.isChinese(aChar)) {
                String pinyin = Pinyin.toPinyin(aChar);
                if (pinyin.length() > 0) {
                    builder.append(pinyin);
                }
            } else if (Character.isDigit(aChar) || Character.isLetter(aChar)) {
                builder.append(aChar);
            }
        }
        return builder.toString().toLowerCase();
    }

    /**
     * Returns false for null or empty input; otherwise it trims and requires every remaining
     * character to be Chinese. A keyword with an inner space between two Chinese characters
     * returns false and is searched by pinyin, while a string of only spaces trims to nothing and
     * returns true.
     */
    private boolean isAllChinese(String word) {
        boolean result = false;
        if (!TextUtils.isEmpty(word)) {
            word = word.trim();
            char[] chars = word.toCharArray();
            for (char aChar : chars) {
                if (!Pinyin.isChinese(aChar)) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * 读取assets Json数据线程逻辑
     */
    private class ReadModelDataTask extends PriorityTask {
        @Override
        public void run() {
            // Reads the bundled SearchCarModel.json on the pool thread and hands its text to
            // parseModels.
            String result = readAssetJson();
            parseModels(result);
        }

        private String readAssetJson() {
            LogUtil.d("ReadCarModelDataTask", "readFromAssets");
            return StringUtils.getFromAssets(getResources(), "SearchCarModel.json");
        }

        private void parseModels(String result) {
            LogUtil.d("ReadCarModelDataTask", "convertJsonToList");
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, List<SearchCarModel>>>() {
            }.getType();
            // The JSON is an object whose values are arrays of models; the keys are discarded and
            // all arrays are concatenated into allModels. If parsing yields null, no index is ever
            // built.
            HashMap<String, List<SearchCarModel>> modelMap = gson.fromJson(result, type);
            if (modelMap != null) {
                allModels.clear();
                Collection<List<SearchCarModel>> modelsValues = modelMap.values();
                for (List<SearchCarModel> models : modelsValues) {
                    allModels.addAll(models);
                }
                // Indexing is queued only after allModels is filled, which orders the two tasks.
                ThreadPool.getInstance().addTask(new IndexMapTask());
            }
        }
    }

    private class IndexMapTask extends PriorityTask {
        public IndexMapTask() {
            super(2);
        }

        @Override
        public void run() {
            if (allModels != null) {
                for (SearchCarModel model : allModels) {
                    // Each model gets one name key and two pinyin keys; only the pinyin keys are
                    // lowercased, and the name key keeps the original text.
                    nameIndex.put(model.rootBrandName + model.modelName, model);
                    pinyinIndex.put(toPinyinInitials(model.rootBrandName) + toPinyinInitials(model.modelName), model);
                    pinyinIndex.put(toPinyinFull(model.rootBrandName) + toPinyinFull(model.modelName), model);
                }
                LogUtil.d("CreateIndexMapTask", "finish");
            }
        }
    }

    private class SearchModelTask extends PriorityTask {
        private String keyword;

        public SearchModelTask(String keyword) {
            super(2);
            this.keyword = keyword;
        }

        @Override
        public void run() {
            // A set, so a model reached through both its initials key and its full-pinyin key is
            // listed once; results appear in the HashSet's iteration order, not ranked.
            Set<SearchCarModel> set = new HashSet<>();
            String key = keyword;

            // All-Chinese keywords match the raw name keys by substring. Anything else is turned
            // into full pinyin and matched against both pinyin key forms, so typing either nh or
            // nihao finds the example model.
            if (isAllChinese(keyword)) {
                Set<String> names = nameIndex.keySet();
                for (String name : names) {
                    if (name.contains(key.trim())) {
                        set.add(nameIndex.get(name));
                    }
                }
            } else {
                key = toPinyinFull(keyword);
                Set<String> pinyinList = pinyinIndex.keySet();
                for (String pinyin : pinyinList) {
                    if (pinyin.contains(key)) {
                        set.add(pinyinIndex.get(pinyin));
                    }
                }
            }

            final Set<SearchCarModel> finalSet = set;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Results for a keyword that no longer equals the input are dropped, so a
                    // search that finishes late cannot overwrite the rows for newer text.
                    if (!keyword.equals(searchInput.getText().toString())) {
                        return;
                    }
                    displayList.clear();
                    displayList.addAll(finalSet);
                    adapter.notifyDataSetChanged();
                    setEmptyVisible(displayList.size() == 0);
                }
            });
        }
    }

    private class ModelClickListener implements BaseAdapter.OnItemClickListener {
        private Context context;

        public ModelClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onItemClick(View v, int position) {
            // position indexes displayList directly, so it relies on the adapter showing that same
            // list.
            SearchCarModel model = displayList.get(position);
            AutoRouter.getInstance().build("/searchCar/modelSummary").withString("modelId", model.modelId).navigation();
        }
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // All handling is skipped when there is no network, even though the search itself uses
            // only local data.
            Context mContext = OldSearchActivity.this.getApplicationContext();
            if (DensityUtil.isNetworkAvailable(mContext)) {
                // Input containing a searchable character starts a background search; anything
                // else restores the hot models, or an empty list if none are loaded.
                if (s.length() != 0 && searchPattern.matcher(s.toString()).find()) {
                    clearButton.setVisibility(View.VISIBLE);
                    hotModelsTitle.setVisibility(View.GONE);
                    ThreadPool.getInstance().addTask(new SearchModelTask(s.toString()));
                } else {
                    clearButton.setVisibility(View.GONE);
                    displayList.clear();
                    setEmptyVisible(false);
                    if (hotModels == null || hotModels.size() == 0) {
                        hotModelsTitle.setVisibility(View.GONE);
                    } else {
                        hotModelsTitle.setVisibility(View.VISIBLE);
                        displayList.addAll(hotModels);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shared by the clear icon and the cancel text. Clearing sets empty text, which goes through
     * SearchTextWatcher and brings back the hot models.
     */
    private class ToolbarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.actionbar_right_text) {
                finish();
            } else if (id == R.id.iv_search_clear) {
                searchInput.setText("");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
