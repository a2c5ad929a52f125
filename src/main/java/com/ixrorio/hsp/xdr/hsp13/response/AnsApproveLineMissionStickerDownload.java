/*
 * Holds a response consisting of an AnsHeader alone and serializes it to a byte array or stream,
 * or fills it back from one. Unless the sub-message flag is set, output begins with the identifier
 * 176059338, and both Load forms throw XDRException when the first int read differs. With the flag
 * set, the identifier is omitted on both sides, so the enclosing message must supply it.
 * GetMaxLength decides the array size for Save(), and the array Load tells the caller how many
 * bytes it read.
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
 * AnsApproveLineMissionStickerDownload XDR class
 */
public class AnsApproveLineMissionStickerDownload implements IMessage{

    /**
     * constructor
     */
    public AnsApproveLineMissionStickerDownload()
    {
        // Creating the header here lets a new instance be loaded or saved straight away.
        header = new AnsHeader();
        bSubMessageFlag = false;
    }

	public int GetID()
	{
		return 176059338;
	}
	public int GetLength() throws XDRException
	{
		int nLen = 0;
		// Adds the identifier's length only for top-level messages, in line with what Save writes.
		if(!bSubMessageFlag) nLen += Serializer.GetIntLength(nMsgID);
            nLen += Serializer.GetMessageLength(header);

		return nLen;
	}

	public int Load(byte[] rgBuf, int nOffset) throws IOException, XDRException {
            // Rejects negative offsets and offsets at or past the end of the array; a remainder
            // shorter than the identifier makes getInt throw BufferUnderflowException.
            if(rgBuf.length <= nOffset || nOffset < 0)
                throw new XDRException("AnsApproveLineMissionStickerDownload.Load() - Invalid value of offset");

            // The Buffer cast uses Buffer.position(int), present on all runtimes, instead of the
            // covariant ByteBuffer override that older runtimes lack.
            ByteBuffer byteBuf = ByteBuffer.wrap(rgBuf);
            ((Buffer) byteBuf).position(nOffset);

            if(!bSubMessageFlag && 176059338 != byteBuf.getInt())
                throw new XDRException("AnsApproveLineMissionStickerDownload.Load() - Invalid message identifier");

            Serializer.LoadMessage(byteBuf, header);

            // The byte count read is the final position minus the starting offset.
            return byteBuf.position() - nOffset;
	}

	public void Load(InputStream input_stream) throws IOException, XDRException {

            DataInputStream data_input = new DataInputStream(input_stream);

            // On the stream path, the identifier check consumes four bytes even when it fails.
            if (!bSubMessageFlag && 176059338 != data_input.readInt())
            {
                throw new XDRException("AnsApproveLineMissionStickerDownload.Load() - Invalid message identifier");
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

		// If fewer bytes were written than GetMaxLength predicted, a copy trimmed to the written
		// length is returned.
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
		return "AnsApproveLineMissionStickerDownload";
	}

         /*
	 * message identifier
	 */
	public static final int nMsgID = 176059338;

	/*
	 * Header
	 */
        public AnsHeader header;
         /**
	 * a flag to sign if this message is a submessage in a container message.
	 */
	private boolean bSubMessageFlag;

}
