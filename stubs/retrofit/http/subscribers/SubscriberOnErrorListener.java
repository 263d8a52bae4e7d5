// Stand-in for the maker's retrofit wrapper: receives a ProgressSubscriber's error.
package retrofit.http.subscribers;

public interface SubscriberOnErrorListener {
    void onError(Throwable e);
}
