/*
 * Supplies the data behind the add-car form. It reads province short names, full names and codes
 * from a bundled JSON asset, looks up cities in the application's loaded city lists, and runs a
 * month picker that reports a buy date. getProvinceName must run before the province lookup
 * methods, which read its three parallel lists by index. One instance is shared through
 * getInstance, and the date result goes to the listener set by setOnDateListener.
 */
package com.sohu.auto.driverhelperlib.controller;

import android.app.Activity;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;

import com.sohu.auto.driverhelperlib.AutoApplication;
import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.entity.CityInfo;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.driverhelperlib.widget.MyDatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCarController {

    private static AddCarController instance = null;

    /**
     * Indexes 0, 1 and 2 hold the short names, full names and codes from the latest
     * getProvinceName call; entry i of each list describes the same province.
     */
    private List<List<String>> mProvinceName;

    private AutoApplication mAutoApplication;

    private String mBuyDateString;

    private AddCarController() {
        mAutoApplication = AutoApplication.getInstance();
        initData();
    }

    private void initData() {
        mProvinceName = new ArrayList<List<String>>();
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static AddCarController getInstance() {
        if (instance == null) {
            synchronized (AddCarController.class) {
                if (instance == null) {
                    instance = new AddCarController();
                }
            }
        }
        return instance;
    }

    /**
     * Scans the first mProvincesCount city lists of the application for an exact code match;
     * returns null when none matches or when nothing is loaded.
     */
    public CityInfo getCity(String cityCodeString) {

        for (int i = 0; i < mAutoApplication.mProvincesCount; i++) {
            for (int j = 0; j < mAutoApplication.mCitiesList.get(i).size(); j++) {
                if (mAutoApplication.mCitiesList.get(i).get(j).code.equals(cityCodeString)) {
                    return mAutoApplication.mCitiesList.get(i).get(j);
                }
            }
        }
        return null;
    }

    /**
     * Re-reads the asset on each call and inserts the new lists at the front, so older lists shift
     * to higher indexes and the lookups see the newest.
     */
    public List<List<String>> getProvinceName() {

        List<String> mProvinceShortName = new ArrayList<String>();
        List<String> mProvinceFullName = new ArrayList<String>();
        List<String> mProvinceCode = new ArrayList<String>();

        try {
            ByteArrayOutputStream bops = new ByteArrayOutputStream();
            InputStream inputStream = mAutoApplication.getAssets().open("file/car_num_area.json");
            int len = -1;
            byte[] b = new byte[1024];
            // Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
            while (-1 != (len = inputStream.read(b))) {
                bops.write(b, 0, len);
            }
            bops.flush();
            inputStream.close();
            // The bytes are decoded with the platform default charset.
            String str = bops.toString();
            bops.close();
            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.getJSONArray("car_num_area");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject childJsonObject = jsonArray.getJSONObject(i);
                String shortNameString = childJsonObject.getString("shortName");
                String fullNameString = childJsonObject.getString("fullName");
                String provinceCodeString = childJsonObject.getString("code");
                mProvinceShortName.add(shortNameString);
                mProvinceFullName.add(fullNameString);
                mProvinceCode.add(provinceCodeString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mProvinceName.add(0, mProvinceShortName);
        mProvinceName.add(1, mProvinceFullName);
        mProvinceName.add(2, mProvinceCode);

        return mProvinceName;
    }

    /**
     * Returns the index of the button's text in list, or 0 when the text is empty or absent, so a
     * picker can default to the first entry.
     */
    public int getCurrentPosition(List<String> list, Button button) {
        String mStringCurrent = button.getText().toString();
        if (!StringUtils.isEmpty(mStringCurrent)) {
            for (int i = 0; i < list.size(); i++) {
                if (mStringCurrent.equals(list.get(i))) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Finds the code in list 2 and returns the short name at the same index; an unknown code falls
     * back to 京.
     */
    public String getShortNameByProvinceCode(String pCode) {
        List<String> mProvinceCodes = mProvinceName.get(2);
        List<String> mProvinceShortNames = mProvinceName.get(0);
        for (int i = 0; i < mProvinceCodes.size(); i++) {
            if (mProvinceCodes.get(i).equals(pCode)) {
                return mProvinceShortNames.get(i);
            }
        }
        return "京";
    }

    /**
     * Drops one trailing 省 or 市 and compares the rest against full names stored in parentheses;
     * for example 河北省 becomes 河北 and must equal (河北). Empty input gives null; no match, or lists
     * not yet loaded, gives 京.
     */
    public String getShortNameByProvinceFullName(String pFullName) {
        try {
            List<String> mProvinceShortNames = mProvinceName.get(0);
            List<String> mProvinceFullNames = mProvinceName.get(1);

            if (StringUtils.isEmpty(pFullName)) {
                return null;
            }

            if (pFullName.endsWith("省") || pFullName.endsWith("市")) {
                pFullName = pFullName.substring(0, pFullName.length() - 1);
            }
            for (int i = 0; i < mProvinceFullNames.size(); i++) {
                if (mProvinceFullNames.get(i).equals("(" + pFullName + ")")) {
                    return mProvinceShortNames.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "京";
    }

    /**
     * Appends four zeros to the stored province code, so a code 32 becomes 320000; an unknown
     * short name gives 110000.
     */
    public String getProvinceCodeByShortName(String pShortName) {
        List<String> mProvinceCodes = mProvinceName.get(2);
        List<String> mProvinceShortNames = mProvinceName.get(0);
        for (int i = 0; i < mProvinceShortNames.size(); i++) {
            if (mProvinceShortNames.get(i).equals(pShortName)) {
                return mProvinceCodes.get(i) + "0000";
            }
        }
        return "110000";
    }

    public void getBuyDate(Activity appCompatActivity) {
        MyDatePickerDialog buyDateDialog = MyDatePickerDialog.getMyDatePickerDialog(appCompatActivity, R.style.CustomDialog);
        WindowManager windowManager = appCompatActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Stretches the dialog window to the full display width.
        WindowManager.LayoutParams lp = buyDateDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        buyDateDialog.getWindow().setAttributes(lp);
        final Calendar calendar = Calendar.getInstance();
        buyDateDialog.setDatePickerDialogListener(new MyDatePickerDialog.DatePickerDialogListener() {

            @Override
            public void onOkListener(int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is used as a 1-based month, the same scale as the Calendar.MONTH + 1
                // used below for the current month.
                String dateStringMon = Integer.toString(monthOfYear);
                String mResultTime = year + "-" + dateStringMon;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                Date mResultTimeDate = null;
                Date mDateNow = new Date();
                try {
                    // Parsing yyyy-MM yields midnight on the first of that month, so picking the
                    // current month is not later than now and is kept.
                    mResultTimeDate = sdf.parse(mResultTime);
                } catch (ParseException e) {
                }
                // Pads single-digit months, so 3 becomes 03 and the result keeps the yyyy-MM
                // shape.
                if (10 > monthOfYear) {
                    dateStringMon = "0" + monthOfYear;
                }
                // A month later than now is replaced by the current year and month.
                if (mResultTimeDate.getTime() > mDateNow.getTime()) {
                    year = calendar.get(Calendar.YEAR);
                    monthOfYear = calendar.get(Calendar.MONTH) + 1;
                    if (monthOfYear < 10) {
                        dateStringMon = "0" + monthOfYear;
                    } else {
                        dateStringMon = "" + monthOfYear;
                    }
                }
                // The result is stored on the controller and is passed to the listener only if one
                // was set.
                mBuyDateString = year + "-" + dateStringMon;

                if (onDateListener != null) {
                    onDateListener.setDateString(mBuyDateString);
                }
            }
        });
        buyDateDialog.show();
    }

    private OnDateListener onDateListener;

    public void setOnDateListener(OnDateListener onDateListener) {
        this.onDateListener = onDateListener;
    }

    public interface OnDateListener {
        void setDateString(String pDateString);
    }
}
