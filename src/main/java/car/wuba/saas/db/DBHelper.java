/*
 * Wraps one greenDAO AbstractDao behind a generic interface keyed by Long, forwarding counts,
 * queries, inserts, updates and deletes to it. The DAO comes either from the constructor argument
 * or, in the no-argument constructor, from DaoManager's session, using the entity class read from
 * the subclass's first type argument. Each operation first asks checkDao whether the DAO is
 * missing and throws NullPointerException if so. Array and list variants call the DAO's InTx
 * methods, which run the whole batch in one transaction.
 */
package car.wuba.saas.db;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class DBHelper<T, H extends AbstractDao> implements DBHelperInterface<T, Long> {

    private H mDao;

    /**
     * Works only through a subclass that fixes the type arguments, e.g. class UserHelper extends
     * DBHelper<User, UserDao>: getGenericSuperclass then yields DBHelper<User, UserDao> and
     * params[0] is User.class. Called on DBHelper itself, the superclass is Object and the cast to
     * ParameterizedType throws ClassCastException. DaoManager.init must already have run, or
     * getSession throws.
     */
    public DBHelper() {
        Type type = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) type).getActualTypeArguments();
        Class<T> cls = (Class) params[0];
        mDao = (H) DaoManager.getInstance().getSession().getDao(cls);
    }

    /**
     * Accepts the DAO as given; a null here surfaces as NullPointerException on the first
     * operation, through checkDao.
     */
    public DBHelper(H dao) {
        this.mDao = dao;
    }

    /**
     * Returns true when the DAO is missing, so callers treat a true result as the failure case.
     */
    private boolean checkDao() {
        // 因为不默认加载的，避免错误用法
        return mDao == null;
    }

    @Override
    public long count() {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        return mDao.count();
    }

    @Override
    public long count(String where, String... selectionArg) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        // Counts by loading every matching entity through queryList and taking the list size, so
        // the cost grows with the number of matching rows.
        return queryList(where, selectionArg).size();
    }

    @Override
    public void delete(T t) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        mDao.delete(t);
    }

    @Override
    public void delete(T... t) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        mDao.deleteInTx(t);
    }

    @Override
    public void deleteAll() {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        mDao.deleteAll();
    }

    public H getDao() {
        return mDao;
    }

    /**
     * This T is a method type parameter that shadows the class's T, so the returned list is
     * unchecked and its element type is whatever the caller's assignment implies.
     */
    @Override
    public <T> List<T> queryAll() {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        return mDao.loadAll();
    }

    @Override
    public QueryBuilder queryBuilder() {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        return mDao.queryBuilder();
    }

    @Override
    public <T> List<T> queryList(String where, String... selectionArg) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        return mDao.queryRaw(where, selectionArg);
    }

    @Override
    public void save(T t) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        // insert only adds a row; unlike saveOrUpdate, which uses insertOrReplace, it does not
        // replace a row already holding the same key.
        mDao.insert(t);
    }

    @Override
    public void save(T... t) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        mDao.insertInTx(t);
    }

    @Override
    public void saveOrUpdate(T t) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        mDao.insertOrReplace(t);
    }

    @Override
    public void saveOrUpdate(T... t) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        mDao.insertOrReplaceInTx(t);
    }

    @Override
    public void update(T t) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        mDao.update(t);
    }

    @Override
    public void update(T... t) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        mDao.updateInTx(t);
    }

    @Override
    public void delete(List<T> t) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        mDao.deleteInTx(t);
    }

    @Override
    public void save(List<T> t) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        mDao.insertInTx(t);
    }

    @Override
    public void saveOrUpdate(List<T> t) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        mDao.insertOrReplaceInTx(t);
    }

    @Override
    public void update(List<T> t) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        mDao.updateInTx(t);
    }

    @Override
    public void deleteByKey(Long primary) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        mDao.deleteByKey(primary);
    }

    @Override
    public <T> T query(Long primary) {
        if (checkDao()) {
            throw new NullPointerException("Don't found Dao");
        }
        // load returns null when no row has the given key; the cast to the method's own T is
        // unchecked.
        return (T) mDao.load(primary);
    }
}
