/*
 * Saves bitmaps as JPEG files in app-private storage, and loads, measures, scales or rotates
 * images from local file paths. Each loading method opens a FileInputStream per decode pass and
 * closes it in finally. Loaders report a missing file or a failed decode by returning null rather
 * than throwing. Thumbnail loading decodes pixels once, after a bounds-only pass, and the size and
 * orientation queries never decode pixels.
 */
package com.sohu.auto.sohuauto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    /**
     * Writes into the private "image" directory under a name made from the current time in
     * milliseconds plus ".jpg". The path is returned whatever happens: once the stream opens, the
     * file exists, so a null bitmap or a failed compress leaves it empty.
     */
    public static String saveImage(Context context, Bitmap bitmap, int quality) {
        String dir = context.getDir("image", Context.MODE_PRIVATE).getPath();
        File dirSrc = new File(dir);
        if (!dirSrc.exists()) {
            dirSrc.mkdirs();
        }

        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (bitmap != null) {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                    out.flush();
                }
            }
        } catch (FileNotFoundException e) {
            LogUtil.d("saveImage", "file not found");
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getPath();
    }

    /**
     * 通过本地路径，得到全图
     */
    public static Bitmap getOriginBitmapByPath(String path) {
        File mFile = new File(path);
        Bitmap bitmap = null;
        // A missing file yields null without opening a stream; data that is not a decodable image
        // also yields null from decodeStream.
        if (!mFile.exists()) {
            return bitmap;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(mFile);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * 通过本地路径，得到缩略图
     */
    public static Bitmap getThumbBitmapByPath(String path, int width, int height) {
        File mFile = new File(path);
        Bitmap bitmap = null;
        if (!mFile.exists()) {
            return bitmap;
        }

        FileInputStream in = null;
        try {
            in = new FileInputStream(mFile);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight and returns null, allocating no
            // pixels.
            opts.inJustDecodeBounds = true;
            Bitmap btp = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), opts);
            // The bounds pass consumed this stream, so each branch below opens a fresh one for the
            // real decode.
            in.close();

            opts.inJustDecodeBounds = false;
            if (height == 0) {
                // Sample size is the floor of source width over target width. For example, 1000 px
                // into 300 gives 3, which the decoder rounds down to 2, so it decodes about 500 px
                // wide and the scale below shrinks it to 300. Values under 1 act as 1.
                int sampleSize = (int) (opts.outWidth / (float) width);
                opts.inSampleSize = sampleSize;
                in = new FileInputStream(mFile);
                btp = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), opts);

                if (btp == null) {
                    return null;
                }
                // Keeps the aspect ratio: a 500x400 decode into width 300 gives a scale of 0.6 and
                // a height of 240.
                float scale = width / (float) btp.getWidth();
                bitmap = Bitmap.createScaledBitmap(btp, width, (int) (btp.getHeight() * scale), false);
            } else if (width == 0) {
                // This is the width case with the axes swapped; width 0 means fit to the given
                // height.
                int sampleSize = (int) (opts.outHeight / (float) height);
                opts.inSampleSize = sampleSize;
                in = new FileInputStream(mFile);
                btp = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), opts);

                if (btp == null) {
                    return null;
                }
                float scale = height / (float) btp.getHeight();
                bitmap = Bitmap.createScaledBitmap(btp, (int) (btp.getWidth() * scale), height, false);
            } else {
                in = new FileInputStream(mFile);
                btp = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), opts);
                if (btp == null) {
                    return null;
                }
                bitmap = Bitmap.createScaledBitmap(btp, width, height, false);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 根据角度旋转图片
     */
    public static Bitmap rotateImage(Bitmap bitmap, int degree) {
        if (bitmap == null) {
            return null;
        }

        // Zero returns the same instance. Any other angle builds a new filtered bitmap whose
        // bounds enclose the rotated image, so 90 degrees turns 400x300 into 300x400.
        if (degree != 0) {
            // 旋转图片 动作
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);

            // 创建新的图片
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    /**
     * Returns null when the file is absent, an empty list if opening it fails, and otherwise
     * [width, height] from a bounds-only decode; undecodable data gives -1 for both.
     */
    public static List<Integer> getImageInfoByPath(String path) {
        File mFile = new File(path);
        List<Integer> list = null;
        if (!mFile.exists()) {
            return list;
        }

        list = new ArrayList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        FileInputStream in = null;
        try {
            in = new FileInputStream(mFile);
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), options);
            list.add(options.outWidth);
            list.add(options.outHeight);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    /**
     * 根据宽高 判断是否是风景照
     */
    public static boolean isWidthLongerThanHeight(String path) {
        // Landscape test: true only when width exceeds height, so square images and missing files
        // give false.
        List<Integer> list = getImageInfoByPath(path);
        return list != null && list.get(0) > list.get(1);
    }

}
