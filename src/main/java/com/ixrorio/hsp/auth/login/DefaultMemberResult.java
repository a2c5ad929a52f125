package com.ixrorio.hsp.auth.login;

/**
 * The default member of this device, as the Neo connector's getDefaultMemberResult answers it.
 */
public class DefaultMemberResult {
	/**
	 * Plain holder with no checks; the fields are as the connector set them.
	 */
	public long defaultMemberNo;
	public String defaultNickname;
	public boolean isMapping;
	public String returnMessage;
	public String reserved;

	public DefaultMemberResult() {
	}
}
