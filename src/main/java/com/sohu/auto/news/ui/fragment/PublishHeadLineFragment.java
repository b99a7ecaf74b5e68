/*
 * Composes a headline post from text and optional picked images, and acts as the view side of
 * PublishHeadLineContract. Tapping the right actionbar text disables it, captures the trimmed text
 * and calls publish. With images, the presenter uploads them first, and uploadImgSuccess then
 * publishes with the returned id; without images, non-empty text is published directly. Each
 * failure callback, and the empty-text case, re-enables the button; publishSuccess closes the
 * activity. Picked image paths arrive through onActivityResult and replace mPathList, which
 * onBackPressed also checks to decide whether to confirm leaving.
 */
package com.sohu.auto.news.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.dialog.BaseMaterialDesignDialog;
import com.sohu.auto.news.R;
import com.sohu.auto.news.contract.PublishHeadLineContract;
import com.sohu.auto.news.ui.adapter.PublishImgAdapter;

import java.util.ArrayList;

public class PublishHeadLineFragment extends BaseFragment implements PublishHeadLineContract.View {

    private SHAutoActionbar mActionbar;
    private EditText mEditText;
    private GridView mGridView;
    private PublishImgAdapter mAdapter;
    /**
     * Starts empty and is replaced as a whole by each accepted picker result, never merged.
     */
    private ArrayList<String> mPathList = new ArrayList<>();
    private String mContent;
    private PublishHeadLineContract.Presenter mPresenter;

    /**
     * onActivityResult accepts a picker result only when it carries this request code.
     */
    public static final int REQUEST_CODE = 1003;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_publish_headline;
    }

    @Override
    protected void onInitView() {
        //获取view
        mActionbar = (SHAutoActionbar) findViewById(R.id.action_bar);
        mEditText = (EditText) findViewById(R.id.content_et);
        mGridView = (GridView) findViewById(R.id.grid);
        //设置字体颜色
        mActionbar.setRightTvColor(getResources().getColor(R.color.cB1));
        mActionbar.setLeftTxColor(getResources().getColor(R.color.cG1));

        //gridview适配器
        mAdapter = new PublishImgAdapter(this);
        mGridView.setAdapter(mAdapter);

        mActionbar.setListener(new SHAutoActionbar.ActionBarListener() {
            @Override
            public void onEvent(SHAutoActionbar.ActionBarEvent e) {
                if (e == SHAutoActionbar.ActionBarEvent.LEFT_TEXT_CLICK) {
                    //返回键
                    onBackPressed();
                } else if (e == SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK) {

                    //发表按钮disable掉，字体颜色变成disable的颜色
                    mActionbar.setRightTxEnabled(false);
                    // The button stays disabled to block repeat submissions until a failure
                    // callback calls resetActionbar.
                    mActionbar.setRightTvColor(getResources().getColor(R.color.cG2));

                    // Kept in a field so uploadImgSuccess can publish the same text after the
                    // asynchronous image upload.
                    mContent = mEditText.getText().toString().trim();

                    //发布
                    publish();
                }
            }

        });
    }



    /**
     * Any selected image sends the post through the upload path even when the text is empty; text
     * is required only when there are no images.
     */
    private void publish() {
        //有选图的话，先上传图片，成功后再发布头条
        if (mPathList != null && mPathList.size() > 0) {

            startLoading();
            //上传图片
            mPresenter.uploadImg(mPathList);

        } else {
            if (!TextUtils.isEmpty(mContent)) {
                startLoading();
                //发布至服务器
                mPresenter.publishHeadLine(null, mContent);
            } else {
                //重置按钮状态
                resetActionbar();
                ToastUtils.show(getContext(), getString(R.string.publish_empty_tip));
            }
        }
    }

    /**
     * Undoes the disabled state set on tap: the button is enabled again and gets its normal
     * colour.
     */
    private void resetActionbar() {
        mActionbar.setRightTxEnabled(true);
        mActionbar.setRightTvColor(getResources().getColor(R.color.cB1));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //相册选取的结果
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            //更新数据集
            mPathList = data.getStringArrayListExtra("select_result");
            // The adapter is handed the new list so the grid shows exactly the returned selection.
            mAdapter.refreshData(mPathList);
        }
    }

    @Override
    public void setPresenter(PublishHeadLineContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The id returned by the upload goes out together with the text captured at tap time.
     */
    @Override
    public void uploadImgSuccess(String id) {
        //发表头条
        mPresenter.publishHeadLine(id, mContent);
    }

    @Override
    public void uploadImgFail() {
        //按钮重置
        resetActionbar();
        //关闭loading
        stopLoading();
        //图片上传失败
        ToastUtils.show(getContext(), getString(R.string.upload_img_fail));
    }

    /**
     * On success the activity is closed, so the button is not reset.
     */
    @Override
    public void publishSuccess() {
        //loading关闭
        stopLoading();
        //提示
        ToastUtils.show(getContext(), getString(R.string.publish_success));
        //关闭页面
        getHoldingActivity().finish();
    }

    @Override
    public void publishFail() {
        //提示
        ToastUtils.show(getContext(), getString(R.string.publish_fail));
        //关闭loading，按钮重置
        stopLoading();
        resetActionbar();
    }

    /**
     * Handled like the other failures: loading stops and the button can be tapped again.
     */
    @Override
    public void exceedLimit() {
        //提示超出限制
        ToastUtils.show(getContext(), getString(R.string.exceed_limit));
        //关闭loading
        stopLoading();
        //重置按钮
        resetActionbar();
    }

    @Override
    public void showBackDialog() {
        // Cancel only dismisses the dialog; OK dismisses it and closes the activity, dropping the
        // draft.
        final BaseMaterialDesignDialog designDialog = new BaseMaterialDesignDialog(mActivity);
        designDialog.withContentMessage(getString(R.string.publish_back_tip))
                .withOKButtonText("确定")
                .withCancelButtonText("取消")
                .onCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        designDialog.dismiss();
                    }
                })
                .onOkClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        designDialog.dismiss();
                        getActivity().finish();
                    }
                });
        designDialog.show();
    }

    /**
     * Always returns true. Leaving is confirmed when trimmed text or any selected image exists;
     * otherwise the activity closes straight away.
     */
    public boolean onBackPressed() {
        if (!TextUtils.isEmpty(mEditText.getText().toString().trim()) || mPathList.size() != 0) {
            showBackDialog();
        } else {
            getActivity().finish();
        }
        return true;
    }
}
