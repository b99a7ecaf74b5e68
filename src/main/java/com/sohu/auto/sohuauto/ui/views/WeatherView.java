/*
 * Renders a weather card: updateWeather fills temperatures, PM2.5, a day/night description and a
 * car-washing tip. It also picks a background picture from the weather symbol, then shows or hides
 * the traffic restriction row. The background comes from two parallel tables, where the key at
 * index i selects the drawable at index i, so both arrays must keep the same length and order.
 */
package com.sohu.auto.sohuauto.ui.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.entities.RestrictionResult;
import com.sohu.auto.sohuauto.entities.Weather;

public class WeatherView extends RelativeLayout {
    // 根据天气编号取得对应天气背景资源图片
    private static final Integer[]
            WEATHER_IMAGE_INTEGERS = new Integer[]{R.drawable.bg_weather_01, R.drawable.bg_weather_02,
            R.drawable.bg_weather_03, R.drawable.bg_weather_04, R.drawable.bg_weather_05,
            R.drawable.bg_weather_06, R.drawable.bg_weather_07, R.drawable.bg_weather_08,
            R.drawable.bg_weather_09, R.drawable.bg_weather_10, R.drawable.bg_weather_07,
            R.drawable.bg_weather_07, R.drawable.bg_weather_07, R.drawable.bg_weather_07,
            R.drawable.bg_weather_06, R.drawable.bg_weather_06, R.drawable.bg_weather_17,
            R.drawable.bg_weather_18, R.drawable.bg_weather_06, R.drawable.bg_weather_20,
            R.drawable.bg_weather_07, R.drawable.bg_weather_07, R.drawable.bg_weather_06,
            R.drawable.bg_weather_06, R.drawable.bg_weather_06, R.drawable.bg_weather_31,
            R.drawable.bg_weather_06, R.drawable.bg_weather_03};
    /**
     * The keys jump from "23" to "29"; any code not listed, such as "25", falls back to
     * bg_weather_03 in chooseWeatherImage.
     */
    private static final String[]
            WEATHER_KEY_STRINGS = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10",
            "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
            "21", "22", "23", "29", "30", "31", "32", "99"};

    private LinearLayout llLimitInfo;
    private TextView tvRestriction;
    private ImageView ivWeather;
    private TextView tvTemperatureLow;
    private TextView tvTemperatureHigh;
    private TextView tvPM;
    private TextView tvTip1;
    private TextView tvTip2;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_weather, this);

        llLimitInfo = (LinearLayout) findViewById(R.id.ll_limit_info);
        tvRestriction = (TextView) findViewById(R.id.tv_restriction);
        ivWeather = (ImageView) findViewById(R.id.iv_weather);
        tvTemperatureLow = (TextView) findViewById(R.id.tv_temperature_low);
        tvTemperatureHigh = (TextView) findViewById(R.id.tv_temperature_high);
        tvPM = (TextView) findViewById(R.id.tv_pm);
        tvTip1 = (TextView) findViewById(R.id.tv_tip1);
        tvTip2 = (TextView) findViewById(R.id.tv_tip2);
    }

    /**
     * restrictionResult is dereferenced without a check, so it must be non-null, and when
     * isRestricted is true its restrictions list needs at least one entry.
     */
    public void updateWeather(@NonNull Weather weather, RestrictionResult restrictionResult) {
        tvPM.setText(String.format("PM2.5  %1$s", String.valueOf(weather.pm25Value)));
        tvTemperatureLow.setText(String.format("%1$s°", weather.tempLow));
        tvTemperatureHigh.setText(String.format("%1$s°", weather.tempHigh));
        tvTip1.setText(formatWeatherDesc(weather));
        tvTip2.setText(weather.suitForWashingCar ? "适宜洗车" : "不适宜洗车");
        ivWeather.setImageResource(chooseWeatherImage(weather));

        if (restrictionResult.isRestricted) {
            llLimitInfo.setVisibility(VISIBLE);
            RestrictionResult.Restriction restriction = restrictionResult.restrictions.get(0);
            // Exactly two plate numbers are joined as "3/8"; any other count shows the
            // restriction's text description instead.
            if (restriction.numbers.length == 2) {
                tvRestriction.setText(restriction.numbers[0] + "/" + restriction.numbers[1]);
            } else {
                tvRestriction.setText(restriction.desc);
            }
        } else {
            llLimitInfo.setVisibility(GONE);
        }
    }

    private String formatWeatherDesc(Weather weather) {
        // Identical day and night weather collapses to one word; otherwise they are joined with 转,
        // e.g. 晴 and 多云 give 晴转多云. dayWeather must be non-null.
        return weather.dayWeather.equals(weather.nightWeather) ? weather.dayWeather : weather.dayWeather + "转" + weather.nightWeather;
    }

    private int chooseWeatherImage(Weather weather) {
        for (int i = 0; i < WEATHER_KEY_STRINGS.length; i++) {
            // Only the first two characters are compared, so the symbol must be at least two
            // characters long or substring throws; the search is linear over all 28 keys.
            if (WEATHER_KEY_STRINGS[i].equals(weather.symbol.substring(0, 2))) {
                return WEATHER_IMAGE_INTEGERS[i];
            }
        }
        return R.drawable.bg_weather_03;
    }
}
