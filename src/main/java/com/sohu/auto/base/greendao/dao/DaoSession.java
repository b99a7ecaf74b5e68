/*
 * Gives each session its own copy of the three DAO configs, each with an identity scope of the
 * requested type, and builds the DAOs on those copies. It registers each DAO under its entity
 * class so the session's generic entity methods can find it. clear empties the caches of all
 * three.
 */
package com.sohu.auto.base.greendao.dao;

import com.sohu.auto.base.InterstitialAd.Interstitial;
import com.sohu.auto.base.entity.MissionRecord;
import com.sohu.auto.base.splashadvert.AdInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig adInfoDaoConfig;
    private final DaoConfig interstitialDaoConfig;
    private final DaoConfig missionRecordDaoConfig;

    private final AdInfoDao adInfoDao;
    private final InterstitialDao interstitialDao;
    private final MissionRecordDao missionRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity cache is separate from other sessions
        // made from the same master. The DAO must be registered in DaoMaster, or get returns null
        // and this line fails.
        adInfoDaoConfig = daoConfigMap.get(AdInfoDao.class).clone();
        adInfoDaoConfig.initIdentityScope(type);
        interstitialDaoConfig = daoConfigMap.get(InterstitialDao.class).clone();
        interstitialDaoConfig.initIdentityScope(type);
        missionRecordDaoConfig = daoConfigMap.get(MissionRecordDao.class).clone();
        missionRecordDaoConfig.initIdentityScope(type);

        adInfoDao = new AdInfoDao(adInfoDaoConfig, this);
        interstitialDao = new InterstitialDao(interstitialDaoConfig, this);
        missionRecordDao = new MissionRecordDao(missionRecordDaoConfig, this);

        registerDao(AdInfo.class, adInfoDao);
        registerDao(Interstitial.class, interstitialDao);
        registerDao(MissionRecord.class, missionRecordDao);
    }

    public void clear() {
        // After clearing, loads read rows from the database again instead of returning cached
        // objects.
        adInfoDaoConfig.clearIdentityScope();
        interstitialDaoConfig.clearIdentityScope();
        missionRecordDaoConfig.clearIdentityScope();
    }

    public AdInfoDao getAdInfoDao() {
        return adInfoDao;
    }

    public InterstitialDao getInterstitialDao() {
        return interstitialDao;
    }

    public MissionRecordDao getMissionRecordDao() {
        return missionRecordDao;
    }
}
