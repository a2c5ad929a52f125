package com.ixrorio.hsp.cgp.constant;

public class CGPErrorCode {

	// CGP internal error
	public static final int CGP_SUCCESS = 0;
	public static final int CGP_ERR_CGP_SERVER_NOT_RESPOND = 1001;
	public static final int CGP_ERR_PROMOTION_STATE = 1002;
	public static final int CGP_ERR_PROMOTION_RESULT = 1003;
	public static final int CGP_ERR_PROMOTION_INFO = 1004;
	public static final int CGP_ERR_CHECK_PROMOTION_TIMEOUT = 1005;
	public static final int CGP_ERR_CLIENT_DB = 1006;
	public static final int CGP_ERR_FAIL_RESPONSE = 1007;

	/**
	 * Packs command into the upper 16 bits and subcommand into the lower 16, e.g. makeCode(9,1) =
	 * 9*65536+1 = 589825. A subcommand outside 0..65535 spills into the command bits.
	 */
	public static int makeCode(int command, int subcommand) {
		return (command << 16) | subcommand;
	}

	// CGP error codes
	static public final int MHG_ERR_CGPLAUNCHINGFAILED 		= makeCode(9,1);	// Failure to launch CGP
	static public final int MHG_ERR_HSPLOGINREQUIRED 			= makeCode(9,2);	// Login required
	static public final int MHG_ERR_INVALIDGAMENO = makeCode(9,3); // Invalid game code(gameNo)
	static public final int MHG_ERR_INVALIDMEMBERNO			= makeCode(9,4);	// Invalid member code(memberNo)
	static public final int MHG_ERR_STATUSRECORDFAILED = makeCode(9,5); // Failure to record status
	static public final int MHG_ERR_INVALIDSTATUSREQUEST	= makeCode(9,6);	// Invalid state update

}
