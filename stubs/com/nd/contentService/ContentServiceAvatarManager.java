// Stand-in for the maker's content service avatars: a user's avatar is a plain placeholder here
// (no avatar store).
package com.nd.contentService;

import android.widget.ImageView;

public final class ContentServiceAvatarManager {
    private ContentServiceAvatarManager() {
    }

    public static void displayAvatar(long uid, ImageView imageView) {
        imageView.setImageResource(android.R.drawable.ic_menu_myplaces);
    }
}
