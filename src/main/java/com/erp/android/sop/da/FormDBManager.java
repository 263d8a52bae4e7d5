/*
 * Static entry points that turn the FormDBHelper tables into lists of FormInstance and back. Each
 * method lazily creates one helper, shared through the static db field and built from the
 * application context, so it does not hold a reference to a short-lived Context such as an
 * Activity. Reads walk the cursor row by row into new FormInstance objects. The list inserts first
 * read the stored rows and insert only forms whose SVoucherName is not yet stored for that company
 * and user. Deletes drop either all rows of one table for the pair or a single favorite.
 */
package com.erp.android.sop.da;

import android.content.Context;
import android.database.Cursor;

import com.erp.android.sop.entity.FormInstance;

import java.util.ArrayList;

public class FormDBManager {

    /**
     * Created on first use and never reset in this class, so the same helper serves all later
     * calls, and each call reopens its database as needed.
     */
    public static FormDBHelper db;

    /**
     * 从表中得到单据对象集合
     */
    public static ArrayList<FormInstance> getOftenFormList(Context ctx, String comId, String userId) {
        ctx = ctx.getApplicationContext();
        if (db == null) {
            db = new FormDBHelper(ctx);
        }
        Cursor cursor = db.selOftenForm(comId, userId);
        ArrayList<FormInstance> oftenFormList = new ArrayList<>();
        // Positions the cursor explicitly for each row and reads columns by index, which relies on
        // the column order in selOftenForm; an empty table yields an empty list.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            FormInstance oftenForm = new FormInstance();
            oftenForm.setLVoucherCode(cursor.getInt(0));
            oftenForm.setSVoucherName(cursor.getString(1));
            oftenForm.setSVoucherType(cursor.getString(2));
            oftenForm.setSRemark(cursor.getString(3));
            oftenForm.setSLink(cursor.getString(4));
            oftenForm.setLSuppostMobile(cursor.getInt(5));
            oftenFormList.add(oftenForm);
        }
        // Only the cursor is closed here; the database handle stays open until a later closeDB.
        cursor.close();
        return oftenFormList;
    }

    /**
     * 将单据对象集合存入表中 -- 常用单据
     */
    public static void insertOftenFormList(Context ctx, ArrayList<FormInstance> oftenFormList, String comId, String userId) {
        ctx = ctx.getApplicationContext();
        if (db == null) {
            db = new FormDBHelper(ctx);
        }

        // 如果表中已经存在该数据，则不进行插入操作
        ArrayList<FormInstance> dbList = getOftenFormList(ctx, comId, userId);

        for (int i = 0; i < oftenFormList.size(); i++) {
            FormInstance oftenForm = oftenFormList.get(i);

            boolean isInsert = true;

            for (int p = 0; p < dbList.size(); p++) {
                // Duplicates are judged by SVoucherName alone, so a form with a stored name but a
                // different LVoucherCode is skipped. Example: stored {A, B}, input {B, C} inserts
                // only C.
                if (oftenForm.getSVoucherName().equals(dbList.get(p).getSVoucherName())) {

                    isInsert = false;

                    break;
                }
            }

            if (isInsert) {
                // Each insert opens and closes the database by itself.
                db.insertOftenForm(oftenForm, comId, userId);
            }
        }
        // Closes the handle left open by the read above; if inserts ran, it is already closed and
        // this call does nothing.
        db.closeDB();
    }


    /**
     * 删除存储在表中的数据
     */
    public static void delOftenFormList(Context ctx, String comId, String userId) {
        ctx = ctx.getApplicationContext();
        if (db == null) {
            db = new FormDBHelper(ctx);
        }
        db.delOftenForm(comId, userId);
        // Needed because the helper's delete leaves the database open.
        db.closeDB();
    }

    /**
     * 删除存储在表中的数据
     */
    public static void delCollectFormList(Context ctx, String comId, String userId) {
        ctx = ctx.getApplicationContext();
        if (db == null) {
            db = new FormDBHelper(ctx);
        }
        db.delCollectForm(comId, userId);
        db.closeDB();
    }

    /**
     * 删除存储在表中的数据 -- 单条数据删除
     */
    public static void delCollectForm(Context ctx, String SVoucherName, int LVoucherCode, String comId, String userId) {
        ctx = ctx.getApplicationContext();
        if (db == null) {
            db = new FormDBHelper(ctx);
        }
        // Removes only favorites that match both name and code for this company and user.
        db.delCollectForm(SVoucherName, LVoucherCode, comId, userId);
        db.closeDB();
    }


    /**
     * 将单据对象集合存入表中 -- 收藏管理
     */
    public static void insertCollectFormList(Context ctx, ArrayList<FormInstance> collectFormList, String comId, String userId) {
        ctx = ctx.getApplicationContext();
        if (db == null) {
            db = new FormDBHelper(ctx);
        }


        // 如果表中已经存在该数据，则不进行插入操作
        ArrayList<FormInstance> collectFormDBList = getCollectFormList(ctx, comId, userId);


        for (int i = 0; i < collectFormList.size(); i++) {
            FormInstance collectForm = collectFormList.get(i);

            boolean isInsert = true;

            for (int p = 0; p < collectFormDBList.size(); p++) {
                if (collectForm.getSVoucherName().equals(collectFormDBList.get(p).getSVoucherName())) {

                    isInsert = false;

                    break;
                }
            }

            if (isInsert) {
                db.insertCollectForm(collectForm, comId, userId);
            }
        }
        db.closeDB();
    }

    /**
     * 从表中得到单据对象集合  -- 收藏管理
     */
    public static ArrayList<FormInstance> getCollectFormList(Context ctx, String comId, String userId) {
        ctx = ctx.getApplicationContext();
        if (db == null) {
            db = new FormDBHelper(ctx);
        }

        // Unlike getOftenFormList, an error while reading rows is caught and printed, and the rows
        // read so far are returned. Both the cursor and the database are closed in the finally
        // block.
        Cursor cursor = db.selCollectForm(comId, userId);
        ArrayList<FormInstance> collectFormList = new ArrayList<>();
        try {

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                FormInstance collectForm = new FormInstance();
                collectForm.setLVoucherCode(cursor.getInt(0));
                collectForm.setSVoucherName(cursor.getString(1));
                collectForm.setSVoucherType(cursor.getString(2));
                collectForm.setSRemark(cursor.getString(3));
                collectForm.setSLink(cursor.getString(4));
                collectForm.setLSuppostMobile(cursor.getInt(5));
                collectFormList.add(collectForm);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();

            db.closeDB();
        }
        return collectFormList;
    }
}
