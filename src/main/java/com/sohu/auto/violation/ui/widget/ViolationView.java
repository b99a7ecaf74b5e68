/*
 * Builds a LinearLayout card that shows one car's plate, model and brand image plus its violation
 * totals, acting as the view side of ViolationCardsContract. The constructor inflates the card
 * layout, fills the static car fields and asks the presenter to refresh from the server. The
 * presenter then calls setUpdating, querySuccess or queryFail. Success restores the fine,
 * untreated and points blocks with colored counts, while failure picks an error text and a tap
 * action by error code. Taps open the violation detail page or the car edit page, or post an
 * update event.
 */
package com.sohu.auto.violation.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.NetError;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.TimeUtils;
import com.sohu.auto.violation.R;
import com.sohu.auto.violation.contract.ViolationCardsContract;
import com.sohu.auto.violation.entity.Car;
import com.sohu.auto.violation.entity.Violation;
import com.sohu.auto.violation.event.ViolationUpdateEvent;
import com.sohu.auto.violation.presenter.ViolationViewPresenter;
import com.sohu.auto.violation.repository.ViolationRepository;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class ViolationView extends  LinearLayout implements ViolationCardsContract.ICardView{

    /**
     * Assigned only in setPresenter. The constructor calls updateFromServer on it, so the
     * presenter must already be registered by then.
     */
    private ViolationCardsContract.ICardPresenter mICardPresenter;
    private Context mContext;
    private Car mCar;

    private TextView tvUpdateTime;
    private ImageView ivCarImage;
    private TextView tvCarNumber;//车牌号
    private TextView tvCarModelName;//车型
    private TextView tvErrorMessage;//查询失败时，报错文案

    private View vViolationView;
    private TextView tvFine;
    private TextView tvUntreated;
    private TextView tvDeductMark;
    private LinearLayout llFine;
    private LinearLayout llUntreated;
    private LinearLayout llDeductMark;
    private TextView  tvCarBrandIcon;

    private final View vItemLine;

    public ViolationView(Context activity, Car car){
        super(activity);
        mContext =activity;
        mCar = car;
        // The context is cast to BaseActivity, so any other Context type throws ClassCastException
        // here.
        ViolationRepository violationRepository = new ViolationRepository((BaseActivity) mContext);
        new ViolationViewPresenter(this,violationRepository);
        // Inflated without attaching, then added as this layout's only child further down.
        vViolationView = LayoutInflater.from(activity).inflate(R.layout.item_violation_card, null,false);
        tvUpdateTime = (TextView) vViolationView.findViewById(R.id.tv_update_time);

        ivCarImage = vViolationView.findViewById(R.id.iv_violation_fragment_violation_view_car_image);
        tvCarNumber = vViolationView.findViewById(R.id.tv_violation_fragment_violation_view_car_number);
        tvCarModelName = vViolationView.findViewById(R.id.tv_violation_fragment_violation_view_car_model);
        tvErrorMessage = vViolationView.findViewById(R.id.tv_violation_fragment_violation_view_error_message);
        tvFine =  vViolationView.findViewById(R.id.tv_violation_fragment_violation_view_fine);
        tvUntreated = vViolationView.findViewById(R.id.tv_violation_fragment_violation_view_untreated);
        tvDeductMark = vViolationView.findViewById(R.id.tv_violation_fragment_violation_view_deduct_mark);
        llFine =  vViolationView.findViewById(R.id.ll_violation_fragment_violation_view_fine);
        llUntreated = vViolationView.findViewById(R.id.ll_violation_fragment_violation_view_untreated);
        llDeductMark = vViolationView.findViewById(R.id.ll_violation_fragment_violation_view_deduct_mark);
        tvCarBrandIcon =  vViolationView.findViewById(R.id.tv_violation_car_brand_icon);
        vItemLine = vViolationView.findViewById(R.id.violation_item_line);

        addView(vViolationView);
        // getLpn must be non-null here; the plate is always shown in upper case.
        tvCarNumber.setText(mCar.getLpn().toUpperCase());
        tvCarModelName.setText(mCar.model != null ? mCar.model.getNameZh() : "");
        // Only the violation-info block opens the detail page; the error text gets its own
        // handlers in queryFail.
        vViolationView.findViewById(R.id.ll_violation_fragment_violation_view_violation_info).setOnClickListener((View v)->{
                toViolationDetailActivity();
        });
        // The plate's first character serves as a text fallback for the brand logo; an empty plate
        // would make substring throw.
        tvCarBrandIcon.setText(car.getLpn().substring(0,1));
        mICardPresenter.updateFromServer(mCar);
        // With a model, the letter icon shows only when there is no root brand picture, and the
        // loader gets the rectangle shape as its placeholder. Without a model, the letter and the
        // plain shape are shown.
        if(mCar.model != null){
            tvCarBrandIcon.setVisibility(car.getModel().getRootBrandPic() == null ? View.VISIBLE : View.GONE);
            ImageLoadUtils.load(mContext,R.drawable.shape_rectangle_bg_ecf2fb, car.getModel().getRootBrandPic(),ivCarImage);
        } else {
            tvCarBrandIcon.setVisibility(View.VISIBLE);
            ivCarImage.setImageResource(R.drawable.shape_rectangle_bg_ecf2fb);
        }
        mICardPresenter.updateFromServer(mCar);
    }

    @Override
    public void setPresenter(ViolationCardsContract.ICardPresenter presenter) {
        this.mICardPresenter = presenter;
    }

    @Override
    public void setUpdating(boolean isUpdating) {
        // While updating, the three count blocks are hidden and a fixed updating text is shown;
        // querySuccess makes them visible again.
        if (isUpdating){
            llFine.setVisibility(View.GONE);
            llDeductMark.setVisibility(View.GONE);
            llUntreated.setVisibility(View.GONE);
            tvUpdateTime.setText(getContext().getResources().getString(R.string.violation_updating_time));
        } else {
            // The stamp is the device clock at the moment updating ends, formatted as
            // year.month.day hour:minute.
            tvUpdateTime.setText("上次更新："+TimeUtils.formatDate(System.currentTimeMillis(), "yyyy.MM.dd HH:mm"));
        }

    }

    @Override
    public void querySuccess(Violation violation) {
        llFine.setVisibility(View.VISIBLE);
        llDeductMark.setVisibility(View.VISIBLE);
        llUntreated.setVisibility(View.VISIBLE);
        tvErrorMessage.setVisibility(View.GONE);
        tvErrorMessage.setClickable(false);
        // The card root becomes clickable again here after queryFail turned it off.
        vViolationView.setClickable(true);
        // Each count is shown in cR1 when above zero and in cG3 otherwise. For example, fineCount
        // 200 shows "200" in cR1 and pointCount 0 shows "0" in cG3.
        int sumFine = violation.fineCount;
        int sumUntreated = violation.itemCount;
        int sumDeductMark = violation.pointCount;
        int textColorFine = sumFine > 0? ContextCompat.getColor(mContext,R.color.cR1) : ContextCompat.getColor(mContext,R.color.cG3);
        tvFine.setText(""+sumFine);
        tvFine.setTextColor(textColorFine);
        int textColorUntreated = sumUntreated > 0? ContextCompat.getColor(mContext,R.color.cR1):ContextCompat.getColor(mContext,R.color.cG3);
        tvUntreated.setText(""+sumUntreated);
        tvUntreated.setTextColor(textColorUntreated);
        int textColorDeductMark = sumDeductMark > 0? ContextCompat.getColor(mContext,R.color.cR1):ContextCompat.getColor(mContext,R.color.cG3);
        tvDeductMark.setText(""+sumDeductMark);
        tvDeductMark.setTextColor(textColorDeductMark);
    }

    @Override
    public void queryFail(NetError error) {
        tvErrorMessage.setVisibility(View.VISIBLE);
        // The card root stops taking clicks on failure until the next querySuccess.
        vViolationView.setClickable(false);
        // Error codes fall into three groups. These three show the server message in cG3 and
        // cannot be tapped. The next three show it in cB1 and open the car edit page. Any other
        // code, including unknown ones, shows a fixed network message, and tapping it posts a
        // ViolationUpdateEvent on the default EventBus.
        if("plateno_not_support".equals(error.code) || "external_service_error".equals(error.code) || "car_type_not_support".equals(error.code)){
            tvErrorMessage.setText(error.message);
            tvErrorMessage.setTextColor(mContext.getResources().getColor(R.color.cG3));
            tvErrorMessage.setClickable(false);
        } else if("invalid_esn".equals(error.code) || "incorrect_car_info".equals(error.code) || "invalid_vin".equals(error.code)){
            tvErrorMessage.setClickable(true);
            tvErrorMessage.setTextColor(mContext.getResources().getColor(R.color.cB1));
            tvErrorMessage.setText(error.message);
            tvErrorMessage.setOnClickListener((View v)->{
                modifyCarActivity();
            });
        } else{
            tvErrorMessage.setTextColor(mContext.getResources().getColor(R.color.cB1));
            tvErrorMessage.setClickable(true);
            tvErrorMessage.setOnClickListener((View v)->{
                EventBus.getDefault().post(new ViolationUpdateEvent());
            });
            tvErrorMessage.setText("网络状况不佳，请稍后再试");
        }
    }

    /**
     * 打开违章详情页
     */
    private void toViolationDetailActivity() {
        // Logs an analytics event before routing. Route params are strings, so the id is
        // concatenated into text and the plate is passed as the page title.
        MobclickAgent.onEvent(getContext().getApplicationContext(),"Auto_Me_ViolationDetail");
        RouterManager.getInstance().createUri("/violation/ViolationActivity")
                .addParams("carId",""+mCar.getId())
                .addParams("title",""+mCar.getLpn())
                .buildByUri();
    }

    /**
     * 跳转到车辆编辑页
     */
    private void modifyCarActivity() {
        // Passes only the car id, as text.
        RouterManager.getInstance().createUri("/violation/editCarActivity")
                .addParams("carId",""+mCar.getId())
                .buildByUri();
    }

    public void setLineVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden divider takes no space; vItemLine is bound once
        // in the constructor.
        vItemLine.setVisibility(visible ?  View.VISIBLE : View.GONE);
    }
}
