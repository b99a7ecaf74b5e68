/*
 * A weather banner that inflates its layout into itself and, when constructed, requests today's
 * weather for the current city code from AppHomeNetWork. The weather then fills an icon, a PM2.5
 * line, the low and high temperatures, a day/night description and car-wash advice. With no city
 * code it fills placeholders at once instead. Traffic-restriction data is loaded only when
 * resetRestrictionResult is called. That result is stored on the AutoApplication and, when
 * restricted, shows a clickable area that opens RestrictionActivity.
 */
package com.sohu.auto.driverhelperlib.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.AutoApplication;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.activity.RestrictionActivity;
import com.sohu.auto.driverhelperlib.data.CityLocationHelper;
import com.sohu.auto.driverhelperlib.entity.Restriction;
import com.sohu.auto.driverhelperlib.entity.RestrictionResult;
import com.sohu.auto.driverhelperlib.entity.Weather;
import com.sohu.auto.driverhelperlib.network.AppHomeNetWork;
import com.sohu.auto.driverhelperlib.utils.IntentUtils;
import com.sohu.auto.driverhelperlib.utils.ResponseMsgUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WeatherView extends LinearLayout
{
	private final String SP_RESTRICTION_RESULT = "sp_restriction_result";
	private View view;
	private Context mContext;
	private AutoApplication mApplication;

	private LinearLayout llLimitInfo;
	private TextView tvRestriction;
	private ImageView ivWeather;
	private TextView tvTemperatureLow;
	private TextView tvTemperatureHigh;
	private TextView tvPM;
	private TextView tvTip1;
	private TextView tvTip2;

	/**
	 * Parallel to WEATHER_IMAGE_INTEGERS: the key at index i selects the drawable at index i, so
	 * both arrays must keep 28 entries in the same order. Several codes share an image, e.g. "11"
	 * (index 10) maps to home_07 and "99" (index 27) to home_03.
	 */
	private static final String[] WEATHER_KEY_STRINGS = new String[] { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "29",
			"30", "31", "32", "99" };
	private static final Integer[] WEATHER_IMAGE_INTEGERS = new Integer[] { R.drawable.home_01, R.drawable.home_02,
			R.drawable.home_03, R.drawable.home_04, R.drawable.home_05, R.drawable.home_06, R.drawable.home_07,
			R.drawable.home_08, R.drawable.home_09, R.drawable.home_10, R.drawable.home_07, R.drawable.home_07,
			R.drawable.home_07, R.drawable.home_07, R.drawable.home_06, R.drawable.home_06, R.drawable.home_17,
			R.drawable.home_18, R.drawable.home_06, R.drawable.home_20, R.drawable.home_07, R.drawable.home_07,
			R.drawable.home_06, R.drawable.home_06, R.drawable.home_06, R.drawable.home_31, R.drawable.home_06,
			R.drawable.home_03 };

	public WeatherView(Context context)
	{
		super(context);
		initView(context);
	}

	/**
	 * The application context must be an AutoApplication or the cast throws. Inflating with this
	 * as root attaches the layout to this view. Because resetWeather runs here, every new instance
	 * starts a weather request when a city code exists.
	 */
	private void initView(Context context)
	{
		mContext = context;
		mApplication = (AutoApplication) mContext.getApplicationContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.view_weather, this);

		llLimitInfo = (LinearLayout) view.findViewById(R.id.ll_limit_info);
		tvRestriction = (TextView) view.findViewById(R.id.tv_restriction);
		ivWeather = (ImageView) view.findViewById(R.id.iv_weather);
		tvTemperatureLow = (TextView) view.findViewById(R.id.tv_temperature_low);
		tvTemperatureHigh = (TextView) view.findViewById(R.id.tv_temperature_high);
		tvPM = (TextView) view.findViewById(R.id.tv_pm);
		tvTip1 = (TextView) view.findViewById(R.id.tv_tip1);
		tvTip2 = (TextView) view.findViewById(R.id.tv_tip2);

		resetWeather();
	}

	/**
	 * @Description 更新天气信息
	 * @return void
	 */
	public void resetWeather()
	{
		// The city code decides the path: present means an asynchronous fetch, null means
		// immediate placeholders.
		if (CityLocationHelper.getInstance(mContext).getCityCode() != null)
		{
			// Views change only in success; on failure the error goes to ResponseMsgUtils.d and
			// the views keep whatever they showed before.
			AppHomeNetWork.getInstance().getTodayWeather(CityLocationHelper.getInstance(mContext).getCityCode(),
					new Callback<Weather>() {

						@Override
						public void success(Weather weather, Response response)
						{
							updateWeatherView(weather);
							ResponseMsgUtils.d(mContext, response);
						}

						@Override
						public void failure(RetrofitError error)
						{
							ResponseMsgUtils.d(mContext, error);
						}
					});
		}
		else
		{
			updateWeatherView(null);
			Log.d("test", "updateWeatherView(null)");
		}
	}

	/**
	 * Every helper below accepts a null weather and returns a placeholder, so passing null is
	 * valid and shows "---", "-" or "???".
	 */
	private void updateWeatherView(Weather weather)
	{
		ivWeather.setImageResource(setWeatherImage(weather));
		tvPM.setText(getPM25(weather));
		tvTemperatureLow.setText(lowTemperature(weather));
		tvTemperatureHigh.setText(highTemperature(weather));
		tvTip1.setText(getWeatherDesc(weather));
		tvTip2.setText(washCar(weather));
	}

	/**
	 * Restriction data is never requested from the constructor and must be triggered by callers.
	 * Without a city code nothing happens, and the limit area keeps its current visibility.
	 */
	public void resetRestrictionResult()
	{

		if (CityLocationHelper.getInstance(mContext).getCityCode() != null)
		{

			AppHomeNetWork.getInstance().getRestrictions(CityLocationHelper.getInstance(mContext).getCityCode(), 14,
					null, new Callback<RestrictionResult>() {

						@Override
						public void success(RestrictionResult restrictionResult, Response response)
						{
							updateRestriction(restrictionResult);
							ResponseMsgUtils.d(mContext, response);
						}

						@Override
						public void failure(RetrofitError error)
						{
							ResponseMsgUtils.d(mContext, error);
						}
					});
		}
	}

	/**
	 * A null result is ignored and leaves the previous display. The result is stored on the
	 * application before the restricted check, so it is kept even when the area is hidden. The
	 * click handler casts mContext to Activity, so this view must be built with an Activity
	 * context.
	 */
	private void updateRestriction(RestrictionResult restrictionResult)
	{
		if (restrictionResult != null)
		{
			mApplication.mRestrictionResult = restrictionResult;
			if (restrictionResult.isRestricted)
			{
				llLimitInfo.setVisibility(View.VISIBLE);
				setRestriction(restrictionResult);
				llLimitInfo.setOnClickListener(v -> IntentUtils.IntentRightToLeft((Activity) mContext,
						RestrictionActivity.class, null, null));
			}
			else
			{
				// 不限号不显示
				llLimitInfo.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only the first restriction is shown: exactly two numbers, e.g. {1, 6}, become "1/6", and any
	 * other count falls back to desc. An empty or null list leaves the text unchanged.
	 */
	private void setRestriction(RestrictionResult restrictionResult)
	{
		if (restrictionResult.restrictions != null && restrictionResult.restrictions.size() > 0)
		{
			Restriction restriction = restrictionResult.restrictions.get(0);
			if (restriction.numbers.length == 2)
			{
				tvRestriction.setText(restriction.numbers[0] + "/" + restriction.numbers[1]);
			}
			else
			{
				tvRestriction.setText(restriction.desc);
			}
		}

	}

	/**
	 * If day and night weather are equal, only one is shown; otherwise they are joined with 转,
	 * e.g. day "A" and night "B" give "A转B". If either value is missing, "???" is returned.
	 */
	private String getWeatherDesc(Weather weather)
	{
		if (weather == null)
		{
			return "???";
		}

		if (weather.dayWeather != null && weather.nightWeather != null)
		{
			return weather.dayWeather.equals(weather.nightWeather) ? weather.dayWeather : weather.dayWeather + "转"
					+ weather.nightWeather;
		}
		else
		{
			return "???";
		}

	}

	private String getPM25(Weather weather)
	{
		String pm2Tmp = "";
		if (weather == null)
		{
			pm2Tmp = "---";
		}
		else
		{
			// Concatenating onto the empty string converts pm25Value to text whatever its type.
			pm2Tmp += weather.pm25Value;
		}
		return String.format(mContext.getString(R.string.violation_fragment_banner_weather_pm25), pm2Tmp);
	}

	private String lowTemperature(Weather weather)
	{
		String temperature = "";
		if (weather == null)
		{
			temperature = "-";
		}
		else
		{
			temperature = weather.tempLow;
		}
		return String.format(mContext.getString(R.string.violation_fragment_banner_weather_temperature),
				temperature);
	}

	/**
	 * Matches the first two characters of symbol against WEATHER_KEY_STRINGS by linear search,
	 * e.g. "31…" hits index 25 and returns home_31. A null weather, a null symbol or an unmatched
	 * code all fall back to home_03.
	 */
	private int setWeatherImage(Weather weather)
	{
		if (weather == null)
		{
			return R.drawable.home_03;
		}
		else
		{
			if (weather.symbol != null)
			{
				for (int i = 0; i < WEATHER_KEY_STRINGS.length; i++)
				{
					if (WEATHER_KEY_STRINGS[i].equals(weather.symbol.substring(0, 2)))
					{
						return WEATHER_IMAGE_INTEGERS[i];
					}
				}
			}
			return R.drawable.home_03;
		}
	}

	/**
	 * Uses the same string resource as lowTemperature, so both values share one display format.
	 */
	private String highTemperature(Weather weather)
	{
		String temperature = "";
		if (weather == null)
		{
			temperature = "-";
		}
		else
		{
			temperature = weather.tempHigh;
		}
		return String.format(mContext.getString(R.string.violation_fragment_banner_weather_temperature),
				temperature);
	}

	private String washCar(Weather weather)
	{
		String washAdvice = "";
		if (weather == null)
		{
			washAdvice = "---";
		}
		else
		{
			// These advice texts are fixed here rather than read from resources.
			washAdvice = weather.suitForWashingCar ? "适宜洗车" : "不适宜洗车";
		}
		return washAdvice;
	}

}
