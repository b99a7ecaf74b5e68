/*
 * Lets the user enter a device number, asks the server whether that device is initialised, and on
 * success saves the number and opens the tracking screen. The submit listener reads the field,
 * copies it into obdApplication.deviceId, replaces the request queue and calls checkActivited. The
 * response callback either shows a message or stores "car_box" and starts CarTrackingActivity. The
 * submit button stays disabled from the click until one of the two callbacks runs, so at most one
 * check is pending from this button.
 */
package com.auto.sohu.obdlib.module;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.base.BaseActivity;
import com.auto.sohu.obdlib.entitys.CarboxBind;
import com.auto.sohu.obdlib.utils.GsonRequest;
import com.auto.sohu.obdlib.utils.UrlUtil;
import com.sohu.auto.base.widget.EditTextClearView;
import com.umeng.analytics.MobclickAgent;

public class GuideLoginActivity extends BaseActivity {
    private Button bt_submit;
    private Button bt_purchase;
    private EditTextClearView vehicleID;
    private RequestQueue mQueue;
    private String deviceId="";
    private SharedPreferences shareprefer;
    /**
     * URL template with one %s for the device number; onCreate fills it before any click can reach
     * checkActivited.
     */
    public static String SAMLE_URL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_page);
        SAMLE_URL = UrlUtil.getFullUrl("/obd/yesway/device/init?deviceId=%s");
        initActionBar();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting are not processed
        // after the screen is destroyed.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    private void initActionBar() {
        View actionbar = findViewById(R.id.action_bar);
        actionbar.findViewById(R.id.actionbar_back).setVisibility(View.VISIBLE);
        setActionBack(actionbar);
        ((TextView) findViewById(R.id.actionbar_title)).setText("车辆健康");
    }

    private void initView() {
        bt_submit = (Button) findViewById(R.id.submit_bt);
        bt_purchase = (Button) findViewById(R.id.purchase_bt);
        vehicleID = (EditTextClearView) findViewById(R.id.vechile_ID);

        mQueue = Volley.newRequestQueue(this);

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enabled only in onResponse or onErrorResponse, which blocks repeat submits
                // while a check is pending.
                bt_submit.setEnabled(false);

                MobclickAgent.onEvent(GuideLoginActivity.this, "submit");
                // Trimmed, but an empty entry is still sent; the server reply decides which
                // message appears.
                deviceId=vehicleID.mEditText.getText().toString().trim();
                // Shared before the check even succeeds; HistoryTrackActivity builds its request
                // URL from this field.
                obdApplication.deviceId =deviceId;
                // Replacing the queue drops anything still queued from an earlier submit before
                // the new check is added.
                mQueue.stop();
                mQueue = Volley.newRequestQueue(GuideLoginActivity.this);
                checkActivited(deviceId);

            }
        });

        bt_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(GuideLoginActivity.this,"purchase_jieshao");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://baron.laiwang.com/s/Et6Iu?tm=4a5ff5")));
            }
        });
    }
    /**
     * Formats SAMLE_URL with the entered number; for input "A1" the query ends in deviceId=A1.
     */
    private void   checkActivited(final String car_box){
        String samleUrl = String.format(SAMLE_URL, car_box);
        GsonRequest<CarboxBind> mRequest = new GsonRequest<CarboxBind>(samleUrl, CarboxBind.class, null, new Response.Listener<CarboxBind>() {

            @Override
            public void onResponse(CarboxBind carboxBind) {
                // No vehicle in the body: respCode "200" means the device is known but its data is
                // not ready yet, and any other code means the number was rejected.
                if(carboxBind.getBody().getVehicle()==null){
                    if(carboxBind.getStatus().getRespCode().equals("200")){
                        Toast.makeText(GuideLoginActivity.this,"数据加载可能需要几分钟，请稍后再试！",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(GuideLoginActivity.this, "请输入正确的盒子号", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    MobclickAgent.onEvent(GuideLoginActivity.this,"submit_status");
                    // Saved under key "car_box" in the private "Activity" preferences; commit
                    // writes synchronously before the next screen starts.
                    shareprefer = getSharedPreferences("Activity", MODE_PRIVATE);
                    SharedPreferences.Editor editor = shareprefer.edit();
                    editor.putString("car_box",car_box);
                    editor.commit();
                    Intent intent = new Intent(GuideLoginActivity.this, CarTrackingActivity.class);
                    startActivity(intent);
                }
                // Reached in both branches, so the user can retry after either message.
                bt_submit.setEnabled(true);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network failures and responses the request could not turn into a
                // CarboxBind.
                Toast.makeText(GuideLoginActivity.this,"加载失败", Toast.LENGTH_SHORT).show();
                bt_submit.setEnabled(true);
            }
        });
        mQueue.add(mRequest);

    }

}
