// Stand-in for the maker's IM contact cache: a display name and whether it is final (true) or a
// placeholder until the real name is known (false).
package com.nd.im.contactscache;

import android.support.v4.util.Pair;

public class NameValue extends Pair<Boolean, CharSequence> {
    public NameValue(Boolean isFinal, CharSequence name) {
        super(isFinal, name);
    }

    public static NameValue fromValue(CharSequence name) {
        return new NameValue(true, name);
    }
}
