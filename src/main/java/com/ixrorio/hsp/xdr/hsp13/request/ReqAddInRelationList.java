/*
 * Encodes a request holding a nested ReqHeader, a member number, a one-byte relation type and a
 * count-prefixed list of long member numbers, and decodes it back. Writing goes to a byte array or
 * a stream. The list is written as its size followed by each element in index order. Load reads
 * that size back to know how many longs follow and rebuilds the list from scratch. A leading int
 * identifier is written and checked unless the sub-message flag is set.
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
import java.util.Vector;

//Request Add Relation List
public class ReqAddInRelationList implements IMessage {

	/**
	 * The value is used as a literal in the methods below, so it must be changed in all of them
	 * together with this field.
	 */
	public static final int nMsgID = 155525562;

    public int GetID() { return ReqAddInRelationList.nMsgID; }
    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public byte relationType;
    /**
     * An untyped Vector: the length and save paths accept only Long elements and throw
     * XDRException on any other element, including null.
     */
    public Vector memberNoList;

	private boolean bSubMessageFlag;
	public ReqAddInRelationList() {
		memberNoList = new Vector();
		bSubMessageFlag = false;
	}

	public String GetName() {
		return "ReqAddInRelationList";
	}

	public int GetLength() throws XDRException {
		int nInternalSize = 0;
		// The literal 4 accounts for the element count written before the list. Three elements,
		// for example, add 4 plus three GetLongLength terms to the fixed part.
		nInternalSize += (!bSubMessageFlag ? Serializer.GetIntLength(155525562) : 0) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(memberNo) + Serializer.GetByteLength(relationType) + 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object oElement = memberNoList.elementAt(i);
			if (!(oElement instanceof Long)) {
				throw new XDRException("ReqAddInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
			nInternalSize += Serializer.GetLongLength((Long) oElement);
		}
		return nInternalSize;
	}

	public int GetMaxLength() throws XDRException {
		int nInternalSize = 0;
		nInternalSize += (!bSubMessageFlag ? Serializer.GetIntLength(155525562) : 0) + Serializer.GetMessageLength(header) + Serializer.GetLongLength(memberNo) + Serializer.GetByteLength(relationType) + 4;
		for (int i = 0; i < memberNoList.size(); i++) {
			Object oElement = memberNoList.elementAt(i);
			if (!(oElement instanceof Long)) {
				throw new XDRException("ReqAddInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
			nInternalSize += Serializer.GetLongLength((Long) oElement);
		}
		return nInternalSize;
	}

	public byte[] Save() throws IOException, XDRException {
        // GetMaxLength walks every element first, so a non-Long element makes this method throw
        // before anything is written.
        byte[] byteStream = new byte[GetMaxLength()];
        ByteBuffer oByteBuffer = ByteBuffer.wrap(byteStream);
		if (!bSubMessageFlag) {
			oByteBuffer.putInt(155525562);
		}
		Serializer.SaveMessage(oByteBuffer, header);
		Serializer.SaveLong(oByteBuffer, memberNo);
		Serializer.SaveByte(oByteBuffer, relationType);
		// The count goes before the elements so Load knows how many longs to read.
		Serializer.SaveInt(oByteBuffer, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++) {
			Object oElement = memberNoList.elementAt(i);
			if (!(oElement instanceof Long)) {
				throw new XDRException("ReqAddInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(oByteBuffer, (Long) oElement);
		}
        byte[] message = byteStream;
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
			oDataOutputStream.writeInt(155525562);
		}
		Serializer.SaveMessage(oDataOutputStream, header);
		Serializer.SaveLong(oDataOutputStream, memberNo);
		Serializer.SaveByte(oDataOutputStream, relationType);
		Serializer.SaveInt(oDataOutputStream, memberNoList.size());
		// Unlike the array path, elements are checked only as they are written. A bad element at
		// index 2 leaves the header, fields, count and the first two longs already on the stream.
		for (int i = 0; i < memberNoList.size(); i++) {
			Object oElement = memberNoList.elementAt(i);
			if (!(oElement instanceof Long)) {
				throw new XDRException("ReqAddInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(oDataOutputStream, (Long) oElement);
		}
	}

	public int Load(byte[] byteStream, int nPosition) throws IOException, XDRException {
        // Offsets outside 0 to length minus one are rejected, so an empty array always fails. The
        // return value is the count of bytes consumed.
        if (nPosition >= byteStream.length || nPosition < 0)
			throw new XDRException("ReqAddInRelationList.Load() - Invalid value of offset");
        ByteBuffer oByteBuffer = ByteBuffer.wrap(byteStream);
        oByteBuffer.position(nPosition);
		if (!bSubMessageFlag) {
            if (155525562 != oByteBuffer.getInt()) {
				throw new XDRException("ReqAddInRelationList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(oByteBuffer, header);
		memberNo = Serializer.LoadLong(oByteBuffer);
		relationType = Serializer.LoadByte(oByteBuffer);
		// Cleared before reading, so loading into a reused object replaces the old list instead of
		// appending to it.
		memberNoList.clear();
		int nList = Serializer.LoadInt(oByteBuffer);
		// The count comes straight from the data; a zero or negative value leaves the list empty.
		for (int i = 0; i < nList; i++) {
			Long oElement = new Long(Serializer.LoadLong(oByteBuffer));
			memberNoList.addElement(oElement);
		}
		return oByteBuffer.position() - nPosition;
	}

	public void Load(InputStream oInputStream) throws IOException, XDRException {
		DataInputStream oDataInputStream = new DataInputStream(oInputStream);
		if (!bSubMessageFlag) {
			int nMsgIdentifier = oDataInputStream.readInt();
			if (155525562 != nMsgIdentifier) {
				throw new XDRException("ReqAddInRelationList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(oDataInputStream, header);
		memberNo = Serializer.LoadLong(oDataInputStream);
		relationType = Serializer.LoadByte(oDataInputStream);
		memberNoList.clear();
		int nList = Serializer.LoadInt(oDataInputStream);
		for (int i = 0; i < nList; i++) {
			Long oElement = new Long(Serializer.LoadLong(oDataInputStream));
			memberNoList.addElement(oElement);
		}
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
