package com.ixrorio.hspls.api;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * XDR layouts of the KR connector's ticket: the session auth data (plain text before
 * encryption) and the encrypted message that wraps it. Big-endian, as the XDR serializer writes;
 * a byte list is its count followed by the bytes.
 */
public final class XDRProtocol {

	private XDRProtocol() {
	}

	public static class HSPLSXDRSessionAuthData_v1_003 {
		public int copyPreventionTag_;
		public long sessionId_;
		public int sequence_;
		public long timestamp_;

		/**
		 * Fixed 24 bytes: 4 + 8 + 4 + 8, big-endian. Every field is a multiple of 4 bytes, so no
		 * padding arises.
		 */
		public void Save(OutputStream out) throws IOException {
			DataOutputStream dos = new DataOutputStream(out);
			dos.writeInt(copyPreventionTag_);
			dos.writeLong(sessionId_);
			dos.writeInt(sequence_);
			dos.writeLong(timestamp_);
			// Flushes the wrapper without closing out, so the caller can keep writing to it.
			dos.flush();
		}
	}

	public static class HSPLSXDREncryptedMessage_v1_003 {
		public int type_;
		/** Byte elements */
		public Vector value_ = new Vector();

		/**
		 * A 4-byte count, then the bytes. For example, 3 bytes give 4 + 4 + 4 + 3 = 15 bytes, with
		 * no trailing padding written.
		 */
		public void Save(OutputStream out) throws IOException {
			DataOutputStream dos = new DataOutputStream(out);
			dos.writeInt(type_);
			dos.writeInt(value_.size());
			for (int i = 0; i < value_.size(); i++) {
				dos.writeByte(((Byte) value_.elementAt(i)).byteValue());
			}
			dos.flush();
		}
	}
}
