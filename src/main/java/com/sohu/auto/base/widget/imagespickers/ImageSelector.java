/*
 * Stores the config in ImageConfigHolder before starting ImageSelectorActivity, so the config is
 * ready when the activity reads it.
 */
package com.sohu.auto.base.widget.imagespickers;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 打开多图选择页; 结果在 onActivityResult 的 "select_result" (ArrayList<String>) 里.
 */
public class ImageSelector {

    private ImageSelector() {
    }

    public static void open(Fragment fragment, ImageConfig config) {
        ImageConfigHolder.setConfig(config);
        // The result comes back to this fragment's onActivityResult under the config's request
        // code.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImageSelectorActivity.class), config.getRequestCode());
    }
}
