/*
 * Lets the user type a web link and hand it back to the caller. The action bar's right text checks
 * the trimmed input; if it is a web URL, the activity sets RESULT_OK with the link under
 * LINK_ADDRESS and finishes. A text watcher shows the clear button only while the field holds
 * non-blank text, and the clear button empties the field. Both add and clear report an
 * Add_url_click analytics event with an Action parameter, and the keyboard forced open on entry is
 * hidden again.
 */
package com.sohu.auto.news.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sohu.auto.base.BaseApplication;
import com.sohu.auto.base.ui.BaseActivity;
import com.sohu.auto.base.utils.ToastUtils;
import com.sohu.auto.base.widget.SHAutoActionbar;
import com.sohu.auto.news.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.regex.Matcher;

@Route(path = "/news/headlineAddLink")
public class PublishHeadlineAddLinkActivity extends BaseActivity {
    /**
     * The key under which the accepted link is put in the result Intent; callers read the extra by
     * this key.
     */
    public static String LINK_ADDRESS = "LINK_ADDRESS";

    private SHAutoActionbar actionBar;
    private EditText linkAddressEditText;
    private ImageView clearButton;
    InputMethodManager inputMethodManager;

    /**
     * A single map is reused for every analytics event. It is cleared before each put, so an Add
     * event never carries leftover parameters from a Delete, or the reverse.
     */
    protected HashMap<String, String> eventParams = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_headline_add_link;
    }

    @Override
    protected int getContainerId() {
        // Returns 0 because this screen hosts no fragment container.
        return 0;
    }

    @Override
    protected void initViews() {
        actionBar = (SHAutoActionbar) findViewById(R.id.action_bar);
        linkAddressEditText = (EditText) findViewById(R.id.et_link_address);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open on entry; finish (while this window still has the input
        // focus) and onDestroy hide it from this window.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                0);
        linkAddressEditText.addTextChangedListener(new LinkTextWatcher());
        actionBar.setListener(event -> {
            if (event == SHAutoActionbar.ActionBarEvent.RIGHT_TEXT_CLICK) {
                // Other action-bar events are ignored. The link is trimmed, so input made only of
                // spaces counts as empty and just shows a toast.
                String link = linkAddressEditText.getText().toString().trim();
                if (TextUtils.isEmpty(link)) {
                    ToastUtils.show(getApplicationContext(), "链接不能为空");
                } else {
                    eventParams.clear();
                    eventParams.put("Action", "Add");
                    // The Add event is logged before validation, so it counts taps even when
                    // submitLink then rejects the text.
                    MobclickAgent.onEvent(BaseApplication.getInstance(), "Add_url_click", eventParams);
                    submitLink(link);
                }

            }
        });
        clearButton.setOnClickListener(view -> {
            eventParams.clear();
            eventParams.put("Action", "Delete");
            MobclickAgent.onEvent(BaseApplication.getInstance(), "Add_url_click", eventParams);
            // Clearing the text also fires the watcher, which hides the button on its own; hiding
            // it here as well keeps it gone either way.
            linkAddressEditText.setText("");
            clearButton.setVisibility(View.GONE);
        });
    }

    private void submitLink(String link) {
        // matches() requires the whole trimmed string to be a web URL under Patterns.WEB_URL, not
        // merely to contain one. On failure a toast is shown and the screen stays open.
        Matcher matcher = Patterns.WEB_URL.matcher(link);
        if (matcher.matches()) {
            Intent intent = new Intent();
            // Re-reads and trims the field rather than using link; both come from the same text at
            // this point, so they are equal.
            intent.putExtra(LINK_ADDRESS, linkAddressEditText.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.show(getApplicationContext(), "链接错误");
        }
    }

    class LinkTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Uses the trimmed text, so a field holding only spaces keeps the clear button hidden.
            String link = editable.toString().trim();
            boolean isEmpty = TextUtils.isEmpty(link);
            clearButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard while the field's window token is still valid, before the activity
        // begins finishing.
        inputMethodManager.hideSoftInputFromWindow(linkAddressEditText.getWindowToken(), 0);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Covers exits that do not pass through finish, since an activity can be destroyed without
        // finish being called.
        inputMethodManager.hideSoftInputFromWindow(linkAddressEditText.getWindowToken(), 0);
        super.onDestroy();
    }
}
