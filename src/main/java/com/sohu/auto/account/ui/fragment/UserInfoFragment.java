/*
 * Shows the signed-in user's profile and lets the user edit avatar, nickname, gender, birthday,
 * city and phone as the view side of UserInfoContract. Edits go into a clone of the session user,
 * and each edit reveals the action bar's save text, which works as the "unsaved changes" flag for
 * saving and leaving. Pickers and other screens are started for a result, and onActivityResult
 * routes each reply by request code. The avatar is uploaded as soon as the image editor returns;
 * other fields are sent through the presenter on save.
 */
package com.sohu.auto.account.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.account.R;
import com.sohu.auto.account.contract.UserInfoContract;
import com.sohu.auto.account.editimage.EditHeadImageActivity;
import com.sohu.auto.account.ui.activity.BindPhoneActivity;
import com.sohu.auto.account.ui.activity.ChangePhoneActivity;
import com.sohu.auto.account.ui.listener.OnTextChangeListener;
import com.sohu.auto.account.ui.widget.ModifyDialog;
import com.sohu.auto.base.autoroute.RouterManager;
import com.sohu.auto.base.net.session.Session;
import com.sohu.auto.base.net.session.User;
import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.DeviceInfo;
import com.sohu.auto.base.utils.ImageLoadUtils;
import com.sohu.auto.base.utils.StringUtils;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.dialog.BaseMaterialDesignDialog;
import com.sohu.auto.base.widget.galleryselector.ImageSelectorActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInfoFragment extends BaseFragment implements UserInfoContract.IView {

    /**
     * Distinct request codes; onActivityResult uses them to decide which handler gets a returned
     * result.
     */
    public static final int REQUEST_PHOTOS_SELECT = 0x01;
    public static final int REQUEST_CAMERA_SELECT = 0x02;
    public static final int REQUEST_IMAGE_EDITOR = 0x03;
    public static final int REQUEST_CITY_EDITOR = 0x04;
    public static final int REQUEST_TELEPHONE_EDITOR = 0x05;

    ImageView civAvatar;
    TextView tvGender;
    TextView tvBirthday;
    TextView tvCity;
    TextView tvTelephone;
    EditText etNickName;
    RelativeLayout rlBirthday;
    SHAutoActionbar toolBar;

    private UserInfoContract.IPresenter mIPresenter;
    private int year;
    private int month;
    private int day;
    private Uri mCameraUri;
    private ModifyDialog modifyDialog;
    /**
     * Working copy of the profile; edit handlers write here and saving sends it, while the
     * session's own user is only read.
     */
    private User mEditedUser;
    /**
     * Runs on every nickname change, including programmatic setText, so loading data also shows
     * the save text until updateUser hides it again.
     */
    private OnTextChangeListener mOnTextChangeListener = new OnTextChangeListener() {
        @Override
        public void onChange(CharSequence s, int start, int before, int count) {
            mEditedUser.nickName = etNickName.getText().toString();
            toolBar.showRightTx();
        }
    };
    private BaseMaterialDesignDialog mSaveAlertDialog;

    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void onInitView() {
        modifyDialog = new ModifyDialog(getActivity());
        mSaveAlertDialog = new BaseMaterialDesignDialog(getActivity());
        mEditedUser = Session.getInstance().getUser().clone();
        findView();
        bindListener();
        mIPresenter.start();
    }

    private void bindListener() {
        findViewById(R.id.rl_setting_account_info_avatar).setOnClickListener((View view) -> changeAvatar());

        findViewById(R.id.rl_setting_account_info_gender).setOnClickListener((View view) -> changeGender());

        findViewById(R.id.rl_setting_account_info_telephone).setOnClickListener((View view) -> changePhone());

        findViewById(R.id.rl_setting_account_info_city).setOnClickListener((View view) -> changeCity());

        etNickName.addTextChangedListener(mOnTextChangeListener);

        etNickName.setOnClickListener((View view) -> startEditNick());

        rlBirthday.setOnClickListener((View view) -> showDateTimeDialog());

        // The right text is the save action and the left image is back; other events are ignored.
        toolBar.setListener((SHAutoActionbar.ActionBarEvent event) -> {
            if (event == SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK) {
                saveInfo();
            } else if (event == SHAutoActionbar.ActionBarEvent.LEFT_IMG_CLICK) {
                toBack();
            }
        });
    }

    private void findView() {
        civAvatar = (ImageView) findViewById(R.id.civ_setting_account_info_avatar);
        etNickName = (EditText) findViewById(R.id.et_setting_account_nickName);
        tvTelephone = (TextView) findViewById(R.id.tv_setting_account_telephone);
        tvGender = (TextView) findViewById(R.id.tv_setting_account_info_gender);
        tvBirthday = (TextView) findViewById(R.id.tv_setting_account_info_birthday);
        tvCity = (TextView) findViewById(R.id.tv_setting_account_info_city);
        rlBirthday = (RelativeLayout) findViewById(R.id.rl_setting_account_info_birthday);
        toolBar = (SHAutoActionbar) findViewById(R.id.toolbar);
        // Setting the label does not make it visible; updateUser hides it and edits show it.
        toolBar.setRightTx(getString(R.string.user_info_fragment_text_save));
        toolBar.setInterruptBackEvent(true);
    }

    @Override
    public void updateUser(User user) {
        if (!TextUtils.isEmpty(user.figureUrl)) {
            ImageLoadUtils.loadCircle(getHoldingActivity(), R.drawable.v_account_head_picture, user.figureUrl, civAvatar);
        } else {
            ImageLoadUtils.loadLocalSvg(R.drawable.v_account_head_picture, civAvatar);
        }

        if (user.nickName != null) {
            etNickName.setText(user.nickName.length() > 10 ? user.nickName.substring(0, 10) : user.nickName);
        } else {
            etNickName.setHint(R.string.name_null_string);
        }
        // Gender 1 displays as male and any other value as female.
        tvGender.setText(user.gender == 1 ? getString(R.string.user_info_fragment_text_gender_male) : getString(R.string.user_info_fragment_text_gender_female));
        if (!StringUtils.isEmpty(user.birthday)) {
            tvBirthday.setText(user.birthday);
        }
        if (!StringUtils.isEmpty(user.location)) {
            tvCity.setText(user.location);
        }
        if (!StringUtils.isEmpty(user.mobile)) {
            tvTelephone.setText(user.mobile);
        } else {
            tvTelephone.setHint(R.string.telephone_null_string);
        }

        // Must come after setText on the nickname, since that call fires the text watcher and
        // shows the save text even though nothing was edited.
        toolBar.hideRightTx();
    }

    @Override
    public void showTips(String tips) {
        ToastUtils.show(mActivity, tips);
    }

    @Override
    public void startLoad() {
        startLoading();
    }

    @Override
    public void stopLoad() {
        stopLoading();
    }

    /**
     * Save text visible means unsaved edits. If the nickname is too short, only the toast from the
     * check appears and the screen stays open; otherwise a dialog offers discarding or saving.
     */
    public void toBack() {
        if (toolBar.getRightTxVisibility() == View.VISIBLE) {
            if (!checkNickAvailable()) {
                mSaveAlertDialog.withContentMessage(getString(R.string.user_info_fragment_dialog_back_content))
                        .withCancelButtonText(getString(R.string.user_info_fragment_dialog_back_negative))
                        .onCancelClick(view -> {
                            mSaveAlertDialog.dismiss();
                            getHoldingActivity().finish();
                        })
                        .withOKButtonText(getString(R.string.user_info_fragment_dialog_back_positive))
                        .onOkClick(view -> {
                            // Without a network the edits are dropped and the screen closes; with
                            // one, the update is sent and the dialog closes but the activity stays
                            // open.
                            if (!DeviceInfo.isNetworkAvailable(getContext())) {
                                ToastUtils.show(getContext().getApplicationContext(), getString(R.string.toast_network_not_enable));
                                mSaveAlertDialog.dismiss();
                                getHoldingActivity().finish();
                            } else {
                                etNickName.setCursorVisible(false);
                                mIPresenter.updateUserInfo(mEditedUser);
                                mSaveAlertDialog.dismiss();
                            }
                        })
                        .show();
            }
        } else {
            getHoldingActivity().finish();
        }
    }

    /**
     * Both dialog buttons share one ModifyDialog, reconfigured each time it is shown.
     */
    public void changeAvatar() {
        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_MyProfile_Photo");
        modifyDialog.withButton1Text(getString(R.string.user_info_fragment_dialog_modify_by_take))
                .onButton1Click((View v) -> selectPhoto(false))
                .withButton2Text(getString(R.string.user_info_fragment_dialog_modify_by_choose))
                .onButton2Click((View v) -> selectPhoto(true))
                .show();
    }

    private void selectPhoto(boolean isFromGallery){
        if (isFromGallery) {
            getImageFromGallery();
        } else {
            getImageFromCamera();
        }
        modifyDialog.dismiss();
    }

    public void changeGender() {
        modifyDialog.withButton1Text(getString(R.string.user_info_fragment_text_gender_male))
                .onButton1Click((View v) -> changeToGender(false))
                .withButton2Text(getString(R.string.user_info_fragment_text_gender_female))
                .onButton2Click((View v) -> changeToGender(true))
                .show();
    }

    /**
     * The second (female) button passes true, which sets the female label and gender 0; false sets
     * the male label and gender 1, matching how updateUser reads the value.
     */
    private void changeToGender(boolean isMale){
        modifyDialog.dismiss();
        tvGender.setText(isMale ? getString(R.string.user_info_fragment_text_gender_female)
                : getString(R.string.user_info_fragment_text_gender_male));
        mEditedUser.gender = isMale ? 0 : 1;
        toolBar.showRightTx();
    }

    public void changePhone() {
        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_MyProfile_PhoneNo");
        Intent toChangePhoneActivity = new Intent();
        // Users with no phone in the session go to binding; others go to changing the existing
        // number.
        if (TextUtils.isEmpty(Session.getInstance().getUser().mobile)) {
            toChangePhoneActivity.setClass(mActivity, BindPhoneActivity.class);
        } else {
            toChangePhoneActivity.setClass(mActivity, ChangePhoneActivity.class);
        }
        startActivityForResult(toChangePhoneActivity, REQUEST_TELEPHONE_EDITOR);
    }

    /**
     * Moves the cursor to the end of the text and installs the Done handler, replacing any handler
     * set by an earlier click.
     */
    public void startEditNick() {
        etNickName.setFocusable(true);
        etNickName.setCursorVisible(true);
        Editable editable = etNickName.getText();
        Selection.setSelection(editable, etNickName.getText().toString().length());
        etNickName.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> changeNameFinish(v, actionId));
    }

    private boolean changeNameFinish(TextView v, int actionId) {
        boolean handled = false;
        // Returning true consumes the action so the default handling does not run as well.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            etNickName.setCursorVisible(false);
            InputMethodManager imm = (InputMethodManager)
                    v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method manager is active.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(
                        v.getApplicationWindowToken(), 0);
            }
            handled = true;
        }
        return handled;
    }

    public void changeCity() {
        MobclickAgent.onEvent(getContext().getApplicationContext(), "Auto_MyProfile_Region");
        // The result comes back under REQUEST_CITY_EDITOR and is read by setChangeCityResult.
        RouterManager.getInstance().createUri("/app/selectCity")
                .addParams("from", "1").buildByUriForResult(getHoldingActivity(), REQUEST_CITY_EDITOR);
    }

    /**
     * The camera writes to a new file at the root of external storage; mCameraUri keeps its
     * location so setCameraPhotoResult can find the image after the camera returns.
     */
    private void getImageFromCamera() {
        File sdcardTempFile = new File(
                Environment.getExternalStorageDirectory().getPath(),
                "tmp_pic_" + SystemClock.currentThreadTimeMillis() + ".jpg");
        // A missing file gets its parent directories created; an existing one with the same name
        // is deleted first.
        if (!sdcardTempFile.exists()) {
            File filePath = sdcardTempFile.getParentFile();
            filePath.mkdirs();
        } else {
            sdcardTempFile.delete();
        }
        mCameraUri = Uri.fromFile(sdcardTempFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_CAMERA_SELECT);
    }

    private void getImageFromGallery() {
        Intent intent = new Intent(getHoldingActivity(), ImageSelectorActivity.class);
        intent.putExtra("isSelectAvatar", true);
        startActivityForResult(intent, REQUEST_PHOTOS_SELECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_PHOTOS_SELECT: {
                    setGalleryPhotoResult(data);
                    break;
                }
                case REQUEST_CAMERA_SELECT: {
                    setCameraPhotoResult();
                    break;
                }
                case REQUEST_IMAGE_EDITOR: {
                    setChangeAvatarResult(data);
                    break;
                }
                case REQUEST_CITY_EDITOR: {
                    setChangeCityResult(data);
                    break;
                }
                case REQUEST_TELEPHONE_EDITOR: {
                    setChangePhoneResult();
                    break;
                }
            }
        }
    }

    /**
     * An empty or absent path leaves the avatar unchanged; otherwise the image goes to the editor
     * before any upload.
     */
    private void setGalleryPhotoResult(Intent data) {
        if (data != null) {
            String imgPath = data.getStringExtra("img_path");
            if (imgPath != null && !imgPath.equals("")) {
                Intent intent = new Intent(getHoldingActivity(), EditHeadImageActivity.class);
                intent.putExtra("image_path", imgPath);
                startActivityForResult(intent, REQUEST_IMAGE_EDITOR);
            }
        }
    }

    /**
     * Sends the captured file to the editor only if the camera actually wrote it.
     */
    private void setCameraPhotoResult() {
        File temp = new File(mCameraUri.getPath());
        if (temp.exists()) {
            Intent intent_camera = new Intent(getHoldingActivity(), EditHeadImageActivity.class);
            intent_camera.putExtra("image_path", mCameraUri.getPath());
            startActivityForResult(intent_camera, REQUEST_IMAGE_EDITOR);
        }
    }

    /**
     * The editor returns the cropped image as bytes, which are uploaded right away as a JPEG body
     * with the session token, without waiting for save.
     */
    private void setChangeAvatarResult(Intent data) {
        if (data != null) {
            byte[] bitmapByte = data.getByteArrayExtra("bitmapByte");
            if (bitmapByte != null) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), bitmapByte);
                mIPresenter.updateAvatar(Session.getInstance().getAuthToken(), requestBody);
            }
        }
    }

    /**
     * Unlike the other field handlers, this one reads the intent without a null check.
     */
    private void setChangeCityResult(Intent data) {
        String cityName = data.getStringExtra("cityName");
        tvCity.setText(cityName);
        mEditedUser.location = cityName;
        toolBar.showRightTx();
    }

    /**
     * Reads the new number from the session rather than the result, and does not show the save
     * text, since the phone is not sent by saveInfo.
     */
    private void setChangePhoneResult() {
        tvTelephone.setText(Session.getInstance().getUser().mobile);
        mEditedUser.mobile = Session.getInstance().getUser().mobile;
    }

    /**
     * The first click builds a dialog preset to today and rebinds the row so later clicks reopen
     * that same dialog, keeping the last picked date.
     */
    private void showDateTimeDialog() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (DatePicker view, int myYear, int myMonth, int dayOfMonth) -> changeDate(myYear, myMonth, dayOfMonth), year, month, day);
        rlBirthday.setOnClickListener(v -> datePickerDialog.show());
        datePickerDialog.show();
    }

    /**
     * The picker's month is zero-based, so 1 is added: picker month 2 with day 5 gives text ending
     * in "-3-5", without zero padding; the same string is stored on mEditedUser.
     */
    private void changeDate(int myYear, int myMonth, int dayOfMonth) {
        year = myYear;
        month = myMonth + 1;
        day = dayOfMonth;
        tvBirthday.setText(year + "-" + month + "-" + day);
        mEditedUser.birthday = year + "-" + month + "-" + day;
        toolBar.showRightTx();
    }

    /**
     * A too-short nickname blocks the save, with the toast from the check as the only feedback;
     * otherwise the update is sent and the keyboard closed using the decor view's window token.
     */
    public void saveInfo() {
        if (!checkNickAvailable()) {
            mIPresenter.updateUserInfo(mEditedUser);
            etNickName.setCursorVisible(false);
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    getHoldingActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    // Returns true (and shows a toast) when the nickname is too short to be saved.
    private boolean checkNickAvailable() {
        boolean tooShort = false;
        // Two characters is the minimum, so a one-character or empty name is rejected.
        if (etNickName.getText() != null && etNickName.getText().length() < 2) {
            tooShort = true;
            ToastUtils.show(getContext(), getString(R.string.user_info_fragment_toast_nick_check_error));
        }
        return tooShort;
    }

    @Override
    public void setPresenter(UserInfoContract.IPresenter presenter) {
        mIPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the watcher so later text changes no longer write to mEditedUser or the
        // toolbar.
        etNickName.removeTextChangedListener(mOnTextChangeListener);
    }
}
