/*
 * Holds the pieces of a basic-question H5 player URL: an editor host for each environment, the
 * player path with its fixed query ending in main-url=, and the query suffixes for the hidden page
 * with domain and for the reference path. The dev and test hosts hold the same value.
 */
package com.nd.ele.res.distribute.sdk.constant;

public interface BaseQuestionH5PlayerBaseHost {
    String  SYSTEM_BASIC_QUESTION_URL_PLAYER                   = "ndplayer/temp/show?player-version=&state=&hidePage=toolbar&_lang_=zh_CN&player-code=teacher&hidePage=footer&main-url=";

    String  BASE_HOST_DEV                                      = "http://esp-editor.pre1.example/";

    String  BASE_HOST_TEST                                     = "http://esp-editor.pre1.example/";

    String  BASE_HOST_BETA                                     = "http://esp-editor.beta.example/";

    String  BASE_HOST_FORMAL                                     = "http://esp-editor.example/";

    String  SYSTEM_BASIC_QUESTION_URL_HIDE_PAGE               = "&hidePage=footer&domain=";

    String  SYSTEM_BASIC_QUESTION_URL_REF_PATH                = "&ref-path=";
}
