// Stand-in for the maker's recorder library: names each recording by a new UUID in the given folder.
package com.nd.android.common.widget.recorder.library;

import java.io.File;
import java.util.UUID;

public class UUIDFileNameGenerator {
    private final String mDir;

    public UUIDFileNameGenerator(String dir) {
        mDir = dir;
    }

    String generate() {
        return new File(mDir, UUID.randomUUID().toString() + ".amr").getPath();
    }
}
