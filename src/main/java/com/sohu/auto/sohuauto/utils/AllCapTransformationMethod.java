/*
 * Shows lower-case ASCII letters a to z as upper case; ReplacementTransformationMethod maps each
 * char in getOriginal to the char at the same index in getReplacement, and only the display
 * changes, not the stored text.
 */
package com.sohu.auto.sohuauto.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Input box shown in upper case (plate numbers).
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
