/*
 * Builds the request parameters for a user's collection queries on top of RequestBase. Each
 * constructor that takes a user id also sets pagination to new Pagination(0,999). The no-argument
 * constructor leaves pagination as RequestBase sets it.
 */
package com.velrono.football.collect.base;

import velrono.com.base.Pagination;
import velrono.com.base.RequestBase;

public class HttpRequest extends RequestBase {
    public String userId;
    public String file_type_id;
    public String selectString;
    public int orderMethod = 1;//排序方式
    public int collect_type_id=0;//收藏类别
    public HttpRequest() {
    }

    public HttpRequest(String user_id) {
        userId = user_id;
        orderMethod=1;
        pagination=new Pagination(0,999);
    }

    /**
     * orderMethod is not set here, so it keeps its default of 1.
     */
    public HttpRequest(String user_id, String selectString) {
        userId = user_id;
        this.selectString = selectString;
        pagination=new Pagination(0,999);
    }

    public HttpRequest(String user_id, String file_type_id, int order) {
        userId = user_id;
        this.file_type_id = file_type_id;
        orderMethod = order;
        pagination=new Pagination(0,999);
    }


}
