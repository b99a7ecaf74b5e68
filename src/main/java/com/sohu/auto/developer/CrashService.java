/*
 * Records reported errors. Each start command builds an ErrorLog from the intent's throwable and
 * crash flag. If no stored log has the same error id, it is added. Otherwise the stored log's
 * count is incremented and its update time refreshed.
 */
package com.sohu.auto.developer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.sohu.auto.developer.entity.ErrorLog;
import com.sohu.auto.developer.repository.ErrorLogRepository;

public class CrashService extends Service {
	
	private ErrorLogRepository mRepository;
	
	@Override
	public void onCreate() {
		super.onCreate();
		mRepository = new ErrorLogRepository();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent occurs when the system restarts the service, and there is nothing to
		// record.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		Throwable crashInfo = (Throwable) intent.getSerializableExtra("crashInfo");
		// Defaults to true when the extra is absent, as with broadcasts forwarded without it.
		Boolean isCrash = intent.getBooleanExtra("isCrash", true);
		ErrorLog errorLog = new ErrorLog(crashInfo);
		errorLog.setCrash(isCrash);
		// Deduplicates by error id, so repeats increment times instead of adding entries.
		ErrorLog localLog = mRepository.getErrorLogByErrorID(errorLog.errorId);
		if (localLog == null) {
			mRepository.addErrorLog(errorLog);
		} else {
			localLog.uTime = System.currentTimeMillis();
			localLog.times += 1;
			mRepository.updateErrorLog(localLog);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
