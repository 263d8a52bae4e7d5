// Stand-in for the maker's IM contact cache: a user is shown by his name, else his uid.
package com.nd.im.contactscache.impl;

import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.im.contactscache.IContactDisplayName;

public class UserDisplayNameImpl implements IContactDisplayName<IUser> {
    @Override
    public CharSequence getDisplayName(IUser user) {
        return user == null ? "" : TextUtils.isEmpty(user.getNickName()) ? String.valueOf(user.getUid()) : user.getNickName();
    }
}
