/*
 * Keeps one SQLite helper per organization, whose database is unpacked from a zipped asset on
 * first use. getInstance rebuilds the helper whenever the current organization id differs from the
 * cached one: it closes the old helper and points dbPath at the external "database" folder, or at
 * the private "databases" folder as a fallback. Files live at dbPath/companyCode/erp.db.
 * createOrOpenDatabase is registered as the base class's handler through setHandler; it opens the
 * existing file, or extracts the archive's first entry and seeds db_guid. Upgrades only add
 * columns when coming from version 49.
 */
package nd.erp.android.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import nd.erp.android.app.NDLog;
import nd.erp.sdk.ErpUserConfig;
import nd.erp.sdk.data.DefDBHelper;
import nd.erp.sdk.data.ISQLiteAsset;
import nd.erp.sdk.error.SQLiteAssetException;

/**
 * 业务系统数据库操作帮助类
 * 
 */
public class BizDatabaseHelper extends DefDBHelper implements ISQLiteAsset {	
	private static final String TAG = BizDatabaseHelper.class.getSimpleName();
	
	private static final String ARCHIVE_PATH = "databases/nderp.zip";
	private static final int DB_VERSION = 50; // 数据库版本号	


	private static String DB_NAME = "erp";
	private static BizDatabaseHelper instance = null;
	private Context context;
	/**
	 * Holds the organization id the current instance was built for, and names its subfolder.
	 */
	private static String companyCode="";
	/**
	 * Assigned in getInstance before the constructor runs, because the constructor hands it to the
	 * base class.
	 */
	private static String dbPath;
	
	private BizDatabaseHelper(Context context) {
		super(context, DB_NAME, dbPath, null, DB_VERSION);
		setHandler(this);
		this.context=context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	/**
	 * 打开数据库，如果更换公司，路径跟随改变，company变换名字
	 * @return
	 */
	public static synchronized BizDatabaseHelper getInstance() {
		// The organization id as text, for example 1234 becomes "1234", compared with companyCode
		// to decide whether to rebuild.
		String cId = String.valueOf(ErpUserConfig.getInstance().getUcOrganizationId());
		if(instance == null || !TextUtils.equals(cId,companyCode)){					
			File file = AppFactory.instance().getApplicationContext().getExternalFilesDir("database");
			// getExternalFilesDir returns null when external storage is unavailable. Mode 0 is
			// Context.MODE_PRIVATE.
			if(file==null){
				file = AppFactory.instance().getApplicationContext().getDir("databases",0);				
			}
			dbPath = file.getAbsolutePath();	
			companyCode = cId;
			// The previous organization's helper is closed before being replaced, so its
			// connection is released.
			if(instance!=null){
				instance.close();
				instance=null;
			}
			instance = new BizDatabaseHelper(AppFactory.instance().getApplicationContext());			
		}
		return instance;
	} 
	
	public static String getDatabaseName(){
		return DB_NAME;
	}
	
	public SQLiteDatabase getDatabase(){
		return db;
	}

	/**
	 * 初始化数据库guid
	 */
	@Override
	public void onDBCreate(SQLiteDatabase db) {
		// db_guid must already exist in the extracted file, or execSQL throws.
		db.execSQL("insert into db_guid(guid) select '" + UUID.randomUUID().toString() + "'");
	}

	@Override
	public SQLiteDatabase createOrOpenDatabase(boolean forceCopy)
			throws SQLiteAssetException {
		SQLiteDatabase localDb = this.returnDatabase();
		
		if(localDb != null) {
			// The open handle is closed before its file is overwritten, so the reopened handle
			// sees the new copy. onDBCreate is not run on this path.
			if(forceCopy) {
			    NDLog.w(TAG, "forcing database upgrade!");	
				localDb.close();
				this.copyDatabaseFromAssets();
				localDb = this.returnDatabase();
			}
		} else {
			this.copyDatabaseFromAssets();
			localDb = this.returnDatabase();
			
			this.onDBCreate(localDb);
		}
		return localDb;
	}
	
	/**
	 * 返回数据库
	 * @return
	 */
	private SQLiteDatabase returnDatabase() {
		SQLiteDatabase tempDatabase = null;
		
		try {
			// For example, dbPath ".../files/database" and companyCode "1234" give
			// ".../files/database/1234/erp.db".
			String dbFilePath = getDatabasePath() + DB_NAME + ".db";
			File file = new File(dbFilePath);
			// A null return, whether the file is absent or opening failed, is what makes
			// createOrOpenDatabase extract the archive.
			if(!file.exists()){
				tempDatabase =null;
			}else{
				tempDatabase = SQLiteDatabase.openDatabase(dbFilePath, null, SQLiteDatabase.OPEN_READWRITE);
				NDLog.i(TAG, "successfully opened database " + DB_NAME);
			}
			
		} catch (Exception e) {
			NDLog.w(TAG, "could not open database " + DB_NAME + " - " + e.getMessage());
			tempDatabase = null;
		}
		
		return tempDatabase;
	}


	/**
	 * 获得数据库路径
	 * @return
	 */
	private String getDatabasePath() {

		return dbPath+"/"+companyCode+"/";
	}
	
	/**
	 * 解压数据库到目标文件(数据库安装时候解压，或升级时候解压)
	 * @throws SQLiteAssetException
	 */
	private void copyDatabaseFromAssets() throws SQLiteAssetException {
		NDLog.w(TAG, "copying database from assets...");
		String dbFile=ARCHIVE_PATH;//assets 里的文件名		
		//Open your local zip file as input stream
		InputStream zipFileStream;
		try {
			zipFileStream = context.getAssets().open(dbFile);
			File d=new File(this.getDatabasePath());
			if (!d.exists()){
				d.mkdirs();
			}
			//Extract file and get a Stream for that file
			ZipInputStream zis = this.getFileFromZip(zipFileStream);
			if(zis == null) {
				throw new SQLiteAssetException("Archive is missing a SQLite database file");
			} 
			String targetDb=this.getDatabasePath() + DB_NAME + ".db";
			File file=new File(targetDb);
			if(!file.getParentFile().exists()){
				file.getParentFile().mkdirs();
			}
			// FileOutputStream truncates any existing file, so a forced copy replaces it whole.
			this.writeExtractedFileToDisk(zis,new FileOutputStream(file));
			NDLog.w(TAG, "database copy complete");
		} catch (FileNotFoundException fe) {
			SQLiteAssetException se = new SQLiteAssetException("Missing " + ARCHIVE_PATH + " file in assets or target folder not writable");
			// The original stack trace is kept so the real I/O failure stays visible.
			se.setStackTrace(fe.getStackTrace());
			throw se;
		} catch (IOException e) {
			SQLiteAssetException se = new SQLiteAssetException("Unable to extract " + ARCHIVE_PATH + " to data directory");
			se.setStackTrace(e.getStackTrace());
			throw se;
		}
	}
	
	/**
	 * 拷贝文件到目标路径
	 * @param zin
	 * @param outs
	 * @throws IOException
	 */
	public void writeExtractedFileToDisk(ZipInputStream zin,OutputStream outs) throws IOException{			
		byte[] buffer = new byte[1024];
		int length;
		
		try {
			// Copies in 1 KB chunks until read signals the end of the current entry. The finally
			// blocks close the output and then the zip stream, even when a write fails.
			while((length = zin.read(buffer))>0){
				outs.write(buffer, 0, length);
			}

	        outs.flush();
		} finally {
			try {
				outs.close();
			} finally {
				zin.close();
			}
		}
	}	
	
	/**
	 * 返回zip文件流
	 * @param zipFileStream
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public ZipInputStream getFileFromZip(InputStream zipFileStream) throws FileNotFoundException, IOException{
		ZipInputStream zis = new ZipInputStream(zipFileStream);
		// Leaves the stream positioned at the first entry's data, ready for
		// writeExtractedFileToDisk.
		ZipEntry ze = zis.getNextEntry();
		if (ze!= null){
			NDLog.w(TAG, "extracting file: '" + ze.getName() + "'...");
		}else{
			zis= null;
		}
		return zis;
	}


	
	@Override
	public void onDBUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Only version 49 is handled, adding four TEXT columns to WPeopleOrder. Any other old
		// version is left unchanged.
		switch (oldVersion){

			case(49):
				db.execSQL("ALTER TABLE WPeopleOrder ADD SInPersonUcUid TEXT");
				db.execSQL("ALTER TABLE WPeopleOrder ADD SPersonUcUid TEXT");
				db.execSQL("ALTER TABLE WPeopleOrder ADD SOuPersonUcUid TEXT");
				db.execSQL("ALTER TABLE WPeopleOrder ADD ProjectName TEXT");

				break;
			default:
				//do nothing.
				break;
		}
	}



}
