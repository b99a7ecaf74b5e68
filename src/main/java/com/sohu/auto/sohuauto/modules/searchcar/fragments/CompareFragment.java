/*
 * Lets the user manage a saved list of car trims to compare. Rows are loaded from CarCompareDBDao
 * into itemList and shown in a RecyclerView through CarCompareAdapter. The fragment switches
 * between a show mode and an edit mode. In show mode the user picks up to eight trims, adds new
 * ones through SelectCarModelActivity, and opens CompareDetailActivity with a comma-joined id
 * string. In edit mode the user deletes the picked trims, or all of them, after confirming in an
 * AutoDialog. itemList is shared with the adapter, so it is changed in place and each change is
 * followed by a notify call.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.CompareDetailActivity;
import com.sohu.auto.sohuauto.modules.searchcar.activity.SelectCarModelActivity;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.BaseAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarCompareAdapter;
import com.sohu.auto.sohuauto.modules.searchcar.component.AutoDialog;
import com.sohu.auto.sohuauto.modules.searchcar.dal.database.CarCompareDBDao;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarCompareTrimItem;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ToastUtils;
import com.sohu.auto.sohuauto.ui.BaseActivity;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 车型对比选车界面
 */
public class CompareFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Intent extra key that carries the comma-separated ids of the selected trims to
     * CompareDetailActivity.
     */
    public static final String PARA_TRIMS = "para_trims";
    /**
     * The mode constants are Integer objects, so mode is always compared with equals rather than
     * ==.
     */
    public static final Integer MODE_SHOW = 1;
    public static final Integer MODE_EDIT = 2;
    /**
     * Limit on selected trims, checked when a checkbox is ticked and again when the compare button
     * is tapped.
     */
    public static final Integer MAX_COMPARE_NUM = 8;
    private TextView btnEdit, btnReset;
    private Button btnAddNew, btnCompare;
    private AutoDialog autoDialog;
    private RecyclerView recyclerView;
    private CarCompareAdapter adapter;
    private List<CarCompareTrimItem> itemList;
    private CarCompareDBDao carCompareDao;
    private Integer mode = MODE_SHOW;
    /**
     * Rebuilt by countSelectedItem each time it runs; for example, selected ids 12 and 34 give
     * "12,34".
     */
    private String trimList = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One dialog instance is created here and reused by both confirmation dialogs, which
        // reconfigure it before each show.
        autoDialog = new AutoDialog(this.getActivity());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_compare;
    }

    @Override
    protected void onInitViews() {
        // initData must run first because initListView hands itemList to the adapter; the adapter
        // then sees the later clear and addAll calls on that same list.
        initData();
        initViews(rootView);
    }

    private void initViews(View view) {
        initActionbar();
        initListView(view);
        btnAddNew = (Button) view.findViewById(R.id.bt_add_car);
        btnAddNew.setOnClickListener(this);
        btnCompare = (Button) view.findViewById(R.id.bt_compare);
        btnCompare.setOnClickListener(this);
        btnReset = (TextView) view.findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(this);
    }

    private void initData() {
        carCompareDao = CarCompareDBDao.getInstance(getActivity());
        itemList = new ArrayList<CarCompareTrimItem>();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadDataFromDB();
        // reloadDataFromDB restores the selection flags stored in the database, so in edit mode
        // they are cleared again here and the label that reload overwrote with the count is set
        // back.
        if (mode.equals(MODE_EDIT)) {
            unSelectAllItem();
            adapter.notifyDataSetChanged();
            btnReset.setText("清空");
        }
    }

    private void initActionbar() {
        View actionbarView = View.inflate(this.getActivity(), R.layout.actionbar_back_title_text, null);
        // The cast requires the host activity to be a BaseActivity.
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(), actionbarView);
        //返回按钮及点击效果
        this.setActionBack(actionbarView);
        //显示标题
        this.setActionTitle(actionbarView, "车型对比");
        //右侧编辑按钮及点击效果
        btnEdit = (TextView) actionbarView.findViewById(R.id.actionbar_right_text);
        btnEdit.setText("编辑");
        btnEdit.setOnClickListener(this);
    }

    private void initListView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_compared_cars);
        adapter = new CarCompareAdapter(getActivity(), itemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setMyOnClickListener(new CarCompareAdapter.MyOnClickListener() {
            @Override
            public void onClick(int position, boolean isChecked) {
                LogUtil.d("Compare", "onCheckedChanged id " + itemList.get(position).trimId + "isSelect:" +
                        itemList.get(position).isSelect);
                // The flag is set before the limit check so that the count includes this row. With
                // eight already selected, ticking a ninth gives 9 > 8: the flag is reverted, the
                // row is redrawn, a toast is shown and the database is not touched.
                itemList.get(position).isSelect = isChecked ? 1 : 0;
                // In edit mode only the in-memory flag changes, so deletion picks never reach the
                // stored selection.
                if (mode.equals(MODE_SHOW)) {
                    if (isChecked) {
                        Integer selectedTrims = getSelectedTrimsCount();
                        // The count cannot be null here, because itemList.get(position) has just
                        // succeeded and so the list is not empty.
                        if (selectedTrims > MAX_COMPARE_NUM) {
                            itemList.get(position).isSelect = 0;
                            adapter.notifyItemChanged(position);
                            ToastUtils.ShowCenter(getActivity(), getString(R.string.trim_compare_more_than_max));
                            return;
                        }
                    }
                    // countSelectedItem also refreshes trimList as a side effect.
                    btnReset.setText("已选（" + countSelectedItem() + "）");
                    LogUtil.d("Compare", "update id " + itemList.get(position).trimId + "isSelect:" + itemList.get(position)
                            .isSelect);
                    carCompareDao.updateSelectStatus(itemList.get(position).trimId, itemList.get(position)
                            .isSelect);
                }
            }
        });
        adapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemPos) {
                // Clicking the row's checkbox makes a tap anywhere on the row act like a tap on
                // the checkbox itself.
                CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                checkbox.performClick();
            }
        });
    }

    /**
     * Returns null, not an empty list, when itemList is null or empty; otherwise returns a new
     * list holding the items whose isSelect is 1.
     */
    private List<CarCompareTrimItem> getSelectedTrims() {
        List<CarCompareTrimItem> lst = null;
        if (itemList == null || itemList.size() == 0) {
            lst = null;
        } else {
            lst = new ArrayList<CarCompareTrimItem>();
            for (CarCompareTrimItem t : itemList) {
                if (t.isSelect == 1) {
                    lst.add(t);
                }
            }
        }
        return lst;
    }

    /**
     * Yields null when there are no items, which passes on the null from getSelectedTrims.
     */
    private Integer getSelectedTrimsCount() {
        List<CarCompareTrimItem> lst = getSelectedTrims();
        return lst == null ? null : lst.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_right_text:
                // Entering edit mode hides the add button, turns reset into "clear all" and
                // compare into "delete", and clears every tick. Leaving edit mode restores the
                // labels and reloads from the database, which then overwrites the "0" label with
                // the stored count.
                if (mode.equals(MODE_SHOW)) {
                    mode = MODE_EDIT;
                    btnEdit.setText("完成");
                    btnAddNew.setVisibility(View.GONE);
                    btnReset.setText("清空");
                    btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.G1));
                    btnCompare.setText("删除");
                    btnCompare.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bt_r1_color_click));
                    unSelectAllItem();
                    adapter.notifyDataSetChanged();
                } else if (mode.equals(MODE_EDIT)) {
                    mode = MODE_SHOW;
                    btnEdit.setText("编辑");
                    btnAddNew.setVisibility(View.VISIBLE);
                    btnReset.setText("已选（0）");
                    btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorB1));
                    btnCompare.setText("开始对比");
                    btnCompare.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bt_app_color_click));
                    reloadDataFromDB();
                }
                break;
            case R.id.bt_add_car:
                // Adding is only possible in show mode; the chosen trim comes back in
                // onActivityResult.
                if (mode.equals(MODE_SHOW)) {
                    Intent intent = new Intent(getActivity(), SelectCarModelActivity.class);
                    intent.putExtra("type", SelectCarModelActivity.PAGE_TYPE_SELECT_TRIM);
                    startActivityForResult(intent, SelectCarModelActivity.START_INTENT_CODE_SELECT_TRIM);
                }
                break;
            case R.id.btn_reset:
                // In show mode this button only shows the count and does nothing when tapped. In
                // edit mode it asks before clearing, and only when there are rows.
                if (mode.equals(MODE_SHOW)) {
                } else if (mode.equals(MODE_EDIT)) {
                    if (itemList.size() <= 0) {
                    } else {
                        showClearAllCarDialog();
                    }
                }
                break;
            case R.id.bt_compare:
                if (mode.equals(MODE_SHOW)) {
                    // countSelectedItem runs just before the intent is built, so trimList matches
                    // the current ticks when it is sent.
                    if (countSelectedItem() <= 0) {
                        ToastUtils.ShowCenter(getActivity(), "请选择车款！");
                        return;
                    }
                    if (countSelectedItem() > MAX_COMPARE_NUM) {
                        ToastUtils.ShowCenter(getActivity(), getString(R.string.trim_compare_more_than_max));
                        return;
                    }
                    Intent toCompareDetailActivity = new Intent(getActivity(), CompareDetailActivity.class);
                    toCompareDetailActivity.putExtra(PARA_TRIMS, trimList);
                    startActivity(toCompareDetailActivity);
                } else if (mode.equals(MODE_EDIT)) {
                    // In edit mode the selection marks rows for deletion, and a confirmation
                    // dialog is shown only when at least one row is ticked.
                    if (countSelectedItem() <= 0) {
                        ToastUtils.ShowCenter(getActivity(), "未勾选车款");
                        return;
                    }
                    showClearSelectedCarDialog();
                }
                break;
        }
    }

    /**
     * Counts the rows whose isSelect equals 1 and rebuilds trimList from them. For ids 5, 7 and 9
     * with flags 1, 0, 1, the string is built as "5,9," and then trimmed, giving "5,9" and a
     * return value of 2.
     */
    private int countSelectedItem() {
        int count = 0;
        trimList = "";
        for (CarCompareTrimItem map : itemList) {
            if (map.isSelect.equals(1)) {
                trimList += map.trimId + ",";
                count++;
            }
        }
        // The trim is guarded because substring(0, -1) on an empty string would throw.
        if (count > 0) {
            trimList = trimList.substring(0, trimList.length() - 1);
        }
        return count;
    }

    /**
     * Changes only the in-memory flags; nothing is written to the database.
     */
    private void unSelectAllItem() {
        for (CarCompareTrimItem map : itemList) {
            map.isSelect = 0;
        }
    }

    /**
     * Refills itemList in place from the database, notifies the adapter, and refreshes the count
     * label and trimList. Because this runs from onResume and on leaving edit mode, the stored
     * selection replaces any in-memory ticks.
     */
    private void reloadDataFromDB() {
        LogUtil.d("Compare", "itemList clear");
        itemList.clear();
        LogUtil.d("Compare", "itemList add all from db");
        itemList.addAll(carCompareDao.getCompareCarList());
        LogUtil.d("Compare", "itemList.size " + itemList.size());
        for (CarCompareTrimItem t : itemList) {
            // The null check only affects the log message.
            if (t != null) {
                LogUtil.d("Compare", "id " + t.trimId + "isSelect:" + t.isSelect);
            } else {
                LogUtil.d("Compare", "id null");
            }
        }
        adapter.notifyDataSetChanged();
        LogUtil.d("Compare", "itemList notifyDataSetChanged");
        btnReset.setText("已选（" + countSelectedItem() + "）");
        // With no rows the edit button is hidden, so edit mode cannot be entered on an empty list;
        // INVISIBLE keeps its space in the action bar.
        if (itemList.size() == 0) {
            btnEdit.setVisibility(View.INVISIBLE);
        } else {
            btnEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SelectCarModelActivity.START_INTENT_CODE_SELECT_TRIM:
                // Only a successful trim pick is handled, and the result intent is read only in
                // that case.
                if (resultCode == SelectCarModelActivity.RESULT_INTENT_CODE_CAR) {
                    String brandName = data.getStringExtra("brand_name");
                    String modelId = data.getStringExtra("model_id");
                    String modelName = data.getStringExtra("model_name");
                    String trimId = data.getStringExtra("trim_id");
                    String trimName = data.getStringExtra("trim_name");
                    String trimYear = data.getStringExtra("trim_year");
                    String trimUrl = data.getStringExtra("trim_url");
                    CarCompareTrimItem item = new CarCompareTrimItem();
                    item.modelId = modelId;
                    // The brand name is prefixed with a space when it is not empty: brand "A" and
                    // model "B" give "A B", while an empty brand gives just "B".
                    item.modelName = (StringUtils.isEmpty(brandName) ? "" : brandName + " ") + modelName;
                    item.trimId = trimId;
                    item.trimName = trimName;
                    item.trimYear = trimYear;
                    item.trimUrl = trimUrl;
                    // A newly added trim starts out selected with no limit check here; the compare
                    // button's own check still applies before opening the comparison.
                    item.isSelect = 1;
                    itemList.add(item);
                    adapter.notifyDataSetChanged();
                    LogUtil.d("Compare", "add");
                    // The item is added to the list and redrawn before it is saved to the
                    // database.
                    carCompareDao.addNewTrim(item);
                }
                break;
            default:
                break;
        }
    }

    private void showClearAllCarDialog() {
        autoDialog.isTitleShow(false)
                .isSubContentShow(false)
                .withContent("点击确定后将清空所有车款!", null, null)
                .withLeftButtonText("取消")
                .withRightButtonText("确定")
                .withLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoDialog.dismiss();
                    }
                })
                .withRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After clearing, clicking the edit button takes the edit branch of
                        // onClick, which switches back to show mode and reloads from the database.
                        clearAllCar();
                        btnEdit.performClick();
                        autoDialog.dismiss();
                    }
                }).show();
    }

    private void clearAllCar() {
        // Acts only in edit mode and only when there are rows, deleting both the stored rows and
        // the list contents.
        if (mode.equals(MODE_SHOW)) {
        } else if (mode.equals(MODE_EDIT)) {
            if (itemList.size() <= 0) {
            } else {
                carCompareDao.deleteAllTrim();
                itemList.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void showClearSelectedCarDialog() {
        autoDialog.isTitleShow(false)
                .isSubContentShow(false)
                .withContent("点击确定后将删除所选车款!", null, null)
                .withLeftButtonText("取消")
                .withRightButtonText("确定")
                .withLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoDialog.dismiss();
                    }
                })
                .withRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearSelectedCar();
                        autoDialog.dismiss();
                    }
                }).show();
    }

    private void clearSelectedCar() {
        // Rebuilds the list from the unticked items as fresh objects with isSelect set to 0, and
        // deletes each ticked item from the database by its trimId one by one.
        if (countSelectedItem() > 0) {
            List<CarCompareTrimItem> itemsCopy = new ArrayList<CarCompareTrimItem>();
            for (CarCompareTrimItem item : itemList) {
                if (!item.isSelect.equals(1)) {
                    CarCompareTrimItem t = new CarCompareTrimItem();
                    t.modelId = item.modelId;
                    t.modelName = item.modelName;
                    t.trimId = item.trimId;
                    t.trimName = item.trimName;
                    t.trimYear = item.trimYear;
                    t.trimUrl = item.trimUrl;
                    t.isSelect = 0;
                    t.createTime = item.createTime;
                    itemsCopy.add(t);
                } else {
                    carCompareDao.deleteTrimById(item.trimId);
                }
            }
            itemList.clear();
            itemList.addAll(itemsCopy);
            // When every row was deleted, clicking the edit button leaves edit mode, which also
            // reloads from the database and hides the edit button.
            if (itemList.size() == 0) {
                btnEdit.performClick();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置返回键的监听
     *
     * @param actionView actionbar的view
     */
    protected void setActionBack(View actionView) {
        // The back arrow uses the activity's normal back handling.
        actionView.findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * 设置标题
     *
     * @param actionView actionbar的view
     * @param title      标题
     */
    protected void setActionTitle(View actionView, String title) {
        // The title view is looked up inside the given action bar view, not in the fragment's
        // layout.
        TextView tvTitle = (TextView) actionView.findViewById(R.id.actionbar_title);
        tvTitle.setText(title);
    }

}
