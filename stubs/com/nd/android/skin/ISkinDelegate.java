// Stand-in for the maker's skin library: marks a page that takes the app's skin (no skins are rebuilt).
package com.nd.android.skin;

public interface ISkinDelegate {
}
