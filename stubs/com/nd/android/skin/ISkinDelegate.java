// Stand-in for the maker's skin library: marks a screen that takes part in skinning (nothing to do here).
package com.nd.android.skin;

public interface ISkinDelegate {
}
