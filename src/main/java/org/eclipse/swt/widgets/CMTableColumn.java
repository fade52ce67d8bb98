/*
 * Table column constructors that set alignment, width and title and keep columns non-movable. The
 * sort-enabled variants register a click listener that updates the shared PageObject's order key
 * and direction. They then ask the owning view part or view composite to reload through initData.
 */
package org.eclipse.swt.widgets;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.util.CftConstants;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.ui.part.CMViewPart;

public class CMTableColumn extends TableColumn {

	protected int red = 0xa3;
	protected int green = 0x0d;
	protected int blue = 0x0d;

	public CMTableColumn(Table parent, int style) {
		super(parent, style);
	}

	public CMTableColumn(Table parent, int style, int index) {
		super(parent, style, index);
	}

	public CMTableColumn( Table parent, int style, int align, boolean moveable, int width, String title ){
		super(parent, style);
		this.setAlignment(align);
		this.setMoveable(false);
		this.setWidth(width);
		this.setText(title);
	}
	
	public CMTableColumn( Table parent, int style, int align, boolean moveable, int width, String title, final PageObject po, final String orderBy, final CMViewPart viewPart ){
		super(parent, style);
		this.setAlignment(align);
		this.setMoveable(false);
		this.setWidth(width);
		this.setText(title);
		// 排序
		this.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// Clicking the column that is already the order key flips the direction, and any
				// direction other than ascending becomes ascending. A different column becomes the
				// key and starts descending. Example: repeated clicks on one column give
				// descending, ascending, descending.
				if( StringUtils.isNotEmpty(po.getOrderBy()) && orderBy.equals(po.getOrderBy())  ){
					po.setOrderMethod( (CftConstants.QUERY_ORDER_ASC.equals(po.getOrderMethod()))?CftConstants.QUERY_ORDER_DESC:CftConstants.QUERY_ORDER_ASC );
				}else{
					po.setOrderBy(orderBy);
					po.setOrderMethod( CftConstants.QUERY_ORDER_DESC );
				}
				// Reload after the PageObject is updated, so the query uses the new ordering.
				viewPart.initData();
			}
		});
	}

	public CMTableColumn( Table parent, int style, int align, boolean moveable, int width, String title, final PageObject po, final String orderBy, final CMViewComposite viewComposite ){
		super(parent, style);
		this.setAlignment(align);
		this.setMoveable(false);
		this.setWidth(width);
		this.setText(title);
		// 排序
		this.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// Same toggle as in the view part variant, but the reload goes to the view
				// composite.
				if( StringUtils.isNotEmpty(po.getOrderBy()) && orderBy.equals(po.getOrderBy())  ){
					po.setOrderMethod( (CftConstants.QUERY_ORDER_ASC.equals(po.getOrderMethod()))?CftConstants.QUERY_ORDER_DESC:CftConstants.QUERY_ORDER_ASC );
				}else{
					po.setOrderBy(orderBy);
					po.setOrderMethod( CftConstants.QUERY_ORDER_DESC );
				}
				viewComposite.initData();
			}
		});
	}

}
