/*
 * Serializable holder for one news item's platform id, title and creation time, carried in a news
 * sync response. Unlike the persistent classes, it keeps its time as a Date rather than as text.
 */
package com.veldanex.server.communication.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 新闻信息(同步新闻响应中的一条)
 *
 */
public class NewsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String newsId;			// 平台新闻ID

	private String title;			// 新闻标题

	private Date createTime;		// 创建时间

	public NewsVO() {}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
