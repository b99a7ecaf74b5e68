/*
 * Turns a picture Uri into a file-system path. A Uri with no scheme or the file scheme returns its
 * path directly. A content Uri is looked up through the ContentResolver's MediaStore DATA column.
 * Any other scheme, or a failed lookup, gives null.
 */
package com.sohu.auto.sohuauto.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Absolute file path from a picture Uri.
 */
public class UriUtils {

    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Asks only for the DATA column; a null cursor, an empty result or a missing
                // column all end in the null return below.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } finally {
                // The finally block closes the cursor even after the early return inside the try.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
