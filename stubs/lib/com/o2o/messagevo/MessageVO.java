/*
 * Stand-in for the message library of the messaging server (not served by any registry):
 * a message is its head followed by its body; toString() is the text sent on the wire.
 */
package com.o2o.messagevo;

public class MessageVO {

	private HeadVO head;

	private String body;

	public MessageVO(HeadVO head, String body) {
		this.head = head;
		this.body = body;
	}

	public HeadVO getHead() {
		return head;
	}

	public String getBody() {
		return body;
	}

	public String toString() {
		return head.toString() + (body == null ? "" : body);
	}
}
