package com.hpplay.common2.utils;

public class LeboUtil {
}
