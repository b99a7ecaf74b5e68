/*
 * Background loader for one image URL, passed as params[0]. It first looks in the DatabaseHelper
 * cache, if one was given. On a miss it downloads with HttpURLConnection, decodes the body, and
 * caches bitmaps under 1 MiB. The listener is called on the UI thread. Any failure in download,
 * decode or caching is reported as CE_NETWORK_FAILED.
 */
package com.sohu.cyan.android.sdk.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.response.ImageResp;
import com.sohu.cyan.android.sdk.util.DatabaseHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载器
 */
public class ImageDownloader extends AsyncTask<String, Integer, ImageResp> {

	private ImageRequestListener listener;
	private DatabaseHelper dbh;
	private CyanException exception;

	public ImageDownloader(DatabaseHelper dbh, ImageRequestListener listener) {
		this.dbh = dbh;
		this.listener = listener;
	}

	@Override
	protected ImageResp doInBackground(String... params) {
		ImageResp result = new ImageResp();
		result.url = params[0];

		Bitmap bm = null;
		// dbh may be null, in which case every call downloads and nothing is cached.
		if (dbh != null) {
			bm = dbh.getCache(params[0]);
		}
		if (bm == null) {
			// not cached
			InputStream inputStream = null;
			try {
				URL url = new URL(params[0]);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				con.setDoInput(true);
				con.connect();
				inputStream = con.getInputStream();
				result.bitmap = BitmapFactory.decodeStream(inputStream);
				if (result.bitmap == null) {
					// decodeStream returns null for a body that is not a decodable image, so this
					// forces that case into the failure path.
					throw new Exception("decode failed");
				}
				// Approximates pixel memory as bytes per row times rows. A 500x500 ARGB_8888
				// bitmap is 2000*500 = 1,000,000 bytes and is cached; 512x512 is 2048*512 =
				// 1,048,576 bytes and is not, because the test is strict.
				if (dbh != null && result.bitmap.getRowBytes() * result.bitmap.getHeight() < 1048576) {
					dbh.insert(params[0], result.bitmap);
				}
				inputStream.close();
			} catch (Exception e) {
				// Every exception here, including a malformed URL or a failed insert after a good
				// decode, becomes the same network error code.
				exception = new CyanException("download img error,url:" + params[0], CyanException.CE_NETWORK_FAILED);
			} finally {
				// Runs on every path, closing the stream again after a normal close and ignoring
				// any error from close.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
					}
				}
			}
		} else {
			// cached
			result.bitmap = bm;
		}

		return result;
	}

	@Override
	protected void onPostExecute(ImageResp Result) {

		// On failure only the exception is passed on; the returned ImageResp, which may still hold
		// a bitmap, is dropped.
		if (exception == null) {
			listener.onRequestSucceeded(Result);
		} else {
			listener.onRequestFailed(exception);
		}

	}
}
