// Stand-in for the maker's IM contact cache. The IM host is not rebuilt: the users it knows are
// the people of the stand-in seed (/standin/seed.json); an unknown uid is shown as itself. Group
// names come from the IM host stand-in (ImStore).
package com.nd.im.contactscache;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.im.contactscache.impl.UserDisplayNameImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public final class ContactCacheManager {
    private static final ContactCacheManager INSTANCE = new ContactCacheManager();
    private Map<String, IUser> mUsers;

    private ContactCacheManager() {
    }

    public static ContactCacheManager getInstance() {
        return INSTANCE;
    }

    public Cache getCache(ContactCacheType type) {
        return new Cache();
    }

    public Observable<CharSequence> getDisplayName(ContactCacheType type, String id) {
        return Observable.just(new UserDisplayNameImpl().getDisplayName(user(id)));
    }

    /** One kind of contact. */
    public final class Cache {
        public Observable<CacheValue<IUser>> get(String id) {
            return Observable.just(new CacheValue<>(Boolean.TRUE, user(id)));
        }
    }

    /** A contact's display name; the flag is false while the name is only its uri. */
    public Observable<NameValue> getDisplayNameValue(final ContactCacheType type, final String uri) {
        return Observable.fromCallable(() -> nameValue(type, uri)).subscribeOn(rx.schedulers.Schedulers.io());
    }

    /** Display names of several contacts of one kind, in order. */
    public Observable<java.util.List<android.support.v4.util.Pair<String, NameValue>>> getDisplayNames(
            final ContactCacheType type, final String[] uris) {
        return Observable.fromCallable(() -> {
            java.util.List<android.support.v4.util.Pair<String, NameValue>> out = new java.util.ArrayList<>();
            for (String uri : uris) {
                out.add(android.support.v4.util.Pair.create(uri, nameValue(type, uri)));
            }
            return out;
        }).subscribeOn(rx.schedulers.Schedulers.io());
    }

    private NameValue nameValue(ContactCacheType type, String uri) {
        if (type == ContactCacheType.GROUP) {
            try {
                nd.sdp.android.im.sdk.group.Group g = nd.sdp.android.im.standin.ImStore.get().group(Long.parseLong(uri));
                if (g != null) {
                    return NameValue.fromValue(g.getGroupName());
                }
            } catch (NumberFormatException ignored) {
                // not a group id
            }
            return new NameValue(false, uri);
        }
        IUser u = user(uri);
        boolean known;
        synchronized (this) {
            known = mUsers.containsKey(uri);
        }
        return new NameValue(known, u.getNickName());
    }

    private synchronized IUser user(String id) {
        if (mUsers == null) {
            mUsers = new HashMap<>();
            try (InputStream in = ContactCacheManager.class.getResourceAsStream("/standin/seed.json")) {
                JSONArray people = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONArray("people");
                for (int i = 0; people != null && i < people.length(); i++) {
                    JSONObject p = people.getJSONObject(i);
                    mUsers.put(String.valueOf(p.getLong("uid")), new User(p.getLong("uid"), p.optString("name"), p.optString("personCode")));
                }
            } catch (IOException | JSONException | NullPointerException e) {
                // no seed: every user is shown by his uid
            }
        }
        IUser u = mUsers.get(id);
        if (u == null) {
            long uid;
            try {
                uid = Long.parseLong(id);
            } catch (NumberFormatException e) {
                uid = 0;
            }
            u = new User(uid, id, "");
        }
        return u;
    }

    private static final class User implements IUser {
        private final long uid;
        private final String name;
        private final String orgCode;

        User(long uid, String name, String orgCode) {
            this.uid = uid;
            this.name = name;
            this.orgCode = orgCode;
        }

        @Override
        public long getUid() {
            return uid;
        }

        @Override
        public String getNickName() {
            return name;
        }

        @Override
        public String getOrgCode() {
            return orgCode;
        }
    }
}
