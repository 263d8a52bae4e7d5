/*
 * Groups the greenDAO DAOs for label entities and file-list entities under one session. The
 * constructor takes each DAO's configuration from the shared map, copies it, gives the copy an
 * identity scope of the requested type, builds the DAO over it and registers the DAO for its
 * entity class, so generic session calls reach the right DAO. clear empties both identity scopes.
 */
package com.nd.cloudoffice.enterprise.file.db;

import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.entity.LableModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig lableModelDaoConfig;
    private final DaoConfig enterPriseListModelDaoConfig;

    private final LableModelDao lableModelDao;
    private final EnterPriseListModelDao enterPriseListModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; the scope must be set up before the DAO is built over the config.
        lableModelDaoConfig = daoConfigMap.get(LableModelDao.class).clone();
        lableModelDaoConfig.initIdentityScope(type);

        enterPriseListModelDaoConfig = daoConfigMap.get(EnterPriseListModelDao.class).clone();
        enterPriseListModelDaoConfig.initIdentityScope(type);

        lableModelDao = new LableModelDao(lableModelDaoConfig, this);
        enterPriseListModelDao = new EnterPriseListModelDao(enterPriseListModelDaoConfig, this);

        registerDao(LableModel.class, lableModelDao);
        registerDao(EnterPriseListModel.class, enterPriseListModelDao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public void clear() {
        // Drops the cached entity instances, so later loads build fresh objects from the database.
        lableModelDaoConfig.getIdentityScope().clear();
        enterPriseListModelDaoConfig.getIdentityScope().clear();
    }

    public LableModelDao getLableModelDao() {
        return lableModelDao;
    }

    public EnterPriseListModelDao getEnterPriseListModelDao() {
        return enterPriseListModelDao;
    }

}
