/*
 * Collects free-text feedback and optional contact details, and sends them as one user reply
 * through the feedback SDK's default conversation. The submit button is enabled and restyled only
 * while the feedback field is non-empty. A successful send thanks the user and closes the host
 * activity.
 */
package com.sohu.auto.sohuauto.modules.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseFragment;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.utils.ToastUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

public class FeedbackFragment extends BaseFragment {

    private EditText feedbackEditText;
    private EditText contactEditText;
    private TextView btTextView;
    private Conversation mConversation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default conversation is fetched once per fragment instance; every submission adds to
        // it and syncs it.
        mConversation = new FeedbackAgent(getContext()).getDefaultConversation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_feedback, container, false);
        initActionBar(inflater);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        feedbackEditText = (EditText) view.findViewById(R.id.feedbackContent);
        feedbackEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // `btTextView` is assigned just below; the watcher only runs on later edits, so
                // the field is already set by then.
                if (!TextUtils.isEmpty(s)) {
                    btTextView.setClickable(true);
                    btTextView.setBackgroundResource(R.drawable.bg_app_color_with_click_effect);
                } else {
                    // With empty text, the button is made unclickable and given a grey background.
                    btTextView.setClickable(false);
                    btTextView.setBackgroundResource(R.color.G4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        btTextView = (TextView) view.findViewById(R.id.uploadFeedback);
        contactEditText = (EditText) view.findViewById(R.id.contactInformation);
        btTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also guards against a tap that lands while the field is empty.
                if (TextUtils.isEmpty(feedbackEditText.getText())) {
                    return;
                }
                // Combines both fields into one message, e.g. "slow app" and "123" become "slow
                // app（联系方式：123)".
                String content = feedbackEditText.getText().toString() + "（联系方式：" +
                        contactEditText.getText().toString() + ")";
                // Clearing the feedback field fires the text watcher, which disables the button
                // again until new text is typed.
                feedbackEditText.getEditableText().clear();
                contactEditText.getEditableText().clear();
                // The reply is added locally first; `sync` then sends it.
                mConversation.addUserReply(content);
                LogUtil.v("feedback", String.valueOf(mConversation.getReplyList().size()));
                sync();
                LogUtil.v("feedback", content);
            }
        });
    }

    private void initActionBar(LayoutInflater inflater) {
        View actionbarView = inflater.inflate(R.layout.actionbar_back_title, null);
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(), actionbarView);
        setActionTitle(actionbarView, "意见反馈");
        setActionBack(actionbarView);
    }

    private void sync() {
        mConversation.sync(new SyncListener() {
            @Override
            public void onSendUserReply(List<Reply> list) {
                LogUtil.v("feedback", "回调");
                // The callback may arrive after the fragment is detached, so the toast and
                // `finish` run only while an activity is still attached.
                if (getActivity() != null) {
                    ToastUtils.show(getContext(), "再次感谢您的宝贵建议！");
                    getActivity().finish();
                }
            }

            @Override
            public void onReceiveDevReply(List<Reply> list) {
                LogUtil.v("feedback", "收到");
            }
        });
    }
}
