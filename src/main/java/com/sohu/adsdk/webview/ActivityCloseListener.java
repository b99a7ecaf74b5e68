/*
 * Close callback that finishes the given SohuAdActivity when ContentView's close button is tapped.
 */
package com.sohu.adsdk.webview;

class ActivityCloseListener implements ContentView.OnCloseListener {
    final SohuAdActivity activity;

    ActivityCloseListener(SohuAdActivity sohuAdActivity) {
        this.activity = sohuAdActivity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
