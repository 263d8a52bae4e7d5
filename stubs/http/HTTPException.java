// Stand-in for the maker's plain HTTP helper (http.*): a failed request (no connection, or an error status).
package http;

public class HTTPException extends Exception {
    private final int statusCode;

    public HTTPException(String message) {
        this(-1, message, null);
    }

    public HTTPException(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
