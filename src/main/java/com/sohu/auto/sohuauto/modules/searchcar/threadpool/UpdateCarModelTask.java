/*
 * Singleton task that downloads the response of a fixed GET URL into a file in the app's files
 * directory and tells registered observers when the data is ready. initTasks decides: if no
 * successful download happened today it queues itself on ThreadPool, whose worker calls run;
 * otherwise it notifies observers at once. A successful write stores the current time through
 * SharedPreferencesUtils.setLastLaunchTime, which isFirstLaunchToday reads back, so a failed
 * download is tried again on the next initTasks call. Register observers before initTasks, since
 * the no-download path notifies them synchronously.
 */
package com.sohu.auto.sohuauto.modules.searchcar.threadpool;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.auto.base.utils.FileUtils;
import com.sohu.auto.sohuauto.utils.LogUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.SharedPreferencesUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.StringUtils;
import com.sohu.auto.sohuauto.modules.searchcar.utils.TimeUtil;
import com.sohu.auto.sohuauto.modules.searchcar.utils.observer.Observable;
import com.sohu.auto.sohuauto.modules.searchcar.utils.observer.Observer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class UpdateCarModelTask extends Task implements Observable {

	private final int STATE_SUCCESS = 0;
	private final int STATE_FAIL = 1;

	private static UpdateCarModelTask instance;
	private Context context;
	private String filePath;

	private List<Observer> mObserverList = new ArrayList<>();

	private UpdateCarModelTask() {
	}

	/**
	 * Only the first call stores its context; later calls return the same instance and ignore the
	 * context passed.
	 */
	public static UpdateCarModelTask with(Context context) {
		if (instance == null) {
			synchronized (UpdateCarModelTask.class) {
				if (instance == null) {
					instance = new UpdateCarModelTask();
					instance.context = context;
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化操作
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// 初始化存储json的文件路径
		filePath = context.getFilesDir().getPath() + "carmodel.json";
	};

	@Override
	public void run() {
		InputStream inputStream = null;
		try {
			URL url = new URL("https://carapp.example//api/model/allOnsaleModels");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 10-second read and connect timeouts; a timeout surfaces as an IOException and ends
			// in STATE_FAIL.
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(10000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			inputStream = conn.getInputStream();
			if (FileUtils.writeInputStreamToFile(inputStream, getFilePath())) {
				SharedPreferencesUtils.setLastLaunchTime(context, TimeUtil.currentTimeMills());
				handleState(STATE_SUCCESS);
			} else {
				handleState(STATE_FAIL);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			handleState(STATE_FAIL);
		} catch (IOException e) {
			e.printStackTrace();
			handleState(STATE_FAIL);
		} finally {
			// The stream is still null when connecting failed, so it is closed only if one was
			// opened.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 处理任务完成状态
	 * 
	 * @param state
	 */
	@Override
	protected void handleState(int state) {
		LogUtil.e(this.getClass().toString(), "state " + state);
		// Only success notifies observers; a failure is just logged, so observers hear nothing.
		switch (state) {
		case STATE_SUCCESS:
			notifyObservers();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取存储文件路径
	 */
	public String getFilePath() {
		// Builds the path lazily on first use from the stored context.
		if (StringUtils.isEmpty(filePath)) {
			init(context);
		}
		return filePath;
	}

	@Override
	public void registerObserver(Observer observer) {
		// Ignores null and duplicates, so registering twice still gives one update per notify.
		if (observer != null && !mObserverList.contains(observer)) {
			mObserverList.add(observer);
		}
	}

	@Override
	public void removeObserver(Observer observer) {
		mObserverList.remove(observer);
	}

	@Override
	public void notifyObservers() {
		for (Observer observer : mObserverList) {
			// Runs on whichever thread called notifyObservers: the pool thread after a download,
			// or the caller's thread from initTasks.
			observer.update(this);
		}
	}

	public void initTasks() {
		if (isFirstLaunchToday()) {
			LogUtil.e("application", "first download data");
			ThreadPool.getInstance().addTask(this);
		} else {
			notifyObservers();
		}
	}

	private boolean isFirstLaunchToday() {
		String lastLaunchTime = SharedPreferencesUtils.getLastLaunchTime(context);
		if (!TextUtils.isEmpty(lastLaunchTime)) {
			String currentTime = TimeUtil.currentTimeMills();
			// Same day (compareDay 0) means the data is current; an empty stored time, meaning
			// never downloaded, or a different day returns true.
			int result = TimeUtil.compareDay(lastLaunchTime, currentTime);
			if (result == 0) {
				return false;
			}
		}
		return true;
	}
}
