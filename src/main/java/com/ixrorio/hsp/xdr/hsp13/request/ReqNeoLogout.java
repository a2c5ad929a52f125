/*
 * Represents a request with a header, three strings and a nested biData message. It encodes or
 * decodes them through the XDR Serializer, with an int identifier first unless the sub-message
 * flag is set. The two length methods, two Load methods and two Save methods all follow the order
 * header, serviceDomain, clientID, token, biData. Save() allocates from GetMaxLength and returns
 * only the bytes it wrote.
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

public class ReqNeoLogout implements IMessage {
	/**
	 * Both Load methods compare the first int with this value and throw XDRException on a
	 * mismatch.
	 */
	public static final int nMsgID = 0x0a9bd49a;

	public ReqHeader header			= new ReqHeader();			//@header               : ReqHeader                     ;
	public String serviceDomain	;			//@serviceDomain        : String                        ;
	public String clientID	;			//@clientID             : String                        ;
	public String token	;			//@token                : String                        ;
	/**
	 * Created up front because Load passes this instance to Serializer.LoadMessage instead of
	 * assigning a result.
	 */
	public NeoLoginReqBiData biData			= new NeoLoginReqBiData();			//@biData               : NeoLoginReqBiData             ;


	/**
	 * When true, no identifier is counted, read or written. The setting must match between the
	 * side that saves and the side that loads.
	 */
	private boolean bSubMessageFlag = false;

	public ReqNeoLogout() {
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Sums the current sizes of the fields in encoding order, adding the identifier only when the
	 * flag is off.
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
		size += Serializer.GetStringLength(token, "");
		size += Serializer.GetMessageLength(biData);

		return size;
	}

	/**
	 * Same as GetLength except that the three strings use GetStringMaxLength, giving the size
	 * Save() allocates.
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
		size += Serializer.GetStringMaxLength(token, "");
		size += Serializer.GetMessageLength(biData);

		return size;
	}

	public String GetName() {
		return "ReqNeoLogout";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the number of bytes read from nOffset through the end of biData.
	 */
	public int Load( byte[] byBuffer, int nOffset )
		throws IOException, XDRException
	{
		// Only the start offset is checked, so an empty array is rejected for any offset.
		if ( nOffset >= byBuffer.length ||
			 nOffset < 0 )
		{
			throw new XDRException("ReqNeoLogout.Load() - Invalid value of offset");
		}

		// The wrap uses big-endian order, which matches the identifier order written by
		// DataOutputStream. The Buffer cast keeps position callable on Java 8.
		ByteBuffer byteBuffer = ByteBuffer.wrap(byBuffer);
		((Buffer) byteBuffer).position(nOffset);

		if (!bSubMessageFlag) {
			if ( nMsgID != byteBuffer.getInt() ) {
				throw new XDRException("ReqNeoLogout.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( byteBuffer, header );
		serviceDomain = Serializer.LoadString( byteBuffer, "" );
		clientID = Serializer.LoadString( byteBuffer, "" );
		token = Serializer.LoadString( byteBuffer, "" );
		Serializer.LoadMessage( byteBuffer, biData );

		// Position is measured from the array start, so nOffset is subtracted; for example, offset
		// 4 ending at 60 gives 56.
		return byteBuffer.position()-nOffset;
	}

	/**
	 * Stream form of the load. It gives no byte count and leaves istream open.
	 */
	public void Load( InputStream istream )
		throws IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(istream);

		if (!bSubMessageFlag) {
			if (nMsgID != dis.readInt()) {
				throw new XDRException("ReqNeoLogout.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( dis, header );
		serviceDomain = Serializer.LoadString( dis, "" );
		clientID = Serializer.LoadString( dis, "" );
		token = Serializer.LoadString( dis, "" );
		Serializer.LoadMessage( dis, biData );
	}

	/**
	 * Writes through an unflushed, unclosed DataOutputStream wrapper; the caller owns the stream.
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
		Serializer.SaveString( dos, token, "" );
		Serializer.SaveMessage( dos, biData );
	}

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
		Serializer.SaveString( byteBuffer, token, "" );
		Serializer.SaveMessage( byteBuffer, biData );

		// A shorter result is copied into an array of exactly the written size; a full buffer is
		// returned as is.
		if (byteBuffer.position() != streamBuffer.length) {
			msgBuffer = new byte[byteBuffer.position()];
			System.arraycopy( streamBuffer, 0, msgBuffer, 0, byteBuffer.position() );
		} else {
			msgBuffer = streamBuffer;
		}

		return msgBuffer;
	}

	/**
	 * Must be set before any length, load or save call, since each of them reads it.
	 */
	public void SetSubMessageFlag(boolean bMsgFlag) {
		bSubMessageFlag = bMsgFlag;
		return;
	}

}
