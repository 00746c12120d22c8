/*
 * Builds one DAO per table for a session from the configs DaoMaster registered. It also registers
 * each DAO under its entity class, so the session's generic entity calls reach the right DAO. Each
 * session clones the configs, which gives it its own identity scope; the getters hand out these
 * same instances to every caller.
 */
package com.landeno.bucketdiagram.dao;

import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResult;
import com.landeno.bucketdiagram.detail.http.EmojiDetailItemResultDao;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResult;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResultDao;
import com.landeno.bucketdiagram.diy.http.temp.TemplateDetailIteam;
import com.landeno.bucketdiagram.diy.http.temp.TemplateDetailIteamDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The three DAOs of one session, written by hand in the form greenDAO's generator gives.
 */
public class DaoSession extends AbstractDaoSession {
    private final EmojiPkgItemResultDao emojiPkgItemResultDao;
    private final EmojiDetailItemResultDao emojiDetailItemResultDao;
    private final TemplateDetailIteamDao templateDetailIteamDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        emojiPkgItemResultDao = new EmojiPkgItemResultDao(config(daoConfigMap, EmojiPkgItemResultDao.class, type), this);
        emojiDetailItemResultDao = new EmojiDetailItemResultDao(config(daoConfigMap, EmojiDetailItemResultDao.class, type), this);
        templateDetailIteamDao = new TemplateDetailIteamDao(config(daoConfigMap, TemplateDetailIteamDao.class, type), this);
        // This maps entity class to DAO, so a session-level insert, update or delete of an
        // EmojiPkgItemResult goes to emojiPkgItemResultDao.
        registerDao(EmojiPkgItemResult.class, emojiPkgItemResultDao);
        registerDao(EmojiDetailItemResult.class, emojiDetailItemResultDao);
        registerDao(TemplateDetailIteam.class, templateDetailIteamDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // Cloning leaves DaoMaster's shared config untouched, so each session gets a fresh
        // identity scope. For a DAO class DaoMaster did not register, map.get returns null and
        // this line throws.
        DaoConfig config = map.get(daoClass).clone();
        // type picks the scope: Session caches entities by key for this session, while None caches
        // nothing.
        config.initIdentityScope(type);
        return config;
    }

    public EmojiPkgItemResultDao getEmojiPkgItemResultDao() {
        return emojiPkgItemResultDao;
    }

    public EmojiDetailItemResultDao getEmojiDetailItemResultDao() {
        return emojiDetailItemResultDao;
    }

    public TemplateDetailIteamDao getTemplateDetailIteamDao() {
        return templateDetailIteamDao;
    }
}
