package com.pingan.core.im;

/**
 * 运行环境，PAConfig 按它读取对应的配置
 */
public enum ConfigEnum {
    STG2
}
