/*
 * Declares the calls a bundle info implementation answers, with DEFAULT_MENU_ORDER fixed at 100.
 */
package com.veldanex.server.service;

public interface IBundleInfoService
{
    static final int DEFAULT_MENU_ORDER = 100;

    int getMenuOrder();

    void enabledFunction();

    void buildSuperAdminRoleHaveAuth();

    String[][] getHelpFileNodes();

    void doDBUpdate();

    void doBusinessWhetherInstall();
}
