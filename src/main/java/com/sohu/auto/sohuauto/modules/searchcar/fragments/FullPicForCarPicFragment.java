/*
 * Shows car pictures full screen in a swipeable pager and loads neighbouring pages of 20 pictures
 * from the server as the user nears either end of what is held. initDataAsNeeded reads the query
 * filters from the hosting activity's intent, converts the base fragment's mList into picList and
 * builds a CarFullPicHelper over it. initViewPager then binds that list to the pager. When the
 * adapter asks for more, getMorePics requests a page, and on reply the helper merges it into a new
 * picList that is handed back to the adapter.
 */
package com.sohu.auto.sohuauto.modules.searchcar.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.modules.searchcar.CarFullPicHelper;
import com.sohu.auto.sohuauto.modules.searchcar.adapter.CarPicViewPagerAdapter;
import com.sohu.auto.searchcar.ui.widget.PhotoViewPager;
import com.sohu.auto.sohuauto.modules.searchcar.entities.CarPicResponse;
import com.sohu.auto.sohuauto.modules.searchcar.network.SearchCarNetwork;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FullPicForCarPicFragment extends FullPicBaseFragment implements View.OnClickListener {
    private CarPicViewPagerAdapter picAdapter;
    /**
     * Filter sent with each picture request; like trimId, picType and mPicColorId, it comes from
     * the activity's intent extras.
     */
    private String modelId;
    private String trimId;
    private String picType;
    /**
     * Merges fetched pages into picList and is built over the converted list, so initDataAsNeeded
     * must run before any page request; after a LEFT merge its leftShiftCounter is added to the
     * pager position.
     */
    private CarFullPicHelper mCarFullPicHelper;
    private String mPicColorId;

    @Override
    protected void initDataAsNeeded() {
        /**传入的参数*/
        trimId = getActivity().getIntent().getExtras().getString("trimId");
        modelId = getActivity().getIntent().getExtras().getString("modelId");
        picType = getActivity().getIntent().getExtras().getString("picType");
        mPicColorId = getActivity().getIntent().getExtras().getString("colorId");
        //picList为转化结果
        picList = stringConvert2CarPic(mList, currentPositionInList, currentPosition);
        //辅助类初始化
        mCarFullPicHelper = new CarFullPicHelper(picList);
        // PAGECOUNT asks for page 1 only so that the reply's Total can fill in itemCount; the
        // pictures in that reply are not merged.
        if (itemCount.equals("0")) {//itemCount为"0",需要去网络请求数据
            getMorePics(1L, PAGECOUNT);
        }
    }

    @Override
    protected void initViewPager(View contentView) {
        viewpager = (PhotoViewPager) contentView.findViewById(R.id.pic_viewpager);
        picAdapter = new CarPicViewPagerAdapter(getActivity(), picList);
        viewpager.setAdapter(picAdapter);
        viewpager.setCurrentItem(currentPositionInList);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept current so that a later merge and the PAGECOUNT reply know which picture is
                // on screen.
                currentPositionInList = position;
                //更新显示文字,传入title
                setActionTitle(actionbar, picList.get(position).Index + "/" + itemCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        picAdapter.setOnNeedMorePicListener(new CarPicViewPagerAdapter.OnNeedMorePicListener() {
            @Override
            public void onNeedMorePic(int type) {
                switch (type) {
                    case LEFT:

                        // Example: if the first held picture has Index 21, (21 + 18) / 20 = 1, so
                        // page 1 is asked for; with 20 pictures a page and Index counted from 1,
                        // that page holds Index 20, the picture just before the first.
                        Long page = (picList.get(0).Index + 20L - 2L) / 20L;
                        getMorePics(page, LEFT);
                        break;
                    case RIGHT:

                        // Example: a last Index of 35 gives 35 / 20 + 1 = 2 and a last Index of 40
                        // gives 3, which under the same counting are the pages holding Index 36
                        // and 41.
                        Long pageRight = picList.get(picList.size() - 1).Index / 20L + 1L;
                        getMorePics(pageRight, RIGHT);
                        break;
                    case PAGECOUNT:
                        getMorePics(1L, PAGECOUNT);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public void getMorePics(Long page, int onNeedPicType) {
        // Always asks for 20 pictures, the page size that the LEFT and RIGHT arithmetic assumes;
        // the failure handler does nothing.
        SearchCarNetwork.getInstance().getCarPics(modelId, trimId, picType,
                mPicColorId, page, 20, new Callback<CarPicResponse>() {
                    @Override
                    public void success(CarPicResponse carPicResponse, Response response) {
                        // The reply may arrive after the fragment has left its activity, and it is
                        // then dropped, as it is when the body or its result is null.
                        if (getActivity() != null && carPicResponse != null && carPicResponse.result != null) {

                            switch (onNeedPicType) {
                                case LEFT:
                                    picList = mCarFullPicHelper.getLeftData((ArrayList) carPicResponse.result.PicItems);
                                    picAdapter.setList(picList);
                                    // Pictures were inserted before the current one, so the pager
                                    // jumps by leftShiftCounter without animation to keep the same
                                    // picture on screen; the page listener then records the new
                                    // position.
                                    viewpager.setCurrentItem(currentPositionInList + mCarFullPicHelper.leftShiftCounter, false);
                                    break;
                                case RIGHT:
                                    picList = mCarFullPicHelper.getRightData((ArrayList) carPicResponse.result.PicItems);
                                    picAdapter.setList(picList);
                                    // Appended pictures leave earlier positions unchanged, so the
                                    // current picture is selected again.
                                    viewpager.setCurrentItem(currentPositionInList);
                                    break;
                                case PAGECOUNT:
                                    // Total replaces the count shown in titles, and the adapter is
                                    // given it as its picture count.
                                    itemCount = carPicResponse.result.Total + "";
                                    setActionTitle(actionbar, picList.get(currentPositionInList).Index + "/" + itemCount);
                                    picAdapter.setPicCount((int) carPicResponse.result.Total);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void onInitViews() {

    }
}
