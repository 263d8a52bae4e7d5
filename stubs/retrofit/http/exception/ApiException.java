// Stand-in for the maker's retrofit wrapper: an error the server reported in its answer.
package retrofit.http.exception;

public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
