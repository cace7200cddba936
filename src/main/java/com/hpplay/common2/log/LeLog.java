package com.hpplay.common2.log;

public class LeLog {
}
