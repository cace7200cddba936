package com.hpplay.sdk.sink.util.codec;

public class DecoderManager {
}
