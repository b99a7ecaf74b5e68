/*
 * File-system and image helpers. Directory sizes and entry counts come from recursing through
 * listFiles. Recursive deletion empties each directory depth-first before removing it, and it
 * stops at the first failure. The deleteFile and deleteDirectory overloads that take a
 * DeleteDirListener report each file's length just before deleting that file, so a caller can
 * total the space freed. The remaining methods read, save and downscale bitmaps, copy a file,
 * format a byte count for display, and build an app folder on external storage.
 */
package com.sohu.auto.driverhelperlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件操作类
 */
public class FileUtil {
    public static final String SOHU_AUTO = "SohuAuto";

    /**
     * Receives the byte length of each file about to be deleted, once per file, before File.delete
     * runs and whether or not it succeeds.
     */
    public interface DeleteDirListener {
        void onDeleteDirListener(long filesize);
    }

    /**
     * 获取目录文件大小
     *
     * @param dir 目录文件
     * @return 目录大小
     * @throws Exception
     */
    public static long getFileSize(File dir) throws Exception {
        // Sums the lengths of all regular files below dir; directories themselves add nothing.
        // Example: a.txt of 100 bytes plus sub/b.txt of 50 bytes gives 150.
        long size = 0;
        File flist[] = dir.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    /**
     * 递归删除文件夹中所有文件（包括子文件夹中的文件）
     *
     * @param sPath 要删除的文件夹路径
     * @return 是否成功
     */
    public static boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        // flag stays true only while every child deletes. The loop breaks at the first failure and
        // leaves the remaining entries in place. The directory itself goes last because
        // File.delete cannot remove a non-empty directory.
        boolean flag = true;
        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
            // 删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;

        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param sPath
     *            要删除的文件路径
     * @return 是否成功
     */
    public static boolean deleteFile(String sPath) {
        // Returns false without deleting anything when the path is missing or is a directory.
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且不为空则进行删除
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    /**
     * 删除单个文件
     *
     * @param sPath 要删除的文件路径
     * @return 是否成功
     */
    public static boolean deleteFile(String sPath,
                                     DeleteDirListener deleteDirListener) {
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且不为空则进行删除
        if (file.isFile() && file.exists()) {
            // The listener is called before delete because a deleted file reports a length of 0.
            if (deleteDirListener != null) {
                deleteDirListener.onDeleteDirListener(file.length());
            }
            flag = file.delete();
        }
        return flag;
    }


    /**
     * 获取目录文件的个数
     *
     * @param sPath
     * @return
     */
    public static long getDirFileSize(String sPath) {
        // Counts entries, not bytes: each file and each subdirectory adds one, and subdirectories
        // also add their contents. Example: a.txt plus sub/ holding b.txt gives 3. A missing path
        // or a non-directory gives 0.
        long sum = 0;
        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return 0;
        }

        // 遍历文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 统计子文件
            if (files[i].isFile()) {
                sum++;
            }
            // 统计子目录及其中的文件
            else {
                sum++;
                sum += getDirFileSize(files[i].getAbsolutePath());
            }
        }
        return sum;
    }

    /**
     * 递归删除文件夹中所有文件（包括子文件夹中的文件）
     *
     * @param sPath 要删除的文件夹路径
     * @return 是否成功
     */
    public static boolean deleteDirectory(String sPath,
                                          DeleteDirListener deleteDirListener) {
        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        // Same depth-first order as the other deleteDirectory, but the listener is passed down, so
        // it is told about files at every depth.
        boolean flag = true;
        // 删除文件夹中的所有文件包括子目录
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath(), deleteDirListener);
                if (!flag)
                    break;
            }
            // 删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath(),
                        deleteDirListener);
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;

        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将文件大小换算成可读形式
     *
     * @param fileS
     * @return
     */
    public static String formetFileSize(long fileS) {// 转换文件大小
        // Thresholds are powers of 1024, and "#.00" always shows two decimals, so 1536 gives
        // "1.50K" and 500 gives "500.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    public static Bitmap readBitmap(String fileName) {
        Bitmap bitmap = null;
        File file = new File(fileName);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel with no alpha, half the memory of ARGB_8888, at
                // the cost of transparency.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeStream(fileInputStream, null, opts);
                fileInputStream.close();
            } catch (Throwable e) {
                bitmap = null;
                Log.e("FileUtil", "Exception readBitmap", e);
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    public static void saveBitmap(Bitmap bm, String picName, Bitmap.CompressFormat format) {
        File fileTemp = new File((picName));
        // Any existing file is removed and recreated so the output starts empty; a failure to
        // create it is only printed.
        if (fileTemp.exists()) {
            fileTemp.delete();
        }
        try {
            fileTemp.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            FileOutputStream out = new FileOutputStream(fileTemp);
            try {
                // The stream is flushed only when compress reports success, and finally closes it
                // either way. Quality 80 matters for lossy formats.
                if (bm.compress(format, 80, out)) {
                    out.flush();
                }
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拷贝文件file到路径to
     *
     * @param file
     * @param to
     * @return
     */
    public static boolean copyFile(File file, String to) {
        // flag starts true and turns false on any failure; errors are printed, not thrown.
        boolean flag = true;
        try {
            FileInputStream fi = new FileInputStream(file);
            FileOutputStream fo;
            try {
                fo = new FileOutputStream(to);
            } catch (FileNotFoundException e) {
                // If the target cannot be opened, the already opened source is closed before the
                // exception is rethrown to the outer catch, which returns false.
                try {
                    fi.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                throw e;
            }
            // Copies in 4096-byte chunks until read returns -1 at the end of input.
            byte[] b = new byte[4096];
            int len;
            try {
                while (true) {
                    len = fi.read(b);
                    if (-1 == len)
                        break;

                    fo.write(b, 0, len);

                }
            } catch (IOException e) {
                flag = false;
                e.printStackTrace();
            } finally {
                // Runs whether or not the copy loop failed, so both streams get a close attempt.
                try {
                    fo.flush();
                    fo.close();
                    fi.close();
                } catch (IOException e1) {
                    flag = false;
                    e1.printStackTrace();
                }
            }
        } catch (FileNotFoundException e2) {
            flag = false;
            e2.printStackTrace();
        }

        return flag;
    }

    /**
     * Returns true only for MEDIA_MOUNTED, so a read-only mount counts as absent.
     */
    public static boolean isSdcardExists() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns <external storage>/SohuAuto/<minProductName>/ with a trailing separator, creating
     * both folders when they are absent. Returns null when storage is not mounted.
     */
    public static String getAppSdcardDateFolder(String minProductName) {
        String photoPath = null;
        if (isSdcardExists()) {
            photoPath = Environment.getExternalStorageDirectory() + File.separator + SOHU_AUTO + File.separator;
            File folder = new File(photoPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            photoPath = photoPath + minProductName + File.separator;
            File picFolder = new File(photoPath);
            if (!picFolder.exists()) {
                picFolder.mkdirs();
            }
        }
        return photoPath;
    }

    public static Bitmap getThumbBitmapByPath(String fliePath, int desWidth, int desHeight) {
        FileInputStream fileInputStream = null;
        Bitmap bitmap = null;
        // Returns null when the file is missing, when the sampled decode fails, or after an
        // IOException.
        File file = new File(fliePath);
        if (!file.exists()) {
            return bitmap;
        }
        try {
            fileInputStream = new FileInputStream(file);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the bounds into outWidth and outHeight, without
            // allocating pixels. The stream is then closed and reopened because the first pass
            // consumed it.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fileInputStream, new Rect(0, 0, 0, 0), options);
            fileInputStream.close();
            //设置图片的高和宽的缩放比例，如inSampleSize =2，指的高和宽都为原来的二分之一
            options.inJustDecodeBounds = false;
            float scale = 1;
            Bitmap bitmapSample = null;
            // desHeight 0 means fit to desWidth while keeping the aspect ratio. inSampleSize is
            // the integer part of the ratio: outWidth 1000 and desWidth 300 give 3.33, so a sample
            // of 3. The sample is then scaled exactly, e.g. a 333x500 sample becomes 300x450. A
            // target wider than the image gives a sample of 0, which the decoder treats as 1.
            if (desHeight == 0) {
                //按宽度适配
                scale = 1.0f * options.outWidth / desWidth;
                options.inSampleSize = (int) scale;
                fileInputStream = new FileInputStream(file);
                bitmapSample = BitmapFactory.decodeStream(fileInputStream, new Rect(0, 0, 0, 0), options);
                if (bitmapSample == null) {
                    return null;
                }
                scale = 1.0f * desWidth / bitmapSample.getWidth();
                bitmap = Bitmap.createScaledBitmap(bitmapSample, desWidth, (int) (bitmapSample.getHeight() * scale), false);
                // createScaledBitmap can return the same object when no scaling is needed, so the
                // sample is recycled only when a new bitmap was made.
                if (bitmap != bitmapSample) {
                    bitmapSample.recycle();
                }
            } else if (desWidth == 0) {
                //按高度适配
                scale = 1.0f * options.outHeight / desHeight;
                options.inSampleSize = (int) scale;
                fileInputStream = new FileInputStream(file);
                bitmapSample = BitmapFactory.decodeStream(fileInputStream, new Rect(0, 0, 0, 0), options);
                if (bitmapSample == null) {
                    return null;
                }
                scale = 1.0f * desHeight / bitmapSample.getHeight();
                bitmap = Bitmap.createScaledBitmap(bitmapSample, (int) (bitmapSample.getWidth() * scale), desHeight, false);
                if (bitmap != bitmapSample) {
                    bitmapSample.recycle();
                }
            } else {
                //按指定宽高缩放
                fileInputStream = new FileInputStream(file);
                bitmapSample = BitmapFactory.decodeStream(fileInputStream, new Rect(0, 0, 0, 0), options);
                if (bitmapSample == null) {
                    return null;
                }
                bitmap = Bitmap.createScaledBitmap(bitmapSample, desWidth, desHeight, false);
                if (bitmap != bitmapSample) {
                    bitmapSample.recycle();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        } finally {
            // Closes the stream opened last; the bounds-pass stream was already closed.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

}
