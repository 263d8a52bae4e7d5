// Stand-in for the maker's retrofit wrapper: receives a ProgressSubscriber's result.
package retrofit.http.subscribers;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
