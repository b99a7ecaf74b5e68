/*
 * Stacks a BannerView above a panel that has one ViolationView row per user car. Cars come from
 * UserCarHelper when the session has a user, and from the local CarInfoDB otherwise. The panel
 * shows at most three rows; an expand control animates its height to all rows and rotates the
 * arrow. updateView refreshes the banner, asks UserCarHelper to sync cars (a successful sync
 * rebuilds the panel) and reruns the inspection check. That check collects cars whose count type
 * is "day" and that are not yet flagged in shared preferences.
 */
package com.sohu.auto.driverhelperlib.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.AutoApplication;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.activity.NAddCarActivity;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.data.UserCarHelper;
import com.sohu.auto.driverhelperlib.database.CarInfoDB;
import com.sohu.auto.driverhelperlib.entity.Car;
import com.sohu.auto.driverhelperlib.utils.CarInsuranceTool;
import com.sohu.auto.driverhelperlib.utils.SharedPreferenceHelper;
import com.sohu.auto.driverhelperlib.utils.SystemUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HeaderView extends LinearLayout {

    Context mContext;
    BannerView bannerView;
    LinearLayout llEmptyViolation;
    LinearLayout llExpand;
    LinearLayout llViolationsInfo;
    LinearLayout llCarQuote;
    ImageView ivExpand;
    LinearLayout llCarMaintenanceOrEstimate;
    ImageView ivMaintenanceOrEstimateIcon;
    TextView tvMaintenanceOrEstimateTitle;

    /**
     * Rebuilt from scratch on every updateViolationsView call.
     */
    List<ViolationView> vvViolationViews = new ArrayList<ViolationView>();

    /**
     * Filled by updateViolationsView; setInspectionNotification iterates it, so it must run after
     * that method.
     */
    List<Car> mUserCars;
    int mViolationCount;
    /**
     * Height of one row in pixels, divider included.
     */
    int violationViewItemHeight;
    /**
     * Direction of the running or most recent animation: true means expanding to all rows.
     */
    boolean isViolationsViewExpand = false;
    boolean isMaintenanceActivated;
    AutoApplication mAutoApplication;

    // 违章动画
    Animation mAnimation = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            if (!isViolationsViewExpand) {
                interpolatedTime = 1.0f - interpolatedTime;
            }
            ViewGroup.LayoutParams params = llViolationsInfo.getLayoutParams();
            params.height = (int) (3 * violationViewItemHeight + (mViolationCount - 3) * violationViewItemHeight * interpolatedTime);
            llViolationsInfo.setLayoutParams(params);
            ivExpand.setRotation(180 * interpolatedTime);
        }
    };
    public static final int INSPECTION_NOTIFICATION_CODE = 1002;

    /**
     * Held weakly so a late sync result does not keep the header reachable; failed syncs change
     * nothing.
     */
    private static class MyGetUserCarListener implements UserCarHelper.SyncCarListener {

        private WeakReference<HeaderView> refInstance;

        public MyGetUserCarListener(HeaderView instance) {
            refInstance = new WeakReference<HeaderView>(instance);
        }

        @Override
        public void onSuccess(List<Car> cars, Response response) {
            HeaderView instance = refInstance.get();
            if (instance != null) {
                instance.updateViolationsView();
            }
        }

        @Override
        public void onFailure(RetrofitError error) {

        }
    }

    public HeaderView(Context context) {
        super(context);
        mContext = context;
        mAutoApplication = (AutoApplication) mContext.getApplicationContext();
        setOrientation(LinearLayout.VERTICAL);
        bannerView = new BannerView(context);
        addView(bannerView);
        initViolationsView(context);
    }

    private void initViolationsView(final Context context) {
        // The item size and the 1 px divider are each truncated to whole pixels before adding.
        violationViewItemHeight = (int) mContext.getResources().getDimension(R.dimen.violation_fragment_violation_view_item_height)
                + (int) mContext.getResources().getDimension(R.dimen.divider_1px);
        View vViolationsView = View.inflate(context, R.layout.header_violation_fragment_violation_info, null);
        llViolationsInfo = (LinearLayout) vViolationsView.findViewById(R.id.ll_violation_fragment_header_violation_info);
        llEmptyViolation = (LinearLayout) vViolationsView.findViewById(R.id.ll_violation_fragment_header_empty);
        ivExpand = (ImageView) vViolationsView.findViewById(R.id.iv_violation_fragment_header_expand);
        llExpand = (LinearLayout) vViolationsView.findViewById(R.id.ll_violation_fragment_header_expand);
        mAnimation.setDuration(200);
        mAnimation.setInterpolator(new DecelerateInterpolator());
        // 点击空记录框跳转,这里跳转到添加车辆界面
        llEmptyViolation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toNAddCarActivity();
            }
        });
        llExpand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // startAnimation only schedules the animation and frames are applied on later
                // draws, so the flag toggled next is already set when applyTransformation reads
                // it.
                llViolationsInfo.startAnimation(mAnimation);
                isViolationsViewExpand = !isViolationsViewExpand;
            }
        });
        addView(vViolationsView);
        // updateViolationsView must fill mUserCars before setInspectionNotification iterates it.
        updateViolationsView();
        setInspectionNotification();
    }

    private void setInspectionNotification() {
        List<String> keys = new ArrayList<>();
        List<String> remindCars = new ArrayList<>();
        for (Car car : mUserCars) {
            // One preference key per plate records whether that car was already reminded.
            String key = car.lpn + "inspection";

            // A missing registration date is formatted from time 0.
            String regDate = SystemUtils.getDateString("yyyy-MM", car.registerDate == null ? 0 : car.registerDate);
            CarInsuranceTool carInsuranceTool = CarInsuranceTool.getCarInsuranceTool(regDate);
            carInsuranceTool.getCountMonthOrDay();
            // Cars counted in "day" units that are not yet flagged are queued with their keys;
            // every other car has its flag reset to false, so it is reminded again the next time
            // it reaches "day".
            if (carInsuranceTool.getCountType().equals("day")) {
                boolean state = SharedPreferenceHelper.getInstance(getContext()).getBoolean(key, false);
                if (!state) {
                    remindCars.add("" + car.lpn.toUpperCase());
                    keys.add(key);
                }
            } else {
                SharedPreferenceHelper.getInstance(getContext()).save(key, false);
            }
        }
        if (remindCars.size() > 0) {
            // For plates A and B the text becomes the prefix, then A、B, then the closing suffix;
            // the suffix follows only the last plate.
            String content = "您车牌号为";
            for (int i = 0; i < remindCars.size(); i++) {
                content += remindCars.get(i);
                if (i < remindCars.size() - 1) {
                    content += "、";
                } else {
                    content += "的车本月年检";
                }
            }
            sendNotification(getContext(), content, keys);
        }
    }

    private void sendNotification(Context context, String content, List<String> keys) {
    }

    /**
     * mContext must be a BActivity; the flags travel inside a nested bundle under "bundle", with
     * request code 0.
     */
    private void toNAddCarActivity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("add_car", true);
        Intent toNAddCarActivity = new Intent(mContext, NAddCarActivity.class);
        toNAddCarActivity.putExtra("bundle", bundle);
        ((BActivity) mContext).startActivityForResult(toNAddCarActivity, 0);

    }

    private void updateViolationsView() {
        // Each rebuild starts collapsed, with the arrow reset to match.
        isViolationsViewExpand = false;
        ivExpand.setRotation(0);
        if (mAutoApplication.mSession.getUser() != null) {
            mUserCars = UserCarHelper.getInstance(mContext).getUserCars();
        } else {
            mUserCars = CarInfoDB.getInstance(mContext).getCars();
        }
        mViolationCount = mUserCars.size();
        vvViolationViews.clear();
        for (Car car : mUserCars) {
            vvViolationViews.add(new ViolationView(mContext, car));
        }
        llViolationsInfo.getLayoutParams().height = getViolationViewHeight();

        // The empty box that leads to adding a car shows only with zero cars, and the arrow only
        // with more than three.
        llEmptyViolation.setVisibility(mViolationCount > 0 ? GONE : VISIBLE);
        ivExpand.setVisibility(mViolationCount > 3 ? VISIBLE : GONE);
        llViolationsInfo.removeAllViews();
        for (ViolationView vView : vvViolationViews) {
            llViolationsInfo.addView(vView);
        }
    }

    /**
     * Five cars give 3 rows of height, two cars give 2 rows, and zero cars give 0.
     */
    private int getViolationViewHeight() {
        return mViolationCount > 3 ? violationViewItemHeight * 3 : mViolationCount * violationViewItemHeight;
    }

    public void updateView() {
        bannerView.updateView();
        updateUserCars();
        setInspectionNotification();
    }

    private void updateUserCars() {
        // The listener is registered on the shared helper before the sync starts, so the result
        // reaches this header.
        UserCarHelper.getInstance(mContext).setOnGetUserCarListener(new MyGetUserCarListener(this)).updateUserCars();
    }
}
