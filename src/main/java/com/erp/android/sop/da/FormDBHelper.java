/*
 * Stores per-company, per-user lists of FormInstance rows in two tables, OftenUseForm and
 * MyFavoriteForm, which share the same eight columns. Each method opens the database itself and
 * keeps the handle in the shared db field. The insert methods close it again through closeDB. The
 * query methods return a live Cursor, so the database must stay open until the caller has read and
 * closed that cursor. Every query and delete filters on the ComId and UserId pair, and the
 * whole-list deletes remove every row for that pair.
 */
package com.erp.android.sop.da;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.erp.android.sop.entity.FormInstance;
import com.erp.common.da.ErpGxDBHelp;

public class FormDBHelper extends ErpGxDBHelp {


    public FormDBHelper(Context context) {
        super(context);
    }

    /**
     * Holds the handle most recently opened by any method; closeDB closes and clears it, so the
     * next call reopens it through getWritableDatabase or getReadableDatabase.
     */
    private SQLiteDatabase db;

    /**
     * 插入数据 -- 常用单据操作
     *
     * @param oftenForm 单据实例
     */
    public void insertOftenForm(FormInstance oftenForm, String comId, String userId) {
        // Copies the six form columns plus the owning ComId and UserId; the IsMyFavorite flag of
        // FormInstance is not written to the table.
        db = getWritableDatabase();
        ContentValues contenValues = new ContentValues();
        contenValues.put("LVoucherCode", oftenForm.getLVoucherCode());
        contenValues.put("SVoucherName", oftenForm.getSVoucherName());
        contenValues.put("SVoucherType", oftenForm.getSVoucherType());
        contenValues.put("SRemark", oftenForm.getSRemark());
        contenValues.put("SLink", oftenForm.getSLink());
        contenValues.put("LSuppostMobile", oftenForm.getLSuppostMobile());
        contenValues.put("ComId", comId);
        contenValues.put("UserId", userId);
        db.insert("OftenUseForm", null, contenValues);

        closeDB();
    }

    /**
     * 删除数据 -- 常用单据操作
     */
    public boolean delOftenForm(String comId, String userId) {
        db = getWritableDatabase();
        // Returns true when at least one row for this company and user was removed, and false when
        // there was none, for example on an empty table. The database is left open, so callers
        // follow with closeDB.
        int num = db.delete("OftenUseForm", "ComId = ? and UserId = ?", new String[]{comId, userId});
        return num != 0;

    }


    /**
     * 查询数据
     */
    public Cursor selOftenForm(String comId, String userId) {

        // The database stays open here because the returned Cursor reads from it; the caller
        // closes the cursor first and then calls closeDB.
        db = getReadableDatabase();
        String table = "OftenUseForm";
        // The order of this array is the index order FormDBManager reads: 0 LVoucherCode, 1
        // SVoucherName, 2 SVoucherType, 3 SRemark, 4 SLink, 5 LSuppostMobile. Reordering it shifts
        // every field read there.
        String[] columns = {"LVoucherCode", "SVoucherName",
                "SVoucherType", "SRemark", "SLink", "LSuppostMobile"};
        String selection = "ComId = ? and UserId = ?";
        String[] selectionArgs = new String[]{comId, userId};

        // With no grouping and no ordering, rows come back in whatever order SQLite returns them.
        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cursor = db.query(table, columns, selection,
                selectionArgs, groupBy, having, orderBy);
        return cursor;
    }


    /**
     * 插入数据 -- 单据收藏管理
     *
     * @param collectForm 单据实例
     */
    public void insertCollectForm(FormInstance collectForm, String comId, String userId) {
        // Same column mapping as insertOftenForm, but the row goes to MyFavoriteForm.
        db = getWritableDatabase();
        ContentValues contenValues = new ContentValues();
        contenValues.put("LVoucherCode", collectForm.getLVoucherCode());
        contenValues.put("SVoucherName", collectForm.getSVoucherName());
        contenValues.put("SVoucherType", collectForm.getSVoucherType());
        contenValues.put("SRemark", collectForm.getSRemark());
        contenValues.put("SLink", collectForm.getSLink());
        contenValues.put("LSuppostMobile", collectForm.getLSuppostMobile());
        contenValues.put("ComId", comId);
        contenValues.put("UserId", userId);
        db.insert("MyFavoriteForm", null, contenValues);
        closeDB();
    }

    /**
     * 删除数据 -- 单据收藏管理
     */
    public boolean delCollectForm(String comId, String userId) {
        db = getWritableDatabase();
        // Clears every favorite of this company and user; true only if at least one row was
        // deleted.
        int num = db.delete("MyFavoriteForm", "ComId = ? and UserId = ?", new String[]{comId, userId});
        return num != 0;
    }


    /**
     * 删除数据 -- 单条数据删除
     */
    public boolean delCollectForm(String SVoucherName, int LVoucherCode, String comId, String userId) {
        db = getWritableDatabase();
        // Matches one favorite by name and code within the company and user; the int code is bound
        // as text, so 42 becomes "42". If several rows share all four values, all of them are
        // removed.
        int num = db.delete("MyFavoriteForm", "SVoucherName=? and LVoucherCode=? and ComId = ? and UserId = ?", new String[]{SVoucherName, LVoucherCode + "", comId, userId});
        return num != 0;
    }

    /**
     * 查询数据
     */
    public Cursor selCollectForm(String comId, String userId) {
        // Same columns and column order as selOftenForm, read from MyFavoriteForm; the caller owns
        // the cursor.
        db = getReadableDatabase();
        String table = "MyFavoriteForm";
        String[] columns = {"LVoucherCode", "SVoucherName",
                "SVoucherType", "SRemark", "SLink", "LSuppostMobile"};
        String selection = "ComId = ? and UserId = ?";
        String[] selectionArgs = new String[]{comId, userId};

        String groupBy = null;
        String having = null;
        String orderBy = null;
        Cursor cursor = db.query(table, columns, selection,
                selectionArgs, groupBy, having, orderBy);
        return cursor;
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        // The null check makes repeated calls harmless, and clearing the field lets the next
        // method open a fresh handle.
        if (db != null) {
            db.close();
            db = null;
        }
    }


}
