/*
 * Maps UserInfo to the USER_INFO table: column 0 is the INTEGER primary key _id, and columns 1 to
 * 10 hold the ten text fields. bindValues writes an entity into a statement. readKey and the two
 * readEntity methods rebuild one from a cursor. updateKeyAfterInsert copies the new row id back
 * into the entity. Writing and reading must follow the same column order as createTable and
 * Properties, since positions, not names, tie them together.
 */
package com.fenravo.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenravo.app.modle.response.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO", in the shape greenDAO's generator gives it.
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, matching createTable and the
         * cursor offsets read below; only Id is marked as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sign = new Property(1, String.class, "sign", false, "SIGN");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Logo = new Property(4, String.class, "logo", false, "LOGO");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property Money = new Property(7, String.class, "money", false, "MONEY");
        public final static Property Realname = new Property(8, String.class, "realname", false, "REALNAME");
        public final static Property Realid = new Property(9, String.class, "realid", false, "REALID");
        public final static Property Reallogo = new Property(10, String.class, "reallogo", false, "REALLOGO");
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of the statement
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so a row inserted with a null
        // id gets a generated one.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SIGN\" TEXT," + // 1: sign
                "\"PASSWORD\" TEXT," + // 2: password
                "\"NAME\" TEXT," + // 3: name
                "\"LOGO\" TEXT," + // 4: logo
                "\"PHONE\" TEXT," + // 5: phone
                "\"TYPE\" TEXT," + // 6: type
                "\"MONEY\" TEXT," + // 7: money
                "\"REALNAME\" TEXT," + // 8: realname
                "\"REALID\" TEXT," + // 9: realid
                "\"REALLOGO\" TEXT);"); // 10: reallogo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing first matters because a null field below binds nothing. It must not keep a
        // value left from an earlier entity, and unbound parameters read as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, that is NULL, so SQLite assigns a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Parameters are 1-based and parameter 1 is the id, so values[i] binds at i + 2.
                // For example, sign (values[0]) goes to parameter 2 and reallogo (values[9]) to
                // parameter 11.
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Same binding as the DatabaseStatement version above, for a raw SQLiteStatement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    /** The text columns 1 to 10, in table order. */
    private static String[] values(UserInfo entity) {
        // Order must match the columns SIGN to REALLOGO; swapping two entries stores the fields in
        // each other's columns without any error.
        return new String[]{entity.getSign(), entity.getPassword(), entity.getName(),
                entity.getLogo(), entity.getPhone(), entity.getType(), entity.getMoney(),
                entity.getRealname(), entity.getRealid(), entity.getReallogo()};
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, so the same reader works
        // when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Index offset + n reads column n; for example, with offset 0 phone comes from index 5.
        UserInfo entity = new UserInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                readString(cursor, offset + 1), // sign
                readString(cursor, offset + 2), // password
                readString(cursor, offset + 3), // name
                readString(cursor, offset + 4), // logo
                readString(cursor, offset + 5), // phone
                readString(cursor, offset + 6), // type
                readString(cursor, offset + 7), // money
                readString(cursor, offset + 8), // realname
                readString(cursor, offset + 9), // realid
                readString(cursor, offset + 10) // reallogo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of the given entity in place, setting a field to null where its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSign(readString(cursor, offset + 1));
        entity.setPassword(readString(cursor, offset + 2));
        entity.setName(readString(cursor, offset + 3));
        entity.setLogo(readString(cursor, offset + 4));
        entity.setPhone(readString(cursor, offset + 5));
        entity.setType(readString(cursor, offset + 6));
        entity.setMoney(readString(cursor, offset + 7));
        entity.setRealname(readString(cursor, offset + 8));
        entity.setRealid(readString(cursor, offset + 9));
        entity.setReallogo(readString(cursor, offset + 10));
    }

    private static String readString(Cursor cursor, int index) {
        // Keeps SQL NULL as Java null instead of reading it as text.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // rowId is the rowid the insert returned, which equals _id for this table.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // An entity without an id counts as not yet stored; unlike getKey, this needs a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets stored rows be changed in place through the DAO's update calls.
        return true;
    }
}
