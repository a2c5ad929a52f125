/*
 * Carries one request's fields and encodes or decodes them through the XDR Serializer, with an int
 * identifier first unless the sub-message flag is set. The fixed order is header, serviceDomain,
 * oAuthProvider, clientID, gameNo, endpoint, reserved, and then the nested oAuthProfile, oAuthData
 * and biData messages. GetLength and GetMaxLength add up sizes in that order, Load reads it, and
 * Save writes it. Save() allocates from GetMaxLength and trims to what was written, so all six
 * methods must be edited together when a field is added or moved.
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

public class ReqNeoLoginByOAuth implements IMessage {
	/**
	 * Checked against the first int on load unless the sub-message flag is set; a different value
	 * raises XDRException.
	 */
	public static final int nMsgID = 0x0c33338a;

	public ReqHeader header			= new ReqHeader();			//@header               : ReqHeader                     ;
	public String serviceDomain	;			//@serviceDomain        : String                        ;
	public String oAuthProvider	;			//@oAuthProvider        : String                        ;
	public String clientID	;			//@clientID             : String                        ;
	public int gameNo	;			//@gameNo               : int32                         ;
	public String endpoint	;			//@endpoint             : String                        ;
	public String reserved	;			//@reserved             : String                        ;
	/**
	 * The three nested messages are created up front because Load fills them by handing the
	 * existing instance to Serializer.LoadMessage, which returns nothing that is kept.
	 */
	public NeoLoginReqOAuthProfile oAuthProfile			= new NeoLoginReqOAuthProfile();			//@oAuthProfile         : NeoLoginReqOAuthProfile       ;
	public NeoLoginReqOAuthData oAuthData			= new NeoLoginReqOAuthData();			//@oAuthData            : NeoLoginReqOAuthData          ;
	public NeoLoginReqBiData biData			= new NeoLoginReqBiData();			//@biData               : NeoLoginReqBiData             ;


	/**
	 * Leaves the identifier out of the length totals, both loads and both saves when true. Loading
	 * and saving must use the same setting, or every later field shifts.
	 */
	private boolean bSubMessageFlag = false;

	public ReqNeoLoginByOAuth() {
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * The exact encoded size for the current values. The identifier is counted only when the
	 * sub-message flag is off, and each nested message adds whatever Serializer reports for it.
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
		size += Serializer.GetStringLength(oAuthProvider, "");
		size += Serializer.GetStringLength(clientID, "");
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetStringLength(endpoint, "");
		size += Serializer.GetStringLength(reserved, "");
		size += Serializer.GetMessageLength(oAuthProfile);
		size += Serializer.GetMessageLength(oAuthData);
		size += Serializer.GetMessageLength(biData);

		return size;
	}

	/**
	 * An upper bound used by Save() to size its array. Only the four strings switch to
	 * GetStringMaxLength; the int and the three nested messages still use their current lengths.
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
		size += Serializer.GetStringMaxLength(oAuthProvider, "");
		size += Serializer.GetStringMaxLength(clientID, "");
		size += Serializer.GetIntLength(gameNo);
		size += Serializer.GetStringMaxLength(endpoint, "");
		size += Serializer.GetStringMaxLength(reserved, "");
		size += Serializer.GetMessageLength(oAuthProfile);
		size += Serializer.GetMessageLength(oAuthData);
		size += Serializer.GetMessageLength(biData);

		return size;
	}

	public String GetName() {
		return "ReqNeoLoginByOAuth";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from nOffset to the end of biData. For example, starting at 0 and
	 * stopping at position 120 returns 120.
	 */
	public int Load( byte[] byBuffer, int nOffset )
		throws IOException, XDRException
	{
		// Rejects negative offsets and offsets past the array, so an empty array always throws.
		// The bytes remaining after a valid offset are not checked here.
		if ( nOffset >= byBuffer.length ||
			 nOffset < 0 )
		{
			throw new XDRException("ReqNeoLoginByOAuth.Load() - Invalid value of offset");
		}

		// The wrap uses big-endian order, matching how DataOutputStream writes the identifier. The
		// cast to Buffer keeps the call on the base position method so builds from newer JDKs
		// still run on Java 8.
		ByteBuffer byteBuffer = ByteBuffer.wrap(byBuffer);
		((Buffer) byteBuffer).position(nOffset);

		if (!bSubMessageFlag) {
			// getInt throws BufferUnderflowException, not XDRException, when fewer than four bytes
			// are left.
			if ( nMsgID != byteBuffer.getInt() ) {
				throw new XDRException("ReqNeoLoginByOAuth.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( byteBuffer, header );
		serviceDomain = Serializer.LoadString( byteBuffer, "" );
		oAuthProvider = Serializer.LoadString( byteBuffer, "" );
		clientID = Serializer.LoadString( byteBuffer, "" );
		gameNo = Serializer.LoadInt( byteBuffer );
		endpoint = Serializer.LoadString( byteBuffer, "" );
		reserved = Serializer.LoadString( byteBuffer, "" );
		// The nested messages must be read in the same order Save writes them: profile, then data,
		// then biData.
		Serializer.LoadMessage( byteBuffer, oAuthProfile );
		Serializer.LoadMessage( byteBuffer, oAuthData );
		Serializer.LoadMessage( byteBuffer, biData );

		// Position is absolute in byBuffer, hence the subtraction.
		return byteBuffer.position()-nOffset;
	}

	/**
	 * Same layout as the array form, read from a stream. No count is returned and the wrapper is
	 * not closed, so the caller keeps ownership of istream.
	 */
	public void Load( InputStream istream )
		throws IOException, XDRException
	{
		DataInputStream dis = new DataInputStream(istream);

		if (!bSubMessageFlag) {
			if (nMsgID != dis.readInt()) {
				throw new XDRException("ReqNeoLoginByOAuth.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( dis, header );
		serviceDomain = Serializer.LoadString( dis, "" );
		oAuthProvider = Serializer.LoadString( dis, "" );
		clientID = Serializer.LoadString( dis, "" );
		gameNo = Serializer.LoadInt( dis );
		endpoint = Serializer.LoadString( dis, "" );
		reserved = Serializer.LoadString( dis, "" );
		Serializer.LoadMessage( dis, oAuthProfile );
		Serializer.LoadMessage( dis, oAuthData );
		Serializer.LoadMessage( dis, biData );
	}

	/**
	 * Writes through a DataOutputStream wrapper without flushing or closing it, leaving both to
	 * the caller.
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
		Serializer.SaveString( dos, oAuthProvider, "" );
		Serializer.SaveString( dos, clientID, "" );
		Serializer.SaveInt( dos, gameNo );
		Serializer.SaveString( dos, endpoint, "" );
		Serializer.SaveString( dos, reserved, "" );
		Serializer.SaveMessage( dos, oAuthProfile );
		Serializer.SaveMessage( dos, oAuthData );
		Serializer.SaveMessage( dos, biData );
	}

	/**
	 * Builds the encoding in memory. The array comes from GetMaxLength and is shortened only when
	 * fewer bytes were written.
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
		Serializer.SaveString( byteBuffer, oAuthProvider, "" );
		Serializer.SaveString( byteBuffer, clientID, "" );
		Serializer.SaveInt( byteBuffer, gameNo );
		Serializer.SaveString( byteBuffer, endpoint, "" );
		Serializer.SaveString( byteBuffer, reserved, "" );
		Serializer.SaveMessage( byteBuffer, oAuthProfile );
		Serializer.SaveMessage( byteBuffer, oAuthData );
		Serializer.SaveMessage( byteBuffer, biData );

		// For example, a 300-byte maximum with 210 bytes written returns a fresh 210-byte copy. If
		// every byte was used, the original array is returned without copying.
		if (byteBuffer.position() != streamBuffer.length) {
			msgBuffer = new byte[byteBuffer.position()];
			System.arraycopy( streamBuffer, 0, msgBuffer, 0, byteBuffer.position() );
		} else {
			msgBuffer = streamBuffer;
		}

		return msgBuffer;
	}

	/**
	 * Read by every length, load and save method, so it should be set before any of them runs.
	 */
	public void SetSubMessageFlag(boolean bMsgFlag) {
		bSubMessageFlag = bMsgFlag;
		return;
	}

}
