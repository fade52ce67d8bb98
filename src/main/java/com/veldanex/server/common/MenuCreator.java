/*
 * Builds SWT pop-up menus that fill a Text or Combo control with a chosen value. createPopupMenu
 * makes the menu on the control's shell and adds a clear item and a separator. For the
 * commodity-type entity class, it then adds a tree of types fetched through the type service,
 * starting from parent id "" and recursing into each type that has children. Any other class gets
 * only the clear item. Selections reach the control through setText.
 */
package com.veldanex.server.common;

import com.veldanex.server.po.CommondityType;
import com.veldanex.server.service.CommondityTypeService;
import com.veldanex.server.service.ServiceFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;

/**
 * 配置性质的菜单构造器
 * 目前只提供	了简单的动态二级树菜单的文本录入组件的创建
 */
public class MenuCreator {

	/**
	 * The service is fetched once, when the class is initialised, so ServiceFactory must be usable
	 * before MenuCreator is first touched.
	 */
	private static CommondityTypeService typeService = ServiceFactory.getInstance().getCommondityTypeService();
	
	/**
	 * 生成树菜单，类型中负责动态二级数据
	 * @param control
	 * @param entityClass
	 * @param fix //True：据control左下角坐标偏移,定位, false:用于在特定条件下针对不同的坐标定制
	 * @return
	 */
	public static Menu createPopupMenu(final Control control, final Class<?> entityClass, boolean fix) {
		final Menu menu = new Menu(control.getShell(), SWT.POP_UP);
		fillMenuItem(menu, control, entityClass);
		if (fix) {
			// toDisplay converts the control-relative point (0, 20) into screen coordinates, 20
			// pixels below the control's top-left corner. When fix is false, the caller has to
			// position the menu itself.
			menu.setLocation(control.toDisplay(0, 20));
		}
		return menu;
	}

	/**
	 * 填充Menu Item 
	 * @param menu
	 * @param entityClass
	 */
	private static void fillMenuItem(Menu menu, final Control control, final Class<?> entityClass) {
		MenuItem clearItem = new MenuItem(menu, SWT.PUSH);
		clearItem.setText("清空");
		clearItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setText(control, "");
			}
		});
		new MenuItem(menu, SWT.SEPARATOR); //菜单分隔条
		if (CommondityType.class.equals(entityClass)) {
			fillCommodityTypeItems(menu, control, "");			
		}
	}
	
	/**
	 * 递归菜单项目
	 * @param menu
	 * @param control
	 * @param parentId
	 */
	private static void fillCommodityTypeItems(Menu menu, final Control control, String parentId) {
		CommondityType[] typeList = typeService.getTypeArrayByParTypeId(parentId);
		for (final CommondityType type : typeList) {
			// The children are fetched here only to choose between a cascade and a leaf, and
			// fetched again by the recursive call. Each type with children therefore costs two
			// service calls.
			if (typeService.getTypeArrayByParTypeId(type.getId()).length > 0) {
				MenuItem menuItem = new MenuItem(menu, SWT.CASCADE);
				menuItem.setText(type.getName());
				Menu dropDownMenu = new Menu(control.getShell(), SWT.DROP_DOWN);
				menuItem.setMenu(dropDownMenu);
				// A type with children becomes a cascade that opens a submenu, which a cascade item
				// does not select, so its own name is the submenu's first item.
				MenuItem selfItem = new MenuItem(dropDownMenu, SWT.PUSH);
				selfItem.setText(type.getName());
				new MenuItem(dropDownMenu, SWT.SEPARATOR);
				selfItem.addListener(SWT.Selection, new Listener() {
					public void handleEvent(Event event) {
						setText(control, type.getName());
					}
				});
				fillCommodityTypeItems(dropDownMenu, control, type.getId());
			} else {
				MenuItem item = new MenuItem(menu, SWT.PUSH);
				item.setText(type.getName());
				item.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						setText(control, type.getName());
					}
				});
			}
		}
	}

	/**
	 * 统一设置菜单项目，当前菜单设置的项目必须是Text或Combo组件
	 * @param control
	 * @param text
	 */
	private static void setText(Control control, String text) {
		// Controls other than Text and Combo are left unchanged.
		if (control instanceof Text) {
			((Text) control).setText(text);
		} else if (control instanceof Combo) {
			((Combo) control).setText(text);
		}
	}
	
}
