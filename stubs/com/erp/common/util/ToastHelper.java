// Stand-in for the maker's common library class com.erp.common.util.ToastHelper (toasts): the project's own nd.erp.sdk.util.ToastHelper does the work.
package com.erp.common.util;

public class ToastHelper extends nd.erp.sdk.util.ToastHelper {
}
