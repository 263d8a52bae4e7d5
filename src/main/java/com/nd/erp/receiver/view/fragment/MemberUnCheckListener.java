/*
 * Asks for one member model to be unselected wherever it appears.
 */
package com.nd.erp.receiver.view.fragment;

import com.nd.erp.receiver.model.Model;

public interface MemberUnCheckListener {
    void onMemberUnchecked(Model model);
}
