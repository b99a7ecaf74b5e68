/*
 * Specialises the queued manager for bitmaps: workers look first in a static in-memory LRU cache
 * shared by every instance, then in the task's cache listener, then on the network. The memory key
 * is the request's cache path when that is non-empty, otherwise its cache key, and saveToCache
 * stores under the same key so later requests hit memory. Response bodies are not decoded to
 * strings, and the queue is built with this manager as its failure handler.
 */
package com.sohu.daylily.http;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.sohu.sdk.common.toolbox.ImageUtils;
import com.android.sohu.sdk.common.toolbox.StringUtils;
import com.sohu.daylily.http.util.BitmapLruCache;
import com.sohu.daylily.http.util.BoundedQueue;
import com.sohu.daylily.interfaces.IDataCacheListener;
import com.sohu.daylily.interfaces.RequestFailureHandler;
import com.sohu.http.center.ErrorType;
import com.sohu.http.center.tools.CacheUtils;
import com.sohu.http.center.tools.HttpLog;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImageCacheManager extends DataCacheManager implements
		RequestFailureHandler {

	/**
	 * 5 * 1024 * 1024 = 5,242,880, the size handed to BitmapLruCache.
	 */
	private static int CACHE_SIZE_BYTES = 5 * 1024 * 1024;
	private static BitmapLruCache bitmapCache = new BitmapLruCache(
			CACHE_SIZE_BYTES);
	private AtomicBoolean cleaning = new AtomicBoolean(false);

	@Override
	public void onRequestFailed(Object msg) {
		// The message is cast to RequestTask; any other type throws ClassCastException.
		RequestTask task = (RequestTask) msg;
		failRequest(task);
	}

	protected ImageCacheManager() {

	}

	public ImageCacheManager(Context context) {
		super(context);
	}

	@Override
	protected RequestWorkerThread createWorker(int workerIndex) {
		return new ImageReaderThread(workerIndex);
	}

	/*
	 * override to use image queue
	 * 
	 * @see com.sohu.daylily.http.DataCacheManager#initQueue()
	 */
	@Override
	protected void initQueue() {
		// Gives the queue this manager as its RequestFailureHandler, whose onRequestFailed reports
		// the task through failRequest.
		pendingRequests = new BoundedQueue<RequestTask>(QUEUE_CAPACITY, this);

	}

	public void failRequest(RequestTask task) {
		notifyFailure(task, ErrorType.ERROR_DEFAULT_NET_FAILED);
	}

	private void trimDiskCache() {
		// Only one thread trims at a time; a concurrent caller skips the trim instead of waiting,
		// and finally clears the flag even if removal throws.
		if (cleaning.compareAndSet(false, true)) {
			try {
				CacheUtils.removeCacheIfNoSpaceLeft();
			} finally {
				cleaning.set(false);
			}
		}
	}

	/**
	 * 根据cacheKey，尝试从disk中获取image 注意该方法不必在主线程中调用
	 */
	Bitmap loadBitmapFromDisk(String cacheKey) {
		// A decoded bitmap is also put in memory under cacheKey; a missing file or a null decode
		// returns null.
		File file = CacheUtils.getImageFileForKey(cacheKey);
		if (file.exists()) {
			Bitmap bitmap = ImageUtils.getBitmapFromFile(file);
			if (bitmap != null) {
				// set bitmap to memory cache
				this.putBitmapToMemory(cacheKey, bitmap);
				HttpLog.debug("get bitmap from local");
				return bitmap;
			}
		}
		HttpLog.debug("no bitmap in local");
		return null;
	}

	/*
	 * 从内存LRU缓存中获取bitmap
	 */
	protected Bitmap getCachedBitmap(String cacheKey) {
		// Blank keys return null without touching the cache.
		if (StringUtils.isBlank(cacheKey)) {
			return null;
		} else {
			// get from bitmapCache
			return bitmapCache.get(cacheKey);
		}
	}

	protected void putBitmapToMemory(String url, Bitmap response) {
		bitmapCache.put(url, response);
	}

	/**
	 * 图片数据不需要转成字符串
	 */
	@Override
	protected String decodeResponse(DaylilyRequest request, NetworkResponseEx res) {
		// The parser therefore gets an empty string alongside the raw response.
		return "";
	}

	public boolean isImageCacheEnabled() {
		return true;
	}

	private class ImageReaderThread extends RequestWorkerThread {

		public ImageReaderThread(int workerIndex) {
			super(workerIndex);
		}

		@Override
		protected boolean tryLoadFromCache(RequestTask task) {
			DaylilyRequest request = task.getRequest();
			// fetch memory cache
			Bitmap response = null;
			String cachePath = request.getCachePath();
			if (StringUtils.isEmpty(cachePath)) {
				String urlWithQueryString = request.getCacheKey();
				response = ImageCacheManager.this
						.getCachedBitmap(urlWithQueryString);
			} else {
				response = ImageCacheManager.this.getCachedBitmap(cachePath);
			}
			if (response != null) {
				HttpLog.debug(request, "get bitmap from 1cache, return immediately");
				// post message
				ImageCacheManager.this.notifySuccess(task, response, true);
				return true;
			} else {
				// no in memory
				IDataCacheListener cacheListener = task.getCacheListener();
				// run calls this only when the task has a cache listener, so cacheListener is
				// non-null here.
				Object obj = cacheListener.loadLocalDataAsync(request)
						.getData();
				if (obj instanceof Bitmap) {
					Bitmap bitmap = (Bitmap) obj;
					if (bitmap != null) {
						// Without a cache path, the loaded bitmap is added to memory under the
						// cache key, so the next request hits memory.
						if (StringUtils.isEmpty(cachePath)) {
							ImageCacheManager.this.putBitmapToMemory(
									request.getCacheKey(), bitmap);
						} else {
							bitmap = ImageCacheManager.this
									.getCachedBitmap(cachePath);
						}
						HttpLog.debug(request,
								"get bitmap from 1cache, return immediately");
						// post message
						ImageCacheManager.this
								.notifySuccess(task, bitmap, true);
						return true;
					}
				}
			}
			return false;
		}

		@Override
		protected void saveToCache(RequestTask task, NetworkResponseEx response) {
			// 空间不足时清理磁盘缓存
			ImageCacheManager.this.trimDiskCache();
			// put in local ImageCache or rom disk
			DaylilyRequest request = task.getRequest();
			IDataCacheListener cacheListener = task.getCacheListener();
			if (cacheListener != null) {
				cacheListener.saveDataAsync(request, response);
				HttpLog.debug(request, "save image to lrucache and local");
				// put in memory
				String cachePath = request.getCachePath();
				// The cast uses the parsed object stored by run; a non-Bitmap result throws
				// ClassCastException, which run reports as a network failure.
				Bitmap bitmap = (Bitmap) response.getParsedData();
				if (StringUtils.isEmpty(cachePath)) {
					String urlWithQueryString = request.getCacheKey();
					ImageCacheManager.this.putBitmapToMemory(urlWithQueryString,
							bitmap);
				} else {
					ImageCacheManager.this.putBitmapToMemory(cachePath, bitmap);
				}
			}
		}
	}
}
