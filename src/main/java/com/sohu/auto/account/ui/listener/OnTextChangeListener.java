/*
 * Adapts TextWatcher to one abstract callback: only onTextChanged does work, and it passes its
 * four arguments unchanged to onChange.
 */
package com.sohu.auto.account.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only cares about the text change itself
 */
public abstract class OnTextChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onChange(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Subclasses get the same start, before and count values that TextWatcher.onTextChanged
     * receives.
     */
    public abstract void onChange(CharSequence s, int start, int before, int count);
}
