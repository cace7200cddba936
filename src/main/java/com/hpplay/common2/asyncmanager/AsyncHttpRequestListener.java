package com.hpplay.common2.asyncmanager;

public interface AsyncHttpRequestListener {
}
