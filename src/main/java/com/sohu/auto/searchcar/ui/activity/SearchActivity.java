/*
 * Runs a car-model search screen. A background task reads a bundled JSON list of models, a second
 * task builds lookup maps keyed by Chinese names and by pinyin, and each edit of the search box
 * queues a matching task whose results are posted back to the UI thread. While the box holds no
 * searchable character, the list instead shows a sales-ranking set fetched from the network.
 * lstFindModels is the list the adapter renders, so every path that changes the display clears or
 * fills it and then notifies the adapter. Tapping a row routes to the model summary page with that
 * row's modelId.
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
import com.google.gson.reflect.TypeToken;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.ResponseSubscriber;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.utils.TransformUtils;
import com.sohu.auto.base.utils.pinyin.Pinyin;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarInfo;
import com.sohu.auto.searchcar.entity.SearchCarConditionParams;
import com.sohu.auto.searchcar.entity.SearchCarModel;
import com.sohu.auto.searchcar.entity.SellRankResponse;
import com.sohu.auto.searchcar.net.DBSearchCarAPI;
import com.sohu.auto.searchcar.others.threadpool.Task;
import com.sohu.auto.searchcar.others.threadpool.ThreadPool;
import com.sohu.auto.searchcar.ui.adapter.BaseAdapter;
import com.sohu.auto.searchcar.ui.adapter.SearchModelAdapter;
import com.sohu.auto.searchcar.utils.ActionbarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

@Route(path = "/searchCar/search")
public class SearchActivity extends BaseActivitySearchCar {

    /**
     * Keys are lowercased pinyin strings, both the initials and the full spelling of brand plus
     * model. CreateIndexMapTask writes them and SearchResultTask reads them on pool threads,
     * possibly while the map is still filling.
     */
    private Map<String, SearchCarModel> mIndexMap;
    /**
     * Keys are the raw rootBrandName + modelName concatenation, used only for input made entirely
     * of Chinese characters. Models that share a key overwrite each other, so only the last one
     * put is findable.
     */
    private Map<String, SearchCarModel> mChineseIndexMap;

    private ImageView ivClear;
    private TextView tvClose, tvHotModels;
    private ViewGroup llBlankSearch;
    private ViewGroup notNetworkContainer;
    private ViewGroup flContentContainer;
    private View actionbar;

    /**
     * Flat list of every model parsed from the assets JSON; it is the source for both index maps.
     */
    private List<SearchCarModel> lstModels;
    /**
     * Backing list of the adapter; it is cleared and refilled on the UI thread before each
     * notifyDataSetChanged.
     */
    private List<SearchCarModel> lstFindModels;
    /**
     * Sales-ranking models from getDefaultModels, copied into lstFindModels whenever the search
     * box has no searchable character.
     */
    private List<SearchCarModel> lstDefaultModels;

    private EditText evSearchKey;

    private RecyclerView rvList;
    private SearchModelAdapter adapter;
    private InputMethodManager imm;

    private Pattern pattern;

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
        // Matches one CJK unified ideograph, digit or Latin letter. Input with no such character,
        // such as only spaces or punctuation, is treated as empty.
        pattern = Pattern.compile("[\\u4e00-\\u9fa5]|\\d|[a-z]", Pattern.CASE_INSENSITIVE);
        initData();
        bindViews();
    }

    private void initData() {
        mIndexMap = new ConcurrentHashMap<>();
        mChineseIndexMap = new ConcurrentHashMap<>();
        lstModels = new ArrayList<>();
        lstFindModels = new ArrayList<>();
        lstDefaultModels = new ArrayList<>();
        adapter = new SearchModelAdapter(this, lstFindModels);
        imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);

        //单开线程读取json数据并生成索引
        ThreadPool.getInstance().addTask(new ReadCarModelDataTask());
    }

    private void bindViews() {

        actionbar = View.inflate(SearchActivity.this, R.layout.actionbar_search_model, null);
        ActionbarUtils.setUpActionBar(this);
        ActionbarUtils.initActionBarContent(this, actionbar);
        ivClear = (ImageView) actionbar.findViewById(R.id.iv_search_clear);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        evSearchKey = (EditText) actionbar.findViewById(R.id.et_search_key);
        tvClose = (TextView) actionbar.findViewById(R.id.actionbar_right_text);
        tvHotModels = (TextView) findViewById(R.id.tv_hot_models);
        llBlankSearch = (ViewGroup) findViewById(R.id.ll_search_models_blank);
        flContentContainer = (ViewGroup) findViewById(R.id.fl_content_container);

        ivClear.setOnClickListener(new MyListener());
        rvList.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        rvList.setAdapter(adapter);
        // Touching the list drops focus from the search box and hides the keyboard. Returning
        // false leaves the touch to the RecyclerView, so scrolling still works.
        rvList.setOnTouchListener((v, event) -> {
            if (imm.isActive(evSearchKey)) {
                evSearchKey.clearFocus();
                rvList.requestFocus();
                imm.hideSoftInputFromWindow(evSearchKey.getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
            }
            return false;
        });

        evSearchKey.addTextChangedListener(new MyTextWatcher());
        tvClose.setOnClickListener(new MyListener());

        tvHotModels.setVisibility(View.GONE);
        // The watcher is already attached, so this runs afterTextChanged with empty text and puts
        // the screen into its default state when the network is up.
        evSearchKey.setText("");

        adapter.setItemClickListener(new AdapterItemClick(SearchActivity.this));

        //初始化搜索界面默认显示数据（搜索界面默认显示销量)
        getDefaultModels();
    }

    /**
     * Without network only the error panel is shown; otherwise the ranking request runs and on
     * success its cars become the default list. That list is displayed only if the box is still
     * empty when the response arrives, so a search typed meanwhile is not overwritten.
     */
    private void getDefaultModels() {

        if (!DeviceInfo.isNetworkAvailable(SearchActivity.this)) {
            showNotNetwork();
        } else {
            lstDefaultModels.clear();
            SearchCarConditionParams mParams = new SearchCarConditionParams();
            DBSearchCarAPI.getInstance().getSellRankCarList(
                    0,
                    mParams.rootBrandId,
                    mParams.bodyType,
                    mParams.sorted,
                    mParams.energyType,
                    mParams.configurationType,
                    mParams.driveType,
                    mParams.guidePrice,
                    mParams.transmissionType,
                    mParams.carSize,
                    mParams.nationType,
                    mParams.engineType,
                    mParams.engineSize,
                    mParams.producingAreaType,
                    10,
                    10,
                    false,
                    -1)
                    .compose(TransformUtils.defaultNetConfig(SearchActivity.this))
                    .subscribe(new ResponseSubscriber<SellRankResponse>() {
                        @Override
                        public void onSuccess(SellRankResponse response) {
                            if (response != null) {
                                List<CarInfo> mCars = response.result;
                                if (mCars != null && mCars.size() >= 1) {
                                    for (CarInfo searchByConditionCar : mCars) {
                                        SearchCarModel searchCarModel = new SearchCarModel();
                                        searchCarModel.modelId = searchByConditionCar.id;
                                        searchCarModel.rootBrandName = searchByConditionCar.rootBrandNameZh;
                                        searchCarModel.modelName = searchByConditionCar.nameZh;
                                        lstDefaultModels.add(searchCarModel);
                                    }
                                    if (StringUtils.isEmpty(evSearchKey.getText().toString())) {
                                        showBlankResultView(false);
                                        tvHotModels.setVisibility(View.VISIBLE);
                                        lstFindModels.addAll(lstDefaultModels);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            LogUtils.d(error.getMessage(), callMethodAndLine());
                        }
                    });
        }
    }

    /**
     * Builds a location string of the form "at Class.method(File.java:42)  " for log output. Index
     * 1 of the fresh stack trace is the method that called this one, here onFailure.
     */
    private String callMethodAndLine() {

        String result = "at ";
        StackTraceElement thisMethodStack = (new Exception()).getStackTrace()[1];
        result += thisMethodStack.getClassName() + ".";
        result += thisMethodStack.getMethodName();
        result += "(" + thisMethodStack.getFileName();
        result += ":" + thisMethodStack.getLineNumber() + ")  ";
        return result;
    }

    /**
     * Shows either the no-results panel or the content list, never both, and always hides the
     * error panel.
     */
    private void showBlankResultView(boolean isShow) {
        if (isShow) {
            llBlankSearch.setVisibility(View.VISIBLE);
            flContentContainer.setVisibility(View.GONE);
        } else {
            llBlankSearch.setVisibility(View.GONE);
            flContentContainer.setVisibility(View.VISIBLE);
        }

        setNotNetworkVisibleStatus(View.GONE);
    }

    private void showNotNetwork() {
        llBlankSearch.setVisibility(View.GONE);
        flContentContainer.setVisibility(View.GONE);

        setNotNetworkVisibleStatus(View.VISIBLE);
    }

    /**
     * The error panel lives in a ViewStub and is inflated only the first time it must be shown. A
     * request to hide it before that is ignored, so callers need not check whether it exists.
     */
    private void setNotNetworkVisibleStatus(int visibility) {
        if (visibility == View.VISIBLE || notNetworkContainer != null) {
            if (notNetworkContainer == null) {
                LogUtils.d("test", "notNetwork is null start load xml");
                ViewStub viewStub = (ViewStub) findViewById(R.id.vs_not_network);
                viewStub.inflate();
                notNetworkContainer = (ViewGroup) findViewById(R.id.rl_news_net_error);
                ViewGroup retryContainer = (ViewGroup) findViewById(R.id.ll_atlas_item_error);
                // Retry re-checks connectivity first and shows a toast instead of refetching while
                // still offline.
                retryContainer.setOnClickListener(v -> {
                    if (!DeviceInfo.isNetworkAvailable(SearchActivity.this)) {
                        ToastUtils.show(SearchActivity.this, getString(R.string.toast_network_not_enable));
                    } else {
                        getDefaultModels();
                    }
                });
            }
            notNetworkContainer.setVisibility(visibility);
        }
    }

    private class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.actionbar_right_text)         //关闭按钮
            {
                finish();
            } else if (id == R.id.iv_search_clear) {
                evSearchKey.setText("");
            }
        }
    }

    private class MyTextWatcher implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * The network check runs first, so while offline no edit changes the screen, including the
         * local search. Empty or unsearchable text restores the default ranking list; any other
         * text shows the clear button, hides the hot-models label and queues a search.
         */
        public void afterTextChanged(Editable s) {
            if (!DeviceInfo.isNetworkAvailable(getApplicationContext())) {
                return;
            }
            if (s.length() == 0 || !pattern.matcher(s.toString()).find())  //未输入搜索key
            {
                ivClear.setVisibility(View.GONE);
                lstFindModels.clear();
                showBlankResultView(false);
                // If the ranking has not arrived yet, the list stays empty and the hot-models
                // label is hidden.
                if (lstDefaultModels == null || lstDefaultModels.size() == 0) {
                    tvHotModels.setVisibility(View.GONE);
                } else {
                    tvHotModels.setVisibility(View.VISIBLE);
                    lstFindModels.addAll(lstDefaultModels);
                }
                adapter.notifyDataSetChanged();
            } else {
                ivClear.setVisibility(View.VISIBLE);
                tvHotModels.setVisibility(View.GONE);
                // Each keystroke queues its own task; results for text that has since changed are
                // dropped inside SearchResultTask.
                ThreadPool.getInstance().addTask(new SearchResultTask(s.toString()));
            }
        }
    }

    /**
     * Matches one input string against the index maps off the UI thread and publishes the result
     * only if the box still holds that exact string.
     */
    private class SearchResultTask extends Task {

        private String inputStr;

        public SearchResultTask(String key) {
            super(2);
            this.inputStr = key;
        }

        @Override
        protected void handleState(int state) {

        }

        @Override
        public void run() {
            // A set, so a model reached through both its initials key and its full-pinyin key
            // appears once. The displayed order follows the set, not the index.
            final Set<SearchCarModel> result = new HashSet<>();
            String index = inputStr.trim();
            // All-Chinese input is substring-matched against the raw names. Any other input,
            // including mixed Chinese and Latin text, is first converted with stringToFullIndex,
            // so it can hit both initials keys and full-spelling keys. For example, "X5 Li"
            // becomes "x5li" and matches every key containing that run.
            if (isAllChinese(inputStr)) {
                for (String key : mChineseIndexMap.keySet()) {
                    if (key.contains(index)) {
                        result.add(mChineseIndexMap.get(key));
                    }
                }
            } else {
                index = stringToFullIndex(inputStr);
                for (String key : mIndexMap.keySet()) {
                    if (key.contains(index)) {
                        result.add(mIndexMap.get(key));
                    }
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Compared with the untrimmed text. If the user kept typing, a later task owns
                    // the display and this result is discarded.
                    if (!inputStr.equals(evSearchKey.getText().toString())) {
                        return;
                    }
                    lstFindModels.clear();
                    lstFindModels.addAll(result);
                    adapter.notifyDataSetChanged();
                    showBlankResultView(lstFindModels.size() == 0);
                }
            });
        }
    }

    private class AdapterItemClick implements BaseAdapter.OnItemClickListener {

        private Context context;

        public AdapterItemClick(Context context) {
            this.context = context;
        }

        @Override
        public void onItemClick(View view, int itemPos) {
            // itemPos indexes lstFindModels, the adapter's own list.
            SearchCarModel model = lstFindModels.get(itemPos);
            RouterManager.getInstance().createUri("/searchCar/modelSummary")
                    .addParams("modelId", model.modelId).buildByUri();
        }
    }

    /**
     * Adds three entries per model: one in the Chinese map and two in the pinyin map. It must run
     * after lstModels is filled, so ReadCarModelDataTask queues it only after parsing.
     */
    private class CreateIndexMapTask extends Task {

        public CreateIndexMapTask() {
            super(2);
        }

        @Override
        protected void handleState(int state) {

        }

        @Override
        public void run() {
            if (lstModels != null) {
                for (SearchCarModel model : lstModels) {
                    mChineseIndexMap.put(model.rootBrandName + model.modelName, model);
                    // For a model name with no Chinese characters, the initials key equals the
                    // full-pinyin key on the next line, and the second put stores the same model
                    // again.
                    mIndexMap.put(stringToInitialIndex(model.rootBrandName) + stringToInitialIndex(model.modelName), model);
                    mIndexMap.put(stringToFullIndex(model.rootBrandName) + stringToFullIndex(model.modelName), model);
                }

                LogUtils.e("CreateIndexMapTask", "finish");
            }
        }
    }

    /**
     * First task on the pool: reads SearchCarModel.json from assets, parses it, then schedules the
     * index build.
     */
    private class ReadCarModelDataTask extends Task {

        @Override
        protected void handleState(int state) {
        }

        @Override
        public void run() {
            String jsonString = readFromAssets();
            convertJsonToList(jsonString);
        }

        private String readFromAssets() {
            LogUtils.e("ReadCarModelDataTask", "readFromAssets");
            return StringUtils.getFromAssets(SearchActivity.this.getResources(), "SearchCarModel.json");
        }

        /**
         * The JSON is an object whose values are model lists; its keys are discarded and all lists
         * are flattened into lstModels. A null parse result, as for an empty file, leaves
         * lstModels untouched and builds no index, so searches find nothing.
         */
        private void convertJsonToList(String jsonString) {
            LogUtils.e("ReadCarModelDataTask", "convertJsonToList");
            Gson gson = new Gson();
            HashMap<String, List<SearchCarModel>> maps = gson.fromJson(jsonString, new TypeToken<HashMap<String, List<SearchCarModel>>>() {
            }.getType());
            if (maps != null) {
                lstModels.clear();
                for (List<SearchCarModel> val : maps.values()) {
                    lstModels.addAll(val);
                }

                ThreadPool.getInstance().addTask(new CreateIndexMapTask());
            }
        }
    }

    /**
     * 根据字符串获得索引
     */
    private String stringToInitialIndex(String str) {
        // Keeps the first letter of each Chinese character's pinyin plus every digit and letter,
        // drops everything else such as spaces and punctuation, then lowercases. For example, "X5
        // Li" gives "x5li".
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (Pinyin.isChinese(c)) {// 如果字符是中文,则将中文转为汉语拼音
                String s = Pinyin.toPinyin(c);
                if (s.length() > 0) {
                    // Only the first character of the pinyin is kept; an empty conversion adds
                    // nothing.
                    sb.append(s.toCharArray()[0]);
                }
            } else if (Character.isDigit(c) || Character.isLetter(c)) {
                sb.append(c);
            }
        }
        return sb.toString().toLowerCase();
    }

    /**
     * 根据字符串获得索引
     */
    private String stringToFullIndex(String str) {
        // Same filtering as stringToInitialIndex, but it appends each Chinese character's whole
        // pinyin, so keys match full spellings.
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (Pinyin.isChinese(c)) { // 如果字符是中文,则将中文转为汉语拼音
                String s = Pinyin.toPinyin(c);
                if (s.length() > 0) {
                    sb.append(s);
                }
            } else if (Character.isDigit(c) || Character.isLetter(c)) {
                sb.append(c);
            }
        }
        return sb.toString().toLowerCase();
    }

    /**
     * Empty input gives false. Input of only spaces passes the isEmpty check, trims to nothing and
     * gives true, but afterTextChanged never queues such input because the pattern finds no
     * character in it.
     */
    private boolean isAllChinese(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        char[] array = input.trim().toCharArray();
        for (char c : array) {
            if (!Pinyin.isChinese(c)) {
                return false;
            }
        }
        return true;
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
