/*
 * Gives subclasses default IBundleInfoService behaviour: the hook methods do nothing, the menu
 * order is 100 and the help nodes are null.
 */
package com.veldanex.server.service;

/**
 * IBundleInfoService 适配类，备子类需要时实现
 */
public abstract class BundleInfoAdapter implements IBundleInfoService
{
    /**
     * 获取菜单顺序值，序号越大越靠后
     */
    @Override
    public int getMenuOrder() {
        return 100;
    }

    /**
     * 使能功能
     *
     */
    @Override
    public void enabledFunction() {
        
    }
    
    /**
     * 给超级管理员赋权限
     *
     */
    @Override
    public void buildSuperAdminRoleHaveAuth() {
        
    }

    /**
     * 获取帮助文件对应的节点
     * @return
     */
    @Override
    public String[][] getHelpFileNodes() {
        // Callers get null here, not an empty array.
        return null;
    }

    /**
     * 按系统数据库更新
     *
     */
    @Override
    public void doDBUpdate() {
        
    }

  @Override
  public void doBusinessWhetherInstall() {
    
  }

}
