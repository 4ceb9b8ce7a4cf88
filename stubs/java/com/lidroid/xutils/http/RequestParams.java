package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters of a request: query-string parameters (appended to the URL, also for POST), file body
 * parameters (sent as a multipart/form-data body) and headers.
 */
public class RequestParams {
    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
    final List<NameValuePair> headers = new ArrayList<NameValuePair>();

    public RequestParams() {
    }

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String key, File file) {
        fileParams.put(key, file);
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    Map<String, File> getFileParams() {
        return fileParams;
    }
}
