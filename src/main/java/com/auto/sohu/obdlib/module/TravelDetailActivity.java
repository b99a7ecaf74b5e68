/*
 * Shows one recorded trip on an AMap 2D map together with its statistics. onCreate reads a
 * TrackInfor parcelable and, only when it is present, binds the views and creates the map. It then
 * draws the route with start, stop, deceleration, acceleration and turn markers, fills the speed
 * fields and builds a pie chart of time per speed band. Touching the map expands the panel and
 * clicking the track layout shrinks it, with the shared expanded flag keeping the two in step. The
 * lifecycle overrides forward to the MapView, which stays null when no track was passed.
 */
package com.auto.sohu.obdlib.module;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.auto.sohu.obdlib.R;
import com.auto.sohu.obdlib.base.BaseActivity;
import com.auto.sohu.obdlib.entitys.SpeedList;
import com.auto.sohu.obdlib.entitys.TrackInfor;
import com.auto.sohu.obdlib.view.ExpandablePanelView;
import com.auto.sohu.obdlib.view.PieChartView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TravelDetailActivity extends BaseActivity{
	private AMap aMap;
	private MapView mapView;
	private TextView tv_down;
	private TextView tv_up;
	private TextView tv_turn;
	private TextView avreg_speed;
	private TextView high_speed;
	private Marker marker_start;
	private Marker marker_stop;
	private Marker marker_down;
	private Marker marker_up;
	private Marker marker_turn;
	private PolylineOptions option;
	private PolylineOptions up_option;
	private PolylineOptions down_option;
	private PolylineOptions turn_option;
	private Polyline mVirtureRoad;
	private TrackInfor mTrack;
	private ExpandablePanelView expandablePanelView;
	private LinearLayout linearLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_track_detail);
		// getExtras() must be non-null. If the parcelable is absent, nothing below runs, so the
		// screen shows only its layout.
		mTrack = getIntent().getExtras().getParcelable("PARAM_TRACK");
		if(mTrack != null)
		{
			// initActionBar must come first, because it binds the panel, the track layout and the
			// statistic text views that the later steps write to.
			initActionBar();
			initMapView(savedInstanceState);
			initSpeed();
			initChart();
		}
	}

	private void initActionBar() {
		TextView title = (TextView)findViewById(R.id.actionbar_title);
		title.setText("轨迹详情");
		TextView actionbar_right_text  =(TextView)findViewById(R.id.actionbar_right_text);
		actionbar_right_text.setVisibility(View.GONE);
		// The back button is found inside the action_bar container, while the title and right text
		// are looked up on the whole activity.
		View actionbar = findViewById(R.id.action_bar);
		ImageView btn_back = (ImageView)actionbar.findViewById(R.id.actionbar_back);
		btn_back.setVisibility(View.VISIBLE);
		setActionBack(actionbar);
		linearLayout = (LinearLayout)findViewById(R.id.track);
		expandablePanelView = (ExpandablePanelView) findViewById(R.id.expandablePanelView);

		tv_down = (TextView) findViewById(R.id.speed_down_times);
		tv_up = (TextView) findViewById(R.id.speed_up_times);
		tv_turn = (TextView) findViewById(R.id.turing_times);
		avreg_speed = (TextView) findViewById(R.id.aver_speed);
		high_speed = (TextView) findViewById(R.id.high_speed);

	}

	private void initMapView(Bundle savedInstanceState) {
		mapView = (MapView) findViewById(R.id.track_picture);
		// The MapView has to receive onCreate with the saved state before getMap is used.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		// A null or blank track string skips all map setup, including the listeners and the
		// counter texts set in initRoadData, which then keep their layout values.
		if(mTrack.getTrack() != null && mTrack.getTrack().trim().length() != 0)
		{
			// aMap starts null, so the route and listeners are set up only on this first call.
			if (aMap == null) {
				aMap = mapView.getMap();
				initRoadData(mTrack.getTrack());
				aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                    @Override
                    public void onTouch(MotionEvent motionEvent) {
                         // Only a touch while collapsed starts the expansion. Further touches do
                         // nothing until a click on the layout shrinks the panel again.
                         if(!expanded)
                         {
							 expandablePanelView.beginExpanded();
							 expanded = true;
						 }
                    }
                });
				linearLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(expanded)
						{
							expandablePanelView.beginShrink();
							expanded = false;
						}
					}
				});
			}
		}
	}

	/**
	 * Shared by the map touch listener and the layout click listener; false means collapsed, which
	 * is the starting state.
	 */
	boolean expanded = false;
	private void initRoadData(String track) {
		option = new PolylineOptions();
		if (track == null || track.equals(""))
			return;
		// The string alternates longitude and latitude, so pair i takes strings[2i] as longitude
		// and strings[2i+1] as latitude. For "116.4|39.9|116.5|40.0" the points are (39.9,116.4)
		// and (40.0,116.5), and an odd trailing value is ignored.
		String [] strings = track.split("\\|");
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for(int i = 0;(2*i+1)<strings.length; i++)
		{
			LatLng mLatLng = new LatLng(Double.parseDouble(strings[2*i+1]), Double.parseDouble(strings[2*i]));
			option.add(mLatLng);
			builder.include(mLatLng);
		}
		option.width(10).color(Color.GREEN);
		// The camera is fitted to the bounds of every route point with 10 pixels of padding before
		// the line is drawn.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
		mVirtureRoad = aMap.addPolyline(option);
		MarkerOptions markerOptions_start = new MarkerOptions();
		MarkerOptions markerOptions_stop = new MarkerOptions();
		markerOptions_start.icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_marker));
		markerOptions_stop.icon(BitmapDescriptorFactory.fromResource(R.mipmap.stop_marker));
		// The start marker goes on the first point and the stop marker on the last; with a single
		// point both share it.
		markerOptions_start.position(option.getPoints().get(0));
		int len = option.getPoints().size();
		markerOptions_stop.position(option.getPoints().get(len - 1));
		marker_start = aMap.addMarker(markerOptions_start);
		marker_stop = aMap.addMarker(markerOptions_stop);
		if(mTrack.getSpeedDownLocation() != null)
		{
			down_option = new PolylineOptions();
			// One MarkerOptions is reused and each addMarker call adds a new marker at its current
			// position, so marker_down ends up referring to the last marker added.
			MarkerOptions markeroption_dowm = new MarkerOptions ();
			String [] strings_down = mTrack.getSpeedDownLocation().split("\\|");
			// The same longitude/latitude pairing as the route applies, and getPoints().get(i)
			// returns the point added just before it.
			for(int i = 0;(2*i+1)<strings_down.length; i++)
            {
            	LatLng mLatLng = new LatLng(Double.parseDouble(strings_down[2*i+1]), Double.parseDouble(strings_down[2*i]));
            	down_option.add(mLatLng);
				markeroption_dowm.icon(BitmapDescriptorFactory.fromResource(R.mipmap.speed_down_marker));
				markeroption_dowm.position(down_option.getPoints().get(i));
				marker_down = aMap.addMarker(markeroption_dowm);
            }
		}
		// The count comes from the track data, not from the number of markers drawn.
		tv_down.setText(mTrack.getSpeedDownTimes()+"");
		// Acceleration points are parsed and marked the same way as the deceleration points.
		if(mTrack.getSpeedUpLocation() != null)
		{
			up_option = new PolylineOptions();
			MarkerOptions markeroption_up = new MarkerOptions ();
			String [] strings_up = mTrack.getSpeedUpLocation().split("\\|");
			for(int i = 0;(2*i+1)<strings_up.length; i++)
            {
            	LatLng mLatLng = new LatLng(Double.parseDouble(strings_up[2*i+1]), Double.parseDouble(strings_up[2*i]));
            	up_option.add(mLatLng);
				markeroption_up.icon(BitmapDescriptorFactory.fromResource(R.mipmap.speed_up_marker));
				markeroption_up.position(up_option.getPoints().get(i));
				marker_up = aMap.addMarker(markeroption_up);
            }
		}
		tv_up.setText(mTrack.getSpeedUpTimes()+"");
		// Turn points follow the same pattern with the turning icon.
		if(mTrack.getTurnLocation() != null)
		{
			turn_option = new PolylineOptions();
			MarkerOptions markeroption_turn = new MarkerOptions ();
			String [] strings_turn = mTrack.getTurnLocation().split("\\|");

			for(int i = 0;(2*i+1)<strings_turn.length; i++)
            {
            	LatLng mLatLng = new LatLng(Double.parseDouble(strings_turn[2*i+1]), Double.parseDouble(strings_turn[2*i]));
            	turn_option.add(mLatLng);
				markeroption_turn.icon(BitmapDescriptorFactory.fromResource(R.mipmap.turning_marker));
				markeroption_turn.position(turn_option.getPoints().get(i));
				marker_turn = aMap.addMarker(markeroption_turn);
            }
		}
		tv_turn.setText(mTrack.getTurnTimes() + "");
	}

	private void initSpeed(){
		DecimalFormat df = new DecimalFormat( "##" );
		// 3.6 converts metres per second to kilometres per hour. With distance 18000 and running
		// time 3600 this gives 5 × 3.6 = 18, shown as "18". The "##" pattern drops decimals,
		// rounding half-even (17.5 → "18", 16.5 → "16"). A zero running time shows "--" instead of
		// dividing.
		if(mTrack.getRunningTime() != 0){
			avreg_speed.setText(""+df.format(3.6 * (mTrack.getDistance() / mTrack.getRunningTime())));
		}else{avreg_speed.setText("--");}
		if(""+mTrack.getTopSpeed()!=""){
			// The top speed is rounded to a whole number with the same pattern.
			high_speed.setText(""+df.format(mTrack.getTopSpeed()));
		}else{high_speed.setText("--");}
	}

	private void initChart() {
		PieChartView pieChartView = (PieChartView) findViewById(R.id.pie_view);
		List<PieChartView.PieceDataHolder> pieceDataHolders = new ArrayList<PieChartView.PieceDataHolder>();
		// With no speed list, one full slice with an empty label is drawn so the chart is not
		// empty.
		if(mTrack.getSpeedList() == null || mTrack.getSpeedList().size() == 0) {
			pieceDataHolders.add(new PieChartView.PieceDataHolder(100, getResources().getColor(R.color.R2), ""));
		} else {
			// The list is read by fixed position and needs at least five entries. Index 0 is the
			// band above 100, 1 is 60-100, 2 is 30-60, 3 is 0-30 and 4 is the last label. Slices
			// are added in the order 0, 4, 2, 1, 3, and each slice is sized by that entry's time.
			ArrayList<SpeedList> infos = mTrack.getSpeedList();
			pieceDataHolders.add(new PieChartView.PieceDataHolder(infos.get(0).getTime(), getResources().getColor(R.color.R2), "100以上"));
			pieceDataHolders.add(new PieChartView.PieceDataHolder(infos.get(4).getTime(), getResources().getColor(R.color.R1), "怠速"));
			pieceDataHolders.add(new PieChartView.PieceDataHolder(infos.get(2).getTime(), getResources().getColor(R.color.B1), "30-60"));
			pieceDataHolders.add(new PieChartView.PieceDataHolder(infos.get(1).getTime(), getResources().getColor(R.color.g1), "60-100"));
			pieceDataHolders.add(new PieChartView.PieceDataHolder(infos.get(3).getTime(), getResources().getColor(R.color.Y1), "0-30"));
		}
		pieChartView.setData(pieceDataHolders);
	}

	// 此方法必须重写
	@Override
	protected void onResume() {
		super.onResume();
		// mapView stays null when no track parcel arrived, hence the guard here and in the other
		// lifecycle methods.
		if (mapView != null) {
			mapView.onResume();
		}
	}

	// 此方法必须重写
	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	// 此方法必须重写
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			// The map's state goes into the same bundle that is later passed back to
			// mapView.onCreate.
			mapView.onSaveInstanceState(outState);
		}
	}

	// 此方法必须重写
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			// The MapView is destroyed along with the activity so its map resources go with it.
			mapView.onDestroy();
		}
	}



}
