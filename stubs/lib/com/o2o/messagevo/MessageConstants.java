/*
 * Stand-in for the message library of the messaging server (not served by any registry):
 * the codes of the message head. The client's heartbeat "C1J00000" is data source "C1"
 * (this program), data mode "J" (JSON body) and type code "00000".
 */
package com.o2o.messagevo;

public interface MessageConstants {

	String DATA_SOURCE_RCP = "C1";

	String DATA_MODE_JSON = "J";
}
