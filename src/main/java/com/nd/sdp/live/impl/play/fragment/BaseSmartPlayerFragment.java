/*
 * Abstract base for fragments of the live and replay player page. onCreateView inflates whatever
 * layout getLayoutResource returns, and subclasses supply display data, reload, child pages,
 * social sending and the page message entity. Share, reward and watch-type abilities default to
 * off with no-op switch methods, so a subclass opts in by overriding both the flag and the
 * matching method. InnerPage describes one child page for getChildPagerObservable.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.BaseFragment;

import java.util.List;

import rx.Observable;

/**
 * fragment基类
 */

public abstract class BaseSmartPlayerFragment extends BaseFragment {
    //启动类型
    public static final int LAUNCH_LIVE = 0;
    public static final int LAUNCH_REPLAY = 1;
    /**
     * The JUMP_ constants reuse the values 0 and 1 of the LAUNCH_ constants, so they are told
     * apart only by where they are used.
     */
    public static final int JUMP_CMP = 0;
    public static final int JUMP_LIST = 1;

    public BaseSmartPlayerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the view is not attached here; the fragment manager adds it to the
        // container.
        return inflater.inflate(getLayoutResource(), null);
    }

    /**
     * 改变显示数据
     * @param data
     */
    public abstract void changeDisplayData(Object data);

    /**
     * 重新加载直播数据
     */
    public abstract void reload(VideoLiveBroadcast broadcast);

    /**
     * 获取子页面列表的Observable
     * @return
     */
    public abstract Observable<List<InnerPage>> getChildPagerObservable();

    /**
     * 获取layout res id
     * @return
     */
    public abstract int getLayoutResource();

    /**
     * 发送到三方界面
     */
    public abstract void send2Social();

    /**
     * 获取播放页视图实体
     * @return
     */
    public abstract LivePlayMsg getLivePlayMsg();

    /**
     * 是否具有分享功能
     * @return
     */
    public boolean hasShareAbility(){return false;};

    /**
     * 是否具有打赏功能
     * @return
     */
    public boolean hasRewardAbility(){return false;};

    /**
     * 是否具有超清标清切换能力
     * @return
     */
    public boolean hasWatchTypeAbility(){return false;};

    /**
     * 选择类型
     * @param WatchType
     */
    public void switchVideoRate(int WatchType){};

    /**
     * 弹出框切换类型
     */
    public void popupSwitchWatchType(){};

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing fragment and must
     * be created through one.
     */
    public class InnerPage {
        @IdRes
        private int id;
        @StringRes
        private int nameRes;
        private BaseFragment fragment;
        /**
         * Position of the page among its siblings; the code here only stores and returns it.
         */
        private int index;

        public InnerPage(int id, @StringRes int nameRes, BaseFragment fragment, int index){
            this.id = id;
            this.nameRes = nameRes;
            this.fragment = fragment;
            this.index = index;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getId() {
            return id;
        }

        public int getNameRes() {
            return nameRes;
        }

        public BaseFragment getFragment() {
            return fragment;
        }

        public int getIndex() {
            return index;
        }
    }
}
