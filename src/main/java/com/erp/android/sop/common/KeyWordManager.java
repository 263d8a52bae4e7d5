/*
 * Keeps the search keyword history as one comma-joined string in the default SharedPreferences,
 * most recent first. getKeyWords splits that string; insertKeyWord moves or adds a keyword at the
 * front on the shared thread pool; deleteKeyWord removes the first match; deleteAllKeyWords stores
 * an empty string. The preferences handle is cached in a static field on first use, and
 * insertKeyWord and deleteKeyWord fill it by calling getKeyWords before they edit.
 */
package com.erp.android.sop.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.erp.service.app.NDApp;

public class KeyWordManager {

    /**
     * Set from the first Context passed in; later contexts are ignored.
     */
    public static SharedPreferences mSharedPreferences = null;
    private static final String KEYNAME = "keyWord";

    /*
     * 获取历史查询关键字列表
     * */
    public static String[] getKeyWords(Context context) {
        String[] keyWords = null;

        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        // An empty string means no history and yields null rather than an empty array; "a,b"
        // yields {"a", "b"}.
        String keyWordsStr = mSharedPreferences.getString(KEYNAME, "");
        if (keyWordsStr.length() > 0) {
            keyWords = keyWordsStr.split(",");
        }

        return keyWords;
    }

    /*
         * 插入查询关键字
         * */
    public static void insertKeyWord(final String keyWord, final Context context) {
        // The write runs on NDApp.threadPool, so the caller returns before the history is saved.
        // Locking on KeyWordManager.class matches the lock held by the static synchronized
        // deleteKeyWord, so inserts and deletes don't interleave.
        NDApp.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                synchronized (KeyWordManager.class) {
                // Commas are removed so one keyword can't split into several entries; "a,b" is
                // stored as "ab".
                String newKeyWord = keyWord.replaceAll(",", "");
                String keyValue = null;
                String[] keyWords = getKeyWords(context);
                String[] newKeyWords;
                if (keyWords != null) {
                    int recoverPos = -1;
                    for (int i = 0; i < keyWords.length; i++) {
                        if (keyWords[i].equals(newKeyWord)) {
                            recoverPos = i;
                            break;
                        }
                    }
                    // History {x, y, z} with keyword z (position 2) becomes z, x, y; entries after
                    // the match keep their places and the length stays the same.
                    if (recoverPos > -1) {// 已经存在该关键字，移到最前
                        newKeyWords = new String[keyWords.length];
                        newKeyWords[0] = newKeyWord;
                        keyValue = newKeyWord + ",";
                        for (int i = 1; i <= recoverPos; i++) {
                            newKeyWords[i] = keyWords[i - 1];
                            keyValue = keyValue + newKeyWords[i] + ",";
                        }
                        for (int i = recoverPos + 1; i < keyWords.length; i++) {
                            newKeyWords[i] = keyWords[i];
                            keyValue = keyValue + newKeyWords[i] + ",";
                        }
                    } else {
                        // A new keyword grows the array by one; {x, y} plus w gives w, x, y.
                        newKeyWords = new String[keyWords.length + 1];
                        newKeyWords[0] = newKeyWord;
                        keyValue = newKeyWord + ",";
                        for (int i = 1; i < newKeyWords.length; i++) {
                            newKeyWords[i] = keyWords[i - 1];
                            keyValue = keyValue + newKeyWords[i] + ",";
                        }
                    }
                    // Drops the trailing comma added after the last entry.
                    keyValue = keyValue.substring(0, keyValue.length() - 1);
                } else {
                    newKeyWords = new String[1];
                    newKeyWords[0] = newKeyWord;
                    keyValue = newKeyWord;
                }
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString(KEYNAME, keyValue);
                // commit blocks until the value is written, which is fine because this already
                // runs on a pool thread.
                editor.commit();
                }
            }
        });
    }

    /*
     * 删除选中的查询关键字
     * */
    public static synchronized String[] deleteKeyWord(String keyWord, Context context) {
        String[] newKeyWords = null;
        String s = keyWord.replaceAll(",", "");
        String[] keyWords = getKeyWords(context);

        if (keyWords != null) {
            // The array is sized one smaller in expectation of a match; with no match the original
            // array is returned instead.
            newKeyWords = new String[keyWords.length - 1];
            int deletePos = -1;
            String keyValue = "";
            for (int i = 0; i < keyWords.length; i++) {
                if (deletePos == -1 && keyWords[i].equals(s)) {
                    deletePos = i;
                    break;
                }
            }
            if (deletePos > -1) {

                // For {x, y, z} deleting y: x is copied, then z shifts down, and "x,z" is stored.
                for (int i = 0; i < deletePos; i++) {
                    newKeyWords[i] = keyWords[i];
                    keyValue = keyValue + newKeyWords[i] + ",";
                }

                for (int i = deletePos; i < newKeyWords.length; i++) {
                    newKeyWords[i] = keyWords[i + 1];
                    keyValue = keyValue + newKeyWords[i] + ",";
                }
                // Deleting the only keyword leaves keyValue empty, so nothing is trimmed and an
                // empty string is stored.
                if (keyValue.length() > 0) {
                    keyValue = keyValue.substring(0, keyValue.length() - 1);
                }

                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString(KEYNAME, keyValue);
                editor.commit();
            } else {
                // With no match nothing is written, and the current list is returned.
                newKeyWords = keyWords;
            }
        }
        return newKeyWords;
    }

    /*
     * 删除所有查询关键字
     * */
    public static boolean deleteAllKeyWords(Context context) {
        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEYNAME, "");
        // Returns the result of commit, which is true when the empty value was written.
        return editor.commit();
    }
}
