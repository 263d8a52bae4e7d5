package nd.erp.android.common;

/**
 * 异步任务: a Runnable carrying the data its run() works on.
 */
public abstract class AsyncRunner<T> implements Runnable {
	protected T data;

	public AsyncRunner(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}
}
