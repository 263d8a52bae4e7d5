/*
 * Names the two player kinds, video and document reader, as string tags.
 */
package com.nd.ele.res.distribute.sdk.constant;

public interface PlayerType {
    String PLAYER_TYPE_VIDEO            = "player_type_video";
    String PLAYER_TYPE_DOC_READER       = "player_type_doc_reader";
}
