/*
 * Upload reply whose datas carries the file path reported by the server.
 */
package com.evnera.fitbill.entity.HttpResponse;

public class FileUploadResponse extends BaseResponse{

    public class Body{
        public String filePath;				//文件路径
    }

    public Body datas;
}
