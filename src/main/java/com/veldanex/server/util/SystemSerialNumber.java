/*
 * getHardId returns the machine identifier straight from DiskID.DiskID(), and main prints that
 * value. The two private helpers are never called and return an empty string.
 */
package com.veldanex.server.util;

import chenmin.io.DiskID;

public class SystemSerialNumber {
    public static void main(String[] args) {
        SystemSerialNumber sn = new SystemSerialNumber();
        System.out.println(sn.getHardId());
    }

    /**
     * 未实现，始终返回空字符串
     * 
     * @return
     */
    @SuppressWarnings("unused")
    private String getMacBySigar() {

        String mac = "";

        return mac;
    }

    /**
     * 获取机器识别码
     * 
     * @return
     */
    public String getHardId() {
        return DiskID.DiskID();

    }

    /**
     * 未实现，始终返回空字符串
     * 
     * @return
     */
    @SuppressWarnings("unused")
    private String getMacBySigar2() {
        String mac = "";

        return mac;
    }
}
