/*
 * Rebuilds and reads a plugin's help tree stored as HelpFile rows. Saving first deletes the
 * plugin's existing rows, then inserts one row per node. The readers fetch top nodes, or a
 * parent's children, ordered by orderNum.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.HelpFile;
import com.veldanex.server.util.CftConstants;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class CftHelpFileService extends CftBaseService {
	/**
	 * 通过插件TOC文件构建帮助文档树
	 * @param helpFileNodes
	 * @param topNodeIndex
	 * @param symbolicName
	 */
	public void saveByPlugin(String[][] helpFileNodes, int topNodeIndex, String symbolicName) {
		//删除该插件下已有的帮助文档树
		deleteByPluginName(symbolicName);
		
		HelpFile helpFile = null;
		int order;
		for(int i = 0; i < helpFileNodes.length; i++){
			// Each node array holds a label, a second value and an optional order. Without the
			// third entry the order is Integer.MAX_VALUE, so the node sorts last.
			order = helpFileNodes[i].length < 3 ? Integer.MAX_VALUE : Integer.valueOf(helpFileNodes[i][2]);
			String[] nodeInfo = helpFileNodes[i][0].split("--");
			// A label "parent--child" becomes a child row named "child" with parent id "parent". A
			// label without "--" becomes a top node with an empty parent id.
			if(nodeInfo.length > 1){//构建次级节点
				helpFile = new HelpFile(nodeInfo[1], helpFileNodes[i][1], CftConstants.HELP_FILE_IS_TOP_NODE_NOT, nodeInfo[0], symbolicName, order);
			}else{
				helpFile = new HelpFile(nodeInfo[0], helpFileNodes[i][1], CftConstants.HELP_FILE_IS_TOP_NODE, "", symbolicName, order);
			}
			hibernateTemplate.save(helpFile);
		}		
	}
	
	/**
	 * 根据插件名删除已有帮助文档树
	 * @param pluginName
	 */
	public void deleteByPluginName(String pluginName){
		List<HelpFile> list = hibernateTemplate.find("from HelpFile where pluginName = ?", pluginName);
		hibernateTemplate.deleteAll(list);
	}
	
	/**
	 * 查找所有的帮助顶级目录
	 * @return
	 */
	public List<HelpFile> findAllTopHelpFile(){
		String hql = "from HelpFile where isTopNode = '1' order by orderNum ";
		return hibernateTemplate.find(hql);
	}
	
	/**
	 * 根据帮助目录上层节点Id来获得下层工作树
	 * @param topNodeId
	 * @return
	 */
	public List<HelpFile> findHelpFileByParentNodeId(String topNodeId){
		String hql = "from HelpFile where parentNodeId = ? order by orderNum ";
		return hibernateTemplate.find(hql, topNodeId);
	}
}
