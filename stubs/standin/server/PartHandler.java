// Stand-in servers: one handler per part of the app, kept in StandInServer's handler list.
package standin.server;

import java.io.IOException;

public interface PartHandler {
    /** Answers the request if it is this part's, and tells whether it did. */
    boolean handle(Exchange exchange) throws IOException;
}
