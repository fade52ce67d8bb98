/*
 * Stand-in for the message library of the messaging server (not served by any registry):
 * one plug-in's licence read from the licence file: start date, length in months (the
 * library spells it "Lenth") and the number of concurrent users.
 */
package com.o2o.messagevo;

import java.util.Date;

public class CftcardLicenseItem {

	private String pluginName;

	private Date startDate;

	private int monthLenth;

	private Integer concurrencyNum;

	public CftcardLicenseItem() {
	}

	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public int getMonthLenth() {
		return monthLenth;
	}

	public void setMonthLenth(int monthLenth) {
		this.monthLenth = monthLenth;
	}

	public Integer getConcurrencyNum() {
		return concurrencyNum;
	}

	public void setConcurrencyNum(Integer concurrencyNum) {
		this.concurrencyNum = concurrencyNum;
	}
}
