/*
 * Shows a full-screen picture viewer by choosing one of three fragment types from the int extra
 * PARAM_PIC_MODE and adding it to the layout's content container. Only the mode key is read here.
 * The other key constants are public names for extras that callers put in the Intent.
 */
package com.sohu.auto.sohuauto.modules.searchcar.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.DiagramPicFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.FullPicBaseFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.FullPicForCarPicFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.FullPicNormalFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

public class FullPicActivity extends BaseActivitySearchCar {

	/**
	 * Values for PARAM_PIC_MODE. Each one selects the fragment class built in onCreate's switch.
	 */
	public static final int PARAM_PIC_GET_MORE_ENABLE = 0;
	public static final int PARAM_PIC_GET_MORE_DISABLE = 1;
	public static final int PARAM_PIC_GROUP = 2;

	public static final String PARAM_PIC_MODE = "picMode";

	public static final String PARAM_CURRENT_POSITION = "currentPosition";

	public static final String PARAM_GROUP_PIC_ID = "groupId";

	public static final String PARAM_TOTAL_COUNT = "totalPicCount";

	public static final String PARAM_CURRENT_PIC_LIST = "currentPicList";
	public static final String PARAM_POSITION_IN_CURRENT_PIC_LIST = "positionInCurrentPicList";
	
	public static final String PARAM_TRIM_ID = "trimId";
	public static final String PARAM_MODEL_ID = "modelId";
	public static final String PARAM_CONDITION_COLOR_ID = "colorId";
	public static final String PARAM_CONDITION_PIC_TYPE = "picType";
	public static final String PARAM_CAR_NAME = "carName";
	
	private FullPicBaseFragment mCarFullPicFragment;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_car_full_pic;
	}

	@Override
	protected int getFragmentContentId() {
		return R.id.ll_car_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionbarUtils.setUpActionBar(this);
		

		// A missing extra falls back to PARAM_PIC_GET_MORE_DISABLE, so FullPicNormalFragment is
		// the default viewer.
		int entrance = getIntent().getIntExtra(PARAM_PIC_MODE, PARAM_PIC_GET_MORE_DISABLE);

		// A value other than 0, 1 or 2 matches no case, so mCarFullPicFragment is never assigned
		// before addFragment.
		switch (entrance) {
		case PARAM_PIC_GET_MORE_ENABLE:
			mCarFullPicFragment = new FullPicForCarPicFragment();
			break;
		case PARAM_PIC_GET_MORE_DISABLE:
			mCarFullPicFragment = new FullPicNormalFragment();
			break;
		case PARAM_PIC_GROUP:
			mCarFullPicFragment = new DiagramPicFragment();
			break;
		}
		
		// addFragment places the fragment in the container returned by getFragmentContentId
		// (R.id.ll_car_detail).
		addFragment(mCarFullPicFragment);
		
	}

	@Override
	protected void initViewAfterSetContentView() {
		
	}

}
