// Stand-in for the maker's retrofit wrapper: the common answer envelope {code, errorMessage, totalRecord, data}.
package retrofit.http.entity;

public class HttpResult<T> {
    private int code;
    private String errorMessage;
    private int totalRecord;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
