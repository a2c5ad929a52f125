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

/**
 * Request message carrying a list of request keys. Its wire order differs from its field
 * declaration order: requestReasonCode comes before the key list, so all methods must follow the
 * order used in the length, load and save methods, not the order of the declarations.
 */
public class ReqDeliverStandAloneItems implements IMessage
{
	public static final int nMsgID = 220198330;	// Message identifier.
 	public ReqHeader header = new ReqHeader();	// Invoker information.
 	public long memberNo;	// The member number
 	/**
 	 * Untyped Vector; the instanceof checks in the length and save methods enforce that every
 	 * element is a String.
 	 */
 	public Vector requestKeyList = new Vector();	// variable size array of String; The request keys
 	public int gameNo;	// The game identifier
 	public String requestReasonCode;	// The reason code
 	public String remark;	// The remark
 	public String requestIp;	// The request IP address
	/**
	 * When true, the four-byte message identifier is omitted on save and not expected on load, for
	 * use as an embedded submessage.
	 */
	private boolean bSubMessageFlag = false;

    /**
     * Returns the identifier of the message.
     */
    public int GetID()
    {
		return nMsgID;
    }

    /**
     * The method calculates the length of the byte buffer required to keep the message in serialized state.
     *
     * @return The required buffer length
     */
	public int GetLength() throws XDRException
	{
		// Exact serialized size of the current values, in wire order: identifier, header, member
		// number, game number, reason code, key list, remark, IP.
		int length = 0;
		if(!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetLongLength(memberNo);
		length += Serializer.GetIntLength(gameNo);
		length += Serializer.GetStringLength(requestReasonCode, "");
		// Four bytes for the key count; an empty list still writes this count of zero.
		length += 4;
		for(int requestKeyList_index = 0; requestKeyList_index < requestKeyList.size(); requestKeyList_index++)
		{
			Object requestKeyList_item = requestKeyList.elementAt(requestKeyList_index);
			if(!(requestKeyList_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverStandAloneItems.GetLength() - Invalid element type. Element type must be String.");
			length += Serializer.GetStringLength((String) requestKeyList_item, "");
		}
		length += Serializer.GetStringLength(remark, "");
		length += Serializer.GetStringLength(requestIp, "");
		return length;
	}

    /**
     * The method calculates the maximal length of the byte buffer.
     *
     * @return The required buffer length
     */
	public int GetMaxLength() throws XDRException
	{
		// Upper bound that Save() uses to size its buffer; it must not be smaller than the bytes
		// Save() writes.
		int length = 0;
		if(!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetLongLength(memberNo);
		length += Serializer.GetIntLength(gameNo);
		length += Serializer.GetStringMaxLength(requestReasonCode, "");
		length += 4;
		for(int requestKeyList_index = 0; requestKeyList_index < requestKeyList.size(); requestKeyList_index++)
		{
			Object requestKeyList_item = requestKeyList.elementAt(requestKeyList_index);
			if(!(requestKeyList_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverStandAloneItems.GetLength() - Invalid element type. Element type must be String.");
			length += Serializer.GetStringMaxLength((String) requestKeyList_item, "");
		}
		length += Serializer.GetStringMaxLength(remark, "");
		length += Serializer.GetStringMaxLength(requestIp, "");
		return length;
	}

    /**
     * Returns the name of the message.
     */
	public String GetName()
	{
		return "ReqDeliverStandAloneItems";
	}

    /**
     * Reports the submessage flag state of the message.
     */
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

    /**
     * The method initialize the message fields by data from the byte array {@code byteArray} starting from the {@code offset}.
     *
     * @param byteArray a byte array
     * @param offset starting index in the byteArray
     * @return number of the consumed bytes
     * @throws IOException
     * @throws XDRException if the passed data are not valid for the message
     */
    public int Load(byte[] byteArray, int offset) throws IOException, XDRException
    {
    	// Guards the start position before wrapping the array; an offset equal to the length is
    	// rejected as well.
    	if(offset >= byteArray.length || offset < 0)
    		throw new XDRException("ReqDeliverStandAloneItems.Load() - Invalid value of offset");

    	int start = offset;
    	ByteBuffer bb = ByteBuffer.wrap(byteArray);
		bb.position(offset);
		if(!bSubMessageFlag && nMsgID != bb.getInt())
			throw new XDRException("ReqDeliverStandAloneItems.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		memberNo = Serializer.LoadLong(bb);
		gameNo = Serializer.LoadInt(bb);
		requestReasonCode = Serializer.LoadString(bb, "");
		// The list is cleared first, so reloading a reused object does not append to keys from an
		// earlier load.
		requestKeyList.clear();
		// A count of zero or a negative count read from the data yields an empty list.
		int requestKeyList_size = Serializer.LoadInt(bb);
		for(int requestKeyList_index = 0; requestKeyList_index < requestKeyList_size; requestKeyList_index++)
		{
			String requestKeyList_item = new String(Serializer.LoadString(bb, ""));
			requestKeyList.addElement(requestKeyList_item);
		}
		remark = Serializer.LoadString(bb, "");
		requestIp = Serializer.LoadString(bb, "");
		
		// Returns the number of bytes consumed from offset, so a caller can parse what follows.
		return bb.position() - start;
    }

    /**
     * The method initialize the message fields by data from the input stream {@code in}.
     *
     * @param in An input stream with serialized data
     * @throws IOException
     * @throws XDRException if the passed data are not valid for the message
     */
	public void Load(InputStream in) throws IOException, XDRException
	{
		// Same field order as the byte-array Load, with no offset check and no consumed-byte
		// count.
		DataInputStream din = new DataInputStream(in);
		if(!bSubMessageFlag && nMsgID != din.readInt())
			throw new XDRException("ReqDeliverStandAloneItems.Load() - Invalid message identifier");
		Serializer.LoadMessage(din, header);
		memberNo = Serializer.LoadLong(din);
		gameNo = Serializer.LoadInt(din);
		requestReasonCode = Serializer.LoadString(din, "");
		requestKeyList.clear();
		int requestKeyList_size = Serializer.LoadInt(din);
		for(int requestKeyList_index = 0; requestKeyList_index < requestKeyList_size; requestKeyList_index++)
		{
			String requestKeyList_item = new String(Serializer.LoadString(din, ""));
			requestKeyList.addElement(requestKeyList_item);
		}
		remark = Serializer.LoadString(din, "");
		requestIp = Serializer.LoadString(din, "");
	}

    /**
     * The method serializes a message to the specified output stream.
     *
     * @param out An output stream
     * @throws IOException
     * @throws XDRException if the passed data are not valid for the message
     */
    public void Save(OutputStream out) throws IOException, XDRException
    {
		DataOutputStream dout = new DataOutputStream(out);
		if(!bSubMessageFlag)
			dout.writeInt(nMsgID);
		Serializer.SaveMessage(dout, header);
		Serializer.SaveLong(dout, memberNo);
		Serializer.SaveInt(dout, gameNo);
		Serializer.SaveString(dout, requestReasonCode, "");
		// The count is written before the elements are type-checked, so a bad element throws after
		// a partial write to the stream.
		Serializer.SaveInt(dout, requestKeyList.size());
		for(int requestKeyList_index = 0; requestKeyList_index < requestKeyList.size(); requestKeyList_index++)
		{
			Object requestKeyList_item = requestKeyList.elementAt(requestKeyList_index);
			if(!(requestKeyList_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverStandAloneItems.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(dout, (String) requestKeyList_item, "");
		}
		Serializer.SaveString(dout, remark, "");
		Serializer.SaveString(dout, requestIp, "");
		
	}

    /**
     * The method serializes a message to a byte array and returns it as the result.
     * This byte array can be passed to "Load" method.
     *
     * @return an array of bytes
     * @throws IOException
     * @throws XDRException if the message fields hold invalid data
     */
    public byte[] Save() throws IOException, XDRException
    {
		// Buffer sized from the maximum estimate; the result is trimmed below if fewer bytes were
		// written.
		byte[] result = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(result);
		if(!bSubMessageFlag)
			bb.putInt(nMsgID);

		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveString(bb, requestReasonCode, "");
		Serializer.SaveInt(bb, requestKeyList.size());
		for(int requestKeyList_index = 0; requestKeyList_index < requestKeyList.size(); requestKeyList_index++)
		{
			Object requestKeyList_item = requestKeyList.elementAt(requestKeyList_index);
			if(!(requestKeyList_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverStandAloneItems.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(bb, (String) requestKeyList_item, "");
		}
		Serializer.SaveString(bb, remark, "");
		Serializer.SaveString(bb, requestIp, "");

		byte[] byteArray;
		if(bb.position() != result.length)
		{
			byteArray = new byte[bb.position()];
			System.arraycopy(result, 0, byteArray, 0, bb.position());

		}
		else
			byteArray = result;
		return byteArray;
    }

    /**
     * Sets the submessage flag.
     *
     * Submessage flag is used for submessages.
     * Submessage is a message that is a field of another message i.e. embedded message.
     * Submessages doesn't have message identifier field
     */
	public void SetSubMessageFlag(boolean flag)
	{
		bSubMessageFlag = flag;
	}
}
