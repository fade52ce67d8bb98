/*
 * Supplies table cell text for rows held as string arrays, showing each column's string as it is.
 */
package com.veldanex.server.provider;

import com.veldanex.server.util.CftConstants;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ArrayListTableLabelProvider  extends LabelProvider implements
		ITableLabelProvider {
	
	public  String getColumnText(Object element, int columnIndex) {
	    String[] commArray = (String[])element ;
        // Column 11 holds a dish status code. The order, serving and return codes become readable
        // labels, and any other value is shown unchanged.
        if (columnIndex == 11) {
        	String status = commArray[11];
        	if(CftConstants.DINING_SALE_DETAIL_STATUS_ORDER.equals(status)){
        		return "已点菜";
        	}
        	else if(CftConstants.DINING_SALE_DETAIL_STATUS_SERVING.equals(status)){
        		return "已上菜";
            }
        	else if(CftConstants.DINING_SALE_DETAIL_STATUS_RETURN.equals(status)){
        		return "已退菜";
            }
        	return status;
        }else{
	        return commArray[columnIndex];
        }
        
	}
	
    /**
     * No column shows an image.
     */
    public Image getColumnImage(Object element, int columnIndex) {
        return null ;
    }
}
