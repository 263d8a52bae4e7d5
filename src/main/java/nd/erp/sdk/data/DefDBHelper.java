package nd.erp.sdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import nd.erp.android.app.NDLog;

/**
 * 定义一个DB类,用于读写定义表
 */
public class DefDBHelper{
	/** 日志 TAG */
	public static final String TAG = DefDBHelper.class.getSimpleName();
	
	protected SQLiteDatabase db;
	protected SQLiteAssetHelper helper;
	
	/**
	 * 构造函数
	 * @param context
	 * @param name
	 * @param path
	 * @param factory
	 * @param version
	 */
	public DefDBHelper(Context context, String name, String path, SQLiteDatabase.CursorFactory factory, int version) 
	{
		helper = new SQLiteAssetHelper(context, name, false,path, factory, version);
	}
	
	/**
	 * 设置处理方法
	 * @param handler SQLiteAsset接口
	 */
	public void setHandler(ISQLiteAsset handler)
	{
		if(helper != null)
		{
			helper.handler = handler;
		}
	}
	
	/**
	 * 关闭数据库
	 * @return
	 */
	public boolean close()
	{
		boolean success = false;
		try
		{
			helper.close();
			// Later calls reopen through the helper's getReadableDatabase or getWritableDatabase.
			db = null;
			success = true;
		}
		catch (SQLException e)
		{
			NDLog.e(TAG, "close db error:" + e.toString());
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * 获取最后插入id
	 * @return 最后插入id号
	 */
	public int getLastInsertRowId()
	{
		int  lastId = -1;
		Cursor c = null;
		try
		{
			// last_insert_rowid is tracked per connection, so call this right after an insert
			// through this helper. -1 means no row came back.
			c = query("select last_insert_rowid();");
			if (c != null && c.getCount() > 0) 
			{
				c.moveToFirst();
				lastId = c.getInt(0);
			}
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}
		return lastId;
	}
	
	/**
	 * 执行查询
	 * @param sql
	 * @return 返回Cursor
	 */
	public Cursor query(String sql)
	{
		return query(sql,null);
	}
	
	/**
	 * 带参数 执行查询
	 * @param sql
	 * @return 返回Cursor
	 */
	public Cursor query(String sql,String[] selectionArgs)
	{
		db = helper.getReadableDatabase();
		return db.rawQuery(sql, selectionArgs);
	}
	
	/**
	 * 可以有选择 是否执行查询
	 * @param sql
	 * @param ignoreException 是否忽略异常
	 */
	public void execSQL(String sql, boolean ignoreException)
	{
		// True routes to the logging variant, which returns false on error; false lets the
		// SQLException reach the caller.
		if (ignoreException)
		{
			execSQL(sql);
		}
		else
		{
			db = helper.getWritableDatabase();
			db.execSQL(sql);
		}
	}

	/**
	 * 执行SQL
	 * @param sql
	 * @return 是否成功
	 */
	public boolean execSQL(String sql)
	{
		boolean success = false;
		db = helper.getWritableDatabase();
		try
		{
			db.execSQL(sql);
			success = true;
		}
		catch (SQLException e)
		{
			NDLog.e(TAG, "execSQL:" + sql + " ex:" + e.toString());
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * 执行SQL
	 * @param sql
	 * @param args 
	 * @return 是否成功
	 */
	public boolean execSQL(String sql, Object[] args)
	{
		boolean success = false;
		db = helper.getWritableDatabase();
		try
		{
			db.execSQL(sql, args);
			success = true;
		}
		catch (SQLException e)
		{
			NDLog.e(TAG, "execSQL:" + sql + " ex:" + e.toString());
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * 可以有选择 是否执行SQL
	 * @param sql
	 * @param args
	 * @param ignoreException 是否忽略异常
	 */
	public void execSQL(String sql, Object[] args, boolean ignoreException)
	{
		// Same split as the two-argument form: true logs and swallows, false lets the SQLException
		// reach the caller.
		if (ignoreException)
		{
			execSQL(sql, args);
		}
		else
		{
			db = helper.getWritableDatabase();
			db.execSQL(sql, args);
		}
	}
	
	/**
	 * 删除数据
	 * @param table table
	 * @param whereClause whereClause
	 * @param whereArgs whereArgs
	 * @return 删除的行数
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		db = helper.getWritableDatabase();
		return db.delete(table, whereClause, whereArgs);
	}
	
	/**
	 * 更新数据
	 * @param table table
	 * @param values values
	 * @param whereClause whereClause
	 * @param whereArgs whereArgs
	 * @return 更新的行数
	 */
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		db = helper.getWritableDatabase();
		return db.update(table, values, whereClause, whereArgs);
	}

	/**
	 * 开始事务
	 */
	public void beginTransaction() 
	{
		db = helper.getWritableDatabase();
		db.beginTransaction();
	}

	/**
	 * 设置事务成功(标记)
	 */
	public void setTransactionSuccessful() 
	{
		// Uses the database from the latest call on this object, so beginTransaction must come
		// first. Before any call db is null.
		db.setTransactionSuccessful();
	}

	/**
	 * 结束事务
	 */
	public void endTransaction() 
	{
		// Checks inTransaction, so a call with no open transaction does nothing.
		if(db.inTransaction())
		{
			db.endTransaction();
		}
	}
	
	/**
	 * 替换
	 * @param TableName 表名
	 * @param nullColumnHack nullColumnHack
	 * @param values 值
	 * @return 行id, 失败返回-1
	 */
	public long replace(String TableName, String nullColumnHack,ContentValues values){
		long result = -1;
		db = helper.getWritableDatabase();
		try
		{
			result = db.replace(TableName, nullColumnHack, values);
		}
		catch (SQLException e)
		{
			NDLog.e(TAG, "execSQL:" + TableName + " ex:" + e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 插入
	 * @param TableName 表名
	 * @param nullColumnHack nullColumnHack
	 * @param values 值
	 * @return 行id, 失败返回-1
	 */
	public long insert(String TableName, String nullColumnHack, ContentValues values) {
		long result = -1;
		db = helper.getWritableDatabase();
		try 
		{
			result = db.insert(TableName, nullColumnHack, values);
		}
		catch (SQLException e)
		{
			NDLog.e(TAG, "execSQL:" + TableName + " ex:" + e.toString());
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 带事务控制批量执行SQL
	 * @param sqls SQL
	 * @param transaction 是否使用事务
	 * @return 是否执行成功
	 */
	public boolean execBatchSQL(String[] sqls, boolean transaction)
	{
		boolean success = false;
		db = helper.getWritableDatabase();
		if (transaction)
		{
			db.beginTransaction();
		}
		
		for(String sql : sqls)
		{
			if (sql != null)
			{
				try
				{
					db.execSQL(sql);
				}
				catch (Exception e)  
				{
					NDLog.e(TAG, "execSQL:[" + sql + "] ex:" + e.toString());
					e.printStackTrace();
					// Ends the transaction without marking it successful, so earlier statements
					// roll back. Without a transaction they stay applied. Null entries are skipped
					// and an empty array returns true.
					if (transaction)
					{
						db.endTransaction();
					}
					return success;
				}
			}
		}
		
		if (transaction)
		{
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		
		success = true;
		return success;
	}
	
	/**
	 * 尝试关闭游标
	 * @param c
	 */
	public static void tryClose(Cursor c)
	{
		if (c != null)
			c.close();
	}
	
	/**
	 * 有的表中有参数,用来替换SQL中的参数
	 * @param sql  Sql
	 * @param values  值
	 * @return
	 */
	public static String SqlParser( String sql,Object[] values){
		// Placeholders are filled in order with escaped values, with null written as the literal
		// null and surplus placeholders kept. Example: "a=? and b=?" with {1} gives "a='1' and
		// b=?"; with {1, null} it gives "a='1' and b=null".
		String[] sqlString=sql.split("[?]", -1);
		
		String result="";
		
		for(int i=0;i<sqlString.length;i++){
			if(i==sqlString.length-1){
				result+=sqlString[i];
			}
			else if(i>=values.length){
				result+=sqlString[i]+"?";
			}
			else{
				if(values[i]!=null){
					result+=sqlString[i]+DatabaseUtils.sqlEscapeString(values[i].toString());
				}
				else{
					result+=sqlString[i]+"null";
				}
			}
		}
		
		return result;
	}
}
