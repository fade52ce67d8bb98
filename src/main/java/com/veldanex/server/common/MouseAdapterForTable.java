/*
 * Toggles the check mark of the table's selected row when the left button is pressed in any column
 * except the first, with either a checkbox viewer or a plain one.
 */
package com.veldanex.server.common;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;

public class MouseAdapterForTable extends MouseAdapter {

	private TableViewer tableViewer;

	public MouseAdapterForTable(TableViewer tableViewer) {
		this.tableViewer = tableViewer;
	}

	public void mouseDown(MouseEvent e) {

		// 单击鼠标左键
		if (e.button == 1) {
			ViewerCell vc = tableViewer.getCell(new Point(e.x, e.y));
			// A press outside any cell, or in column 0, is left to the table.
			if (vc == null || vc.getColumnIndex() == 0) {
				return;
			}
			CheckboxTableViewer ctv;
			if (tableViewer instanceof CheckboxTableViewer) {
				ctv = (CheckboxTableViewer) tableViewer;
			} else {
				ctv = new CheckboxTableViewer(tableViewer.getTable());
			}

			// With no selection the index is -1, getElementAt gives null and nothing is toggled.
			Object item = tableViewer.getElementAt(tableViewer.getTable().getSelectionIndex());
			if (item == null) {
				return;
			}
			ctv.setChecked(item, !ctv.getChecked(item));
		}
	}
}
