/*
 * Maps the four HSP connection states to fixed integer codes 0 to 3; getHSPState finds a code by
 * linear search and returns null for any other value.
 */
package com.ixrorio.hsp;

public enum HSPState {
	HSP_STATE_INIT(0),
	HSP_STATE_ONLINE(1),
	HSP_STATE_OFFLINE(2),
	HSP_STATE_UNAVAILABLE(3),
	;

	private final int mValue;
	private HSPState(int value){
		this.mValue = value;
	}

	public static HSPState getHSPState(int value){
		HSPState[] durationTypes = HSPState.values();
		for (HSPState type : durationTypes) {
			if(type.getValue()==value){
				return type;
			}
		}
		return null;
	}

	public int getValue(){
		return mValue;
	}

}
