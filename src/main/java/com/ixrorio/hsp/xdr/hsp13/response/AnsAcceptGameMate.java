/*
 * Holds a response made of a single AnsHeader and converts it to and from bytes, through either a
 * byte array or a stream. Unless SetSubMessageFlag(true) has been called, every encoding starts
 * with the identifier 58109274 and every decoding checks it first. A message nested inside a
 * container therefore carries no identifier of its own. GetMaxLength sizes the array that Save()
 * fills, and the array form of Load returns the bytes it consumed so a caller can continue at the
 * next message.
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

/**
 * AnsAcceptGameMate XDR class
 */
public class AnsAcceptGameMate implements IMessage{

    /**
     * constructor
     */
    public AnsAcceptGameMate()
    {
        // The header is built here so that a new instance can be loaded or saved without further
        // setup.
        header = new AnsHeader();
        bSubMessageFlag = false;
    }

	public int GetID()
	{
		return 58109274;
	}
	public int GetLength() throws XDRException
	{
		int nLen = 0;
		// The identifier is counted only when it will actually be written, which keeps this sum in
		// step with Save.
		if(!bSubMessageFlag) nLen += Serializer.GetIntLength(nMsgID);
            nLen += Serializer.GetMessageLength(header);

		return nLen;
	}

	public int Load(byte[] rgBuf, int nOffset) throws IOException, XDRException {
            // An offset equal to the array length is also rejected, because at least one byte must
            // remain; a tail too short for the identifier still makes getInt throw
            // BufferUnderflowException.
            if(rgBuf.length <= nOffset || nOffset < 0)
                throw new XDRException("AnsAcceptGameMate.Load() - Invalid value of offset");

            // The cast selects Buffer.position(int), which every runtime has, instead of the
            // covariant ByteBuffer override that older runtimes lack.
            ByteBuffer byteBuf = ByteBuffer.wrap(rgBuf);
            ((Buffer) byteBuf).position(nOffset);

            if(!bSubMessageFlag && 58109274 != byteBuf.getInt())
                throw new XDRException("AnsAcceptGameMate.Load() - Invalid message identifier");

            Serializer.LoadMessage(byteBuf, header);

            // The result is the count of bytes read, e.g. offset 10 and a final position of 30
            // give 20.
            return byteBuf.position() - nOffset;
	}

	/**
	 * Unlike the array form, this version returns no byte count; the stream position simply moves
	 * past the message.
	 */
	public void Load(InputStream input_stream) throws IOException, XDRException {

            DataInputStream data_input = new DataInputStream(input_stream);

            if (!bSubMessageFlag && 58109274 != data_input.readInt())
            {
                throw new XDRException("AnsAcceptGameMate.Load() - Invalid message identifier");
            }
            Serializer.LoadMessage(data_input, header);
	}

	public void Save( OutputStream output_stream) throws IOException, XDRException {

		DataOutputStream data_output = new DataOutputStream(output_stream);

		if (!bSubMessageFlag){
			data_output.writeInt(nMsgID);
        }
        Serializer.SaveMessage(data_output, header);
	}

	public byte[] Save() throws IOException, XDRException {

		byte[] rgBuf = new byte[GetMaxLength()];
		ByteBuffer byteBuf = ByteBuffer.wrap(rgBuf);

		if(!bSubMessageFlag)
			byteBuf.putInt(nMsgID);

            Serializer.SaveMessage(byteBuf, header);

		// If the serializer writes fewer bytes than GetMaxLength counted, only the written prefix
		// is copied out, so the result carries no unused trailing bytes.
		if(byteBuf.position() != rgBuf.length) {
			byte[] rgTemp = new byte[byteBuf.position()];
			System.arraycopy(rgBuf, 0, rgTemp, 0, byteBuf.position());
			rgBuf = rgTemp;
		}
		return rgBuf;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLen = 0;
		if(!bSubMessageFlag) nLen += Serializer.GetIntLength(nMsgID);
            nLen += Serializer.GetMessageLength(header);

		return nLen;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag( boolean bSet) {
		bSubMessageFlag = bSet;
	}

	public String GetName() {
		return "AnsAcceptGameMate";
	}

         /*
	 * message identifier
	 */
	public static final int nMsgID = 58109274;

	/*
	 * Header
	 */
        public AnsHeader header;
         /**
	 * a flag to sign if this message is a submessage in a container message.
	 */
	private boolean bSubMessageFlag;

}
