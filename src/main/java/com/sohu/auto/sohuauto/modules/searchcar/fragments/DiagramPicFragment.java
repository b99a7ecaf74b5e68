/*
 * Full-screen viewer for a picture group: it takes the URL list prepared by the base class,
 * numbers those pictures from 1 and then loads the rest of the group from the network, 20 per
 * request. Each response is turned into CarPic entries whose numbering continues after the current
 * list and whose URL is built from the picture id. These entries are appended to picList and the
 * whole list is pushed into the pager adapter. Further requests are made when the adapter reports
 * that it needs more pictures, and every request starts at the current list size.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarPicViewPagerAdapter;
import com.sohu.auto.searchcar.ui.widget.PhotoViewPager;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPic;
import com.sohu.auto.sohuauto.modules.searchcar.entities.GroupPicInfo;
import com.sohu.auto.sohuauto.modules.searchcar.entities.NewsResponse;
import com.sohu.auto.sohuauto.modules.searchcar.network.GroupPicNetwork;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 图集的查看界面
 */
public class DiagramPicFragment extends FullPicBaseFragment{

	private CarPicViewPagerAdapter picAdapter;
	
	private Long groupId;
	
	/**
	 * 去往此界面通过接收intent来获取数据
	 */
	@Override
	protected void initDataAsNeeded() {
		groupId = getActivity().getIntent().getExtras().getLong("groupId");
		// The gap-based indexes from the base conversion are overwritten below, so in a group each
		// picture's Index is its one-based position in picList.
		picList = stringConvert2CarPic(mList, currentPositionInList, currentPosition);
		//设置图片真实的索引, 把list中的CarPic对应的Index变成递增的索引，从1开始，相当于序列号
		for (int i = 0; i < picList.size(); i++) {
			picList.get(i).Index = i + 1;
		}
		itemCount = getActivity().getIntent().getExtras().getString("totalPicCount");
		// The first request starts right away at offset picList.size(); its callback uses
		// picAdapter, which initViewPager creates later in the same onCreateView pass.
		getMorePics(picList.size() );
	}

	@Override
	protected void initViewPager(View view) {
		viewpager = (PhotoViewPager) view.findViewById(R.id.pic_viewpager);
		picAdapter = new CarPicViewPagerAdapter(getActivity(), picList);
		viewpager.setAdapter(picAdapter);
		viewpager.setCurrentItem(currentPositionInList);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// 当选中每一个page时，更新当前位置的值
				currentPositionInList = position;
				// 设置标题
				setActionTitle(actionbar, (position + 1)+ "/" + itemCount);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		picAdapter.setOnNeedMorePicListener(new CarPicViewPagerAdapter.OnNeedMorePicListener() {
			
			@Override
			public void onNeedMorePic(int position) {
				getMorePics(picList.size());
			}
		});
	}
	
	/**
	 * 请求更多图片，每次20张
	 * @param index 起始索引
	 */
	public void getMorePics(long index) {
		// On success the new pictures are appended, the adapter receives the whole list again and
		// the pager is set back to currentPositionInList so the shown page does not change.
		GroupPicNetwork.getInstance().getPics(groupId, index, 20, new retrofit.Callback<NewsResponse<List<GroupPicInfo>>>() {

			@Override
			public void success(NewsResponse<List<GroupPicInfo>> responseBean,
					Response response) {
				if (getActivity() != null && responseBean != null && responseBean.result != null) {
					ArrayList<CarPic> lstGroupPic = convert2CarPicList(responseBean.result);
					picList.addAll(lstGroupPic);
					picAdapter.setList(picList);
					viewpager.setCurrentItem(currentPositionInList);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				
			}
		});
	}
	
	private ArrayList<CarPic> convert2CarPicList(List<GroupPicInfo> lst) {
		ArrayList<CarPic> lstResult = new ArrayList<>();
		if (lst == null || lst.size() == 0) {
			return lstResult;
		}
		for (int i = 0; i < lst.size(); i++) {
			CarPic carPic = new CarPic();
			carPic.PicId = lst.get(i).getid();
			// Numbering continues the current list: with 20 pictures already loaded, the first new
			// one gets Index 21.
			carPic.Index = picList.size() +i + 1;
			// The path uses the id's last two digits and the two before them, each zero-padded: id
			// 123456 gives x 56 and y 34, so the path ends in 800/56/34/Img123456_800.jpg.
			int x = (int) carPic.PicId % 100;
			int y = (int) ((carPic.PicId / 100) % 100);
			carPic.PicUrl = String.format("http://m3.auto.itc.cn/car/800/%02d/%02d/Img%d_800.jpg", x, y, carPic.PicId);
			lstResult.add(carPic);
		}
		return lstResult;
	}

	@Override
	protected int getLayoutResource() {
		return 0;
	}

	@Override
	protected void onInitViews() {

	}

}
