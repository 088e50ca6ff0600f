/*
 * Holds one greenDAO session over a database and gives out one DAO for Alarm and one for
 * MathProblem. The constructor copies each DAO's config from the passed map, sets its identity
 * scope type, builds the DAO and registers it by entity class. clear empties both identity caches.
 */
package com.app.norronia.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig alarmDaoConfig;
    private final DaoConfig mathProblemDaoConfig;

    private final AlarmDao alarmDao;
    private final MathProblemDao mathProblemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that the identity scope set up here belongs to this session and
        // is not shared with the map's entry.
        alarmDaoConfig = daoConfigMap.get(AlarmDao.class).clone();
        alarmDaoConfig.initIdentityScope(type);

        mathProblemDaoConfig = daoConfigMap.get(MathProblemDao.class).clone();
        mathProblemDaoConfig.initIdentityScope(type);

        alarmDao = new AlarmDao(alarmDaoConfig, this);
        mathProblemDao = new MathProblemDao(mathProblemDaoConfig, this);

        registerDao(Alarm.class, alarmDao);
        registerDao(MathProblem.class, mathProblemDao);
    }

    public void clear() {
        alarmDaoConfig.clearIdentityScope();
        mathProblemDaoConfig.clearIdentityScope();
    }

    public AlarmDao getAlarmDao() {
        return alarmDao;
    }

    public MathProblemDao getMathProblemDao() {
        return mathProblemDao;
    }

}
