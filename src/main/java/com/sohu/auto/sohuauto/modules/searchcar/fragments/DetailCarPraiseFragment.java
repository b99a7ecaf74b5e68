/*
 * Shows one owner's car review: it reads a review id from the host activity's intent, fetches that
 * review over the network and fills a prebuilt layout with it. onCreateView inflates and binds the
 * layout, and onViewCreated shows the progress state, installs that layout as content and starts
 * getData. The callback then either fills the views through fillTxt or hides the data area and
 * shows a toast. fillTxt also appends optional rows through addItem and places an image carousel
 * whose taps open the full-screen picture viewer.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.activity.FullPicActivity;
import com.sohu.auto.sohuauto.modules.searchcar.base.ProgressFragment;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarModelEvalBean;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.ui.BaseActivity;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 口碑详细信息fragment
 */
public class DetailCarPraiseFragment extends ProgressFragment{
	
	public static String EVAL_ID = "id";		//车型口碑编号

	public static String NAME = "name";			//车型口碑详情名
	
	private TextView titleTxt;				//标题
	private TextView publishNameTxt;		//发表者
	private TextView publishDateTxt;		//发表时间
	private ProgressBar[] mProgressBars;	//8个进度条
	private TextView[] txts;				//8个口碑描述
	
	private RatingBar ratingBar;			//总的平均分
	private TextView ratingTxt;
	
	
	private TextView nakePriceTxt;			//裸车价或者新车价
	private TextView dealTimeTxt;			//购车时间
	private TextView travelDistanceTxt;		//行驶距离
	private TextView dealPlaceTxt;			//购车地点
	private TextView fuelTxt;				//油耗
	private TextView usePurposeTxt;			//购车用途
	
	private TextView satisfyTxt;			//满意的地方
	private TextView unsatisfyTxt;			//不满意的地方
	
	private String evalId;					//口碑编号
	
	private ViewGroup dataView;

	private View mView;						//主视图
	
	private TextView isElite;
	private ViewGroup praiseContainer;
	
	private View actionbarView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry the review id under the EVAL_ID key; it is read once
		// here and later sent by getData.
		evalId = getActivity().getIntent().getExtras().getString(EVAL_ID);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated layout is kept in mView rather than returned; the returned view comes from
		// ProgressFragment, and mView is handed to it in onViewCreated through setContentView.
		mView = inflater.inflate(R.layout.fragment_car_praise_detail, container, false);
		initView(mView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Progress is shown and mView installed before the request starts, so showContent in
		// either callback switches from the progress state to this layout.
		showProgress();
		setContentView(mView);
		getData();
	}
	
	public void initView(View view) {
		actionbarView = View.inflate(getActivity(), R.layout.actionbar_back_title, null);
		ActionbarUtils.initActionBarContent((BaseActivity) getActivity(), actionbarView);
		setActionBack(actionbarView);
		setActionTitle(actionbarView, "口碑详情");
		
		praiseContainer = (ViewGroup)view.findViewById(R.id.ll_praise_container);
		
		dataView = (ViewGroup)view.findViewById(R.id.view_data);
		
		ratingBar = (RatingBar)view.findViewById(R.id.public_praise_ratingBar);
		ratingTxt = (TextView)view.findViewById(R.id.ratingTxt);
		
		titleTxt = (TextView)view.findViewById(R.id.public_praise_item_title);
		publishNameTxt = (TextView)view.findViewById(R.id.publish_name);
		publishDateTxt = (TextView)view.findViewById(R.id.publish_date);
		
		// The bars are filled in the same index order as the description texts in fillTxt, so bar
		// i and text i describe the same rating category.
		mProgressBars = new ProgressBar[8];
		mProgressBars[0] = (ProgressBar)view.findViewById(R.id.pro0);
		mProgressBars[1] = (ProgressBar)view.findViewById(R.id.pro1);
		mProgressBars[2] = (ProgressBar)view.findViewById(R.id.pro2);
		mProgressBars[3] = (ProgressBar)view.findViewById(R.id.pro3);
		mProgressBars[4] = (ProgressBar)view.findViewById(R.id.pro4);
		mProgressBars[5] = (ProgressBar)view.findViewById(R.id.pro5);
		mProgressBars[6] = (ProgressBar)view.findViewById(R.id.pro6);
		mProgressBars[7] = (ProgressBar)view.findViewById(R.id.pro7);
		
		nakePriceTxt = (TextView)view.findViewById(R.id.nake_price);
		dealTimeTxt = (TextView)view.findViewById(R.id.deal_time);
		travelDistanceTxt = (TextView)view.findViewById(R.id.travel_distance);
		dealPlaceTxt = (TextView)view.findViewById(R.id.deal_place);
		fuelTxt = (TextView)view.findViewById(R.id.fule_consume);
		usePurposeTxt = (TextView)view.findViewById(R.id.use_purpose);
		isElite = (TextView)view.findViewById(R.id.tv_is_elite);
		
		satisfyTxt = (TextView)view.findViewById(R.id.txt_satisfy);
		unsatisfyTxt = (TextView)view.findViewById(R.id.txt_unsatisfy);
		
		txts = new TextView[10];
		txts[0] = (TextView)view.findViewById(R.id.txt0);
		txts[1] = (TextView)view.findViewById(R.id.txt1);
		txts[2] = (TextView)view.findViewById(R.id.txt2);
		txts[3] = (TextView)view.findViewById(R.id.txt3);
		txts[4] = (TextView)view.findViewById(R.id.txt4);
		txts[5] = (TextView)view.findViewById(R.id.txt5);
		txts[6] = (TextView)view.findViewById(R.id.txt6);
		txts[7] = (TextView)view.findViewById(R.id.txt7);
		
	}
	
	public void getData() {
		// The request runs asynchronously; both callbacks check getActivity(), so a response
		// arriving after the fragment has left its activity touches no views.
		SearchCarNetwork.getInstance().getEvalInfo( evalId, new Callback<CarModelEvalBean>() {

			@Override
			public void success(CarModelEvalBean responseBean,
					Response response) {
				if (getActivity() != null) {
					fillTxt(responseBean);
					showContent();
				}
			}
			
			@Override
			public void failure(RetrofitError error) {
				if (getActivity() != null) {
					showContent();
					// Progress is still ended on failure, but the data area is hidden so only the
					// toast explains the empty page.
					dataView.setVisibility(View.GONE);
					Toast.makeText(getActivity(), "当前网络不可用,请检查您的网络", Toast.LENGTH_SHORT).show();
				}
			}
		});		
	}

	public void fillTxt(final CarModelEvalBean mBean) {
		titleTxt.setText(mBean.carName);
		publishNameTxt.setText(mBean.user.nickName);

		// Only flagStatus 2 shows the elite label; every other value hides it.
		if (mBean.flagStatus != 2) {
			isElite.setVisibility(View.GONE);
		}
		else {
			isElite.setVisibility(View.VISIBLE);
		}
		ratingBar.setRating(mBean.avgScore);
		ratingTxt.setText(mBean.avgScore + "");
		publishDateTxt.setText(mBean.pubTime);
		
		nakePriceTxt.setText(mBean.price + "万");
		dealTimeTxt.setText(mBean.buyYear + "年" + mBean.buyMonth + "月");
		travelDistanceTxt.setText(mBean.distance + "公里");
		dealPlaceTxt.setText(mBean.buyPlace);
		fuelTxt.setText(mBean.fuel + "L/100km");
		usePurposeTxt.setText(mBean.buyAim);
		
		// Each score is multiplied by 20 and truncated to an int: a score of 4.5 gives progress
		// 90, and 4.33 gives 86.
		mProgressBars[0].setProgress((int)(mBean.waiguan * 20));
		mProgressBars[1].setProgress((int)(mBean.neishi * 20));
		mProgressBars[2].setProgress((int)(mBean.kongjian * 20));
		mProgressBars[3].setProgress((int)(mBean.dongli * 20));
		mProgressBars[4].setProgress((int)(mBean.caokong * 20));
		mProgressBars[5].setProgress((int)(mBean.youhao * 20));
		mProgressBars[6].setProgress((int)(mBean.shushi * 20));
		mProgressBars[7].setProgress((int)(mBean.xingjia * 20));
		
		
		txts[0].setText(mBean.outside);
		txts[1].setText(mBean.inside);
		txts[2].setText(mBean.space);
		txts[3].setText(mBean.power);
		txts[4].setText(mBean.oprate);
		txts[5].setText(mBean.fuelcost);
		txts[6].setText(mBean.comfort);
		txts[7].setText(mBean.cost_performance);
		
		// Service and other remarks have no fixed slot; each becomes an extra row after those
		// already in praiseContainer, and only when its text is non-empty.
		if (!StringUtils.isEmpty(mBean.service)) {
			addItem("服务", mBean.service);
		}
		if (!StringUtils.isEmpty(mBean.others)) {
			addItem("其他", mBean.others);
		}
		
		satisfyTxt.setText(mBean.satisfy);
		unsatisfyTxt.setText(mBean.dissatisfy);

		// The carousel gets the review's photo list and a 3000 ms interval, and stopAutoLoop is
		// called on it before it is attached.
		ImageLoopFragment mImageLoop = ImageLoopFragment.newInstance(mBean.carPhotoList, 3000L);
		mImageLoop.stopAutoLoop();
		mImageLoop.setOnImageClickListener(new ImageLoopFragment.OnImageClickListener() {
			
			@Override
			public void onImageClicked(int position) {
				// These keys are the ones FullPicBaseFragment reads from its intent;
				// currentPosition is the tapped index in carPhotoList.
				final Intent intent = new Intent(getActivity(), FullPicActivity.class);
				intent.putExtra("picMode", FullPicActivity.PARAM_PIC_GET_MORE_DISABLE);
				intent.putExtra("currentPicList", Parcels.wrap(mBean.carPhotoList));
				intent.putExtra("carName", mBean.carName);
				intent.putExtra("currentPosition", position);
				startActivity(intent);
			}
		});
		// commitAllowingStateLoss does not throw when the response arrives after the activity has
		// saved its state, where a plain commit would.
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mg_pic, mImageLoop).commitAllowingStateLoss();
	}
	private void addItem(String title, String desc) {
		// The row is inflated without a parent and then appended, so each call adds one more row
		// to praiseContainer.
		final View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_car_model_praise, null, false);
		((TextView)view.findViewById(R.id.tv_title)).setText(title);
		((TextView)view.findViewById(R.id.tv_desc)).setText(desc);
		praiseContainer.addView(view);
	}
}
