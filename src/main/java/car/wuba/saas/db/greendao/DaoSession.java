package car.wuba.saas.db.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScope;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * greenDAO session over the DAOs DaoMaster registered, each with its own copy of the DAO config and
 * an identity scope of the given type.
 */
public class DaoSession extends AbstractDaoSession {

    private final List<DaoConfig> daoConfigs = new ArrayList<>();

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        for (DaoConfig config : daoConfigMap.values()) {
            DaoConfig copy = config.clone();
            copy.initIdentityScope(type);
            daoConfigs.add(copy);
        }
    }

    /** Empties the identity scopes, so later loads read the database again. */
    public void clear() {
        for (DaoConfig config : daoConfigs) {
            IdentityScope<?, ?> scope = config.getIdentityScope();
            if (scope != null) {
                scope.clear();
            }
        }
    }
}
