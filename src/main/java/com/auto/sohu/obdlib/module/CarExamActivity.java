/*
 * Shows the latest vehicle check for the current device. The screen has a score on an arc gauge, a
 * tip line, the check time, and a list of the failed conditions plus fault and parameter rows.
 * onCreate builds the views and adapter, then fetches the check over Volley; the response listener
 * stores the check in shared fields, filters the conditions and refreshes the adapter. The
 * action-bar button resets the gauge and repeats the same request. Row clicks map adapter
 * positions back onto the fault list, the failed conditions or the whole check to open detail
 * screens.
 */
package com.auto.sohu.obdlib.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.adapter.CarExamAdapter;
import com.auto.sohu.obdlib.base.ProgressActivity;
import com.auto.sohu.obdlib.entitys.CarExamSummary;
import com.auto.sohu.obdlib.entitys.CheckConditionInfor;
import com.auto.sohu.obdlib.entitys.CheckTotal;
import com.auto.sohu.obdlib.utils.GsonRequest;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.auto.sohu.obdlib.utils.UrlUtil;
import com.auto.sohu.obdlib.view.ColorArcProgressBar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CarExamActivity extends ProgressActivity implements CarExamAdapter.ItemClickListener {
   private TextView tv_time;
   private TextView tv_tip;
   private TextView right_button;
   private ColorArcProgressBar colorArcProgressBar;
   private RecyclerView recyclerView;
   private CarExamSummary mCarExamSummary;
   /**
    * Latest check, replaced on each response; onItemClick passes it, or its fault list, to the
    * detail screens.
    */
   private CheckTotal mCheckTotal;
   /**
    * Holds only the conditions whose status is false; the adapter was built with this same list,
    * so it is refilled in place.
    */
   private ArrayList<CheckConditionInfor> mCheck;
   private CarExamAdapter mAdapter;
   private String SAMLE_URL;
   private RequestQueue mQueue;
   /**
    * Score from the last response, or 0 when the response was not a 200; the re-test button also
    * resets the gauge from it.
    */
   private double score;
   private ViewGroup contentShowContainer;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_car_exam);
      LogUtil.d("test","test1234");
      // Views and the adapter are built before initData, because the response listener writes into
      // them.
      initView();
      setLoadingShowContainer((ViewGroup) findViewById(R.id.ll_content));
      initData();
   }

   private void initView() {
      contentShowContainer = (ViewGroup) findViewById(R.id.ll_content);
      initActionbar();
      initBanner();
      initParameterView();
   }

   private void initActionbar() {
      View actionbar =  findViewById(R.id.actionbar);
      ((ImageView)actionbar.findViewById(R.id.actionbar_back)).setVisibility(View.VISIBLE);
      setActionBack(actionbar);
      ((TextView)actionbar.findViewById(R.id.actionbar_title)).setText("车辆检查");
      //设置文字按钮
      right_button = (TextView) findViewById(R.id.actionbar_right_text);
      right_button.setText("重新检测");
      right_button.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The gauge is reset from the current score before the new request runs, and the
            // response then sets the new value.
            colorArcProgressBar.setZero((float)score);
            reTest();
            Log.e("1111111", "daffdaf");
         }
      });
   }


   private void initBanner() {
      colorArcProgressBar = (ColorArcProgressBar)findViewById(R.id.score);
      tv_time = (TextView) findViewById(R.id.test_time);
      tv_tip = (TextView) findViewById(R.id.tip);
   }

   private void initParameterView() {
      mCarExamSummary = new CarExamSummary();
      mCheckTotal = new CheckTotal();
      mCheck = new ArrayList<>();
      recyclerView = (RecyclerView) findViewById(R.id.problemindex_list);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      mAdapter = new CarExamAdapter(this, mCheck);
      mAdapter.setItemClickListener(this);
      recyclerView.setAdapter(mAdapter);
   }

   private void initData() {
      SAMLE_URL = UrlUtil.getFullUrl("/obd/yesway/check/latest?deviceId=%s");
      // One queue per activity; onDestroy cancels its requests and stops it.
      mQueue = Volley.newRequestQueue(this);
      getDatafromNet();
   }


   private void getDatafromNet() {

      String sam_Url = String.format(SAMLE_URL, obdApplication.deviceId);
      GsonRequest<CarExamSummary> mRequest = new GsonRequest<>(sam_Url,CarExamSummary.class, null,
              new Response.Listener<CarExamSummary>() {
                 @Override
                 public void onResponse(CarExamSummary carExamSummary) {
                    // A response counts only when respCode is the string 200; otherwise score
                    // drops to 0 and the check becomes an empty CheckTotal.
                    if (carExamSummary != null && "200".equals(carExamSummary.getStatus().getRespCode())) {
                       mCarExamSummary = carExamSummary;
                       score = carExamSummary.getBody().getCheck().getScore();
                       mCheckTotal = mCarExamSummary.getBody().getCheck();
                    } else {
                       carExamSummary = carExamSummary == null?(new CarExamSummary()):carExamSummary;
                       score = 0;
                       mCheckTotal= new CheckTotal();
                       LogUtil.i(CarExamActivity.class.getSimpleName(),(carExamSummary == null)?"null":carExamSummary.toString());
                    }
                    ArrayList<CheckConditionInfor> list = new ArrayList<>();
                    if(mCheckTotal != null && mCheckTotal.getConditionList() != null) {
                       // Keeps failed conditions only: with conditions A passed, B failed and C
                       // failed, mCheck becomes [B, C].
                       for (CheckConditionInfor checkConditionInfor : mCheckTotal.getConditionList()) {
                          if (checkConditionInfor.isStatus() == false) {
                             list.add(checkConditionInfor);
                          }
                       }
                       // mCheck is replaced only when a condition list came back; without one, the
                       // previous entries stay.
                       mCheck.clear();
                       mCheck.addAll(list);
                    }
                    colorArcProgressBar.setCurrentValues((float)score);
                    // Any score other than exactly 100, including the 0 set after a bad response,
                    // gives the maintenance tip.
                    if (score != 100) {
                       tv_tip.setText("检测到您的爱车状况有问题，去做一下保养吧！");
                    }else {
                       tv_tip.setText("无异常参数，您的车况良好！");
                    }
                    // The check time is read as epoch milliseconds.
                    String time = date(mCheckTotal.getCheckTime());
                    tv_time.setText(time);
                    // setFaultCount is called for every result, so an empty list clears the
                    // adapter's previous count.
                    mAdapter.setFaultCount(mCheckTotal.getFaultList().size());
                    mAdapter.notifyDataSetChanged();
                    // Content is shown only after every view has been filled.
                    showContent();

                 }
              }, new Response.ErrorListener() {
                 @Override
                 public void onErrorResponse(VolleyError error) {
                    // On error the failure state is shown, and the previous data stays in the
                    // fields.
                    showFail(false);//刷新失败
                    LogUtil.e(CarExamActivity.class.getSimpleName(),(error == null)?"null":error.toString());
                 }
              });

      mQueue.add(mRequest);
   }
   /**
    * Formats in the device's default time zone with a minute-precision pattern; a new
    * SimpleDateFormat is made on each call rather than shared.
    */
   private String date(long time){
      final DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      Date date = new Date(time);
      return df.format(date);
   }

   private void reTest() {
       getDatafromNet();
   }

   @Override
   public void onDestroy() {
      if (mQueue != null) {
         // The filter accepts every request, so all pending ones are cancelled and their listeners
         // do not run against a destroyed activity.
         mQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
               return true;
            }
         });
         mQueue.stop();
      }
      super.onDestroy();
   }

   @Override
   public void onItemClick(View view, int postion) {//RecyclerView条目点击事件
     // faultItemGap is 1 when the adapter has a fault row at position 1, otherwise 0; problem rows
     // follow it, then one parameter row.
     int faultItemGap;
     if (mAdapter.getHasFault()) {
        faultItemGap = 1;
     }else {
        faultItemGap = 0;
     }
      int problemCount;
      if (mCheck.size() == 0) {
         problemCount = 0;
      } else {
         problemCount = mCheck.size();
      }
     // Example with a fault row and two problems: position 1 opens the fault codes, 2 and 3 open
     // mCheck[0] and mCheck[1], and 4 opens the parameter details.
     if (postion == 0) {
        // Position 0 opens the parameter details only when there are neither faults nor problems.
        if (faultItemGap == 0 && problemCount == 0) {
           Intent toParameterActivity = new Intent(this,ParameterDetailActivity.class);
           toParameterActivity.putExtra("Parameter_List",mCheckTotal);
           startActivity(toParameterActivity);
        }
     }else if (faultItemGap == 1 && postion == 1){
           Intent toOperatFaultActivity = new Intent(this,OperatFaultActivity.class);
           toOperatFaultActivity.putExtra("Fault_Code",mCheckTotal.getFaultList());
           startActivity(toOperatFaultActivity);
     }else if (postion > faultItemGap && postion <=problemCount + faultItemGap){
        if(mCheck.size() != 0){
           // Subtracting the gap and one turns the position into an index into mCheck; for
           // example, position 3 with gap 1 gives index 1.
           CheckConditionInfor problemItem = mCheck.get(postion - faultItemGap - 1);
           Intent toProblemInforActivity = new Intent(this,ProblemInforActivity.class);
           toProblemInforActivity.putExtra("Problem_Infor",problemItem.getKey());
           toProblemInforActivity.putExtra("Problem_Value",problemItem.getValue());
           startActivity(toProblemInforActivity);
        }
     }else if(postion == problemCount+1+ faultItemGap) {
        Intent toParameterActivity = new Intent(this,ParameterDetailActivity.class);
        toParameterActivity.putExtra("Parameter_List",mCheckTotal);
        startActivity(toParameterActivity);
     }
   }
}
