/*
 * Shows five trip statistics rows: mileage, fuel use, fuel cost, harsh-driving count and driving
 * time. Each row has a cumulative total, a per-day or per-month average and a line chart. For each
 * row, getView calls one set...Data method, which rebuilds the shared values list and that
 * metric's total and average fields from the Data list, then passes them to the row's
 * LineChartView. The index field picks the granularity: 1 and 2 plot by day of month, 3 by month
 * number. Only setDistanceData recomputes the leading "-1" counts that the other four methods
 * divide by, so row 0 must be bound after an index change before the other rows show correct
 * averages.
 */
package com.auto.sohu.obdlib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.entitys.Data;
import com.auto.sohu.obdlib.utils.PointValue;
import com.auto.sohu.obdlib.view.LineChartView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LineListViewAdapter extends BaseAdapter{

	private Context mContext;
	private LineChartView mLineChartView;
	private int index;
	private ArrayList<PointValue> values;
	/**
	 * count, count_day and count_month hold the number of leading "-1" entries for index 1, 2 and
	 * 3. After setDistanceData only the counter for the current index can be nonzero.
	 */
	private int count = 0; 
	private int count_day = 0;
	private int count_month = 0;
	private float totalDsitance; 
	private float averDistance; 
	/**
	 * Holds the first entry's date as MM/dd, while first_month holds it as yyyy/MM. Only
	 * setDistanceData sets either of them.
	 */
	private String first_day;
	private String first_month;
	private float totalOil; 
	private float averOil; 
	private float totalBills; 
	private float averBills; 
	private float totalTime; 
	private float averTime; 
	private float totalBehaviorNum; 
	private float averBehaviorNum; 
	/**
	 * Turns true at the first entry whose id is not "-1", so later "-1" entries are no longer
	 * counted.
	 */
	private boolean hasFind = false;
	private ArrayList<Data> list;

	public LineListViewAdapter(ArrayList<Data> list,Context activity){
		this.list = list;
		mContext = activity;
	}
	
	/**
	 * The set...Data methods only fill anything for 1, 2 or 3. Any other value leaves values empty
	 * and every total and average at zero.
	 */
	public void setIndex(int index){
		this.index = index;
	}


	@Override
	public int getCount() {
		// Always five rows, one per case of the switch in getView, whatever the size of list.
		return (5);
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return (position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated and its three text views are cached in the tag. A recycled view
		// reuses the cached ones.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chartline_data, null);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.tv_total = (TextView) convertView.findViewById(R.id.data_total);
			viewHolder.tv_averg = (TextView) convertView.findViewById(R.id.data_average);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		switch (position) {
		case 0:
			// One decimal digit, then subZeroAndDot drops a trailing .0. A total of 12345 divided
			// by 1000 shows as 12.3, and 5000 gives 5.0, which becomes 5.
			final DecimalFormat df = new DecimalFormat("0.0");
			viewHolder.tv_name.setText("里程");
			setDistanceData(list);
			viewHolder.tv_total.setText(subZeroAndDot(""+df.format(totalDsitance/1000.f)) + "公里(累计)");
			viewHolder.tv_averg.setText(subZeroAndDot(""+df.format(averDistance/1000.f))+"公里(日均)");
			// Only the label changes to 月均 for month granularity. The number is the same per-entry
			// average.
			if (index==3) {
				viewHolder.tv_averg.setText(subZeroAndDot(""+df.format(averDistance/1000.f))+"公里(月均)");
			}
			
			// The chart is looked up on every bind instead of being held in the ViewHolder. It
			// receives the point list just built, both first-date labels, the formatted average
			// and all three counters.
			mLineChartView = (LineChartView) convertView.findViewById(R.id.line_chart);
			mLineChartView.setPaints(Color.WHITE,Color.YELLOW,Color.RED, R.color.g1, R.color.G2, R.color.g1);
			mLineChartView.setDataList(values,first_day,first_month,subZeroAndDot(""+df.format(averDistance/1000.f))+"公里",index,count_month,count_day,count);
			break;
		case 1:
			final DecimalFormat df_oil = new DecimalFormat("0.0");
			viewHolder.tv_name.setText("油耗");
			// Divides by the "-1" counters left by the latest setDistanceData call.
			setOilData(list);
			viewHolder.tv_total.setText(subZeroAndDot(""+df_oil.format(totalOil))+"L(累计)");
			viewHolder.tv_averg.setText(subZeroAndDot(""+df_oil.format(averOil))+"L(日均)");
			if (index==3) {
				viewHolder.tv_averg.setText(subZeroAndDot(""+df_oil.format(averOil))+"L(月均)");
			}
			
			mLineChartView = (LineChartView) convertView.findViewById(R.id.line_chart);
			mLineChartView.setPaints(Color.WHITE,Color.YELLOW,Color.BLACK, R.color.Y1, R.color.G2, R.color.Y1);
			mLineChartView.setDataList(values,first_day,first_month,subZeroAndDot(""+df_oil.format(averOil))+"L",index,count_month,count_day,count);
			break;
		case 2:
			final DecimalFormat df_bills = new DecimalFormat("0.0");
			viewHolder.tv_name.setText("油费");
			setBillsData(list);
			viewHolder.tv_total.setText(subZeroAndDot(""+df_bills.format(totalBills))+"元(累计)");
			viewHolder.tv_averg.setText(subZeroAndDot(""+df_bills.format(averBills))+"元(日均)");
			if (index == 3) {
				viewHolder.tv_averg.setText(subZeroAndDot(""+df_bills.format(averBills))+"元(月均)");
			}
			
			mLineChartView = (LineChartView) convertView.findViewById(R.id.line_chart);
			mLineChartView.setPaints(Color.WHITE,Color.YELLOW,Color.BLACK, R.color.R2, R.color.G2, R.color.R2);
			mLineChartView.setDataList(values,first_day,first_month,subZeroAndDot(""+df_bills.format(averBills))+"元",index,count_month,count_day,count);
			break;
		case 3:
			final DecimalFormat df_times = new DecimalFormat("0.0");
			viewHolder.tv_name.setText("激烈驾驶");
			setViolentData(list);
			viewHolder.tv_total.setText(subZeroAndDot(""+df_times.format(totalBehaviorNum))+"次(累计)");
			viewHolder.tv_averg.setText(subZeroAndDot(""+df_times.format(averBehaviorNum))+"次(日均)");
			if (index==3) {
				viewHolder.tv_averg.setText(subZeroAndDot(""+df_times.format(averBehaviorNum))+"次(月均)");
			}
			
			mLineChartView = (LineChartView) convertView.findViewById(R.id.line_chart);
			mLineChartView.setPaints(Color.WHITE,Color.YELLOW,Color.BLACK, R.color.R1, R.color.G2, R.color.R1);
			mLineChartView.setDataList(values,first_day,first_month,subZeroAndDot(""+df_times.format(averBehaviorNum))+"次",index,count_month,count_day,count);
			break;
		case 4:
			final DecimalFormat df_time = new DecimalFormat("0.0");
			viewHolder.tv_name.setText("时间");
			setTimeData(list);
			// Running time is divided by 3600 to show in 小时, so 5400 shows as 1.5.
			viewHolder.tv_total.setText(subZeroAndDot(""+df_time.format(totalTime/3600.f))+"小时(累计)");
			viewHolder.tv_averg.setText(subZeroAndDot(""+df_time.format(averTime/3600.f))+"小时(日均)");
			 if (index==3) {
				viewHolder.tv_averg.setText(subZeroAndDot(""+df_time.format(averTime/3600.f))+"小时(月均)");
			}
			mLineChartView = (LineChartView) convertView.findViewById(R.id.line_chart);
			mLineChartView.setPaints(Color.WHITE,Color.YELLOW,Color.BLACK, R.color.B1, R.color.G2, R.color.B1);
			mLineChartView.setDataList(values,first_day,first_month,subZeroAndDot(""+df_time.format(averTime/3600.f))+"小时",index,count_month,count_day,count);
			break;
		}
		return convertView;
	}

	public class ViewHolder{
		public TextView tv_name;
		public TextView tv_total;
		public TextView tv_averg;
	}
	
	/**
	 * Day of month as two digits in the default time zone, such as "07", which the callers parse
	 * to 7.0 as the chart x value.
	 */
	private String date(long time){
		DateFormat df = new SimpleDateFormat("dd");
		Date date = new Date(time);
		return df.format(date);
	}
	private String date_month(long time){
		DateFormat df = new SimpleDateFormat("MM/dd");
		Date date = new Date(time);
		return df.format(date);
	}
	/**
	 * Month number as "MM", parsed to the x value when index is 3.
	 */
	private String date_year(long time){
		DateFormat df = new SimpleDateFormat("MM");
		Date date = new Date(time);
		return df.format(date);
	}
	private String date_y(long time){
		DateFormat df = new SimpleDateFormat("yyyy/MM");
		Date date = new Date(time);
		return df.format(date);
	}
	
	public void setDistanceData(ArrayList<Data> list){	
		// Resets all totals, averages, counters and hasFind so repeated binds do not accumulate.
		totalDsitance = 0;
		averDistance = 0;
		count = 0;
		count_day = 0;
		count_month = 0;
		hasFind = false;
		float distance;
		values = new ArrayList<PointValue>();	
		if (index==1) {
			for(Data data : list){
				String time = date(data.getTime());
				float date = Float.parseFloat(time);
				distance = data.getTotalDistance();
				values.add(new PointValue(date,distance));
				// Reassigned on each pass, but always from list.get(0). An empty list leaves the
				// old value in place.
				first_day = date_month( list.get(0).getTime());
				// Counts only the run of "-1" ids at the head of the list. Ids -1, -1, 7, -1 give
				// 2, because hasFind turns true at 7.
				if (data.getId().equals("-1")&&!hasFind) {
					count++;
				} else {
					hasFind = true;
				}
				totalDsitance += distance;
				// The divisor excludes the leading "-1" run, but the total still includes those
				// entries' values. With 7 entries, 2 of them leading "-1", and a total of 14000,
				// the average ends at 2800. If every entry is "-1" the divisor is zero and the
				// float result is NaN or Infinity.
				averDistance = totalDsitance/(list.size()-count);
			}
		}
		if (index==2) {
			for(Data data : list){
				String time = date(data.getTime());
				float date = Float.parseFloat(time);
				distance = data.getTotalDistance();
				values.add(new PointValue(date,distance));
				first_day = date_month( list.get(0).getTime());
				if (data.getId().equals("-1")&&!hasFind) {
					count_day++;
				} else {
					hasFind = true;
				}
				totalDsitance += distance;
				averDistance = totalDsitance/(list.size()-count_day);
			}
		}
		if (index==3) {
			for(Data data : list){
				String month = date_year(data.getTime());
				float date = Float.parseFloat(month);
				distance = data.getTotalDistance();
				values.add(new PointValue(date,distance));
				first_month = date_y( list.get(0).getTime());
				if (data.getId().equals("-1")&&!hasFind) {
					count_month++;
				} else {
					hasFind = true;
				}
				totalDsitance += data.getTotalDistance();
				averDistance = totalDsitance/(list.size()-count_month);
			}
		}
	}
	
	/**
	 * Follows the same per-index loops as setDistanceData but neither resets nor recounts the "-1"
	 * counters.
	 */
	public void setOilData(ArrayList<Data> list){	
		totalOil = 0;
		averOil = 0;
		float oil_consumption;
		values = new ArrayList<PointValue>();	
		if (index==1) {
			for(Data data : list){
				String time = date(data.getTime());
				float date = Float.parseFloat(time);
				oil_consumption = data.getTotalOilConsumption();
				values.add(new PointValue(date,oil_consumption));
				totalOil += oil_consumption;
				averOil = totalOil/(list.size()-count);
			}
		}
		if (index==2) {
			for(Data data : list){
				String time = date(data.getTime());
				float date = Float.parseFloat(time);
				oil_consumption = data.getTotalOilConsumption();
				values.add(new PointValue(date,oil_consumption));
				totalOil += oil_consumption;
				averOil = totalOil/(list.size()-count_day);
			}
		}
		if (index==3) {
			for(Data data : list){
				String month = date_year(data.getTime());
				float date = Float.parseFloat(month);
				oil_consumption = data.getTotalOilConsumption();
				values.add(new PointValue(date,oil_consumption));
				totalOil += oil_consumption;
				averOil = totalOil/(list.size()-count_month);
			}
		}
	}

	public void setBillsData(ArrayList<Data> list){	
		totalBills = 0;
		averBills = 0;
		float oil_bills;
		values = new ArrayList<PointValue>();	
		if (index==1) {
			for(Data data : list){
				String time = date(data.getTime());
				float date = Float.parseFloat(time);
				oil_bills = data.getTotalFuelBills();
				values.add(new PointValue(date,oil_bills));
				totalBills += oil_bills;
				averBills = totalBills/(list.size()-count);
			}
		}
		if (index==2) {
			for(Data data : list){
				String time = date(data.getTime());
				float date = Float.parseFloat(time);
				oil_bills = data.getTotalFuelBills();
				values.add(new PointValue(date,oil_bills));
				totalBills += oil_bills;
				averBills = totalBills/(list.size()-count_day);
			}
		}
		if (index==3) {
			for(Data data : list){
				String month = date_year(data.getTime());
				float date = Float.parseFloat(month);
				oil_bills = data.getTotalFuelBills();
				values.add(new PointValue(date,oil_bills));
				totalBills += oil_bills;
				averBills = totalBills/(list.size()-count_month);
			}
		}
	}

	public void setTimeData(ArrayList<Data> list){	
		totalTime = 0;
		averTime = 0;
		float running_time;
		values = new ArrayList<PointValue>();	
		if (index==1) {
			for(Data data : list){
				String time = date(data.getTime());
				float date = Float.parseFloat(time);
				running_time = data.getTotalRunningTime();
				values.add(new PointValue(date,running_time));
				totalTime += running_time;
				averTime = totalTime/(list.size()-count);
			}
		}
		if (index==2) {
			for(Data data : list){
				String time = date(data.getTime());
				float date = Float.parseFloat(time);
				running_time = data.getTotalRunningTime();
				values.add(new PointValue(date,running_time));
				totalTime += running_time;
				averTime = totalTime/(list.size()-count_day);
			}
		}
		if (index==3) {
			for(Data data : list){
				String month = date_year(data.getTime());
				float date = Float.parseFloat(month);
				running_time = data.getTotalRunningTime();
				values.add(new PointValue(date,running_time));
				totalTime += running_time;
				averTime = totalTime/(list.size()-count_month);
			}
		}
	}

	public void setViolentData(ArrayList<Data> list){	
		totalBehaviorNum = 0;
		averBehaviorNum = 0;
		float violen_num;
		values = new ArrayList<PointValue>();	
		if (index==1) {
			for(Data data : list){
				String time = date(data.getTime());
				float date = Float.parseFloat(time);
				violen_num = data.getViolentBehaviorNum();
				values.add(new PointValue(date,violen_num));
				totalBehaviorNum += violen_num;
				averBehaviorNum = totalBehaviorNum/(list.size()-count);
			}
		}
		if (index==2) {
			for(Data data : list){
				String time = date(data.getTime());
				float date = Float.parseFloat(time);
				violen_num = data.getViolentBehaviorNum();
				values.add(new PointValue(date,violen_num));
				totalBehaviorNum += violen_num;
				averBehaviorNum = totalBehaviorNum/(list.size()-count_day);
			}
		}
		if (index==3) {
			for(Data data : list){
				String month = date_year(data.getTime());
				float date = Float.parseFloat(month);
				violen_num = data.getViolentBehaviorNum();
				values.add(new PointValue(date,violen_num));
				totalBehaviorNum += violen_num;
				averBehaviorNum = totalBehaviorNum/(list.size()-count_month);
			}
		}
	}

	/**
	 * Strips trailing zeros and then a trailing dot, but only when a '.' appears after the first
	 * character. "12.50" becomes "12.5", "3.0" becomes "3", and "120" is left alone.
	 */
	public String subZeroAndDot(String s) {
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");// 去掉多余的0
			s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
		}
		return s;
	}
}
