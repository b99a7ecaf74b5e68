/*
 * Hosts one full-screen picture fragment inside the layout container. The fragment is chosen by
 * the integer mode extra in the launching intent: a group view, a plain viewer, or a viewer that
 * can fetch more pictures. The string constants are the extra keys that callers and the hosted
 * fragments share.
 */
package com.sohu.auto.sohuauto.modules.cardetail.activity;

import android.os.Bundle;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.DiagramPicFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.FullPicBaseFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.FullPicForCarPicFragment;
import com.sohu.auto.sohuauto.modules.searchcar.fragments.FullPicNormalFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;

public class FullPicActivity extends BaseActivity {
	
	/**
	 * Mode values read from the PARAM_PIC_MODE extra; the switch in onCreate maps each one to a
	 * fragment type.
	 */
	public static final int PARAM_PIC_GET_MORE_ENABLE = 0;
	
	public static final int PARAM_PIC_GET_MORE_DISABLE = 1;

	public static final int PARAM_PIC_GROUP = 2;
	
	public static final String PARAM_PIC_MODE = "picMode";

	public static final String PARAM_GROUP_PIC_ID = "groupId";
	
	public static final String PARAM_MODEL_ID = "modelId";
	
	public static final String PARAM_CONDITION_COLOR_ID = "colorId";
	
	public static final String PARAM_CONDITION_PIC_TYPE = "picType";
	
	public static final String PARAM_CAR_NAME = "carName";
	
	public static final String PARAM_TOTAL_COUNT = "totalPicCount";
	
	public static final String PARAM_CURRENT_PIC_LIST = "currentPicList";
	
	public static final String PARAM_CURRENT_POSITION = "currentPosition";
	
	/** 当前点击的指定图片在总的图集的位置 */
	public static final String PARAM_POSITION_IN_CURRENT_PIC_LIST = "positionInCurrentPicList";
	
	/** 车款id*/
	public static final String PARAM_TRIM_ID = "trimId";
	
	private FullPicBaseFragment mCarFullPicFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_full_pic);
		ActionbarUtils.setUpActionBar(this);
		// When the intent has no mode extra, the plain viewer (PARAM_PIC_GET_MORE_DISABLE) is
		// used.
		int entrance = this.getIntent().getIntExtra(PARAM_PIC_MODE, PARAM_PIC_GET_MORE_DISABLE);
		switch (entrance) {
		case PARAM_PIC_GROUP:
			this.mCarFullPicFragment = new DiagramPicFragment();
			break;
		case PARAM_PIC_GET_MORE_DISABLE:
			this.mCarFullPicFragment = new FullPicNormalFragment();
			break;
		case PARAM_PIC_GET_MORE_ENABLE:
			this.mCarFullPicFragment = new FullPicForCarPicFragment();
			break;
		default:
			break;
		}
		// After recreation the fragment manager restores the fragment it already holds, so adding
		// again would stack a second copy in the container. The newly built instance is only
		// attached on first creation.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.ll_car_detail, mCarFullPicFragment).commit();
		}
	}
	
}
