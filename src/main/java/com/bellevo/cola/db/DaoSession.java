/*
 * Session that owns a data access object for each of the two match-user entity classes. The
 * constructor copies each object's config from the given map, gives the copy an identity scope of
 * the given type, and registers the new object under its entity class. clear() empties both
 * identity caches.
 */
package com.bellevo.cola.db;

import com.bellevo.cola.entity.MatchUser;
import com.bellevo.cola.entity.NewMatchUser;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig matchUserDaoConfig;
    private final DaoConfig newMatchUserDaoConfig;

    private final MatchUserDao matchUserDao;
    private final NewMatchUserDao newMatchUserDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of sharing the one in the
        // map's config. The map must hold an entry for this class, because a null result would
        // throw here.
        matchUserDaoConfig = daoConfigMap.get(MatchUserDao.class).clone();
        matchUserDaoConfig.initIdentityScope(type);

        newMatchUserDaoConfig = daoConfigMap.get(NewMatchUserDao.class).clone();
        newMatchUserDaoConfig.initIdentityScope(type);

        matchUserDao = new MatchUserDao(matchUserDaoConfig, this);
        newMatchUserDao = new NewMatchUserDao(newMatchUserDaoConfig, this);

        // Registering by entity class lets the base session's generic methods route each entity to
        // its data access object.
        registerDao(MatchUser.class, matchUserDao);
        registerDao(NewMatchUser.class, newMatchUserDao);
    }

    /**
     * Only cached entities are dropped, and stored rows are untouched.
     */
    public void clear() {
        matchUserDaoConfig.clearIdentityScope();
        newMatchUserDaoConfig.clearIdentityScope();
    }

    public MatchUserDao getMatchUserDao() {
        return matchUserDao;
    }

    public NewMatchUserDao getNewMatchUserDao() {
        return newMatchUserDao;
    }

}
