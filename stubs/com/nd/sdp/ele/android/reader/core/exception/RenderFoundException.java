// Stand-in for the maker's document reader SDK: a render plugin cannot show the document.
package com.nd.sdp.ele.android.reader.core.exception;

public class RenderFoundException extends Exception {
    public RenderFoundException() {
        super();
    }
}
