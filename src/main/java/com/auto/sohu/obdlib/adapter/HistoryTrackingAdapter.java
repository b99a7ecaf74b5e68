/*
 * Drives a RecyclerView of trip history in which position 0 is always a summary header and every
 * later position is a trip row. setDataSource switches between a data state and an empty state,
 * recorded in isNull. In the empty state the list shows a zeroed header plus one placeholder row.
 * Otherwise the header shows totals and each row maps to a trip one index back, because the header
 * takes position 0. Row taps reach the registered listener with that trip index, and private
 * helpers format durations, dates, clock times and place names.
 */
package com.auto.sohu.obdlib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.entitys.TrackInfor;
import com.auto.sohu.obdlib.entitys.TrackSummary;
import com.auto.sohu.obdlib.entitys.TrackTotal;
import com.auto.sohu.obdlib.module.HistoryTrackActivity;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HistoryTrackingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns TYPE_Header for position 0 only, so each header and row layout is
     * tied to position and not to the data.
     */
    public static final int TYPE_Header = 0;
    public static final int TYPE_Normal = 1;
    private HistoryTrackActivity mContext;
    private TrackSummary mTrackSummary;
    private TrackTotal mTrackTotal;
    private List<TrackInfor> mTrack;
    /**
     * Starts true and changes only in setDataSource; getItemCount and both bind branches read it,
     * and while it is true mTrack and mTrackTotal are never read.
     */
    private Boolean isNull;
    /**
     * Shown only in the empty-state header; the setter does not refresh the list, so it must be
     * set before setDataSource or followed by a refresh.
     */
    private String PickTime;
    private MyItemClickListener mItemClickListener;

    public String getPickTime() {
        return PickTime;
    }

    public void setPickTime(String pickTime) {
        PickTime = pickTime;
    }

    public void setOnItemClickListenenr(MyItemClickListener myItemClickListener){
        this.mItemClickListener=myItemClickListener;
    }

    public HistoryTrackingAdapter(HistoryTrackActivity context) {
        this.mContext=context;
        isNull=true;
        mTrack=new ArrayList<TrackInfor>();
    }

    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return TYPE_Header;
        }
        return TYPE_Normal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType==TYPE_Header){
            view= LayoutInflater.from(mContext).inflate(R.layout.history_trackinfor_header,parent,false);
            holder = new HeaderViewHolder(view);
        }else if (viewType==TYPE_Normal){
            view=LayoutInflater.from(mContext).inflate(R.layout.list_item_track_history_child,parent,false);
            holder=new ChildViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Keeps one decimal place, so 2.56 prints as "2.6".
        DecimalFormat df = new DecimalFormat("0.0");
        if (getItemViewType(position)==TYPE_Header){
            HeaderViewHolder headerViewHolder= (HeaderViewHolder) holder;
            if (isNull){
                headerViewHolder.tvDistance.setText("0");
                headerViewHolder.tvOil.setText("0");
                headerViewHolder.tvTime.setText("0min" + "(" + PickTime + ")");
                headerViewHolder.tvCost.setText("0元");
            }else {
                // The total distance is divided by 1000 before formatting, so 2560 shows as "2.6".
                headerViewHolder.tvDistance.setText(""+df.format(mTrackTotal.getTotalDistance()/1000.0));
                headerViewHolder.tvOil.setText(""+df.format(mTrackTotal.getTotalOilConsumption()));
                // The running time is truncated to int and formatted by time() as hours and
                // minutes.
                String time=time((int) mTrackTotal.getTotalRunningTime());
                String date=date(mTrackTotal.getTime());
                headerViewHolder.tvTime.setText(time+"("+date+")");
                headerViewHolder.tvCost.setText(df.format(mTrackTotal.getTotalFuelBills())+"元");
            }

        }else if (getItemViewType(position)==TYPE_Normal){
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            // In the empty state getItemCount is 2, so this placeholder is the only row drawn.
            if (isNull){
                childViewHolder.noData.setVisibility(View.VISIBLE);
                childViewHolder.track.setVisibility(View.GONE);
            }else {
                // Subtracting one skips the header, so position 1 reads element 0 of the reversed
                // list.
                TrackInfor trackinfor = mTrack.get(position-1);
                childViewHolder.noData.setVisibility(View.GONE);
                childViewHolder.track.setVisibility(View.VISIBLE);
                // Both descriptions must be non-blank, or else both ends show the unknown-location
                // text together.
                if (trackinfor.getStartLocationDesc() != null
                        &&trackinfor.getStartLocationDesc().trim().length()!=0
                        && trackinfor.getStopLocationDesc() != null
                        &&trackinfor.getStopLocationDesc().trim().length()!=0){
                    String startLocation = TakeLocation(trackinfor.getStartLocationDesc());
                    String stopLocation = TakeLocation(trackinfor.getStopLocationDesc());
                    childViewHolder.tvBeginning.setText(startLocation);
                    childViewHolder.tvFinal.setText(stopLocation);
                }else{
                    childViewHolder.tvBeginning.setText("未知位置");
                    childViewHolder.tvFinal.setText("未知位置");
                }
                // Times appear only when both location objects are non-null; otherwise both times
                // show dashes and the divider is hidden.
                if (trackinfor.getStartLocation()!=null&&trackinfor.getStopLocation()!=null){
                    String time_on = TakeOutTime(trackinfor.getStartTime());
                    String time_off = TakeOutTime(trackinfor.getStopTime());
                    childViewHolder.tvBeginTime.setText(time_on);
                    childViewHolder.tvFinaTime.setText(time_off);
                    childViewHolder.view_div.setVisibility(View.VISIBLE);
                }else {
                    childViewHolder.tvBeginTime.setText("--");
                    childViewHolder.tvFinaTime.setText("--");
                    childViewHolder.view_div.setVisibility(View.GONE);
                }
                childViewHolder.tvOil.setText(""+df.format(trackinfor.getOilConsumption()));
                childViewHolder.tvCost.setText(""+df.format(trackinfor.getFuelBills()));
                // Recycled rows can carry a visible title, so it is cleared here; only the
                // position-1 block below shows it again.
                childViewHolder.trackTitle.setVisibility(View.GONE);

                childViewHolder.track.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener!=null){
                            // Sends the trip index, not the adapter position, so the receiver can
                            // index the reversed list directly.
                            mItemClickListener.onItemClick(v, position - 1);
                        }
                    }
                });
            }
            // Runs in both states, so the section title also sits above the no-data placeholder.
            if (position==1){
                childViewHolder.trackTitle.setVisibility(View.VISIBLE);
                childViewHolder.trackTitle.setText("行车轨迹");
                childViewHolder.trackTitle.setTextColor(mContext.getResources().getColor(R.color.B1));
                childViewHolder.trackTitle.setTextSize(16);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The empty state gives header plus placeholder, which is 2. With data the count is trips
        // plus one, so an empty trip list yields only the header.
        return isNull?2:mTrack.size()+1;
    }


    /**
     * Only a response code of "200" with a trip in its body counts as data; anything else, or a
     * null summary, returns to the empty state.
     */
    public void setDataSource(TrackSummary trackSummary){
        this.mTrackSummary=trackSummary;
        // A summary counts as data only when its response code is "200" and its body holds a trip.
        if (trackSummary!=null&&"200".equals(trackSummary.getStatus().getRespCode())
                &&trackSummary.getBody()!=null&&trackSummary.getBody().getTrip()!=null){
            isNull=false;
            mTrackTotal=mTrackSummary.getBody().getTrip();
            mTrack= mTrackTotal.getTripList();
            // Reverses the list in place, so the rows show the trips in the opposite order to the
            // list as received.
            Collections.reverse(mTrack);
        }else {
            isNull=true;
            mTrackTotal=null;
            mTrack=null;
        }
        // Every row is rebound because both the count and the view types at each position can
        // change.
        notifyDataSetChanged();
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder{

        TextView tvDistance,tvOil,tvTime,tvCost;
        public HeaderViewHolder(View view) {
            super(view);
            tvDistance= (TextView) view.findViewById(R.id.tv_distance);
            tvTime= (TextView) view.findViewById(R.id.tv_time);
            tvOil= (TextView) view.findViewById(R.id.tv_oil);
            tvCost= (TextView) view.findViewById(R.id.tv_money_cost);
        }
    }

    private class ChildViewHolder extends RecyclerView.ViewHolder{
        TextView tvBeginning,tvFinal,tvOil,tvCost,
                tvBeginTime,tvFinaTime,trackTitle;
        LinearLayout track;
        RelativeLayout noData;
        View view_div;
        public ChildViewHolder(View itemView) {
            super(itemView);
            tvBeginning= (TextView) itemView.findViewById(R.id.tv_beginning);
            tvBeginTime= (TextView) itemView.findViewById(R.id.tv_beginning_time);
            tvFinaTime= (TextView) itemView.findViewById(R.id.tv_final_time);
            tvFinal= (TextView) itemView.findViewById(R.id.tv_final);
            tvOil= (TextView) itemView.findViewById(R.id.tv_oil_kilometers_parameter);
            tvCost= (TextView) itemView.findViewById(R.id.tv_oil_cost_parameter);
            trackTitle= (TextView) itemView.findViewById(R.id.track_title);
            noData= (RelativeLayout) itemView.findViewById(R.id.noData);
            track= (LinearLayout) itemView.findViewById(R.id.track_news);
            view_div=itemView.findViewById(R.id.view_div);
        }
    }

    /**
     * Turns seconds into "N时M分" or "M分". For 3725 s, h=1 and temp=125, which gives d=2 and s=5;
     * the seconds are dropped, so the result is "1时2分". Below one minute, d is 0 and the result is
     * "1分".
     */
    private String time(int second) {
        int h = 0;
        int d = 0;
        int s = 0;
        int temp = second % 3600;
        // Exactly 3600 s takes the hours branch.
        if (second >= 3600) {
            h = second / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                }
            }
        } else {
            d = second / 60;
            if (second % 60 != 0) {
                s = second % 60;
            }
        }
        if (h == 0) {
            if (d == 0) {
                return "1分";
            }
            // Under an hour a started minute counts as a whole one, e.g. 90 s gives "2分" and
            // 120 s gives "2分".
            return (second % 60 == 0 ? d : d+1) + "分" ;
        }
        return h + "时" + d + "分" ;
    }


   private String date(long time) {
       // Formats milliseconds since the epoch as month/day in the default time zone, and builds a
       // new formatter on each call.
       DateFormat df = new SimpleDateFormat("MM/dd");
       Date date = new Date(time);
       return df.format(date);
   }

    /**
     * Reads the value as milliseconds since the epoch and formats it in the device's default time
     * zone.
     */
    private String TakeOutTime(long time) {
        // 将时间戳格式化为 时:分
        DateFormat df = new SimpleDateFormat("HH:mm");
        Date date = new Date(time);
        return df.format(date);
    }

    /**
     * When a comma appears after index 0, returns the text between the first and second commas.
     * For example, "a,b,c" gives "b", and "a," gives "" because limit -1 keeps trailing empty
     * parts. With no comma, or a leading comma, the string is returned unchanged.
     */
    private String TakeLocation(String str) {
        int count = str.indexOf(",");
        if (count > 0) {
            String parts[] = str.split(",", -1);
            str = parts[1];
        }
        return str;
    }

    /**
     * onItemClick receives the clicked view and the trip's index in the reversed list, which is
     * the adapter position minus one.
     */
    public static interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
