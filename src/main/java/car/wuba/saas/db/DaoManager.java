/*
 * Holds the process-wide greenDAO helper, master and session behind a singleton. init opens a
 * writable database by name and builds the master and then the session. getDao, getMaster and
 * getSession must only be used after it, and throw NullPointerException with a message otherwise.
 * closeDB closes the helper, clears the session and drops all three references, after which init
 * must be called again before further use.
 */
package car.wuba.saas.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import car.wuba.saas.db.greendao.DaoMaster;
import car.wuba.saas.db.greendao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Objects;

public class DaoManager {

    private DaoMaster.DevOpenHelper helper;
    private DaoMaster master;
    private DaoSession session;

    public static DaoManager getInstance() {
        return SingleTon.INSTANCE;
    }

    public void closeDB() {
        closeHelper();
        closeSession();
        master = null;
    }

    public void closeHelper() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    public void closeSession() {
        if (session != null) {
            session.clear();
            session = null;
        }
    }

    public AbstractDao getDao(Class<?> cls) {
        Objects.requireNonNull(session, "Don't call DaoManager's method(init) in application");
        return session.getDao(cls);
    }

    public DaoMaster getMaster() {
        Objects.requireNonNull(master, "Don't call DaoManager's method(init) in application");
        return master;
    }

    public DaoSession getSession() {
        Objects.requireNonNull(session, "Don't call DaoManager's method(init) in application");
        return session;
    }

    /**
     * Synchronized so concurrent calls do not interleave their assignments; the getters are not
     * synchronized.
     */
    public synchronized void init(Context context, String dbName) {
        helper = new DaoMaster.DevOpenHelper(context, dbName, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        master = new DaoMaster(db);
        session = master.newSession();
    }

    /**
     * Sets static flags on QueryBuilder, so logging of SQL and bound values changes for every
     * query builder in the process.
     */
    public void setDebug(boolean debugFlag) {
        QueryBuilder.LOG_SQL = debugFlag;
        QueryBuilder.LOG_VALUES = debugFlag;
    }

    private DaoManager() {

    }

    /**
     * Holder class: INSTANCE is created when getInstance first touches SingleTon, which the class
     * loader does once.
     */
    private static class SingleTon {

        private static DaoManager INSTANCE = new DaoManager();
    }

}
