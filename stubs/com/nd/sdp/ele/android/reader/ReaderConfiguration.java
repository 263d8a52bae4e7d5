// Stand-in for the maker's document reader SDK: the reader's configuration.
package com.nd.sdp.ele.android.reader;

public class ReaderConfiguration {
    private ReaderConfiguration() {
    }

    public static class Builder {
        public ReaderConfiguration build() {
            return new ReaderConfiguration();
        }
    }
}
