package com.veldanex.server.communication.entity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 通知信息响应
 *
 */
@XmlRootElement
public class INFO extends Response {

	private static final long serialVersionUID = 1L;

	private String title;			// 通知标题

	/**
	 * The text shown in the pop-up. With an empty title the pop-up takes it as the URL of an
	 * image and shows that image instead.
	 */
	private String content;			// 通知内容

	private String url;				// 点击通知时打开的链接

	public INFO() {}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
