/*
 * Wraps a file or a byte array as one multipart form part for an OkHttp upload.
 */
package com.zenmelia.seedling.utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传文件的表单部分。
 */
public class NetUpLoadUtil {
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    public static MultipartBody.Part fileToMultPart(File file, String name) {
        // name is the form field; the file's own name is sent as the filename, and the content
        // type is always application/octet-stream.
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(STREAM, file));
    }

    public static MultipartBody.Part fileToMultPart(byte[] bytes, String name, String fileName) {
        return MultipartBody.Part.createFormData(name, fileName, RequestBody.create(STREAM, bytes));
    }
}
