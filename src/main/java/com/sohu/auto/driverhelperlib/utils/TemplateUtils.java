/*
 * Builds the input rows of an add-car screen inside a caller-supplied LinearLayout from a list of
 * City query parameters, and passes what the user types to registered listeners. Three builders
 * (esn/vin rows, per-city login rows, extra fields without duplicate titles) each clear the
 * layout, inflate the same row layout and attach a TextWatcher. The watchers report car numbers
 * straight to the car listener, and write login values into Info by city code and extra values
 * into extraInfo by field name. One shared instance holds this state, so setCar,
 * setEsnError/setVinError and setActivity must be called before building, and clearInfo resets the
 * gathered values between uses. Help areas open dialogs through the weakly held activity.
 */
package com.sohu.auto.driverhelperlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.driverhelperlib.R;
import com.sohu.auto.driverhelperlib.entity.Car;
import com.sohu.auto.driverhelperlib.entity.City;
import com.sohu.auto.driverhelperlib.entity.QueryExtraParams;
import com.sohu.auto.driverhelperlib.entity.QueryLoginInfo;
import com.sohu.auto.driverhelperlib.entity.QueryParams;
import com.sohu.auto.driverhelperlib.widget.CustomDialog;
import com.sohu.auto.driverhelperlib.widget.SimpleDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.sohu.auto.sohuauto.utils.AllCapTransformationMethod;

/**
 * 添加车辆界面动态生成界面以及数据更新
 * note:需要展现在mainLinearLayout中
 */
public class TemplateUtils {

    /**
     * Login values per city code; each inner map holds "tmb_account", "tmb_password" and
     * "owner_name" as typed, and the whole map goes to the login listener on every change.
     */
    private Map<Integer, Map<String, String>> Info;

    private List<String> extraTitle;        //记录已添加的额外字段
    private Map<String, String> extraInfo;  //记录已有的额外字段

    //是否需要显示发动机号和车架号
    private boolean needEsn = false;
    /**
     * Both flags are reset and recomputed by each createInfoTemplate call, so they describe only
     * the last template built.
     */
    private boolean needVin = false;

    //esn和vin错误及信息
    private boolean esnError = false;
    /**
     * Read only while a row is inflated: changing them later does not recolor rows already shown.
     */
    private boolean vinError = false;
    private Car mCar;

    /**
     * Weak, so the shared instance does not keep the Activity alive; setActivity must be called
     * before any help area is tapped, and a cleared reference makes the dialog silently skip.
     */
    private WeakReference<Activity> mActivity;
    /**
     * The application context is kept because the single instance outlives any one screen.
     */
    private Context mContext;
    private LayoutInflater mInflate;

    private static TemplateUtils instance;

    private OnUpdateCarInfoListener onUpdateCarInfoListener;
    private OnUpdateLoginInfoListener onUpdateLoginInfoListener;
    private OnUpdateExtraInfoListener onUpdateExtraInfoListener;

    private TemplateUtils(Context context) {
        mContext = context.getApplicationContext();
        mInflate = LayoutInflater.from(mContext);
        Info = new HashMap<>();
        extraTitle = new ArrayList<>();
        extraInfo = new HashMap<>();
        mCar = new Car();
    }

    /**
     * Returns the existing instance when there is one, so only the first caller's application context is kept
     * and later contexts are ignored.
     */
    public static TemplateUtils createNewTemplate(Context context) {
        if (instance == null) {
            synchronized (TemplateUtils.class) {
                if (instance == null)
                    instance = new TemplateUtils(context);
            }
        }
        return instance;
    }

    public TemplateUtils setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
        return this;
    }

    public TemplateUtils setCar(Car car) {
        this.mCar = car;
        return this;
    }

    public TemplateUtils setEsnError(boolean esnError) {
        this.esnError = esnError;
        return this;
    }

    public TemplateUtils setVinError(boolean vinError) {
        this.vinError = vinError;
        return this;
    }

    /**
     * Scans every city and adds at most one esn row and one vin row. A value of -1 asks for the
     * whole number and wins over any suffix length; otherwise the largest suffix length wins, so
     * one row satisfies all cities. Example: esn values 6, -1, 4 give one full-number row; values
     * 6 and 4 give one row asking for the last 6 characters; null or 0 everywhere gives no row.
     * Returns true when at least one row was added.
     */
    public boolean createInfoTemplate(LinearLayout llMainLinearLayout, List<City> cities) {
        llMainLinearLayout.removeAllViews();

        View mEsnView = null, mVinView = null;
        int esnNum = 0, vinNum = 0;
        needEsn = false;
        needVin = false;
        //计算出esn，vin的输入view,如果是-1直接使用
        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);
            QueryParams params = city.params;
            if (params != null) {
                if (params.esn != null) {
                    // A second -1 falls to the else branch, where -1 > esnNum is false, so it
                    // changes nothing.
                    if (params.esn == -1 && mEsnView == null) {
                        mEsnView = createEsnOrVinView(params.esn, 1);
                    } else if (params.esn > esnNum) {
                        esnNum = params.esn;
                    }
                }
                if (params.vin != null) {
                    if (params.vin == -1 && mVinView == null) {
                        mVinView = createEsnOrVinView(params.vin, 2);
                    } else if (params.vin > vinNum) {
                        vinNum = params.vin;
                    }
                }
            }
        }

        // Reached only when no city asked for the whole number; esnNum stays 0 if every value was
        // null or 0.
        if (mEsnView == null && esnNum > 0) {
            mEsnView = createEsnOrVinView(esnNum, 1);
        }
        if (mVinView == null && vinNum > 0) {
            mVinView = createEsnOrVinView(vinNum, 2);
        }

        if (mEsnView != null) {
            llMainLinearLayout.addView(mEsnView);
            needEsn = true;
        }
        if (mVinView != null) {
            llMainLinearLayout.addView(mVinView);
            needVin = true;
        }

        return llMainLinearLayout.getChildCount() > 0 ? true : false;
    }

    @NonNull
    private View createEsnOrVinView(Integer esn, final int flag) {
        View view = mInflate.inflate(R.layout.template_title_content_iv, null);
        View vDivider = view.findViewById(R.id.v_add_car_activity_template_info_divider);
        TextView tvTitle = ((TextView) view.findViewById(R.id.tv_add_car_activity_template_info_title));
        EditText etContent = ((EditText) view.findViewById(R.id.et_add_car_activity_template_info_content));
        RelativeLayout ivHelp = ((RelativeLayout) view.findViewById(R.id.rl_add_car_activity_template_info_help));
        if (flag == 1) {
            tvTitle.setText("发动机号");
            if (esn == -1) {
                etContent.setHint("请输入完整的发动机号");
            } else {
                etContent.setHint("请输入发动机号后" + esn + "位");
            }
            // The stored value is shown only if it is long enough for the requirement: at least 5
            // characters for a full esn, at least 17 for a full vin, or at least the suffix length
            // otherwise. Example: stored "AB12" with a suffix of 6 leaves the field empty.
            if (mCar != null && mCar.esn != null && !mCar.esn.equals("")) {
                if (esn == -1) {
                    if (mCar.esn.length() < 5) {
                        etContent.setText("");
                    } else {
                        etContent.setText(mCar.esn);
                    }
                } else {
                    if (mCar.esn.length() >= esn) {
                        etContent.setText(mCar.esn);
                    } else {
                        etContent.setText("");
                    }
                }
            }
            // Both text and hint turn red so an empty field also shows the error.
            if (esnError) {
                etContent.setTextColor(ContextCompat.getColor(mContext, R.color.R2));
                etContent.setHintTextColor(ContextCompat.getColor(mContext, R.color.R2));
            }
        } else if (flag == 2) {
            tvTitle.setText("车架号");
            if (esn == -1) {
                etContent.setHint("请输入完整的车架号");
            } else {
                etContent.setHint("请输入车架号后" + esn + "位");
            }
            if (mCar != null && mCar.vin != null && !mCar.vin.equals("")) {
                if (esn == -1) {
                    if (mCar.vin.length() < 17) {
                        etContent.setText("");
                    } else {
                        etContent.setText(mCar.vin);
                    }
                } else {
                    if (mCar.vin.length() >= esn) {
                        etContent.setText(mCar.vin);
                    } else {
                        etContent.setText("");
                    }
                }
            }
            if (vinError) {
                etContent.setTextColor(ContextCompat.getColor(mContext, R.color.R2));
                etContent.setHintTextColor(ContextCompat.getColor(mContext, R.color.R2));
            }
        }
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarInfoDialog(flag);
            }
        });
        // A transformation method only changes how the text is displayed; the watcher below still
        // receives the typed characters as entered.
        etContent.setTransformationMethod(new AllCapTransformationMethod());
        etContent.addTextChangedListener(new OnCarInfoTextChangeListener(flag));
        return view;
    }

    /**
     * For each city with login info, adds a divider and then its account, password and name rows
     * in that order. isFirst hides the top line of the first row in each city group, since the
     * group divider already sits above it. Example: a city needing account and password gives
     * divider, account row without line, password row with line. A city whose three flags are all
     * false still adds its divider, which makes the method return true.
     */
    public boolean createLoginTemplate(LinearLayout llMainLinearLayout, List<City> cities) {

        llMainLinearLayout.removeAllViews();

        boolean isFirst = true;

        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);
            QueryParams params = city.params;
            if (params != null) {
                QueryLoginInfo loginInfo = params.loginInfo;
                if (loginInfo != null) {

                    // 添加登录信息分割线
                    llMainLinearLayout.addView(createDivider());

                    if (loginInfo.tmbAccount) {
                        View accountView = createLoginInfoView(city, 1, isFirst);
                        llMainLinearLayout.addView(accountView);
                        isFirst = false;
                    }

                    if (loginInfo.tmbPassword) {
                        View passwordView = createLoginInfoView(city, 2, isFirst);
                        llMainLinearLayout.addView(passwordView);
                        isFirst = false;
                    }

                    if (loginInfo.ownerName) {
                        View nameView = createLoginInfoView(city, 3, isFirst);
                        llMainLinearLayout.addView(nameView);
                    }

                    // 每个城市的登录信息前，设置true
                    isFirst = true;

                }
            }
        }
        return llMainLinearLayout.getChildCount() > 0 ? true : false;
    }

    @NonNull
    private View createLoginInfoView(final City city, final int flag, boolean isFirst) {
        View view = mInflate.inflate(R.layout.template_title_content_iv, null);
        View vDivider = view.findViewById(R.id.v_add_car_activity_template_info_divider);
        TextView tvTitle = ((TextView) view.findViewById(R.id.tv_add_car_activity_template_info_title));
        EditText etContent = ((EditText) view.findViewById(R.id.et_add_car_activity_template_info_content));
        RelativeLayout ivHelp = ((RelativeLayout) view.findViewById(R.id.rl_add_car_activity_template_info_help));
        if (flag == 1) {
            tvTitle.setText("用户名");
            etContent.setHint("请输入" + city.name + "交管局用户名");
        } else if (flag == 2) {
            tvTitle.setText("密码");
            etContent.setHint("请输入" + city.name + "交管局密码");
            etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (flag == 3) {
            tvTitle.setText("姓名");
            etContent.setHint("请输入姓名");
            ivHelp.setVisibility(View.GONE);
        }

        etContent.addTextChangedListener(new OnLoginInfoTextChangeListener(flag, city));

        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginInfoDialog(city);
            }
        });

        if (isFirst) {
            vDivider.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Adds one row per distinct title across all cities; the first QueryExtraParams seen for a
     * title supplies the row's placeholder and the name its value is stored under. Example: city A
     * with titles X and Y and city B with title X give two rows. extraTitle is cleared here but
     * extraInfo is not, so values typed earlier stay until clearInfo.
     */
    public boolean createExtraInfoTemplate(LinearLayout llMainLinearLayout, List<City> cities) {
        llMainLinearLayout.removeAllViews();

        extraTitle.clear();

        boolean isFirst = true;

        for (int i = 0; i < cities.size(); i++) {
            City city = cities.get(i);
            QueryParams queryParams = city.params;
            if (queryParams != null) {
                List<QueryExtraParams> queryExtraParamses = queryParams.extra;
                if (queryExtraParamses != null) {
                    for (QueryExtraParams queryExtraParams : queryExtraParamses) {
                        if (!extraTitle.contains(queryExtraParams.title)) {

                            View extraView = createExtraInfoView(queryExtraParams, isFirst);
                            isFirst = false;


                            extraTitle.add(queryExtraParams.title);
                            llMainLinearLayout.addView(extraView);
                        }
                    }
                }
            }
        }
        return llMainLinearLayout.getChildCount() > 0;
    }

    @NonNull
    private View createExtraInfoView(final QueryExtraParams queryExtraParams, boolean isFirst) {
        View view = mInflate.inflate(R.layout.template_title_content_iv, null);
        View vDivider = view.findViewById(R.id.v_add_car_activity_template_info_divider);
        TextView tvTitle = ((TextView) view.findViewById(R.id.tv_add_car_activity_template_info_title));
        EditText etContent = ((EditText) view.findViewById(R.id.et_add_car_activity_template_info_content));
        ImageView ivHelp = ((ImageView) view.findViewById(R.id.iv_add_car_activity_template_info_help));
        tvTitle.setText(queryExtraParams.title);
        etContent.setHint(queryExtraParams.placeHolder);
        if (isFirst) {
            vDivider.setVisibility(View.GONE);
        }
        etContent.addTextChangedListener(new OnExtraInfoTextChangeListener(queryExtraParams));
        ivHelp.setVisibility(View.GONE);

        return view;
    }

    @NonNull
    private View createDivider() {
        LinearLayout ll = ((LinearLayout) mInflate.inflate(R.layout.template_divider_layout, null));
        return ll;
    }

    /**
     * Only afterTextChanged does work; with no car listener set the change is dropped, since
     * nothing is stored here.
     */
    class OnCarInfoTextChangeListener implements TextWatcher {

        int flag = -1;

        public OnCarInfoTextChangeListener(int flag) {
            this.flag = flag;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (onUpdateCarInfoListener == null) {
                return;
            }
            if (flag == 1) {
                onUpdateCarInfoListener.updateEsn(s.toString());
            } else if (flag == 2) {
                onUpdateCarInfoListener.updateVin(s.toString());
            }
        }
    }

    /**
     * The city code is read when the watcher is created, so all three rows of a city, and any
     * cities sharing a code, write into the same inner map.
     */
    class OnLoginInfoTextChangeListener implements TextWatcher {

        Map<String, String> loginInfo;
        int flag = -1;
        City city;
        Integer cityCode;

        public OnLoginInfoTextChangeListener(int flag, City city) {
            this.flag = flag;
            this.city = city;
            cityCode = city.code;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            loginInfo = Info.get(cityCode);
            if (loginInfo == null) {
                loginInfo = new HashMap<>();
            }

            if (flag == 1) {
                loginInfo.put("tmb_account", s.toString());
            } else if (flag == 2) {
                loginInfo.put("tmb_password", s.toString());
            } else if (flag == 3) {
                loginInfo.put("owner_name", s.toString());
            }

            Info.put(cityCode, loginInfo);

            if (onUpdateLoginInfoListener != null) {
                onUpdateLoginInfoListener.updateLoginInfo(Info);
            }
        }
    }

    /**
     * Values are stored under the field name, not the title, so two titles sharing a name
     * overwrite each other in extraInfo.
     */
    class OnExtraInfoTextChangeListener implements TextWatcher {

        private QueryExtraParams queryExtraParams;

        public OnExtraInfoTextChangeListener(QueryExtraParams queryExtraParams) {
            this.queryExtraParams = queryExtraParams;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stored even when no listener is set, so a listener added later sees earlier input on
            // the next change.
            extraInfo.put(queryExtraParams.name, s.toString());
            if (onUpdateExtraInfoListener != null) {
                onUpdateExtraInfoListener.updateExtraInfo(extraInfo);
            }
        }
    }

    /**
     * Shows the help picture for the esn row (flag 1) or the vin row (flag 2) in a CustomDialog.
     */
    private void showCarInfoDialog(int flag) {
        Activity refActivity = mActivity.get();
        if (refActivity != null) {
            CustomDialog cd = new CustomDialog(refActivity, R.style.CustomDialog);
            ImageView iv = new ImageView(refActivity);
            int resId = 0;
            if (flag == 1) {
                resId = R.drawable.engine_num;
            } else if (flag == 2) {
                resId = R.drawable.frame_num;
            }
            iv.setBackgroundResource(resId);
            cd.setContent(iv);
            cd.show();
        }
    }

    /**
     * Asks whether to open the city's registration page; confirming opens loginInfo.url with
     * ACTION_VIEW when it is not null, and the cancel handler does nothing itself.
     */
    private void showLoginInfoDialog(final City city) {
        final Activity refActivity = mActivity.get();
        if (refActivity != null && city != null) {
            SimpleDialog.getCustomAlertDialog(refActivity, R.style.CustomDialog).setMessage("是否前往" + city.name + "交管局注册?").setOkButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (city.params.loginInfo.url != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(city.params.loginInfo.url));
                        refActivity.startActivity(intent);
                    }
                }
            }).setCancelButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }
            ).show();
        }
    }

    public interface OnUpdateCarInfoListener {
        void updateEsn(String esn);

        void updateVin(String vin);
    }

    public void setOnUpdateCarInfoListener(OnUpdateCarInfoListener onUpdateCarInfoListener) {
        this.onUpdateCarInfoListener = onUpdateCarInfoListener;
    }

    public interface OnUpdateLoginInfoListener {
        void updateLoginInfo(Map<Integer, Map<String, String>> info);
    }

    public void setOnUpdateLoginInfoListener(OnUpdateLoginInfoListener onUpdateLoginInfoListener) {
        this.onUpdateLoginInfoListener = onUpdateLoginInfoListener;
    }

    public interface OnUpdateExtraInfoListener {
        void updateExtraInfo(Map<String, String> info);
    }

    public void setOnUpdateExtraInfoListener(OnUpdateExtraInfoListener onUpdateExtraInfoListener) {
        this.onUpdateExtraInfoListener = onUpdateExtraInfoListener;
    }

    /**
     * Clears the gathered values and the title list only; needEsn, needVin, the car, the error
     * flags and the listeners are kept, and rows already built keep writing into these maps.
     */
    public void clearInfo() {
        Info.clear();
        extraTitle.clear();
        extraInfo.clear();
    }

    /**
     * True only if the last createInfoTemplate call added an esn row.
     */
    public boolean isNeedEsn() {
        return needEsn;
    }

    public boolean isNeedVin() {
        return needVin;
    }

}
