/*
 * Per-session set of the six DAOs: the constructor gives each DAO its own copy of the master's
 * config with the chosen identity scope, registers it under its entity class, and records the
 * copies so clear() can empty every scope at once.
 */
package com.calrifen.photo.bean.db;

import java.util.ArrayList;
import java.util.List;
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

    /**
     * Every config made by config() is added here; clear() walks this list.
     */
    private final List<DaoConfig> daoConfigs = new ArrayList<>();

    private final AdvertLevelBeanDao advertLevelBeanDao;
    private final AlbumBeanDao albumBeanDao;
    private final LocationInfoBeanDao locationInfoBeanDao;
    private final PhotoVaultBeanDao photoVaultBeanDao;
    private final PhotoVaultPathBeanDao photoVaultPathBeanDao;
    private final RecycleBeanDao recycleBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each DAO gets this session as its second argument, binding it to the session.
        advertLevelBeanDao = new AdvertLevelBeanDao(config(daoConfigMap, AdvertLevelBeanDao.class, type), this);
        albumBeanDao = new AlbumBeanDao(config(daoConfigMap, AlbumBeanDao.class, type), this);
        locationInfoBeanDao = new LocationInfoBeanDao(config(daoConfigMap, LocationInfoBeanDao.class, type), this);
        photoVaultBeanDao = new PhotoVaultBeanDao(config(daoConfigMap, PhotoVaultBeanDao.class, type), this);
        photoVaultPathBeanDao = new PhotoVaultPathBeanDao(config(daoConfigMap, PhotoVaultPathBeanDao.class, type), this);
        recycleBeanDao = new RecycleBeanDao(config(daoConfigMap, RecycleBeanDao.class, type), this);

        // Maps each entity class to its DAO, so session-level calls on an entity reach the right
        // table.
        registerDao(AdvertLevelBean.class, advertLevelBeanDao);
        registerDao(AlbumBean.class, albumBeanDao);
        registerDao(LocationInfoBean.class, locationInfoBeanDao);
        registerDao(PhotoVaultBean.class, photoVaultBeanDao);
        registerDao(PhotoVaultPathBean.class, photoVaultPathBeanDao);
        registerDao(RecycleBean.class, recycleBeanDao);
    }

    /** A session's own copy of a DAO's config, with the identity scope of the session. */
    private DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves the master's shared config untouched, so sessions never share an identity
        // cache; for an unregistered DAO class get returns null and calling clone on it throws
        // NullPointerException.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        daoConfigs.add(config);
        return config;
    }

    public void clear() {
        // Empties each DAO's cache of loaded entities; later loads build fresh objects from the
        // database.
        for (DaoConfig config : daoConfigs) {
            config.clearIdentityScope();
        }
    }

    /**
     * Each getter returns the same DAO instance for the session's whole life.
     */
    public AdvertLevelBeanDao getAdvertLevelBeanDao() {
        return advertLevelBeanDao;
    }

    public AlbumBeanDao getAlbumBeanDao() {
        return albumBeanDao;
    }

    public LocationInfoBeanDao getLocationInfoBeanDao() {
        return locationInfoBeanDao;
    }

    public PhotoVaultBeanDao getPhotoVaultBeanDao() {
        return photoVaultBeanDao;
    }

    public PhotoVaultPathBeanDao getPhotoVaultPathBeanDao() {
        return photoVaultPathBeanDao;
    }

    public RecycleBeanDao getRecycleBeanDao() {
        return recycleBeanDao;
    }
}
