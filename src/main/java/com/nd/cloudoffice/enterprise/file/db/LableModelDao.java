/*
 * Maps LableModel entities to rows of the labelModel SQLite table for greenDAO. It creates and
 * drops the table, binds an entity's four fields into insert or update statements, and rebuilds
 * entities from cursor rows. Column positions are fixed by the Properties ordinals 0 to 3, and
 * createTable, bindValues and readEntity all use that same order. The lazily built query in
 * _queryEnterPriseListModel_Labels returns the rows whose FILE_MODEL_ID equals a given id, and
 * EnterPriseListModel.getLabels uses it to load its labels.
 */
package com.nd.cloudoffice.enterprise.file.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nd.cloudoffice.enterprise.file.entity.LableModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class LableModelDao extends AbstractDao<LableModel, Long> {

    public static final String TABLENAME = "labelModel";

    /**
     * Properties of entity LableModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here give the column position: the bind index is ordinal + 1 and the cursor
         * index is offset + ordinal. Reordering a property therefore needs the same change in
         * createTable, bindValues and readEntity.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property FileModelId = new Property(1, long.class, "fileModelId", false, "FILE_MODEL_ID");
        public final static Property LabId = new Property(2, long.class, "labId", false, "LAB_ID");
        public final static Property LabName = new Property(3, String.class, "labName", false, "LAB_NAME");

        public Properties() {
            // Boolean.FALSE unboxes to false, so this body never runs; it only references Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Built once on first use and then shared; each call works on a per-thread copy of it.
     */
    private Query<LableModel> enterPriseListModel_LabelsQuery;

    public LableModelDao(DaoConfig config) {
        super(config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LableModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also goes into CREATE INDEX, so with ifNotExists true both statements
        // accept an existing table and index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Creates the table and then an index on FILE_MODEL_ID, which is the column the labels
        // query filters by.
        db.execSQL("CREATE TABLE " + constraint + "\"labelModel\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"FILE_MODEL_ID\" INTEGER NOT NULL ," + // 1: fileModelId
                "\"LAB_ID\" INTEGER NOT NULL ," + // 2: labId
                "\"LAB_NAME\" TEXT);"); // 3: labName
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_labelModel_FILE_MODEL_ID ON labelModel" +
                " (\"FILE_MODEL_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"labelModel\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LableModel entity) {
        // Clearing first matters because LAB_NAME is bound only when it is non-null. Without it, a
        // reused statement would keep the previous entity's name where this entity has null.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getFileModelId());
        stmt.bindLong(3, entity.getLabId());
 
        String labName = entity.getLabName();
        if (labName != null) {
            stmt.bindString(4, labName);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LableModel entity) {
        // Same binding as the DatabaseStatement variant, but for a raw Android SQLiteStatement.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getFileModelId());
        stmt.bindLong(3, entity.getLabId());
 
        String labName = entity.getLabName();
        if (labName != null) {
            stmt.bindString(4, labName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so with offset 0 it reads column 0
        // and with offset 4 it reads column 4.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LableModel readEntity(Cursor cursor, int offset) {
        // Reads the four columns starting at offset; with offset 2, id comes from column 2 and
        // labName from column 5, and a SQL NULL name becomes null.
        LableModel entity = new LableModel( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // fileModelId
            cursor.getLong(offset + 2), // labId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // labName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LableModel entity, int offset) {
        // Overwrites all four fields of an existing instance instead of allocating a new one,
        // using the same column offsets as the other readEntity.
        entity.setId(cursor.getLong(offset + 0));
        entity.setFileModelId(cursor.getLong(offset + 1));
        entity.setLabId(cursor.getLong(offset + 2));
        entity.setLabName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LableModel entity, long rowId) {
        // Copies the SQLite row id of the inserted row into the entity, so the object carries its
        // database key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public boolean hasKey(LableModel entity) {
        // Every call throws, so no caller can use this to ask whether an entity already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    public Long getKey(LableModel entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed and returned.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "labels" to-many relationship of EnterPriseListModel. */
    public List<LableModel> _queryEnterPriseListModel_Labels(long fileModelId) {
        // The lock only guards building the shared query, so concurrent first calls cannot build
        // it twice.
        synchronized (this) {
            if(enterPriseListModel_LabelsQuery == null) {
                QueryBuilder<LableModel> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder parameter at index 0, and setParameter fills it
                // for each call below.
                queryBuilder.where(Properties.FileModelId.eq(null));
                enterPriseListModel_LabelsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance owned by this thread, so setting the parameter
        // cannot race with another thread's call.
        Query<LableModel> query = enterPriseListModel_LabelsQuery.forCurrentThread();
        query.setParameter(0, fileModelId);
        return query.list();
    }

}
