/*
 * Wraps an EditText it creates itself, with a "×" TextView layered at the end edge. A TextWatcher
 * shows the × only while the text is non-empty. Tapping the × empties the field, which fires the
 * watcher again and hides it.
 */
package com.sohu.auto.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Input box with a clear button: shows "×" on the right when it has content; tapping clears it. The input box is got by getEditText.
 */
public class EditTextClearView extends FrameLayout {

    public final EditText mEditText;
    private final TextView mClear;

    public EditTextClearView(Context context) {
        this(context, null);
    }

    public EditTextClearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The container's layout attributes are passed to the inner EditText too, so attributes
        // such as hint or inputType written on this view apply to the field.
        mEditText = new EditText(context, attrs);
        // The id is cleared because the shared attributes would give the EditText this
        // FrameLayout's android:id. Duplicate ids clash in findViewById and in saved view state.
        mEditText.setId(View.NO_ID);
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mClear = new TextView(context);
        mClear.setText("×");
        mClear.setTextSize(18);
        mClear.setTextColor(Color.parseColor("#FF999999"));
        // Padding is in raw pixels, not dp, so its on-screen size varies with density.
        mClear.setPadding(24, 0, 24, 0);
        mClear.setVisibility(GONE);
        mClear.setOnClickListener(v -> mEditText.setText(""));
        addView(mClear, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }
}
