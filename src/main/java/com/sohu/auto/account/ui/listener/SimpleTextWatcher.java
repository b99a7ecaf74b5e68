package com.sohu.auto.account.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher with empty methods; subclasses override only what they need; onTextChanged goes to handleTextChanged by default.
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        handleTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void handleTextChanged(CharSequence s, int start, int before, int count) {
    }
}
