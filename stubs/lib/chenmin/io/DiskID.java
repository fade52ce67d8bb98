/*
 * Stand-in for the native disk-id library (a device library that no registry serves): answers
 * an id that this machine has, its machine-id, else its host name.
 */
package chenmin.io;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

public class DiskID {

	public static String DiskID() {
		try {
			File machineId = new File("/etc/machine-id");
			if (machineId.exists()) {
				return new String(Files.readAllBytes(machineId.toPath()), "US-ASCII").trim();
			}
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return "";
		}
	}
}
