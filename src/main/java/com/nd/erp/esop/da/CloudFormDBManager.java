/*
 * Caches the cloud form data for one company and user in a local SQLite store through
 * CloudFormDBHelp: the form summary counts, the form lists per category, the last-update dates,
 * the form types, the form configurations and the form page links. Each method that reaches the
 * database builds its own CloudFormDBHelp from the application context and runs one or more helper
 * calls. It then maps any Cursor rows into entity objects by column position, closes the cursor
 * and calls closeDB before returning. Most writes replace rather than append: rows with the same
 * key are deleted before the new ones are inserted. Form lists are split by form type (1 apply, 2
 * approval, 3 send) and an approved flag, and saving approved forms also prunes superseded
 * pending-approval rows.
 */
package com.nd.erp.esop.da;

import android.content.Context;
import android.database.Cursor;

import com.nd.erp.esop.common.EsopConfig;
import com.nd.erp.esop.entity.FormCount;
import com.nd.erp.esop.entity.FormDateData;
import com.nd.erp.esop.entity.FormHtml;
import com.nd.erp.esop.entity.FormInstance;
import com.nd.erp.esop.entity.FormVertion;
import com.nd.erp.esop.entity.PageCode;
import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 表单汇总数据库管理类
 */
public class CloudFormDBManager {
    public CloudFormDBManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 表单汇总数据库--获取表单
     *
     * @param context  当前界面的上下文
     * @param LComId   当前企业Id
     * @param LUserId
     * @return 表单汇总实体
     */
    public static FormCount getFormCount(Context context, String LComId, String LUserId) {
        // The helper is built on the application context, not on the caller's screen context; the
        // same switch opens every method below.
        context = context.getApplicationContext();
        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        FormCount result = null;

        // The cursor is expected to hold at most one summary row for this company and user,
        // because insertFormCount deletes the old row before inserting.
        Cursor cursor = dbHelp.selectFormCount(LComId, LUserId);

        // If there is no cursor or no row, result stays null, so callers must treat null as "no
        // cached summary yet".
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            result = new FormCount();
            // Columns are read by position, so indexes 0 to 11 must follow the column order of the
            // summary query: 0-4 are apply counts, 5-6 approval counts and 7-11 send counts.
            result.setFormApplyAllCount(cursor.getInt(0));
            result.setFormApplyApprovalCount(cursor.getInt(1));
            result.setFormApplyPassCount(cursor.getInt(2));
            result.setFormApplyUnPasshCount(cursor.getInt(3));
            result.setFormApplyCancelCount(cursor.getInt(4));

            result.setFormApprovalUnDoneCount(cursor.getInt(5));
            result.setFormApprovalDoneCount(cursor.getInt(6));

            result.setFormSendAllCount(cursor.getInt(7));
            result.setFormSendPassCount(cursor.getInt(8));
            result.setFormSendUnPassCount(cursor.getInt(9));
            result.setFormSendApprovalCount(cursor.getInt(10));
            result.setFormSendUnReadCount(cursor.getInt(11));

        }
        // The cursor is closed before closeDB, whether or not it had a row.
        if (cursor != null) {
            cursor.close();
        }
        dbHelp.closeDB();

        return result;
    }

    /**
     * 表单汇总数据库--插入表单
     *
     * @param context      当前界面的上下文
     * @param LComId       当前企业Id
     * @param LUserId
     * @param formCountObj 表单汇总实体
     * @return 成功or失败
     */
    public static boolean insertFormCount(Context context, String LComId, String LUserId, FormCount formCountObj) {
        context = context.getApplicationContext();
        boolean result = false;
        // A null summary returns false before any database is opened, so the old summary stays in
        // place.
        if (formCountObj == null) {
            return false;
        }

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        // The delete runs before the insert, which keeps a single summary row per company and
        // user; its outcome is not checked.
        dbHelp.delFormCount(LComId, LUserId); // 删除原有表单
        // The returned flag reflects only the insert, so a failed insert after a successful delete
        // leaves no summary row and returns false.
        result = dbHelp.insertFormCount(formCountObj, LComId, LUserId); // 插入新表单
        dbHelp.closeDB();

        return result;
    }

    /**
     * 表单汇总数据库--删除表单
     *
     * @param context            当前界面的上下文
     * @param LComId             当前企业Id
     * @param LUserId
     * @param LFormInstanceCode
     * @param lFormType
     * @param isApprovaled
     */
    public static void delFormItem(Context context, String LComId, String LUserId, String LFormInstanceCode, int lFormType, boolean isApprovaled) {
        context = context.getApplicationContext();

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        // Type and approved flag are passed with the code, so only the row in that category is
        // removed; the same code under another type or flag is kept.
        dbHelp.delForm(lFormType, LComId, LUserId, LFormInstanceCode, isApprovaled); // 删除原有表单
        dbHelp.closeDB();
    }

    /**
     * 表单汇总数据库--删除多个表单
     *
     * @param context
     * @param LComId                  当前企业Id
     * @param LUserId
     * @param LFormInstanceCode_cache
     * @param lFormType
     * @param isApprovaled
     */
    public static void delFormItems(Context context, String LComId, String LUserId, List<String> LFormInstanceCode_cache, int lFormType, boolean isApprovaled) {
        context = context.getApplicationContext();

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        // All deletes share one helper and one closeDB; an empty list opens and closes the
        // database without deleting anything.
        for (int j = 0; j < LFormInstanceCode_cache.size(); j++) {
            dbHelp.delForm(lFormType, LComId, LUserId, LFormInstanceCode_cache.get(j), isApprovaled); // 删除原有表单
        }
        dbHelp.closeDB();
    }

    /**
     * 表单汇总数据库--插入我的申请表单
     *
     * @param context
     * @param LComId   当前企业Id
     * @param LUserId
     * @param formList 表单列表
     */
    public static void insertMyApplyForms(Context context, String LComId, String LUserId, ArrayList<FormInstance> formList) {
        context = context.getApplicationContext();
        // A null or empty list returns before the database is opened, so existing apply rows are
        // never cleared by an empty refresh.
        if (formList == null || formList.size() <= 0) {
            return;
        }

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        // Type 1 with approved flag false selects the cached apply forms; the cursor only decides
        // between bulk insert and per-item update.
        Cursor cursor = dbHelp.selectForm(1, LComId, LUserId, false);

        // Bulk insert is used only when the cursor exists and holds no rows; a null cursor falls
        // through to the per-item path.
        if (cursor != null && cursor.getCount() == 0) {
            dbHelp.insertFormList(1, LComId, LUserId, formList, false); // 没有我的申请表单, 插入所有
        } else { // 有部分我的申请表单，则更新
            // Each incoming form replaces the row with the same code by a delete followed by an
            // insert; cached forms not in the list are kept. For example, with cached codes A and
            // B and incoming A and C, the cache ends with A (new), B and C.
            int formListSize = formList.size();
            for (int i = 0; i < formListSize; i++) {
                dbHelp.delForm(1, LComId, LUserId, formList.get(i).getLFormInstanceCode(), false); // 删除该表单
                dbHelp.insertForm(1, LComId, LUserId, formList.get(i), false); // 插入该表单
            }
        }

        // The cursor stays open until the writes finish, and it is closed only after that.
        if (cursor != null) {
            cursor.close();
        }
        dbHelp.closeDB();
    }

    /**
     * 表单汇总数据库--插入我的审批表单
     *
     * @param context      当前界面的上下文
     * @param LComId       当前企业Id
     * @param LUserId
     * @param formList     表单列表
     * @param isApprovaled 是否是已审批
     */
    public static void insertMyApprovaledForms(Context context, String LComId, String LUserId, ArrayList<FormInstance> formList, boolean isApprovaled) {
        context = context.getApplicationContext();
        if (formList == null || formList.size() <= 0) {
            return;
        }

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        // The approved flag picks which half of the approval list is checked: true for approved
        // forms, false for pending ones.
        Cursor cursor = dbHelp.selectForm(2, LComId, LUserId, isApprovaled);//查找 审批表单

        // An empty category is filled in one insertFormList call; otherwise the delete-then-insert
        // loop below replaces matching codes one by one.
        if (cursor != null && cursor.getCount() == 0) {
            dbHelp.insertFormList(2, LComId, LUserId, formList, isApprovaled); // 没有审批表单, 插入所有
        } else { // 有部分审批单，则更新
            int formListSize = formList.size();
            for (int i = 0; i < formListSize; i++) {
                dbHelp.delForm(2, LComId, LUserId, formList.get(i).getLFormInstanceCode(), isApprovaled); // 删除该表单
                dbHelp.insertForm(2, LComId, LUserId, formList.get(i), isApprovaled); // 插入该表单
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // Only runs when approved forms are saved; a form that is now approved may still sit in
        // the pending list from an earlier refresh.
        if (isApprovaled) {
            // 判断已审批表单本来应该属于哪一个单子，如果本来属于待审批单子，则将其从待审批表单中，删除。
            ArrayList<FormInstance> unApprovaledFormInstance = getFormInstances(context, LComId, LUserId, EsopConfig.MyApproval, 0, false);
            // The pending size is fixed before the loops because the list is not changed while it
            // is scanned.
            final int unApprovalSize = unApprovaledFormInstance.size();

            // Nested scan, so the cost grows with approved count times pending count.
            for (int i = 0, cacheSize = formList.size(); i < cacheSize; i++) {
                FormInstance approvaledInstance = formList.get(i);
                for (int u = 0; u < unApprovalSize; u++) {
                    // A pending row is removed only when its code matches and its update date is
                    // strictly earlier. For example, pending X at 10:00 and approved X at 11:00
                    // removes pending X; if pending X were updated at 12:00 it would be kept.
                    if (unApprovaledFormInstance.get(u).getLFormInstanceCode().equals(approvaledInstance.getLFormInstanceCode()) // 当前待审批表单code == 已审批表单code
                            && unApprovaledFormInstance.get(u).getDUpdateDate().before(approvaledInstance.getDUpdateDate()) // 当前表单待审批表单UpdateDate(早) < 已审批表单UpdateDate（晚）
                        ) {
                        // The delete uses flag false, so it targets the pending row, not the
                        // approved row just inserted.
                        dbHelp.delForm(2, LComId, LUserId, approvaledInstance.getLFormInstanceCode(), false); // 删除该表单
                        // Once a match is found the inner scan stops, since one delete call by
                        // code covers that form.
                        break;
                    }
                }
            }
        }
        dbHelp.closeDB();
    }

    /**
     * 表单汇总数据库--删除未审批表单
     *
     * @param context 当前界面的上下文
     * @param LComId  当前企业Id
     * @param LUserId
     */
    public static void delMyUnApprovalForms(Context context, String LComId, String LUserId) {
        context = context.getApplicationContext();
        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        // Flag false limits the wipe to pending approval rows of type 2; approved rows stay.
        dbHelp.delAllForm(2, LComId, LUserId, false); //将所有待审批单子删除
        dbHelp.closeDB();
    }

    /**
     * 表单汇总数据库--插入我的发送表单
     *
     * @param context  当前界面的上下文
     * @param LComId   当前企业Id
     * @param LUserId
     * @param formList 表单列表
     */
    public static void insertMySendForms(Context context, String LComId, String LUserId, ArrayList<FormInstance> formList) {
        context = context.getApplicationContext();
        if (formList == null || formList.size() <= 0) {
            return;
        }

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        // Same replace logic as insertMyApplyForms, using type 3 with the approved flag always
        // false.
        Cursor cursor = dbHelp.selectForm(3, LComId, LUserId, false);

        // Bulk insert only when the send category is empty; a null cursor takes the per-item path.
        if (cursor != null && cursor.getCount() == 0) {
            dbHelp.insertFormList(3, LComId, LUserId, formList, false); // 没有发送表单, 插入所有
        } else { // 有部分发送表单，则更新
            // Delete then insert per code, so a send form is replaced rather than duplicated.
            int formListSize = formList.size();
            for (int i = 0; i < formListSize; i++) {
                dbHelp.delForm(3, LComId, LUserId, formList.get(i).getLFormInstanceCode(), false); // 删除该表单
                dbHelp.insertForm(3, LComId, LUserId, formList.get(i), false); // 插入该表单
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        dbHelp.closeDB();

    }

    /**
     * 表单汇总数据库--获取表单
     *
     * @param context  当前界面的上下文
     * @param LComId   当前企业Id
     * @param LUserId
     * @param formType 表单类型，我的申请=1，我的审批=2，我已阅读=3
     * @param LState   表单状态
     * @return 表单汇总列表
     */
    public static ArrayList<FormInstance> getFormInstances(Context context, String LComId, String LUserId, int formType, int LState, boolean isApproval) {
        context = context.getApplicationContext();
        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        Cursor cursor;
        // LState 0 means "no flow-state filter", so every form of the type and flag is returned;
        // any other value filters by that state.
        if (LState == 0) {
            cursor = dbHelp.selectForm(formType, LComId, LUserId, isApproval);
        } else {
            cursor = dbHelp.selectFormByFlowState(formType, LComId, LUserId, LState, isApproval);
        }

        FormInstance formInstance;
        ArrayList<FormInstance> formInstances = new ArrayList<FormInstance>();

        // A null cursor yields an empty list, never null, so callers can iterate without a check.
        if (cursor != null) {
            int count = cursor.getCount();
            for (int index = 0; index < count; index++) {
                // Rows are visited in cursor order, so the list keeps the order of the helper's
                // query.
                cursor.moveToPosition(index);

                formInstance = new FormInstance();
                // Columns are read by fixed position 0 to 16, so any change to the select column
                // order must be mirrored here.
                formInstance.setLFormInstanceCode(cursor.getString(0));
                formInstance.setLPageCode(cursor.getString(1));
                formInstance.setLPkey(cursor.getString(2));
                formInstance.setSVoucherName(cursor.getString(3));
                formInstance.setSSubmitPerson(cursor.getString(4));
                formInstance.setSSubmitPersonName(cursor.getString(5));
                formInstance.setLUploadCount(cursor.getInt(6));
                try {
                    // The dates are stored as text and parsed with the helper's shared
                    // simpleDateFormat.
                    formInstance.setDUpdateDate(CloudFormDBHelp.simpleDateFormat.parse(cursor.getString(7)));
                } catch (ParseException e) {
                    formInstance.setDUpdateDate(null);
                    e.printStackTrace();
                }
                formInstance.setsUpdatePerson(cursor.getString(8));
                formInstance.setsUpdatePerName(cursor.getString(9));
                formInstance.setsAbstract(cursor.getString(10));
                formInstance.setSLink(cursor.getString(11));

                try {
                    // The deal time is parsed the same way and also falls back to null on a parse
                    // error.
                    formInstance.setDDealTime(CloudFormDBHelp.simpleDateFormat.parse(cursor.getString(12)));
                } catch (ParseException e) {
                    formInstance.setDDealTime(null);
                    e.printStackTrace();
                }

                formInstance.setLFlowState(cursor.getInt(13));
                formInstance.setlDealState(cursor.getInt(14));
                formInstance.setLReadState(cursor.getInt(15));
                formInstance.setSVoucherType(cursor.getInt(16));

                formInstances.add(formInstance);
            }
            // The cursor is closed after all rows are copied, because each getter reads from its
            // current position.
            cursor.close();
        }
        dbHelp.closeDB();

        return formInstances;
    }

    /**
     * 表单汇总数据库--根据formtype和usertype获取表单列表数量
     *
     * @param context  当前界面的上下文
     * @param LComId   当前企业Id
     * @param LUserId
     * @param formType 表单类型，我的申请=1，我的审批=2，我已阅读=3
     * @param LState   表单状态
     * @param isApproval 是否已审批
     * @return 表单汇总列表数量
     */
    public static int getFormCount(Context context, String LComId, String LUserId, int formType, int LState, boolean isApproval) {
        context = context.getApplicationContext();
        int cursorCount = 0;
        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);

        Cursor cursor;

        // Uses the same state-0 rule as getFormInstances, so for the same arguments the count
        // equals the size of that list.
        if (LState == 0) {
            cursor = dbHelp.selectForm(formType, LComId, LUserId, isApproval);
        } else {
            cursor = dbHelp.selectFormByFlowState(formType, LComId, LUserId, LState, isApproval);
        }

        // A null cursor leaves the count at 0.
        if (cursor != null) {
            cursorCount = cursor.getCount();
            cursor.close();
        }

        dbHelp.closeDB();

        return cursorCount;
    }

    /**
     * 表单汇总数据库--删除数据
     *
     * @param context
     * @param LComId
     * @param LUserId
     */
    public static void delFormUpdateData(Context context, String LComId, String LUserId) {
        context = context.getApplicationContext();

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        // Clears the stored update dates for this company and user; insertFormUpdateData does not
        // delete first, so the caller is expected to call this before it.
        dbHelp.deleteDateData(LComId, LUserId);
        dbHelp.closeDB();
    }

    /**
     * 表单汇总数据库--插入数据
     *
     * @param context
     * @param LComId
     * @param LUserId
     * @param formDateData
     */
    public static void insertFormUpdateData(Context context, String LComId, String LUserId, FormDateData formDateData) {
        context = context.getApplicationContext();

        // A null value skips the database entirely, so no empty row is written.
        if (formDateData != null) {
            CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
            dbHelp.insertDateData(LComId, LUserId, formDateData);
            dbHelp.closeDB();
        }
    }

    /**
     * 表单汇总数据库--获取数据
     *
     * @param context 当前界面的上下文
     * @param LComId  当前企业Id
     * @param LUserId
     * @return 表单更新日期或者null
     */
    public static FormDateData getFormDateData(Context context, String LComId, String LUserId) {
        context = context.getApplicationContext();

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        // Only the first row is read, so one stored date record per company and user is expected.
        Cursor cursor = dbHelp.selectDateData(LComId, LUserId);

        FormDateData result = null;
        // Returns null when nothing was stored, letting callers tell "never synced" apart from
        // stored dates.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            result = new FormDateData();
            // The four dates stay as raw strings in column order apply, pending approval, approved
            // and send, and no parsing happens here.
            result.ApplyDate = cursor.getString(0);
            result.ApprovalNoDate = cursor.getString(1);
            result.ApprovalYesDate = cursor.getString(2);
            result.SendDate = cursor.getString(3);
        }
        if (cursor != null) {
            cursor.close();
        }
        dbHelp.closeDB();

        return result;
    }

    /**
     * 全部设置为已读
     *
     * @param context 当前界面的上下文
     * @param LComId  当前企业Id
     * @param LUserId
     */
    public static void MarkAllSendFormReaded(Context context, String LComId, String LUserId) {
        context = context.getApplicationContext();

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        // Marks every cached send form of this company and user as read in one helper call.
        dbHelp.markAllSendFormReaded(LComId, LUserId);
        dbHelp.closeDB();
    }

    /**
     * 设置抄送表单已阅读
     *
     * @param context           当前界面的上下文
     * @param LComId            当前企业Id
     * @param LUserId           当前用户Id
     * @param LFormInstanceCode 表单编码
     */
    public static void MarkSendFormReaded(Context context, String LComId, String LUserId, String LFormInstanceCode) {
        context = context.getApplicationContext();

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        dbHelp.markSendFormReaed(LComId, LUserId, LFormInstanceCode);
        dbHelp.closeDB();
    }

    /**
     * 设置抄送表单组已阅读/批量设置抄送表单已读
     *
     * @param context            当前界面的上下文
     * @param LComId             当前企业Id
     * @param LUserId            当前用户Id
     * @param LFormInstanceCodeS 表单编码组
     */
    public static void MarkSendFormsReaded(Context context, String LComId, String LUserId, ArrayList<String> LFormInstanceCodeS) {
        context = context.getApplicationContext();

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        // The whole code list is handed to the helper in one call with one open and close of the
        // database.
        dbHelp.markSendFormsReaded(LComId, LUserId, LFormInstanceCodeS);
        dbHelp.closeDB();
    }

    /**
     * 插入表单类型
     *
     * @param context
     * @param LComId
     * @param LUserId
     * @param pageCodes
     */
    public static void insertFormTypes(Context context, String LComId, String LUserId, ArrayList<PageCode> pageCodes) {
        context = context.getApplicationContext();

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);

        // The old form types are deleted before the new set is inserted, so the stored types
        // always match the latest list.
        dbHelp.delFormTypes(LComId, LUserId);
        dbHelp.insertFormTypes(LComId, LUserId, pageCodes);
        dbHelp.closeDB();
    }

    /**
     * 查询表单类型
     *
     * @param context
     * @param LComId
     * @param LUserId
     * @return
     */
    public static ArrayList<PageCode> selectFormTypes(Context context, String LComId, String LUserId) {
        context = context.getApplicationContext();

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        // The list starts empty and is returned even when no cursor comes back.
        ArrayList<PageCode> pageCodes = new ArrayList<PageCode>();
        Cursor cursor = dbHelp.selectFormTypes(LComId, LUserId);
        if (cursor != null) {
            int count = cursor.getCount();
            for (int index = 0; index < count; index++) {
                cursor.moveToPosition(index);

                PageCode pageCode = new PageCode();
                // Columns 0 to 2 map to page code id, voucher name and voucher type.
                pageCode.setPageCodeId(cursor.getString(0));
                pageCode.setsVoucherName(cursor.getString(1));
                pageCode.setsVoucherType(cursor.getInt(2));

                pageCodes.add(pageCode);
            }

            cursor.close();
        }
        dbHelp.closeDB();

        return pageCodes;
    }


    /**
     * 插入表单配置信息
     *
     * @param context
     * @param orgId
     * @param version
     * @param formVertions
     */
    public static void insertFormVersions(Context context, String orgId, String version, List<FormVertion> formVertions) {
        context = context.getApplicationContext();

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);

        // All configuration rows for this org and version are removed first, then each entry is
        // inserted on its own.
        dbHelp.delFormVertion(orgId, version);
        // An empty list leaves the org and version with no configuration rows after the delete.
        for (int i = 0; i < formVertions.size(); i++) {
            dbHelp.insertFormVertion(orgId, version, formVertions.get(i));
        }
        dbHelp.closeDB();
    }

    /**
     * 插入详情和编辑界面的WebUrl链接
     *
     * @param context
     * @param orgId
     * @param version
     * @param formHtmls
     */
    public static void insertFormHtmls(Context context, String orgId, String version, List<FormHtml> formHtmls) {
        context = context.getApplicationContext();

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        // Unlike insertFormVersions, deletes happen per page code, so links for page codes not in
        // this list remain stored.
        for (int i = 0; i < formHtmls.size(); i++) {
            dbHelp.delFormHtml(orgId, version, formHtmls.get(i).getPageCode());
            dbHelp.insertFormHtml(orgId, version, formHtmls.get(i));
        }
        dbHelp.closeDB();
    }

    /**
     * 查找表单配置信息
     *
     * @param context
     * @param orgId
     * @param version
     * @return 表单配置信息列表
     */
    public static ArrayList<FormVertion> getFormVersions(Context context, String orgId, String version) {
        context = context.getApplicationContext();
        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        ArrayList<FormVertion> formVertions = new ArrayList<>();

        // Columns 0 to 7 are read by position below, with the page code read as a long.
        Cursor cursor = dbHelp.selectFormVersions(orgId, version);
        if (cursor != null) {
            int count = cursor.getCount();
            for (int index = 0; index < count; index++) {
                cursor.moveToPosition(index);

                FormVertion formVertion = new FormVertion();
                formVertion.setPageCode(cursor.getLong(0));
                formVertion.setFormTempId(cursor.getInt(1));
                formVertion.setUseLocalStorage(cursor.getString(2));
                formVertion.setVersion(cursor.getString(3));
                formVertion.setIndexno(cursor.getInt(4));
                formVertion.setSvoucherType(cursor.getString(5));
                formVertion.setComId(cursor.getInt(6));
                formVertion.setFormDataId(cursor.getInt(7));

                formVertions.add(formVertion);
            }
            cursor.close();
        }
        dbHelp.closeDB();

        return formVertions;
    }

    /**
     * 查找编辑界面和详情界面的WebUrl链接
     *
     * @param context
     * @param orgId
     * @param version
     * @param LPageCode
     * @return FormHtml
     */
    public static FormHtml getFormHtml(Context context, String orgId, String version, Long LPageCode) {
        context = context.getApplicationContext();

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);

        // An empty FormHtml is created up front and returned even when no row matches, so callers
        // get a non-null object with unset fields.
        FormHtml formHtml = new FormHtml();

        Cursor cursor = dbHelp.selectFormHtml(orgId, version, LPageCode);

        if (cursor != null && cursor.getCount() > 0) {
            // Only the first matching row is used if several exist for the page code.
            cursor.moveToPosition(0);
            formHtml.setEditHtml(cursor.getString(0));
            formHtml.setDetailHtml(cursor.getString(1));
            formHtml.setPageCode(cursor.getLong(2));
            formHtml.setFormTempId(cursor.getInt(3));
            formHtml.setUseLocalStorage(cursor.getString(4));
            formHtml.setVersion(cursor.getString(5));
            formHtml.setIndexno(cursor.getInt(6));
            formHtml.setSvoucherType(cursor.getString(7));
            formHtml.setComId(cursor.getInt(8));
            formHtml.setFormDataId(cursor.getInt(9));
            formHtml.setHeadHtml(cursor.getString(10));
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        dbHelp.closeDB();

        return formHtml;
    }

    /**
     * 查找编辑界面和详情界面的WebUrl链接
     *
     * @param context
     * @param orgId
     * @param version
     * @return FormHtmls
     */
    public static ArrayList<FormHtml> getFormHtmls(Context context, String orgId, String version) {
        context = context.getApplicationContext();

        CloudFormDBHelp dbHelp = new CloudFormDBHelp(context);
        ArrayList<FormHtml> formHtmls = new ArrayList<FormHtml>();

        // Returns every stored link for the org and version, mapped with the same 11-column layout
        // as getFormHtml.
        Cursor cursor = dbHelp.selectFormHtmls(orgId, version);
        if (cursor != null) {
            int count = cursor.getCount();
            for (int index = 0; index < count; index++) {
                cursor.moveToPosition(index);

                FormHtml formHtml = new FormHtml();
                formHtml.setEditHtml(cursor.getString(0));
                formHtml.setDetailHtml(cursor.getString(1));
                formHtml.setPageCode(cursor.getLong(2));
                formHtml.setFormTempId(cursor.getInt(3));
                formHtml.setUseLocalStorage(cursor.getString(4));
                formHtml.setVersion(cursor.getString(5));
                formHtml.setIndexno(cursor.getInt(6));
                formHtml.setSvoucherType(cursor.getString(7));
                formHtml.setComId(cursor.getInt(8));
                formHtml.setFormDataId(cursor.getInt(9));
                formHtml.setHeadHtml(cursor.getString(10));

                formHtmls.add(formHtml);
            }
            cursor.close();
        }
        dbHelp.closeDB();

        return formHtmls;
    }
}
