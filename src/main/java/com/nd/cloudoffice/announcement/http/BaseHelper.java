package com.nd.cloudoffice.announcement.http;

/**
 * The notice API's HTTP call: invoke(url, json, method) answers the reply's text (null on failure),
 * as the common library's BaseHelper does.
 */
public class BaseHelper extends com.erp.common.util.BaseHelper {
}
