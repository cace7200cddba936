package com.hpplay.sdk.sink.util.codec;

public class DecoderInfo {
}
