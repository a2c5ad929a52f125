/*
 * Encodes and decodes a reply made of a header, a list of long numbers and a map from long keys to
 * string values, using the XDR Serializer for each field. The wire order is the message identifier
 * (skipped in sub-message mode), the header, a count and then each memberNoList long, and a count
 * and then each phoneNoMap key with its string. The size methods, both Save forms and both Load
 * forms all follow that order, so a change to one of them has to be repeated in the others. Load
 * replaces the list and map contents, while the header object is loaded in place.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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
import java.util.HashMap;
import java.util.Vector;

public class AnsGetMemberPhoneNoList implements IMessage
{public static final int nMsgID = 135063610;
public AnsHeader header = new AnsHeader();
/**
 * Elements must be Long; any other object or null makes sizing or saving throw XDRException.
 */
public Vector memberNoList = new Vector();
/**
 * Keys must be Long and values String. The check runs per entry during sizing and saving.
 */
public HashMap phoneNoMap = new HashMap();

/**
 * Setting this omits the identifier from length, output and input alike; both ends must agree.
 */
private boolean bSubMessageFlag = false;

public AnsGetMemberPhoneNoList()
{}

public int GetID()
{return nMsgID;
}

/**
 * Sums identifier, header, two 4-byte counts and each entry. For example, three list longs and two
 * map pairs give identifier + header + 4 + 3 longs + 4 + 2 × (long + string).
 */
public int GetLength() throws XDRException
{int nLen = 0;

//Identifier
if(!this.bSubMessageFlag)
	nLen += Serializer.GetIntLength(nMsgID);

//header (AnsHeader)
nLen += Serializer.GetMessageLength(this.header);

//memberNoList (Vector of java.lang.Long)
nLen += 4;
for(int i=0; i<this.memberNoList.size(); i++)
{Object entry = this.memberNoList.elementAt(i);
if(!(entry instanceof Long))
	throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - " +
	"Invalid element type. Element type must be Long.");
nLen += Serializer.GetLongLength(((Long)entry).longValue());
}

//phoneNoMap (HashMap)
nLen += 4;
// The keys are copied into a Vector for index-based access; each value is then fetched with get.
Vector mapKeys = new Vector(this.phoneNoMap.keySet());
for(int i=0; i<mapKeys.size(); i++)
{Object key = mapKeys.elementAt(i);
Object value = this.phoneNoMap.get(key);
if(!(key instanceof Long))
	throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - " +
	"Invalid key type. Key must be Long.");
nLen += Serializer.GetLongLength(((Long)key).longValue());
if(!(value instanceof String))
	throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - " +
	"Invalid value type. Value must be String.");
nLen += Serializer.GetStringLength((String)value, "");
}

return nLen;
}

/**
 * Differs from GetLength only for the map's string values, which use GetStringMaxLength. The list
 * holds longs, so its part of the total is the same in both methods.
 */
public int GetMaxLength() throws XDRException
{int nLen = 0;

//Identifier
if(!this.bSubMessageFlag)
	nLen += Serializer.GetIntLength(nMsgID);

//header (AnsHeader)
nLen += Serializer.GetMessageLength(this.header);

//memberNoList (Vector of java.lang.Long)
nLen += 4;
for(int i=0; i<this.memberNoList.size(); i++)
{Object entry = this.memberNoList.elementAt(i);
if(!(entry instanceof Long))
	throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - " +
	"Invalid element type. Element type must be Long.");
nLen += Serializer.GetLongLength(((Long)entry).longValue());
}

//phoneNoMap (HashMap)
nLen += 4;
Vector mapKeys = new Vector(this.phoneNoMap.keySet());
for(int i=0; i<mapKeys.size(); i++)
{Object key = mapKeys.elementAt(i);
Object value = this.phoneNoMap.get(key);
if(!(key instanceof Long))
	throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - " +
	"Invalid key type. Key must be Long.");
nLen += Serializer.GetLongLength(((Long)key).longValue());
if(!(value instanceof String))
	throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - " +
	"Invalid value type. Value must be String.");
nLen += Serializer.GetStringMaxLength((String)value, "");
}

return nLen;
}

public String GetName()
{return "AnsGetMemberPhoneNoList";
}

public boolean GetSubMessageFlag()
{return this.bSubMessageFlag;
}

/**
 * Rejects an offset outside [0, buf.length), which also rejects any empty array. The return value
 * is the position reached minus nOffset, that is, the bytes this message took.
 */
public int Load(byte[] buf, int nOffset) throws IOException, XDRException
{if((nOffset >= buf.length) || (nOffset < 0))
	throw new XDRException("AnsGetMemberPhoneNoList.Load() - " +
	"Invalid value of offset");
ByteBuffer byteBuf = ByteBuffer.wrap(buf);
((Buffer)byteBuf).position(nOffset);

// In sub-message mode no identifier is read, so decoding starts directly with the header.
if(!this.bSubMessageFlag && nMsgID != byteBuf.getInt())
	throw new XDRException("AnsGetMemberPhoneNoList.Load() - " +
	"Invalid message identifier");

Serializer.LoadMessage(byteBuf, this.header);

// The list is emptied before decoding so that repeated loads into one object do not accumulate
// entries.
this.memberNoList.clear();
{int nLen = Serializer.LoadInt(byteBuf);
for(int i=0; i<nLen; i++)
{Long entry;
entry = new Long(Serializer.LoadLong(byteBuf));
this.memberNoList.addElement(entry);
}
}

// put on an existing key replaces its value, so duplicate keys in the input leave one pair per
// key.
this.phoneNoMap.clear();
{int nLen = Serializer.LoadInt(byteBuf);
for(int i=0; i<nLen; i++)
{java.lang.Long key;
java.lang.String value;
key = new Long(Serializer.LoadLong(byteBuf));
value = Serializer.LoadString(byteBuf, "");
this.phoneNoMap.put(key, value);
}
}

return byteBuf.position()-nOffset;
}

/**
 * Reads the same layout from a stream; unlike the array form, it gives the caller no count of the
 * bytes consumed.
 */
public void Load(InputStream in) throws IOException, XDRException
{DataInputStream dataIn = new DataInputStream(in);

if(!this.bSubMessageFlag && nMsgID != dataIn.readInt())
	throw new XDRException("AnsGetMemberPhoneNoList.Load() - " +
	"Invalid message identifier");

Serializer.LoadMessage(dataIn, this.header);

this.memberNoList.clear();
{int nLen = Serializer.LoadInt(dataIn);
for(int i=0; i<nLen; i++)
{Long entry;
entry = new Long(Serializer.LoadLong(dataIn));
this.memberNoList.addElement(entry);
}
}

this.phoneNoMap.clear();
{int nLen = Serializer.LoadInt(dataIn);
for(int i=0; i<nLen; i++)
{java.lang.Long key;
java.lang.String value;
key = new Long(Serializer.LoadLong(dataIn));
value = Serializer.LoadString(dataIn, "");
this.phoneNoMap.put(key, value);
}
}
}

/**
 * Entries are checked as they are written, so a bad list element or map pair throws only after the
 * earlier fields have reached out.
 */
public void Save(OutputStream out) throws IOException, XDRException
{DataOutputStream dataOut = new DataOutputStream(out);

if(!this.bSubMessageFlag)
	dataOut.writeInt(nMsgID);

Serializer.SaveMessage(dataOut, this.header);

Serializer.SaveInt(dataOut, this.memberNoList.size());
for(int i=0; i<this.memberNoList.size(); i++)
{Object entry = this.memberNoList.elementAt(i);
if(!(entry instanceof Long))
	throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - " +
	"Invalid element type. Element type must be Long.");
Serializer.SaveLong(dataOut, ((Long)entry).longValue());
}

// The map is written in HashMap iteration order, which is unspecified, so readers must not depend
// on pair order.
Vector mapKeys = new Vector(this.phoneNoMap.keySet());
Serializer.SaveInt(dataOut, mapKeys.size());
for(int i=0; i<mapKeys.size(); i++)
{Object key = mapKeys.elementAt(i);
Object value = this.phoneNoMap.get(key);
if(!(key instanceof Long))
	throw new XDRException("AnsGetMemberPhoneNoList.Save() - " +
	"Invalid key type. Key must be Long.");
Serializer.SaveLong(dataOut, ((Long)key).longValue());
if(!(value instanceof String))
	throw new XDRException("AnsGetMemberPhoneNoList.Save() - " +
	"Invalid value type. Value must be String.");
Serializer.SaveString(dataOut, (String)value, "");
}
}

public byte[] Save() throws IOException, XDRException
{byte[] buf = new byte[this.GetMaxLength()];
ByteBuffer byteBuf = ByteBuffer.wrap(buf);

if(!this.bSubMessageFlag)
	byteBuf.putInt(nMsgID);

Serializer.SaveMessage(byteBuf, this.header);

Serializer.SaveInt(byteBuf, this.memberNoList.size());
for(int i=0; i<this.memberNoList.size(); i++)
{Object entry = this.memberNoList.elementAt(i);
if(!(entry instanceof Long))
	throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - " +
	"Invalid element type. Element type must be Long.");
Serializer.SaveLong(byteBuf, ((Long)entry).longValue());
}

Vector mapKeys = new Vector(this.phoneNoMap.keySet());
Serializer.SaveInt(byteBuf, mapKeys.size());
for(int i=0; i<mapKeys.size(); i++)
{Object key = mapKeys.elementAt(i);
Object value = this.phoneNoMap.get(key);
if(!(key instanceof Long))
	throw new XDRException("AnsGetMemberPhoneNoList.Save() - " +
	"Invalid key type. Key must be Long.");
Serializer.SaveLong(byteBuf, ((Long)key).longValue());
if(!(value instanceof String))
	throw new XDRException("AnsGetMemberPhoneNoList.Save() - " +
	"Invalid value type. Value must be String.");
Serializer.SaveString(byteBuf, (String)value, "");
}

byte[] truncated;
// When fewer bytes were written than allocated, only the used prefix is copied out. For example,
// 40 written into 48 gives a 40-byte array; an exact fit returns buf unchanged.
if(byteBuf.position() != buf.length)
{truncated = new byte[byteBuf.position()];
System.arraycopy(buf, 0, truncated, 0, byteBuf.position());
}else
	truncated = buf;

return truncated;
}

public void SetSubMessageFlag(boolean bSubMessageFlag)
{this.bSubMessageFlag = bSubMessageFlag;
}
}
