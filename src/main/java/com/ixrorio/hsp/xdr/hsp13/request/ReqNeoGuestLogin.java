/*
 * Holds the fields of one request as public members and turns them into bytes and back through the
 * XDR Serializer. Unless the sub-message flag is set, each encoding starts with the class's int
 * identifier, and both Load methods check it before reading anything else. GetLength,
 * GetMaxLength, Load and Save walk the same order: header, four strings, gameNo, two more strings,
 * then biData. If any one of them changes that order, bytes written by one method will be misread
 * by another.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqNeoGuestLogin implements IMessage {
	/**
	 * Written first and compared on load. A mismatch makes Load throw XDRException, so encoder and
	 * decoder must agree on this value.
	 */
	public static final int nMsgID = 0x04d4d70a;

	/**
	 * Created up front because Load passes the existing instance to Serializer.LoadMessage and
	 * keeps no return value.
	 */
	public ReqHeader header			= new ReqHeader();			//@header               : ReqHeader                     ;
	public String serviceDomain	;			//@serviceDomain        : String                        ;
	public String clientID	;			//@clientID             : String                        ;
	public String clientUUID	;			//@clientUUID           : String                        ;
	public String token	;			//@token                : String                        ;
	public int gameNo	;			//@gameNo               : int32                         ;
	public String endpoint	;			//@endpoint             : String                        ;
	public String reserved	;			//@reserved             : String                        ;
	public NeoLoginReqBiData biData			= new NeoLoginReqBiData();			//@biData               : NeoLoginReqBiData             ;


	/**
	 * When true, the identifier is left out of both length methods, both Load methods and both
	 * Save methods. A message saved with one setting and loaded with the other misreads every
	 * field that follows.
	 */
	private boolean bSubMessageFlag = false;

	public ReqNeoGuestLogin() {
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Adds up the sizes Serializer reports for the current values, in encoding order, and counts
	 * the identifier only when the sub-message flag is off.
	 */
	public int GetLength()
		throws XDRException
	{
		int size = 0;

		if (!bSubMessageFlag) {
			size += Serializer.GetIntLength( GetID() );
		}

		size += Serializer.GetMessageLength(header);
		size += Serializer.GetStringLength(serviceDomain, "");
		size += Serializer.GetStringLength(clientID, "");
		size += Serializer.GetStringLength(clientUUID, "");
		size += Serializer.GetStringLength(token, "");
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetStringLength(endpoint, "");
		size += Serializer.GetStringLength(reserved, "");
		size += Serializer.GetMessageLength(biData);

		return size;
	}

	/**
	 * Differs from GetLength only for the strings, which use GetStringMaxLength; nested messages
	 * and the int keep their exact lengths. Save() allocates its array from this total.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int size = 0;

		if (!bSubMessageFlag) {
			size += Serializer.GetIntLength( GetID() );
		}

		size += Serializer.GetMessageLength(header);
		size += Serializer.GetStringMaxLength(serviceDomain, "");
		size += Serializer.GetStringMaxLength(clientID, "");
		size += Serializer.GetStringMaxLength(clientUUID, "");
		size += Serializer.GetStringMaxLength(token, "");
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetStringMaxLength(endpoint, "");
		size += Serializer.GetStringMaxLength(reserved, "");
		size += Serializer.GetMessageLength(biData);

		return size;
	}

	public String GetName() {
		return "ReqNeoGuestLogin";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Decodes from byBuffer starting at nOffset and returns the bytes consumed. For example,
	 * starting at offset 10 and ending at position 74 returns 64.
	 */
	public int Load( byte[] byBuffer, int nOffset )
		throws IOException, XDRException
	{
		// Only the start is checked. An empty array fails for every offset, but an offset near the
		// end passes this test.
		if ( nOffset >= byBuffer.length ||
			 nOffset < 0 )
		{
			throw new XDRException("ReqNeoGuestLogin.Load() - Invalid value of offset");
		}

		// ByteBuffer.wrap uses big-endian order, the same order DataOutputStream writes the
		// identifier. The cast to Buffer calls the base position method, so code built on a newer
		// JDK still runs on Java 8.
		ByteBuffer byteBuffer = ByteBuffer.wrap(byBuffer);
		((Buffer) byteBuffer).position(nOffset);

		if (!bSubMessageFlag) {
			// If fewer than four bytes remain after nOffset, getInt throws
			// BufferUnderflowException, not XDRException.
			if ( nMsgID != byteBuffer.getInt() ) {
				throw new XDRException("ReqNeoGuestLogin.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( byteBuffer, header );
		serviceDomain = Serializer.LoadString( byteBuffer, "" );
		clientID = Serializer.LoadString( byteBuffer, "" );
		clientUUID = Serializer.LoadString( byteBuffer, "" );
		token = Serializer.LoadString( byteBuffer, "" );
		gameNo = Serializer.LoadInt( byteBuffer );
		endpoint = Serializer.LoadString( byteBuffer, "" );
		reserved = Serializer.LoadString( byteBuffer, "" );
		Serializer.LoadMessage( byteBuffer, biData );

		// Position counts from the start of the wrapped array, so subtracting nOffset leaves only
		// this message's length.
		return byteBuffer.position()-nOffset;
	}

	/**
	 * Reads the same layout as the array form but returns no byte count. The DataInputStream
	 * wrapper is not closed, so the caller's stream stays open.
	 */
	public void Load( InputStream istream )
		throws IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(istream);

		if (!bSubMessageFlag) {
			if (nMsgID != dis.readInt()) {
				throw new XDRException("ReqNeoGuestLogin.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( dis, header );
		serviceDomain = Serializer.LoadString( dis, "" );
		clientID = Serializer.LoadString( dis, "" );
		clientUUID = Serializer.LoadString( dis, "" );
		token = Serializer.LoadString( dis, "" );
		gameNo = Serializer.LoadInt( dis );
		endpoint = Serializer.LoadString( dis, "" );
		reserved = Serializer.LoadString( dis, "" );
		Serializer.LoadMessage( dis, biData );
	}

	/**
	 * Writes straight through to ostream. Nothing is flushed or closed here.
	 */
	public void Save( OutputStream ostream )
		throws IOException, XDRException
	{
		DataOutputStream dos = new DataOutputStream(ostream);

		if (!bSubMessageFlag) {
			dos.writeInt( GetID() );
		}

		Serializer.SaveMessage( dos, header );
		Serializer.SaveString( dos, serviceDomain, "" );
		Serializer.SaveString( dos, clientID, "" );
		Serializer.SaveString( dos, clientUUID, "" );
		Serializer.SaveString( dos, token, "" );
		Serializer.SaveInt( dos, gameNo );
		Serializer.SaveString( dos, endpoint, "" );
		Serializer.SaveString( dos, reserved, "" );
		Serializer.SaveMessage( dos, biData );
	}

	/**
	 * Encodes into one array sized by GetMaxLength, then returns only the bytes actually written.
	 */
	public byte[] Save()
		throws IOException, XDRException
	{
		byte[] streamBuffer = new byte[ GetMaxLength() ];
		ByteBuffer byteBuffer = ByteBuffer.wrap(streamBuffer);
		byte[] msgBuffer = null;

		if (!bSubMessageFlag) {
			byteBuffer.putInt( GetID() );
		}

		Serializer.SaveMessage( byteBuffer, header );
		Serializer.SaveString( byteBuffer, serviceDomain, "" );
		Serializer.SaveString( byteBuffer, clientID, "" );
		Serializer.SaveString( byteBuffer, clientUUID, "" );
		Serializer.SaveString( byteBuffer, token, "" );
		Serializer.SaveInt( byteBuffer, gameNo );
		Serializer.SaveString( byteBuffer, endpoint, "" );
		Serializer.SaveString( byteBuffer, reserved, "" );
		Serializer.SaveMessage( byteBuffer, biData );

		// Strings shorter than their maximum leave spare bytes, so only the written prefix is
		// copied out. For example, 150 bytes written into a 200-byte array gives a new 150-byte
		// array, while an exact fit returns the array itself.
		if (byteBuffer.position() != streamBuffer.length) {
			msgBuffer = new byte[byteBuffer.position()];
			System.arraycopy( streamBuffer, 0, msgBuffer, 0, byteBuffer.position() );
		} else {
			msgBuffer = streamBuffer;
		}

		return msgBuffer;
	}

	/**
	 * Must be set before Load or Save, since every length and encoding method reads this flag on
	 * each call.
	 */
	public void SetSubMessageFlag(boolean bMsgFlag) {
		bSubMessageFlag = bMsgFlag;
		return;
	}

}
