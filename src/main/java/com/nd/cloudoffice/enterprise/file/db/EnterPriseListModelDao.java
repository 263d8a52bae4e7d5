/*
 * Maps EnterPriseListModel objects to and from rows of the SQLite table fileModel for greenDAO.
 * Properties fixes each field's column name and position. createTable lays out the columns in that
 * order, both bindValues overloads write an entity into a statement, and the two readEntity
 * variants read a cursor row back, all by the same positions. After an insert,
 * updateKeyAfterInsert copies the row id into the entity. attachEntity links entities to the
 * owning DaoSession.
 */
package com.nd.cloudoffice.enterprise.file.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "fileModel".
*/
public class EnterPriseListModelDao extends AbstractDao<EnterPriseListModel, Long> {

    /**
     * Table name used by createTable and dropTable.
     */
    public static final String TABLENAME = "fileModel";

    /**
     * Properties of entity EnterPriseListModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property's ordinal is its column position: ordinal n is bound at statement index n+1
         * and read at cursor offset+n. Properties, createTable, bindValues and readEntity must
         * therefore keep the same order. Id maps to the "_id" primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property AddPersonName = new Property(2, String.class, "addPersonName", false, "ADD_PERSON_NAME");
        public final static Property Ext = new Property(3, String.class, "ext", false, "EXT");
        public final static Property AddTime = new Property(4, Date.class, "addTime", false, "ADD_TIME");
        public final static Property TotalSize = new Property(5, double.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property DocCommType = new Property(6, int.class, "docCommType", false, "DOC_COMM_TYPE");
        public final static Property ParentNo = new Property(7, long.class, "parentNo", false, "PARENT_NO");
        public final static Property LinkPath = new Property(8, String.class, "linkPath", false, "LINK_PATH");
        public final static Property IsAttention = new Property(9, int.class, "isAttention", false, "IS_ATTENTION");
        public final static Property VersionNo = new Property(10, int.class, "versionNo", false, "VERSION_NO");
        public final static Property Admin = new Property(11, boolean.class, "admin", false, "ADMIN");
        public final static Property Share = new Property(12, boolean.class, "share", false, "SHARE");
        public final static Property Download = new Property(13, boolean.class, "download", false, "DOWNLOAD");
        public final static Property Preview = new Property(14, boolean.class, "preview", false, "PREVIEW");
        public final static Property ShareId = new Property(15, long.class, "shareId", false, "SHARE_ID");
        public final static Property PriRange = new Property(16, int.class, "priRange", false, "PRI_RANGE");
        public final static Property IsUpdate = new Property(17, int.class, "isUpdate", false, "IS_UPDATE");
        public final static Property IsDel = new Property(18, int.class, "isDel", false, "IS_DEL");
        public final static Property IsCommon = new Property(19, int.class, "isCommon", false, "IS_COMMON");
        public final static Property AuthFlag = new Property(20, int.class, "authFlag", false, "AUTH_FLAG");

        public Properties() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes this value to each entity, so
     * with the one-argument constructor entities receive null.
     */
    private DaoSession daoSession;


    public EnterPriseListModelDao(DaoConfig config) {
        super(config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public EnterPriseListModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for nullable Java types (String, Date) allow NULL, and every primitive field is
        // NOT NULL. Booleans are stored as INTEGER 0/1, Date as INTEGER milliseconds, and
        // totalSize as REAL.
        db.execSQL("CREATE TABLE " + constraint + "\"fileModel\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ADD_PERSON_NAME\" TEXT," + // 2: addPersonName
                "\"EXT\" TEXT," + // 3: ext
                "\"ADD_TIME\" INTEGER," + // 4: addTime
                "\"TOTAL_SIZE\" REAL NOT NULL ," + // 5: totalSize
                "\"DOC_COMM_TYPE\" INTEGER NOT NULL ," + // 6: docCommType
                "\"PARENT_NO\" INTEGER NOT NULL ," + // 7: parentNo
                "\"LINK_PATH\" TEXT," + // 8: linkPath
                "\"IS_ATTENTION\" INTEGER NOT NULL ," + // 9: isAttention
                "\"VERSION_NO\" INTEGER NOT NULL ," + // 10: versionNo
                "\"ADMIN\" INTEGER NOT NULL ," + // 11: admin
                "\"SHARE\" INTEGER NOT NULL ," + // 12: share
                "\"DOWNLOAD\" INTEGER NOT NULL ," + // 13: download
                "\"PREVIEW\" INTEGER NOT NULL ," + // 14: preview
                "\"SHARE_ID\" INTEGER NOT NULL ," + // 15: shareId
                "\"PRI_RANGE\" INTEGER NOT NULL ," + // 16: priRange
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 17: isUpdate
                "\"IS_DEL\" INTEGER NOT NULL ," + // 18: isDel
                "\"IS_COMMON\" INTEGER NOT NULL ," + // 19: isCommon
                "\"AUTH_FLAG\" INTEGER NOT NULL );"); // 20: authFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"fileModel\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EnterPriseListModel entity) {
        // Clearing first means a nullable field skipped below is bound as NULL rather than keeping
        // a value left from an earlier bind on the same statement.
        stmt.clearBindings();
        // The primitive id is always bound, so an insert stores the entity's own id in the INTEGER
        // PRIMARY KEY instead of letting SQLite pick one.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String addPersonName = entity.getAddPersonName();
        if (addPersonName != null) {
            stmt.bindString(3, addPersonName);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(4, ext);
        }
 
        Date addTime = entity.getAddTime();
        if (addTime != null) {
            // Stored as epoch milliseconds via getTime; readEntity rebuilds it with new
            // Date(long).
            stmt.bindLong(5, addTime.getTime());
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindDouble(6, entity.getTotalSize());
        stmt.bindLong(7, entity.getDocCommType());
        stmt.bindLong(8, entity.getParentNo());
 
        String linkPath = entity.getLinkPath();
        if (linkPath != null) {
            stmt.bindString(9, linkPath);
        }
        stmt.bindLong(10, entity.getIsAttention());
        stmt.bindLong(11, entity.getVersionNo());
        // true becomes 1 and false becomes 0; readEntity reads any nonzero value back as true.
        stmt.bindLong(12, entity.getAdmin() ? 1L: 0L);
        stmt.bindLong(13, entity.getShare() ? 1L: 0L);
        stmt.bindLong(14, entity.getDownload() ? 1L: 0L);
        stmt.bindLong(15, entity.getPreview() ? 1L: 0L);
        stmt.bindLong(16, entity.getShareId());
        stmt.bindLong(17, entity.getPriRange());
        stmt.bindLong(18, entity.getIsUpdate());
        stmt.bindLong(19, entity.getIsDel());
        stmt.bindLong(20, entity.getIsCommon());
        stmt.bindLong(21, entity.getAuthFlag());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EnterPriseListModel entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; a
        // column change must be made in both overloads.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String addPersonName = entity.getAddPersonName();
        if (addPersonName != null) {
            stmt.bindString(3, addPersonName);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(4, ext);
        }
 
        Date addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(5, addTime.getTime());
        }
        stmt.bindDouble(6, entity.getTotalSize());
        stmt.bindLong(7, entity.getDocCommType());
        stmt.bindLong(8, entity.getParentNo());
 
        String linkPath = entity.getLinkPath();
        if (linkPath != null) {
            stmt.bindString(9, linkPath);
        }
        stmt.bindLong(10, entity.getIsAttention());
        stmt.bindLong(11, entity.getVersionNo());
        stmt.bindLong(12, entity.getAdmin() ? 1L: 0L);
        stmt.bindLong(13, entity.getShare() ? 1L: 0L);
        stmt.bindLong(14, entity.getDownload() ? 1L: 0L);
        stmt.bindLong(15, entity.getPreview() ? 1L: 0L);
        stmt.bindLong(16, entity.getShareId());
        stmt.bindLong(17, entity.getPriRange());
        stmt.bindLong(18, entity.getIsUpdate());
        stmt.bindLong(19, entity.getIsDel());
        stmt.bindLong(20, entity.getIsCommon());
        stmt.bindLong(21, entity.getAuthFlag());
    }

    @Override
    protected final void attachEntity(EnterPriseListModel entity) {
        // Gives each entity passed here a reference to this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset+0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EnterPriseListModel readEntity(Cursor cursor, int offset) {
        // offset lets the entity's columns start partway through a row, e.g. after another
        // entity's columns in a joined query; with offset 21, name is read from column 22.
        // Nullable columns are checked with isNull, so SQL NULL becomes Java null rather than 0 or
        // an empty string.
        EnterPriseListModel entity = new EnterPriseListModel( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // addPersonName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ext
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // addTime
            cursor.getDouble(offset + 5), // totalSize
            cursor.getInt(offset + 6), // docCommType
            cursor.getLong(offset + 7), // parentNo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // linkPath
            cursor.getInt(offset + 9), // isAttention
            cursor.getInt(offset + 10), // versionNo
            cursor.getShort(offset + 11) != 0, // admin
            cursor.getShort(offset + 12) != 0, // share
            cursor.getShort(offset + 13) != 0, // download
            cursor.getShort(offset + 14) != 0, // preview
            cursor.getLong(offset + 15), // shareId
            cursor.getInt(offset + 16), // priRange
            cursor.getInt(offset + 17), // isUpdate
            cursor.getInt(offset + 18), // isDel
            cursor.getInt(offset + 19), // isCommon
            cursor.getInt(offset + 20) // authFlag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EnterPriseListModel entity, int offset) {
        // Overwrites every field of an existing object in place, using the same positions and
        // conversions as the constructing variant.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddPersonName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddTime(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setTotalSize(cursor.getDouble(offset + 5));
        entity.setDocCommType(cursor.getInt(offset + 6));
        entity.setParentNo(cursor.getLong(offset + 7));
        entity.setLinkPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsAttention(cursor.getInt(offset + 9));
        entity.setVersionNo(cursor.getInt(offset + 10));
        entity.setAdmin(cursor.getShort(offset + 11) != 0);
        entity.setShare(cursor.getShort(offset + 12) != 0);
        entity.setDownload(cursor.getShort(offset + 13) != 0);
        entity.setPreview(cursor.getShort(offset + 14) != 0);
        entity.setShareId(cursor.getLong(offset + 15));
        entity.setPriRange(cursor.getInt(offset + 16));
        entity.setIsUpdate(cursor.getInt(offset + 17));
        entity.setIsDel(cursor.getInt(offset + 18));
        entity.setIsCommon(cursor.getInt(offset + 19));
        entity.setAuthFlag(cursor.getInt(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EnterPriseListModel entity, long rowId) {
        // Copies the row id into the entity; because the id is bound on insert, this equals the id
        // the entity already had.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public boolean hasKey(EnterPriseListModel entity) {
        // Every call throws UnsupportedOperationException; with a primitive long id there is no
        // null value that could mark an entity as having no key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EnterPriseListModel entity) {
        // A null entity gives null; otherwise the id is boxed, including 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // true lets the base class write into existing entity objects, as the in-place readEntity
        // and updateKeyAfterInsert do.
        return true;
    }
    
}
