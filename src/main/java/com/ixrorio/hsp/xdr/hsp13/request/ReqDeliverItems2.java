/*
 * Encodes and decodes one request message to and from a byte array or a stream. The message holds
 * a header, two member numbers, a game number, four item lists, five single strings and a final
 * string list. Every length, load and save method walks the fields in the same fixed order, and
 * each list goes on the wire as a 4-byte count followed by its elements, so adding or moving a
 * field means editing all six walkers the same way. The identifier nMsgID leads a top-level
 * message, and the submessage flag drops it for an embedded one. Save() reserves GetMaxLength()
 * bytes and trims to what it wrote. Both Load overloads clear and refill the lists.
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

public class ReqDeliverItems2 implements IMessage
{
	/**
	 * Written as the leading int of a top-level message; both Load overloads read the first int
	 * and throw XDRException when it differs from this value.
	 */
	public static final int nMsgID = 186903658;	// Message identifier.
 	/**
 	 * Created eagerly so a fresh instance never has a null header; Load passes this same object to
 	 * Serializer.LoadMessage and never reassigns the field.
 	 */
 	public ReqHeader header = new ReqHeader();	// Invoker information.
 	public long memberNo;	// The member number
 	public long sentMemberNo;	// The sent member number
 	public int gameNo;	// The game identifier
 	/**
 	 * Raw Vector, so any object can be added; only String elements are accepted, and a wrong type
 	 * surfaces as XDRException from GetLength, GetMaxLength or either Save, not when it is added.
 	 */
 	public Vector itemIds = new Vector();	// variable size array of String; The item identifiers
 	public Vector itemNames = new Vector();	// variable size array of String; The item names
 	/**
 	 * Elements must be java.lang.Integer; a Long or String placed here makes the length and save
 	 * methods throw XDRException, and Load always refills it with Integer objects.
 	 */
 	public Vector quantities = new Vector();	// variable size array of int; The quantities
 	public Vector duplicateUseCodes = new Vector();	// variable size array of String; The duplicate use code
 	public String requestKey;	// The request key
 	public String requestReasonCode;	// The reason code
 	public String requestReasonDetail;	// The reason detail
 	public String requestIp;	// The request IP address
 	public String managerEmployeeNumber;	// The operator employee number
 	public Vector itemGiveInfos = new Vector();	// variable size array of String; The giving item informations
	/**
	 * Set through SetSubMessageFlag; when true, the identifier int is left out of both lengths,
	 * not written by either Save and not read by either Load, so writer and reader must use the
	 * same setting.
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
		// Sums the encoded size of each field in wire order; it must list exactly the fields the
		// Save methods write, or its result stops matching the bytes Save produces.
		int length = 0;
		if(!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetLongLength(memberNo);
		length += Serializer.GetLongLength(sentMemberNo);
		length += Serializer.GetIntLength(gameNo);
		// 4 bytes for the element count written before the itemIds strings; an empty list still
		// costs these 4 bytes, and two ids cost 4 plus GetStringLength of each.
		length += 4;
		for(int itemIds_index = 0; itemIds_index < itemIds.size(); itemIds_index++)
		{
			Object itemIds_item = itemIds.elementAt(itemIds_index);
			// Checked here because the Vector is raw; a non-String stops the sum with XDRException
			// instead of a ClassCastException at the cast below.
			if(!(itemIds_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			length += Serializer.GetStringLength((String) itemIds_item, "");
		}
		length += 4;
		for(int itemNames_index = 0; itemNames_index < itemNames.size(); itemNames_index++)
		{
			Object itemNames_item = itemNames.elementAt(itemNames_index);
			if(!(itemNames_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			length += Serializer.GetStringLength((String) itemNames_item, "");
		}
		// Count prefix for quantities, followed by one GetIntLength per element, so three
		// quantities add 4 plus three int lengths.
		length += 4;
		for(int quantities_index = 0; quantities_index < quantities.size(); quantities_index++)
		{
			Object quantities_item = quantities.elementAt(quantities_index);
			if(!(quantities_item instanceof java.lang.Integer))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be Integer.");
			length += Serializer.GetIntLength(((Integer) quantities_item).intValue());
		}
		length += 4;
		for(int duplicateUseCodes_index = 0; duplicateUseCodes_index < duplicateUseCodes.size(); duplicateUseCodes_index++)
		{
			Object duplicateUseCodes_item = duplicateUseCodes.elementAt(duplicateUseCodes_index);
			if(!(duplicateUseCodes_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			length += Serializer.GetStringLength((String) duplicateUseCodes_item, "");
		}
		// The five single strings sit between duplicateUseCodes and itemGiveInfos in this order
		// and carry no count prefix.
		length += Serializer.GetStringLength(requestKey, "");
		length += Serializer.GetStringLength(requestReasonCode, "");
		length += Serializer.GetStringLength(requestReasonDetail, "");
		length += Serializer.GetStringLength(requestIp, "");
		length += Serializer.GetStringLength(managerEmployeeNumber, "");
		// Count for itemGiveInfos, the last list, which follows the five single strings just as
		// Save writes it.
		length += 4;
		for(int itemGiveInfos_index = 0; itemGiveInfos_index < itemGiveInfos.size(); itemGiveInfos_index++)
		{
			Object itemGiveInfos_item = itemGiveInfos.elementAt(itemGiveInfos_index);
			if(!(itemGiveInfos_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			length += Serializer.GetStringLength((String) itemGiveInfos_item, "");
		}
		// With all five lists empty, their counts alone contribute 20 bytes to this total.
		return length;
	}

    /**
     * The method calculates the maximal length of the byte buffer.
     *
     * @return The required buffer length
     */
	public int GetMaxLength() throws XDRException
	{
		// Same walk as GetLength but with GetStringMaxLength for every string, giving the upper
		// bound that Save() uses to size its working array.
		int length = 0;
		if(!bSubMessageFlag)
			length += Serializer.GetIntLength(nMsgID);
		length += Serializer.GetMessageLength(header);
		length += Serializer.GetLongLength(memberNo);
		length += Serializer.GetLongLength(sentMemberNo);
		length += Serializer.GetIntLength(gameNo);
		length += 4;
		for(int itemIds_index = 0; itemIds_index < itemIds.size(); itemIds_index++)
		{
			Object itemIds_item = itemIds.elementAt(itemIds_index);
			if(!(itemIds_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			length += Serializer.GetStringMaxLength((String) itemIds_item, "");
		}
		length += 4;
		for(int itemNames_index = 0; itemNames_index < itemNames.size(); itemNames_index++)
		{
			Object itemNames_item = itemNames.elementAt(itemNames_index);
			if(!(itemNames_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			length += Serializer.GetStringMaxLength((String) itemNames_item, "");
		}
		length += 4;
		for(int quantities_index = 0; quantities_index < quantities.size(); quantities_index++)
		{
			Object quantities_item = quantities.elementAt(quantities_index);
			if(!(quantities_item instanceof java.lang.Integer))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be Integer.");
			// Quantities use GetIntLength here as well, the same call GetLength makes, so only the
			// string entries differ between the two methods.
			length += Serializer.GetIntLength(((Integer) quantities_item).intValue());
		}
		length += 4;
		for(int duplicateUseCodes_index = 0; duplicateUseCodes_index < duplicateUseCodes.size(); duplicateUseCodes_index++)
		{
			Object duplicateUseCodes_item = duplicateUseCodes.elementAt(duplicateUseCodes_index);
			if(!(duplicateUseCodes_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			length += Serializer.GetStringMaxLength((String) duplicateUseCodes_item, "");
		}
		// Single strings are bounded in the same order as in GetLength; a field added there must
		// be added here too or Save() may reserve too little.
		length += Serializer.GetStringMaxLength(requestKey, "");
		length += Serializer.GetStringMaxLength(requestReasonCode, "");
		length += Serializer.GetStringMaxLength(requestReasonDetail, "");
		length += Serializer.GetStringMaxLength(requestIp, "");
		length += Serializer.GetStringMaxLength(managerEmployeeNumber, "");
		length += 4;
		for(int itemGiveInfos_index = 0; itemGiveInfos_index < itemGiveInfos.size(); itemGiveInfos_index++)
		{
			Object itemGiveInfos_item = itemGiveInfos.elementAt(itemGiveInfos_index);
			if(!(itemGiveInfos_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			length += Serializer.GetStringMaxLength((String) itemGiveInfos_item, "");
		}
		return length;
	}

    /**
     * Returns the name of the message.
     */
	public String GetName()
	{
		return "ReqDeliverItems2";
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
    	// Accepts only an offset in [0, byteArray.length), so an empty array always fails here
    	// before anything is read.
    	if(offset >= byteArray.length || offset < 0)
    		throw new XDRException("ReqDeliverItems2.Load() - Invalid value of offset");

    	int start = offset;
    	// Wraps the caller's array without copying; ByteBuffer defaults to big-endian, the same
    	// byte order DataOutputStream.writeInt and ByteBuffer.putInt use for the identifier.
    	ByteBuffer bb = ByteBuffer.wrap(byteArray);
		bb.position(offset);
		// The identifier is consumed only for a top-level message; for a submessage the header
		// starts right at offset.
		if(!bSubMessageFlag && nMsgID != bb.getInt())
			throw new XDRException("ReqDeliverItems2.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		memberNo = Serializer.LoadLong(bb);
		sentMemberNo = Serializer.LoadLong(bb);
		gameNo = Serializer.LoadInt(bb);
		// Clearing before refilling means a reused instance keeps only the elements just read; if
		// a later read fails, fields assigned before it keep their new values.
		itemIds.clear();
		// The count is read before the elements and the loop runs that many times, so a count of 0
		// leaves the list empty.
		int itemIds_size = Serializer.LoadInt(bb);
		for(int itemIds_index = 0; itemIds_index < itemIds_size; itemIds_index++)
		{
			String itemIds_item = new String(Serializer.LoadString(bb, ""));
			itemIds.addElement(itemIds_item);
		}
		itemNames.clear();
		int itemNames_size = Serializer.LoadInt(bb);
		for(int itemNames_index = 0; itemNames_index < itemNames_size; itemNames_index++)
		{
			String itemNames_item = new String(Serializer.LoadString(bb, ""));
			itemNames.addElement(itemNames_item);
		}
		quantities.clear();
		int quantities_size = Serializer.LoadInt(bb);
		for(int quantities_index = 0; quantities_index < quantities_size; quantities_index++)
		{
			// Each quantity is boxed into an Integer, the type the length and save methods check
			// for.
			Integer quantities_item = new Integer(Serializer.LoadInt(bb));
			quantities.addElement(quantities_item);
		}
		duplicateUseCodes.clear();
		int duplicateUseCodes_size = Serializer.LoadInt(bb);
		for(int duplicateUseCodes_index = 0; duplicateUseCodes_index < duplicateUseCodes_size; duplicateUseCodes_index++)
		{
			String duplicateUseCodes_item = new String(Serializer.LoadString(bb, ""));
			duplicateUseCodes.addElement(duplicateUseCodes_item);
		}
		// Single strings are assigned straight from LoadString, while list elements above go
		// through new String.
		requestKey = Serializer.LoadString(bb, "");
		requestReasonCode = Serializer.LoadString(bb, "");
		requestReasonDetail = Serializer.LoadString(bb, "");
		requestIp = Serializer.LoadString(bb, "");
		managerEmployeeNumber = Serializer.LoadString(bb, "");
		itemGiveInfos.clear();
		int itemGiveInfos_size = Serializer.LoadInt(bb);
		for(int itemGiveInfos_index = 0; itemGiveInfos_index < itemGiveInfos_size; itemGiveInfos_index++)
		{
			String itemGiveInfos_item = new String(Serializer.LoadString(bb, ""));
			itemGiveInfos.addElement(itemGiveInfos_item);
		}
		
		// Bytes consumed, measured from the starting offset: start 10 and final position 130
		// return 120, so a caller can step to the next data in the same array.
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
		// Reads the same sequence as the byte-array overload but cannot report bytes consumed; the
		// DataInputStream is never closed, so the caller keeps control of in.
		DataInputStream din = new DataInputStream(in);
		// readInt throws EOFException if the stream ends before the 4 identifier bytes arrive.
		if(!bSubMessageFlag && nMsgID != din.readInt())
			throw new XDRException("ReqDeliverItems2.Load() - Invalid message identifier");
		Serializer.LoadMessage(din, header);
		memberNo = Serializer.LoadLong(din);
		sentMemberNo = Serializer.LoadLong(din);
		gameNo = Serializer.LoadInt(din);
		itemIds.clear();
		int itemIds_size = Serializer.LoadInt(din);
		for(int itemIds_index = 0; itemIds_index < itemIds_size; itemIds_index++)
		{
			String itemIds_item = new String(Serializer.LoadString(din, ""));
			itemIds.addElement(itemIds_item);
		}
		itemNames.clear();
		int itemNames_size = Serializer.LoadInt(din);
		for(int itemNames_index = 0; itemNames_index < itemNames_size; itemNames_index++)
		{
			String itemNames_item = new String(Serializer.LoadString(din, ""));
			itemNames.addElement(itemNames_item);
		}
		quantities.clear();
		int quantities_size = Serializer.LoadInt(din);
		for(int quantities_index = 0; quantities_index < quantities_size; quantities_index++)
		{
			Integer quantities_item = new Integer(Serializer.LoadInt(din));
			quantities.addElement(quantities_item);
		}
		duplicateUseCodes.clear();
		int duplicateUseCodes_size = Serializer.LoadInt(din);
		for(int duplicateUseCodes_index = 0; duplicateUseCodes_index < duplicateUseCodes_size; duplicateUseCodes_index++)
		{
			String duplicateUseCodes_item = new String(Serializer.LoadString(din, ""));
			duplicateUseCodes.addElement(duplicateUseCodes_item);
		}
		requestKey = Serializer.LoadString(din, "");
		requestReasonCode = Serializer.LoadString(din, "");
		requestReasonDetail = Serializer.LoadString(din, "");
		requestIp = Serializer.LoadString(din, "");
		managerEmployeeNumber = Serializer.LoadString(din, "");
		itemGiveInfos.clear();
		int itemGiveInfos_size = Serializer.LoadInt(din);
		for(int itemGiveInfos_index = 0; itemGiveInfos_index < itemGiveInfos_size; itemGiveInfos_index++)
		{
			String itemGiveInfos_item = new String(Serializer.LoadString(din, ""));
			itemGiveInfos.addElement(itemGiveInfos_item);
		}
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
		// Writes fields in the order both Load methods read them; nothing is flushed or closed
		// here, so that stays with the caller.
		DataOutputStream dout = new DataOutputStream(out);
		if(!bSubMessageFlag)
			dout.writeInt(nMsgID);
		Serializer.SaveMessage(dout, header);
		Serializer.SaveLong(dout, memberNo);
		Serializer.SaveLong(dout, sentMemberNo);
		Serializer.SaveInt(dout, gameNo);
		// The count goes out before the elements, so a bad element found in the loop throws after
		// the count and earlier elements already reached out, leaving a partial message on the
		// stream.
		Serializer.SaveInt(dout, itemIds.size());
		for(int itemIds_index = 0; itemIds_index < itemIds.size(); itemIds_index++)
		{
			Object itemIds_item = itemIds.elementAt(itemIds_index);
			if(!(itemIds_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(dout, (String) itemIds_item, "");
		}
		Serializer.SaveInt(dout, itemNames.size());
		for(int itemNames_index = 0; itemNames_index < itemNames.size(); itemNames_index++)
		{
			Object itemNames_item = itemNames.elementAt(itemNames_index);
			if(!(itemNames_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(dout, (String) itemNames_item, "");
		}
		Serializer.SaveInt(dout, quantities.size());
		for(int quantities_index = 0; quantities_index < quantities.size(); quantities_index++)
		{
			Object quantities_item = quantities.elementAt(quantities_index);
			if(!(quantities_item instanceof java.lang.Integer))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be Integer.");
			Serializer.SaveInt(dout, ((Integer) quantities_item).intValue());
		}
		Serializer.SaveInt(dout, duplicateUseCodes.size());
		for(int duplicateUseCodes_index = 0; duplicateUseCodes_index < duplicateUseCodes.size(); duplicateUseCodes_index++)
		{
			Object duplicateUseCodes_item = duplicateUseCodes.elementAt(duplicateUseCodes_index);
			if(!(duplicateUseCodes_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(dout, (String) duplicateUseCodes_item, "");
		}
		// Same five single strings in the same order as the sizing and load methods.
		Serializer.SaveString(dout, requestKey, "");
		Serializer.SaveString(dout, requestReasonCode, "");
		Serializer.SaveString(dout, requestReasonDetail, "");
		Serializer.SaveString(dout, requestIp, "");
		Serializer.SaveString(dout, managerEmployeeNumber, "");
		Serializer.SaveInt(dout, itemGiveInfos.size());
		for(int itemGiveInfos_index = 0; itemGiveInfos_index < itemGiveInfos.size(); itemGiveInfos_index++)
		{
			Object itemGiveInfos_item = itemGiveInfos.elementAt(itemGiveInfos_index);
			if(!(itemGiveInfos_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(dout, (String) itemGiveInfos_item, "");
		}
		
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
		// Reserves the upper bound from GetMaxLength, which walks the same fields as the writes
		// below, so a field added to one walk but not the other breaks this sizing.
		byte[] result = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(result);
		// Identifier first, where the byte-array Load expects it at its offset.
		if(!bSubMessageFlag)
			bb.putInt(nMsgID);

		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveLong(bb, sentMemberNo);
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveInt(bb, itemIds.size());
		for(int itemIds_index = 0; itemIds_index < itemIds.size(); itemIds_index++)
		{
			Object itemIds_item = itemIds.elementAt(itemIds_index);
			if(!(itemIds_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(bb, (String) itemIds_item, "");
		}
		Serializer.SaveInt(bb, itemNames.size());
		for(int itemNames_index = 0; itemNames_index < itemNames.size(); itemNames_index++)
		{
			Object itemNames_item = itemNames.elementAt(itemNames_index);
			if(!(itemNames_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(bb, (String) itemNames_item, "");
		}
		Serializer.SaveInt(bb, quantities.size());
		for(int quantities_index = 0; quantities_index < quantities.size(); quantities_index++)
		{
			Object quantities_item = quantities.elementAt(quantities_index);
			if(!(quantities_item instanceof java.lang.Integer))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be Integer.");
			Serializer.SaveInt(bb, ((Integer) quantities_item).intValue());
		}
		Serializer.SaveInt(bb, duplicateUseCodes.size());
		for(int duplicateUseCodes_index = 0; duplicateUseCodes_index < duplicateUseCodes.size(); duplicateUseCodes_index++)
		{
			Object duplicateUseCodes_item = duplicateUseCodes.elementAt(duplicateUseCodes_index);
			if(!(duplicateUseCodes_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(bb, (String) duplicateUseCodes_item, "");
		}
		Serializer.SaveString(bb, requestKey, "");
		Serializer.SaveString(bb, requestReasonCode, "");
		Serializer.SaveString(bb, requestReasonDetail, "");
		Serializer.SaveString(bb, requestIp, "");
		Serializer.SaveString(bb, managerEmployeeNumber, "");
		// The itemGiveInfos count and elements end the message; nothing follows them in any
		// walker.
		Serializer.SaveInt(bb, itemGiveInfos.size());
		for(int itemGiveInfos_index = 0; itemGiveInfos_index < itemGiveInfos.size(); itemGiveInfos_index++)
		{
			Object itemGiveInfos_item = itemGiveInfos.elementAt(itemGiveInfos_index);
			if(!(itemGiveInfos_item instanceof java.lang.String))
				throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(bb, (String) itemGiveInfos_item, "");
		}

		byte[] byteArray;
		// Trims when fewer bytes were written than reserved: a 120-byte bound with 96 bytes
		// written returns a new 96-byte copy, while an exact fit returns result itself with no
		// copy.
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
		// Set this before Load or Save; GetLength and GetMaxLength also read it, so sizes computed
		// under the other setting differ by the identifier's length.
		bSubMessageFlag = flag;
	}
}
