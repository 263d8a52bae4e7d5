// Stand-in for the maker's todo list SDK: one classification of the current account's tasks
// (a tab of the list), read from the local store in the chosen sort order.
package com.nd.sdp.android.todosdk.taskData;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class TDLTaskClassification {
    private final TDLClassificationType mType;

    public TDLTaskClassification(TDLClassificationType type) {
        mType = type;
    }


    /** How many of its tasks want attention (to confirm, finished and unread, expired). */
    public int getTipNumber() {
        TDLManager m = TDLManager.getInstance();
        return m.getDbOperator().getTipNumber(m.getCurrentClient().getUid(), mType, now());
    }

    /** A page of tasks: the first when seqId is 0, else those after the task seqId. */
    public Observable<List<TDLTask>> getTaskBySeqIdObservable(final long seqId, final int pageSize) {
        return Observable.fromCallable(new Callable<List<TDLTask>>() {
            @Override
            public List<TDLTask> call() {
                List<TDLTask> all = all(0, 0);
                int from = 0;
                if (seqId != 0) {
                    from = all.size();
                    for (int i = 0; i < all.size(); i++) {
                        if (all.get(i).getSeqID() == seqId) {
                            from = i + 1;
                            break;
                        }
                    }
                }
                return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
            }
        });
    }

    /** Page page (from 1) of pageSize tasks. */
    public Observable<List<TDLTask>> getTaskByPageObservable(final int page, final int pageSize) {
        return Observable.fromCallable(new Callable<List<TDLTask>>() {
            @Override
            public List<TDLTask> call() {
                return all(pageSize, Math.max(0, page - 1) * pageSize);
            }
        });
    }

    private List<TDLTask> all(int limit, int offset) {
        TDLManager m = TDLManager.getInstance();
        return m.getDbOperator().getTasks(m.getCurrentClient().getUid(), mType, m.getSortType(), now(), limit, offset);
    }

    private static long now() {
        return TimeUtils.adjustLocalTimeToServerTime(System.currentTimeMillis());
    }
}
