/*
 * Entry screen for the latest trip of the device whose id is saved under "car_box" in the
 * "Activity" preferences. When an id is saved, it becomes the global device id, the expandable
 * list is built and the latest trip is fetched over Volley into the adapter. When none is saved,
 * the setup guide is started and a receiver is registered that finishes this activity on the close
 * broadcast. onNewIntent repeats the same check. Group rows open the chart and check screens, and
 * child rows of the first group open a trip's details.
 */
package com.auto.sohu.obdlib.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.adapter.CarTrackingAdapter;
import com.auto.sohu.obdlib.base.BaseActivity;
import com.auto.sohu.obdlib.entitys.TrackInfor;
import com.auto.sohu.obdlib.entitys.TrackSummary;
import com.auto.sohu.obdlib.entitys.TrackTotal;
import com.auto.sohu.obdlib.utils.GsonRequest;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.auto.sohu.obdlib.utils.UrlUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CarTrackingActivity extends BaseActivity implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener  {

   private CarTrackingAdapter carTrackingAdapter;
   private TrackSummary mTrackSummary;
   private TrackTotal mTrackTotal;
   private List<TrackInfor> mTrack;
   private ExpandableListView mainListView;
   /**
    * Static, so it is shared by every instance and rewritten each time initData runs.
    */
   public static String SAMLE_URL;
   private RequestQueue mQueue;
   private SharedPreferences preferences;
   private SharedPreferences.Editor editor;
   /**
    * Created and registered only on the guide path of onCreate; null otherwise.
    */
   private MyBroadCastRecevier broadCastRecevier;
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.expandable_listview_activity);
      preferences = getSharedPreferences("Activity", Context.MODE_PRIVATE);
      String carBox = preferences.getString("car_box", "");
      // An empty string, the default when the key is missing, counts as no saved device.
      if (carBox != null && !carBox.equals("")) {
         // Set before initData because getDatafromNet builds the URL from this global id.
         obdApplication.deviceId = carBox;
         initActionBar();
         initView();
         initData();
      } else {
         Intent intent = new Intent(this, GuideOneActivity.class);
         broadCastRecevier = new MyBroadCastRecevier(this);
         IntentFilter intentFilter = new IntentFilter("com.auto.sohu.closeActivity_broadcast");
         // Registered before the guide starts so that its close broadcast can reach this activity.
         registerReceiver(broadCastRecevier, intentFilter);
         startActivity(intent);
      }
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Stored so that getIntent returns the newest intent.
      setIntent(intent);
      preferences = getSharedPreferences("Activity", Context.MODE_PRIVATE);
      String carBox = preferences.getString("car_box", "");
      if (carBox != null && !carBox.equals("")) {
         obdApplication.deviceId = carBox;
         initActionBar();
         // Each call builds a new adapter and fresh fields, so data from the previous load is
         // dropped before the new fetch.
         initView();
         initData();
      } else {
         Intent guideIntent = new Intent(this, GuideOneActivity.class);
         // This path registers no receiver, so only the onCreate guide path can be closed by the
         // broadcast.
         startActivity(guideIntent);
      }
   }



   @Override
   protected void onDestroy() {
      // The receiver exists only if onCreate took the guide path, and the queue only if initData
      // ran.
      if (broadCastRecevier != null) {
      unregisterReceiver(broadCastRecevier);
      }
      if (mQueue != null) {
         mQueue.stop();
      }
      super.onDestroy();
   }

   private void initActionBar(){
      View actionbar =  findViewById(R.id.action_bar);
      actionbar.findViewById(R.id.actionbar_back).setVisibility(View.VISIBLE);
      setActionBack(actionbar);
      TextView title = (TextView) findViewById(R.id.actionbar_title);
      title.setText("最近一次");

      TextView history = (TextView) findViewById(R.id.actionbar_right_text);
      history.setText("历史行程");
      history.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent(CarTrackingActivity.this, HistoryTrackActivity.class);
            startActivity(intent);
         }
      });
   }

   private void initView() {

      mTrackSummary = new TrackSummary();
      mTrackTotal = new TrackTotal();
      mTrack = new ArrayList<>();
      mainListView = (ExpandableListView) findViewById(R.id.main_expandable_listview);
      // Removes the dividers and the default group indicator arrows.
      mainListView.setDivider(null);
      mainListView.setGroupIndicator(null);
      carTrackingAdapter = new CarTrackingAdapter(this);
      mainListView.setAdapter(carTrackingAdapter);
      mainListView.setOnChildClickListener(this);//监听子Item的点击
      mainListView.setOnGroupClickListener(this);//监听组Item的点击事件
   }


   private void initData() {
      SAMLE_URL = UrlUtil.getFullUrl("/obd/yesway/trip/latest?deviceId=%s");
      // The queue is reused across onNewIntent reloads and stopped in onDestroy.
      if (mQueue == null) {
         mQueue = Volley.newRequestQueue(this);
      }
      getDatafromNet();
   }

   private void getDatafromNet() {
      // The adapter stays in its loading state until setDataSource is called from either listener.
      carTrackingAdapter.setLoadingState(true);
      String sam_Url = String.format(SAMLE_URL,obdApplication.deviceId);
      GsonRequest<TrackSummary> mRequest = new GsonRequest<TrackSummary>(sam_Url,TrackSummary.class, null,
              new Response.Listener<TrackSummary>() {
                 @Override
                 public void onResponse(TrackSummary trackSummary) {
                    LogUtil.d(CarTrackingActivity.class.getSimpleName(),(trackSummary == null)?"null":trackSummary.toString());
                    // Kept for onChildClick, which reads the trip list from it; a null or non-200
                    // response is passed to the adapter unchanged.
                    mTrackSummary = trackSummary;
                    carTrackingAdapter.setDataSource(trackSummary);
                 }
              }, new Response.ErrorListener() {
                 @Override
                 public void onErrorResponse(VolleyError error) {
                    // A null source is passed on error.
                    carTrackingAdapter.setDataSource(null);
                    LogUtil.e(CarTrackingActivity.class.getSimpleName(),(error == null)?"null":error.toString());
                 }
              });
      mQueue.add(mRequest);
   }
   @Override
   public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
      // Only children of group 0 open details; childPosition indexes the summary's trip list
      // directly, so child 2 opens the third trip.
      if (groupPosition == 0) {
         Intent intent = new Intent();
         TrackInfor tracks = mTrackSummary.getBody().getTrip().getTripList().get(childPosition);
         intent.putExtra("PARAM_TRACK", tracks);
         intent.setClass(this, TravelDetailActivity.class);
         startActivity(intent);
      }
      // Returning true marks every child click as handled.
      return true;
   }
   @Override
   public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
      // Group 1 opens the trip charts and group 2 the vehicle check; other groups do nothing here.
      switch (groupPosition) {
         case 1:
            Intent toTravelChartActivity = new Intent(this,TravelLineActivity.class);
            startActivity(toTravelChartActivity);
            break;
         case 2:
            Intent toCarExamActivity = new Intent(this,CarExamActivity.class);
            startActivity(toCarExamActivity);
            break;
         default:
            break;
      }
      // Returning false leaves expand and collapse to the list's default handling.
      return false;
   }

   public static class MyBroadCastRecevier extends BroadcastReceiver {
      /**
       * A weak reference, so the registered receiver does not keep the activity reachable.
       */
      private WeakReference<CarTrackingActivity> reference;

      public MyBroadCastRecevier(CarTrackingActivity activity) {
         reference = new WeakReference<CarTrackingActivity>(activity);
      }

      @Override
      public void onReceive(Context context, Intent intent) {
         // If the activity has already been collected, the broadcast is ignored.
         CarTrackingActivity activity = reference.get();
         if (activity != null) {
            activity.finish();
         }
      }

   }
}
