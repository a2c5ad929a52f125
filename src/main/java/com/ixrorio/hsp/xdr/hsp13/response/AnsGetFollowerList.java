/*
 * Holds one answer made of an AnsHeader followed by a counted list of Profile entries, and
 * converts it to and from bytes through the XDR Serializer. Sizing, both Save methods and both
 * Load methods walk the fields in one order: optional message ID, header, element count, then each
 * element. The sub-message flag is shared state that decides whether the ID belongs to that
 * layout, so writer and reader must hold the same setting.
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
import java.nio.ByteBuffer;

public class AnsGetFollowerList implements IMessage
{
    /**
     * When true, the ID int is left out of sizing, loading and saving alike.
     */
    private boolean bSubMessageFlag = false;

    public static final int nMsgID = 14443370;

    public AnsHeader header = new AnsHeader();
    /**
     * Raw Vector: Load fills it with new Profile objects, while sizing and saving accept any
     * IMessage and throw XDRException on anything else.
     */
    public java.util.Vector profileList = new java.util.Vector();

    public AnsGetFollowerList()
    {
    }

    public int GetID()
    {
        return AnsGetFollowerList.nMsgID;
    }

    public String GetName()
    {
        return "AnsGetFollowerList";
    }

    public boolean GetSubMessageFlag()
    {
        return  bSubMessageFlag;
    }

    /**
     * The literal 4 covers the element count that Save writes before the elements, so an empty
     * list still adds 4.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        // Message Identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(AnsGetFollowerList.nMsgID);

        // AnsHeader header;
        nLength += Serializer.GetMessageLength(header);

        // Profiles 
        nLength += 4;
        for (int i = 0; i < profileList.size(); i++)
        {
            Object objElement = profileList.elementAt(i);
            if (objElement instanceof IMessage)
                nLength += Serializer.GetMessageLength((IMessage)objElement);
            else
            	throw new XDRException("AnsGetFollowerList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        return  nLength;
    }

    /**
     * Same sum as GetLength; Save() sizes its buffer from it, so a layout change must be mirrored
     * here.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        // Message Identifier
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(AnsGetFollowerList.nMsgID);

        // AnsHeader header;
        nLength += Serializer.GetMessageLength(header);

        // Profiles 
        nLength += 4;
        for (int i = 0; i < profileList.size(); i++)
        {
            Object objElement = profileList.elementAt(i);
            if (objElement instanceof IMessage)
                nLength += Serializer.GetMessageLength((IMessage)objElement);
            else
            	throw new XDRException("AnsGetFollowerList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        return  nLength;
    }

    public int Load(byte[] bytes, int nOffset) throws IOException, XDRException
    {
        // An offset equal to bytes.length is rejected too, so at least one byte must remain.
        if (nOffset >= bytes.length || nOffset < 0)
            throw new XDRException("AnsGetFollowerList.Load() - Invalid value of offset");

        ByteBuffer inBuffer = ByteBuffer.wrap(bytes);
        inBuffer.position(nOffset);

        if (!bSubMessageFlag)
        {
            if (AnsGetFollowerList.nMsgID != inBuffer.getInt())
                throw new XDRException("AnsGetFollowerList.Load() - Invalid message identifier");
        }

        // AnsHeader header;
        Serializer.LoadMessage(inBuffer, header);

        // Profile profileList 
        profileList.clear();
        int nCount;
        // The list was cleared first, so a repeated Load replaces entries instead of appending; a
        // count of zero or below leaves it empty.
        nCount = Serializer.LoadInt(inBuffer);
        for (int i = 0; i < nCount; i++)
        {
            Profile objElement = new Profile();
            Serializer.LoadMessage(inBuffer, objElement);
            profileList.addElement(objElement);
        }

        // Bytes consumed: starting at offset 8 and ending at position 60 returns 52, so a caller
        // can step to what follows.
        return inBuffer.position() - nOffset;
    }

    /**
     * Same layout as the array Load, but without the offset check or a byte count; the stream is
     * left just past the last element.
     */
    public void Load(InputStream inputStream) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(inputStream);

	    if (!bSubMessageFlag)
	    {
            if(AnsGetFollowerList.nMsgID != dis.readInt()) 
                throw new XDRException("AnsGetFollowerList.Load() - Invalid message identifier");
	    }

        // AnsHeader header;
	    Serializer.LoadMessage(dis, header);

	    // Profile profileList 
	    profileList.clear();
	    int nCount;
	    nCount = Serializer.LoadInt(dis);
        for (int i = 0; i < nCount; i++)
        {
             Profile objElement = new Profile();
             Serializer.LoadMessage(dis, objElement);
             profileList.addElement(objElement);
       }
    }

    /**
     * A non-IMessage element throws only after the ID, header and count have already been written
     * to the stream.
     */
    public void Save(OutputStream outputStream) throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(outputStream);

        if (!bSubMessageFlag)
            dos.writeInt(AnsGetFollowerList.nMsgID);

        // AnsHeader header;
        Serializer.SaveMessage(dos, header);

        // Profile profileList 
        Serializer.SaveInt(dos, profileList.size());
        for (int i = 0; i < profileList.size(); i++)
        {
            Object objElement = profileList.elementAt(i);
            if (objElement instanceof IMessage)
                Serializer.SaveMessage(dos, (IMessage)objElement);
            else
            	throw new XDRException("AnsGetFollowerList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
    }

    public byte[] Save() throws IOException, XDRException
    {
        byte[] bytesNewData = new byte[GetMaxLength()];
        ByteBuffer outBuffer = ByteBuffer.wrap(bytesNewData);

        if (!bSubMessageFlag)
            outBuffer.putInt(AnsGetFollowerList.nMsgID);
        
        // AnsHeader header;
        Serializer.SaveMessage(outBuffer, header);

        // Profile profileList 
        Serializer.SaveInt(outBuffer, profileList.size());
        for (int i = 0; i < profileList.size(); i++)
        {
            Object objElement = profileList.elementAt(i);
            if (objElement instanceof IMessage)
                Serializer.SaveMessage(outBuffer, (IMessage)objElement);
            else
            	throw new XDRException("AnsGetFollowerList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }

        byte[] bytesSource;
        // Copies the used prefix into an exact-size array when fewer bytes were written than
        // allocated, e.g. 100 allocated and 96 written returns 96 bytes.
        if (outBuffer.position() != bytesNewData.length)
        {
            bytesSource = bytesNewData;

            bytesNewData = new byte[outBuffer.position()];
            System.arraycopy(bytesSource, 0, bytesNewData, 0, outBuffer.position());
        }

        return  bytesNewData;
    }

    public void SetSubMessageFlag(boolean bValue)
    {
	    bSubMessageFlag = bValue;
    }

}
