/*
 * Builds this session's ErrorLog DAO from the shared DAO configuration and registers it, so the
 * session can route ErrorLog operations to that DAO.
 */
package com.sohu.auto.developer.db.dao;

import com.sohu.auto.developer.entity.ErrorLog;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig errorLogDaoConfig;

    private final ErrorLogDao errorLogDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own copy of the config, so the identity scope set up next
        // belongs to this session only.
        errorLogDaoConfig = daoConfigMap.get(ErrorLogDao.class).clone();
        errorLogDaoConfig.initIdentityScope(type);

        errorLogDao = new ErrorLogDao(errorLogDaoConfig, this);

        registerDao(ErrorLog.class, errorLogDao);
    }
    
    /**
     * Empties the identity-scope cache of ErrorLog entities held by this session.
     */
    public void clear() {
        errorLogDaoConfig.clearIdentityScope();
    }

    public ErrorLogDao getErrorLogDao() {
        return errorLogDao;
    }

}
