package com.ixrorio.hsp.cgp.constant;

public class CGPType {
	
	
	/**
	 * Enum for the banner type.
	 * 
	 */
	public enum ImageType {
		/**
		 * Values match the promotion typeCode: CGPService shows the web page for 1 and opens the
		 * store for 2.
		 */
		BUTTON(1), BANNER(2);

		private int value;

		ImageType(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	/**
	 * Enum for the IE type. Default is CrossGamePromotion.
	 *
	 */
	public enum EventType {
		CROSS_GAME_PROMOTION(0), // Cross Game Promotion 
		IN_GAME_EVENT_WEB_VIEW(1), // Start promotion using internal Webview.
		IN_GAME_EVENT_BROWSER(2); // Launch promotion page using external browser.

		private int value;

		EventType(int eventType) {
			this.value = eventType;
		}

		/**
		 * Looks up by ordinal, not by value. This matches only while each value equals its
		 * declaration index (0, 1, 2). An out-of-range id falls back to CROSS_GAME_PROMOTION
		 * instead of throwing.
		 */
		public static EventType valueOf(int id) {
			EventType[] events = EventType.values();
			int ordinal = id;
			if (ordinal < 0 || ordinal >= events.length) {
				return EventType.CROSS_GAME_PROMOTION;
			}
			return events[ordinal];
		}

		public int getValue() {
			return this.value;
		}
	}

	public enum CGPStatus {
		PROMOTION_REQEUSTED(1), REWARD_SUCCESS(2), COMPLETE(3); // CGP Completed

		private int value;

		CGPStatus(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	
	
	public enum OSType {

		/**
		 * The ANDROID value is sent as deviceInfo in CheckPromotion.
		 */
		I_OS(1), ANDROID(2);
		
		private int value;

		OSType(int value) {

			this.value = value;
		}

		public int getValue() {

			return value;
		}
	}
}
