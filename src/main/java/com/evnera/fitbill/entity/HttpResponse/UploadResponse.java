/*
 * Upload reply whose body carries the server's operateTime as a long.
 */
package com.evnera.fitbill.entity.HttpResponse;

public class UploadResponse extends BaseResponse {
    public Body datas;

    public class Body {
        public long operateTime;
    }
}
