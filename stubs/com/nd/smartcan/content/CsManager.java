// Stand-in for the maker's content service client (CS): the thumbnail sizes it serves.
package com.nd.smartcan.content;

public class CsManager {
    public enum CS_FILE_SIZE {
        SIZE_80(80),
        SIZE_120(120),
        SIZE_160(160),
        SIZE_240(240),
        SIZE_320(320),
        SIZE_480(480),
        SIZE_640(640),
        SIZE_960(960);

        private final int size;

        CS_FILE_SIZE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }
}
