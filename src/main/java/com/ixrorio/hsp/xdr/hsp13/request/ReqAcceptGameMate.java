/*
 * Encodes a request carrying a nested ReqHeader, an int game number and two long member numbers
 * into bytes or a stream, and decodes it back. The header is handled through the Serializer's
 * message helpers and always comes before this class's own fields, on both the write and read
 * paths. A fixed int identifier leads unless the sub-message flag is set; the read paths check it
 * and throw on a mismatch. Length, save and load must keep the same field order for the output to
 * round-trip.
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
import java.nio.ByteBuffer;

// Request Accept GameMate
public class ReqAcceptGameMate implements IMessage {

	/**
	 * The literal is repeated inside the methods below instead of reading this field, so a change
	 * must be made in every place.
	 */
	public static final int nMsgID = 14371754;

    public int GetID() { return ReqAcceptGameMate.nMsgID; }
    /**
     * Created with the object, so save and load always have a header to work on. Load passes this
     * same instance to the Serializer and never reassigns the field.
     */
    public ReqHeader header = new ReqHeader();
    public int gameNo;
    public long memberNo;
    public long opponent;

	private boolean bSubMessageFlag;
	public ReqAcceptGameMate() {
		bSubMessageFlag = false;
	}

	public String GetName() {
		return "ReqAcceptGameMate";
	}

	public int GetLength() throws XDRException {
		return (!bSubMessageFlag ? Serializer.GetIntLength(14371754) : 0) + Serializer.GetMessageLength(header) + Serializer.GetIntLength(gameNo) + Serializer.GetLongLength(memberNo) + Serializer.GetLongLength(opponent);
	}

	public int GetMaxLength() throws XDRException {
		// The header's size comes from GetMessageLength, so a header that grows makes this
		// request's buffer grow too.
		return (!bSubMessageFlag ? Serializer.GetIntLength(14371754) : 0) + Serializer.GetMessageLength(header) + Serializer.GetIntLength(gameNo) + Serializer.GetLongLength(memberNo) + Serializer.GetLongLength(opponent);
	}

	public byte[] Save() throws IOException, XDRException {
        byte[] byteStream = new byte[GetMaxLength()];
        ByteBuffer oByteBuffer = ByteBuffer.wrap(byteStream);
		if (!bSubMessageFlag) {
			oByteBuffer.putInt(14371754);
		}
		Serializer.SaveMessage(oByteBuffer, header);
		Serializer.SaveInt(oByteBuffer, gameNo);
		Serializer.SaveLong(oByteBuffer, memberNo);
		Serializer.SaveLong(oByteBuffer, opponent);
        byte[] message = byteStream;
        // Keeps only the bytes actually written: 60 allocated and position 52 yields a new 52-byte
        // array, and an exact fit returns the original array.
        if (oByteBuffer.position() != byteStream.length) {
            byte[] newBuffer = new byte[oByteBuffer.position()];
            System.arraycopy(byteStream, 0, newBuffer, 0, oByteBuffer.position());
            message = newBuffer;
        }
        return message;
	}

	public void Save(OutputStream oOutputStream) throws IOException, XDRException {
		DataOutputStream oDataOutputStream = new DataOutputStream(oOutputStream);
		if (!bSubMessageFlag) {
			oDataOutputStream.writeInt(14371754);
		}
		Serializer.SaveMessage(oDataOutputStream, header);
		Serializer.SaveInt(oDataOutputStream, gameNo);
		Serializer.SaveLong(oDataOutputStream, memberNo);
		Serializer.SaveLong(oDataOutputStream, opponent);
	}

	public int Load(byte[] byteStream, int nPosition) throws IOException, XDRException {
        // Offsets must lie in 0 to length minus one, so an empty array is rejected. The returned
        // count is position minus the starting offset.
        if (nPosition >= byteStream.length || nPosition < 0)
			throw new XDRException("ReqAcceptGameMate.Load() - Invalid value of offset");
        ByteBuffer oByteBuffer = ByteBuffer.wrap(byteStream);
        oByteBuffer.position(nPosition);
		if (!bSubMessageFlag) {
            if (14371754 != oByteBuffer.getInt()) {
				throw new XDRException("ReqAcceptGameMate.Load() - Invalid message identifier");
			}
		}
		// The header is read first, matching Save; fields are overwritten one by one, so an
		// exception partway leaves a mix of new and old values.
		Serializer.LoadMessage(oByteBuffer, header);
		gameNo = Serializer.LoadInt(oByteBuffer);
		memberNo = Serializer.LoadLong(oByteBuffer);
		opponent = Serializer.LoadLong(oByteBuffer);
		return oByteBuffer.position() - nPosition;
	}

	public void Load(InputStream oInputStream) throws IOException, XDRException {
		DataInputStream oDataInputStream = new DataInputStream(oInputStream);
		if (!bSubMessageFlag) {
			int nMsgIdentifier = oDataInputStream.readInt();
			if (14371754 != nMsgIdentifier) {
				throw new XDRException("ReqAcceptGameMate.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(oDataInputStream, header);
		gameNo = Serializer.LoadInt(oDataInputStream);
		memberNo = Serializer.LoadLong(oDataInputStream);
		opponent = Serializer.LoadLong(oDataInputStream);
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
