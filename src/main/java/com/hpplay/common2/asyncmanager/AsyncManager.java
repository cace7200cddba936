package com.hpplay.common2.asyncmanager;

public class AsyncManager {
}
