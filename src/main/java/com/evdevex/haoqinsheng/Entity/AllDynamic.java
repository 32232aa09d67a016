package com.evdevex.haoqinsheng.Entity;

/**
 * 音乐广场全部动态
 */
public class AllDynamic {
}
