// Stand-in for Meituan Walle's channel reader (com.meituan.android.walle:library), which is not served here.
package com.meituan.android.walle;

import android.content.Context;

/**
 * Walle reads the channel that its packer wrote into the APK signing block. A build made here is
 * not packed by Walle, so no channel is written and the reader answers null, as Walle does for an
 * APK without a channel block.
 */
public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
