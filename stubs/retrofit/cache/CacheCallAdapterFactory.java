// Stand-in for the maker's retrofit wrapper: wraps RxJava's call adapter so that methods marked @Cache answer
// from ResponseCache while the stored answer is fresh, and store each new answer.
package retrofit.cache;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import retrofit.cache.anno.Cache;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import rx.Observable;
import rx.functions.Action1;

public class CacheCallAdapterFactory extends CallAdapter.Factory {
    private final CallAdapter.Factory delegate;

    public CacheCallAdapterFactory(CallAdapter.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> inner = delegate.get(returnType, annotations, retrofit);
        if (inner == null) {
            return null;
        }
        Cache cache = null;
        for (Annotation a : annotations) {
            if (a instanceof Cache) {
                cache = (Cache) a;
            }
        }
        if (cache == null || cache.time() <= 0 || getRawType(returnType) != Observable.class) {
            return inner;
        }
        return new CachingAdapter<>((CallAdapter<Object, Object>) inner, cache.timeUnit().toMillis(cache.time()));
    }

    private static final class CachingAdapter<R> implements CallAdapter<R, Object> {
        private final CallAdapter<R, Object> inner;
        private final long millis;

        CachingAdapter(CallAdapter<R, Object> inner, long millis) {
            this.inner = inner;
            this.millis = millis;
        }

        @Override
        public Type responseType() {
            return inner.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {
            final String key = call.request().method() + " " + call.request().url();
            Object cached = ResponseCache.get(key);
            if (cached != null) {
                return Observable.just(cached);
            }
            Observable<Object> live = (Observable<Object>) inner.adapt(call);
            return live.doOnNext(new Action1<Object>() {
                @Override
                public void call(Object value) {
                    if (value != null) {
                        ResponseCache.put(key, value, millis);
                    }
                }
            });
        }
    }

    static long toMillis(long time, TimeUnit unit) {
        return unit.toMillis(time);
    }
}
