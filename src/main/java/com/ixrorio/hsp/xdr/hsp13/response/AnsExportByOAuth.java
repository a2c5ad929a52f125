/*
 * Holds an XDR response with a response header, member data and two strings, and converts it to
 * and from byte arrays and streams. Each path handles an optional leading 4-byte identifier first,
 * controlled by the sub-message flag. After that, the nested messages come before the strings in a
 * fixed order. Sizing uses exact string lengths in GetLength and maximum lengths in GetMaxLength,
 * and Save relies on the latter to size its buffer.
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

public class AnsExportByOAuth implements IMessage {

    /**
     * This field order is the wire order in every length, load and save method. Reordering or
     * adding a field must be done in all of them at once.
     */
    public AnsHeader header;
    public LoginAnsMemberData memberData;
    /**
     * The strings are null after construction until Load or a caller assigns them.
     */
    public String extra;
    public String returnMessage;

    /**
     * When true, the identifier is left out of sizing, reading and writing. Both ends must agree
     * on the setting.
     */
    private boolean bSubMessageFlag = false;

	/**
	 * Must match the literal returned by GetID and used in every identifier read and write.
	 */
	public static final int nMsgID = 227598762;

    public AnsExportByOAuth()
    {
        header = new AnsHeader();
        // Load fills these nested objects in place instead of replacing them, so they are created
        // up front.
        memberData = new LoginAnsMemberData();
    }

    public int GetID()
    {
        return 227598762;
    }

    public int GetLength() throws XDRException
    {
        int size = 0;

		if (! bSubMessageFlag)
        {
            size += Serializer.GetIntLength(227598762);
        }

        size += Serializer.GetMessageLength(header);
        size += Serializer.GetMessageLength(memberData);
        size += Serializer.GetStringLength(extra, "");
        size += Serializer.GetStringLength(returnMessage, "");

        return size;
    }

	 public int GetMaxLength() throws XDRException
    {
        int size = 0;

		if (! bSubMessageFlag)
        {
            size += Serializer.GetIntLength(227598762);
        }

        size += Serializer.GetMessageLength(header);
        size += Serializer.GetMessageLength(memberData);
        // Sizing the strings by their maximum makes this an upper bound rather than the exact
        // length GetLength returns.
        size += Serializer.GetStringMaxLength(extra, "");
        size += Serializer.GetStringMaxLength(returnMessage, "");

        return size;
    }

    public String GetName()
    {
        return "AnsExportByOAuth";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte[] bytes, int offset) throws IOException, XDRException
    {
        // Refuses negative offsets and those at or beyond the end; an empty array therefore always
        // throws.
        if (offset >= bytes.length || offset < 0)
        {
            throw new XDRException("AnsExportByOAuth.Load() - Invalid value of offset");
        }

        ByteBuffer _buffer = ByteBuffer.wrap(bytes);
        _buffer.position(offset);

        // A short buffer raises BufferUnderflowException from getInt before the identifier can be
        // compared.
        if (! bSubMessageFlag && 227598762 != _buffer.getInt())
            throw new XDRException("AnsExportByOAuth.Load() - Invalid message identifier");

        Serializer.LoadMessage(_buffer, header);
        Serializer.LoadMessage(_buffer, memberData);
        extra = Serializer.LoadString(_buffer, "");
        returnMessage = Serializer.LoadString(_buffer, "");

        // The number of bytes consumed: from offset 0 to position 45 yields 45.
        return _buffer.position() - offset;
    }

    public void Load(InputStream stream) throws IOException, XDRException
    {
        DataInputStream _dinStream = new DataInputStream(stream);

        if (! bSubMessageFlag && 227598762 != _dinStream.readInt())
            throw new XDRException("AnsExportByOAuth.Load() - Invalid message identifier");

        Serializer.LoadMessage(_dinStream, header);
        Serializer.LoadMessage(_dinStream, memberData);
        extra = Serializer.LoadString(_dinStream, "");
        returnMessage = Serializer.LoadString(_dinStream, "");
    }

    public void Save(OutputStream stream) throws IOException, XDRException
    {
        DataOutputStream _doutStream = new DataOutputStream(stream);

		if (! bSubMessageFlag)
        {
            _doutStream.writeInt(227598762);
        }

        Serializer.SaveMessage(_doutStream, header);
        Serializer.SaveMessage(_doutStream, memberData);
        Serializer.SaveString(_doutStream, extra, "");
        Serializer.SaveString(_doutStream, returnMessage, "");
    }

    public byte[] Save() throws IOException, XDRException
    {
		byte[] _byteArray = new byte[GetMaxLength()];

        ByteBuffer _buffer = ByteBuffer.wrap(_byteArray);

		if (! bSubMessageFlag)
        {
            _buffer.putInt(227598762);
        }

        Serializer.SaveMessage(_buffer, header);
        Serializer.SaveMessage(_buffer, memberData);
        Serializer.SaveString(_buffer, extra, "");
        Serializer.SaveString(_buffer, returnMessage, "");

		// Trims to the bytes actually written: with 50 allocated and 37 written, a new 37-byte
		// array is returned.
		if (_buffer.position() != _byteArray.length)
        {
          byte[] resizedArray = new byte[_buffer.position()];
          System.arraycopy(_byteArray, 0, resizedArray, 0, _buffer.position());
          _byteArray = resizedArray;
        }

		return _byteArray;
    }

    public void SetSubMessageFlag(boolean value)
    {
        bSubMessageFlag = value;
    }
}
