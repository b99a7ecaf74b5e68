/*
 * Downloads ad files over HTTP into a given folder, naming each file after the MD5 hex of its url,
 * and remembers which url went to which file. All downloads run one at a time on a single
 * background thread. cache() only records urls in pending; nothing is fetched until
 * startPendingDownloads() submits them and empties the queue. fetchResource() downloads right away
 * unless a non-empty file is already known, then posts the path to the main thread. The
 * url-to-file map lives only in memory, so in a new process every url counts as not cached.
 */
package com.sohu.news.ads.sdk.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sohu.news.ads.sdk.log.AdLogger;
import com.sohu.news.ads.sdk.model.AdVideoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads ad resources (images, videos) into a folder, one file per url. Videos are queued with
 * cache() and downloaded by startPendingDownloads(); fetchResource() downloads at once.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    /** Told the local path of a resource, or null when it could not be downloaded. */
    public interface ResourceLoadCallback {
        void onLoaded(String path);
    }

    /**
     * A single thread, so queued and immediate downloads never overlap and run in the order they
     * were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps url to target folder; the linked map keeps queue order, and queuing a url twice keeps
     * one entry with the later folder.
     */
    private final Map<String, String> pending = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /**
     * A url counts as cached only while its recorded file still exists and is non-empty, so a file
     * deleted from disk, e.g. by clearExpiredFiles, is downloaded again.
     */
    public synchronized boolean isCached(String url) {
        File file = files.get(url);
        return file != null && file.isFile() && file.length() > 0;
    }

    /**
     * Null for a url not downloaded in this process; the file may have been deleted since it was
     * recorded.
     */
    public synchronized AdVideoInfo getVideoInfo(String url) {
        File file = files.get(url);
        return file == null ? null : new AdVideoInfo(file.getAbsolutePath());
    }

    /** Queues the url to be downloaded into the folder. */
    public synchronized void cache(String url, String dir) {
        // Empty urls and urls whose file is already on disk are not queued.
        if (!TextUtils.isEmpty(url) && !isCached(url)) {
            pending.put(url, dir);
        }
    }

    public synchronized void startPendingDownloads() {
        for (final Map.Entry<String, String> e : pending.entrySet()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    download(e.getKey(), e.getValue());
                }
            });
        }
        // Emptied right after submitting, so each queued url is downloaded once per call; a
        // download that fails is not queued again.
        pending.clear();
    }

    public void fetchResource(final String url, final String dir, final ResourceLoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the download thread; a known non-empty file is reused, and anything else
                // is downloaded afresh.
                final File file = isCached(url) ? files.get(url) : download(url, dir);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Delivered on the main thread, with null when the download failed.
                        callback.onLoaded(file == null ? null : file.getAbsolutePath());
                    }
                });
            }
        });
    }

    private File download(String url, String dir) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The name depends only on the url, so a url always maps to the same file: 16 MD5 bytes
        // become a 32-character hex name.
        File target = new File(dir, name(url));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // Any final status other than 200 returns null before the target file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // The url is recorded only once its file is fully written, under the same lock that
            // isCached and getVideoInfo use.
            synchronized (this) {
                files.put(url, target);
            }
            return target;
        } catch (Exception e) {
            AdLogger.logException(e);
            // A failure mid-copy deletes the partial file; the url stays unrecorded unless an
            // earlier download recorded it.
            target.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The MD5 digest in lowercase hex, two characters per byte; if MD5 or UTF-8 is unavailable,
     * the url's hashCode in hex is used instead.
     */
    private static String name(String url) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(url.hashCode());
        }
    }
}
