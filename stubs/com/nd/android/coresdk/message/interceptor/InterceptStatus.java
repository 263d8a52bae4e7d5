// Stand-in for the maker's IM SDK: what an interceptor decides about an outgoing message.
package com.nd.android.coresdk.message.interceptor;

public enum InterceptStatus {
    CONTINUE, FORBIDDEN
}
