package com.evnera.fitbill.entity.HttpResponse;

public class ValidateDeviceResponse extends BaseResponse {
    public Body datas;

    /**
     * Payload with only the id of the checked device.
     */
    public class Body{
        public int deviceId;
    }
}
