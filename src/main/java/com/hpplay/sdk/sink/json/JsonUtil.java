package com.hpplay.sdk.sink.json;

public class JsonUtil {
}
