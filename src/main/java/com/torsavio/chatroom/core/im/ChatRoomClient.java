/*
 * Polls one room's message list over HTTP, hands each new message to a Listener, and posts text to
 * the same room. join starts a timer whose ticks each run one GET, with the highest seq reached so
 * far as the since query. Results come back on the main thread, where since advances and the
 * listener receives each message. seen lets the sender's own posted message be skipped when a
 * later poll returns it. leave stops the timer, and join calls it first, so at most one poll loop
 * runs per client.
 */
package com.torsavio.chatroom.core.im;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;
import com.torsavio.chatroom.core.base.ChatRoomComConfig;
import com.torsavio.smartbaseutils.net.MarsBaseDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One chat room of the IM server: reads what is new in it every few seconds, and sends text.
 */
public class ChatRoomClient {
    /**
     * Seconds between polls; the first poll runs at once.
     */
    public static final long POLL_SECONDS = 3;

    public interface Listener {
        void onReceived(ISDPMessage message);

        void onStatus(boolean online);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Page {
        @JsonProperty("items")
        public List<ChatRoomMessage> items = new ArrayList<>();
    }

    private final String gid;
    private final Listener listener;
    /**
     * Highest seq delivered or skipped so far, starting at 0; sent as the since query, so each
     * poll asks only for later messages.
     */
    private long since;
    /**
     * Seqs this client posted itself that are still above since; each is removed when the poll
     * loop reaches it.
     */
    private final Set<Long> seenSeqs = new HashSet<>();
    /**
     * The running poll loop, or null when not joined.
     */
    private Subscription polling;

    public ChatRoomClient(String gid, Listener listener) {
        this.gid = gid;
        this.listener = listener;
    }

    private String uri() {
        return ChatRoomComConfig.getChatRoomHost() + "/api/chatrooms/" + gid + "/messages";
    }

    /**
     * Each subscription sends one GET on an io thread and emits one list.
     */
    private Observable<List<ChatRoomMessage>> fetch() {
        return Observable.create(new Observable.OnSubscribe<List<ChatRoomMessage>>() {
            @Override
            public void call(Subscriber<? super List<ChatRoomMessage>> subscriber) {
                try {
                    Map<String, String> q = new HashMap<>();
                    // since is read when the request is built, not when fetch() is called.
                    q.put("since", String.valueOf(since));
                    Page page = MarsBaseDao.request("GET", MarsBaseDao.url(uri(), q), null,
                            MarsBaseDao.MAPPER.getTypeFactory().constructType(Page.class));
                    // An empty response body gives a null page and becomes an empty list, which
                    // still counts as online.
                    subscriber.onNext(page == null ? new ArrayList<ChatRoomMessage>() : page.items);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    // Failures surface as onError here; join turns them into null.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /** Reads the room now, then every POLL_SECONDS, until leave. */
    public void join() {
        // Stops any earlier loop so that repeated join calls do not poll twice.
        leave();
        // concatMap runs one fetch at a time, in tick order; ticks the fetch chain is not ready
        // for are dropped by onBackpressureDrop instead of queuing up.
        polling = Observable.interval(0, POLL_SECONDS, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .concatMap(new Func1<Long, Observable<List<ChatRoomMessage>>>() {
                    @Override
                    public Observable<List<ChatRoomMessage>> call(Long tick) {
                        return fetch().onErrorReturn(new Func1<Throwable, List<ChatRoomMessage>>() {
                            @Override
                            public List<ChatRoomMessage> call(Throwable throwable) {
                                // A failed fetch becomes null instead of an error, so the loop
                                // keeps polling; an error reaching the interval chain would end
                                // it.
                                return null;
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatRoomMessage>>() {
                    @Override
                    public void call(List<ChatRoomMessage> messages) {
                        // null means the fetch failed: the listener is told offline and nothing is
                        // delivered. Any list, even an empty one, means online.
                        listener.onStatus(messages != null);
                        if (messages == null) {
                            return;
                        }
                        for (ChatRoomMessage m : messages) {
                            // Messages at or below since are ignored. Example: with since 5, a
                            // page with seqs 6 and 7, and 7 marked seen, 6 goes to onReceived, 7
                            // is removed from seenSeqs without delivery, and since ends at 7.
                            if (m.seq > since) {
                                since = m.seq;
                                if (!seenSeqs.remove(m.seq)) {
                                    listener.onReceived(m.toSdpMessage());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing when not joined; since and seenSeqs are kept for a later join.
     */
    public void leave() {
        if (polling != null) {
            polling.unsubscribe();
            polling = null;
        }
    }

    /** Sends text to the room; emits the message as the room keeps it. */
    public Observable<ChatRoomMessage> send(final String text) {
        // Nothing is posted until subscribed; the request runs on an io thread and the result
        // arrives on the main thread.
        return Observable.create(new Observable.OnSubscribe<ChatRoomMessage>() {
            @Override
            public void call(Subscriber<? super ChatRoomMessage> subscriber) {
                try {
                    Map<String, String> body = new HashMap<>();
                    body.put("type", ChatRoomMessage.TYPE_TEXT);
                    body.put("text", text);
                    subscriber.onNext(MarsBaseDao.<ChatRoomMessage>request("POST", uri(), body,
                            MarsBaseDao.MAPPER.getTypeFactory().constructType(ChatRoomMessage.class)));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Marks a message as seen, so polling does not hand it on again. */
    public void seen(long seq) {
        // Seqs at or below since are not stored, because the poll loop already skips them.
        if (seq > since) {
            seenSeqs.add(seq);
        }
    }
}
