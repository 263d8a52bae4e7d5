// Stand-in for the maker's cloud-office library: an event bus on RxJava. send delivers the event
// to every subscriber of its code, on the main thread.
package com.nd.cloudoffice.library.rxbus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void send(int code, Object content) {
        bus.onNext(new Events<>(code, content));
    }

    /** The events of one code, delivered on the main thread. */
    public Observable<Events<?>> toObservable(final int code) {
        return bus.ofType(Events.class).map(new Func1<Events, Events<?>>() {
            @Override
            public Events<?> call(Events events) {
                return events;
            }
        }).filter(new Func1<Events<?>, Boolean>() {
            @Override
            public Boolean call(Events<?> events) {
                return events.getCode() == code;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
