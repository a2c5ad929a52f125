/*
 * Stand-in for KT olleh market's in-app purchase SDK API response; the payment code only prints it.
 */
package com.kt.olleh.inapp.net;

public class Response {
	@Override
	public String toString() {
		return "Response";
	}
}
