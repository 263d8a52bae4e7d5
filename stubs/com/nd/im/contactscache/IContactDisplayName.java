// Stand-in for the maker's IM contact cache: how a contact's name is shown.
package com.nd.im.contactscache;

public interface IContactDisplayName<T> {
    CharSequence getDisplayName(T contact);
}
