/*
 * Stores search keywords with a use count per company and user in the hisWords table. Write
 * methods open a writable database into the shared db field and call closeDB before returning.
 * Query methods open a readable database and return the live Cursor while leaving db open, so the
 * caller must close the cursor and later call closeDB.
 */
package com.nd.erp.esop.da;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.erp.common.da.OfficeGxDBHelp;
import com.nd.sdp.imapp.fix.Hack;

public class CloudKeyWordDBHelp extends OfficeGxDBHelp {
    /**
     * Holds the database opened by the latest method; closeDB closes it and resets it to null.
     */
    private SQLiteDatabase db;
    public CloudKeyWordDBHelp(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 插入新的KeyWord
     * @param keyWord 关键字
     * @param LComId 当前企业Id
     * @param LUserId 当前用户Id
     * @return 插入结果
     */
    public boolean insertKeyWord(String keyWord, String LComId, String LUserId) {
        boolean result = true;
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ComId", LComId);
        contentValues.put("UserId", LUserId);
        contentValues.put("keyWord", keyWord);
        // A new keyword starts with a use count of 1; later counts are set through
        // updateKeyWordConfig.
        contentValues.put("useCount", 1);

        // SQLiteDatabase.insert returns -1 on failure; both branches close the database so the
        // connection is released either way.
        if (db.insert("hisWords", null, contentValues) == -1) {
            result = false;
            this.closeDB();
        } else
            this.closeDB();
        return result;
    }

    /**
     * 查询KeyWords
     * @param LComId 当前企业Id
     * @param LUserId 当前用户Id
     * @return 查询结果组
     */
    public Cursor selectKeyWords(String LComId, String LUserId) {
        db = this.getReadableDatabase();
        // Rows come back with the highest useCount first; the database stays open because the
        // returned Cursor reads from it.
        return db.query("hisWords", new String[]{"keyWord"}, "ComId = ? and UserId = ?", new String[]{LComId, LUserId}, null, null, "useCount desc");
    }

    /**
     * 查询KeyWord使用次数
     * @param keyWord 关键字
     * @param LComId 当前企业Id
     * @param LUserId 当前用户Id
     * @return 使用次数组
     */
    public Cursor selectKeyWordCount(String keyWord, String LComId, String LUserId) {
        db = this.getReadableDatabase();
        return db.query("hisWords", new String[]{"useCount"}, "keyWord = ? and ComId = ? and UserId = ?", new String[]{keyWord, LComId, LUserId}, null, null, null);
    }

    /**
     * 更新关键字使用次数
     * @param keyWord 关键字
     * @param LComId 当前企业Id
     * @param LUserId 当前用户Id
     * @param useCount 使用次数
     * @return 更新结果
     */
    public boolean updateKeyWordConfig(String keyWord, String LComId, String LUserId, int useCount) {
        boolean result = true;
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("useCount", useCount);

        // update returns the number of rows changed, which is never negative, so a keyword with no
        // matching row gives 0 and the method still reports true.
        if (db.update("hisWords", contentValues, "keyWord = ? and ComId = ? and UserId = ?", new String[]{keyWord, LComId, LUserId}) < 0) {
            result = false;
            this.closeDB();
        } else
            this.closeDB();
        return result;
    }

    /**
     * 删除所有关键字
     * @param LComId 当前企业Id
     * @param LUserId 当前用户Id
     */
    public void deleteAllKeyWords(String LComId, String LUserId) {
        db = this.getWritableDatabase();
        db.delete("hisWords", "ComId = ? and UserId = ?", new String[]{LComId, LUserId});
        this.closeDB();
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        // The null check and the reset to null make a second closeDB call do nothing.
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
