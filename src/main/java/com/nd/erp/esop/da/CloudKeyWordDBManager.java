package com.nd.erp.esop.da;

import android.content.Context;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * One helper is shared by every static call and created from the first context passed in. Later
 * contexts are ignored.
 */
public class CloudKeyWordDBManager {
    private static CloudKeyWordDBHelp db;
    /**
     * This is the maximum number of keywords returned, and the number kept when the table is
     * trimmed.
     */
    private static final int maxCount = 8;

    public CloudKeyWordDBManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据获取常用关键字
     *
     * @param context
     * @param LComId
     * @param LUserId
     * @return
     */
    public static ArrayList<String> GetOftenKeyWords(Context context, String LComId, String LUserId) {
        if (db == null) {
            db = new CloudKeyWordDBHelp(context);
        }

        ArrayList<String> oftenKeyWords = new ArrayList<String>();

        // 查询数据库，获得结果
        Cursor cursor = db.selectKeyWords(LComId, LUserId);

        // 遍历结果组，将关键字创建出来
        for (int i = 0; i < Math.min(cursor.getCount(), maxCount); i++) {
            // The cursor is ordered by useCount descending, so these are the most used keywords.
            cursor.moveToPosition(i);
            oftenKeyWords.add(cursor.getString(0));
        }

        // 超过20条，就删除数据，重新插入常用关键字最多8条
        if (cursor.getCount() > 20) {
            // Once more than 20 rows exist, the table is cut to the entries just read. Each is
            // reinserted with useCount 1, so their old counts are lost. For example, 25 rows
            // become 8 rows, each with count 1.
            delAllKeyWords(context, LComId, LUserId);

            for (int i = 0; i < oftenKeyWords.size(); i++) {
                insertKeyWord(context, oftenKeyWords.get(i), LComId, LUserId);
            }
        }

        cursor.close();
        return oftenKeyWords;
    }

    /**
     * 删除本地关键字数据
     *
     * @param context
     * @param LComId
     * @param LUserId
     */
    public static void delAllKeyWords(Context context, String LComId, String LUserId) {
        if (db == null) {
            db = new CloudKeyWordDBHelp(context);
        }

        db.deleteAllKeyWords(LComId, LUserId);
    }

    /**
     * 插入常用关键字
     *
     * @param context  当前界面的上下文
     * @param keyWords 关键字
     * @param LComId   当前企业Id
     * @param LUserId  当前用户Id
     * @return 成功or失败
     */
    public static boolean insertKeyWord(Context context, String keyWords, String LComId, String LUserId) {
        if (db == null) {
            db = new CloudKeyWordDBHelp(context);
        }
        return db.insertKeyWord(keyWords, LComId, LUserId);
    }

    /**
     * 更新常用关键字
     *
     * @param context  当前界面的上下文
     * @param keyWords 关键字
     * @param LComId   当前企业Id
     * @param LUserId  当前用户Id
     * @param useCount 使用次数
     * @return 成功or失败
     */
    public static boolean updateKeyWord(Context context, String keyWords, String LComId, String LUserId, int useCount) { //更新常用关键字使用次数
        if (db == null) {
            db = new CloudKeyWordDBHelp(context);
        }
        return db.updateKeyWordConfig(keyWords, LComId, LUserId, useCount);

    }

    /**
     * 获取该关键字使用次数
     *
     * @param context  当前界面的上下文
     * @param keyWords 关键字
     * @param LComId   当前企业Id
     * @param LUserId  当前用户Id
     * @return 关键字使用次数
     */
    public static int getKeyWordUseCount(Context context, String keyWords, String LComId, String LUserId) {
        if (db == null) {
            db = new CloudKeyWordDBHelp(context);
        }

        // Stays 0 when the keyword has no stored row.
        int UseCount = 0;
        Cursor cursor = db.selectKeyWordCount(keyWords, LComId, LUserId);
        if (cursor.moveToFirst())
            UseCount = cursor.getInt(0);
        cursor.close();

        return UseCount;
    }
}
