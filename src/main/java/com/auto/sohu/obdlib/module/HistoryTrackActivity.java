/*
 * Shows the list of trips for one day for obdApplication.deviceId: opening the screen requests
 * today's trips, and picking a date from a dialog repeats the request for that date. Two forms of
 * the chosen date are kept in step, mPickTime for the URL and header and PickTime for the adapter.
 * Each response replaces mTrackSummary and the adapter's data, and tapping a row looks the trip up
 * by position in mTrackSummary and passes it to TravelDetailActivity. showProgress, showContent
 * and showFail switch between the loading, content and failure states around each request.
 */
package com.auto.sohu.obdlib.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.adapter.HistoryTrackingAdapter;
import com.auto.sohu.obdlib.base.ProgressActivity;
import com.auto.sohu.obdlib.entitys.TrackInfor;
import com.auto.sohu.obdlib.entitys.TrackSummary;
import com.auto.sohu.obdlib.entitys.TrackTotal;
import com.auto.sohu.obdlib.utils.GsonRequest;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.driverhelperlib.widget.MyDatePickerDialog;
import com.auto.sohu.obdlib.utils.UrlUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryTrackActivity extends ProgressActivity {
    private TextView tvTime;
    /**
     * yyyy-MM-dd form of the chosen day, sent as the date query parameter and shown in tvTime.
     */
    private String mPickTime;
    private RelativeLayout picktime;
    private TrackSummary  mTrackSummary;
    private RequestQueue mQueue;
    private TrackTotal mTrackTotal;
    private HistoryTrackingAdapter historyTrackingAdapter;
    private RecyclerView recyclerView;
    private List<TrackInfor> mTrack;
    public static String SAMLE_URL;
    /**
     * MM/dd form of the same day, handed to the adapter.
     */
    private String PickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_track_list);
        setLoadingShowContainer((ViewGroup) findViewById(R.id.ll_content));
        // Order matters: initView sets both dates, initRecycleView creates the adapter, and
        // initData uses both, so it would hit a null adapter if run first.
        initView();
        initRecycleView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    private void initView() {
        tvTime = (TextView) this.findViewById(R.id.ChooseTimeTextView);
        picktime = (RelativeLayout) findViewById(R.id.choose);

        // Both formatters use the same instant, so the two date fields always start on the same
        // day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formater=new SimpleDateFormat("MM/dd");
        Date curDate = new Date(System.currentTimeMillis());

        mPickTime = formatter.format(curDate);
        PickTime = formater.format(curDate);
        tvTime.setText(mPickTime);

        picktime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PickTime();



            }
        });
        ImageView back = (ImageView) findViewById(R.id.actionbar_back);
        back.setVisibility(View.VISIBLE);
        setActionBack(back);
    }

    private void initRecycleView() {
        // Placeholder objects; each successful response replaces mTrackSummary.
        mTrackSummary = new TrackSummary();
        mTrackTotal = new TrackTotal();
        mTrack=new ArrayList<TrackInfor>();
        recyclerView = (RecyclerView) findViewById(R.id.rvList);
        historyTrackingAdapter = new HistoryTrackingAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(historyTrackingAdapter);

        historyTrackingAdapter.setOnItemClickListenenr(new HistoryTrackingAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                LogUtil.d("22222222","12121");

                Intent intent=new Intent();
                // The row position indexes directly into the trip list of the latest response, so
                // adapter rows must follow that list one to one and in the same order.
                TrackInfor tracks=mTrackSummary.getBody().getTrip().getTripList().get(postion);

                intent.setClass(HistoryTrackActivity.this, TravelDetailActivity.class);
                intent.putExtra("PARAM_TRACK", tracks);
                startActivity(intent);

            }
        });



    }

    private void initData() {
        // Two placeholders, filled in order with the device number and then the yyyy-MM-dd date.
        SAMLE_URL= UrlUtil.getFullUrl("/obd/yesway/trip/bydate?deviceId=%s&date=%s");
        mQueue = Volley.newRequestQueue(this);
        historyTrackingAdapter.setPickTime(PickTime);
        getDatafromNet(mPickTime);

    }
    /***
     * 从网络获取数据
     */
    private void getDatafromNet( String timeUrl){
        // Each request shows progress first; success switches to content and failure to the fail
        // state.
        showProgress();
        String samleUrl =String.format(SAMLE_URL, obdApplication.deviceId,timeUrl);
        GsonRequest<TrackSummary> mRequest = new GsonRequest<TrackSummary>(samleUrl, TrackSummary.class, null, new Response.Listener<TrackSummary>() {

            @Override
            public void onResponse(TrackSummary trackSummary) {
                // Stored before the adapter is updated, so row clicks resolve against the same
                // data the list shows.
                mTrackSummary=trackSummary;
                showContent();
                historyTrackingAdapter.setDataSource(trackSummary);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showFail(false);
                LogUtil.e(HistoryTrackActivity.class.getSimpleName(),error==null?"null":error.toString());
            }
        });
        mQueue.add(mRequest);
    }
    private void PickTime(){
        // The dialog's window width is set to the full display width before it is shown.
        MyDatePickerDialog dialog = MyDatePickerDialog.getMyDatePickerDialog(HistoryTrackActivity.this, R.style.CustomDialog);

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);

        final Calendar calendar = Calendar.getInstance();
        dialog.setDatePickerDialogListener(new MyDatePickerDialog.DatePickerDialogListener() {

            @Override
            public void onOkListener(int year, int monthOfYear, int dayOfMonth) {
                // The numbers are joined unpadded for parsing; the code treats monthOfYear as
                // 1-based, as the fallback's Calendar.MONTH + 1 shows.
                String time = Integer.toString(monthOfYear);
                String dateS = Integer.toString(dayOfMonth);
                String input = year+"-" + time + "-" + dateS;
                SimpleDateFormat formerter = new SimpleDateFormat("yyyy-MM-dd");
                Date old = null;
                Date current = new Date();
                try {
                    old = formerter.parse(input);
                } catch (ParseException e) {
                }
                // Zero-pads single digits, so month 3 and day 7 become "03" and "07".
                if (10 > monthOfYear) {
                    time = "0" + time;
                }
                if (10 > dayOfMonth) {
                    dateS = "0" + dateS;
                }

                // a date in the future falls back to today
                if (old.getTime() > current.getTime()) {
                    // calendar was taken when the dialog opened, so the fallback is the day the
                    // dialog was shown.
                    year = calendar.get(Calendar.YEAR);
                    monthOfYear = calendar.get(Calendar.MONTH) + 1;
                    dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    if (monthOfYear < 10) {
                        time = "0" + monthOfYear;
                    } else {
                        time = monthOfYear + "";
                    }
                    if (dayOfMonth < 10) {
                        dateS = "0" + dayOfMonth;
                    } else {
                        dateS = dayOfMonth + "";
                    }
                }

                // With year Y, month 3 and day 7, mPickTime becomes Y-03-07 and PickTime becomes
                // 03/07.
                mPickTime= year +"-"+ time + "-" + dateS;
                PickTime=time+"/"+dateS;
                // The adapter and header get the new date before the request is sent, so they
                // change even if the request then fails.
                historyTrackingAdapter.setPickTime(PickTime);
                tvTime.setText(mPickTime);
                getDatafromNet(mPickTime);


            }
        });
        dialog.show();
    }
}
