package com.ixrorio.hspls.api;

/**
 * Login status of the shared login info; the ordinal is what the server's loginStatus carries.
 */
public enum LogInStatus {
	/**
	 * The order is part of the protocol. Reordering or inserting a constant changes the ordinals
	 * kept in loginStatus.
	 */
	Status_NotLogIn, Status_DeviceLogIn, Status_IDPLogIn, Status_IDPAutoLogIn, Status_Reset
}
