package com.veldanex.server.communication.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 同步新闻响应
 *
 */
@XmlRootElement
public class NewsRsp extends Response {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts non-null, so a response without news gives an empty list that callers can iterate
	 * without a check.
	 */
	private List<NewsVO> newsList = new ArrayList<NewsVO>();	// 新闻列表

	public NewsRsp() {}

	public List<NewsVO> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<NewsVO> newsList) {
		this.newsList = newsList;
	}

}
