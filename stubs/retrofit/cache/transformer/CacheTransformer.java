// Stand-in for the maker's retrofit wrapper: transformers applied to service observables; the empty one
// leaves the stream as it is (caching itself is done where @Cache marks the service method).
package retrofit.cache.transformer;

import rx.Observable;

public class CacheTransformer {
    public static <T> Observable.Transformer<T, T> emptyTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable;
            }
        };
    }
}
