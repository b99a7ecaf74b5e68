/*
 * Keeps a process-wide set of news ids marked as read and persists it to newsReadStatusCache.tmp
 * in the app cache directory using Java serialization. readNews adds ids and isRead checks them.
 * cacheSet writes the whole set to the file, and initSet reads the file back and merges it into
 * the set. Ids saved by an earlier cacheSet only count as read once initSet has merged them. I/O
 * and class errors are printed and swallowed, so neither file method throws.
 */
package com.sohu.auto.news.utils;

import android.content.Context;

import com.sohu.auto.base.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Description : 专门用于管理新闻是否已用缓存
 */

public class NewsReadStatusUtils {

    /**
     * Public and mutable, so other code may replace it or set it to null; readNews and initSet
     * recreate it when null. HashSet accepts a null element, so readNews(null) stores null.
     */
    public static Set<Long> sHasReadNewsId = new HashSet<>();

    /**
     * 标记某个新闻页已阅读
     *
     * @param newsId 新闻 id
     */
    public static void readNews(Long newsId) {
        // Guards against the public field having been set to null elsewhere.
        if (sHasReadNewsId == null) {
            sHasReadNewsId = new HashSet<>();
        }

        // Duplicates collapse: marking id 7 twice leaves one entry.
        sHasReadNewsId.add(newsId);
    }

    /**
     * 判断是否已读
     *
     * @param newsId 新闻 id
     * @return true 标示 已读，其它和缓存中无此新闻 id
     */
    public static boolean isRead(Long newsId) {
        // A null set is treated as nothing read, so this returns false rather than throwing.
        return sHasReadNewsId != null && sHasReadNewsId.contains(newsId);
    }

    /**
     * 缓存当前已读集合
     *
     * @param context context
     */
    public static void cacheSet(Context context) {
        // Must match the path built in initSet, or the two methods would use different files.
        File file = new File(context.getCacheDir().getAbsolutePath() + "/newsReadStatusCache.tmp");
        LogUtils.i(NewsReadStatusUtils.class, context.getCacheDir().getAbsolutePath());
        // If creating the file fails, the error is only printed and the write below is still
        // attempted.
        if (!file.exists()) {
            try {
                file.createNewFile();
                LogUtils.i(NewsReadStatusUtils.class, "cacheSet --- 创建成功");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            // The stream is opened without append, so each call replaces the file with a snapshot
            // of the whole current set.
            oos.writeObject(sHasReadNewsId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the object stream first flushes its buffered bytes into the file stream
                // before that stream is closed.
                if (oos != null) {
                    oos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化
     *
     * @param context context
     */
    public static void initSet(Context context) {
        File file = new File(context.getCacheDir().getAbsolutePath() + "/newsReadStatusCache.tmp");
        LogUtils.i(NewsReadStatusUtils.class, context.getCacheDir().getAbsolutePath());
        // A missing file means nothing was cached yet, so an empty file is created and the method
        // returns without changing the set.
        if (!file.exists()) {
            try {
                file.createNewFile();
                LogUtils.i(NewsReadStatusUtils.class, "initSet ---- 创建成功");

                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Set<Long> cache = null;
        try {
            fis = new FileInputStream(file);
            // A file that exists but is empty, such as one created by an earlier initSet before
            // any cacheSet, throws IOException here; the error is printed and cache stays null.
            ois = new ObjectInputStream(fis);

            // Unchecked cast: it assumes the file holds the Set<Long> written by cacheSet.
            cache = (Set<Long>) ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // cache is null after any failure, which leaves the in-memory set as it was.
        if (cache != null) {
            if (sHasReadNewsId == null) {
                sHasReadNewsId = new HashSet<>();
            }
            // Merges rather than replaces, so ids marked before initSet ran are kept: memory {5}
            // and file {3, 5} give {3, 5}.
            sHasReadNewsId.addAll(cache);
        }
    }
}
