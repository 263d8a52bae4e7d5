package nd.erp.android.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning wait dialog with a title and a message, not cancelable.
 */
public class LoadingDialog extends ProgressDialog {
	public LoadingDialog(Context context, String title, String message) {
		super(context);
		setTitle(title);
		setMessage(message);
		setIndeterminate(true);
		setCancelable(false);
	}

	public LoadingDialog(Context context) {
		this(context, null, null);
	}
}
