/*
 * Reply without a body that also treats result codes 400 and 404 as success.
 */
package com.evnera.fitbill.entity.HttpResponse;

public class ValidatePhoneResponse extends BaseResponse {

    @Override
    public boolean success() {
        return super.success() || 400 == result || 404 == result;
    }
}
