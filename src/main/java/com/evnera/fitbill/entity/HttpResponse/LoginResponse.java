/*
 * Holds a login reply whose datas carries the numeric userId with the imUserId and imPassword
 * pair.
 */
package com.evnera.fitbill.entity.HttpResponse;

public class LoginResponse extends BaseResponse {
    public Body datas;

    public class Body {
        public int userId;
        public String imUserId;
        public String imPassword;
    }
}
