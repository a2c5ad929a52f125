/*
 * Holds a reply made of a header, a list of strings and a map from string keys to long values, and
 * converts it to and from binary through the XDR Serializer. The encoded order is: the message
 * identifier (left out when the sub-message flag is set), the header, a count and then each
 * oauthIdList string, and a count and then each memberNoMap key string followed by its long.
 * GetLength and GetMaxLength size that layout. Save writes it to a stream or to an array cut to
 * the written size. Both Load methods read it back in the same order, replacing the list and map
 * contents. Both sides must agree on the flag, because it decides whether the identifier is
 * present.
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

public class AnsGetMemberNoListByOauthIdList implements IMessage
{public static final int nMsgID = 161637274;
public AnsHeader header = new AnsHeader();
/**
 * Every element must be a String; GetLength, GetMaxLength and both Save methods throw XDRException
 * on any other element, null included.
 */
public Vector oauthIdList = new Vector();
/**
 * Keys must be String and values Long; a null value fails the instanceof check and throws
 * XDRException.
 */
public HashMap memberNoMap = new HashMap();

/**
 * When true, the identifier is not counted, written or expected, so a reader must use the same
 * setting as the writer.
 */
private boolean bSubMessageFlag = false;

public AnsGetMemberNoListByOauthIdList()
{}

public int GetID()
{return nMsgID;
}

/**
 * Adds up the exact encoded size in the order Save writes it. For example, with the flag clear,
 * two list strings and one map entry, the total is identifier + header + 4 + both string lengths +
 * 4 + key string + long.
 */
public int GetLength() throws XDRException
{int nLen = 0;

//Identifier
if(!this.bSubMessageFlag)
	nLen += Serializer.GetIntLength(nMsgID);

//header (AnsHeader)
nLen += Serializer.GetMessageLength(this.header);

//oauthIdList (Vector of java.lang.String)
nLen += 4;
for(int i=0; i<this.oauthIdList.size(); i++)
{Object entry = this.oauthIdList.elementAt(i);
if(!(entry instanceof String))
	throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - " +
	"Invalid element type. Element type must be String.");
// The 4 added before this loop covers the element count that Save writes with SaveInt ahead of the
// strings.
nLen += Serializer.GetStringLength((String)entry, "");
}

//memberNoMap (HashMap)
nLen += 4;
// Copying the key set into a Vector lets the loop walk it by index and read each value with get.
Vector mapKeys = new Vector(this.memberNoMap.keySet());
for(int i=0; i<mapKeys.size(); i++)
{Object key = mapKeys.elementAt(i);
Object value = this.memberNoMap.get(key);
if(!(key instanceof String))
	throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - " +
	"Invalid key type. Key must be String.");
nLen += Serializer.GetStringLength((String)key, "");
if(!(value instanceof Long))
	throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - " +
	"Invalid value type. Value must be Long.");
nLen += Serializer.GetLongLength(((Long)value).longValue());
}

return nLen;
}

/**
 * Walks the fields as GetLength does, but sizes every string with GetStringMaxLength, giving the
 * upper bound that Save() allocates before it writes.
 */
public int GetMaxLength() throws XDRException
{int nLen = 0;

//Identifier
if(!this.bSubMessageFlag)
	nLen += Serializer.GetIntLength(nMsgID);

//header (AnsHeader)
nLen += Serializer.GetMessageLength(this.header);

//oauthIdList (Vector of java.lang.String)
nLen += 4;
for(int i=0; i<this.oauthIdList.size(); i++)
{Object entry = this.oauthIdList.elementAt(i);
if(!(entry instanceof String))
	throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - " +
	"Invalid element type. Element type must be String.");
nLen += Serializer.GetStringMaxLength((String)entry, "");
}

//memberNoMap (HashMap)
nLen += 4;
Vector mapKeys = new Vector(this.memberNoMap.keySet());
for(int i=0; i<mapKeys.size(); i++)
{Object key = mapKeys.elementAt(i);
Object value = this.memberNoMap.get(key);
if(!(key instanceof String))
	throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - " +
	"Invalid key type. Key must be String.");
nLen += Serializer.GetStringMaxLength((String)key, "");
if(!(value instanceof Long))
	throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - " +
	"Invalid value type. Value must be Long.");
nLen += Serializer.GetLongLength(((Long)value).longValue());
}

return nLen;
}

public String GetName()
{return "AnsGetMemberNoListByOauthIdList";
}

public boolean GetSubMessageFlag()
{return this.bSubMessageFlag;
}

/**
 * The offset must lie in [0, buf.length), so an empty array always throws. The method returns the
 * bytes consumed: starting at offset 10 and ending at position 58 returns 48, which a caller can
 * use to step past this message.
 */
public int Load(byte[] buf, int nOffset) throws IOException, XDRException
{if((nOffset >= buf.length) || (nOffset < 0))
	throw new XDRException("AnsGetMemberNoListByOauthIdList.Load() - " +
	"Invalid value of offset");
// ByteBuffer.wrap shares buf without copying and reads big-endian by default, which matches
// DataOutputStream in Save(OutputStream).
ByteBuffer byteBuf = ByteBuffer.wrap(buf);
((Buffer)byteBuf).position(nOffset);

if(!this.bSubMessageFlag && nMsgID != byteBuf.getInt())
	throw new XDRException("AnsGetMemberNoListByOauthIdList.Load() - " +
	"Invalid message identifier");

Serializer.LoadMessage(byteBuf, this.header);

// Clearing first means a reused object keeps only the decoded entries, not old ones plus new.
this.oauthIdList.clear();
{int nLen = Serializer.LoadInt(byteBuf);
for(int i=0; i<nLen; i++)
{String entry;
entry = new String(Serializer.LoadString(byteBuf,""));
this.oauthIdList.addElement(entry);
}
}

this.memberNoMap.clear();
{int nLen = Serializer.LoadInt(byteBuf);
// A key that repeats in the input overwrites its earlier pair, so the map can end up smaller than
// the count read.
for(int i=0; i<nLen; i++)
{java.lang.String key;
java.lang.Long value;
key = Serializer.LoadString(byteBuf, "");
value = new Long(Serializer.LoadLong(byteBuf));
this.memberNoMap.put(key, value);
}
}

return byteBuf.position()-nOffset;
}

/**
 * Decodes the same layout from a stream but returns no byte count.
 */
public void Load(InputStream in) throws IOException, XDRException
{DataInputStream dataIn = new DataInputStream(in);

if(!this.bSubMessageFlag && nMsgID != dataIn.readInt())
	throw new XDRException("AnsGetMemberNoListByOauthIdList.Load() - " +
	"Invalid message identifier");

Serializer.LoadMessage(dataIn, this.header);

this.oauthIdList.clear();
{int nLen = Serializer.LoadInt(dataIn);
for(int i=0; i<nLen; i++)
{String entry;
entry = new String(Serializer.LoadString(dataIn, ""));
this.oauthIdList.addElement(entry);
}
}

this.memberNoMap.clear();
{int nLen = Serializer.LoadInt(dataIn);
for(int i=0; i<nLen; i++)
{java.lang.String key;
java.lang.Long value;
key = Serializer.LoadString(dataIn, "");
value = new Long(Serializer.LoadLong(dataIn));
this.memberNoMap.put(key, value);
}
}
}

/**
 * Validation happens while writing, so when an entry has the wrong type, the bytes before it are
 * already in out when XDRException is thrown.
 */
public void Save(OutputStream out) throws IOException, XDRException
{DataOutputStream dataOut = new DataOutputStream(out);

if(!this.bSubMessageFlag)
	dataOut.writeInt(nMsgID);

Serializer.SaveMessage(dataOut, this.header);

Serializer.SaveInt(dataOut, this.oauthIdList.size());
for(int i=0; i<this.oauthIdList.size(); i++)
{Object entry = this.oauthIdList.elementAt(i);
if(!(entry instanceof String))
	throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - " +
	"Invalid element type. Element type must be String.");
Serializer.SaveString(dataOut, (String)entry, "");
}

// Pairs go out in HashMap iteration order, which is unspecified; the count comes first so Load
// knows how many pairs to read.
Vector mapKeys = new Vector(this.memberNoMap.keySet());
Serializer.SaveInt(dataOut, mapKeys.size());
for(int i=0; i<mapKeys.size(); i++)
{Object key = mapKeys.elementAt(i);
Object value = this.memberNoMap.get(key);
if(!(key instanceof String))
	throw new XDRException("AnsGetMemberNoListByOauthIdList.Save() - " +
	"Invalid key type. Key must be String.");
Serializer.SaveString(dataOut, (String)key, "");
if(!(value instanceof Long))
	throw new XDRException("AnsGetMemberNoListByOauthIdList.Save() - " +
	"Invalid value type. Value must be Long.");
Serializer.SaveLong(dataOut, ((Long)value).longValue());
}
}

public byte[] Save() throws IOException, XDRException
{byte[] buf = new byte[this.GetMaxLength()];
ByteBuffer byteBuf = ByteBuffer.wrap(buf);

if(!this.bSubMessageFlag)
	byteBuf.putInt(nMsgID);

Serializer.SaveMessage(byteBuf, this.header);

Serializer.SaveInt(byteBuf, this.oauthIdList.size());
for(int i=0; i<this.oauthIdList.size(); i++)
{Object entry = this.oauthIdList.elementAt(i);
if(!(entry instanceof String))
	throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - " +
	"Invalid element type. Element type must be String.");
Serializer.SaveString(byteBuf, (String)entry, "");
}

Vector mapKeys = new Vector(this.memberNoMap.keySet());
Serializer.SaveInt(byteBuf, mapKeys.size());
for(int i=0; i<mapKeys.size(); i++)
{Object key = mapKeys.elementAt(i);
Object value = this.memberNoMap.get(key);
if(!(key instanceof String))
	throw new XDRException("AnsGetMemberNoListByOauthIdList.Save() - " +
	"Invalid key type. Key must be String.");
Serializer.SaveString(byteBuf, (String)key, "");
if(!(value instanceof Long))
	throw new XDRException("AnsGetMemberNoListByOauthIdList.Save() - " +
	"Invalid value type. Value must be Long.");
Serializer.SaveLong(byteBuf, ((Long)value).longValue());
}

byte[] truncated;
// Trims the unused tail. A 60-byte buffer with 52 bytes written returns a new 52-byte copy, and an
// exact fit returns buf itself.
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
