package com.veldanex.server.service;

/**
 * 同步接口
 */
public interface ISynchService
{
    /**
     * 同步信息（OSGI 调用）
     * 
     * @param args
     * @throws Exception
     */
    void synch4BundleOSGI(Object... args) throws Exception;

    /**
     * 获取是否已注册商户
     */
    boolean merchantRegistered();
}
