/*
 * Drives a three-group expandable list for a trip screen, where only the first group has children:
 * a trip-summary header whose children are single trips, then two groups with fixed layouts and no
 * children. The owner calls setLoadingState while fetching and then setDataSource with the result,
 * and both refresh the list. The header checks, in order, for loading, failure, an empty trip list
 * or real totals, and shows the matching view. Children show either one no-data row or one row per
 * trip with start and end places, times, fuel used and cost.
 */
package com.auto.sohu.obdlib.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.entitys.TrackInfor;
import com.auto.sohu.obdlib.entitys.TrackSummary;
import com.auto.sohu.obdlib.entitys.TrackTotal;
import com.auto.sohu.obdlib.module.CarTrackingActivity;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CarTrackingAdapter extends BaseExpandableListAdapter {

    private CarTrackingActivity mContext;
    private View view_div;

    /**
     * When true, group 0 shows only the loading animation, whatever data is held; setDataSource
     * clears it.
     */
    private boolean isLoadingData;

    /**
     * True when there is no summary, and also set by getGroupView when the trip list is empty;
     * while true, group 0 has a single child showing the no-data view.
     */
    private Boolean isNull;
    /**
     * Trips in the reverse of the order the summary holds them; null after a summary without a
     * trip body, which getChildrenCount and getChildView treat like isNull.
     */
    private List<TrackInfor> mTrack;
    private TrackTotal mTrackTotal;
    private TrackSummary mTrackSummary;

    public CarTrackingAdapter(CarTrackingActivity mContext) {
        this.mContext = mContext;
        this.isNull = true;
        this.mTrack = new ArrayList<TrackInfor>();
    }

    @Override
    public int getGroupCount() {
        // 几栏选项数
        return 3;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 具体选项数
        int groupCount = 0;
        // Only group 0 has children: one placeholder row when there is no data, otherwise one per
        // trip; groups 1 and 2 never have any.
        switch (groupPosition) {
            case 0:
                //若为空,那么只需要设置一行即可
                groupCount = (isNull || mTrack == null) ? 1 : mTrack.size();
                break;
            case 1:
                groupCount = 0;
                break;
            case 2:
                groupCount = 0;
                break;
        }
        return groupCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups and children carry no data objects; the views read the adapter's fields directly.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DecimalFormat df = new DecimalFormat("0.0");
        switch (groupPosition) {
            case 0:
                // Group 0 is inflated fresh on every call and the recycled view is ignored, so the
                // state set below never carries over from an earlier call.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.expandable_listview_parent_group_one, parent, false);
                ViewGroup view = (ViewGroup) convertView.findViewById(R.id.ll_content);

                // Loading wins over any data already held: ll_content is shown with only the
                // progress container inside it, and that container's frame animation is started.
                if (isLoadingData) {
                    setProgressViewState((ViewGroup) convertView, true);
                    showView(view, R.id.progress_container_fragment_progress);
                    AnimationDrawable anim = (AnimationDrawable) view.findViewById(R.id.imageview_loading_anim_progress_fragment)
                            .getBackground();
                    anim.start();
                    break;
                }
                // A null summary means setDataSource was given nothing, so only the load-failure
                // container is shown.
                if (mTrackSummary == null) {//加载失败
                    setProgressViewState((ViewGroup) convertView, true);
                    showView(view, R.id.loadfail_container_fragment_progress);
                    break;
                }

                // An empty or missing trip list returns the freshly inflated layout untouched and
                // sets isNull, so later child counts fall back to the single no-data row.
                if (mTrack == null || mTrack.size() == 0) {
                    isNull = true;
                    break;
                }

                //设置进度条显示状态
                setProgressViewState((ViewGroup) convertView, false);

                //设置ViewHolder视图,获得控件
                HeaderViewHolder headerViewHolder = new HeaderViewHolder(convertView);

                convertView.setTag(headerViewHolder);
                //设置相应控件内容
                //箭头图标
                if (isExpanded) {
                    // Arrow image and label follow the expanded state the list passes in.
                    headerViewHolder.ivArrow.setImageResource(R.mipmap.track_show_detail_info_up);
                    headerViewHolder.tvShow.setText("关闭行程");
                } else {
                    headerViewHolder.ivArrow.setImageResource(R.mipmap.track_show_detail_info_down);
                    headerViewHolder.tvShow.setText("展开行程");
                }
                //若为空,不设置下显示无
                if (isNull) {
                    // Zeros are shown while isNull is still set, for example from an earlier empty
                    // list, instead of reading mTrackTotal.
                    headerViewHolder.tvDistance.setText("0");
                    headerViewHolder.tvOil.setText("0");
                    headerViewHolder.tvTime.setText("0min");
                    headerViewHolder.tvCost.setText("0");
                    break;
                }
                // Total distance is divided by 1000 and formatted to one decimal, so 12345 shows
                // as 12.3; DecimalFormat rounds half-even.
                headerViewHolder.tvDistance.setText("" + df.format(mTrackTotal.getTotalDistance() / 1000.0));
                headerViewHolder.tvOil.setText("" + df.format(mTrackTotal.getTotalOilConsumption()));
                // Running time is cast to int seconds for time(), and the date comes from the
                // total's epoch-millisecond time, so 3725 seconds shows as 1时2分 followed by the
                // day in MM/dd.
                String time = time((int) mTrackTotal.getTotalRunningTime());
                String date = date(mTrackTotal.getTime());
                headerViewHolder.tvTime.setText(time + "(" + date + ")");
                headerViewHolder.tvCost.setText(df.format(mTrackTotal.getTotalFuelBills()) + "元");
                break;
            case 1:
                // Groups 1 and 2 are static layouts, inflated without a parent and never filled
                // with data.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.expandable_listview_parent_group_two, null);
                break;
            case 2:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.expandable_listview_parent_group_three, null);
                break;
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DecimalFormat df = new DecimalFormat("0.0");
        ChildViewHolder childViewHolder;
        // Child rows are recycled through the holder stored in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_track_child, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // With no data only the no-data layout is visible; getChildrenCount reports one child
        // then, so childPosition is 0 here.
        if (isNull || mTrack == null) {
            childViewHolder.noData.setVisibility(View.VISIBLE);
            childViewHolder.track.setVisibility(View.GONE);
        } else {
            TrackInfor trackinfor = mTrack.get(childPosition);
            childViewHolder.noData.setVisibility(View.GONE);
            childViewHolder.track.setVisibility(View.VISIBLE);
            // If either place description is missing or blank, both ends show the unknown-place
            // text, not just the missing one.
            if (trackinfor.getStartLocationDesc() == null || trackinfor.getStartLocationDesc().trim().length() == 0 || trackinfor.getStopLocationDesc() == null || trackinfor.getStopLocationDesc().trim().length() == 0) {
                childViewHolder.tvBeginning.setText("未知位置");
                childViewHolder.tvFinal.setText("未知位置");
            } else {
                String startLocation = TakeLocation(trackinfor.getStartLocationDesc());
                String stopLocation = TakeLocation(trackinfor.getStopLocationDesc());
                childViewHolder.tvBeginning.setText(startLocation);
                childViewHolder.tvFinal.setText(stopLocation);
            }

            // Times are blanked when either location object is null, even though they come from
            // getStartTime and getStopTime; the divider between them is hidden too.
            if (trackinfor.getStartLocation() == null || trackinfor.getStopLocation() == null) {
                childViewHolder.tvBeginTime.setText("--");
                childViewHolder.tvFinaTime.setText("--");
                convertView.findViewById(R.id.view_div).setVisibility(View.GONE);
            } else {
                String time_on = TakeOutTime(trackinfor.getStartTime());
                String time_off = TakeOutTime(trackinfor.getStopTime());
                convertView.findViewById(R.id.view_div).setVisibility(View.VISIBLE);
                childViewHolder.tvBeginTime.setText(time_on);
                childViewHolder.tvFinaTime.setText(time_off);
            }

            childViewHolder.tvOil.setText("" + df.format(trackinfor.getOilConsumption()));
            childViewHolder.tvCost.setText("" + df.format(trackinfor.getFuelBills()));
            // The title is hidden on data rows and turned back on below for the first row, which
            // also clears a title left visible on a recycled view.
            childViewHolder.trackTitle.setVisibility(View.GONE);

        }
        // Only the first child, whether a trip or the no-data row, carries the section title.
        if (childPosition == 0) {
            //行程
            childViewHolder.trackTitle.setVisibility(View.VISIBLE);
            childViewHolder.trackTitle.setText("行车轨迹");
            childViewHolder.trackTitle.setTextColor(mContext.getResources().getColor(R.color.B1));
            childViewHolder.trackTitle.setTextSize(16);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 时间的转化 
     */
    private String time(int second) {
        // h holds whole hours and d the leftover minutes; under an hour d is second / 60.
        int h = 0;
        int d = 0;
        int temp = second % 3600;
        if (second >= 3600) {
            if (temp == 0) {
                h = second / 3600;
            } else {
                h = second / 3600;
                if (temp < 60) {
                } else {
                    d = temp / 60;
                    int seconds = temp % 60;
                    if (seconds != 0) {
                    }
                }
            }
        } else {
            d = second / 60;
            int seconds = second % 60;
            if (seconds != 0) {
                // d无变化 
            }
        }

        // Under an hour the minutes round up, and anything under 60 seconds, 0 included, shows as
        // 1分: 150 gives 3分. At an hour or more leftover seconds are dropped: 3725 gives 1时2分 and
        // 3630 gives 1时0分.
        if (h == 0) {
            if (d == 0) {
                return 1 + "分";
            } else {
                return (second % 60 == 0 ? d : d + 1) + "分";
            }
        } else {
            return h + "时" + d + "分";
        }
    }

    /**
     * 日期转换 
     */
    private String date(long time) {
        // Formats epoch milliseconds as month/day in the default time zone, with a new formatter
        // on each call.
        DateFormat format = new SimpleDateFormat("MM/dd");
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * 地理位置的截取 
     */
    private String TakeLocation(String str) {
        // When a comma appears after the first character, returns the second comma-separated
        // field: "A,B,C" gives "B", and "A," gives an empty string because the -1 limit keeps
        // trailing empties; otherwise the whole string is returned.
        int count = str.indexOf(",");
        if (count > 0) {
            return str.split(",", -1)[1];
        }
        return str;
    }

    /**
     * 时间的截取 
     */
    private String TakeOutTime(long time) {
        // Hour and minute on a 24-hour clock, in the default time zone.
        DateFormat format = new SimpleDateFormat("HH:mm");
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * A new one is built on each group-0 call that reaches the totals, and stored in the view's
     * tag.
     */
    private class HeaderViewHolder {
        TextView tvDistance;
        TextView tvTime;
        TextView tvOil;
        TextView tvCost;
        ImageView ivArrow;
        TextView tvShow;

        public HeaderViewHolder(View view) {
            this.tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            this.tvTime = (TextView) view.findViewById(R.id.tv_time);
            this.tvOil = (TextView) view.findViewById(R.id.tv_oil);
            this.tvCost = (TextView) view.findViewById(R.id.tv_money_cost);
            this.ivArrow = (ImageView) view.findViewById(R.id.detail_drop_down_arrow);
            this.tvShow = (TextView) view.findViewById(R.id.text_show);
        }
    }

    private class ChildViewHolder {
        TextView tvBeginning;
        TextView tvBeginTime;
        TextView tvFinaTime;
        TextView tvFinal;

        TextView tvOil;
        TextView tvCost;

        TextView trackTitle;
        RelativeLayout noData;
        LinearLayout track;

        public ChildViewHolder(View itemView) {
            this.tvBeginning = (TextView) itemView.findViewById(R.id.tv_beginning);
            this.tvBeginTime = (TextView) itemView.findViewById(R.id.tv_beginning_time);
            this.tvFinaTime = (TextView) itemView.findViewById(R.id.tv_final_time);
            this.tvFinal = (TextView) itemView.findViewById(R.id.tv_final);

            this.tvOil = (TextView) itemView.findViewById(R.id.tv_oil_kilometers_parameter);
            this.tvCost = (TextView) itemView.findViewById(R.id.tv_oil_cost_parameter);

            this.trackTitle = (TextView) itemView.findViewById(R.id.track_title);
            this.noData = (RelativeLayout) itemView.findViewById(R.id.noData);
            this.track = (LinearLayout) itemView.findViewById(R.id.track_news);
        }
    }

    /**
     * 设置数据资源
     *
     * @param trackSummary
     */
    public void setDataSource(TrackSummary trackSummary) {
        // A result always ends the loading state; isNull reflects only whether the summary is
        // null, so a summary with an empty trip list is caught later in getGroupView.
        this.isLoadingData = false;
        isNull = trackSummary == null;
        this.mTrackSummary = trackSummary;

        // A missing body or trip clears both totals and list, which leads getGroupView to the bare
        // header and the children to the single no-data row.
        if (mTrackSummary != null && mTrackSummary.getBody() != null && mTrackSummary.getBody().getTrip() != null) {
            mTrackTotal = mTrackSummary.getBody().getTrip();
            mTrack = mTrackTotal.getTripList();
            // Reverses, in place, the list object getTripList returned, so trips show in the
            // reverse of the order that list holds them.
            Collections.reverse(mTrack);
        } else {
            mTrackTotal = null;
            mTrack = null;
        }

        this.notifyDataSetChanged();
    }

    /**
     * 设置加载状态
     *
     * @param isloading
     */
    public void setLoadingState(boolean isloading) {

        // Setting true after data is set hides the totals behind the loading view until this is
        // reset or setDataSource is called again.
        this.isLoadingData = isloading;
        this.notifyDataSetChanged();
    }

    /**
     * 控制相应view 的显示和隐藏
     *
     * @param parentView
     * @param ViewId
     */
    private void showView(ViewGroup parentView, @IdRes int ViewId) {
        // Of parentView's direct children, only the one whose id matches is made visible and all
        // others gone; a null parent is ignored.
        if (parentView != null) {
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View v = parentView.getChildAt(i);
                if (v.getId() == ViewId) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 控制加载状态view 的显示和隐藏
     *
     * @param parentView
     * @param isShow
     */
    private void setProgressViewState(ViewGroup parentView, boolean isShow) {

        // With isShow true, ll_content, which holds the progress and failure views, is shown and
        // its sibling views hidden; false does the reverse so the totals show.
        if (parentView != null) {
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View v = parentView.getChildAt(i);
                if (v.getId() == R.id.ll_content) {
                    v.setVisibility(isShow ? View.VISIBLE : View.GONE);
                } else {
                    v.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
            }
        }
    }
}
