/*
 * Small static helpers for files on the local file system: checking existence, creating an empty
 * file, writing a String or an InputStream to a path, and reading a text file back as one String.
 * Both write methods first call createFile so the target exists, then open a FileOutputStream that
 * replaces any earlier contents. Failures are never thrown to the caller; exceptions are printed
 * and reported as a false or empty result.
 */
package com.sohu.auto.base.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Holds only static methods and is declared final so it cannot be subclassed.
 */
public final class FileUtils {

    /**
     * 创建文件 如果文件存在，不在创建
     *
     * @param filePathAndName
     * @return 文件存在或创建文件成功，返回true,否则false
     */
    public static boolean createFile(String filePathAndName) {
        boolean flag = false;
        File myFile = new File(filePathAndName);
        // An existing file counts as success and is left untouched. Parent directories are not
        // created, so a missing directory makes createNewFile throw IOException and the method
        // return false.
        if (!myFile.exists()) {
            try {
                flag = myFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePathAndName 文件地址
     * @return 文件存在，返回true,否则false
     */
    public static boolean isExist(String filePathAndName) {
        File file = new File(filePathAndName);
        return file.exists();
    }

    /**
     * 把String类型的数据写入文件
     *
     * @param src             源数据
     * @param filePathAndName 写入的文件名
     * @return 成功为true,失败false
     */
    public static boolean writeStringToFile(String src, String filePathAndName) {
        boolean flag = false;
        if (createFile(filePathAndName)) {
            File myFile = new File(filePathAndName);
            try {
                // Opening the stream truncates the file, so earlier contents are replaced rather
                // than appended to.
                FileOutputStream fos = new FileOutputStream(myFile);
                try {
                    // getBytes() without a charset encodes with the platform default charset.
                    fos.write(src.getBytes());
                } finally {
                    // The finally block closes the stream even if write fails; flag is set only
                    // when both write and close complete without an exception.
                    fos.close();
                }
                flag = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 把输入流 写入本地文件
     *
     * @param inStream        源数据
     * @param filePathAndName 写入的文件名
     * @return 成功为true,失败false
     */
    public static boolean writeInputStreamToFile(InputStream inStream,
                                                 String filePathAndName) {
        boolean flag = false;
        if (createFile(filePathAndName)) {
            File myFile = new File(filePathAndName);
            try {
                FileOutputStream fos = new FileOutputStream(myFile);
                // Copies in 1024-byte chunks until read returns -1, writing only byteLen bytes of
                // each chunk because the last read may fill the buffer partly. inStream is read to
                // the end but not closed here, so the caller still owns it.
                byte[] buffer = new byte[1024];
                int byteLen = 0;
                try {
                    while ((byteLen = inStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteLen);
                    }
                } finally {
                    fos.close();
                }
                flag = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 读取纯文本文件到String中
     *
     * @return 文件中的内容，如果文件不存在 则为""
     */
    public static String readFileToString(String filePathAndName) {
        File myFile = new File(filePathAndName);
        String result = "";
        // A missing file yields "" rather than null, just as a read failure does, since result is
        // only replaced after the whole loop finishes.
        if (!myFile.exists()) {
            return result;
        }

        InputStream inputStream = null;
        BufferedReader bReader = null;
        try {
            inputStream = new FileInputStream(myFile);
            // InputStreamReader without a charset decodes with the platform default charset.
            bReader = new BufferedReader(new InputStreamReader(inputStream));
            String sReadLine = null;
            StringBuilder strBuffer = new StringBuilder();
            while ((sReadLine = bReader.readLine()) != null) {
                // readLine strips line terminators and none are added back, so a file with lines
                // "a" and "b" reads as "ab".
                strBuffer.append(sReadLine);
            }
            result = strBuffer.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
