/*
 * Helpers for picture files: a header-only check that a file decodes, JPEG compression to a size
 * limit, saving a bitmap under Pictures/sohuauto with a media store entry, and resolving a picked
 * Uri to a filesystem path. getImageAbsolutePath handles file Uris directly, maps the three system
 * document providers by their document ids, and sends other content Uris through getDataColumn,
 * which reads the _data column.
 */
package com.sohu.auto.base.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture tools: telling picture files, compressing, saving to the gallery, file path from a Uri
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Only a file whose width and height can be decoded counts as a picture
     */
    public static boolean isImageFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated; a missing or undecodable
        // file leaves the sizes non-positive and gives false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * Compresses to JPEG, lowering the quality step by step until at most maxFileSize bytes (lowest quality 10)
     */
    public static byte[] compressBitmap(Bitmap bitmap, long maxFileSize) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 per pass, so there are at most ten encodes (100 down to 10); the
        // result can still exceed maxFileSize when even quality 10 is too large.
        while (out.size() > maxFileSize && quality > 10) {
            quality -= 10;
            // The stream is cleared so each pass measures only its own encoding.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Saves to the gallery (Pictures/sohuauto) and notifies the media store; returns the saved file, null on failure
     */
    public static File saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sohuauto");
        // A directory that does not exist and cannot be created returns null before any write.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, DisplayUtils.createImageName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A write failure returns null, and then no media store entry is made.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The row points the media store at the file path, so the picture is listed in the
        // gallery.
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /**
     * File path of a Uri (file://, content://, document Uri); null when unavailable
     */
    @TargetApi(19)
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // file Uris already carry the path.
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // For external storage, a document id like primary:DCIM/a.jpg maps to the primary
                // storage root plus /DCIM/a.jpg; ids of other volumes give null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The downloads document id is taken as a numeric row id; a non-numeric id
                    // throws NumberFormatException and gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Only image documents are resolved, e.g. image:42 queries the media store row
                // with _ID 42; video or audio ids give null.
                if ("image".equals(split[0]) && split.length > 1) {
                    return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
                }
            }
            // A document Uri from any other provider gives null.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content Uris are queried directly for their _data column.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Only the _data column is requested, and only the first row is used.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
            // Any exception from the query gives null, and the cursor is closed in every case.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
