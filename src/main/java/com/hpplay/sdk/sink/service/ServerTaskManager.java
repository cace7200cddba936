package com.hpplay.sdk.sink.service;

public class ServerTaskManager {
}
