/*
 * Caches decoded bitmaps as PNG files, either at the one path given to the constructor or, when
 * that path is empty, in the image cache directory under a name built from the request's cache key
 * with ".ich". A load decodes the file and marks the result as not original data. A save only acts
 * when the response's parsed data is a Bitmap. A write happens only when at least 10 MB of
 * external storage is free. An existing non-empty file is not rewritten; only its modification
 * time is refreshed. Blank keys or paths, a missing cache directory and decode failures all give a
 * null bitmap and an unsuccessful result.
 */
package com.sohu.daylily.interfaces.impl;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import com.android.sohu.sdk.common.toolbox.FileUtils;
import com.android.sohu.sdk.common.toolbox.ImageUtils;
import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.sohu.daylily.http.DaylilyRequest;
import com.sohu.daylily.http.NetworkResponseEx;
import com.sohu.daylily.interfaces.IDataCacheListener;
import com.sohu.http.center.CacheReturnData;
import com.sohu.http.center.tools.CacheUtils;
import com.sohu.http.center.tools.HttpLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCacheListener implements IDataCacheListener {

	/** 一兆, */
	private static final int oneMegabyte = 1024 * 1024;
	/** 十兆, */
	private static final int tenMegabytes = oneMegabyte * 10;
	/** 缓存绝对路径地址, */
	private String cachePath;

	public ImageCacheListener(String cachePath) {
		this.cachePath = cachePath;
	}

	@Override
	public CacheReturnData loadLocalDataAsync(DaylilyRequest request) {
		CacheReturnData data = new CacheReturnData();
		HttpLog.debug(request, "use ImageCacheListener to read data");
		// get bitmap from local
		Bitmap bitmap = null;
		// A non-empty cachePath takes priority, so every request through this instance reads the
		// same file whatever its cache key.
		if (!StringUtils.isEmpty(cachePath)) {
			bitmap = readBitmapByPath(cachePath);
		} else {
			bitmap = readBitmapByCacheKey(request.getCacheKey());
		}

		if (bitmap == null) {
			HttpLog.debug(request, "no cache, getting from net");
			data.setSuccess(false);
		} else {
			HttpLog.debug(request, "data get from cache success");
			data.setData(bitmap);
			data.setSuccess(true);
			data.setOriginalData(false);
		}
		return data;
	}

	private static String imageFileSuffix = ".ich";

	@Override
	public void saveDataAsync(final DaylilyRequest request,
			NetworkResponseEx networkResponse) {
		// save image data to local
		Object parsedData = networkResponse.getParsedData();
		// Responses whose parsed data is not a Bitmap are not cached at all.
		if (parsedData == null || !(parsedData instanceof Bitmap)) {
			return;
		}
		Bitmap bitmap = (Bitmap) parsedData;
		if (!StringUtils.isEmpty(cachePath)) {
			writeBitmapByPath(bitmap, cachePath);
		} else {
			writeBitmapByCacheKey(bitmap, request.getCacheKey());
		}

	}

	/**
	 * Returns null when the file is null, absent or cannot be decoded.
	 */
	private Bitmap readBitmapFile(final String cacheKey, File beforhand) {
		// read from the given file
		Bitmap bitmap = null;
		if (beforhand != null) {
			if (beforhand.exists()) {
				bitmap = ImageUtils.getBitmapFromFile(beforhand);
				if (bitmap != null) {
					HttpLog.debug("get bitmap from local");
					return bitmap;
				}
			}

			HttpLog.debug("no bitmap in local");
		}
		return bitmap;
	}

	private Bitmap readBitmapByCacheKey(final String cacheKey) {
		Bitmap bitmap = null;

		if (StringUtils.isBlank(cacheKey)) {
			HttpLog.debug("cacheKey is blank!!!");
			return bitmap;
		}

		File file = getCacheFile(cacheKey);
		bitmap = readBitmapFile(cacheKey, file);

		return bitmap;
	}

	private Bitmap readBitmapByPath(final String path) {

		Bitmap bitmap = null;

		// The caller tests cachePath with isEmpty but this method tests with isBlank, so a path of
		// only spaces returns null here and never falls back to the cache key.
		if (StringUtils.isBlank(path)) {
			HttpLog.debug("cachePath is blank!!!");
			return bitmap;
		}

		File file = new File(path);
		bitmap = readBitmapFile(path, file);

		return bitmap;
	}

	private boolean writeBitmapByCacheKey(final Bitmap bitmap,
			final String cacheKey) {

		boolean iWriteToDisk = false;

		if (StringUtils.isBlank(cacheKey)) {
			HttpLog.debug("cacheKey is blank!!!");
			return iWriteToDisk;
		}

		File beforhand = getCacheFile(cacheKey);
		iWriteToDisk = writeBitmapToFile(bitmap, beforhand);

		return iWriteToDisk;
	}

	private boolean writeBitmapByPath(final Bitmap bitmap, final String path) {

		boolean iWriteToDisk = false;

		if (StringUtils.isBlank(path)) {
			HttpLog.debug("cachePath is blank!!!");
			return iWriteToDisk;
		}

		File beforhand = new File(path);
		iWriteToDisk = writeBitmapToFile(bitmap, beforhand);

		return iWriteToDisk;
	}

	private boolean writeBitmapToFile(final Bitmap bitmap, final File beforhand) {

		boolean iWriteToDisk = false;

		if (bitmap == null) {
			return iWriteToDisk;
		}

		if (beforhand == null) {
			return iWriteToDisk;
		}
		if (StringUtils.isBlank(beforhand.getAbsolutePath())) {
			return iWriteToDisk;
		}
		
		// if enough space
		if (tenMegabytes <= getAvailableStorageBytes()) {
			if (beforhand != null) {
				// A zero-length file is deleted so that the exists check below sees it as missing
				// and writes it again.
				if (beforhand.length() == 0) {
					beforhand.delete();
				}
				if (beforhand.exists()) {
					// Only the timestamp is touched and iWriteToDisk stays false, so the return
					// value is true only for a fresh write.
					touchFile(beforhand);
				} else {
					FileOutputStream out = null;
					try {
						// Parent directories and the file are created before the stream opens; for
						// PNG, which is lossless, Android ignores the quality value 90.
						FileUtils.makeDIRAndCreateFile(beforhand.getPath());
						out = new FileOutputStream(beforhand);
						bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
						iWriteToDisk = true;
					} catch (IOException ioException) {
						HttpLog.error(ioException);
					} finally {
						// 保证close，flush执行
						try {
							if (out != null) {
								out.flush();
								out.close();
							}
						} catch (IOException e) {
							HttpLog.error(e);
						}
					}
				}
			}
		}
		return iWriteToDisk;
	}

	private void touchFile(File file) {
		file.setLastModified(System.currentTimeMillis());
	}

	/**
	 * Returns null when there is no image cache directory, which the read and write paths treat as
	 * a failure.
	 */
	public File getCacheFile(String cacheKey) {
		File imageCacheDir = CacheUtils.getImageCacheDir();

		if (imageCacheDir == null) {
			return null;
		}

		return new File(imageCacheDir, FileUtils.getFilenameForKey(
				cacheKey, imageFileSuffix));
	}

	private int getAvailableStorageBytes() {
		StatFs stats = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// The product is computed as a double and then cast to int, which caps it at
		// Integer.MAX_VALUE (about 2 GB), so large free space still passes the 10 MB check.
		return (int) ((double) stats.getAvailableBlocks() * (double) stats
				.getBlockSize());
	}

}
