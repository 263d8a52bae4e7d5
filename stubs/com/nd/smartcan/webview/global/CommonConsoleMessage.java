// Stand-in for the maker's web container: a message a page wrote to its console.
package com.nd.smartcan.webview.global;

public class CommonConsoleMessage {
    private final String message;
    private final String sourceId;
    private final int lineNumber;

    public CommonConsoleMessage(String message, String sourceId, int lineNumber) {
        this.message = message;
        this.sourceId = sourceId;
        this.lineNumber = lineNumber;
    }

    public String message() {
        return message;
    }

    public String sourceId() {
        return sourceId;
    }

    public int lineNumber() {
        return lineNumber;
    }
}
