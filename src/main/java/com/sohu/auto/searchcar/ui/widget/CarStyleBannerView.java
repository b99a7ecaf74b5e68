/*
 * Shows a three-page swipeable banner of a car style's configuration values, with a row of
 * indicator dots below it. setData builds three card models from the config, creates one dot per
 * card, sets the pager adapter and highlights the first dot. After that, each page selection calls
 * movePositionX, which repaints every dot and sends an analytics event. setData has to run before
 * any page change, because movePositionX reads both the adapter and the dot children.
 */
package com.sohu.auto.searchcar.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sohu.auto.searchcar.R;
import com.sohu.auto.searchcar.entity.CarBannerLocalModel;
import com.sohu.auto.searchcar.entity.CarStyleInfoModel;
import com.sohu.auto.searchcar.ui.adapter.CarStyleBannerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CarStyleBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mLoopViewPager;
    private LinearLayout llDotContainer;

    public CarStyleBannerView(Context context) {
        super(context);
        init(context);
    }

    public CarStyleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CarStyleBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors share this: it inflates the layout into this FrameLayout, binds the
     * pager and dot container, and registers this view as the pager's page-change listener.
     */
    private void
    init(Context context) {
        inflate(context, R.layout.layout_car_style_banner, this);
        mLoopViewPager = (ViewPager) findViewById(R.id.view_pager);
        llDotContainer = (LinearLayout) findViewById(R.id.container_ll);

        mLoopViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only page selection is handled; both scroll callbacks are left empty.
        movePositionX(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setData(CarStyleInfoModel.ConfigModel configModel) {
        CarStyleBannerAdapter adapter = new CarStyleBannerAdapter(getContext(), generateData(configModel));
        // The dot count is fixed at 3 to match the three models generateData always returns.
        // movePositionX indexes dots by the adapter's count, so the two numbers must agree.
        generateDot(3);
        // The dots are created before the adapter is set, and both exist before movePositionX(0)
        // reads them.
        mLoopViewPager.setAdapter(adapter);
        // Highlights dot 0 for the first page.
        movePositionX(0);
    }

    private void generateDot(int count) {
        llDotContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_car_indicator_dot, llDotContainer, true);
        }
    }

    private List<CarBannerLocalModel> generateData(CarStyleInfoModel.ConfigModel configModel) {
        List<CarBannerLocalModel> localModelList = new ArrayList<>();
        // Each model pairs four labels with four values in order, plus an icon. Unused slots get
        // empty strings, for example the fourth value here and the fourth label and value in
        // model3.
        CarBannerLocalModel model1 = new CarBannerLocalModel("排量：",
                "最大扭矩：",
                "综合油耗：",
                "百公里加速：",
                configModel.getDisplacement(),
                configModel.getTorque(),
                configModel.getFuelConsumption(),
                "", R.drawable.v_car_style_engine);

        CarBannerLocalModel model2 = new CarBannerLocalModel("变速箱：",
                "驱动方式：",
                "前悬挂：",
                "后悬挂：",
                configModel.getGearbox(),
                configModel.getDriveMode(),
                configModel.getFrontSuspension(),
                configModel.getBackSuspension(), R.drawable.v_car_style_chassis);

        CarBannerLocalModel model3 = new CarBannerLocalModel("前制动类型：",
                "后制动类型：",
                "驻车制动类型：",
                "",
                configModel.getFrontBrake(),
                configModel.getBackBrake(),
                configModel.getParkBrake(),
                "", R.drawable.v_car_style_brake);

        localModelList.add(model1);
        localModelList.add(model2);
        localModelList.add(model3);

        return localModelList;
    }

    private void movePositionX(int toPosition) {
        // The event is sent on every call, including the initial call from setData, and not only
        // when the user swipes.
        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_TrimInfo_TrimCard");
        // For example, with three pages and toPosition 1, dot 1 gets the selected background and
        // dots 0 and 2 get the unselected one.
        for (int i = 0; i < mLoopViewPager.getAdapter().getCount(); i++) {
            if (i == toPosition) {
                llDotContainer.getChildAt(i).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_car_dot_indicator_select));
            } else {

                llDotContainer.getChildAt(i).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_car_dot_indicator_unselect));
            }
        }
    }
}
