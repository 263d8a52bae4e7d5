// Stand-in for the maker's common library class com.erp.common.da.OfficeGxDBHelp: the cloud-office forms database
// (counts, versions, pages, form lists, dates, form types, search words).
package com.erp.common.da;

import android.content.Context;

public class OfficeGxDBHelp extends GxDBHelp {
    private static final String FORM_LIST = "ComId TEXT, UserId TEXT, LFormInstanceCode INTEGER, LPageCode INTEGER, "
            + "LPkey INTEGER, SVoucherName TEXT, SSubmitPerson TEXT, SSubmitPersonName TEXT, LUploadCount INTEGER, "
            + "DUpdateDate TEXT, sUpdatePerson TEXT, sUpdatePerName TEXT, sAbstract TEXT, SLink TEXT, DDealTime TEXT, "
            + "LFlowState INTEGER, lDealState INTEGER, LReadState INTEGER, SVoucherType TEXT, Approvaled INTEGER";
    private static final String FORM_PAGE = "OrgId TEXT, sVersion TEXT, PageCode TEXT, FormTempId TEXT, "
            + "UseLocalStorage INTEGER, Version TEXT, Indexno INTEGER, SvoucherType TEXT, ComId TEXT, FormDataId TEXT";
    private static final String[][] TABLES = {
            {"formCount", "ComId TEXT, UserId TEXT, FormApplyAllCount INTEGER, FormApplyApprovalCount INTEGER, "
                    + "FormApplyPassCount INTEGER, FormApplyUnPasshCount INTEGER, FormApplyCancelCount INTEGER, "
                    + "FormApprovalUnDoneCount INTEGER, FormApprovalDoneCount INTEGER, FormSendAllCount INTEGER, "
                    + "FormSendPassCount INTEGER, FormSendUnPassCount INTEGER, FormSendApprovalCount INTEGER, "
                    + "FormSendUnReadCount INTEGER"},
            {"formVersions", FORM_PAGE},
            {"formHtmls", FORM_PAGE + ", HeadHtml TEXT, EditHtml TEXT, DetailHtml TEXT"},
            {"myApply", FORM_LIST},
            {"myApproval", FORM_LIST},
            {"mySend", FORM_LIST},
            {"formUpdateDate", "ComId TEXT, UserId TEXT, ApplyDate TEXT, ApprovalNoDate TEXT, ApprovalYesDate TEXT, SendDate TEXT"},
            {"formTypes", "ComId TEXT, UserId TEXT, PageCodeId TEXT, sVoucherName TEXT, sVoucherType TEXT"},
            {"hisWords", "ComId TEXT, UserId TEXT, keyWord TEXT, useCount INTEGER"},
    };

    public OfficeGxDBHelp(Context context) {
        super(context, "erp_common_office.db", 1, TABLES);
    }
}
