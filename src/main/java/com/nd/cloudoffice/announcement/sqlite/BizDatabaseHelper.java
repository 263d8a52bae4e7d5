/*
 * Keeps a local SQLite cache of announcements, a per-company last-update timestamp and a short
 * search-word history, and converts rows to and from Announcement objects. One lazily built
 * instance is shared through getInstance. Every data method is synchronized on it, fetches a
 * handle from the open helper into the db field and then calls closeDB, except findLastUpdateTime,
 * which closes the handle itself. Times are stored as text through the shared "yyyy-MM-dd
 * HH:mm:ss" formatter. That pattern is fixed-width, so text comparison and ordering on time
 * columns follow time order. Announcement listing and the config rows are scoped to the company id
 * from CloudPersonInfoBz.
 */
package com.nd.cloudoffice.announcement.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloudoffice.announcement.entity.Announcement;
import com.nd.cloudoffice.announcement.utils.SysContext;
import com.nd.cloudoffice.announcement.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BizDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds the handle from the most recent getWritableDatabase or getReadableDatabase call. Each
     * method overwrites it. Only close() and findLastUpdateTime close it and set it back to null.
     */
    private SQLiteDatabase db;

    private static BizDatabaseHelper instance;

    /**
     * Double-checked lazy creation: the class lock ensures only one helper is built even if two
     * threads arrive while instance is still null. It uses the application context from AppFactory
     * and the path and name held in SysContext.
     */
    public static BizDatabaseHelper getInstance(){
        if(instance == null){
            synchronized (BizDatabaseHelper.class){
                if(instance == null){
                    instance = new BizDatabaseHelper(AppFactory.instance().getApplicationContext(),
                            SysContext.mDatabasePath,SysContext.mDatabaseName);
                }
            }
        }
        return instance;
    }

    /**
     * id is the integer primary key, so the "replace INTO" in replaceBatch overwrites any existing
     * row with the same id. Flag columns hold integers, and time columns hold text in the shared
     * format. vote_list and attachment_list are always written as empty strings by replaceBatch
     * and updateAc.
     */
    private final String CREATE_ANNOUNCEMENT_TABLE = "create table co_announcement("
            + "id integer primary key,"
            + "title text,"
            + "content text,"
            + "category_id integer,"
            + "category_name text,"
            + "visible_range text,"
            + "total_person_count integer,"
            + "is_effective integer,"
            + "is_top integer,"
            + "is_comment integer,"
            + "is_sms integer,"
            + "vote_list text,"
            + "vote_title text,"
            + "publish_user_code text,"
            + "publish_user_name text,"
            + "publish_dept_name text,"
            + "publish_time text,"
            + "edit_time text,"
            + "attachment_count integer,"
            + "attachment_list text,"
            + "comment_count integer,"
            + "visit_count integer,"
            + "status integer,"
            + "auto_graphs text,"
            + "is_del integer,"
            + "last_update_time text,"
            + "com_id integer,"
            + "is_read integer)";
    /**
     * Has no key. findLastUpdateTime reads the first row found for the company, and
     * updateLastUpdateTime rewrites every row for it.
     */
    private final String CREATE_CONFIG_TABLE = "create table co_config("
            + "com_id integer,"
            + "last_update_time text)";
    /**
     * insertSearchWord keeps this history at eight entries. create_time decides the newest-first
     * order returned by querySearchWords.
     */
    private final String CREATE_SEARCH_TABLE = "create table co_search("
            + "search_word text,"
            + "create_time text)";

    public BizDatabaseHelper(Context context, String databasePath, String dbName) {
        // Only dbName reaches the open helper, with ".db" appended, so a name "office" opens
        // "office.db". Version 21 is the schema version: opening a file stored with a different
        // version runs onUpgrade.
        super(context, dbName + ".db", null, 21);
        // Boolean.FALSE unboxes to false, so the print never runs. The branch only refers to the
        // Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shared by all reads and writes of time columns. The synchronized data methods all run on the
     * single shared instance, so they take turns using it.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Runs only when the database file is first created, and builds all three tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        this.db = db;
        db.execSQL(CREATE_ANNOUNCEMENT_TABLE);
        db.execSQL(CREATE_CONFIG_TABLE);
        db.execSQL(CREATE_SEARCH_TABLE);
    }

    /**
     * Any version change drops the config and announcement tables and recreates them empty. Cached
     * announcements and stored last-update times are lost, so findLastUpdateTime returns null
     * afterwards. The search table survives because it is only created when missing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE co_config");
        db.execSQL(CREATE_CONFIG_TABLE);
        db.execSQL("DROP TABLE co_announcement");
        db.execSQL(CREATE_ANNOUNCEMENT_TABLE);
        db.execSQL("create table if not exists co_search("
                + "search_word text,"
                + "create_time text)");
    }

    /**
     * 批量插入或替换公告
     */
    public synchronized boolean replaceBatch(List<Announcement> acList) {
        SQLiteStatement stmt = null;
        try {
            // The statement below binds 28 parameters in the same column order as
            // CREATE_ANNOUNCEMENT_TABLE. Adding a column means updating both the list and the
            // placeholders.
            db = getWritableDatabase();
            String sql = "replace INTO co_announcement(id,title,content,category_id,category_name,"
                    + "visible_range,total_person_count,is_effective,is_top,is_comment,is_sms,vote_list"
                    + "    ,vote_title,publish_user_code,publish_user_name,publish_dept_name,publish_time,edit_time,"
                    + "attachment_count,attachment_list,comment_count,visit_count,status,auto_graphs,is_del"
                    + ",last_update_time,com_id,is_read)"
                    + "    VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // One transaction covers the whole list, so either every row is written or, after a
            // failure, none are.
            db.beginTransaction();
            // Compiled once and reused for each row, with fresh bindings per row.
            stmt = db.compileStatement(sql);
            // A null list throws inside the try. That ends the transaction without success and
            // returns false.
            for (Announcement ac : acList) {
                stmt.bindLong(1,ac.getId());
                // bindString rejects null, so a null text field on any announcement aborts the
                // whole batch and the method returns false.
                stmt.bindString(2,ac.getTitle());
                stmt.bindString(3,ac.getContent());
                stmt.bindLong(4,ac.getCategoryId());
                stmt.bindString(5,ac.getCategoryName());
                stmt.bindString(6, ac.getVisibleRange());
                stmt.bindLong(7,ac.getTotalPersonCount());
                stmt.bindLong(8,ac.getIsEffective());
                stmt.bindLong(9,ac.getIsTop());
                stmt.bindLong(10,ac.getIsAllowComment());
                stmt.bindLong(11,ac.getIsSmsNotify());
                stmt.bindString(12,"");
                stmt.bindString(13,ac.getVoteTitle());
                stmt.bindString(14,ac.getPublishUserCode());
                stmt.bindString(15,ac.getPublishUserName());
                stmt.bindString(16, ac.getPublishDeptName());
                // format throws on a null Date. The empty catch then leaves parameter 17 unbound,
                // and SQLite stores NULL for it.
                try {
                    stmt.bindString(17, format.format(ac.getPublishTime()));
                } catch (Exception e) {
                }
                try {
                    stmt.bindString(18,format.format(ac.getEditTime()));
                } catch (Exception e) {
                }
                stmt.bindLong(19,ac.getAttachmentCount());
                stmt.bindString(20,"");
                stmt.bindLong(21,ac.getCommentCount());
                stmt.bindLong(22,ac.getVisitCount());
                stmt.bindLong(23,ac.getStatus());
                stmt.bindString(24,ac.getAutoGraphs());
                stmt.bindLong(25,ac.getIsDel());
                try {
                    stmt.bindString(26,format.format(ac.getLastUpdateTime()));
                } catch (Exception e) {
                }
                stmt.bindLong(27,ac.getComId());
                stmt.bindLong(28, ac.getIsRead());
                stmt.execute();
                // Needed because the three time bindings can be skipped. Without clearing, a row
                // with a null time would reuse the previous row's value instead of NULL.
                stmt.clearBindings();
            }

            // Marking success before endTransaction commits the rows. Reaching the catch without
            // this mark rolls them back.
            db.setTransactionSuccessful();
            db.endTransaction();

        } catch (Exception e) {
            db.endTransaction();
            e.printStackTrace();
            return false;
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            // closeDB does nothing, so the handle stays open for the next call.
            closeDB();
        }
        return true;
    }

    /**
     * 更新单个公告
     */
    public synchronized boolean updateAc(Announcement ac) {
        // Writes every column except id and com_id, matching the row by id. Returns true even when
        // no row has that id.
        try {
            db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("title",ac.getTitle());
            cv.put("content",ac.getContent());
            cv.put("category_id",ac.getCategoryId());
            cv.put("category_name",ac.getCategoryName());
            cv.put("visible_range",ac.getVisibleRange());
            cv.put("total_person_count",ac.getTotalPersonCount());
            cv.put("is_effective",ac.getIsEffective());
            cv.put("is_top",ac.getIsTop());
            cv.put("is_comment",ac.getIsAllowComment());
            cv.put("is_sms",ac.getIsSmsNotify());
            cv.put("vote_list","");
            cv.put("vote_title",ac.getVoteTitle());
            cv.put("publish_user_code",ac.getPublishUserCode());
            cv.put("publish_user_name",ac.getPublishUserName());
            cv.put("publish_dept_name",ac.getPublishDeptName());
            // Unlike replaceBatch, these format calls are not guarded. A null publish, edit or
            // last-update time throws, skips the update and returns false.
            cv.put("publish_time",format.format(ac.getPublishTime()));
            cv.put("edit_time",format.format(ac.getEditTime()));
            cv.put("attachment_count",ac.getAttachmentCount());
            cv.put("attachment_list","");
            cv.put("comment_count",ac.getCommentCount());
            cv.put("visit_count",ac.getVisitCount());
            cv.put("status",ac.getStatus());
            cv.put("auto_graphs",ac.getAutoGraphs());
            cv.put("is_del",ac.getIsDel());
            cv.put("last_update_time",format.format(ac.getLastUpdateTime()));
            cv.put("is_read", ac.getIsRead());
            db.update("co_announcement",cv,"id=?",new String[]{ac.getId()+""});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDB();
        }
        return true;
    }

    /**
     * 搜索公告
     */
    public synchronized List<Announcement> queryAcData(Map<String, Object> itemMap) {
        // With no company id, nothing is queried and null is returned.
        if (Utils.isEmpty(CloudPersonInfoBz.getComId())) {
            return null;
        }
        Cursor cursor = null;
        List<Announcement> acList = null;
        try {
            db = getReadableDatabase();
            String searchSql = "";
            List<String> args = new ArrayList<>();
            // timeStart and timeEnd are compared as text against edit_time. They only filter
            // correctly when written in the same "yyyy-MM-dd HH:mm:ss" form.
            if (itemMap.get("timeStart") != null) {
                searchSql += " and edit_time >= ?";
                args.add(itemMap.get("timeStart").toString());
            }
            if (itemMap.get("timeEnd") != null) {
                searchSql += " and edit_time <= ?";
                args.add(itemMap.get("timeEnd").toString());
            }
            if (itemMap.get("typeId") != null) {
                searchSql += " and category_id = ?";
                args.add(itemMap.get("typeId").toString());
            }
            // -1 表示不按已读状态过滤
            if (itemMap.get("lread") != null && Integer.parseInt(itemMap.get("lread").toString()) != -1) {
                searchSql += " and is_read = " + itemMap.get("lread");
            }

            // lState is required; if it is absent, the exception is caught and null is returned.
            // Its value also becomes the status filter in the final query.
            boolean isMyOwn = Integer.parseInt(itemMap.get("lState").toString()) == 0;

            String myOwnSql;
            if (isMyOwn) {
                // When lState is 0, only rows published by the current person are listed, and
                // pinned rows get no priority in the ordering.
                myOwnSql = " and publish_user_code='" + CloudPersonInfoBz.getPersonId() + "'";
            } else {
                // Administrators see every row of the company. Other users see rows marked 'all'
                // or whose visible_range contains their person id anywhere as a substring.
                if (CloudPersonInfoBz.isIsAdmin()) {
                    myOwnSql = "";
                } else {
                    myOwnSql = " and (visible_range='all' or visible_range like '%" + CloudPersonInfoBz.getPersonId() + "%') ";
                }
            }

            // Pages hold 20 rows and start at 1. For example, currPage 3 gives offset (3 - 1) * 20
            // = 40, which returns rows 41 to 60 of the ordering.
            int pageNum = Integer.parseInt(itemMap.get("currPage").toString());
            int limit = 20;
            int offset = 0;
            if (1 != pageNum) {
                offset = (pageNum - 1) * limit;
            }
            // Rows flagged deleted are always excluded. Unless the listing is the user's own,
            // pinned rows (is_top 1) come before the rest, then newest publish_time first.
            String sql = "select DISTINCT * from co_announcement where is_del=0 and status="
                    + itemMap.get("lState") + " and com_id=" + CloudPersonInfoBz.getComId()
                    + myOwnSql + searchSql + " order by " + (isMyOwn ? "" : "is_top desc,")
                    + " publish_time desc limit " + limit + " offset " + offset + "";
            cursor = db.rawQuery(sql, args.toArray(new String[0]));
            // No matching rows gives null rather than an empty list, so callers must check for
            // null.
            if (cursor != null && cursor.getCount() > 0) {
                acList = new ArrayList<>();
                while(cursor.moveToNext()) {
                    // Only the columns read below are filled. auto_graphs, com_id, is_del and
                    // last_update_time stay unset on listed announcements.
                    Announcement ac = new Announcement();
                    ac.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    ac.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    ac.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    ac.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
                    ac.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
                    ac.setVisibleRange(cursor.getString(cursor.getColumnIndex("visible_range")));
                    ac.setVisitCount(cursor.getInt(cursor.getColumnIndex("visit_count")));
                    ac.setTotalPersonCount(cursor.getInt(cursor.getColumnIndex("total_person_count")));
                    ac.setIsEffective(cursor.getInt(cursor.getColumnIndex("is_effective")));
                    ac.setIsTop(cursor.getInt(cursor.getColumnIndex("is_top")));
                    ac.setIsAllowComment(cursor.getInt(cursor.getColumnIndex("is_comment")));
                    ac.setIsSmsNotify(cursor.getInt(cursor.getColumnIndex("is_sms")));
                    ac.setVoteTitle(cursor.getString(cursor.getColumnIndex("vote_title")));
                    ac.setPublishUserCode(cursor.getString(cursor.getColumnIndex("publish_user_code")));
                    ac.setPublishUserName(cursor.getString(cursor.getColumnIndex("publish_user_name")));
                    ac.setPublishDeptName(cursor.getString(cursor.getColumnIndex("publish_dept_name")));
                    // A NULL or malformed time leaves the field unset instead of failing the row.
                    try {
                        ac.setPublishTime(format.parse(cursor.getString(cursor.getColumnIndex("publish_time"))));
                    } catch (Exception e) {
                    }
                    try {
                        ac.setEditTime(format.parse(cursor.getString(cursor.getColumnIndex("edit_time"))));
                    } catch (Exception e) {
                    }
                    ac.setAttachmentCount(cursor.getInt(cursor.getColumnIndex("attachment_count")));
                    ac.setCommentCount(cursor.getInt(cursor.getColumnIndex("comment_count")));
                    ac.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    ac.setIsRead(cursor.getInt(cursor.getColumnIndex("is_read")));
                    acList.add(ac);
                }
            }
            return acList;
        } catch (Exception e) {
            e.printStackTrace();
            return acList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
    }

    /**
     * 查询公告
     */
    public synchronized Announcement findAcById(int acId) {
        Cursor cursor = null;
        Announcement ac = null;
        try {
            db = getReadableDatabase();
            // id is the primary key, so at most one row matches. The loop fills a single object,
            // which stays null when no row is found.
            String sql = "select * from co_announcement where id=" + acId;

            cursor = db.rawQuery(sql,null);
            if (cursor != null && cursor.getCount() > 0) {
                ac = new Announcement();
                while(cursor.moveToNext()) {
                    ac.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    ac.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    ac.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    ac.setCategoryId(cursor.getInt(cursor.getColumnIndex("category_id")));
                    ac.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
                    ac.setVisibleRange(cursor.getString(cursor.getColumnIndex("visible_range")));
                    ac.setVisitCount(cursor.getInt(cursor.getColumnIndex("visit_count")));
                    ac.setTotalPersonCount(cursor.getInt(cursor.getColumnIndex("total_person_count")));
                    ac.setIsEffective(cursor.getInt(cursor.getColumnIndex("is_effective")));
                    ac.setIsTop(cursor.getInt(cursor.getColumnIndex("is_top")));
                    ac.setIsAllowComment(cursor.getInt(cursor.getColumnIndex("is_comment")));
                    ac.setIsSmsNotify(cursor.getInt(cursor.getColumnIndex("is_sms")));
                    ac.setVoteTitle(cursor.getString(cursor.getColumnIndex("vote_title")));
                    ac.setPublishUserCode(cursor.getString(cursor.getColumnIndex("publish_user_code")));
                    ac.setPublishUserName(cursor.getString(cursor.getColumnIndex("publish_user_name")));
                    ac.setPublishDeptName(cursor.getString(cursor.getColumnIndex("publish_dept_name")));
                    try {
                        ac.setPublishTime(format.parse(cursor.getString(cursor.getColumnIndex("publish_time"))));
                    } catch (Exception e) {
                    }
                    try {
                        ac.setEditTime(format.parse(cursor.getString(cursor.getColumnIndex("edit_time"))));
                    } catch (Exception e) {
                    }
                    ac.setAttachmentCount(cursor.getInt(cursor.getColumnIndex("attachment_count")));
                    ac.setCommentCount(cursor.getInt(cursor.getColumnIndex("comment_count")));
                    ac.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    // Unlike queryAcData, this lookup also loads auto_graphs. It does not check
                    // is_del, so soft-deleted rows are still returned.
                    ac.setAutoGraphs(cursor.getString(cursor.getColumnIndex("auto_graphs")));
                    ac.setIsRead(cursor.getInt(cursor.getColumnIndex("is_read")));
                }
            }
            return ac;
        } catch (Exception e) {
            e.printStackTrace();
            return ac;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDB();
        }
    }

    /**
     * 删除公告
     */
    public synchronized boolean deleteAc(int acId) {
        try {
            // Soft delete: setting is_del to 1 hides the row from queryAcData but keeps it in the
            // table. Returns true even if no row has that id.
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("is_del", 1);
            db.update("co_announcement", values, "id=?", new String[]{ acId + ""});
        } catch (Exception e) {
            return false;
        } finally {
            closeDB();
        }
        return true;
    }

    /**
     * The status argument is written to the is_read column, not to status. Errors are swallowed
     * and reported only as false.
     */
    public synchronized boolean updateStatus(int acId, int status) {
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("is_read", status);
            db.update("co_announcement", values, "id=?", new String[]{acId + ""});
        } catch (Exception e) {
            return false;
        } finally {
            closeDB();
        }
        return true;
    }

    /**
     * 查询上次更新时间
     */
    public synchronized String findLastUpdateTime() {
        Cursor cursor = null;
        String lastUpdateTime = null;
        try {
            db = getReadableDatabase();

            // Takes the first row found for the current company. It returns from inside the loop,
            // and the finally block still runs.
            cursor = db.rawQuery("select * from co_config where com_id=?",
                    new String[]{CloudPersonInfoBz.getComId()});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    try {
                        lastUpdateTime = cursor.getString(cursor.getColumnIndex("last_update_time"));
                        return lastUpdateTime;
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
            // Unlike closeDB, this really closes the handle and clears the field. The next method
            // call reopens the database through the helper.
            if (db != null) {
                db.close();
                db = null;
            }
        }
        return lastUpdateTime;
    }

    // 插入上次更新时间
    public synchronized boolean insertLastUpdateTime(String lastUpdateTime) {
        try {
            db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("com_id", CloudPersonInfoBz.getComId());
            cv.put("last_update_time",lastUpdateTime);
            db.insert("co_config", "last_update_time", cv);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDB();
        }
        return true;
    }

    // 更新上次更新时间
    public synchronized boolean updateLastUpdateTime(String lastUpdateTime) {
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("last_update_time", lastUpdateTime);
            db.update("co_config", values, "com_id=?", new String[]{CloudPersonInfoBz.getComId()});
        } catch (Exception e) {
            return false;
        } finally {
            closeDB();
        }
        return true;
    }

    /**
     * 插入公告搜索历史
     */
    public synchronized boolean insertSearchWord(String searchWord) {
        try {
            // The list comes back newest first, so its last element is the oldest word. It is null
            // when the history is empty.
            List<String> wordList = querySearchWords();
            if (Utils.notEmpty(wordList) && wordList.contains(searchWord)) {
                // A repeated word is not inserted again. Refreshing its create_time moves it to
                // the front of the history.
                updateWordCreateTime(searchWord);// 更新创建时间
            } else { // 不包括相同搜索词
                // 最多保留 8 条，满了删掉最早的一条
                if(Utils.notEmpty(wordList) && wordList.size() == 8){
                    deleteSearchWord(wordList.get(wordList.size() - 1));
                }
                // The nested calls above are synchronized on this same instance. Java locks are
                // reentrant, so they run inside this method without blocking.
                db = getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("search_word", searchWord);
                cv.put("create_time", format.format(new Date()));
                db.insert("co_search", "search_word", cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDB();
        }
        return true;
    }


    /**
     * 查询历史搜索词
     */
    public synchronized List<String> querySearchWords() {
        Cursor cursor = null;
        List<String> strList = null;
        try {
            db = getReadableDatabase();
            // Ordering by the text create_time gives newest first because the stored format is
            // fixed-width. Words stamped in the same second keep no fixed relative order.
            String sql = "select * from co_search order by create_time desc";
            cursor = db.rawQuery(sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                strList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String word = cursor.getString(cursor.getColumnIndex("search_word"));
                    strList.add(word);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null){
                cursor.close();
            }
            closeDB();
        }
        return strList;
    }

    /**
     * 删除搜索记录
     */
    public synchronized boolean deleteSearchWord(String searchWord) {
        try {
            db = getWritableDatabase();
            // Removes every row whose word matches exactly, including duplicates.
            db.delete("co_search", "search_word=?", new String[]{searchWord});
        } catch (Exception e) {
            return false;
        } finally {
            closeDB();
        }
        return true;
    }

    /**
     * 更新搜索记录创建时间
     */
    public synchronized boolean updateWordCreateTime(String word){
        try {
            // Restamps every row holding this exact word with the current time. Returns true even
            // if the word is absent.
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("create_time", format.format(new Date()));
            db.update("co_search", values, "search_word=?",
                    new String[]{word});
        } catch (Exception e) {
            return false;
        } finally {
            closeDB();
        }
        return true;
    }

    /**
     * 不关闭数据库，关闭由 close() 负责
     */
    public void closeDB() {
    }

    /**
     * Overrides the helper's close without calling the superclass version. It only closes the
     * handle held in db and clears the field, so the next data call reopens it.
     */
    @Override
    public void close(){
        if(db != null){
            db.close();
            db = null;
        }
    }
}
