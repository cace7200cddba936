package com.hpplay.sdk.sink.util.imageproxy;

public class ImageProxy {
}
