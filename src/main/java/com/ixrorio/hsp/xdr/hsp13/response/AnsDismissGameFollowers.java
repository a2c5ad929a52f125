/*
 * Carries an XDR response that holds just a response header and moves it between objects, byte
 * arrays and streams. A 4-byte identifier leads the encoding unless the sub-message flag is set.
 * Sizing, loading and saving must all agree on that identifier and on the single header that
 * follows it.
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

public class AnsDismissGameFollowers implements IMessage {

    public AnsHeader header;

    /**
     * True means the identifier is omitted, as when this message is embedded in a larger one. The
     * reader must be set the same way as the writer.
     */
    private boolean bSubMessageFlag = false;

	/**
	 * Must stay equal to the literal in GetID and in the read and write code. If one changes
	 * without the others, Load rejects what Save produced.
	 */
	public static final int nMsgID = 204718474;

    public AnsDismissGameFollowers()
    {
        // Load passes this header to Serializer to fill, so it must already exist.
        header = new AnsHeader();
    }

    public int GetID()
    {
        return 204718474;
    }

    public int GetLength() throws XDRException
    {
        int size = 0;

		if (! bSubMessageFlag)
        {
            size += Serializer.GetIntLength(204718474);
        }

        size += Serializer.GetMessageLength(header);

        return size;
    }

	 public int GetMaxLength() throws XDRException
    {
        int size = 0;

		if (! bSubMessageFlag)
        {
            size += Serializer.GetIntLength(204718474);
        }

        size += Serializer.GetMessageLength(header);

        return size;
    }

    public String GetName()
    {
        return "AnsDismissGameFollowers";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte[] bytes, int offset) throws IOException, XDRException
    {
        // Offsets below zero or not inside the array are refused before any read; an empty array
        // can never pass this check.
        if (offset >= bytes.length || offset < 0)
        {
            throw new XDRException("AnsDismissGameFollowers.Load() - Invalid value of offset");
        }

        ByteBuffer _buffer = ByteBuffer.wrap(bytes);
        _buffer.position(offset);

        // The identifier is read big-endian from the offset. A mismatch throws XDRException.
        if (! bSubMessageFlag && 204718474 != _buffer.getInt())
            throw new XDRException("AnsDismissGameFollowers.Load() - Invalid message identifier");

        Serializer.LoadMessage(_buffer, header);

        return _buffer.position() - offset;
    }

    public void Load(InputStream stream) throws IOException, XDRException
    {
        DataInputStream _dinStream = new DataInputStream(stream);

        // readInt throws EOFException if the stream ends before four bytes arrive.
        if (! bSubMessageFlag && 204718474 != _dinStream.readInt())
            throw new XDRException("AnsDismissGameFollowers.Load() - Invalid message identifier");

        Serializer.LoadMessage(_dinStream, header);
    }

    public void Save(OutputStream stream) throws IOException, XDRException
    {
        DataOutputStream _doutStream = new DataOutputStream(stream);

		if (! bSubMessageFlag)
        {
            _doutStream.writeInt(204718474);
        }

        Serializer.SaveMessage(_doutStream, header);
    }

    public byte[] Save() throws IOException, XDRException
    {
		byte[] _byteArray = new byte[GetMaxLength()];

        ByteBuffer _buffer = ByteBuffer.wrap(_byteArray);

		if (! bSubMessageFlag)
        {
            _buffer.putInt(204718474);
        }

        Serializer.SaveMessage(_buffer, header);

		// Trims the oversized buffer: with 16 bytes allocated and 12 written, a new 12-byte array
		// holding the first 12 is returned.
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
