/*
 * Supplies the base form list with the MyApproval form type and a true approved flag, so its syncs
 * broadcast count type 2.
 */
package com.nd.erp.esop.fragment;

import com.nd.erp.esop.common.EsopConfig;
import com.nd.sdp.imapp.fix.Hack;

public class HasApprovalFragment extends EsopFormBaseFragment {

	public HasApprovalFragment() {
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
		return true;
	}

}
