/*
 * Shows the signed-in user's account details and lets them change avatar, gender and a one-time
 * nickname, or log out. onCreate caches the shared user info, session token, device id and dialogs
 * from the application, and onResume calls bindData to copy that info into the views and reset the
 * nickname editor. Each change goes through a dialog, then a SAANetwork, UploadFileNetwork or
 * AutoLoginNetwork call. Its callback updates application.saaUserInfo, saves it with
 * SharedPreferencesUtils and refreshes the views, but only while the fragment still has an
 * activity. Avatar changes first leave through startActivityForResult and come back in
 * onActivityResult, which uploads the picked or captured picture.
 */
package com.sohu.auto.sohuauto.modules.account;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.auto.sohuauto.MainActivity;
import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.SohuAutoNewsApplication;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.components.AutoDialog;
import com.sohu.auto.sohuauto.components.LoadingDialog;
import com.sohu.auto.sohuauto.components.ModifyDialog;
import com.sohu.auto.sohuauto.modules.account.entitys.AccountResponse;
import com.sohu.auto.sohuauto.modules.account.entitys.PassportUserInfo;
import com.sohu.auto.sohuauto.modules.account.entitys.SaaUserInfo;
import com.sohu.auto.sohuauto.modules.saa.entitys.SAAResponse;
import com.sohu.auto.sohuauto.network.AutoLoginNetwork;
import com.sohu.auto.sohuauto.network.SAANetwork;
import com.sohu.auto.sohuauto.network.UploadFileNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.CacheUtils;
import com.sohu.auto.sohuauto.utils.ImageLoaderUtils;
import com.sohu.auto.sohuauto.utils.ImageUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.SharedPreferencesUtils;
import com.sohu.auto.sohuauto.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class SettingAccountInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View references filled by bindView once the layout is inflated; tvFinished is set separately
     * in initActionbar because it lives in the action bar layout.
     */
    CircleImageView    civAvatar;
    RelativeLayout     rlAvatar;
    TextView           tvNickName;
    EditText           etNickName;
    RelativeLayout     rlGender;
    TextView           tvGender;
    TextView           tvTel;
    TextView           tvPassport;
    Button             btExit;
    ImageView          ivNickName;
    ViewGroup          toChangeNameView;
    TextView           tvFinished;

    SohuAutoNewsApplication application;
    SharedPreferences       preferences;
    /**
     * Device id and token are copied once in onCreate and sent with every request below, so a
     * change in the application after creation is not seen here.
     */
    String                  deviceid;
    String                  token;
    AutoDialog              logoutDialog;
    AutoDialog              modifyNameDialog;
    ModifyDialog            modifyDialog;
    /**
     * Camera output file, created in getImageFromCamera and read back in onActivityResult; it has
     * to survive between those two calls.
     */
    File                    sdcardTempFile;
    LoadingDialog           loadingDialog;
    /**
     * Same object as application.saaUserInfo at onCreate time; bindData reads this field while the
     * callbacks write through application.saaUserInfo, so the two stay in step only while they
     * refer to one object.
     */
    SaaUserInfo             saaUserInfo;
    PassportUserInfo        passportUserInfo;
    /**
     * True while the nickname EditText is shown; a second modifyNickname call then asks for
     * confirmation instead of entering edit mode again.
     */
    boolean                 isModify;

    public static final int REQUEST_CODE_SELECT_PIC_FROM_GALLERY = 100;           // 相册返回图片REQUEST_CODE
    public static final int REQUEST_CODE_SELECT_PIC_FROM_CAMERA  = 101;           // 相机返回图片REQUEST_CODE

    /**
     * Width handed to ImageUtils.getThumbBitmapByPath when shrinking a gallery picture before
     * upload.
     */
    private final int       PIC_WIDTH            = 120;
    private final int       PIC_HEIGHT           = 120;

    public SettingAccountInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything the fragment needs from the session is read here, before any view exists, so
        // later methods assume these fields are set.
        application = SohuAutoNewsApplication.from(getActivity());
        saaUserInfo = application.saaUserInfo;
        deviceid = application.deviceId;
        token = application.token;
        // The private "auto_app_info" preferences file; doLogout clears all of its keys.
        preferences = application.getSharedPreferences("auto_app_info", Activity.MODE_PRIVATE);
        passportUserInfo = application.passportUserInfo;
        logoutDialog = new AutoDialog(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
        modifyNameDialog = new AutoDialog(getActivity());
        modifyDialog = new ModifyDialog(getActivity());
        isModify = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_account_info, container, false);
        initViews(view, inflater);
        return view;
    }

    private void initViews(View view, LayoutInflater inflater) {
        initActionbar(inflater);
        bindView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume undoes an unfinished nickname edit and shows values changed
        // while the fragment was hidden.
        bindData();
    }

    private void bindView(View view) {
        civAvatar = (CircleImageView) view.findViewById(R.id.civ_setting_account_info_avatar);
        rlAvatar = (RelativeLayout) view.findViewById(R.id.rl_setting_account_info_avatar);
        tvNickName = (TextView) view.findViewById(R.id.tv_setting_account_info_nickname);
        etNickName = (EditText) view.findViewById(R.id.et_setting_account_info_nickname);
        ivNickName = (ImageView) view.findViewById(R.id.iv_setting_account_info_nickname);
        rlGender = (RelativeLayout) view.findViewById(R.id.rl_setting_account_info_gender);
        tvGender = (TextView) view.findViewById(R.id.tv_setting_account_info_gender);
        tvTel = (TextView) view.findViewById(R.id.tv_setting_account_info_tel);
        tvPassport = (TextView) view.findViewById(R.id.tv_setting_account_info_passport);
        btExit = (Button) view.findViewById(R.id.bt_setting_account_info_exit);
        toChangeNameView = (ViewGroup) view.findViewById(R.id.rl_setting_account_info_nickname);

        rlAvatar.setOnClickListener(this);
        rlGender.setOnClickListener(this);
        btExit.setOnClickListener(this);
        // The avatar, gender, nickname rows and exit button all share onClick, which tells them
        // apart by view id.
        toChangeNameView.setOnClickListener(this);
    }

    private void initActionbar(LayoutInflater inflater) {
        // The action bar has its own layout, inflated with no parent, and is handed to
        // ActionbarUtils to install.
        final View actionbarView = inflater.inflate(R.layout.actionbar_back_title_text, null);
        tvFinished = (TextView) actionbarView.findViewById(R.id.actionbar_right_text);
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(), actionbarView);
        setActionBack(actionbarView);
        setActionTitle(actionbarView, "账号设置");
        tvFinished.setText("完成");
        // Starts hidden; bindData decides whether it appears, as "编辑", based on canModify.
        tvFinished.setVisibility(View.INVISIBLE);
        tvFinished.setOnClickListener(this);
    }

    private void bindData() {
        // Always returns to read-only display, whatever state an earlier edit left behind.
        etNickName.setVisibility(View.INVISIBLE);
        tvNickName.setVisibility(View.VISIBLE);
        isModify = false;
        // 图片加载
        ImageLoaderUtils.loadImage(saaUserInfo.headFlag, civAvatar, false);
        // canModify controls every nickname editing affordance: the action-bar text, the row's
        // clickability and the edit icon.
        if (saaUserInfo.canModify) {
            tvFinished.setVisibility(View.VISIBLE);
            tvFinished.setText("编辑");
            tvFinished.setClickable(true);
            ivNickName.setVisibility(View.VISIBLE);
            toChangeNameView.setClickable(true);
        } else {
            ivNickName.setVisibility(View.INVISIBLE);
            tvFinished.setVisibility(View.INVISIBLE);
            tvFinished.setClickable(false);
            toChangeNameView.setClickable(false);
        }
        etNickName.setText(saaUserInfo.nickName);
        tvNickName.setText(saaUserInfo.nickName);
        // Sex 0 shows "男" and any other value, 1 included, shows "女", matching the "0"/"1" codes
        // sent by modifyGender.
        if (saaUserInfo.sex == 0) {
            tvGender.setText("男");
        } else {
            tvGender.setText("女");
        }
        tvTel.setText(saaUserInfo.mobile);
        tvPassport.setText(saaUserInfo.passport);
    }

    @Override
    public void onClick(View v) {
        // The action-bar text and the nickname row both go to modifyNickname, so either one steps
        // the edit flow forward.
        switch (v.getId()) {
            case R.id.actionbar_right_text:
                modifyNickname();
                break;
            case R.id.rl_setting_account_info_avatar:
                setAccountAvatar();
                break;
            case R.id.rl_setting_account_info_nickname:
                modifyNickname();
                break;
            case R.id.rl_setting_account_info_gender:
                modifyGender();
                break;
            case R.id.bt_setting_account_info_exit:
                logout();
                break;
            default:
                break;
        }
    }

    private void modifyGender() {
        // The shared ModifyDialog is rebuilt with new labels and listeners on each open, the same
        // instance setAccountAvatar uses for its own choices.
        modifyDialog.withButton1Text("男").onButton1Click(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // "0" maps to 男 and "1" to 女, the same codes bindData reads back from
                // saaUserInfo.sex.
                setGender("0");
                modifyDialog.dismiss();
            }
        }).withButton2Text("女").onButton2Click(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setGender("1");
                modifyDialog.dismiss();
            }
        }).withButton3Text("取消").onButton3Click(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                modifyDialog.dismiss();
            }
        }).show();
    }

    private void setGender(final String gender) {
        SAANetwork.getInstance().modifySex(token, saaUserInfo.passport, deviceid, "android", saaUserInfo.mobile,
                gender, new Callback<SAAResponse<Object>>() {

                    @Override
                    public void success(SAAResponse<Object> objectSAAResponse, Response response) {
                        // Callbacks can come after the fragment is detached; then getActivity() is
                        // null and all UI and preference work is skipped.
                        if (getActivity() != null) {
                            // Integer.valueOf turns the "0"/"1" string into the stored sex, then
                            // the user info is written to preferences so it survives a restart.
                            application.saaUserInfo.sex = Integer.valueOf(gender);
                            tvGender.setText(gender.equals("0") ? "男" : "女");
                            SharedPreferencesUtils.saveSaaUserInfo(getActivity(), application.saaUserInfo);
                            ToastUtils.show(getActivity(), "修改成功");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null) {
                            ToastUtils.show(getActivity(), "修改失败");
                        }

                    }
                });
    }

    private void modifyNickname() {
        // First call (isModify false) only switches to the EditText and turns the action-bar text
        // to "完成"; the next call asks for confirmation.
        if (isModify) {
            initModifyDialog();
        } else {
            isModify = true;
            etNickName.setVisibility(View.VISIBLE);
            tvNickName.setVisibility(View.INVISIBLE);
            tvFinished.setText("完成");
            tvFinished.setClickable(true);
            ToastUtils.show(getActivity(), "修改开始");
        }
    }

    private void initModifyDialog() {
        // The nickname can only be changed once, so the request is sent only after the user
        // presses "确定" here.
        modifyNameDialog.isTitleShow(false).isSubContentShow(false).withContent("昵称只能修改一次哟～", null, null)
                .withLeftButtonText("取消").withLeftButtonClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        modifyNameDialog.dismiss();
                    }
                }).withRightButtonText("确定").withRightButtonClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // toModify reads etNickName at the moment of the click, so the request
                        // carries whatever is typed when the user confirms.
                        toModify();
                        modifyNameDialog.dismiss();
                    }
                }).show();
    }

    private void toModify() {
        final String name = etNickName.getText().toString();
        String nick = null;
        try {
            // The nickname is URL-encoded as UTF-8 before sending, e.g. a space becomes "+"; UTF-8
            // is a required charset, so the catch only satisfies the checked exception.
            nick = URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String finalNick = nick;
        SAANetwork.getInstance().modifyNickname(token, saaUserInfo.passport, deviceid, "android",
                saaUserInfo.mobile, finalNick, new Callback<SAAResponse<Object>>() {

                    @Override
                    public void success(SAAResponse<Object> objectSAAResponse, Response response) {
                        if (getActivity() != null) {
                            // A null body reports "服务器错误"; a null status or any nonzero status
                            // shows the server's errMsg; only status 0 counts as success.
                            if (objectSAAResponse == null) {
                                ToastUtils.ShowCenter(getActivity(), "服务器错误");
                            } else {
                                if (objectSAAResponse.status == null) {
                                    ToastUtils.ShowCenter(getActivity(), objectSAAResponse.errMsg);
                                } else if (objectSAAResponse.status == 0) {
                                    // On success edit mode ends and the edit controls are hidden
                                    // right away, before bindData runs again from the saved state.
                                    isModify = false;
                                    etNickName.setVisibility(View.INVISIBLE);
                                    tvNickName.setVisibility(View.VISIBLE);
                                    ivNickName.setVisibility(View.INVISIBLE);
                                    tvFinished.setVisibility(View.INVISIBLE);
                                    tvFinished.setClickable(false);
                                    ToastUtils.show(getActivity(), "修改结束");
                                    // The plain, unencoded name is stored locally, and canModify
                                    // false keeps the edit controls hidden on every later
                                    // bindData.
                                    application.saaUserInfo.nickName = name;
                                    application.saaUserInfo.canModify = false;
                                    SharedPreferencesUtils.saveSaaUserInfo(getActivity(), application.saaUserInfo);
                                    // Rebinding fills both nickname views from the updated info
                                    // and takes the non-editable branch now that canModify is
                                    // false.
                                    bindData();
                                } else {
                                    ToastUtils.ShowCenter(getActivity(), objectSAAResponse.errMsg);
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null) {
                            ToastUtils.show(getActivity(), error);
                        }
                    }

                });

    }

    private void setAccountAvatar() {
        // Same dialog as modifyGender, relabelled for camera, gallery and cancel.
        modifyDialog.withButton1Text("拍照").onButton1Click(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getImageFromCamera();
                modifyDialog.dismiss();
            }
        }).withButton2Text("相册").onButton2Click(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getImageFromGallery();
                modifyDialog.dismiss();
            }
        }).withButton3Text("取消").onButton3Click(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                modifyDialog.dismiss();
            }
        }).show();
    }

    /**
     * 拍照获取图片
     */
    private void getImageFromCamera() {
        // SystemClock.currentThreadTimeMillis gives the current thread's running time in
        // milliseconds, which goes into the file name.
        sdcardTempFile = new File(Environment.getExternalStorageDirectory().getPath(), "tmp_pic_"
                + SystemClock.currentThreadTimeMillis() + ".jpg");
        // 判断存放照片的文件夹是否存在，如果不存在则创建
        if (!sdcardTempFile.exists()) {
            // If the file is missing its parent folder is created so the camera app can write
            // there; an existing file of that name is deleted first.
            File filePath = sdcardTempFile.getParentFile();
            filePath.mkdirs();
        } else if (sdcardTempFile.exists()) {
            sdcardTempFile.delete();
        }

        // The file URI is passed as EXTRA_OUTPUT, so the full picture is written to sdcardTempFile
        // rather than returned in the result Intent.
        Uri mCameraUri = Uri.fromFile(sdcardTempFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PIC_FROM_CAMERA);
    }

    /**
     * 从相册获取图片
     */
    private void getImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for any image that can be opened as a
        // stream; the chosen URI comes back in onActivityResult.
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PIC_FROM_GALLERY);
    }

    /**
     * 获取URI所对应的文件路径
     */
    private String getBitmapPathByUri(Uri uri) {
        // Returns "" when no row is found or the DATA column is absent, so callers always get a
        // non-null string.
        String path = "";

        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        Cursor cursor = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 判断如果URI不包含"com.android.providers.media.documents"，则直接查询
            if (!uri.toString().contains("com.android.providers.media.documents")) {
                cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
            } else {
                // A media-provider document id has the form type:id, e.g. "image:42", and the part
                // after the colon, "42", is matched against _ID in the external images table.
                String id = DocumentsContract.getDocumentId(uri).split(":")[1];
                String sel = MediaStore.Images.Media._ID + "=?";

                cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        filePathColumn, sel, new String[] { id }, null);
            }
        } else {
            // Before KitKat the URI is queried directly for its DATA column.
            cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            // The cursor is closed whether or not a row was read.
            cursor.close();
        }

        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled or failed results are ignored, so the avatar stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_PIC_FROM_GALLERY) {
                // Gallery path: URI to file path to a thumbnail at PIC_WIDTH to a saved file,
                // whose path ImageUtils.saveImage returns and which is then uploaded.
                Uri uri = data.getData();
                Bitmap bitmap = ImageUtils.getThumbBitmapByPath(getBitmapPathByUri(uri), PIC_WIDTH, 0);
                String path = ImageUtils.saveImage(getContext(), bitmap, 100);
                File file = new File(path);
                // 打印图片大小
                try {
                    // Logs the size of the saved file for debugging; any exception is only printed
                    // so the upload still goes on.
                    LogUtil.d("ImageSize", CacheUtils.getFormatSize(file.length()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                TypedFile typedFile = new TypedFile("image/jpg", file);
                uploadAvatar(typedFile);
            } else {
                TypedFile typedFile = new TypedFile("image/jpg", sdcardTempFile);
                uploadAvatar(typedFile);
            }
        }
    }

    private void uploadAvatar(TypedFile typedFile) {
        // The loading dialog is shown before the request and dismissed in either callback,
        // provided the fragment still has an activity.
        loadingDialog.show();
        UploadFileNetwork.getInstance().uploadPhoto(saaUserInfo.passport, token, saaUserInfo.mobile, "android",
                deviceid, typedFile, new Callback<SAAResponse<String>>() {

                    @Override
                    public void success(SAAResponse<String> stringSAAResponse, Response response) {
                        if (getActivity() != null) {
                            if (stringSAAResponse == null) {
                                ToastUtils.ShowCenter(getActivity(), "服务器错误");
                            } else if (stringSAAResponse.status != null && stringSAAResponse.status == 0) {
                                application.saaUserInfo.headFlag = stringSAAResponse.result;
                                SharedPreferencesUtils.saveSaaUserInfo(getActivity(), application.saaUserInfo);
                                ImageLoaderUtils.loadImage(stringSAAResponse.result, civAvatar);
                            } else {
                                ToastUtils.ShowCenter(getActivity(), stringSAAResponse.errMsg);
                            }
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null) {
                            ToastUtils.show(getActivity(), error);
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    private void logout() {
        logoutDialog.isTitleShow(false).isSubContentShow(false).withContent("确认要退出吗？", null, null)
                .withLeftButtonText("取消").withLeftButtonClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel also calls bindData, which resets any unfinished nickname edit.
                        logoutDialog.dismiss();
                        bindData();
                    }
                }).withRightButtonText("退出").withRightButtonClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog stays open until the logout request's callback dismisses it.
                        getDataFromNetwork();

                    }
                }).show();

    }

    private void getDataFromNetwork() {
        AutoLoginNetwork.getInstance().logout(token, new Callback<AccountResponse<String>>() {

            @Override
            public void success(AccountResponse<String> stringAccountResponse, Response response) {
                // Local session data is cleared only on a successful server logout; on failure the
                // user stays signed in and sees an error toast.
                if (getActivity() != null) {
                    doLogout();
                    logoutDialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() != null) {
                    ToastUtils.show(getActivity(), error);
                    logoutDialog.dismiss();
                }

            }
        });

    }

    private void doLogout() {
        Intent toMainActivity = new Intent(getActivity(), MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings back MainActivity and closes any activities stacked above
        // it, this screen included.
        toMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(toMainActivity);
        // commit() writes the cleared preferences synchronously; the session fields are then
        // nulled so later code sees a signed-out application.
        preferences.edit().clear().commit();
        application.token = null;
        application.saaUserInfo = null;
        application.passportUserInfo = null;
        application.UserCreditsShopId = "";
    }

}
