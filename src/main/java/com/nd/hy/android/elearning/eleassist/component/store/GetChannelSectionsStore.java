/*
 * Loads the class announcement sections of a channel from the channel client API and caches them
 * locally: the API returns a bare list, so the list is wrapped in a ChannelSectionsListVo keyed by
 * user id plus channel id before saving. Cached data can be read synchronously through getDbQuery
 * or as an observable through bindChannelSectionsListVo; both use the same key, so they see what
 * the last successful fetch stored for that user and channel.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionVo;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionsListVo;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionsListVo_Table;
import com.nd.hy.android.elearning.eleassist.component.request.exception.EmptyDataException;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.DbflowBriteUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbflowBrite;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 获取班级公告store
 */
public class GetChannelSectionsStore extends BaseEleAssistantStore {

    /**
     * 创建实例
     * @return GetChannelSectionsStore
     */
    public static GetChannelSectionsStore get() {
        return new GetChannelSectionsStore();
    }

    /**
     * 获取班级公告
     * @param channelId channelId
     * @return List<ChannelSectionVo>
     */
    public Observable<List<ChannelSectionVo>> getChannelSections(final String channelId) {
        return getChannelClientApi().getChannelSections(channelId)
                .doOnNext(new Action1<List<ChannelSectionVo>>() {
                    @Override
                    public void call(List<ChannelSectionVo> vo) {
                        // A null list becomes an EmptyDataException delivered to the subscriber's
                        // onError; an empty list is still wrapped and saved.
                        if (vo == null) {
                            throw new EmptyDataException();
                        }
                        ChannelSectionsListVo channelSectionsListVo = new ChannelSectionsListVo();
                        channelSectionsListVo.setItems(vo);
                        // For user 42 and channel "c1" the key is "42c1".
                        channelSectionsListVo.setKey(UCManagerUtil.getUserId() + channelId);
                        save(channelSectionsListVo);
                    }
                });
    }

    /**
     * 保存数据
     * @param channelSectionsListVo channelSectionsListVo
     */
    public void save(ChannelSectionsListVo channelSectionsListVo) {
        DbflowBriteUtil.save(channelSectionsListVo);
    }

    /**
     * 获取缓存
     * @return List<ChannelSectionVo>
     */
    public List<ChannelSectionVo> getDbQuery(String channelId) {
        // This query runs synchronously on the calling thread.
        ChannelSectionsListVo channelSectionsListVo = new Select()
                .from(ChannelSectionsListVo.class).where(ChannelSectionsListVo_Table.key.eq(UCManagerUtil.getUserId() + channelId)).querySingle();
        // Returns null, not an empty list, when nothing has been cached for this user and channel.
        return channelSectionsListVo == null ? null : channelSectionsListVo.getItems();
    }

    /**
     * 获取db查询
     */
    public BaseModelQueriable<ChannelSectionsListVo> getDbQueryDetail(String channelId) {
        return new Select().from(ChannelSectionsListVo.class)
                .where(ChannelSectionsListVo_Table.key.eq(UCManagerUtil.getUserId() + channelId));
    }

    /**
     * 读取缓存
     * @return ChannelSectionsListVo
     */
    public Observable<ChannelSectionsListVo> bindChannelSectionsListVo(String channelId) {
        // Passes the SQL text built by getDbQueryDetail to the query on the named database and
        // table, so this observable and getDbQuery match rows the same way.
        return DbflowBrite.Query.from("eleAssistDatabaseNew", "ChannelSectionsListVo", ChannelSectionsListVo.class)
                .sql(getDbQueryDetail(channelId).getQuery()).querySingle();
    }
}
