package com.evdevex.haoqinsheng;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
