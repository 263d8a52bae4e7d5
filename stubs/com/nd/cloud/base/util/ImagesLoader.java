// Stand-in for the maker's cloud base library image loader. Avatars come from the IM/content
// host's avatar service, which is not rebuilt: an avatar view keeps its default face.
package com.nd.cloud.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloud.org.entity.OrgPeople;

public class ImagesLoader {
    private static ImagesLoader instance;
    private final Context context;

    private ImagesLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImagesLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImagesLoader(context);
        }
        return instance;
    }

    /** Shows the avatar of a UC user; the view keeps its default face here. */
    public void displayAvatar(long ucUid, ImageView view) {
        // no avatar service in this build
    }

    /** Shows the avatar of an org person, looked up by person id. */
    public void displayAvatarWithPId(long personId, ImageView view) {
        try {
            OrgPeople p = PeopleDao.getPeopleById(personId);
            displayAvatar(p == null ? 0 : p.getLUcPeocode(), view);
        } catch (java.sql.SQLException e) {
            displayAvatar(0, view);
        }
    }
}
