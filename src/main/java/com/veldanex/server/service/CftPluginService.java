/*
 * Checks and records installed plugins against Plugin rows, and reads and writes their menu order.
 * The full plugin list is loaded once into an instance field that haveInstall compares against.
 * getPluginByNam returns a new Plugin when none matches, so callers can save it as a new row.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.Plugin;
import com.veldanex.server.util.CftConstants;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 
 * Plugin Service
 * 
 */
@Service
public class CftPluginService extends CftBaseService {

	/**
	 * 缓存所有插件 
	 */
	private List<Plugin> allPlugin;

	/**
	 * 获取所有插件
	 */
	private List<Plugin> getAllPlugin() {

		// Loaded on the first call only; nothing in this class resets it.
		if (allPlugin == null) {
			String hql = "from Plugin";
			allPlugin = this.hibernateTemplate.find(hql);
		}
		return allPlugin;
	}

	/***
	 * 判断插件名字和版本是否同数据库里的相同
	 * 
	 * @param pluginName
	 *            插件名
	 * @param pluginVersion
	 *            插件版本
	 * @param installFlag
	 *            安装标志,当为true,表示当插件名字和版本不同时，就更新为安装状态
	 * @return
	 */
	public boolean haveInstall(String pluginName, String pluginVersion,
			boolean installFlag) {

		// True only when one cached row matches both name and version; a name match with another
		// version falls through.
		for (Plugin p : this.getAllPlugin()) {
			if (pluginName.equals(p.getName())) {
				if (pluginVersion.equals(p.getVersion())) {
					return true;
				}
			}
		}
		// 更新数据库已安装状态
		if (installFlag) {
			// When no row has this name, getPluginByNam returns a new Plugin, so the save inserts
			// a row; otherwise the existing row gets the new version and installed status.
			Plugin p = getPluginByNam(pluginName);
			p.setName(pluginName);
			p.setVersion(pluginVersion);
			p.setStatus(CftConstants.PLUGIN_INSTALL_YES);
			this.hibernateTemplate.saveOrUpdate(p);
		}
		return false;
	}

	public Plugin getPluginByNam(String pluginName) {
		String hql = "from Plugin where name = ?";
		List<Plugin> list = this.hibernateTemplate.find(hql, pluginName);
		if (list != null && list.size() != 0) {
			return list.get(0);
		} else {
			// Returns an empty Plugin instead of null, so callers can set fields on it without a
			// null check.
			return new Plugin();
		}
	}
	
	/**
	 * 根据插件名更新排序字段
	 * @param symbolicName	插件名
	 * @param menuOrder	排序值
	 */
	public void updateMenuOrderByName(String symbolicName, int menuOrder){
		Plugin plugin = getPluginByNam(symbolicName);
		plugin.setMenuOrder(menuOrder);
		this.hibernateTemplate.update(plugin);
	}
	
	/**
	 * 根据排序字段升序对有效的插件排序
	 * @return	一个按插件名组成的数组
	 */
	@SuppressWarnings("unchecked")
	public String[] getPluginNameByMenuOrder(){
		// Plugins with menuOrder of zero or less are left out; the rest are returned by name in
		// ascending order.
		String hql = "from Plugin where menuOrder > 0 order by menuOrder";
		List<Plugin> list = this.hibernateTemplate.find(hql);
		String[] result = new String[list.size()];
		for(int i=0; i<result.length; i++){
			result[i] = list.get(i).getName();
		}
		return result;
	}
}
