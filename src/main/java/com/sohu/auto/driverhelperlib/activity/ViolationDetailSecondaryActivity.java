/*
 * Shows the details of one traffic violation taken from the launching intent's violation_bundle
 * extra, which holds a Parceler-wrapped Violation under violation and a plate string under
 * violation_car. onCreate reads the bundle first, because initActionbar puts the plate in the
 * title in upper case. It then binds the views and fills them in setData. The action bar's right
 * text calls friendsShare, which hands a fixed share message to the application's shareListener
 * when one is set.
 */
package com.sohu.auto.driverhelperlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.base.BActivity;
import com.sohu.auto.driverhelperlib.entity.Violation;
import com.sohu.auto.driverhelperlib.utils.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public class ViolationDetailSecondaryActivity extends BActivity {
    private Violation violation;
    /**
     * Defaults to empty, so the title is blank when the intent carries no bundle.
     */
    private String carLpn = "";
    private TextView tvViolationUpdateTime, tvFineNum, tvPoints, tvViolationTime, tvViolationAddress,
                    tvViolationBehavior, tvViolationCodeTip, tvViolationCode, tvViolationBasisContent,
                    tvShareToFriends;
    private LinearLayout llViolationBasis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation_detail_secondary);
        Intent intent = this.getIntent();
        Bundle bundle = intent.getBundleExtra("violation_bundle");
        if (bundle != null) {
            violation = Parcels.unwrap(bundle.getParcelable("violation"));
            carLpn = bundle.getString("violation_car");
        }
        initActionbar();
        findViewById();
        setData(violation);
    }

    /**
     * An overload with no arguments; each call inside goes to the Activity's findViewById(int). It
     * must run before setData, which writes to these fields.
     */
    private void findViewById() {
        tvViolationUpdateTime = (TextView) this.findViewById(R.id.tv_violation_detail_item_s_update_time);
        tvFineNum = (TextView) this.findViewById(R.id.tv_violation_detail_item_s_fine_num);
        tvPoints = (TextView) this.findViewById(R.id.tv_violation_detail_item_s_points);
        tvViolationTime = (TextView) this.findViewById(R.id.tv_violation_detail_item_s_time);
        tvViolationAddress = (TextView) this.findViewById(R.id.tv_violation_detail_item_s_address);
        tvViolationBehavior = (TextView) this.findViewById(R.id.tv_violation_detail_item_s_behavior);
        tvViolationCodeTip = (TextView) this.findViewById(R.id.tv_violation_detail_item_s_violation_code);
        tvViolationCode = (TextView) this.findViewById(R.id.tv_violation_detail_item_s_code);
        llViolationBasis = (LinearLayout) this.findViewById(R.id.ll_violation_detail_s_basis);
        tvViolationBasisContent = (TextView) this.findViewById(R.id.tv_violation_detail_item_s_basis_content);
    }

    private void initActionbar(){
        tvShareToFriends = (TextView) findViewById(R.id.actionbar_right_text);
        tvShareToFriends.setText("提醒朋友");
        tvShareToFriends.setOnClickListener(v -> friendsShare());

        findViewById(R.id.actionbar_back).setOnClickListener(v -> onBackPressed());

        TextView tvTitlt = (TextView) findViewById(R.id.actionbar_title);
        tvTitlt.setText(carLpn.toUpperCase());
    }

    private void setData(Violation violation){
        // A null violation leaves every field showing its layout text.
        if(violation != null){
            // The update time is the clock time when the screen is shown, not a value taken from
            // the violation.
            tvViolationUpdateTime.setText(SystemUtils.getDateString("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
            tvViolationTime.setText(SystemUtils.getDateString("yyyy-MM-dd HH:mm", violation.time));
            tvViolationAddress.setText(violation.address);
            tvViolationBehavior.setText(violation.behavior);

            // Fine and points show a dash when the value is null, so a missing value is not shown
            // as zero.
            if (violation.fineNumber != null)
                tvFineNum.setText(violation.fineNumber + "");
            else
                tvFineNum.setText("-");

            if(violation.deductPoints != null){
                tvPoints.setText(violation.deductPoints + "");
            }else{
                tvPoints.setText("-");
            }

            // A null code hides both the code label and its value, so no empty row is left.
            if(violation.code != null){
                tvViolationCodeTip.setVisibility(View.VISIBLE);
                tvViolationCode.setVisibility(View.VISIBLE);
                tvViolationCode.setText(violation.code + "");
            }else{
                tvViolationCodeTip.setVisibility(View.GONE);
                tvViolationCode.setVisibility(View.GONE);
            }

            /**
             * 没有法律依据
             */
            llViolationBasis.setVisibility(View.GONE);
        }
    }

    /**
     * Builds several share texts, but only url and titleWeiXin are read back, with weixinString
     * passed as the content and null as the second Share argument.
     */
    private void friendsShare(){
        String weixinString = "车主必备神器丨全国免费查违章，交管局官方实时数据，更支持一键代缴罚款，快来下载体验吧！";

        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("contentWeiBo", "畅行违章查询 车主必备神器 | 全国免费查违章，交管局官方实时数据，更支持一键代缴罚款，快来下载体验吧！");
            jsonObject.put("titleWeiXin", "畅行违章查询，又快又准，快下载试试！");
            jsonObject.put("titleWeiXinCircle", "畅行违章查询，交管局官方数据，更能一键代缴，快下载试试！");
            jsonObject.put("content", weixinString);
            jsonObject.put("url", "http://weizhang.carportal.example/public/landing.html");
        }catch(JSONException e){
            e.printStackTrace();
        }

        // With no shareListener on the application, the tap does nothing.
        if(mAutoApplication.shareListener != null){
            try {
                String url = jsonObject.getString("url");
                String title = jsonObject.getString("titleWeiXin");
                mAutoApplication.shareListener.Share(this,  null,  url, title, weixinString);
            }catch(JSONException e){
                e.printStackTrace();
            }

        }

    }
}
