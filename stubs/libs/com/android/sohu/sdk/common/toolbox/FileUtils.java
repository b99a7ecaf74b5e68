// Stand-in for the Sohu common toolbox (com.android.sohu.sdk.common.toolbox), which is not served here.
package com.android.sohu.sdk.common.toolbox;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** File helpers for the caches. */
public final class FileUtils {
    private FileUtils() {
    }

    /** A file name for a cache key: the key's MD5 in hex plus the suffix. */
    public static String getFilenameForKey(String key, String suffix) {
        StringBuilder name = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            for (byte b : digest) {
                name.append(String.format("%02x", b & 0xff));
            }
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            name.append(Integer.toHexString(key.hashCode()));
        }
        return suffix == null ? name.toString() : name.append(suffix).toString();
    }

    /** Makes the file's folders and the (empty) file if they are not there. */
    public static boolean makeDIRAndCreateFile(String filePath) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        return file.exists() || file.createNewFile();
    }
}
