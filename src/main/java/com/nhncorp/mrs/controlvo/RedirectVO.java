/*
 * Holds a redirect control message as a 15-byte buffer: a 4-byte message id, a 1-byte operation, a
 * 4-byte server IP, a 2-byte port and a 4-byte error code. One constructor builds an error reply
 * with the IP and port set to zero. The other parses received bytes and checks them. Callers use
 * HasValidServerIP, getServerIP and getServerPort to tell a usable redirect target from the
 * all-zero "no redirection" case.
 */
package com.nhncorp.mrs.controlvo;

import java.nio.ByteBuffer;

/**
 * <pre>
 * redirect message client가 msr로 부터 받아야 하는 메시지이다.</br>
 * 4 byte error code
 * </pre>
 */
public class RedirectVO extends BaseControlVO {

	private final byte[] xdrBytes;
	private final int serverPort;
	private final byte[] serverIP;
	private final ErrorCode errorCode;

	/**
	 * error generate용
	 * 
	 * @param errorCode
	 */
	public RedirectVO(ErrorCode errorCode) {
		this.serverIP = new byte[4];
		this.serverIP[3] = 0;
		this.serverIP[2] = 0;
		this.serverIP[1] = 0;
		this.serverIP[0] = 0;
		this.serverPort = 0;
		this.errorCode = errorCode;
		// The 15 bytes are 4 for the id, 1 for the operation, 4 for the IP, 2 for the port and 4
		// for the error code, so array() returns exactly the message.
		ByteBuffer bb = ByteBuffer.allocate(15);
		bb.putInt(REDIRECT_MSGID);
		bb.put((byte)2);
		bb.putInt(0);// 서버 아이피 및 포트번호 0으로 지정은 레디렉션 불가를 의미함.
		bb.putShort((short)0);
		bb.putInt(errorCode.getIntCode());
		this.xdrBytes = bb.array();
	}

	/**
	 * 
	 * @param xdrBytes
	 */
	public RedirectVO(byte[] xdrBytes) {
		// Arrays shorter than 15 bytes are rejected before any read, so the reads below cannot
		// underflow; longer arrays are accepted and the extra bytes are ignored.
		if (xdrBytes.length < 15) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not REDIRECT message. invalid message size");
		}
		ByteBuffer messageid = ByteBuffer.wrap(xdrBytes);
		int tmpId = messageid.getInt();
		if (tmpId != REDIRECT_MSGID) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not REDIRECT message. invalid message id");
		}
		if (messageid.get() != 1) {
			throw new IllegalArgumentException(
					"specified XDR bytearray is not REDIRECT message. operation is not REQUEST");
		}
		//server ip
		this.serverIP = new byte[4];
		int intAddr = messageid.getInt();
		// The big-endian int is stored low byte first: its most significant byte lands in
		// serverIP[3].
		this.serverIP[3] = (byte)(intAddr >>> 24);
		this.serverIP[2] = (byte)(intAddr >>> 16);
		this.serverIP[1] = (byte)(intAddr >>> 8);
		this.serverIP[0] = (byte)intAddr;
		// Masking with 0xFFFF reads the port as unsigned, so the bytes FF FF give 65535 rather
		// than -1.
		this.serverPort = messageid.getShort() & 0xFFFF;
		this.errorCode = BaseControlVO.getErrorCode(messageid.getInt());
		this.xdrBytes = xdrBytes;
	}

	/* class method */
	
	/**
	 * IP주소는 있지만 ERROR인 케이스도 존재 하기때문에 이 메소드로 판별하여야 한다.
	 * @return
	 */
	public boolean HasValidServerIP() {
		// Any nonzero byte makes this true. An all-zero IP means there is no redirect target, even
		// when an error code is set.
		boolean ret = false;
		byte[] arr = serverIP;
		for(byte b : arr){
			if (b != 0) {
				ret = true;
			}
		}
		return ret;
	}
	
	@Override
	public byte[] getBytesAsXDRFormat() {
		return xdrBytes;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public byte[] getServerIP() {
		boolean isInvalidPortno = true;
		byte[] arr = serverIP;
		for(byte b : arr){
			if (b != 0) {
				isInvalidPortno = false;
			}
		}
		// Returns null instead of the all-zero array, so callers must check for null.
		return isInvalidPortno ? null : serverIP;
	}

	public int getServerPort() {
		// A port of 0 maps to -1; for example, a message from the error constructor reads back as
		// -1.
		return serverPort == 0 ? -1 : serverPort;// 0이면 안되는 포트번호이기때문에....
	}
}
