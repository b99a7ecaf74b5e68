/*
 * Lets the user pick a color and a trim of one car model, then reports the choice when the screen
 * closes. Routed extras give the model, a type, and optional preselected trim and color ids. Types
 * 1000 and 2000 load a color grid; types 3000 and 4000 hide it and show a tip. Trims come from two
 * chained requests, available trim ids and then the city's trim list. Each selection narrows the
 * other side: picking a color fetches its trim ids and splits the trim list into shown and
 * unavailable groups, while picking a trim fetches its colors and limits the grid. Synthetic
 * entries with id 0 stand for all colors and all trims, and finish sends the resulting ids as a
 * ColorTrimEvent on the default EventBus.
 */
package com.sohu.auto.searchcar.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.autoroute.AutoRouter;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.net.ApiCallback;
import com.sohu.auto.base.net.NetSubscriber;
import com.sohu.auto.base.selectcity.CityManager;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.ImageCarTrim;
import com.sohu.auto.searchcar.entity.grand.CarColorModel;
import com.umeng.analytics.MobclickAgent;

import com.sohu.auto.searchcar.event.ColorTrimEvent;

import com.sohu.auto.searchcar.repository.ModelDataRepository;

import com.sohu.auto.searchcar.ui.adapter.ColorAdapter;
import com.sohu.auto.searchcar.ui.adapter.ColorTrimAdapter;

import retrofit2.Response;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

@Route(path = "/searchCar/ChooseColorTrim")
public class ChooseColorTrimActivity extends BaseActivity {

    @Autowired(name = "modelId")
    Integer modelId;

    /**
     * Stays null until injection; every comparison against it unboxes the value.
     */
    @Autowired(name = "type")
    Integer colorType;

    /**
     * 0 means the all-trims entry. The trim listener rewrites this value, and finish reads it.
     */
    @Autowired(name = "trimId")
    Integer trimId = 0;

    /**
     * 0 means the all-colors entry. The color listener rewrites this value, and finish reads it.
     */
    @Autowired(name = "colorId")
    Integer colorId = 0;

    private ImageView backButton;
    private RecyclerView colorList;
    private RecyclerView modelList;
    private TextView confirmButton;
    private TextView titleText;
    private TextView noColorTip;
    private TextView typeText;

    private ColorAdapter colorAdapter;
    private ColorTrimAdapter trimAdapter;

    /**
     * Replaced by TrimListMapper with the first response's body, which may be null; populateTrims
     * keeps only trims whose ids are listed here.
     */
    private List<Integer> availableTrimIds = new ArrayList<>();

    // 总的车款
    private List<ImageCarTrim> allTrims = new ArrayList<>();

    // 要显示的车款
    private List<ImageCarTrim> displayTrims = new ArrayList<>();

    // 无图车款
    private List<ImageCarTrim> unavailableTrims = new ArrayList<>();

    // 记录可供选择车款id，主要用来处理trimId不为0时的状态
    private ArrayList<Integer> selectedTrimIds = new ArrayList<>();
    // 当前颜色对应的车款id
    private ArrayList<Integer> colorTrimIds = new ArrayList<>();
    /**
     * Shared by every tracking call and cleared before each event.
     */
    private HashMap<String, String> eventParams = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_color_trim;
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // Must come first: before injection colorType is null, and the unboxing comparisons below
        // would throw.
        AutoRouter.getInstance().inject(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        colorList = (RecyclerView) findViewById(R.id.rv_all_colors);
        modelList = (RecyclerView) findViewById(R.id.rv_available_models);
        confirmButton = (TextView) findViewById(R.id.tv_choose_color_trim_confirm);
        titleText = (TextView) findViewById(R.id.tv_title_color);
        noColorTip = (TextView) findViewById(R.id.tv_no_color_tip);
        typeText = (TextView) findViewById(R.id.tv_type_color);

        // Back and confirm differ only in the tracked label. Both end in the overridden finish, so
        // leaving by back still posts the current selection.
        backButton.setOnClickListener((v) -> {
            trackPictureCondition("Back");

            finish();
        });
        confirmButton.setOnClickListener((v) -> {
            trackPictureCondition("Confirm");

            finish();
        });

        // 添加颜色列表
        colorAdapter = new ColorAdapter();
        colorList.setLayoutManager(new GridLayoutManager(this, 2));
        colorList.setAdapter(colorAdapter);

        // 添加车款列表
        trimAdapter = new ColorTrimAdapter();
        modelList.setLayoutManager(new LinearLayoutManager(this));
        modelList.setAdapter(trimAdapter);

        // 根据不同类型设置标题
        if (colorType == 3000
                || colorType == 4000) {
            titleText.setVisibility(View.GONE);
            colorList.setVisibility(View.GONE);
            noColorTip.setVisibility(View.VISIBLE);
        } else if (colorType == 1000) {
            titleText.setText("外观颜色");
        } else if (colorType == 2000) {
            titleText.setText("内饰颜色");
        }

        typeText.setText("选择车款/颜色");

        // Color 0 is the all-colors entry. It resets the trim list locally, with every trim
        // available and only trimId preselected, and sends no request; a positive color asks the
        // server which trims have it.
        colorAdapter.setOnColorSelectedListener((color) -> {
            colorId = color;
            if (color > 0) {
                // 加载车款
                loadTrimsByColor();
            } else if (color == 0) {
                // 清空选中
                displayTrims.clear();
                unavailableTrims.clear();
                // Reuses the same trim objects and resets their flags; no unavailable-trims notice
                // is added here.
                for (ImageCarTrim trim : allTrims) {
                    trim.isAvailable = true;
                    if (trim.getId() == trimId) {
                        // 预选中车款
                        trim.isSelected = true;
                    } else {
                        trim.isSelected = false;
                    }
                    displayTrims.add(trim);
                }

                sortTrims(displayTrims);
                trimAdapter.setTrims(displayTrims);
            }

            // Only the exterior and interior types log an event here.
            switch (colorType) {
                case 1000:
                    trackPictureCondition("Color_exterior");
                    break;
                case 2000:
                    trackPictureCondition("Color_interior");
                    break;
            }
        });
        // A positive trim narrows the reported ids to that one trim and fetches its colors. Trim 0
        // restores the current color's trims and gives the color adapter null together with the
        // current color.
        trimAdapter.setOnTrimSelectedListener((trim) -> {
            trimId = trim;
            if (trim > 0) {
                // 加载颜色
                selectedTrimIds.clear();
                selectedTrimIds.add(trimId);

                loadColorsByTrim();
            } else if(trim == 0) {
                // 全选选中
                selectedTrimIds.clear();
                selectedTrimIds.addAll(colorTrimIds);
                colorAdapter.setAvailableColorIds(null, colorId);
            }

            trackPictureCondition("Trim");
        });

        // Only the two color-bearing types request colors; the trim list is loaded for every type.
        if (this.colorType == 1000 || this.colorType == 2000) {
            loadColors();
        }
        loadTrims();
    }

    private void loadColors() {
        ModelDataRepository.getInstance().getColors(modelId, colorType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new ApiCallback<List<CarColorModel>>() {
            @Override
            public void onSuccess(List<CarColorModel> colors) {
                // The prepended all-colors entry has id 0 and always sits at position 0 of the
                // grid.
                CarColorModel color = new CarColorModel();
                color.colorName = "全部颜色";
                color.colorId = 0;
                if (colorId == 0) {
                    color.isSelected = true;
                }
                colors.add(0, color);

                // Each entry is selected exactly when its id equals colorId, which also overrides
                // the flag set on the 0 entry above.
                for (CarColorModel carColor : colors) {
                    if (carColor.colorId.intValue() == colorId.intValue()) {
                        // 选中预先的颜色
                        carColor.isSelected = true;
                    } else {
                        carColor.isSelected = false;
                    }
                }

                colorAdapter.setColors(colors);
                // A preselected trim limits the colors on the first load, just as choosing it in
                // the list would.
                if (trimId > 0) {
                    // 可根据trimId获取到可选颜色进行过滤
                    selectedTrimIds.clear();
                    selectedTrimIds.add(trimId);
                    loadColorsByTrim();
                }
            }

            @Override
            public void onFailure(NetError error) {
            }
        });
    }

    /**
     * 加载车型列表
     */
    private void loadTrims() {
        // The mapper runs on the IO thread chosen by subscribeOn, and populateTrims runs on the
        // main thread. An error in either request ends in the empty onFailure, which leaves the
        // trim list empty.
        ModelDataRepository.getInstance().getAvailableTrimIds(modelId, colorType).flatMap(new TrimListMapper())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new ApiCallback<LinkedHashMap<String, List<ImageCarTrim>>>() {
                    @Override
                    public void onSuccess(LinkedHashMap<String, List<ImageCarTrim>> carTrims) {
                        populateTrims(carTrims);
                    }

                    @Override
                    public void onFailure(NetError error) {

                    }
                });
    }

    /**
     * 根据trim加载颜色
     */
    private void loadColorsByTrim() {
        ModelDataRepository.getInstance().getColorsByTrim(modelId, colorType, trimId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new ApiCallback<List<CarColorModel>>() {
            @Override
            public void onSuccess(List<CarColorModel> carColors) {
                // Id 0 is always included so the all-colors entry stays selectable; for example, a
                // trim with colors 11 and 14 yields [0, 11, 14].
                ArrayList<Integer> availableIds = new ArrayList<>();
                availableIds.add(0);
                for (CarColorModel color : carColors) {
                    availableIds.add(color.colorId);
                }

                colorAdapter.setAvailableColorIds(availableIds, colorId);
            }

            @Override
            public void onFailure(NetError error) {
            }
        });
    }

    /**
     * 根据color加载车款
     */
    private void loadTrimsByColor() {
        ModelDataRepository.getInstance().getTrimIdsByColor(modelId, colorType, colorId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .subscribe(new ApiCallback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> trimIds) {
                // Both lists keep the color's trim ids without 0. selectedTrimIds is what finish
                // reports, and colorTrimIds is what choosing all trims restores. The 0 is appended
                // only to the list passed to filterTrims, so the all-trims entry stays shown.
                selectedTrimIds.clear();
                selectedTrimIds.addAll(trimIds);
                colorTrimIds.clear();
                colorTrimIds.addAll(trimIds);

                // 包含全部
                trimIds.add(0);
                filterTrims(trimIds);
            }

            @Override
            public void onFailure(NetError error) {
                // On failure the color filter is dropped: every loaded trim id, including 0, is
                // passed on, so all trims show as available, and the reported ids are cleared.
                selectedTrimIds.clear();
                colorTrimIds.clear();
                List<Integer> allIds = new ArrayList<>();
                for (ImageCarTrim trim : allTrims) {
                    allIds.add((int) trim.getId());
                }
                filterTrims(allIds);
            }
        });
    }

    /**
     * 填充车款
     *
     * @param trims
     */
    private void populateTrims(LinkedHashMap<String, List<ImageCarTrim>> trims) {
        // Returns early when the mapper received a null body or the trim-list response has no
        // body.
        if (availableTrimIds == null || trims == null) {
            return;
        }

        allTrims.clear();

        // 加全部车款
        ImageCarTrim allTrim = new ImageCarTrim(0, 0, "全部车款");
        // The all-trims entry is always available, and its year of Integer.MAX_VALUE makes
        // sortTrims put it first.
        allTrim.isAvailable = true;
        if (trimId == 0) {
            // 预选中全部
            allTrim.isSelected = true;
        }
        allTrim.year = Integer.MAX_VALUE;
        allTrims.add(allTrim);

        for (List<ImageCarTrim> carTrims : trims.values()) {
            if (carTrims == null || carTrims.isEmpty()) {
                continue;
            }

            for (ImageCarTrim trim : carTrims) {
                // Trims missing from availableTrimIds are dropped entirely rather than shown as
                // unavailable.
                if (availableTrimIds.contains((int) trim.getId()) == true) {
                    trim.isAvailable = true;
                    if (trim.getId() == trimId) {
                        // 预选中车款
                        trim.isSelected = true;
                    }

                    allTrims.add(trim);
                    // The year is the first four characters of trimYearName parsed as an int, so a
                    // name beginning 2019 gives 2019. A shorter name or one that does not start
                    // with digits throws.
                    trim.year = Integer.valueOf(trim.trimYearName.substring(0, 4));
                }
            }
        }

        // displayTrims and allTrims share the same trim objects, so flags changed during filtering
        // show up in both lists.
        displayTrims.addAll(allTrims);
        sortTrims(displayTrims);
        trimAdapter.setTrims(displayTrims);

        // A routed color filters trims only after the trim list exists, because filterTrims works
        // over allTrims.
        if (colorId > 0 && (colorType == 1000
                || colorType == 2000)) {
            // 已预选颜色，过滤车款
            loadTrimsByColor();
        }
    }

    /**
     * 过滤车款
     *
     * @param availableTrimIds
     */
    private void filterTrims(List<Integer> availableTrimIds) {
        // Rebuilds the shown order: the available trims sorted, then a notice with id -9 if any
        // trims are missing, then those trims sorted. For example, ids [0, 5] against allTrims {0,
        // 5, 8} give 0, 5, notice, 8. An empty id list moves every trim, including the all-trims
        // entry, below the notice.
        displayTrims.clear();
        unavailableTrims.clear();

        if (availableTrimIds == null || availableTrimIds.isEmpty()) {
            // 全部无图
            for (ImageCarTrim trim : allTrims) {
                trim.isAvailable = false;
                unavailableTrims.add(trim);
            }
        } else {
            // 部分有图
            for (ImageCarTrim trim : allTrims) {
                // displayTrims加入全部车款
                if (availableTrimIds.contains((int) trim.getId()) == true) {
                    // Only the trim equal to trimId stays selected; trims moved below the notice
                    // are always deselected.
                    if ((int) trim.getId() == trimId) {
                        trim.isSelected = true;
                    } else {
                        trim.isSelected = false;
                    }
                    trim.isAvailable = true;
                    displayTrims.add(trim);
                } else {
                    trim.isAvailable = false;
                    trim.isSelected = false;
                    unavailableTrims.add(trim);
                }
            }
        }

        // 排序
        sortTrims(displayTrims);

        // 加入无图车款
        if (unavailableTrims != null && unavailableTrims.size() > 0) {
            // 无图提示条目，id为-9
            ImageCarTrim emptyNotice = new ImageCarTrim(-9, 0, "以下车款暂无图片");
            emptyNotice.isAvailable = true;
            emptyNotice.isSelected = false;
            emptyNotice.year = Integer.MAX_VALUE;
            // Appended after displayTrims has been sorted, so it stays between the available and
            // unavailable groups.
            displayTrims.add(emptyNotice);

            sortTrims(unavailableTrims);
            displayTrims.addAll(unavailableTrims);
        }

        // 刷新ui
        trimAdapter.refreshTrims(displayTrims);
    }

    /**
     * Orders by year descending, then by id descending, so (2019, 5), (2018, 9), (2019, 8) become
     * 8, 5, 9. Entries with year Integer.MAX_VALUE come first, and for non-negative years the year
     * subtraction stays within int range.
     */
    private void sortTrims(List<ImageCarTrim> trims) {
        Collections.sort(trims, (ImageCarTrim o1, ImageCarTrim o2) -> {
            if (o1.year == o2.year) {
                // 年份相同，按照id新旧降序排列
                return (int) (o2.getId() - o1.getId());
            } else {
                // 年份降序排列
                return o2.year - o1.year;
            }
        });
    }

    /**
     * Links the two trim requests. A successful id response is stored in availableTrimIds and
     * replaced by the trim-list request for this model in the current city. An unsuccessful one
     * becomes an error built from the parsed error body, or the parsing exception itself if
     * parsing throws.
     */
    class TrimListMapper implements Func1<Response<List<Integer>>,
            Observable<Response<LinkedHashMap<String, List<ImageCarTrim>>>>> {

        @Override
        public Observable<Response<LinkedHashMap<String, List<ImageCarTrim>>>> call(Response<List<Integer>> response) {
            if (response.isSuccessful() == true) {
                availableTrimIds = response.body();
                return ModelDataRepository.getInstance().getTrimsByCity(modelId, CityManager.getInstance().getCityCode());
            } else {
                try {
                    return Observable.error(new Throwable(NetSubscriber.parseError(response).toString()));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        }
    }

    /**
     * Clearing first means each Picture_condition event carries only its Type key.
     */
    private void trackPictureCondition(String type) {
        eventParams.clear();
        eventParams.put("Type", type);
        MobclickAgent.onEvent(BaseApplication.getContext(), "Picture_condition", eventParams);
    }

    /**
     * Runs for back, confirm and any other finish call. selectedTrimIds becomes only trimId when a
     * trim is chosen, the color's trims minus the first 0 found when only a color is chosen, and
     * empty, meaning no filter, when both are on all. For example, color 7 with trims [3, 4] and
     * trimId 0 reports [3, 4].
     */
    @Override
    public void finish() {
        if (this.trimId > 0) {
            // 若有车款选择，只保留该车款
            this.selectedTrimIds.clear();
            this.selectedTrimIds.add(this.trimId);
        } else if (this.colorId > 0) {
            // 若选中颜色而未选中车款，去除全部车款
            for (int i = 0; i < this.selectedTrimIds.size(); i++) {
                if (this.selectedTrimIds.get(i) == 0) {
                    this.selectedTrimIds.remove(i);
                    break;
                }
            }
        } else if (this.colorId == 0) {
            // 全部车款，全部颜色置空，表示不过滤
            this.selectedTrimIds.clear();
        }

        // 返回选中车款名称
        String trimName = "";
        // The name is looked up in the trim adapter only for a nonzero trim; otherwise an empty
        // string is sent.
        if (this.trimId != 0) {
            trimName = this.trimAdapter.getTrimName(this.trimId);
        }
        EventBus.getDefault().post(new ColorTrimEvent(this.colorId, this.trimId, this.selectedTrimIds, trimName));

        super.finish();
    }
}
