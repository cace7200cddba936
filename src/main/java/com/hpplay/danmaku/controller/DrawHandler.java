package com.hpplay.danmaku.controller;

public class DrawHandler {
}
