/*
 * A receiver tied to one custom action. The static notifyBridge sends that action, and an instance
 * registered through register forwards each delivery to its callback until unregister is called on
 * the same context.
 */
package com.sohu.auto.base.utils.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class Messenger extends BroadcastReceiver {
  private final Context context;
  private final MessageCallback callback;

  public static void notifyBridge(Context context) {
    // Implicit broadcast with no extras, so receivers learn only that the permission flow ended.
    context.sendBroadcast(new Intent("com.sohu.auto.bridge"));
  }

  public Messenger(Context context, MessageCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  public void register() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.sohu.auto.bridge");
    context.registerReceiver(this, filter);
  }

  public void unregister() {
    context.unregisterReceiver(this);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Intent contents are ignored, and the callback gets no arguments.
    callback.onMessage();
  }

  public interface MessageCallback {
    void onMessage();
  }
}
