/*
 * Stand-in, Java side, for the payment state of the cocos2d-x engine's ChuKong billing plug-in (libgame.so, whose
 * stand-in is stubs/native/chukong_game.c). The native stand-in asks isPaid() on each pay or redeem call: false,
 * as a user who does not pay, unless a test's own call to setPaid(true) says otherwise.
 */
package org.cocos2dx.plugin;

public final class ChuKongPayment {
	private static volatile boolean sPaid;

	private ChuKongPayment() {
	}

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	static boolean isPaid() {
		return sPaid;
	}
}
