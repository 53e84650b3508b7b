/*
 * Generic CRUD contract over one greenDAO entity table. Each write comes in single, varargs and
 * list forms, and counts and queries can take a raw where clause.
 */
package car.wuba.saas.db;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Operations on one entity table: T is the entity, K its primary key.
 */
public interface DBHelperInterface<T, K> {

    long count();

    /**
     * where is an SQL condition, and selectionArg fills its placeholders in order.
     */
    long count(String where, String... selectionArg);

    void delete(T t);

    void delete(T... t);

    void delete(List<T> t);

    void deleteAll();

    void deleteByKey(K primary);

    <T> List<T> queryAll();

    /**
     * Raw greenDAO builder for queries the other methods cannot express.
     */
    QueryBuilder queryBuilder();

    <T> List<T> queryList(String where, String... selectionArg);

    <T> T query(K primary);

    void save(T t);

    void save(T... t);

    void save(List<T> t);

    void saveOrUpdate(T t);

    void saveOrUpdate(T... t);

    void saveOrUpdate(List<T> t);

    void update(T t);

    void update(T... t);

    void update(List<T> t);
}
