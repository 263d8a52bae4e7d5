/*
 * Keeps the user's recent search keywords in a small SQLite table, newest first, and evicts the
 * least recently used word once 20 are stored. getInstance hands out one process-wide helper. Each
 * public operation opens the database through SQLiteOpenHelper, waits in dbIsLock until no lock is
 * held, runs one statement and reports success as a boolean. insertSearchWord is built on
 * querySearchWords, updateWordCreateTime and deleteSearchWord, so refreshing, evicting and
 * inserting all work on the same ct_search rows. A second table for filter options is created
 * alongside it.
 */
package com.nd.cloudoffice.enterprise.file.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.cloudoffice.enterprise.file.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数据库访问类
 *
 */
public class BizDatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = BizDatabaseHelper.class.getName();
	/**
	 * The pattern is fixed-width and zero-padded, so create_time text sorts in time order (e.g.
	 * "09:05:00" before "10:00:00"); the "order by create_time desc" query relies on this.
	 */
	public static final SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static BizDatabaseHelper instance;

    /**
     * Handle from the latest getWritableDatabase/getReadableDatabase call; dbIsLock checks its
     * lock state.
     */
    private SQLiteDatabase db;

	private final String CREATE_SEARCH_WORD_TABLE="create table if not exists ct_search(search_word text,create_time text)";
    private final String CREATE_FILTER_OPTION_TABLE="create table if not exists ct_filter_option(ot_type text, ot_name text, ot_id text, ot_count integer)";

	public BizDatabaseHelper(Context context, String mDatabasePath, String mDatabaseName) {
		// The file name is the given name plus ".db", e.g. ENTERPRISEDB.db.
		super(context, mDatabaseName+".db", null, 15);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    //检索时关键字的存储检索。
	public static BizDatabaseHelper getInstance(Context ctx) {
		// The outer test skips locking once the helper exists; the inner test stops two threads
		// that both saw null from each building a helper. The application context is stored, so
		// the singleton holds no Activity.
		if (instance == null) {
			synchronized (BizDatabaseHelper.class) {
				if (instance == null) {
					instance = new BizDatabaseHelper(ctx.getApplicationContext(),"/Android/data/com.nd.cloudoffice.enterprisefile/database", "ENTERPRISEDB");
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.db = db;
		
		db.execSQL(CREATE_SEARCH_WORD_TABLE);
        db.execSQL(CREATE_FILTER_OPTION_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both statements use "if not exists", so an upgrade only adds missing tables and existing
		// rows survive.
		db.execSQL(CREATE_SEARCH_WORD_TABLE);
        db.execSQL(CREATE_FILTER_OPTION_TABLE);
	}

	/**
	 * 检查数据库是否锁住
	 */
	private void dbIsLock(){
        // Polls every 10 ms until neither this thread nor another holds the database lock; an
        // interrupt is only logged and polling resumes.
        while (db.isDbLockedByOtherThreads() || db.isDbLockedByCurrentThread()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Log.i(TAG, e.getMessage());
            }
        }
	}

	/**
	 * 插入一条数据
	 */
	public synchronized boolean insertSearchWord(String searchWord){
		try{
			//先查询是否存在，存在即更新为最新时间，否则插入
			List<String> words=querySearchWords();
			if(Utils.notEmpty(words) && words.contains(searchWord)){
				updateWordCreateTime(searchWord);
			}else{
				// With exactly 20 words stored, the oldest is deleted before the insert, so a 21st
				// new word leaves the count at 20.
				if(Utils.notEmpty(words)&&words.size()==20){
					deleteSearchWord(words.get(words.size()-1));
				}
				
				db=this.getWritableDatabase();
				dbIsLock();
				ContentValues cv=new ContentValues();
				cv.put("search_word", searchWord);
				cv.put("create_time", format.format(new Date()));
				db.insert("ct_search", "search_word", cv);
			}
		}catch(Exception e){
			Log.i(TAG, e.getMessage());
			return false;
		}finally{
			closeDB();
		}
		return true;
	}

	/**
	 * 查询所有检索字段
	 */
	public synchronized List<String> querySearchWords(){
		List<String> searchWords=null;
		try{
			db=this.getReadableDatabase();
			dbIsLock();
			Cursor cursor=db.rawQuery("select * from ct_search order by create_time desc", null);
			if(cursor==null){
				return null;
			}
			// With zero rows the list stays null rather than empty, so callers get null both for
			// "no words" and for a failed query.
			if(cursor.getCount()>0){
				searchWords=new ArrayList<String>();
				while (cursor.moveToNext()){
					searchWords.add(cursor.getString(cursor.getColumnIndex("search_word")));
				}
			}
			cursor.close();
		}catch(Exception e){
			Log.i(TAG, e.getMessage());
		}finally{
			closeDB();
		}
		
		return searchWords;
	}
	
	/**
	 * 删除检索字段
	 */
	public synchronized boolean deleteSearchWord(String searchWord){
		try{
			db=this.getWritableDatabase();
			dbIsLock();
			// Removes every row equal to the word; the result is true even when nothing matched.
			db.delete("ct_search", "search_word=?", new String[]{searchWord});
		}catch(Exception e){
			return false;
		}finally{
			closeDB();
		}
		
		return true;
	}
	
	/**
	 * 清空检索字段
	 */
	public synchronized boolean clearSearchWord(){
		try{
			db=this.getWritableDatabase();
			dbIsLock();
			// "1=1" matches every row, so the whole history is emptied.
			db.delete("ct_search", "1=1", null);
		}catch(Exception e){
			return false;
		}finally{
			closeDB();
		}
		
		return true;
	}

	/**
	 * 更新检索的时间
	 */
	public synchronized boolean updateWordCreateTime(String searchWord){
		try{
			db=this.getWritableDatabase();
			dbIsLock();
			ContentValues cv=new ContentValues();
			cv.put("create_time", format.format(new Date()));
			// Reports true even when the word is not stored and no row changed.
			db.update("ct_search", cv, "search_word=?", new String[] {searchWord});
		}catch(Exception e){
			return false;
		}finally{
			closeDB();
		}
		return true;
	}

	public void closeDB() {
	}
}
