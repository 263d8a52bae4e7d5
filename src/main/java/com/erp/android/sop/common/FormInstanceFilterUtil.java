/*
 * Decides whether a searched workflow form can be approved on mobile. It matches the form's
 * voucher code against fixed leave, overtime and attendance types, or checks its mobile-support
 * flag. getFilterFormList currently passes lists through unchanged.
 */
package com.erp.android.sop.common;

import com.erp.android.sop.entity.FormInstance;
import com.erp.android.sop.entity.FormSearchResponse;

import java.util.ArrayList;

/*
 * 工作流筛选
 * */
public class FormInstanceFilterUtil {
	/**
	 * Voucher codes that canApproval accepts whatever the mobile flag is; three more are declared
	 * at the end of the class.
	 */
	private final static int DaysOff = 54;
	private final static int CompanyOffDay = 55;
	private final static int OverTime = 57;
	private final static int Abnormal = 61;
	private final static int AnnualLeave = 58;
	private final static int BreastFeeding = 76;
	private final static int OverTimeApprol = 302;


	public FormInstanceFilterUtil() {
		
	}
	/*
	 * 返回表单列表（当前不做筛选）
	 * */
	public static ArrayList<FormInstance> getFilterFormList(ArrayList<FormInstance> formInstanceList) {
		ArrayList<FormInstance> newFormInstanceList = new ArrayList<FormInstance>();
		// Null in gives null out; otherwise the same list object is returned, not a copy.
		if (formInstanceList == null) {
			return null;
		}

		return formInstanceList;
	}
	/// <summary>
    /// 该流程是否可审批
    /// </summary>

	public static boolean canApproval(FormSearchResponse formSearchResponse) {
		// A null response is never approvable.
		if (formSearchResponse != null) {
			// Any of the ten listed codes, or a mobile-support flag of 1 or 2, makes the form
			// approvable. Code 58 with flag 0 returns true; code 100 with flag 0 returns false.
			int LVoucherCode = formSearchResponse.getLVoucherCode();
			//以下单据类型，或支持移动审批的单据，可审批
			if(LVoucherCode == DaysOff ||
                LVoucherCode == CompanyOffDay ||
                LVoucherCode == OverTime ||
                LVoucherCode == Abnormal ||
                LVoucherCode == AnnualLeave ||
                LVoucherCode == BreastFeeding ||
                LVoucherCode == LeaveAlone ||
                LVoucherCode == SickLeaveAlone ||
                LVoucherCode == FrequencyAdjustment ||
                LVoucherCode == OverTimeApprol ||
                formSearchResponse.getLSuppostMobile() == 1 ||
                formSearchResponse.getLSuppostMobile() == 2){
                
                return true;
            }
		}
        return false;
	}

    /**
     * These are declared after canApproval uses them, which works because static constants are
     * visible across the whole class.
     */
    private final static int FrequencyAdjustment=51;//    调班申请
    private final static int LeaveAlone=59;//        //单独异常
    private final static int SickLeaveAlone=60;//        //单独异常病假
}
