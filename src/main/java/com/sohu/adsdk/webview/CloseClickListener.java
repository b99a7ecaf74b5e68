/*
 * Click listener for the title bar's close button; it calls the container's OnCloseListener if one
 * is set and otherwise does nothing.
 */
package com.sohu.adsdk.webview;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ContentView container;

    CloseClickListener(ContentView contentView) {
        this.container = contentView;
    }

    @Override
    public void onClick(View v) {
        if (container.closeListener != null) {
            container.closeListener.onClose();
        }
    }
}
