// Stand-in for the maker's IM contact cache: display names of users and groups, from the IM host
// stand-in's store; an unknown uri shows as itself.
package com.nd.im.contactscache;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.standin.ImStore;
import rx.Observable;
import rx.schedulers.Schedulers;

public class ContactCacheManager {
    private static final ContactCacheManager INSTANCE = new ContactCacheManager();

    public static ContactCacheManager getInstance() {
        return INSTANCE;
    }

    private NameValue name(ContactCacheType type, String uri) {
        if (type == ContactCacheType.GROUP) {
            try {
                Group g = ImStore.get().group(Long.parseLong(uri));
                if (g != null) {
                    return NameValue.fromValue(g.getGroupName());
                }
            } catch (NumberFormatException ignored) {
                // not a group id
            }
            return new NameValue(false, uri);
        }
        String name = ImStore.get().userName(uri);
        return name == null ? new NameValue(false, uri) : NameValue.fromValue(name);
    }

    public Observable<NameValue> getDisplayNameValue(final ContactCacheType type, final String uri) {
        return Observable.fromCallable(() -> name(type, uri)).subscribeOn(Schedulers.io());
    }

    public Observable<List<Pair<String, NameValue>>> getDisplayNames(final ContactCacheType type, final String[] uris) {
        return Observable.fromCallable(() -> {
            List<Pair<String, NameValue>> out = new ArrayList<>();
            for (String uri : uris) {
                out.add(Pair.create(uri, name(type, uri)));
            }
            return out;
        }).subscribeOn(Schedulers.io());
    }
}
