package com.hpplay.common2.asyncmanager;

/**
 * One HTTP request: a GET when data is null, else a POST of data. AsyncManager fills out.
 */
public class AsyncHttpParameter {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_CANCEL = 2;

    public final In in = new In();
    public final Out out = new Out();

    public AsyncHttpParameter(String url, String data) {
        in.url = url;
        in.data = data;
    }

    public static class In {
        public String url;
        public String data;
        public int connectTimeout = 10000;
        public int readTimeout = 10000;
    }

    public static class Out {
        public int resultType = RESULT_FAILED;
        public int responseCode;
        public String result;
    }
}
