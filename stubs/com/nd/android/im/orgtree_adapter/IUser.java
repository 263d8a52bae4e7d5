// Stand-in for the maker's organisation tree adapter: a user of the organisation.
package com.nd.android.im.orgtree_adapter;

public interface IUser {
    long getUid();

    String getNickName();

    /** The user's code in the organisation (his person code). */
    String getOrgCode();
}
