/*
 * Carries a reply made of a header and a list of nested messages, and turns it into bytes and back
 * through the XDR Serializer. The layout is the identifier (absent when the sub-message flag is
 * set), the header, then a count followed by each nested message. Both Load methods rebuild every
 * list entry as a new Profile, and both Save methods write entries in list order.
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
import java.util.Vector;

public class AnsGetMutualFollowers implements IMessage
{public static final int nMsgID = 247099114;
public AnsHeader header = new AnsHeader();
/**
 * Each element must implement IMessage when sizing or saving; otherwise XDRException is thrown.
 */
public Vector profileList = new Vector();

/**
 * When true, the identifier is left out of length, output and input.
 */
private boolean bSubMessageFlag = false;

public AnsGetMutualFollowers()
{}

public int GetID()
{return nMsgID;
}

/**
 * Adds identifier, header, 4 bytes for the count and each entry's message length. For example, two
 * profiles of 30 bytes each add 4 + 60 after the header.
 */
public int GetLength() throws XDRException
{int nLen = 0;

//Identifier
if(!this.bSubMessageFlag)
	nLen += Serializer.GetIntLength(nMsgID);

//header (AnsHeader)
nLen += Serializer.GetMessageLength(this.header);

//profileList (Vector of com.ixrorio.hsp.xdr.hsp13.response.Profile)
nLen += 4;
for(int i=0; i<this.profileList.size(); i++)
{Object entry = this.profileList.elementAt(i);
if(!(entry instanceof IMessage))
	throw new XDRException("AnsGetMutualFollowers.GetLength() - " +
	"Invalid element type. Element type must be XDR.IMessage.");
nLen += Serializer.GetMessageLength((IMessage)entry);
}

return nLen;
}

/**
 * Runs the same calculation as GetLength, because no field here is sized with a separate maximum.
 */
public int GetMaxLength() throws XDRException
{int nLen = 0;

//Identifier
if(!this.bSubMessageFlag)
	nLen += Serializer.GetIntLength(nMsgID);

//header (AnsHeader)
nLen += Serializer.GetMessageLength(this.header);

//profileList (Vector of com.ixrorio.hsp.xdr.hsp13.response.Profile)
nLen += 4;
for(int i=0; i<this.profileList.size(); i++)
{Object entry = this.profileList.elementAt(i);
if(!(entry instanceof IMessage))
	throw new XDRException("AnsGetMutualFollowers.GetLength() - " +
	"Invalid element type. Element type must be XDR.IMessage.");
nLen += Serializer.GetMessageLength((IMessage)entry);
}

return nLen;
}

public String GetName()
{return "AnsGetMutualFollowers";
}

public boolean GetSubMessageFlag()
{return this.bSubMessageFlag;
}

/**
 * The offset must be within [0, buf.length). The method returns the bytes read from nOffset to the
 * final position.
 */
public int Load(byte[] buf, int nOffset) throws IOException, XDRException
{if((nOffset >= buf.length) || (nOffset < 0))
	throw new XDRException("AnsGetMutualFollowers.Load() - " +
	"Invalid value of offset");
ByteBuffer byteBuf = ByteBuffer.wrap(buf);
((Buffer)byteBuf).position(nOffset);

if(!this.bSubMessageFlag && nMsgID != byteBuf.getInt())
	throw new XDRException("AnsGetMutualFollowers.Load() - " +
	"Invalid message identifier");

Serializer.LoadMessage(byteBuf, this.header);

// Clearing before decoding leaves only the newly read profiles in a reused object.
this.profileList.clear();
{int nLen = Serializer.LoadInt(byteBuf);
for(int i=0; i<nLen; i++)
{Profile entry;
// Each entry gets a fresh Profile, so decoded entries share no state with each other.
entry = new Profile();
Serializer.LoadMessage(byteBuf, entry);
this.profileList.addElement(entry);
}
}

return byteBuf.position()-nOffset;
}

/**
 * Stream form of the decoding above; it does not report how many bytes were read.
 */
public void Load(InputStream in) throws IOException, XDRException
{DataInputStream dataIn = new DataInputStream(in);

if(!this.bSubMessageFlag && nMsgID != dataIn.readInt())
	throw new XDRException("AnsGetMutualFollowers.Load() - " +
	"Invalid message identifier");

Serializer.LoadMessage(dataIn, this.header);

this.profileList.clear();
{int nLen = Serializer.LoadInt(dataIn);
for(int i=0; i<nLen; i++)
{Profile entry;
entry = new Profile();
Serializer.LoadMessage(dataIn, entry);
this.profileList.addElement(entry);
}
}
}

/**
 * A bad element throws only after the identifier, header, count and earlier entries have been
 * written to out.
 */
public void Save(OutputStream out) throws IOException, XDRException
{DataOutputStream dataOut = new DataOutputStream(out);

if(!this.bSubMessageFlag)
	dataOut.writeInt(nMsgID);

Serializer.SaveMessage(dataOut, this.header);

Serializer.SaveInt(dataOut, this.profileList.size());
for(int i=0; i<this.profileList.size(); i++)
{Object entry = this.profileList.elementAt(i);
if(!(entry instanceof IMessage))
	throw new XDRException("AnsGetMutualFollowers.GetLength() - " +
	"Invalid element type. Element type must be XDR.IMessage.");
Serializer.SaveMessage(dataOut, (IMessage)entry);
}
}

public byte[] Save() throws IOException, XDRException
{byte[] buf = new byte[this.GetMaxLength()];
ByteBuffer byteBuf = ByteBuffer.wrap(buf);

if(!this.bSubMessageFlag)
	byteBuf.putInt(nMsgID);

Serializer.SaveMessage(byteBuf, this.header);

Serializer.SaveInt(byteBuf, this.profileList.size());
for(int i=0; i<this.profileList.size(); i++)
{Object entry = this.profileList.elementAt(i);
if(!(entry instanceof IMessage))
	throw new XDRException("AnsGetMutualFollowers.GetLength() - " +
	"Invalid element type. Element type must be XDR.IMessage.");
Serializer.SaveMessage(byteBuf, (IMessage)entry);
}

byte[] truncated;
// Returns a copy cut to the written size when the buffer was not filled, and buf itself otherwise.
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
