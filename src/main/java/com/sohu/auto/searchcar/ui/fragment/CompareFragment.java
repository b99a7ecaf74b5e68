/*
 * Manages a stored list of car trims picked for side-by-side comparison. It has two modes,
 * switched by the action bar's right text. In show mode, ticking a row writes the selection
 * straight to CarCompareDBDao, the counter button shows how many rows are ticked, and the add
 * button opens a trim picker whose result is appended and stored. Also in show mode, the compare
 * button sends the ticked trim ids as one comma-joined string to CompareDetailActivity. In edit
 * mode the ticks live only in memory and mark rows for deletion, either the ticked ones or all of
 * them, through confirm dialogs. Leaving edit mode reloads the list from the database, which
 * brings back the stored selection.
 */
package com.sohu.auto.searchcar.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.LogUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.dialog.BaseMaterialDesignDialog;
import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.db.CarCompareDBDao;
import com.sohu.auto.searchcar.entity.CarCompareTrimItem;
import com.sohu.auto.searchcar.ui.activity.CompareDetailActivity;
import com.sohu.auto.searchcar.ui.adapter.BaseAdapter;
import com.sohu.auto.searchcar.ui.adapter.CarCompareAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompareFragment extends BaseFragment implements View.OnClickListener {
	public static final Integer MODE_SHOW = 1;
	public static final Integer MODE_EDIT = 2;
	/**
	 * Current mode, compared with equals because MODE_SHOW and MODE_EDIT are boxed Integer
	 * constants.
	 */
	private Integer mode = MODE_SHOW;
	private RecyclerView recyclerView;
	private SHAutoActionbar toolBar;
	private Button btnAddNew;
	private Button btnCompare;
	private TextView btnReset;
	private CarCompareAdapter adapter;
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place rather than
	 * replaced, and each change is followed by a notify call.
	 */
	private List<CarCompareTrimItem> itemList;
	private CarCompareDBDao carCompareDao;
	/**
	 * Comma-joined ids of the ticked trims, rebuilt as a side effect of every countSelectedItem
	 * call; it is only read right after such a call.
	 */
	private String trimList = "";
	public static final String PARA_TRIMS = "para_trims";
	/**
	 * One dialog is reused for both the clear-all and the delete-selected prompts; each show call
	 * sets its message and callbacks anew.
	 */
	private BaseMaterialDesignDialog mClearAllAlertDialog;
	/**
	 * Upper bound on ticked trims in show mode, checked both when a row is ticked and when a
	 * comparison is started.
	 */
	public static final Integer MAX_COMPARE_NUM = 8;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mClearAllAlertDialog = new BaseMaterialDesignDialog(getActivity());
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_compare;
	}

	@Override
	protected void onInitView() {
		// Data must exist before the views, since initListView hands itemList to the adapter.
		initData();
		initViews(rootView);
	}

	private void initViews(View view) {
		// 标题栏---------------------------
		toolBar = (SHAutoActionbar) getHoldingActivity().findViewById(R.id.toolbar);
		initActionbar();
		initListView(view);

		btnAddNew = view.findViewById(R.id.bt_add_car);
		btnAddNew.setOnClickListener(this);
		btnCompare = view.findViewById(R.id.bt_compare);
		btnCompare.setOnClickListener(this);
		btnReset = view.findViewById(R.id.btn_reset);
		btnReset.setOnClickListener(this);
	}

	private void initData() {
		carCompareDao = CarCompareDBDao.getInstance(getActivity());
		itemList = new ArrayList<>();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Edit mode keeps its deletion marks; show mode refreshes from the DB.
		if (mode.equals(MODE_SHOW)) {
			reloadDataFromDB();
		}
	}

	private void initActionbar() {
		toolBar.setRightTx(getString(R.string.compare_fragment_text_edit));
		toolBar.setListener(event -> {
			if (event == SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK) {
				onActionBarRightTxClick();
			}
		});
		toolBar.setRightTx(getString(R.string.compare_fragment_text_edit));
	}

	/**
	 * 初始化RecyclerView
	 */
	private void initListView(View view) {
		recyclerView = view.findViewById(R.id.rv_compared_cars);
		adapter = new CarCompareAdapter(getActivity(), itemList);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		adapter.setMyOnClickListener(new CarCompareAdapter.MyOnClickListener() {
			@Override
			public void onClick(int position, boolean isChecked) {
				LogUtils.d("Compare", "onCheckedChanged id " + itemList.get(position).trimId + "isSelect:" + itemList
						.get(position).isSelect);
				// The tick is first applied to the in-memory item in both modes; in edit mode
				// nothing more happens, so the mark stays local and is not written to the
				// database.
				itemList.get(position).isSelect = isChecked ? 1 : 0;

				if (mode.equals(MODE_SHOW)) {
					if (isChecked) {
						// Counted after the tick is applied, so with 8 already ticked, ticking a
						// ninth gives 9 > 8: the tick is undone, the row is redrawn and a toast
						// shows before anything is saved.
						Integer selectedTrims = getSelectedTrimsCount();
						if (selectedTrims > MAX_COMPARE_NUM) {
							itemList.get(position).isSelect = 0;
							adapter.notifyItemChanged(position);
							ToastUtils.ShowCenter(getActivity(), getString(R.string.trim_compare_more_than_max));
							return;
						}
					}

					// Refreshes the counter label; countSelectedItem also rebuilds trimList here.
					btnReset.setText("已选（" + countSelectedItem() + "）");

					LogUtils.d("Compare", "update id " + itemList.get(position).trimId + "isSelect:" + itemList.get
							(position).isSelect);
					// Stores the tick so it survives a reload and the next visit.
					carCompareDao.updateSelectStatus(itemList.get(position).trimId,
							itemList.get(position).isSelect);
				}
			}
		});
		adapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int itemPos) {
				// A tap anywhere on the row clicks its checkbox, so it goes through the same
				// checkbox callback as a direct tick.
				CheckBox checkbox = view.findViewById(R.id.checkbox);
				checkbox.performClick();
			}
		});
	}

	/**
	 * Returns the ticked items, or null instead of an empty list when itemList is empty.
	 */
	private List<CarCompareTrimItem> getSelectedTrims() {
		List<CarCompareTrimItem> lst;
		if (itemList == null ||
				itemList.size() == 0) {
			lst = null;
		} else {
			lst = new ArrayList<>();
			for (CarCompareTrimItem item : itemList) {
				if (item.isSelect == 1) {
					lst.add(item);
				}
			}
		}

		return lst;
	}

	/**
	 * Counts the ticked items through getSelectedTrims, giving null when itemList is empty.
	 */
	private Integer getSelectedTrimsCount() {
		List<CarCompareTrimItem> lst = getSelectedTrims();

		return (lst == null) ? null : lst.size();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_add_car) {
			//调到车型选择页
			if (mode.equals(MODE_SHOW)) {
				// Opens the trim picker with request code 192, which onActivityResult matches to
				// add the picked trim; ignored in edit mode, where this button is hidden.
				RouterManager.getInstance().
						createUri("/searchCar/SelectCarModelActivity")
						.addParams("type", "2")
						.buildByUriForResult(mActivity, 192);
			}
		} else if (id == R.id.bt_compare) {
			if (mode.equals(MODE_SHOW)) {
				// countSelectedItem rebuilds trimList from the current ticks before it is put into
				// the intent; for example, ticked ids 101 and 205 send "101,205".
				if (countSelectedItem() > 0) {
					if (countSelectedItem() > MAX_COMPARE_NUM) {
						ToastUtils.ShowCenter(getActivity(), getString(R.string.trim_compare_more_than_max));
					} else {
						Intent toCompareDetailActivity = new Intent(getActivity(), CompareDetailActivity
								.class);
						toCompareDetailActivity.putExtra(PARA_TRIMS, trimList);
						startActivity(toCompareDetailActivity);
					}
				} else {
					ToastUtils.ShowCenter(getActivity(), "请选择车款！");
				}
			} else if (mode.equals(MODE_EDIT)) {
				// In edit mode the same button deletes the ticked rows after confirmation.
				if (countSelectedItem() > 0) {
					showClearSelectedCarDialog();
				} else {
					ToastUtils.ShowCenter(getActivity(), "未勾选车款");
				}
			}
		} else if (id == R.id.btn_reset) {
			// In show mode this button only displays the count; in edit mode it offers to clear
			// every trim when the list is not empty.
			if (!mode.equals(MODE_SHOW)) {
				if (mode.equals(MODE_EDIT)) {
					if (itemList.size() > 0) {
						showClearAllCarDialog();
					}
				}
			}
		}
	}

	/**
	 * Toggles between the two modes and restyles the bottom buttons to match.
	 */
	private void onActionBarRightTxClick() {
		if (mode.equals(MODE_SHOW)) {
			//切换到编辑模式
			mode = MODE_EDIT;

			toolBar.setRightTx(getString(R.string.compare_fragment_text_complete));
			btnAddNew.setVisibility(View.GONE);
			btnReset.setText("清空");
			btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.cG1));
			btnCompare.setText("删除");
			btnCompare.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bt_r1_color_click));

			// Entering edit mode clears every tick in memory only, leaving the stored selection
			// untouched, so edit ticks start empty and mean rows to delete.
			unSelectAllItem();
			adapter.notifyDataSetChanged();
		} else if (mode.equals(MODE_EDIT)) {
			mode = MODE_SHOW;

			toolBar.setRightTx(getString(R.string.compare_fragment_text_edit));
			btnAddNew.setVisibility(View.VISIBLE);
			btnReset.setText("已选（0）");
			btnReset.setTextColor(ContextCompat.getColor(getActivity(), R.color.cB1));
			btnCompare.setText("开始对比");
			btnCompare.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable
					.bt_app_color_click));
			// The reload restores the stored show-mode selection and drops the in-memory edit
			// ticks.
			reloadDataFromDB();
		}
	}

	/**
	 * Counts the ticked items and, as a side effect, rebuilds trimList: ids "101" and "205" give
	 * "101,205," and the trailing comma is cut to "101,205". With no ticks, trimList stays empty.
	 */
	private int countSelectedItem() {
		int count = 0;
		trimList = "";
		for (CarCompareTrimItem item : itemList) {
			if (item.isSelect.equals(1)) {
				trimList += item.trimId + ",";
				count++;
			}
		}
		if (count > 0) {
			trimList = trimList.substring(0, trimList.length() - 1);
		}
		return count;
	}

	private void unSelectAllItem() {
		for (CarCompareTrimItem item : itemList) {
			item.isSelect = 0;
		}
	}

	/**
	 * 重新从数据库获取数据
	 */
	private void reloadDataFromDB() {
		LogUtils.d("Compare", "itemList clear");
		// Cleared and refilled in place because the adapter holds this same list instance.
		itemList.clear();
		LogUtils.d("Compare", "itemList add all from db");
		itemList.addAll(carCompareDao.getCompareCarList());
		LogUtils.d("Compare", "itemList.size " + itemList.size());
		for (CarCompareTrimItem item : itemList) {
			if (item != null) {
				LogUtils.d("Compare", "id " + item.trimId + "isSelect:" + item.isSelect);
			} else {
				LogUtils.d("Compare", "id null");
			}
		}
		adapter.notifyDataSetChanged();
		LogUtils.d("Compare", "itemList notifyDataSetChanged");

		// The counter and trimList now follow the ticks stored in the database.
		btnReset.setText("已选（" + countSelectedItem() + "）");

		// With nothing stored, the edit text is hidden, so edit mode cannot be entered on an empty
		// list.
		if (itemList.size() == 0) {
			toolBar.hideRightTx();
		} else {
			toolBar.showRightTx();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the picker result started with request code 192 from the add button; other codes
		// are ignored.
		switch (requestCode) {
			case 192:
				if (resultCode == Activity.RESULT_OK) {
					String brandName = data.getStringExtra("brand_name");
					String modelId = data.getStringExtra("model_id");
					String modelName = data.getStringExtra("model_name");
					String trimId = data.getStringExtra("trim_id");
					String trimName = data.getStringExtra("trim_name");
					String trimYear = data.getStringExtra("trim_year");
					String trimUrl = data.getStringExtra("trim_url");
					CarCompareTrimItem item = new CarCompareTrimItem();
					item.modelId = modelId;
					// Prefixes the brand and a space when a brand name came back, so brand "A" and
					// model "B" give "A B"; otherwise only the model name is used.
					item.modelName = (StringUtils.isEmpty(brandName) ? "" : brandName + " ") + modelName;

					item.trimId = trimId;
					item.trimName = trimName;
					item.trimYear = trimYear;
					item.trimUrl = trimUrl;
					// A newly added trim starts ticked and is stored with that state.
					item.isSelect = 1;
					itemList.add(item);
					adapter.notifyDataSetChanged();
					LogUtils.d("Compare", "add");
					carCompareDao.addNewTrim(item);
				}
				break;
			default:
				break;
		}
	}

	private void showClearAllCarDialog() {
		mClearAllAlertDialog.withContentMessage("点击确定后将清空所有车款!")
				.withCancelButtonText("取消")
				.onCancelClick(v -> mClearAllAlertDialog.dismiss())
				.withOKButtonText("确定")
				.onOkClick(v -> {
					// Clearing must run before the toggle because clearAllCar acts only in edit
					// mode; the fired right-text event then returns to show mode, which reloads
					// the now empty list.
					clearAllCar();
					toolBar.performclick(SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK);
					mClearAllAlertDialog.dismiss();
				}).show();
	}

	private void clearAllCar() {
		// Does nothing outside edit mode or on an empty list; otherwise deletes every stored trim
		// and empties the list.
		if (!mode.equals(MODE_SHOW)) {
			if (mode.equals(MODE_EDIT)) {
				if (itemList.size() > 0) {
					carCompareDao.deleteAllTrim();
					itemList.clear();
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	private void showClearSelectedCarDialog() {
		mClearAllAlertDialog.withContentMessage("点击确定后将删除所选车款!")
				.withCancelButtonText("取消")
				.onCancelClick(v -> mClearAllAlertDialog.dismiss())
				.withOKButtonText("确定")
				.onOkClick(v -> {
					clearSelectedCar();
					mClearAllAlertDialog.dismiss();
				}).show();
	}

	/**
	 * 清除所选车款
	 */
	private void clearSelectedCar() {
		// Also refreshes trimList; nothing changes when no row is ticked.
		if (countSelectedItem() > 0) {
			// In one pass, each ticked trim is deleted from the database by its id, while the rest
			// are rebuilt into a new list with their ticks cleared.
			List<CarCompareTrimItem> itemsCopy = new ArrayList<>();
			for (CarCompareTrimItem item : itemList) {
				if (item.isSelect.equals(1)) {
					// 删除
					carCompareDao.deleteTrimById(item.trimId);
				} else {
					// 跳过
					CarCompareTrimItem copy = new CarCompareTrimItem();
					copy.modelId = item.modelId;
					copy.modelName = item.modelName;
					copy.trimId = item.trimId;
					copy.trimName = item.trimName;
					copy.trimYear = item.trimYear;
					copy.trimUrl = item.trimUrl;
					copy.isSelect = 0;
					copy.createTime = item.createTime;
					itemsCopy.add(copy);
				}
			}

			// Refilled in place so the adapter keeps the same list.
			itemList.clear();
			itemList.addAll(itemsCopy);

			if (itemList.size() == 0) {
				// When every row was deleted, fires the right-text event to leave edit mode, which
				// reloads from the database.
				toolBar.performclick(SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK);
			}

			adapter.notifyDataSetChanged();
		}
	}
}
