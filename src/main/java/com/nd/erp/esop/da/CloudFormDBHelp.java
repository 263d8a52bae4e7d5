/*
 * Keeps a local SQLite cache of form data for one company and user: summary counts, form versions
 * and their HTML, three form lists, the last-refresh dates, and the form types used as query
 * filters. Every method opens a handle through the inherited getWritableDatabase or
 * getReadableDatabase, stores it in db, and runs a single insert, delete, update or query. Inserts
 * add rows and never touch existing ones, so replacing a set of rows means calling the matching
 * del method first. The list methods pick the myApply, myApproval or mySend table by comparing
 * formType with EsopConfig constants. myApproval holds two separate sets, told apart by its
 * Approvaled column.
 */
package com.nd.erp.esop.da;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.erp.common.da.OfficeGxDBHelp;
import com.nd.erp.esop.common.EsopConfig;
import com.nd.erp.esop.entity.FormCount;
import com.nd.erp.esop.entity.FormDateData;
import com.nd.erp.esop.entity.FormHtml;
import com.nd.erp.esop.entity.FormInstance;
import com.nd.erp.esop.entity.FormVertion;
import com.nd.erp.esop.entity.PageCode;
import com.nd.sdp.imapp.fix.Hack;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CloudFormDBHelp extends OfficeGxDBHelp{

	/**
	 * Holds the handle opened by the most recent call. Every method overwrites it, so closeDB
	 * closes whichever handle was opened last, whether that was readable or writable.
	 */
	private SQLiteDatabase db;
	/**
	 * Dates are stored as zero-padded 24-hour text, year first. Comparing that text as strings
	 * puts the dates in time order, which is what the "DUpdateDate desc" ordering in the select
	 * methods relies on. This one formatter is shared by every instance of the class, and by the
	 * main thread and the sync's worker thread at once, so it formats and parses one date at a time.
	 */
	public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") {
		// DateFormat.format(Date) is final and finishes in this three-argument method, so the
		// one-argument format calls in insertForm and insertFormList run under this lock.
		@Override
		public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
			return super.format(date, toAppendTo, pos);
		}

		// DateFormat.parse(String) delegates to this two-argument form, so string parsing is
		// serialised on the same lock as formatting.
		@Override
		public synchronized Date parse(String text, ParsePosition pos) {
			return super.parse(text, pos);
		}
	};
	
	public CloudFormDBHelp(Context context) {
		super(context);
		// Boolean.FALSE unboxes to false, so the print never runs. The block only names
		// Hack.class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Adds one formCount row tagged with ComId and UserId. Because an insert never replaces a row,
	 * a second call for the same pair leaves two rows unless delFormCount runs first.
	 */
	public boolean insertFormCount(FormCount formCount,String ComId,String UserId){
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ComId", ComId);
		values.put("UserId", UserId);
		values.put("FormApplyAllCount", formCount.getFormApplyAllCount());
		values.put("FormApplyApprovalCount", formCount.getFormApplyApprovalCount());
		values.put("FormApplyPassCount", formCount.getFormApplyPassCount());
		values.put("FormApplyUnPasshCount", formCount.getFormApplyUnPasshCount());
		values.put("FormApplyCancelCount", formCount.getFormApplyCancelCount());
		values.put("FormApprovalUnDoneCount", formCount.getFormApprovalUnDoneCount());
		values.put("FormApprovalDoneCount", formCount.getFormApprovalDoneCount());
		values.put("FormSendAllCount", formCount.getFormSendAllCount());
		values.put("FormSendPassCount", formCount.getFormSendPassCount());
		values.put("FormSendUnPassCount", formCount.getFormSendUnPassCount());
		values.put("FormSendApprovalCount", formCount.getFormSendApprovalCount());
		values.put("FormSendUnReadCount", formCount.getFormSendUnReadCount());
		long count = db.insert("formCount", null, values);
		
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. Any positive
		// id gives true, and -1 gives false.
		return count > 0;
	}
	
	public boolean delFormCount(String ComId,String UserId){
		db = getWritableDatabase();
		long count = db.delete("formCount", "ComId = ? And UserId = ?", new String[]{ComId,UserId});
		// delete returns the number of rows it removed. For example, two matching rows give 2 and
		// true, while no matching row gives 0 and false without any error.
		return count != 0;
	}
	
	/**
	 * Returns the twelve count columns in the same order insertFormCount writes them. The cursor
	 * is empty when nothing is stored for the pair, and it has several rows if several inserts ran
	 * without a delete. The caller owns the cursor and closes it.
	 */
	public Cursor selectFormCount(String ComId,String UserId){
		db = getReadableDatabase();
		Cursor cursor = db.query("formCount", 
				new String[]{"FormApplyAllCount","FormApplyApprovalCount","FormApplyPassCount","FormApplyUnPasshCount",
				"FormApplyCancelCount","FormApprovalUnDoneCount","FormApprovalDoneCount","FormSendAllCount",
				"FormSendPassCount","FormSendUnPassCount","FormSendApprovalCount","FormSendUnReadCount"},
				"ComId = ? And UserId = ?", new String[]{ComId,UserId}, null, null, null);
		return cursor;
	}
	
	//formVersions表
	public boolean insertFormVertion(String OrgId,String sVersion,FormVertion formVertion){
		// OrgId and sVersion group the version rows. delFormVertion and selectFormVersions both
		// match on that same pair, so one call removes or returns the whole group.
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("OrgId", OrgId);
		values.put("sVersion", sVersion);
		values.put("PageCode", formVertion.getPageCode());
		values.put("FormTempId", formVertion.getFormTempId());
		values.put("UseLocalStorage", formVertion.getUseLocalStorage());
		values.put("Version", formVertion.getVersion());
		values.put("Indexno", formVertion.getIndexno());
		values.put("SvoucherType", formVertion.getSvoucherType());
		values.put("ComId", formVertion.getComId());
		values.put("FormDataId", formVertion.getFormDataId());
		long count = db.insert("formVersions", null, values);
		return count > 0;
	}
	
	public boolean delFormVertion(String OrgId,String sVersion){
		db = getWritableDatabase();
		long count = db.delete("formVersions", "OrgId = ? And sVersion = ?", new String[]{OrgId,sVersion});
		return count != 0;
	}
	
	public Cursor selectFormVersions(String OrgId,String sVersion){
		db = getReadableDatabase();
		// No orderBy is given, so the rows come back in whatever order SQLite returns them.
		Cursor cursor = db.query("formVersions", 
				new String[] {"PageCode", "FormTempId", "UseLocalStorage",
						"Version", "Indexno", "SvoucherType", "ComId", "FormDataId"},
				"OrgId = ? And sVersion = ?", new String[]{OrgId,sVersion}, null, null, null);
		return cursor;
	}
	
	//formHtmls表
	public boolean insertFormHtml(String OrgId,String sVersion,FormHtml formHtml){
		// Stores the same descriptive columns as a formVersions row, plus the EditHtml, DetailHtml
		// and HeadHtml bodies.
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("OrgId", OrgId);
		values.put("sVersion", sVersion);
		values.put("EditHtml", formHtml.getEditHtml());
		values.put("DetailHtml", formHtml.getDetailHtml());
		values.put("PageCode", formHtml.getPageCode());
		values.put("FormTempId", formHtml.getFormTempId());
		values.put("UseLocalStorage", formHtml.getUseLocalStorage());
		values.put("Version", formHtml.getVersion());
		values.put("Indexno", formHtml.getIndexno());
		values.put("SvoucherType", formHtml.getSvoucherType());
		values.put("ComId", formHtml.getComId());
		values.put("FormDataId", formHtml.getFormDataId());
		values.put("HeadHtml", formHtml.getHeadHtml());
		long count = db.insert("formHtmls", null, values);
		return count > 0;
	}
	
	public boolean delFormHtml(String OrgId,String sVersion,Long PageCode){
		db = getWritableDatabase();
		// PageCode+"" turns the Long into decimal text, for example 1024L becomes "1024". A null
		// PageCode becomes the text "null", not SQL NULL.
		long count = db.delete("formHtmls", "OrgId = ? And sVersion = ? And PageCode = ?", new String[]{OrgId,sVersion,PageCode+""});
		return count != 0;
	}
	
	/**
	 * Narrows the version group to one page code. selectFormHtmls below returns every page in the
	 * group.
	 */
	public Cursor selectFormHtml(String OrgId,String sVersion,Long PageCode){
		db = getReadableDatabase();
		Cursor cursor = db.query("formHtmls", 
				new String[] {"EditHtml", "DetailHtml", "PageCode", "FormTempId", "UseLocalStorage",
						"Version", "Indexno", "SvoucherType", "ComId", "FormDataId","HeadHtml"},
				"OrgId = ? And sVersion = ? And PageCode = ?", new String[]{OrgId,sVersion,PageCode+""}, null, null, null);
		return cursor;
	}
	
	public Cursor selectFormHtmls(String OrgId,String sVersion){
		db = getReadableDatabase();
		Cursor cursor = db.query("formHtmls", 
				new String[] {"EditHtml", "DetailHtml", "PageCode", "FormTempId", "UseLocalStorage",
						"Version", "Indexno", "SvoucherType", "ComId", "FormDataId","HeadHtml"},
				"OrgId = ? And sVersion = ?", new String[]{OrgId,sVersion}, null, null, null);
		return cursor;
	}
	
	
	//关闭数据库
	public void closeDB(){
		// The null check turns a repeated closeDB into a no-op. Clearing db lets the next method
		// open a new handle through get*Database.
		if (db != null) {
			db.close();
			db = null;
		}
	}
	
	/**
	 * Runs one separate insert per element, with no enclosing transaction, and ignores each
	 * insert's result. An empty list inserts nothing. A formType that matches none of the three
	 * constants builds the values and discards them.
	 */
	public void insertFormList(int formType,String ComId,String UserId, ArrayList<FormInstance> addForms,boolean Approvaled) {
		db = getWritableDatabase();
		for (int i = 0; i < addForms.size(); i++) {
			FormInstance tmpFormInstance = addForms.get(i);
			ContentValues values = new ContentValues();
			values.put("ComId", ComId);
			values.put("UserId", UserId);
			values.put("LFormInstanceCode", tmpFormInstance.getLFormInstanceCode());
			values.put("LPageCode", tmpFormInstance.getLPageCode());
			values.put("LPkey", tmpFormInstance.getLPkey());
			values.put("SVoucherName", tmpFormInstance.getSVoucherName());
			values.put("SSubmitPerson", tmpFormInstance.getSSubmitPerson());
			values.put("SSubmitPersonName",
					tmpFormInstance.getSSubmitPersonName());
			values.put("LUploadCount", tmpFormInstance.getLUploadCount());
			// format throws NullPointerException on a null date. When that happens the loop stops,
			// and the rows already inserted for earlier elements stay in the table.
			values.put("DUpdateDate", simpleDateFormat.format(tmpFormInstance.getDUpdateDate()));
			values.put("sUpdatePerson", tmpFormInstance.getsUpdatePerson());
			values.put("sUpdatePerName", tmpFormInstance.getsUpdatePerName());
			values.put("sAbstract", tmpFormInstance.getsAbstract());
			values.put("SLink", tmpFormInstance.getSLink());
			values.put("DDealTime", simpleDateFormat.format(tmpFormInstance.getDDealTime()));
			values.put("LFlowState", tmpFormInstance.getLFlowState());
			values.put("lDealState", tmpFormInstance.getlDealState());
			values.put("LReadState", tmpFormInstance.getLReadState());
			values.put("SVoucherType", tmpFormInstance.getSVoucherType());
			// Only the myApproval branch adds the Approvaled column. The apply and send rows carry
			// just the shared columns.
			if (formType == EsopConfig.MyApply) {
				db.insert("myApply", null, values);
			} else if (formType == EsopConfig.MyApproval) {
				if (Approvaled) {
					// Approved rows are stored as 2 and the rest as 1. For example,
					// Approvaled=true writes 2, and only the queries and deletes that bind "2"
					// will see that row.
					values.put("Approvaled",2);
				} else {
					values.put("Approvaled",1);
				}
				db.insert("myApproval", null, values);
			} else if (formType == EsopConfig.MySend) {
				db.insert("mySend", null, values);
			}
		}
	}
	
	/**
	 * Clears one cached list for the company and user. For myApproval only the half chosen by the
	 * flag is removed: true deletes the rows with 2, and the rows with 1 are left in place.
	 */
	public void delAllForm(int formType,String ComId,String UserId,boolean Approvaled) {
		db = getWritableDatabase();
		switch (formType) {
		case EsopConfig.MyApply:
			db.delete("myApply", "ComId = ? And UserId = ?", new String[]{ComId,UserId});
			break;
		case EsopConfig.MyApproval:
			if (Approvaled) {
				db.delete("myApproval", "ComId = ? And UserId = ? And Approvaled = ?", new String[]{ComId,UserId,"2"});
			} else {
				db.delete("myApproval", "ComId = ? And UserId = ? And Approvaled = ?", new String[]{ComId,UserId,"1"});
			}
			break;
		case EsopConfig.MySend:
			db.delete("mySend", "ComId = ? And UserId = ?", new String[]{ComId,UserId});
			break;
		default:
			break;
		}
	}
	
	/**
	 * The apply and send branches also match LFlowState. For example, LFlowState 3 binds "3". The
	 * approval branches match on Approvaled only, just like delAllForm.
	 */
	public void delAllFormByFlowState(int formType,String ComId,String UserId,int LFlowState,boolean Approvaled) {
		db = getWritableDatabase();
		switch (formType) {
		case EsopConfig.MyApply:
			db.delete("myApply", "ComId = ? And UserId = ? And LFlowState = ?", new String[]{ComId,UserId,LFlowState+""});
			break;
		case EsopConfig.MyApproval:
			if (Approvaled) {
				db.delete("myApproval", "ComId = ? And UserId = ? And Approvaled = ?", new String[]{ComId,UserId,2+""});
			} else {
				db.delete("myApproval", "ComId = ? And UserId = ? And Approvaled = ?", new String[]{ComId,UserId,1+""});
			}
			break;
		case EsopConfig.MySend:
			db.delete("mySend", "ComId = ? And UserId = ? And LFlowState = ?", new String[]{ComId,UserId,LFlowState+""});
			break;
		default:
			break;
		}
	}
	
	/**
	 * Removes the rows for one form instance code. For myApproval this happens only within the
	 * half chosen by Approvaled, so a row stored under the other flag value survives.
	 */
	public void delForm(int formType,String ComId,String UserId,String LFormInstanceCode,boolean Approvaled) {
		db = getWritableDatabase();
		switch (formType) {
		case EsopConfig.MyApply:
			db.delete("myApply", "ComId = ? And UserId = ? And LFormInstanceCode = ?", new String[]{ComId,UserId,LFormInstanceCode});
			break;
		case EsopConfig.MyApproval:
			if (Approvaled) {
				db.delete("myApproval", "ComId = ? And UserId = ? And Approvaled = ? And LFormInstanceCode = ?", new String[]{ComId,UserId,"2",LFormInstanceCode});
			} else {
				db.delete("myApproval", "ComId = ? And UserId = ? And Approvaled = ? And LFormInstanceCode = ?", new String[]{ComId,UserId,"1",LFormInstanceCode});
			}
			break;
		case EsopConfig.MySend:
			db.delete("mySend", "ComId = ? And UserId = ? And LFormInstanceCode = ?", new String[]{ComId,UserId,LFormInstanceCode});
			break;
		default:
			break;
		}
	}
	
	/**
	 * Same column mapping and table choice as one pass of insertFormList's loop, for a single
	 * instance.
	 */
	public void insertForm(int formType,String ComId,String UserId, FormInstance formInstance,boolean Approvaled) {
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ComId", ComId);
		values.put("UserId", UserId);
		values.put("LFormInstanceCode", formInstance.getLFormInstanceCode());
		values.put("LPageCode", formInstance.getLPageCode());
		values.put("LPkey", formInstance.getLPkey());
		values.put("SVoucherName", formInstance.getSVoucherName());
		values.put("SSubmitPerson", formInstance.getSSubmitPerson());
		values.put("SSubmitPersonName", formInstance.getSSubmitPersonName());
		values.put("LUploadCount", formInstance.getLUploadCount());
		values.put("DUpdateDate", simpleDateFormat.format(formInstance.getDUpdateDate()));
		values.put("sUpdatePerson", formInstance.getsUpdatePerson());
		values.put("sUpdatePerName", formInstance.getsUpdatePerName());
		values.put("sAbstract", formInstance.getsAbstract());
		values.put("SLink", formInstance.getSLink());
		values.put("DDealTime", simpleDateFormat.format(formInstance.getDDealTime()));
		values.put("LFlowState", formInstance.getLFlowState());
		values.put("lDealState", formInstance.getlDealState());
		values.put("LReadState", formInstance.getLReadState());
		values.put("SVoucherType", formInstance.getSVoucherType());
		if (formType == EsopConfig.MyApply) {
			db.insert("myApply", null, values);
		} else if (formType == EsopConfig.MyApproval) {
			if (Approvaled) {
				values.put("Approvaled",2);
			} else {
				values.put("Approvaled",1);
			}
			db.insert("myApproval", null, values);
		} else if (formType == EsopConfig.MySend) {
			db.insert("mySend", null, values);
		}
	}
	
	/**
	 * Returns null when formType matches no branch, so callers check for null before reading.
	 * Every branch sorts by DUpdateDate descending, which puts the newest rows first.
	 */
	public Cursor selectFormByFlowState(int formType,String ComId,String UserId,int LFlowState,boolean Approvaled) {
		db = getReadableDatabase();
		Cursor cursor = null;
		switch (formType) {
		case EsopConfig.MyApply:
			cursor = db.query("myApply", new String[] { "LFormInstanceCode",
							"LPageCode", "LPkey", "SVoucherName",
							"SSubmitPerson", "SSubmitPersonName", "LUploadCount",
							"DUpdateDate", "sUpdatePerson", "sUpdatePerName",
							"sAbstract", "SLink", "DDealTime", "LFlowState",
							"lDealState", "LReadState", "SVoucherType" },
					"ComId = ? And UserId = ?  And LFlowState = ?", new String[]{ComId,UserId,LFlowState+""}, null, null,
					"DUpdateDate desc");
			break;
		case EsopConfig.MyApproval:
			if (Approvaled) {
				// Maps the flow state onto lDealState. LFlowState 2 gives 1, LFlowState 3 gives 0,
				// and any other value keeps the default 1. For example, LFlowState 3 queries
				// Approvaled = 2 And lDealState = 0.
				int lDealState = 1;
				if(LFlowState == 2){
					lDealState = 1;
				}else if(LFlowState == 3){
					lDealState = 0;
				}
				cursor = db.query("myApproval", new String[] { "LFormInstanceCode",
								"LPageCode", "LPkey", "SVoucherName",
								"SSubmitPerson", "SSubmitPersonName",
								"LUploadCount", "DUpdateDate", "sUpdatePerson",
								"sUpdatePerName", "sAbstract", "SLink",
								"DDealTime", "LFlowState", "lDealState",
								"LReadState", "SVoucherType" },
						"ComId = ? And UserId = ?  And Approvaled = ?  And lDealState = ?", new String[]{ComId,UserId,2+"",lDealState+""}, null,
						null, "DUpdateDate desc");
			} else {
				// This branch binds only Approvaled = 1, so it returns every not-approved row for
				// the user whatever LFlowState is.
				cursor = db.query("myApproval", new String[] { "LFormInstanceCode",
								"LPageCode", "LPkey", "SVoucherName",
								"SSubmitPerson", "SSubmitPersonName",
								"LUploadCount", "DUpdateDate", "sUpdatePerson",
								"sUpdatePerName", "sAbstract", "SLink",
								"DDealTime", "LFlowState", "lDealState",
								"LReadState", "SVoucherType" },
						"ComId = ? And UserId = ?  And Approvaled = ?", new String[]{ComId,UserId,1+""}, null,
						null, "DUpdateDate desc");
			}
			break;
		case EsopConfig.MySend:
			cursor = db.query("mySend", new String[] { "LFormInstanceCode",
							"LPageCode", "LPkey", "SVoucherName",
							"SSubmitPerson", "SSubmitPersonName", "LUploadCount",
							"DUpdateDate", "sUpdatePerson", "sUpdatePerName",
							"sAbstract", "SLink", "DDealTime", "LFlowState",
							"lDealState", "LReadState", "SVoucherType" },
					"ComId = ? And UserId = ? And LFlowState = ?", new String[]{ComId,UserId,LFlowState+""}, null, null,
					"DUpdateDate desc");
			break;
		default:
			break;
		}
		return cursor;
	}
	
	/**
	 * The apply and send branches match both the flow state and the instance code. Both approval
	 * branches bind only ComId, UserId and the Approvaled value, and return the whole half in date
	 * order.
	 */
	public Cursor selectFormByFlowStateAndFormInstance(int formType,String ComId,String UserId,int LFlowState,boolean Approvaled,String LFormInstanceCode) {
		db = getReadableDatabase();
		Cursor cursor = null;
		switch (formType) {
		case EsopConfig.MyApply:
			cursor = db.query("myApply", new String[] { "LFormInstanceCode",
							"LPageCode", "LPkey", "SVoucherName",
							"SSubmitPerson", "SSubmitPersonName", "LUploadCount",
							"DUpdateDate", "sUpdatePerson", "sUpdatePerName",
							"sAbstract", "SLink", "DDealTime", "LFlowState",
							"lDealState", "LReadState", "SVoucherType" },
					"ComId = ? And UserId = ?  And LFlowState = ? And LFormInstanceCode = ?", new String[]{ComId,UserId,LFlowState+"",LFormInstanceCode}, null, null,
					"DUpdateDate desc");
			break;
		case EsopConfig.MyApproval:
			if (Approvaled) {
				cursor = db.query("myApproval", new String[] { "LFormInstanceCode",
								"LPageCode", "LPkey", "SVoucherName",
								"SSubmitPerson", "SSubmitPersonName",
								"LUploadCount", "DUpdateDate", "sUpdatePerson",
								"sUpdatePerName", "sAbstract", "SLink",
								"DDealTime", "LFlowState", "lDealState",
								"LReadState", "SVoucherType" },
						"ComId = ? And UserId = ?  And Approvaled = ?", new String[]{ComId,UserId,2+""}, null,
						null, "DUpdateDate desc");
			} else {
				cursor = db.query("myApproval", new String[] { "LFormInstanceCode",
								"LPageCode", "LPkey", "SVoucherName",
								"SSubmitPerson", "SSubmitPersonName",
								"LUploadCount", "DUpdateDate", "sUpdatePerson",
								"sUpdatePerName", "sAbstract", "SLink",
								"DDealTime", "LFlowState", "lDealState",
								"LReadState", "SVoucherType" },
						"ComId = ? And UserId = ?  And Approvaled = ?", new String[]{ComId,UserId,1+""}, null,
						null, "DUpdateDate desc");
			}
			break;
		case EsopConfig.MySend:
			cursor = db.query("mySend", new String[] { "LFormInstanceCode",
							"LPageCode", "LPkey", "SVoucherName",
							"SSubmitPerson", "SSubmitPersonName", "LUploadCount",
							"DUpdateDate", "sUpdatePerson", "sUpdatePerName",
							"sAbstract", "SLink", "DDealTime", "LFlowState",
							"lDealState", "LReadState", "SVoucherType" },
					"ComId = ? And UserId = ? And LFlowState = ? And LFormInstanceCode = ?", new String[]{ComId,UserId,LFlowState+"",LFormInstanceCode}, null, null,
					"DUpdateDate desc");
			break;
		default:
			break;
		}
		return cursor;
	}
	
	/**
	 * Like the method above, the approval branches filter only by the Approvaled value. The apply
	 * and send branches add the instance code condition.
	 */
	public Cursor selectFormByFormInstance(int formType,String ComId,String UserId,boolean Approvaled,String LFormInstanceCode) {
		db = getReadableDatabase();
		Cursor cursor = null;
		switch (formType) {
		case EsopConfig.MyApply:
			cursor = db.query("myApply", new String[] { "LFormInstanceCode",
							"LPageCode", "LPkey", "SVoucherName",
							"SSubmitPerson", "SSubmitPersonName", "LUploadCount",
							"DUpdateDate", "sUpdatePerson", "sUpdatePerName",
							"sAbstract", "SLink", "DDealTime", "LFlowState",
							"lDealState", "LReadState", "SVoucherType" },
					"ComId = ? And UserId = ?  And LFormInstanceCode = ?", new String[]{ComId,UserId,LFormInstanceCode}, null, null,
					"DUpdateDate desc");
			break;
		case EsopConfig.MyApproval:
			if (Approvaled) {
				cursor = db.query("myApproval", new String[] { "LFormInstanceCode",
								"LPageCode", "LPkey", "SVoucherName",
								"SSubmitPerson", "SSubmitPersonName",
								"LUploadCount", "DUpdateDate", "sUpdatePerson",
								"sUpdatePerName", "sAbstract", "SLink",
								"DDealTime", "LFlowState", "lDealState",
								"LReadState", "SVoucherType" },
						"ComId = ? And UserId = ?  And Approvaled = ?", new String[]{ComId,UserId,2+""}, null,
						null, "DUpdateDate desc");
			} else {
				cursor = db.query("myApproval", new String[] { "LFormInstanceCode",
								"LPageCode", "LPkey", "SVoucherName",
								"SSubmitPerson", "SSubmitPersonName",
								"LUploadCount", "DUpdateDate", "sUpdatePerson",
								"sUpdatePerName", "sAbstract", "SLink",
								"DDealTime", "LFlowState", "lDealState",
								"LReadState", "SVoucherType" },
						"ComId = ? And UserId = ?  And Approvaled = ?", new String[]{ComId,UserId,1+""}, null,
						null, "DUpdateDate desc");
			}
			break;
		case EsopConfig.MySend:
			cursor = db.query("mySend", new String[] { "LFormInstanceCode",
							"LPageCode", "LPkey", "SVoucherName",
							"SSubmitPerson", "SSubmitPersonName", "LUploadCount",
							"DUpdateDate", "sUpdatePerson", "sUpdatePerName",
							"sAbstract", "SLink", "DDealTime", "LFlowState",
							"lDealState", "LReadState", "SVoucherType" },
					"ComId = ? And UserId = ? And LFormInstanceCode = ?", new String[]{ComId,UserId,LFormInstanceCode}, null, null,
					"DUpdateDate desc");
			break;
		default:
			break;
		}
		return cursor;
	}
	
	/**
	 * Returns the whole cached list for the user, newest DUpdateDate first. It returns null for a
	 * formType that matches no branch.
	 */
	public Cursor selectForm(int formType,String ComId,String UserId,boolean Approvaled) {
		db = getReadableDatabase();
		Cursor cursor = null;
		switch (formType) {
		case EsopConfig.MyApply:
			cursor = db.query("myApply", new String[] { "LFormInstanceCode",
							"LPageCode", "LPkey", "SVoucherName",
							"SSubmitPerson", "SSubmitPersonName", "LUploadCount",
							"DUpdateDate", "sUpdatePerson", "sUpdatePerName",
							"sAbstract", "SLink", "DDealTime", "LFlowState",
							"lDealState", "LReadState", "SVoucherType" },
					"ComId = ? And UserId = ?", new String[]{ComId,UserId}, null, null,
					"DUpdateDate desc");
			break;
		case EsopConfig.MyApproval:
			if (Approvaled) {
				cursor = db.query("myApproval", new String[] { "LFormInstanceCode",
								"LPageCode", "LPkey", "SVoucherName",
								"SSubmitPerson", "SSubmitPersonName",
								"LUploadCount", "DUpdateDate", "sUpdatePerson",
								"sUpdatePerName", "sAbstract", "SLink",
								"DDealTime", "LFlowState", "lDealState",
								"LReadState", "SVoucherType" },
						"ComId = ? And UserId = ?  And Approvaled = ?", new String[]{ComId,UserId,2+""}, null,
						null, "DUpdateDate desc");
			} else {
				cursor = db.query("myApproval", new String[] { "LFormInstanceCode",
								"LPageCode", "LPkey", "SVoucherName",
								"SSubmitPerson", "SSubmitPersonName",
								"LUploadCount", "DUpdateDate", "sUpdatePerson",
								"sUpdatePerName", "sAbstract", "SLink",
								"DDealTime", "LFlowState", "lDealState",
								"LReadState", "SVoucherType" },
						"ComId = ? And UserId = ?  And Approvaled = ?", new String[]{ComId,UserId,1+""}, null,
						null, "DUpdateDate desc");
			}
			break;
		case EsopConfig.MySend:
			cursor = db.query("mySend", new String[] { "LFormInstanceCode",
							"LPageCode", "LPkey", "SVoucherName",
							"SSubmitPerson", "SSubmitPersonName", "LUploadCount",
							"DUpdateDate", "sUpdatePerson", "sUpdatePerName",
							"sAbstract", "SLink", "DDealTime", "LFlowState",
							"lDealState", "LReadState", "SVoucherType" },
					"ComId = ? And UserId = ?", new String[]{ComId,UserId}, null, null,
					"DUpdateDate desc");
			break;
		default:
			break;
		}
		return cursor;
	}
	
	/**
	 * Sets LReadState to 1 on every mySend row for the pair and leaves the other columns as they
	 * are. Rows that are already read are simply rewritten with the same value.
	 */
	public void markAllSendFormReaded(String ComId,String UserId) {
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("LReadState", 1);
		db.update("mySend", values, "ComId = ? And UserId = ?", new String[]{ComId,UserId});
	}
	
	/**
	 * Same update narrowed to one instance code. A code with no row changes nothing and raises no
	 * error.
	 */
	public void markSendFormReaed(String ComId,String UserId,String FormInstanceCode) {
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("LReadState", 1);
		db.update("mySend", values, "ComId = ? And UserId = ? And LFormInstanceCode = ?", new String[]{ComId,UserId,FormInstanceCode});
	}
	
	/**
	 * Issues one update per instance code, each as its own statement. An empty list opens the
	 * database and updates nothing.
	 */
	public void markSendFormsReaded(String ComId,String UserId,ArrayList<String> formInstances) {
		db = getWritableDatabase();
		for (int i = 0; i < formInstances.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("LReadState", 1);
			db.update("mySend", values, "ComId = ? And UserId = ? And LFormInstanceCode = ?", new String[]{ComId,UserId,formInstances.get(i)});
		}
	}

	/**
	 * @方法说明:查询各表最后一次更新时间
	 * @参数：@param ComId
	 * @参数：@param UserId
	 * @参数：@return
	 * @返回值：Cursor
	 */
	public Cursor selectDateData(String ComId, String UserId) {
		// Returns the four stored refresh dates as they were written by insertDateData. The cursor
		// is empty when no row exists for the pair.
		db = getReadableDatabase();
		return db.query("formUpdateDate", new String[] { "ApplyDate",
				"ApprovalNoDate", "ApprovalYesDate", "SendDate" },
				"ComId = ? And UserId = ?", new String[] { ComId, UserId },
				null, null, null);
	}

	/**
	 * @方法说明:删除时间表数据
	 * @参数：@param ComId
	 * @参数：@param UserId
	 * @返回值：void
	 */
	public void deleteDateData(String ComId, String UserId) {
		// Clears the pair's refresh-date rows. Pairing this with insertDateData keeps a single row
		// for selectDateData to read.
		db = getWritableDatabase();
		db.delete("formUpdateDate", "ComId = ? And UserId = ?", new String[] {
				ComId, UserId });
	}

	/**
	 * @方法说明:插入最后一次刷新时间
	 * @参数：@param ComId
	 * @参数：@param UserId
	 * @参数：@param formDateData
	 * @返回值：void
	 */
	public void insertDateData(String ComId, String UserId, FormDateData formDateData) {
		// Copies the four public date fields exactly as they are; they are not passed through
		// simpleDateFormat. Each call adds a new row rather than updating the existing one.
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ComId", ComId);
		values.put("UserId", UserId);
		values.put("ApplyDate", formDateData.ApplyDate);
		values.put("ApprovalNoDate", formDateData.ApprovalNoDate);
		values.put("ApprovalYesDate", formDateData.ApprovalYesDate);
		values.put("SendDate", formDateData.SendDate);
		db.insert("formUpdateDate", null, values);
	}

	/**
	 * @方法说明:插入查询条件中的流程类别
	 * @参数：@param ComId
	 * @参数：@param UserId
	 * @参数：@param pageCodes
	 * @返回值：void
	 */
	public void insertFormTypes(String ComId, String UserId, ArrayList<PageCode> pageCodes) {
		// Inserts one formTypes row per PageCode, each as a separate statement. An empty list adds
		// no rows.
		db = getWritableDatabase();
		for (int i = 0; i < pageCodes.size(); i++) {
			PageCode pageCode = pageCodes.get(i);
			ContentValues values = new ContentValues();
			values.put("ComId", ComId);
			values.put("UserId", UserId);
			values.put("PageCodeId", pageCode.getPageCodeId());
			values.put("sVoucherName", pageCode.getsVoucherName());
			values.put("sVoucherType", pageCode.getsVoucherType());
			db.insert("formTypes", null, values);
		}
	}
	
	/**
	 * @方法说明:删除查询条件的表单类型
	 * @参数：@param ComId
	 * @参数：@param UserId
	 * @返回值：void
	 */
	public void delFormTypes(String ComId, String UserId) {
		// Removes every stored form type for the pair. It is used before insertFormTypes so the
		// list is replaced rather than appended to.
		db = getWritableDatabase();
		db.delete("formTypes", "ComId = ? And UserId = ?",
				new String[] { ComId, UserId });
	}

	/**
	 * Returns the pair's form type rows with no orderBy, so they come back in whatever order
	 * SQLite returns them.
	 */
	public Cursor selectFormTypes(String ComId, String UserId) {
		db = getReadableDatabase();
		Cursor cursor = db.query("formTypes", new String[] { "PageCodeId",
				"sVoucherName", "sVoucherType" }, "ComId = ? And UserId = ?",
				new String[] { ComId, UserId }, null, null, null);
		return cursor;
	}
}
