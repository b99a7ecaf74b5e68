/*
 * Shows one trip-summary card (week, month or year) as a list. The card number comes from the
 * arguments bundle or the constructor. Once the view exists, the device's trip summary is fetched
 * over Volley, and the response listener refills the list shared with the adapter and refreshes
 * it. The progress base class provides the loading, content and failure states around the inflated
 * view. Separately, the visibility hint and the resume and pause callbacks share two flags so that
 * each analytics page start is paired with one page end.
 */
package com.auto.sohu.obdlib.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.adapter.LineListViewAdapter;
import com.auto.sohu.obdlib.base.BaseProgressFragment;
import com.auto.sohu.obdlib.entitys.Data;
import com.auto.sohu.obdlib.entitys.DrivingLineSummary;
import com.auto.sohu.obdlib.utils.GsonRequest;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.auto.sohu.obdlib.utils.UrlUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 行程统计的几个卡片fragment
 */

public class TravelLineFragment extends BaseProgressFragment {

   /**
    * Backing list handed to the adapter; the code only clears and refills it and never reassigns
    * it, so the adapter sees each new result after notifyDataSetChanged.
    */
   private ArrayList<Data> list = new ArrayList<Data>();
   /**
    * Replaced with the response's month data on each success; the week and month cards copy from
    * its leading entries.
    */
   private ArrayList<Data> month_list = new ArrayList<Data>();
   private ArrayList<Data> week_list = new ArrayList<Data>();//近一周的数据
   private ArrayList<Data> year_list = new ArrayList<Data>();//卡片——年的数据
   /**
    * The first 31 month entries, in reversed order, for the month card.
    */
   private ArrayList<Data> month_list_thirty = new ArrayList<>();

   private ListView listView;

   private LineListViewAdapter adapter;
   private String Sample_Url;
   private RequestQueue mQueue;
   /**
    * Card selector; the constructor value is overridden by the "index" argument in onCreateView
    * whenever arguments exist.
    */
   private int index;
   /**
    * True between an analytics page start and its page end, so neither is sent twice in a row.
    */
   private boolean isPageStart = false;
   /**
    * Last value passed to setUserVisibleHint; onResume and onPause report to analytics only while
    * this is true.
    */
   private boolean isVisibleToUser = false;


   /**
    * "key" and index go into the arguments bundle. index picks the
    * card: 1 is week, 2 is month, 3 is year. Any other value leaves the list empty.
    */
   public static Fragment newInstance(String key,int index){
       // The index is also kept in the bundle, so a re-creation through the no-argument
       // constructor still recovers it in onCreateView.
       Fragment myFragment = new TravelLineFragment(index);
       Bundle bundle = new Bundle();
       bundle.putString("key", key);
       bundle.putInt("index", index);
       myFragment.setArguments(bundle);
       return myFragment;
   }


   @SuppressLint("ValidFragment")
   public TravelLineFragment(int index){
       this.index = index;
   }

   /**
    * Used when the system re-creates the fragment; index stays 0 until onCreateView reads it from
    * the arguments.
    */
   public TravelLineFragment(){
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = LayoutInflater.from(getContext()).inflate(R.layout.chart_listview,container,false);
      // The inflated root is registered as the container for the base class's loading, content and
      // failure views.
      setLoadingShowContainer((ViewGroup) view);
      listView = (ListView) view.findViewById(R.id.listview);
      if (getArguments() != null) index = getArguments().getInt("index", index);
      adapter = new LineListViewAdapter(list,getActivity());
      adapter.setIndex(index);
      listView.setAdapter(adapter);
      return view;
   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The request starts only after the view exists, because the response writes into the
      // adapter created in onCreateView.
      initData();
   }

   private void initData() {
      // The %s placeholder is filled with the global device id on each fetch.
      Sample_Url = UrlUtil.getFullUrl("/obd/yesway/trip/summary?deviceId=%s");
      // The queue is reused if the view is created again, and it is stopped in onDestroy.
      if (mQueue == null) mQueue = Volley.newRequestQueue(getContext());
      getDatafromNet();
   }

   private void getDatafromNet() {
      String sam_Url = String.format(Sample_Url, obdApplication.deviceId);
      // Shows the loading state; a response of any kind switches to content, and an error switches
      // to the failure state.
      showProgress();
      GsonRequest<DrivingLineSummary> mRequest = new GsonRequest<>(sam_Url,DrivingLineSummary.class, null,
              new Response.Listener<DrivingLineSummary>() {
                 @Override
                 public void onResponse(DrivingLineSummary drivingLineSummary) {
                    showContent();
                    // Only a response whose respCode is the string 200 is treated as data;
                    // anything else empties the list.
                    if (drivingLineSummary!= null && "200".equals(drivingLineSummary.getStatus().getRespCode())) {
                       month_list = drivingLineSummary.getBody().getTripSummary().getMonthData();
                       // Clearing first keeps repeated fetches from appending duplicate rows.
                       list.clear();
                       week_list.clear();
                       month_list_thirty.clear();
                       switch (index){
                          case 1://近1周的行程总结
                             // Copies month entries 0 through 6 and reverses them, so entry 6 is
                             // displayed first and entry 0 last.
                             for (int i = 0; i < 7; i++){
                             week_list.add(month_list.get(i));
                             }
                             Collections.reverse(week_list);
                             list.addAll(week_list);
                             break;
                          case 2://近1个月的行程总结
                             // Same as the week card with 31 entries: entry 30 is displayed first
                             // and entry 0 last.
                             for (int i = 0;i < 31; i++){
                                month_list_thirty.add(month_list.get(i));
                             }
                             Collections.reverse(month_list_thirty);
                             list.addAll(month_list_thirty);
                             break;
                          case 3://近1年的行程总结
                             // The year card uses the separate year data and reverses the whole
                             // list.
                             year_list = drivingLineSummary.getBody().getTripSummary().getYearData();
                             list.addAll(year_list);
                             Collections.reverse(list);
                             break;
                          default:
                             break;
                       }
                       adapter.setIndex(index);
                       adapter.notifyDataSetChanged();
                    }else {
                       list.clear();
                       adapter.notifyDataSetChanged();
                    }
                 }
              }, new Response.ErrorListener() {
                 @Override
                 public void onErrorResponse(VolleyError error) {
                    // A network or parse error shows the failure state and leaves the current list
                    // as it was.
                    showFail(false);//刷新失败
                    LogUtil.e(TravelLineFragment.class.getSimpleName(),(error == null)?"null":error.toString());

                 }
              });
      mQueue.add(mRequest);

   }


   @Override
   public void onDestroy() {
      super.onDestroy();
      // Stopping the queue keeps pending requests from being processed after the fragment is
      // destroyed.
      if (mQueue != null) mQueue.stop();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Resuming starts the page only if this card is the visible one and no start is pending, so
      // a hidden card sends nothing.
      if (!isPageStart && isVisibleToUser) {
         isPageStart = true;
         MobclickAgent.onPageStart(getClass().getSimpleName());
         LogUtil.d("test", "onResume:" + index + "__onPageStart");
      }
      LogUtil.d("test", "onResume:" + index);

   }

   @Override
   public void onPause() {
      super.onPause();
      // Mirrors onResume: the end is sent only if a start was sent and the card is still marked
      // visible.
      if (isPageStart && isVisibleToUser) {
         isPageStart = false;
         MobclickAgent.onPageEnd(getClass().getSimpleName());
         LogUtil.d("test", "onResume:" + index + "__onPageEnd");
      }
      LogUtil.d("test", "onPause:" + index);

   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      // Stored so that later onResume and onPause calls use the new visibility.
      this.isVisibleToUser = isVisibleToUser;
      // Becoming visible starts the page and becoming hidden ends it; the isPageStart checks turn
      // repeated hints with the same value into no-ops.
      if (isVisibleToUser) {
         if (!isPageStart) {
            isPageStart = true;
            MobclickAgent.onPageStart(getClass().getSimpleName());
            LogUtil.d("test", "setUserVisibleHint:" + index + "__onPageStart");
         }
      } else {
         if (isPageStart) {
            isPageStart = false;
            MobclickAgent.onPageEnd(getClass().getSimpleName());
            LogUtil.d("test", "setUserVisibleHint:" + index + "__onPageEnd");
         }
      }
      LogUtil.d("test", "setUserVisibleHint:" + index + "_visible:" + isVisibleToUser);
   }

}
