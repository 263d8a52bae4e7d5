/*
 * Wraps the vote SDK's blocking service calls in RequestCommand objects, so screens get each
 * outcome through an IRequestCallback as a success flag, the data, and a DaoException or null. The
 * shared instance must have init called before any request, because every command's execute reads
 * mService or mListService. Each asynchronous method returns without ever calling back when its
 * callback is null, and most do the same when the vote id or info is empty. Publishing an image
 * vote first uploads each item's image through VoteUpload and writes the returned file ids into
 * the items before the vote is posted.
 */
package com.nd.sdp.android.ndvote.module;

import android.text.TextUtils;

import com.nd.sdp.android.ndvote.module.upload.VoteUpload;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.sdp.android.ndvotesdk.service.IVoteListService;
import com.nd.sdp.android.ndvotesdk.service.IVoteService;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class VoteManager {
    /**
     * Null until init runs; every request path dereferences it inside execute.
     */
    private IVoteService mService;
    private IVoteListService mListService;
    public static final int ERROR_CODE_UPLOAD_FAIL = 51001;


    public VoteManager() {
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first getInstance call, with no explicit
     * locking.
     */
    private static class SingletonHolder {
        public static final VoteManager INSTANCE = new VoteManager();
    }

    public static VoteManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns this so callers can chain getInstance().init(). Each call fetches both services from
     * the factory again into the shared instance.
     */
    public VoteManager init() {
        mService = VoteServiceFactory.getInstance().getVoteService();
        mListService = VoteServiceFactory.getInstance().getVoteListService();
        return this;
    }


    /**
     * 发布投票
     *
     * @param info     投票的内容
     */
    public void publishVote(final VoteInfo info, final IRequestCallback callback) {
        // A null info or callback is dropped silently, so the caller never hears back.
        if (info == null || callback == null) {
            return;
        }
        RequestCommand<VoteInfo> requestCommand = new RequestCommand<VoteInfo>() {
            @Override
            public VoteInfo execute() throws Exception {
                // Runs the synchronous overload below, which may upload images before it
                // publishes.
                return VoteManager.this.publishVote(info);
            }
        };
        requestCommand.post(new CommandCallback<VoteInfo>() {
            @Override
            public void onSuccess(VoteInfo result) {
                // A null result counts as a failure with no exception. The synchronous overload
                // returns null when the image upload fails or yields too few ids.
                if (result != null) {
                    callback.onCompleted(true, result, null);
                } else {
                    callback.onCompleted(false, null, null);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Non-DAO failures reach the caller with a null exception, so only DaoException
                // details are passed on.
                if (e != null && e instanceof DaoException) {
                    DaoException daoException = (DaoException) e;
                    callback.onCompleted(false, null, daoException);
                } else {
                    callback.onCompleted(false, null, null);
                }

            }
        });
    }

    /**
     * Synchronous publish. DaoException from the upload or the service propagates. Returns null
     * without publishing when the image ids cannot be obtained.
     */
    VoteInfo publishVote(VoteInfo info) throws DaoException {
        VoteInfo result = null;
        //如果是图片投票，要先上传图片然后取出图片Id
        if (info.getItemType() == 1) {
            List<VoteItem> items = info.getItems();
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                paths.add(items.get(i).getDentryId());
            }
            // Passes no extra JSON and -1 for both org ids.
            String ids = VoteUpload.uploadImageList(paths, null, -1, -1);
            // Empty covers a failed upload (null) and an item list with no entries (""). Either
            // way nothing is published.
            if (TextUtils.isEmpty(ids)) {
                return result;
            }
            String[] idArray = ids.split(",");
            // split never returns null. The real guard is one id per item: with 3 items and ids
            // "a,b", the length is 2 < 3, so null is returned.
            if (idArray == null || idArray.length <= 0 || idArray.length < items.size()) {
                return result;
            }
            // Ids are matched to items by position, so this relies on uploadImageList keeping
            // input order.
            for (int i = 0; i < items.size(); i++) {
                VoteItem item = items.get(i);
                if (i < idArray.length) {
                    item.setDentryId(idArray[i]);
                }
            }
        }
        //执行发布逻辑
        result = mService.publishVote(info);
        return result;
    }

    /**
     * Blocking delete. Any DaoException goes straight to the caller.
     */
    public void deleteVote(final String voteId) throws DaoException {
        mService.deleteVote(voteId);
    }

    /**
     * Typed Boolean, but a successful delete always reports null data. Only the flag carries the
     * result.
     */
    public void deleteVote(final String voteId, final IRequestCallback<Boolean> callback) {
        if (TextUtils.isEmpty(voteId) || callback == null) {
            return;
        }
        RequestCommand requestCommand = new RequestCommand() {

            @Override
            public Object execute() throws Exception {
                // The delete has no return value, so execute returns null and onSuccess ignores
                // it.
                mService.deleteVote(voteId);
                return null;
            }
        };
        requestCommand.post(new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onCompleted(true, null, null);
            }

            @Override
            public void onFail(Exception e) {
                if (e instanceof DaoException) {
                    DaoException daoException = (DaoException) e;
                    callback.onCompleted(false, null, daoException);
                } else {
                    callback.onCompleted(false, null, null);
                }

            }
        });
    }

    /**
     * The chosen item ids are forwarded unchecked and may be null or empty.
     */
    public void doVote(final String voteId, final List<Long> items, final IRequestCallback<VoteResult> callback) {
        if (TextUtils.isEmpty(voteId) || callback == null) {
            return;
        }
        RequestCommand<VoteResult> requestCommand = new RequestCommand<VoteResult>() {
            @Override
            public VoteResult execute() throws Exception {
                return mService.doVote(voteId, items);
            }
        };

        requestCommand.post(new CommandCallback<VoteResult>() {
            @Override
            public void onSuccess(VoteResult result) {
                // A null VoteResult is reported as failure even though no exception occurred.
                if (result == null) {
                    callback.onCompleted(false, null, null);
                } else {
                    callback.onCompleted(true, result, null);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (e instanceof DaoException) {
                    DaoException daoException = (DaoException) e;
                    callback.onCompleted(false, null, daoException);
                } else {
                    callback.onCompleted(false, null, null);
                }
            }
        });
    }

    /**
     * Unlike publish and doVote, success here is reported even when the service returns null.
     */
    public void getVoteInfo(final String voteId, final IRequestCallback<VoteInfo> requestCallback) {
        if (!TextUtils.isEmpty(voteId) && requestCallback != null) {
            RequestCommand<VoteInfo> requestCommand = new RequestCommand<VoteInfo>() {

                @Override
                public VoteInfo execute() throws Exception {
                    return mService.getVoteInfo(voteId);
                }
            };
            requestCommand.post(new CommandCallback<VoteInfo>() {
                @Override
                public void onSuccess(VoteInfo result) {
                    requestCallback.onCompleted(true, result, null);
                }

                @Override
                public void onFail(Exception e) {
                    if (e instanceof DaoException) {
                        DaoException daoException = (DaoException) e;
                        requestCallback.onCompleted(false, null, daoException);
                    } else {
                        requestCallback.onCompleted(false, null, null);
                    }
                }
            });
        }
    }

    /**
     * @param scopeType  投票对象的类型
     * @param offset     偏移
     * @param limit      数量
     * @param scopeId    投票的共享域
     * @param filter     过滤查询投票的类型
     * @param statusType 投票的状态类型
     */
    public void getVoteList(final int scopeType, final String scopeId, final String filter, final int statusType,
                            final int offset, final int limit, final IRequestCallback<List<VoteInfo>> callback) {
        // Only the callback is checked. Scope id and filter go to the service as given, null
        // included.
        if (callback == null) {
            return;
        }
        RequestCommand<VoteInfoList> listRequestCommand = new RequestCommand<VoteInfoList>() {
            @Override
            public VoteInfoList execute() throws Exception {
                return mListService.getVoteList(scopeType, scopeId, filter, statusType, offset, limit);
            }
        };
        listRequestCommand.post(new CommandCallback<VoteInfoList>() {
            @Override
            public void onSuccess(VoteInfoList result) {
                // A null list response still counts as success with null data, so callers must
                // handle a null list.
                if (result != null) {
                    callback.onCompleted(true, result.getItems(), null);
                } else {
                    callback.onCompleted(true, null, null);
                }

            }

            @Override
            public void onFail(Exception e) {
                if (e instanceof DaoException) {
                    DaoException daoException = (DaoException) e;
                    callback.onCompleted(false, null, daoException);
                } else {
                    callback.onCompleted(false, null, null);
                }
            }
        });
    }


    /**
     * 获取投票列表
     *
     * @param offset 偏移
     * @param mask   过滤查询投票的类型
     * @param status 投票的状态类型
     */
    public void getVoteList(final int offset, final int limit, final String mask, final int status, final IRequestCallback<List<VoteInfo>> callback) {
        // Overload without scope. Only the callback is validated before querying.
        if (callback == null) {
            return;
        }
        RequestCommand<VoteInfoList> listRequestCommand = new RequestCommand<VoteInfoList>() {
            @Override
            public VoteInfoList execute() throws Exception {
                // Offset and limit go straight to the service with no range check here.
                return mListService.getVoteList(offset, limit, mask, status);
            }
        };
        listRequestCommand.post(new CommandCallback<VoteInfoList>() {
            @Override
            public void onSuccess(VoteInfoList result) {
                if (result != null) {
                    callback.onCompleted(true, result.getItems(), null);
                } else {
                    callback.onCompleted(true, null, null);
                }

            }

            @Override
            public void onFail(Exception e) {
                if (e instanceof DaoException) {
                    DaoException daoException = (DaoException) e;
                    callback.onCompleted(false, null, daoException);
                } else {
                    callback.onCompleted(false, null, null);
                }

            }
        });

    }

}
