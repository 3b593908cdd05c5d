/*
 * Maps UserInfo objects to rows of USER_INFO. createTable and dropTable shape the table,
 * bindValues writes an entity's seven strings into a statement by column order, and readEntity
 * fills an entity back from a cursor. The column order in Properties, the CREATE statement,
 * values() and readEntity must all match. The key is read from column 1 and taken from the
 * username.
 */
package com.alleza.manage.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alleza.manage.modle.response.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO", written by hand in the shape greenDAO generates. The primary key is
 * USERNAME, so insertOrReplace keeps one row per username.
 */
public class UserInfoDao extends AbstractDao<UserInfo, String> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal that bindValues and readEntity rely
         * on, and only Username is marked as the key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Username = new Property(1, String.class, "username", true, "USERNAME");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Pid = new Property(5, String.class, "pid", false, "PID");
        public final static Property Path = new Property(6, String.class, "path", false, "PATH");
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"USERNAME\" TEXT PRIMARY KEY NOT NULL ," + // 1: username
                "\"PASSWORD\" TEXT," + // 2: password
                "\"PHONE\" TEXT," + // 3: phone
                "\"EMAIL\" TEXT," + // 4: email
                "\"PID\" TEXT," + // 5: pid
                "\"PATH\" TEXT);"); // 6: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing first sets every parameter to NULL, so a null field is simply skipped and
        // stored as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Statement parameters are 1-based, so values[0] (id) goes to parameter 1 and
                // values[1] (username) goes to parameter 2.
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    /**
     * The array order is the column order: id, username, password, phone, email, pid, path. A
     * change here must be matched in Properties and readEntity.
     */
    private static String[] values(UserInfo entity) {
        return new String[]{entity.getId(), entity.getUsername(), entity.getPassword(),
                entity.getPhone(), entity.getEmail(), entity.getPid(), entity.getPath()};
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in column 1 (USERNAME), so with offset 0 this reads cursor column 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // offset shifts every column index, so the row can be read when it starts partway into a
        // wider cursor; each null column stays null on the entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final String updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The row id SQLite returns is ignored because the key is the username, which the entity
        // already holds.
        return entity.getUsername();
    }

    @Override
    public String getKey(UserInfo entity) {
        return entity != null ? entity.getUsername() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // An entity without a username has no key, so greenDAO treats it as not yet stored.
        return entity.getUsername() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
