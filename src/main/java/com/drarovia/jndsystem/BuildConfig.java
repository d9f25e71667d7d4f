package com.drarovia.jndsystem;

/**
 * Build settings of the system module (release build).
 */
public final class BuildConfig {
  // 定时任务测试模式: true 每5秒拉取消息, false 每5800秒
  public static final boolean TIMED_TASK_MODE = false;
}
