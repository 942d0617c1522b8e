/*
 * Static helpers that build OkHttp bodies for multipart requests: a file part under a form field
 * name, and plain-text bodies for other fields.
 */
package com.prirelix.lemai.network;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestBodyHelper {
    /**
     * 创建Multipart格式的参数part
     *
     * @param fieldNameKey 参数名称
     * @param file         文件
     * @param contentType  文件类型（eg:image/jpeg）
     */
    public static MultipartBody.Part createFilePart(String fieldNameKey, File file, MediaType contentType) {
        RequestBody urlRequestBody = RequestBody.create(contentType, file);
        // The part's filename is file.getName(), so the server gets the file's name, not its path.
        return MultipartBody.Part.createFormData(fieldNameKey, file.getName(), urlRequestBody);
    }

    /**
     * 创建text/plain格式的参数
     *
     * @param textContent 参数内容
     */
    public static RequestBody createTextBody(String textContent) {
        return RequestBody.create(MediaType.parse("text/plain"), textContent);
    }

}
