package com.fenvofen.spark2.dvbservice.aidl;

/**
 * One DiSEqC motor command for the DVB service: the DiSEqC version (2 for 1.2, 3 for 1.3), the
 * command and its two parameters.
 */
public class DiSEqCCmd {
	public final int iVersion;

	public final int iCmd;

	public final int iParam1;

	public final int iParam2;

	public DiSEqCCmd(int version, int cmd, int param1, int param2) {
		iVersion = version;
		iCmd = cmd;
		iParam1 = param1;
		iParam2 = param2;
	}
}
