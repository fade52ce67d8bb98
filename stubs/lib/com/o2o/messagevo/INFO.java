/*
 * Stand-in for the message library of the messaging server (not served by any registry):
 * a notice pushed to the client (type code "01001"), sent as a JSON body and read back with
 * json-lib's JSONObject.toBean, which needs the no-argument constructor and the setters.
 */
package com.o2o.messagevo;

public class INFO {

	private String title;

	private String content;

	private String url;

	public INFO() {
	}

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
