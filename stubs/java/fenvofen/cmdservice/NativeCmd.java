/*
 * Stand-in for the box's root command service (fenvofen.cmdservice), which is not part of this
 * project. It runs the command line with "sh -c" on this machine and waits for the shell.
 */
package fenvofen.cmdservice;

import java.io.File;

public class NativeCmd {

	/**
	 * Runs cmd through the shell and returns its exit code, or -1 when it could not be run. The
	 * output is dropped, so a command left running with "&" does not hold the caller.
	 */
	public static int runCmd(String cmd) {
		try {
			Process process = new ProcessBuilder("sh", "-c", cmd)
					.redirectErrorStream(true)
					.redirectOutput(new File("/dev/null"))
					.start();
			return process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
