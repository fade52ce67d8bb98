package com.veldanex.server.common;

/**
 * 系统参数: the settings that Global holds for the running program.
 */
public class SystemParam {
}
