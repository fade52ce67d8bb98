/*
 * Builds a 32-character install sequence: "2012" followed by a random long left-padded with '0' to
 * 28 characters. A long has at most 19 digits plus a sign, so the padding always fits; a negative
 * value keeps its '-' after the zeros.
 */
package com.veldanex.server.util;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.RandomUtils;

public class SequenceHelper {

	private static String INSTALL_SEQ_PREFIX = "2012";

	public static String genInstallSequence() {
		return INSTALL_SEQ_PREFIX
				+ StringUtils.leftPad(RandomUtils.nextLong() + "",
						32 - INSTALL_SEQ_PREFIX.length(), '0');
	}
}
