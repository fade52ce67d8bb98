/*
 * Stand-in for the message library of the messaging server (not served by any registry):
 * the head of a message on the wire, 2 characters data source, 1 character data mode and
 * 5 characters type code.
 */
package com.o2o.messagevo;

public class HeadVO {

	private String dataSource;

	private String dataMode;

	private String typeCode;

	public HeadVO() {
	}

	public HeadVO(String dataSource, String dataMode, String typeCode) {
		this.dataSource = dataSource;
		this.dataMode = dataMode;
		this.typeCode = typeCode;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getDataMode() {
		return dataMode;
	}

	public void setDataMode(String dataMode) {
		this.dataMode = dataMode;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String toString() {
		return dataSource + dataMode + typeCode;
	}
}
