/*
 * Builds a horizontal row holding a single-line EditText that takes all spare width, followed by
 * an ImageView clear button. A TextWatcher on the text keeps the button hidden while the text is
 * empty and shows it otherwise. Tapping the button empties the text, and the watcher then hides
 * the button again.
 */
package com.sohu.auto.sohuauto.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sohu.auto.sohuauto.R;

/**
 * Input box with a clear button: shows the clear button on the right when it has content; tapping clears it.
 */
public class EditTextClearView extends LinearLayout {

    public EditText mEditText;
    private ImageView mClearButton;

    public EditTextClearView(Context context) {
        this(context, null);
    }

    public EditTextClearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine();
        mEditText.setBackground(null);
        if (attrs != null) {
            // Copies the hint given to this layout onto the inner EditText, because the
            // surrounding LinearLayout shows no hint itself; without attributes the field has no
            // hint.
            mEditText.setHint(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint"));
        }
        // Width 0 with weight 1 lets the EditText fill whatever width the clear button leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mClearButton = new ImageView(context);
        mClearButton.setImageResource(R.drawable.ic_edit_clear);
        mClearButton.setContentDescription("清除");
        // Starts hidden because the field starts empty; only the watcher below makes it visible.
        mClearButton.setVisibility(View.GONE);
        // Setting empty text fires afterTextChanged, which hides the button again.
        mClearButton.setOnClickListener(v -> mEditText.setText(""));
        addView(mClearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty treats null and "" alike, so typing one character shows the
                // button and deleting it hides the button.
                mClearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }
}
