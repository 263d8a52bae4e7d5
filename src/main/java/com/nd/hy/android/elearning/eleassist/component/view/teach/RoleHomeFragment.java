package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * The assistant's page "main": the role home of TeachMainFragment, whose content below the title
 * is the role's own screen (teachers and students their classes and home settings above the
 * channel, guardians their children with each child's class, managers the channel with its loading
 * state); other roles keep the bare channel.
 */
public class RoleHomeFragment extends TeachMainFragment {

    public static RoleHomeFragment newInstance() {
        RoleHomeFragment fragment = new RoleHomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public Fragment createFragment(RoleRelationInfoVoV2 roleRelationInfoVoV2) {
        if (TEACHER_ROLE.equalsIgnoreCase(mRole) || STUDENT_ROLE.equalsIgnoreCase(mRole)) {
            return TeacherFrament.newInstance(roleRelationInfoVoV2, mRole);
        }
        if (GUARDIAN_ROLE.equalsIgnoreCase(mRole)) {
            return GuardianFrament.newInstance(roleRelationInfoVoV2, mRole, UCManagerUtil.getNickName());
        }
        if ("PRE_MANAGE".equalsIgnoreCase(mRole) || "PRE_SCHOOL_MANAGE".equalsIgnoreCase(mRole)) {
            return ManageFrament.newInstance(roleRelationInfoVoV2, mRole);
        }
        return super.createFragment(roleRelationInfoVoV2);
    }
}
