package com.veldanex.server.common;

import com.veldanex.server.po.Function;
import com.veldanex.server.po.Operator;
import com.veldanex.server.service.CftOperatorService;
import com.veldanex.server.service.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.ui.AbstractSourceProvider;

/**
 * Eclipse source provider that exposes menu-control variables whose value depends on the rights of
 * the logged-in operator. A subclass supplies rows of control name and function index.
 * getProvidedSourceNames publishes the names, and getCurrentState looks up the operator's
 * functions and marks each name ENABLED or DISENABLED.
 */
public abstract class AbstractMenuProvider extends AbstractSourceProvider {
	private final static String ENABLED = "ENABLED";
	private final static String DISENABLED = "DISENABLED";

	/**
	 * 所有控制列表。
	 * 
	 * <li>第一列：控制名称，如 control.menu.xxMenu.xxItem
	 * <li>第二列：控制对应的Function Index常数
	 */
	abstract protected Object[][] getControlData();

	public void dispose() {
	}

	/**
	 * 获取本类所有权限控制的名称
	 */
	public String[] getProvidedSourceNames() {
		List<String> sourceNameList = new ArrayList<String>();
		Object[][] controlData = getControlData();
		for (Object[] item : controlData) {
			sourceNameList.add((String) item[0]);
		}

		return sourceNameList.toArray(new String[0]);

	}

	/**
	 * 根据当前登录人员的权限，设置各个权限名称的状态
	 */
	public Map<String, String> getCurrentState() {

		// Requires a logged-in operator with a non-null id, and that id is trimmed before the
		// function lookup.
		Operator operator = Global.getInstance().getCurrentOperator();
		ServiceFactory serviceFactory = ServiceFactory.getInstance();
		CftOperatorService operatorService = serviceFactory
				.getCftOperatorService();
		Map<Integer, Function> functionMap = operatorService
				.getFunctionIndexMapByOperId(operator.getId().trim());
		Map<String, String> result = new HashMap<String, String>();

		Object[][] controlData = getControlData();
		for (Object[] item : controlData) {
			// The lookup is containsKey on a map with Integer keys, so the second column must hold
			// an Integer. A row {"control.menu.a.b", 5} is ENABLED only if the operator holds
			// function 5, and a Long or String index never matches.
			result.put(
					(String) item[0],
					functionMap.containsKey(item[1]) ? ENABLED : DISENABLED);
		}

		return result;
	}
}
