/*
 * Runs requests through a bounded queue of RequestTask drained by worker threads in two slots, or
 * on the caller's thread through requestSync. enqueue offers a task and, if it is accepted, claims
 * the first free busyFlags slot and starts a worker there. The worker loops taking tasks: it
 * checks cancellation, tries the cache listener, then the network, parses, saves and posts the
 * outcome to the listener on the handler thread. pendingRequests, busyFlags and activeTasks are
 * shared between callers and workers, and subclasses swap the queue and worker type through
 * initQueue and createWorker.
 */
package com.sohu.daylily.http;

import android.content.Context;
import android.os.Build;

import com.sohu.daylily.http.error.ParseError;
import com.sohu.daylily.http.util.BoundedQueue;
import com.sohu.daylily.interfaces.IDataCacheListener;
import com.sohu.daylily.interfaces.IDataResponseListener;
import com.sohu.daylily.interfaces.IResultParserEx;
import com.sohu.http.center.CacheReturnData;
import com.sohu.http.center.ErrorType;
import com.sohu.http.center.tools.HttpLog;

import java.util.Queue;

import com.sohu.daylily.http.error.VolleyError;

/**
 * 有缓存和请求队列的请求manager
 * 
 */
public class DataCacheManager extends BaseHttpManager {
	private static final String CACHE_TAG = "data_cache";
	protected static final int MAX_WORKERS = 2;
	protected static final int QUEUE_CAPACITY = 20;
	protected Queue<RequestTask> pendingRequests;
	/**
	 * Task each worker slot is handling, or null while idle; isTaskRunning reads it.
	 */
	private RequestTask[] activeTasks = new RequestTask[MAX_WORKERS];
	private RequestWorkerThread[] workers = new RequestWorkerThread[MAX_WORKERS];
	protected NetworkService network;

	public DataCacheManager(Context context) {
		super(context);
		HttpStack stack = null;
		// Picks the connection stack by API level: HurlStack from API 9 upward, an
		// HttpClient-based stack below that.
		if (Build.VERSION.SDK_INT >= 9) {
			stack = new HurlStack();
		} else {
			stack = new HttpClientStack(HttpClientFactory.createHttpClient(context));
		}
		network = new BasicNetwork(stack);
		initQueue();

	}

	/**
	 * Leaves network null; only the Context constructor builds it.
	 */
	protected DataCacheManager() {
		/**
		 * 为了子类继承
		 */
		initQueue();
	}

	/**
	 * Called from both constructors, so an override runs before the subclass's own field
	 * initializers have run.
	 */
	protected void initQueue() {
		pendingRequests = new BoundedQueue<RequestTask>(QUEUE_CAPACITY);
	}

	/**
	 * 把请求放入队列
	 */
	void enqueue(DaylilyRequest request,
			IDataResponseListener luxActionResponseListener,
			IResultParserEx parser, IDataCacheListener cacheListener) {
		RequestTask task = new RequestTask(request,
				luxActionResponseListener, parser, cacheListener);
		// When offer returns false, no worker is started for this call.
		boolean isAccepted = pendingRequests.offer(task);
		if (isAccepted) {
			// 工作线程最大为2个
			for (int i = 0; i < MAX_WORKERS; ++i) {
				// A thread starts only if a slot is idle; with both flags set, the running workers
				// pick the task up from the queue. Example: slot 0 is busy and slot 1 is idle, so
				// slot 1's flag flips to true and a new worker starts there.
				if (busyFlags[i].compareAndSet(false, true)) {
					workers[i] = createWorker(i);
					// 优先级要低于主线程
					workers[i].setPriority(3);
					workers[i].start();
					break;
				}
			}
		}
	}

	protected RequestWorkerThread createWorker(int workerIndex) {
		return new CacheReaderThread(workerIndex);
	}

	void enqueue(DaylilyRequest request,
			IDataResponseListener luxActionResponseListener,
			IResultParserEx parser) {
		enqueue(request, luxActionResponseListener, parser, null);
	}

	/**
	 * 同步获取网络数据
	 * 
	 * @return 返回请求的结果
	 */
	String requestSync(DaylilyRequest request) {
		return requestSync(request, (IDataCacheListener) null);
	}

	/**
	 * Returns the response body as a UTF-8 string without running any parser, or null when the
	 * request is canceled at any of the three checks or the network call throws VolleyError.
	 */
	public String requestSync(DaylilyRequest request,
			IDataCacheListener cacheListener) {
		try {
			HttpLog.debug(request, "startSyncRequest : ");
			HttpLog.debug(request, "sync Request starts!!!--->"
					+ request.getUrlWithQueryString() );
			if (!isRequestCanceled(request)) {
				HttpLog.debug("sync get from cache begin");
				if (cacheListener != null) {
					CacheReturnData localData = cacheListener
							.loadLocalDataAsync(request);
					// The cache is used only when the listener reports success with raw data held
					// as a NetworkResponseEx; parsed cache data is skipped and the network is
					// asked instead.
					if (localData != null && localData.isSuccess()
							&& localData.getData() != null && localData.isOriginalData() && localData.getData() instanceof NetworkResponseEx ) {
						// 有缓存内容
						String result = null;
						result = decodeBytes((NetworkResponseEx) localData
								.getData());
						HttpLog.debug("sync get from cache success");
						return result;
					}
				}
				HttpLog.debug("sync get from cache fail");
				if (!isRequestCanceled(request)) {
					HttpLog.debug("sync get from net");
					//没有缓存内容
					NetworkResponseEx res = network.performRequest(request);
					// 获得网络后再检查一次cancel状态,以免顶掉新的内容
					if ( !isRequestCanceled(request)  ) {
						HttpLog.debug("sync get from net success");
						String result = decodeBytes(res);
						// Saved only after the post-network cancel check, so a canceled request
						// never writes to the cache here.
						if (cacheListener != null) {
							cacheListener.saveDataAsync(request, res);
						}
						return result;
					}
				}
			}
		} catch (VolleyError error) {
			// 被取消之后操作流,抛异常
			if (!isRequestCanceled(request)) {
				HttpLog.debug("Request Failed!!!, could not open response entity!!!");
				HttpLog.error(error);
			}
		}
		return null;
	}
	
	@Override
	protected String getLogTag() {
		return CACHE_TAG;
	}

	/*
	 * notify listeners's methods
	 * 
	 * when request cancelled, can not notify onSuccess to user, but he may did
	 * something in this callback.
	 */
	protected final void notifySuccess(final RequestTask task,
			final Object data,
			final boolean isCache) {

		// The cancel state is read when the runnable runs on the handler thread, so a request
		// canceled after the worker finished gets onCancelled instead of onSuccess; a null
		// listener gets nothing.
		postToMainThread(new Runnable() {
			@Override
			public void run() {
				DaylilyRequest request = task.getRequest();
				IDataResponseListener luxActionResponseListener = task
						.getResponseListener();
				if (luxActionResponseListener != null) {
					if ((request != null && request.isCanceled())) {
						luxActionResponseListener.onCancelled();
					} else {		
						luxActionResponseListener.onSuccess(data, isCache);
					}
				}
			}
		});
	}

	protected void notifyFailure(final RequestTask task, final ErrorType error) {
		// Same delivery-time cancel check as notifySuccess, so onFailure is replaced by
		// onCancelled once the request is canceled.
		postToMainThread(new Runnable() {
			@Override
			public void run() {
				DaylilyRequest request = task.getRequest();
				IDataResponseListener luxActionResponseListener = task
						.getResponseListener();
				if (luxActionResponseListener != null) {
					if (request != null && request.isCanceled()) {
						luxActionResponseListener.onCancelled();
					} else {
						luxActionResponseListener.onFailure(error);
					}
				}
			}
		});
	}

	protected void notifyCancelled(
			final IDataResponseListener luxActionResponseListener) {
		postToMainThread(new Runnable() {
			@Override
			public void run() {
				if (luxActionResponseListener != null) {
					luxActionResponseListener.onCancelled();
				}
			}
		});
	}

	/*
	 * 解析数据
	 */
	protected Object parseResponse(DaylilyRequest request, IResultParserEx parser,
			NetworkResponseEx bytesRead)
			throws ParseError {
		// Any exception from decoding or the parser becomes a ParseError; a parser that returns
		// null throws nothing, and the worker treats that null as a failure.
		try {
			return parser.parse(bytesRead, decodeResponse(request, bytesRead));
		} catch (Exception e) {
			HttpLog.debug(request, "exception occured when parsing data");
			HttpLog.error(e);
			throw new ParseError();
		}
	}

	/*
	 * 解析网络原始数据
	 */
	protected String decodeResponse(DaylilyRequest request, NetworkResponseEx res) {
		// A null body or a decoding exception yields the empty string, so the parser gets a
		// non-null string.
		String res_ = "";
		try {
			if (res.data != null) {
				res_ = new String(res.data, "UTF-8");
			}
		} catch (Exception e) {
			HttpLog.error(e);
		}
		HttpLog.debug(request, "net response string is : " + res_);
		return res_;
	}

	/*
	 * 解析本地缓存数据
	 */
	private String decodeBytes(NetworkResponseEx response)
			throws ParseError {
		String responseString = null;
		try {
			// Unlike decodeResponse, a null body makes the String constructor throw, which becomes
			// a ParseError here.
			responseString = new String(response.data, "UTF-8");
		} catch (Exception e) {
			throw new ParseError();
		}
		return responseString;
	}

	/*
	 * cancel check
	 * 
	 */
	private boolean cancelIfCanceled(DaylilyRequest request,
			IDataResponseListener luxActionResponseListener) {
		if (request.isCanceled()) {
			HttpLog.debug(request, "request " + request + " canceled");
			// Notifies the listener before returning true, so the worker can skip the task without
			// further callbacks.
			notifyCancelled(luxActionResponseListener);
			return true;
		}
		return false;
	}

	/*
	 * 任务是否正在被某个工作线程处理
	 */
	protected boolean isTaskRunning(RequestTask task) {
		// Matching uses RequestTask.equals, so any active task with the same non-empty URL counts,
		// not just this instance.
		if (task != null) {
			for (int i = 0; i < activeTasks.length; i++) {
				RequestTask activeTask = activeTasks[i];
				if (activeTask != null && activeTask.equals(task)) {
					return true;
				}
			}
		}
		return false;
	}

	/*
	 * 相同url的请求是否已在队列中或正在处理
	 */
	public boolean isRequestQueued(ImageRequest request) {
		// The probe task carries only the request, which is all that equals compares.
		RequestTask task = new RequestTask(request, null, null, null);
		return pendingRequests.contains(task) || isTaskRunning(task);
	}

	public abstract class RequestWorkerThread extends Thread {
		protected int slot = 0;

		public RequestWorkerThread(int slot) {
			this.slot = slot;
		}

		/*
		 * use reader thread to re-read data from cache
		 */
		protected abstract boolean tryLoadFromCache(RequestTask task);

		protected abstract void saveToCache(RequestTask task,
				NetworkResponseEx response);

		@Override
		public void run() {
			while (true) {
				RequestTask task = null;
				try {
					task = pendingRequests.poll();
					// Also set to null when the queue is empty, so isTaskRunning stops reporting
					// this slot.
					activeTasks[slot] = task;
					if (task == null) {
						// 队列已空，释放线程
						releaseSlot(slot);
						// A task offered while this slot still read busy started no worker, so
						// take the slot back and keep draining.
						if (pendingRequests.isEmpty()
								|| !busyFlags[slot].compareAndSet(false, true)) {
							return;
						}
						continue;
					}
					DaylilyRequest request = task.getRequest();
					// Tasks missing a request or a response listener are dropped without any
					// callback.
					if (request == null) {
						continue;
					}
					HttpLog.debug(request, "async Request starts!!!--->"
							+ request.getUrlWithQueryString() );
					IDataResponseListener responseListener = task.getResponseListener();
					if (responseListener == null) {
						continue;
					}
					IResultParserEx parser = task.getParser();
					if (parser == null) {
						continue;
					}
					// when cancelled, skip this task
					if (cancelIfCanceled(request, responseListener)) {
						continue;
					}
					HttpLog.debug(request, "get data from cache");
					// first, read DB
					IDataCacheListener cacheListener = task.getCacheListener();
					// The cache is tried only when the task carries a cache listener; a true
					// return means the listener has already been notified.
					if (cacheListener != null && tryLoadFromCache(task)) {
						continue;
					}
					// exit now when request canceled
					if (cancelIfCanceled(request, responseListener)) {
						continue;
					}
					// Reached only after a cache miss and a second cancel check, which covers the
					// time spent reading the cache.
					HttpLog.debug(request,
							"cache did not hit, get data from net");
					// read from network data, and save to DB
					NetworkResponseEx bytesRead = network.performRequest(request);
					HttpLog.debug(request, "get " + bytesRead
							+ "from net , begin to parse it");
					Object parsedData = parseResponse(request, parser,
							bytesRead);
					// Example: a parser that returns null ends in onFailure with
					// ERROR_DEFAULT_NET_FAILED, and nothing is cached.
					if (parsedData == null) {
						HttpLog.debug("parsed Data is null");
						// parse 失败也当作网络不可用
						notifyFailure(task,
								ErrorType.ERROR_DEFAULT_NET_FAILED);
					} else {
						HttpLog.debug(request, "get " + parsedData
								+ " after parse, save to cache");
						// get data from net success
						bytesRead.setParsedData(parsedData);
						if (cacheListener != null) {
							this.saveToCache(task, bytesRead);
						}
						// refresh ui success
						HttpLog.debug(request, "refresh ui success");
						notifySuccess(task, parsedData, false);
					}
				} catch (VolleyError error) {
					// Both catch blocks report the failure and let the loop go on to the next
					// task, so one bad request does not end the worker.
					HttpLog.error(error);
					notifyFailure(task, ErrorType.ERROR_DEFAULT_NET_FAILED);
				} catch (Exception error) {
					HttpLog.error(error);
					notifyFailure(task, ErrorType.ERROR_DEFAULT_NET_FAILED);
				}
			}
		}
	}

	public class CacheReaderThread extends RequestWorkerThread {

		public CacheReaderThread(int workerIndex) {
			super(workerIndex);
		}

		/**
		 * Returns true only after a success notification has been posted; false sends the worker
		 * on to the network.
		 */
		@Override
		protected boolean tryLoadFromCache(RequestTask task) {
			DaylilyRequest request = task.getRequest();
			IDataCacheListener cacheListener = task.getCacheListener();
			CacheReturnData localData = cacheListener.loadLocalDataAsync(request);
			IResultParserEx parser = task.getParser();
			if (localData != null && localData.isSuccess()
					&& localData.getData() != null) {
				// Non-original cache data is taken as already parsed and delivered as is.
				if (!localData.isOriginalData()) {
					// get data from cache
					HttpLog.debug(request, "parsed data, invoke onRecvSuccess");
					// post to ui
					DataCacheManager.this.notifySuccess(task, localData.getData(),true);
					return true;
				}
				// re-read and parse data from cache
				HttpLog.debug(request, "original data");
				// Original data that is not a NetworkResponseEx falls through to return false.
				if (localData.getData() instanceof NetworkResponseEx) {
					NetworkResponseEx bytesRead = (NetworkResponseEx) localData
							.getData();
					Object parsedData = null;
					try {
						// parse data
						parsedData = DataCacheManager.this.parseResponse(request,
								parser, bytesRead);
					} catch (ParseError e) {
						// A parse failure on cached bytes is treated as a cache miss, not as a
						// task failure.
						return false;
					}
					if (parsedData != null) {
						DataCacheManager.this.notifySuccess(task, parsedData,true);
						return true;
					} else {
						// cache can not hit
						HttpLog.debug(request,
								" data from cache parse error, getting from net");
					}
				}
			}
			return false;
		}

		@Override
		protected void saveToCache(RequestTask task, NetworkResponseEx response) {
			// save data
			DaylilyRequest request = task.getRequest();
			IDataCacheListener cacheListener = task.getCacheListener();
			// run calls this only when the task has a cache listener, so cacheListener is non-null
			// here.
			cacheListener.saveDataAsync(request, response);

		}

	}
}
