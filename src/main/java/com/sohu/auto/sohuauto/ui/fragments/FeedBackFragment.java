/*
 * Screen for sending user feedback through the Umeng feedback agent's default conversation.
 * onInitViews fetches the conversation and keeps the commit button unclickable and grey-styled
 * until the content field has text. The click bindings route the commit button to onClick and the
 * back arrow to toBack. onClick joins the content and contact info into one reply, clears both
 * fields, adds the reply to the conversation and starts a sync. The sync's developer-reply
 * callback shows a thank-you toast while the fragment still has an activity.
 */
package com.sohu.auto.sohuauto.ui.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.ui.fragments.base.BaseFragment;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.sohu.auto.sohuauto.widgets.BaseSimpleDialog;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

public class FeedBackFragment extends BaseFragment {

    @BindView(R.id.feedback_content)
    EditText etFeedbackContent;
    @BindView(R.id.feedback_contact_Information)
    EditText etContactInfo;
    @BindView(R.id.feedback_commit)
    TextView tvCommit;

    /**
     * Created once in onInitViews and reused by every toBack call.
     */
    private BaseSimpleDialog baseSimpleDialog;
    /**
     * Set in onInitViews; onClick and sync rely on it, so they must run only after the views are
     * initialised.
     */
    private Conversation mConversation;

    public static FeedBackFragment newInstance() {
        return new FeedBackFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void onInitViews() {
        FeedbackAgent agent = new FeedbackAgent(getContext());
        mConversation = agent.getDefaultConversation();
        // The initial disabled state matches the empty field; the watcher below toggles it on each
        // text change.
        tvCommit.setClickable(false);
        baseSimpleDialog = new BaseSimpleDialog(getActivity());
        tvCommit.setBackgroundResource(R.drawable.shp_bg_g1_corner_2px);
        // The commit button is only enabled while feedback text is present
        etFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check looks at the whole new text, so deleting the last character disables
                // and greys the button again.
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

    }

    @OnClick(R.id.iv_feedback_back)
    public void toBack() {

        // With unsent text, a dialog asks before leaving. Its cancel button dismisses and goes
        // back, while its OK button only dismisses and keeps the user on the screen.
        if (!TextUtils.isEmpty(etFeedbackContent.getText())) {
            baseSimpleDialog.withContentMessage("是否放弃已填写内容？")
                    .withCancelButtonText("是")
                    .onCancelClick(view -> {
                        baseSimpleDialog.dismiss();
                        getHoldingActivity().onBackPressed();
                    })
                    .withOKButtonText("否")
                    .onOkClick(view -> baseSimpleDialog.dismiss())
                    .show();
        } else {
            getHoldingActivity().onBackPressed();
        }

    }

    @OnClick(R.id.feedback_commit)
    public void onClick() {
        // The text is read before the fields are cleared below. Example: content "slow" with an
        // empty contact field gives "slow（联系方式：)", so the label is appended even when no contact
        // is given.
        String text = etFeedbackContent.getText().toString() + "（联系方式：" + etContactInfo.getText().toString() + ")";
        etFeedbackContent.getEditableText().clear();
        etContactInfo.getEditableText().clear();
        mConversation.addUserReply(text);
        sync();
    }

    private void sync() {
        mConversation.sync(new SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> list) {
            }

            @Override
            public void onReceiveDevReply(List<Reply> list) {
                // The callback can arrive after the fragment has left its activity; this check
                // skips the toast in that case.
                if (getHoldingActivity() != null) {
                    ToastUtils.show(getContext(), "感谢您的宝贵建议！");
                }
            }
        });
    }

}
