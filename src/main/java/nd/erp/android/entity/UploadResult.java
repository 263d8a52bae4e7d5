/*
 * Holds the result of one upload step: a success flag, a byte count as a long, a new file path and
 * a message.
 */
package nd.erp.android.entity;

import java.io.Serializable;

/**
 * 分段上传的结果.
 */
public class UploadResult implements Serializable {
	private boolean IsSuccess;
	private long UploadSize;
	private String NewFilePath;
	private String Message;

	/**
	 * Getter named isIsSuccess, since the field is IsSuccess.
	 */
	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean IsSuccess) {
		this.IsSuccess = IsSuccess;
	}

	public long getUploadSize() {
		return UploadSize;
	}

	public void setUploadSize(long UploadSize) {
		this.UploadSize = UploadSize;
	}

	public String getNewFilePath() {
		return NewFilePath;
	}

	public void setNewFilePath(String NewFilePath) {
		this.NewFilePath = NewFilePath;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}
}
