/*
 * Common reply envelope; success() is true only when result equals 200, with msg carrying the
 * error text otherwise.
 */
package com.evnera.fitbill.entity.HttpResponse;

public class BaseResponse {

    public int result;                        //错误代码，200表示成功
    public String msg;							//错误信息

    public boolean success(){
        return 200 == result;
    }
}
