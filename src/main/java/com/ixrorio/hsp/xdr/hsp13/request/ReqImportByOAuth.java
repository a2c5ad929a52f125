/*
 * Carries an import-by-OAuth request as fixed-order binary data. The layout is an optional message
 * ID, then the header, common-data and OAuth-data nested messages, the provider string, a counted
 * list of string key/value pairs, and finally the endpoint and extra-info strings. GetLength and
 * GetMaxLength size that layout, the two Save methods write it, and the two Load methods read it
 * back in the same order into the public fields. All six of these methods consult bSubMessageFlag:
 * when it is set, the ID is neither counted, written nor checked, so the sending and receiving
 * sides must set it alike.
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
import java.util.HashMap;
import java.util.Vector;

/**
 * Message ReqImportByOAuth
 */
public class ReqImportByOAuth implements IMessage
{
	/**
	 * Written first on the wire for a top-level message and compared on load, so a buffer that
	 * holds a different message type is rejected before any field is read.
	 */
	public static final int nMsgID = 63447418;

    /*
     * Global field members
     */
    public ReqHeader header = new ReqHeader();
    public LoginReqCommonData commonData = new LoginReqCommonData();
    public String oAuthProvider;
    public LoginReqOAuthData oAuthData = new LoginReqOAuthData();
    /**
     * Raw map, but the sizing and saving methods accept only String keys and String values. They
     * throw XDRException on anything else, including a null key or value, because instanceof is
     * false for null.
     */
    public HashMap biData = new HashMap();
    public String endpoint;
    public String extraDataInfo;

    /*
     * Private members
     */
    private boolean bSubMessageFlag = false;

    /*
     * Methods
     */
    public int GetID()
    {
        return nMsgID;
    }
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if ( !bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);
        nLength += Serializer.GetStringLength(oAuthProvider, "");
        nLength += Serializer.GetMessageLength(oAuthData);
        // The pair count takes a fixed 4 bytes and sits ahead of the pairs, matching the SaveInt
        // call in both Save methods.
        nLength += 4;  // biData entry count
        // Despite the name, the keys are not sorted: pairs follow the HashMap's iteration order.
        // Two maps with equal contents may therefore produce pairs in different byte order, which
        // Load does not care about.
        Vector sortedKeys = new Vector(biData.keySet());
        for(int index = 0; index < sortedKeys.size(); index++)
        {
            Object key = sortedKeys.elementAt(index);
            Object value = biData.get(key);
            // The same type checks run again in the Save methods. Because Save() calls
            // GetMaxLength first, a bad entry already fails here, before any array is allocated.
            if ( ! (key instanceof String) )
            {
                throw new XDRException(GetName() + ".GetLength() - Invalid key type. Key must be String.");
            }
            nLength += Serializer.GetStringLength((String)key, "");
            if ( ! (value instanceof String) )
            {
                throw new XDRException(GetName() + ".GetLength() - Invalid value type. Value must be String.");
            }
            nLength += Serializer.GetStringLength((String)value, "");
        }
        nLength += Serializer.GetStringLength(endpoint, "");
        nLength += Serializer.GetStringLength(extraDataInfo, "");
        return nLength;
    }
    /**
     * Upper bound that Save() uses to allocate its array. The fields are the same as in GetLength,
     * but strings are sized with GetStringMaxLength while nested messages still use
     * GetMessageLength. With the flag clear and two map entries, the sum is ID + header +
     * commonData + provider + oAuthData + 4 + two keys + two values + endpoint + extraDataInfo.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if ( !bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);
        nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
        nLength += Serializer.GetMessageLength(oAuthData);
        nLength += 4;  // biData entry count
        Vector sortedKeys = new Vector(biData.keySet());
        for(int index = 0; index < sortedKeys.size(); index++)
        {
            Object key = sortedKeys.elementAt(index);
            Object value = biData.get(key);
            if ( ! (key instanceof String) )
            {
                throw new XDRException(GetName() + ".GetLength() - Invalid key type. Key must be String.");
            }
            nLength += Serializer.GetStringMaxLength((String)key, "");
            if ( ! (value instanceof String) )
            {
                throw new XDRException(GetName() + ".GetLength() - Invalid value type. Value must be String.");
            }
            nLength += Serializer.GetStringMaxLength((String)value, "");  // value
        }
        nLength += Serializer.GetStringMaxLength(endpoint, "");  // endpoint
        nLength += Serializer.GetStringMaxLength(extraDataInfo, "");  // extraDataInfo
        return nLength;
    }
    public String GetName()
    {
        return "ReqImportByOAuth";
    }
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
    /**
     * Decodes starting at nOffset and returns the number of bytes consumed, so a caller can step
     * to whatever follows. For example, nOffset 10 and a final position of 42 returns 32.
     */
    public int Load(byte[] byBuffer, int nOffset) throws IOException, XDRException
    {
        // Rejects a negative offset or one at or past the end, so an empty array always fails here
        // rather than deeper in the decode.
        if (nOffset >= byBuffer.length || nOffset < 0)
            throw new XDRException(GetName() + ".Load() - Invalid value of offset");

        ByteBuffer buffer = ByteBuffer.wrap(byBuffer);
        ((Buffer) buffer).position(nOffset);
        if ( !bSubMessageFlag)
        {
            // If the message is not a submessage, check the message ID.
            if (nMsgID != buffer.getInt())
            {
                throw new XDRException(GetName() + ".Load() - Invalid message identifier");
            }
        }

        // Read the data into the fields
        Serializer.LoadMessage(buffer, header);

        Serializer.LoadMessage(buffer, commonData);

        oAuthProvider = Serializer.LoadString(buffer, "");

        Serializer.LoadMessage(buffer, oAuthData);

        // Clearing first means a reused instance keeps no pairs from an earlier load. A key
        // repeated in the input overwrites its earlier value, so the map can hold fewer entries
        // than the count read, and a count of zero or less leaves the map empty.
        biData.clear();
        int biDataLength = Serializer.LoadInt(buffer);
        for (int i=0; i<biDataLength; i++)
        {
            String strKey = Serializer.LoadString(buffer, "");
            String strValue = Serializer.LoadString(buffer, "");
            biData.put(strKey, strValue);
        }

        endpoint = Serializer.LoadString(buffer, "");

        extraDataInfo = Serializer.LoadString(buffer, "");

        // Return the current offset in the buffer.
        return buffer.position() - nOffset;
    }
    /**
     * Stream counterpart of the array Load, with the same field order and ID check. It returns
     * nothing because the stream tracks its own position.
     */
    public void Load(InputStream is) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(is);
        if ( !bSubMessageFlag)
        {
            // If the message is not a submessage, check the message ID.
            if (nMsgID != dis.readInt())
            {
                throw new XDRException(GetName() + ".Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(dis, header);

        Serializer.LoadMessage(dis, commonData);

        oAuthProvider = Serializer.LoadString(dis, "");

        Serializer.LoadMessage(dis, oAuthData);

        biData.clear();
        int biDataLength = Serializer.LoadInt(dis);
        for (int i=0; i<biDataLength; i++)
        {
            String strKey = Serializer.LoadString(dis, "");
            String strValue = Serializer.LoadString(dis, "");
            biData.put(strKey, strValue);
        }

        endpoint = Serializer.LoadString(dis, "");

        extraDataInfo = Serializer.LoadString(dis, "");
    }
    /**
     * Writes the same layout as Save() straight to the stream with no sizing pass. A non-String
     * map entry therefore throws only after the earlier fields, and any earlier pairs, have
     * already been written to os.
     */
    public void Save(OutputStream os) throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if ( !bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, header);
        Serializer.SaveMessage(dos, commonData);
        Serializer.SaveString(dos, oAuthProvider, "");
        Serializer.SaveMessage(dos, oAuthData);
        Vector sortedKeys = new Vector(biData.keySet());
        // The count comes from the same key snapshot the loop walks, so it always equals the
        // number of pairs written.
        Serializer.SaveInt(dos, sortedKeys.size());
        for(int index = 0; index < sortedKeys.size(); index++)
        {
            Object key = sortedKeys.elementAt(index);
            Object value = biData.get(key);
            if ( ! (key instanceof String) )
            {
                throw new XDRException(GetName() + ".Save() - Invalid key type. Key must be String.");
            }
            Serializer.SaveString(dos,(String)key, "");
            if ( ! (value instanceof String) )
            {
                throw new XDRException(GetName() + ".Save() - Invalid value type. Value must be String.");
            }
            Serializer.SaveString(dos, (String)value, "");
        }
        Serializer.SaveString(dos, endpoint, "");
        Serializer.SaveString(dos, extraDataInfo, "");
    }
    /**
     * Allocates GetMaxLength bytes, writes the layout through a ByteBuffer, then trims the result
     * to what was actually written.
     */
    public byte[] Save() throws IOException, XDRException
{
    byte[] buffer = null;

    buffer = new byte[this.GetMaxLength()];

    ByteBuffer streamData = ByteBuffer.wrap(buffer);

if (!bSubMessageFlag)
{
// If the message is not a submessage, add the message ID.
streamData.putInt(nMsgID);
}

Serializer.SaveMessage(streamData, header);

Serializer.SaveMessage(streamData, commonData);

Serializer.SaveString(streamData, oAuthProvider, "");

Serializer.SaveMessage(streamData, oAuthData);

Vector sortedKeys = new Vector(biData.keySet());

Serializer.SaveInt(streamData, sortedKeys.size());
for(int index = 0; index < sortedKeys.size(); index++)
{
    Object key = sortedKeys.elementAt(index);
    Object value = biData.get(key);
    if ( ! (key instanceof String) )
    {
        throw new XDRException(GetName() + ".Save() - Invalid key type. Key must be String.");
    }
    Serializer.SaveString(streamData,(String)key, "");
    if ( ! (value instanceof String) )
    {
        throw new XDRException(GetName() + ".Save() - Invalid value type. Value must be String.");
    }
    Serializer.SaveString(streamData, (String)value, "");
}

Serializer.SaveString(streamData, endpoint, "");

Serializer.SaveString(streamData, extraDataInfo, "");

// Trimming step: if the maximum was 100 and writing stopped at position 60, a new 60-byte array
// holding that prefix is returned. When the two are equal, the allocated array is returned
// unchanged.
if ( streamData.position() != buffer.length )
{
    byte[] resultBuffer = new byte[streamData.position()];
    System.arraycopy( buffer, 0, resultBuffer, 0, streamData.position() );
    return resultBuffer;
}
    return buffer;
}
    /**
     * Set this before calling any sizing, Load or Save method, and set it the same way on both
     * peers, because it decides whether the ID is present.
     */
    public void SetSubMessageFlag(boolean bSubMsgFlag)
    {
        bSubMessageFlag = bSubMsgFlag;
    }

}
