package com.veldanex.server.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页对象
 * 
 * The view sets the page index, page size and ordering; the service's findPagerResult fills in
 * the rows of the page and the total record count.
 */
public class PageObject {

	/**
	 * 1-based: page 1 is the first page.
	 */
	private int pageIndex = 1;			// 当前页

	/**
	 * 0 means no limit (CftTransLineService then returns every row).
	 */
	private int pageSize = 20;			// 每页记录数

	private Integer totalSize = 0;		// 总记录数

	/**
	 * Property or column put after ORDER BY; empty means the service's own ordering.
	 */
	private String orderBy;				// 排序字段

	/**
	 * "ASC" or "DESC".
	 */
	private String orderMethod;			// 排序方式

	private List result = new ArrayList();	// 当前页记录

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getTotalSize() {
		return totalSize;
	}

	/**
	 * A null count (no count query result) is kept as 0.
	 */
	public void setTotalSize(Integer totalSize) {
		this.totalSize = totalSize == null ? 0 : totalSize;
	}

	/**
	 * 总页数
	 * 
	 * Rounded up: 42 records at 20 a page give 3 pages. No records give 0 pages, and a page size
	 * of 0 (no limit) gives 1 page when there are records.
	 */
	public int getPageCount() {
		if (totalSize <= 0) {
			return 0;
		}
		if (pageSize <= 0) {
			return 1;
		}
		return (totalSize + pageSize - 1) / pageSize;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getOrderMethod() {
		return orderMethod;
	}

	public void setOrderMethod(String orderMethod) {
		this.orderMethod = orderMethod;
	}

	public List getResult() {
		return result;
	}

	public void setResult(List result) {
		this.result = result;
	}

	/**
	 * 当前页第一条记录的位置,以0开始
	 * 
	 * (pageIndex - 1) * pageSize: page 3 at 20 a page starts at row 40. A page index below 1
	 * (the pager sets 0 when there are no pages) starts at row 0.
	 */
	public int calculateFirstRecordIndex() {
		if (pageIndex < 1) {
			return 0;
		}
		return (pageIndex - 1) * pageSize;
	}

}
