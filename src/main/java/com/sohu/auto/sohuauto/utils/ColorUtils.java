/*
 * Linear color blending between two ARGB ints, clamping the fraction to 0..1 and mixing each
 * channel separately.
 */
package com.sohu.auto.sohuauto.utils;

/**
 * Color gradient.
 */
public class ColorUtils {

    /**
     * Interpolates between startColor and endColor channel by channel (alpha included) by percent (0..1).
     */
    public static int getCalculateColor(float percent, int startColor, int endColor) {
        if (percent < 0) {
            percent = 0;
        } else if (percent > 1) {
            percent = 1;
        }
        // >>> keeps alpha unsigned; with start alpha 0x00, end alpha 0xFF and percent 0.5, mix
        // gives 0 + 127.5 + 0.5, which truncates to 128.
        int a = mix(percent, startColor >>> 24, endColor >>> 24);
        int r = mix(percent, (startColor >> 16) & 0xff, (endColor >> 16) & 0xff);
        int g = mix(percent, (startColor >> 8) & 0xff, (endColor >> 8) & 0xff);
        int b = mix(percent, startColor & 0xff, endColor & 0xff);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int mix(float percent, int from, int to) {
        // Adding 0.5 before the int cast rounds to the nearest value instead of truncating.
        return (int) (from + (to - from) * percent + 0.5f);
    }
}
