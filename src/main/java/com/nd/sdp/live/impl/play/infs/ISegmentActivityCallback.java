package com.nd.sdp.live.impl.play.infs;

/**
 * The play page, told of a chosen inner item (a replay segment) and of an empty inner list.
 */
public interface ISegmentActivityCallback {
    void onDisplayInnerItemClick(Object item, String titleString);

    void notifyDataIsEmpty(boolean bool);
}
