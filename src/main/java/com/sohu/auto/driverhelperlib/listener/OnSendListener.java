/*
 * Callback pair for passing on sent text or an image URI.
 */
package com.sohu.auto.driverhelperlib.listener;

public interface OnSendListener {

    void onSend(String content);

    void onSendImage(String imageUri);
}
