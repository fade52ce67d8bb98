/*
 * Declares a single contract for handing over generated content as a raw byte array.
 */
package com.veldanex.server.util;

public interface IPdfReport {
	public byte[] getContent();
}
