/*
 * Blocking HTTP helpers on Apache HttpClient, called by CyanRequest from HttpExcuter's background
 * thread. get sends params as a query string, post sends them as a form body, and multiRequest
 * sends them as multipart text parts plus one file part. Each call builds its own
 * DefaultHttpClient with 10-second connect and read timeouts. It returns a 200 body as a UTF-8
 * string and raises CyanException with CE_NETWORK_FAILED for any other status or any I/O failure.
 * It shuts the client down in finally on every path.
 */
package com.sohu.cyan.android.sdk.http;

import android.util.Log;

import com.sohu.cyan.android.sdk.exception.CyanException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

/**
 * http请求
 */
public class HttpClient {

	/**
	 * Chunk size in bytes for copying each response body into memory.
	 */
	private static int BUFFER_SIZE = 1024;

	/**
	 * params must be non-null, since its entrySet is read without a check.
	 */
	public static String get(String url, Map<String, String> params)
			throws CyanException {

		List<BasicNameValuePair> basicParams = new LinkedList<BasicNameValuePair>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			basicParams.add(new BasicNameValuePair(param.getKey(), param
					.getValue()));
		}

		// Form-encodes the pairs in map iteration order, e.g. {a=1, b="x y"} gives "a=1&b=x+y";
		// empty params give "", leaving a bare trailing "?" on the URL.
		String param = URLEncodedUtils.format(basicParams, "UTF-8");

		HttpGet getMethod = new HttpGet(url + "?" + param);

		org.apache.http.client.HttpClient httpClient = new DefaultHttpClient();

		// Both values are in milliseconds: CONNECTION_TIMEOUT bounds connecting, SO_TIMEOUT bounds
		// each wait for data.
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
	    httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,  10000);
		
		try {
			HttpResponse response = httpClient.execute(getMethod);
			int statusCode = response.getStatusLine().getStatusCode();
			// Only exactly 200 counts as success; 201, 204 or a redirect not followed by the
			// client all take the error branch.
			if (statusCode == 200) {

				InputStream is = response.getEntity().getContent();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] bytes = new byte[BUFFER_SIZE];
				int count = 0;
				// read returns -1 at end of stream; count can be less than BUFFER_SIZE, so only
				// count bytes are copied.
				while ((count = is.read(bytes, 0, BUFFER_SIZE)) != -1) {
					out.write(bytes, 0, count);
				}

				// The body is decoded as UTF-8 whatever charset the response headers declare.
				return new String(out.toByteArray(), "UTF-8");
			} else {
				CyanException e = new CyanException("请求出错",
						CyanException.CE_NETWORK_FAILED);
				e.setHttpStatCode(statusCode);
				// CyanException is neither ClientProtocolException nor IOException, so it skips
				// both catch blocks and reaches the caller with its status code intact.
				throw e;
			}
		} catch (ClientProtocolException e) {
			Log.e("cyan", String.format(Locale.CHINA, "url:%s,params:%s", url,
					param), e);
			throw new CyanException("网络无法连接，请检查网络设置",
					CyanException.CE_NETWORK_FAILED);
		} catch (IOException e) {
			Log.e("cyan", String.format(Locale.CHINA, "url:%s,params:%s", url,
					param), e);
			throw new CyanException("网络无法连接，请检查网络设置",
					CyanException.CE_NETWORK_FAILED);
		} finally {
			// The client is created per call, so shutting down its connection manager closes the
			// connection and nothing is reused between requests.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Same flow as get, but the pairs go into a UTF-8 form-encoded request body; params must also
	 * be non-null here.
	 */
	public static String post(String url, Map<String, String> params)
			throws CyanException {
		List<BasicNameValuePair> basicParams = new LinkedList<BasicNameValuePair>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			basicParams.add(new BasicNameValuePair(param.getKey(), param
					.getValue()));
		}

		HttpPost postMethod = new HttpPost(url);

		try {
			// An encoding failure is reported as CE_PARAM_FORMAT_ERROR before any client is
			// created, so there is nothing to shut down.
			postMethod.setEntity(new UrlEncodedFormEntity(basicParams, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Log.e("cyan",
					String.format(Locale.CHINA, "url:%s,params:%s", url, params),
					e);
			throw new CyanException("参数格式或编码错误",
					CyanException.CE_PARAM_FORMAT_ERROR);
		}

		org.apache.http.client.HttpClient httpClient = new DefaultHttpClient();
		
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
	    httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,  10000);

		try {
			HttpResponse response = httpClient.execute(postMethod);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				InputStream is = response.getEntity().getContent();
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				byte[] bytes = new byte[BUFFER_SIZE];
				int count = 0;
				while ((count = is.read(bytes, 0, BUFFER_SIZE)) != -1) {
					out.write(bytes, 0, count);
				}

				return new String(out.toByteArray(), "UTF-8");
			} else {
				CyanException e = new CyanException("请求出错",
						CyanException.CE_NETWORK_FAILED);
				e.setHttpStatCode(statusCode);
				throw e;
			}
		} catch (ClientProtocolException e) {
			Log.e("cyan",
					String.format(Locale.CHINA, "url:%s,params:%s", url, params),
					e);
			throw new CyanException("网络无法连接，请检查网络设置",
					CyanException.CE_NETWORK_FAILED);
		} catch (IOException e) {
			Log.e("cyan",
					String.format(Locale.CHINA, "url:%s,params:%s", url, params),
					e);
			throw new CyanException("网络无法连接，请检查网络设置",
					CyanException.CE_NETWORK_FAILED);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

	}

	/**
	 * Unlike get and post, a null params map is allowed here and simply adds no text parts.
	 */
	public static String multiRequest(String url,Map<String, String> params,String targetFilename, File file)
			throws CyanException {
		 MultipartEntity multiEntity = new MultipartEntity();
	        HttpPost postMethod = new HttpPost(url);
	        try
	        {
	            if (params != null)
	            {
	            	for (Map.Entry<String, String> param : params.entrySet()) {
	            		// Each value becomes a UTF-8 text part named by its key.
	            		StringBody par = new StringBody(param.getValue(), Charset.forName("UTF-8"));
	            		multiEntity.addPart(param.getKey(), par);
	            	}
	            }
	            FileBody pic_file = new FileBody(file);//要上传的图片文件
	            multiEntity.addPart(targetFilename, pic_file);
	            postMethod.setEntity(multiEntity);
	        } catch (UnsupportedEncodingException e)
	        {
	        	Log.e("cyan",
						String.format(Locale.CHINA, "url:%s,params:%s", url, params),
						e);
				throw new CyanException("参数格式或编码错误",
						CyanException.CE_PARAM_FORMAT_ERROR);
	        }
	        // Same per-call client, 10-second timeouts and response handling as get and post.
	        org.apache.http.client.HttpClient httpClient = new DefaultHttpClient();
	        httpClient.getParams().setParameter(
	        		CoreConnectionPNames. CONNECTION_TIMEOUT, 10000);
	        httpClient.getParams().setParameter(CoreConnectionPNames. SO_TIMEOUT, 10000);

	        try
	        {
	        	 HttpResponse response = httpClient.execute(postMethod);
	 			int statusCode = response.getStatusLine().getStatusCode();
	 			if (statusCode == 200) {
	 				InputStream is = response.getEntity().getContent();
	 				ByteArrayOutputStream out = new ByteArrayOutputStream();

	 				byte[] bytes = new byte[BUFFER_SIZE];
	 				int count = 0;
	 				while ((count = is.read(bytes, 0, BUFFER_SIZE)) != -1) {
	 					out.write(bytes, 0, count);
	 				}

	 				return new String(out.toByteArray(), "UTF-8");
	 			} else {
	 				CyanException e = new CyanException("请求出错",
	 						CyanException.CE_NETWORK_FAILED);
	 				e.setHttpStatCode(statusCode);
	 				throw e;
	 			}
	        } catch (ClientProtocolException e)
	        {
	        	Log.e("cyan",
						String.format(Locale.CHINA, "url:%s,params:%s", url, params),
						e);
				throw new CyanException("网络无法连接，请检查网络设置",
						CyanException.CE_NETWORK_FAILED);
	        } catch (IOException e)
	        {
	        	Log.e("cyan",
						String.format(Locale.CHINA, "url:%s,params:%s", url, params),
						e);
				throw new CyanException("网络无法连接，请检查网络设置",
						CyanException.CE_NETWORK_FAILED);
	        } finally
	        {
	        	httpClient.getConnectionManager().shutdown();
	        }
	}

}
