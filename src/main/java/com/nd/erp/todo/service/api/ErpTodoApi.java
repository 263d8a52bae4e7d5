/*
 * Public subclass exposing every DefaultTodoApi request unchanged outside this package.
 */
package com.nd.erp.todo.service.api;

import com.nd.sdp.imapp.fix.Hack;

public class ErpTodoApi extends DefaultTodoApi {

    public ErpTodoApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
