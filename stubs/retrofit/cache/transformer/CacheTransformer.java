// Stand-in for the maker's retrofit wrapper: transformers applied to service observables; the empty one
// leaves the stream as it is (caching itself is done where @Cache marks the service method). Callers name either
// the element type or the data type of its HttpResult, so the transformer is handed out untyped.
package retrofit.cache.transformer;

import rx.Observable;

public class CacheTransformer {
    @SuppressWarnings("rawtypes")
    public static <T> Observable.Transformer emptyTransformer() {
        return new Observable.Transformer<Object, Object>() {
            @Override
            public Observable<Object> call(Observable<Object> observable) {
                return observable;
            }
        };
    }
}
