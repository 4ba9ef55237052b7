/*
 * Paging header shared by page results: total count, page size and current page.
 */
package com.hf.u.po;

public class HFPageResult {
	/**
	 * 总记录数
	 */
	public int totalNum;
	/**
	 * 每页记录数
	 */
	public int pageSize;
	/**
	 * 当前是第几页
	 */
	public int pageNum;
}
