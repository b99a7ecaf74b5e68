/*
 * Wraps the error-log DAO from DevDBManager to cap the number of stored records, look records up
 * by row id or by errorId, list them newest first, and update them. Each call runs its query
 * synchronously and returns the result directly.
 */
package com.sohu.auto.developer.repository;

import com.sohu.auto.base.respository.BaseRepository;
import com.sohu.auto.developer.db.DevDBManager;
import com.sohu.auto.developer.db.dao.ErrorLogDao;
import com.sohu.auto.developer.entity.ErrorLog;

import java.util.List;

public class ErrorLogRepository extends BaseRepository {
    /**
     * When the table holds MAX_ERROR_COUNT or more rows, addErrorLog deletes the
     * EXPIRED_ERROR_COUNT rows with the oldest uTime before inserting.
     */
    private static final int EXPIRED_ERROR_COUNT = 5;
    private static final int MAX_ERROR_COUNT = 25;

    private ErrorLogDao mErrorLogDao;

    public ErrorLogRepository() {
        // Reads and writes the local database only, no Rx request, no lifecycle binding needed
        super(null);
        mErrorLogDao = DevDBManager.getInstance().getErrorLogDao();
    }

    /**
     * 插入一个异常信息
     *
     * @param errorLog
     */
    public long addErrorLog(ErrorLog errorLog) {
        // Example: at 25 rows, the five least recently updated rows are deleted in one
        // transaction, leaving 20, and the insert brings the count to 21. Below 25 rows, nothing
        // is deleted.
        if (mErrorLogDao.count() >= MAX_ERROR_COUNT) {
            List<ErrorLog> errorLogs = mErrorLogDao
                    .queryBuilder()
                    .orderAsc(ErrorLogDao.Properties.UTime)
                    .limit(EXPIRED_ERROR_COUNT) //删除最早的几个
                    .list();
            mErrorLogDao.deleteInTx(errorLogs);
        }
        return mErrorLogDao.insert(errorLog);
    }

    /**
     * 根据ErrorID获取对应的错误信息
     *
     * @param errorId
     * @return
     */
    public ErrorLog getErrorLogByErrorID(int errorId) {
        ErrorLog errorLog;
        List<ErrorLog> errorLogs = mErrorLogDao.queryBuilder()
                .where(ErrorLogDao.Properties.ErrorId.eq(errorId))
                .list();
        // When several records share an errorId, only the first match is returned. No match gives
        // null.
        if (errorLogs.size() > 0) {
            errorLog = errorLogs.get(0);
        } else {
            errorLog = null;
        }
        return errorLog;
    }

    /**
     * 根据ID获取对应的错误信息
     *
     * @param id
     * @return
     */
    public ErrorLog getErrorLogByID(long id) {
        ErrorLog errorLog;
        List<ErrorLog> errorLogs = mErrorLogDao.queryBuilder()
                .where(ErrorLogDao.Properties.Id.eq(id))
                .list();
        if (errorLogs.size() > 0) {
            errorLog = errorLogs.get(0);
        } else {
            errorLog = null;
        }
        return errorLog;
    }

    /**
     * 获取所有错误信息
     *
     * @return
     */
    public List<ErrorLog> getErrorLogs() {
        // Ordered by uTime descending, so the most recently triggered record comes first.
        return mErrorLogDao.queryBuilder()
                .orderDesc(ErrorLogDao.Properties.UTime)
                .list();
    }

    public void updateErrorLog(ErrorLog errorLog) {
        mErrorLogDao.update(errorLog);
    }
}
