/*
 * Shows the logged-in user's profile (avatar, nickname, gender, birthday, city, phone) and lets
 * the user edit it before saving. onCreate copies the session user's fields into the newUser
 * draft. Each edit updates its label and the matching draft field, then passes the draft to the
 * presenter's isModify; the presenter drives the save button through modifySaveVisibleState.
 * Saving, from the save button or the leave dialog, sends the draft to updateUserInfo, and
 * updateUserInfoSuccess copies it back into the session user. Avatar, city and phone edits run
 * through other activities and come back in onActivityResult. setPresenter must be called before
 * onInitViews, which calls the presenter first.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.contracts.SettingAccountContract;
import com.sohu.auto.sohuauto.entities.City;
import com.sohu.auto.sohuauto.entities.User;
import com.sohu.auto.sohuauto.net.Session;
import com.sohu.auto.sohuauto.presenters.AuthPresenter;
import com.sohu.auto.sohuauto.ui.activities.AuthActivity;
import com.sohu.auto.sohuauto.ui.activities.CitySelectActivity;
import com.sohu.auto.account.editimage.EditHeadImageActivity;
import com.sohu.auto.sohuauto.ui.activities.ImageSelectorActivity;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.ui.views.AlertDialog;
import com.sohu.auto.sohuauto.ui.views.ModifyDialog;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.SVGDrawableUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class AccountDetailFragment extends BaseFragment implements SettingAccountContract.IView {

    /**
     * Request codes that route results in onActivityResult; the image-editor step is reached from
     * either the gallery or the camera result.
     */
    public static final int REQUEST_PHOTOS_SELECT = 1;
    public static final int REQUEST_CAMERA_SELECT = 2;
    public static final int REQUEST_IMAGE_EDITOR = 3;
    public static final int REQUEST_CITY_EDITOR = 4;
    public static final int REQUEST_TELEPHONE_EDITOR = 5;

    /**
     * Set when a capture is launched and read back when the camera returns, because the photo is
     * located through this path.
     */
    private Uri mCameraUri;//保留拍摄图片URI
    /**
     * The session's own user object; it is written only in updateUserInfoSuccess, so it reflects
     * the last saved state.
     */
    private User user;
    private ModifyDialog modifyDialog;
    private AlertDialog alertDialog;
    private SettingAccountContract.IPresenter mIPresenter;
    /**
     * Last date used by the birthday picker. Month keeps DatePicker's zero-based value.
     */
    private int year, month, day;
    /**
     * Last User posted on the event bus; the phone-edit result reads the new number from it.
     */
    private User mUser;
    /**
     * Draft holding unsaved edits; everything the presenter checks or saves is taken from here.
     */
    private User newUser = new User();

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public AccountDetailFragment() {
    }

    @BindView(R.id.civ_setting_account_info_avatar)
    CircleImageView mHeadImageView;

    @BindView(R.id.et_setting_account_nickName)
    EditText etNickName;

    @BindView(R.id.tv_setting_account_telephone)
    TextView tvTelephone;

    @BindView(R.id.tv_setting_account_info_gender)
    TextView tvGender;

    @BindView(R.id.tv_setting_account_info_birthday)
    TextView tvBirthday;

    @BindView(R.id.tv_setting_account_info_city)
    TextView tvCity;

    @BindView(R.id.rl_setting_account_info_birthday)
    RelativeLayout rlBirthday;

    @BindView(R.id.iv_account_save)
    TextView tvSave;

    public static AccountDetailFragment newInstance() {
        return new AccountDetailFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.setting_account_detail;
    }

    @Override
    protected void onInitViews() {
        // Needs mIPresenter already set through setPresenter, or this call fails.
        mIPresenter.start();
        modifyDialog = new ModifyDialog(getActivity());
        alertDialog = new AlertDialog(getActivity());
        modifyDialog.setCanceledOnTouchOutside(true);
        // The cursor stays hidden until the nickname field is tapped (see onClick).
        etNickName.setCursorVisible(false);
        // Runs after the dialogs are built, so the labels are filled from the user already loaded
        // in onCreate.
        initData();


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are copied rather than sharing the object, so draft edits leave the session user
        // untouched until a save succeeds.
        user = Session.getInstance().getUser();
        newUser.nickName = user.nickName;
        newUser.gender = user.gender;
        newUser.figureUrl = user.figureUrl;
        newUser.location = user.location;
        newUser.birthday = user.birthday;
        newUser.mobile = user.mobile;
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_account_setting_back)
    public void toBack() {
        // A visible save button means unsaved edits, so leaving first offers to save.
        if (tvSave.getVisibility() == View.VISIBLE){
            if (etNickName.getText()!=null){
                // A nickname shorter than two characters blocks leaving with a toast; for example
                // "A" is refused.
                if (etNickName.getText().length()<2){
                    ToastUtils.show(getContext(),"昵称不能少于2个字");
                    return;
                }
            }
            alertDialog.isTitleShow(false)
                    .isSubContentShow(false)
                    .withContent("是否保存内容",null,null)
                    .withLeftButtonText("否")
                    .withLeftButtonClick((View view)->{
                        alertDialog.dismiss();
                        getHoldingActivity().onBackPressed();
                    }).withRightButtonText("是")
                    .withRightButtonClick((View view)->{
                        // When offline, choosing save just dismisses and leaves without sending
                        // the draft.
                        if (!DeviceInfo.isNetworkAvailable(getContext())){
                            ToastUtils.showToast(getContext().getApplicationContext(), getString(R.string.toast_network_not_enable));
                            alertDialog.dismiss();
                            getHoldingActivity().onBackPressed();
                            return;
                        }
                        etNickName.setCursorVisible(false);
                        // With a network, the draft is sent but the screen stays open;
                        // updateUserInfoSuccess later hides the save button.
                        mIPresenter.updateUserInfo(newUser);
                        alertDialog.dismiss();
                    }).show();
        }else {
            getHoldingActivity().onBackPressed();
        }
    }


    /**
     * 展示用户数据
     */
    private void initData() {
        getHeadImage();
        if (user.nickName!=null){
            // Names over 10 characters show only their first 10. setText also fires the nickname
            // watcher, so modifyNickName copies the shown text into the draft.
            etNickName.setText((user.nickName.length()<=10)?user.nickName:user.nickName.substring(0,10));
        }else {
            etNickName.setHint(R.string.name_null_string);
        }

        // Gender 1 shows 男 and any other value shows 女, matching the 1 and 0 written by
        // setAccountGender.
        tvGender.setText((user.gender==1)?"男":"女");
        if (StringUtils.isNotEmpty(user.birthday)) {
            tvBirthday.setText(user.birthday);
        }
        if (StringUtils.isNotEmpty(user.location)) {
            tvCity.setText(user.location);
        }
        if (StringUtils.isNotEmpty(user.mobile)){
            tvTelephone.setText(user.mobile);
        }else {
            tvTelephone.setHint(R.string.telephone_null_string);
        }
    }

    /**
     * 获取图片
     */
    private void getHeadImage() {
        // The avatar URL is read from the presenter's user, not the user field; a null URL shows
        // the default drawable.
        if (mIPresenter.getUser().figureUrl == null) {
            SVGDrawableUtils.setImage(mHeadImageView, R.drawable.v_account_head_picture);
        } else {
            setUserImage(mIPresenter.getUser().figureUrl);
        }
    }

    /**
     * 修改并Glide缓存头像图片
     */
    private void setUserImage(String figureUrl) {
        // Glide ties the request to the holding activity's lifecycle and loads the URL into the
        // circular view, cropped to fill and faded in.
        Glide.with(getHoldingActivity())
                .load(figureUrl)
                .centerCrop()
                .crossFade()
                .into(mHeadImageView);
    }

    /**
     * 设置用户头像
     */
    @OnClick(R.id.rl_setting_account_info_avatar)
    public void setAccountAvatar() {
        // Records an analytics event before the chooser dialog opens.
        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_MyProfile_Photo");
        modifyDialog.withButton1Text("拍照")
                .onButton1Click((View view) -> {
                    // The camera route goes through the presenter; capture is launched in
                    // onImageFromCameraCallback, which is given the target file.
                    mIPresenter.getImageFromCamera();
                    modifyDialog.dismiss();
                }).withButton2Text("从相册中选取")
                .onButton2Click((View view) -> {
                    getImageFromGallery();
                    modifyDialog.dismiss();
                }).show();
    }

    /**
     * 修改性别
     */
    @OnClick(R.id.rl_setting_account_info_gender)
    public void setAccountGender() {
        modifyDialog.withButton1Text("男")
                .onButton1Click((View view) -> {
                    modifyDialog.dismiss();
                    tvGender.setText("男");
                    // Only the draft and label change here; nothing is sent until the user saves.
                    newUser.gender = 1;
                    mIPresenter.isModify(newUser);
                })
                .withButton2Text("女")
                .onButton2Click((View view) -> {
                    modifyDialog.dismiss();
                    tvGender.setText("女");
                    newUser.gender = 0;
                    mIPresenter.isModify(newUser);
                }).show();
    }

    /**
     * 修改电话号码
     */
    @OnClick(R.id.rl_setting_account_info_telephone)
    public void modifyTelephone(){
        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_MyProfile_PhoneNo");
        Intent toChangePhoneActivity = new Intent(mActivity, AuthActivity.class);
        // auth type depends on whether a mobile number is already bound
        toChangePhoneActivity.putExtra("authType", TextUtils.isEmpty(Session.getInstance().getUser().mobile) ? AuthPresenter.TYPE_BIND_PHONE : AuthPresenter.TYPE_CHANGE_PHONE);
        // The result arrives in the REQUEST_TELEPHONE_EDITOR branch of onActivityResult.
        startActivityForResult(toChangePhoneActivity,REQUEST_TELEPHONE_EDITOR);
    }

    /**
     * 修改昵称
     */
    @OnTextChanged(R.id.et_setting_account_nickName)
    public void modifyNickName() {
        // Fires on every text change, so the draft follows each keystroke and the presenter
        // re-checks it each time.
        newUser.nickName = etNickName.getText().toString();
        mIPresenter.isModify(newUser);
    }

    @OnClick(R.id.et_setting_account_nickName)
    public void onClick() {
        // Shows the cursor and moves the caret to the end of the current text. A new editor-action
        // listener is set on every tap, replacing the previous one.
        etNickName.setFocusable(true);
        etNickName.setCursorVisible(true);
        Editable editable = etNickName.getText();
        Selection.setSelection(editable, etNickName.getText().toString().length());
        etNickName.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            // Only the Done action is consumed: it hides the cursor and the keyboard. Other
            // actions return false and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                etNickName.setCursorVisible(false);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                handled = true;
            }
            return handled;
        });
    }

    /**
     * 修改个人生日
     */
    @OnClick(R.id.rl_setting_account_info_birthday)
    public void modifyBirthday() {
        showDateTimeDialog();
    }

    /**
     * 修改个人所在城市
     */
    @OnClick(R.id.rl_setting_account_info_city)
    public void modifyCity() {
        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_MyProfile_Region");
        Intent intent = new Intent(getHoldingActivity(), CitySelectActivity.class);
        // The picked city returns in the REQUEST_CITY_EDITOR branch as a currentSelectedCity
        // parcel.
        startActivityForResult(intent, REQUEST_CITY_EDITOR);
    }

    @Override
    public void onImageFromCameraCallback(File photoFile) {
        // The path is kept in mCameraUri because the camera writes to EXTRA_OUTPUT, and the result
        // branch finds the photo through this field.
        mCameraUri = Uri.fromFile(photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_CAMERA_SELECT);
    }

    /**
     * 调取本地 相册
     */
    private void getImageFromGallery() {
        Intent intent = new Intent(getHoldingActivity(), ImageSelectorActivity.class);
        intent.putExtra("isSelectAvatar", true);
        startActivityForResult(intent, REQUEST_PHOTOS_SELECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PHOTOS_SELECT:
                // A gallery return with no data or an empty path ends here without opening the
                // editor.
                if (data == null) return;
                String imgPath = data.getStringExtra("img_path");
                if (imgPath == null || imgPath.equals(""))
                    return;
                Intent intent = new Intent(getHoldingActivity(), EditHeadImageActivity.class);
                intent.putExtra("image_path", imgPath);
                startActivityForResult(intent, REQUEST_IMAGE_EDITOR);
                break;
            case REQUEST_CAMERA_SELECT:
                // The camera result is judged by whether the output file exists; resultCode is not
                // checked.
                File temp = new File(mCameraUri.getPath());
                if (temp.exists()) {
                    Intent intent_camera = new Intent(getHoldingActivity(), EditHeadImageActivity.class);
                    intent_camera.putExtra("image_path", mCameraUri.getPath());
                    startActivityForResult(intent_camera, REQUEST_IMAGE_EDITOR);
                }
                break;
            case REQUEST_IMAGE_EDITOR:
                if (data == null) return;
                // The edited avatar comes back as bytes and is uploaded as an image/jpg request
                // body along with the session's auth token.
                byte[] bitmapByte = data.getByteArrayExtra("bitmapByte");
                if (bitmapByte != null) {
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), bitmapByte);
                    mIPresenter.updateAvatar(Session.getInstance().getHelperToken().getAuthToken(), requestBody);
                }
                // no break: continues into the city result handling below
            case REQUEST_CITY_EDITOR:
            // A City parcel is expected under currentSelectedCity; its name fills both the label
            // and the draft's location.
            if (Activity.RESULT_OK == resultCode) {
                if (null != data) {
                    Parcelable parcelable = data.getParcelableExtra("currentSelectedCity");
                    if (null != parcelable) {
                        City city = Parcels.unwrap(parcelable);
                        tvCity.setText(city.getName());
                        newUser.location = city.getName();
                        mIPresenter.isModify(newUser);
                    }
                }
            }else {
                // On a non-OK result the only action is an offline toast.
                if (!DeviceInfo.isNetworkAvailable(getContext())){
                    ToastUtils.showToast(getContext(), getString(R.string.toast_network_not_enable));
                }
            }
            break;
            case REQUEST_TELEPHONE_EDITOR:
                // The new number is taken from mUser, the last User received in onUserEvent,
                // rather than from data; a cancelled result changes nothing.
                if(Activity.RESULT_OK == resultCode){
                    if (null != data) {
                        tvTelephone.setText(mUser.mobile);
                        newUser.mobile = mUser.mobile;
                        mIPresenter.isModify(newUser);
                    }
                }else {
                    return;
                }
                break;
        }
    }

    @Override
    public void updateCircleImage(String imageUrl) {
        // Records the new avatar URL in the draft so the next save sends it, and shows the image
        // at once.
        newUser.figureUrl = imageUrl;
        mIPresenter.isModify(newUser);
        setUserImage(imageUrl);
    }

    /**
     * 修改个人生日
     */
    private void showDateTimeDialog() {
        // The first time the picker opens, it starts from today's date.
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The row's bound click listener is replaced by one that opens the picker, and
        // performClick fires it at once. Later taps reuse this listener, so the picker reopens at
        // the last picked date instead of today.
        rlBirthday.setOnClickListener((View v) -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (DatePicker view, int myYear, int myMonth, int dayOfMonth) -> {

                year = myYear;
                month = myMonth;
                day = dayOfMonth;
                // month is zero-based in DatePicker
                tvBirthday.setText(year + "-" + (month + 1) + "-" + day);
                newUser.birthday = year + "-" + (month + 1) + "-" + day;
                mIPresenter.isModify(newUser);
            }, year, month, day);
            datePickerDialog.show();

        });
        rlBirthday.performClick();
    }

    @OnClick(R.id.iv_account_save)
    public void saveInfo(){
        // Same two-character nickname minimum as when leaving; a shorter name blocks the save with
        // a toast.
        if (etNickName.getText()!=null){
            if (etNickName.getText().length()<2){
                ToastUtils.show(getContext(),"昵称不能少于2个字");
                return;
            }
        }
        // Sends the draft, then hides the cursor and the keyboard; the save button is hidden only
        // after success.
        mIPresenter.updateUserInfo(newUser);
        etNickName.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getHoldingActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 修改用户资料成功
     */
    @Override
    public void updateUserInfoSuccess() {
        // Copies the draft into the session's user object in place, then asks Session to update
        // and hides the save button.
        user.nickName = newUser.nickName;
        user.gender = newUser.gender;
        user.figureUrl = newUser.figureUrl;
        user.location = newUser.location;
        user.birthday = newUser.birthday;
        user.mobile = newUser.mobile;
        Session.getInstance().updateUserInfo();
        ToastUtils.show(getContext(),"修改成功");
        tvSave.setVisibility(View.GONE);
    }

    /**
     * 控制Toolbar右侧是否显示
     */
    @Override
    public void modifySaveVisibleState(boolean isShow) {
        // The presenter decides visibility; GONE also removes the button from the layout.
        int visible = isShow ? View.VISIBLE : View.GONE;
        tvSave.setVisibility(visible);
    }

    @Override
    public void setPresenter(SettingAccountContract.IPresenter iPresenter) {
        // Must run before onInitViews, which calls mIPresenter.start().
        mIPresenter = iPresenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(User user) {
        // Runs on the main thread and replaces the session's user with the posted one.
        mUser = user;
        Session.getInstance().setUser(mUser);
    }
}
