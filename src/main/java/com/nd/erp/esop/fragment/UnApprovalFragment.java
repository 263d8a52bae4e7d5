/*
 * Supplies the base form list with the MyApproval form type and a false approved flag, so its
 * syncs broadcast count type 1.
 */
package com.nd.erp.esop.fragment;

import com.nd.erp.esop.common.EsopConfig;
import com.nd.sdp.imapp.fix.Hack;

public class UnApprovalFragment extends EsopFormBaseFragment {

	public UnApprovalFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getFormType() {
		return EsopConfig.MyApproval;
	}

	@Override
	public boolean getHasApprovaled() {
		return false;
	}

}
