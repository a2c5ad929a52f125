package com.ixrorio.hsp.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * 실행된 view 의 HSPUiUri 를 순서대로 쌓아 두는 history stack.<br>
 * 넣은 HSPUiUri 객체를 그대로 돌려준다 (호출자는 == 로 비교한다).
 */
final class ViewHistoryManager {

	/**
	 * A private lock keeps outside code from synchronizing on it.
	 */
	private static final Object lock = new Object[0];

	private static final List<HSPUiUri> sHistory = new ArrayList<HSPUiUri>();

	private ViewHistoryManager() {}

	static void clearHistory() {
		synchronized(lock) {
			sHistory.clear();
		}
	}

	static void push(final HSPUiUri uri) {
		synchronized(lock) {
			// Null and repeated uris are both accepted.
			sHistory.add(uri);
		}
	}

	/**
	 * 가장 위의 uri 를 꺼낸다. 비어 있으면 null.
	 */
	static HSPUiUri pop() {
		synchronized(lock) {
			return sHistory.isEmpty() ? null : sHistory.remove(sHistory.size() - 1);
		}
	}

	static boolean isEmpty() {
		synchronized(lock) {
			return sHistory.isEmpty();
		}
	}

	static boolean isFirstView() {
		synchronized(lock) {
			return sHistory.size() == 1;
		}
	}

	static HSPUiUri getCurrentView() {
		synchronized(lock) {
			return sHistory.isEmpty() ? null : sHistory.get(sHistory.size() - 1);
		}
	}

	/**
	 * 현재 view 바로 아래의 uri. 없으면 null.
	 */
	static HSPUiUri getPreviousView() {
		synchronized(lock) {
			return sHistory.size() < 2 ? null : sHistory.get(sHistory.size() - 2);
		}
	}

	/**
	 * 위에서부터 아래 순서의 복사본.
	 */
	static List<HSPUiUri> getHistory() {
		synchronized(lock) {
			List<HSPUiUri> list = new ArrayList<HSPUiUri>(sHistory);
			// Pushes A, B, C give [C, B, A]; changing the returned list leaves the stack
			// untouched.
			java.util.Collections.reverse(list);
			return list;
		}
	}
}
