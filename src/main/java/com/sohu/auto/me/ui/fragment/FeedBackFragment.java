/*
 * Collects a feedback text and an optional contact detail and sends them as one user reply through
 * the feedback SDK's default conversation. The commit button's look and clickability follow
 * whether the text box is empty. The commit click posts the reply, syncs and closes the screen.
 * Leaving with unsent text first asks whether to discard it.
 */
package com.sohu.auto.me.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.auto.base.ui.BaseFragment;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.base.widget.dialog.BaseMaterialDesignDialog;
import com.sohu.auto.me.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

import timber.log.Timber;

public class FeedBackFragment extends BaseFragment {

    EditText etFeedbackContent;
    EditText etContactInfo;
    TextView tvCommit;
    SHAutoActionbar toolbar;
    private Conversation mConversation;
    private BaseMaterialDesignDialog mSaveChangeDialog;

    public static FeedBackFragment newInstance() {
        return new FeedBackFragment();
    }



    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void onInitView() {
        etFeedbackContent = (EditText) rootView.findViewById(R.id.feedback_content);
        etContactInfo = (EditText) rootView.findViewById(R.id.feedback_contact_Information);
        tvCommit = (TextView) rootView.findViewById(R.id.feedback_commit);
        toolbar = (SHAutoActionbar) rootView.findViewById(R.id.toolbar);
        etFeedbackContent = (EditText) rootView.findViewById(R.id.feedback_content);
        // Fetched once per view setup; both addUserReply and sync act on this conversation.
        mConversation = new FeedbackAgent(getContext()).getDefaultConversation();
        // Starts in the g1 unclickable state because the text box is empty when the view is first
        // built.
        tvCommit.setClickable(false);
        mSaveChangeDialog = new BaseMaterialDesignDialog(getActivity());
        tvCommit.setBackgroundResource(R.drawable.shp_bg_g1_corner_2px);
        etFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the main text box is watched, so the contact field never changes the
                // button. Non-empty text gives the b1 clickable look, and empty text goes back to
                // g1 unclickable.
                if (!TextUtils.isEmpty(s)) {
                    tvCommit.setClickable(true);
                    tvCommit.setBackgroundResource(R.drawable.shp_bg_b1_corner_2px);
                } else {
                    tvCommit.setClickable(false);
                    tvCommit.setBackgroundResource(R.drawable.shp_bg_g1_corner_2px);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Left-image clicks are routed to toBack so that leaving with text entered can prompt
        // first.
        toolbar.setInterruptBackEvent(true);
        toolbar.setListener(new SHAutoActionbar.ActionBarListener() {
            @Override
            public void onEvent(SHAutoActionbar.ActionBarEvent event) {
                if (event == SHAutoActionbar.ActionBarEvent.LEFT_IMG_CLICK) {
                    toBack();
                }
            }
        });
          /*
         *
         *发送用户的反馈,点击反馈按钮的触发的事件
         *清空之前的数据,同时显示toast
         */
        rootView.findViewById(R.id.feedback_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty content is rejected here as well, so a click with nothing typed does
                // nothing.
                if (TextUtils.isEmpty(etFeedbackContent.getText())) {
                    return;
                }
                // The contact detail is appended after the text inside a labelled bracket. The
                // suffix is still added, with nothing inside, when the contact field is empty.
                String content = etFeedbackContent.getText().toString() + "（联系方式：" + etContactInfo.getText().toString() + ")";
                // Clearing the text box also fires the watcher above, which puts the button back
                // into its unclickable state.
                etFeedbackContent.getEditableText().clear();
                etContactInfo.getEditableText().clear();
                mConversation.addUserReply(content);
                sync();
                ToastUtils.show(getContext(), "感谢您的宝贵建议！");
                // The activity is finished right after sync starts, so sync callbacks can arrive
                // after the screen is gone.
                getHoldingActivity().finish();
            }
        });
    }

    /**
     * With text entered, this shows a dialog. Its cancel button, labelled 是, dismisses the dialog
     * and goes back. Its OK button, labelled 否, only dismisses it and keeps the user on the form.
     * With no text, it goes back at once.
     */
    public void toBack() {
        if (!TextUtils.isEmpty(etFeedbackContent.getText())) {
            mSaveChangeDialog.withContentMessage("是否放弃已填写内容？")
                    .withCancelButtonText("是")
                    .onCancelClick(v -> {
                                mSaveChangeDialog.dismiss();
                                getHoldingActivity().onBackPressed();
                            }
                    )
                    .withOKButtonText("否")
                    .onOkClick(v -> mSaveChangeDialog.dismiss())
                    .show();

        } else {
            getHoldingActivity().onBackPressed();
        }
    }


    /**
     * Starts an asynchronous sync of the conversation; results come back later through the
     * listener.
     */
    private void sync() {
        mConversation.sync(new SyncListener() {
            @Override
            public void onReceiveDevReply(List<Reply> list) {
                // The holding activity is checked because the commit click finishes it right after
                // starting sync, so it may be gone when this runs.
                if (getHoldingActivity() != null) {
                    ToastUtils.show(getContext(), "感谢您的宝贵建议！");
                }
            }

            @Override
            public void onSendUserReply(List<Reply> list) {
                Timber.d("=========");
            }
        });

    }

}
