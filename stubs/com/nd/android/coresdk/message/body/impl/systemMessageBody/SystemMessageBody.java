// Stand-in for the maker's IM SDK system message body: the command and its JSON content.
package com.nd.android.coresdk.message.body.impl.systemMessageBody;

public class SystemMessageBody {
    private final String command;
    private final String content;

    public SystemMessageBody(String command, String content) {
        this.command = command;
        this.content = content;
    }

    public String getCommand() {
        return command;
    }

    public String getContent() {
        return content;
    }
}
