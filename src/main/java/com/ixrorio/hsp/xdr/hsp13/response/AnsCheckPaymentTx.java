/*
 * Holds one payment-check answer, made of an answer header and a payment result, and moves it to
 * and from the XDR binary form. The length methods, Load and Save each handle header and then
 * paymentResult, preceded by the nMsgID int unless the sub-message flag is set, so all of them
 * must change together. Both nested objects are built in the constructor and filled in place by
 * Load.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsCheckPaymentTx implements IMessage
{
  public AnsHeader header;
  public PaymentResult paymentResult;



    /**
     * Constant storing message's identifier
     */
  public final static int nMsgID = 130448554;
    
    /**
     * Flag denoting that this message is part of another message (True)
     */
    private boolean bSubMessageFlag = false;
    
    /**
     * Constructor for AnsCheckPaymentTx
     */
    public AnsCheckPaymentTx()
    {
    	// Load passes these objects to Serializer.LoadMessage rather than assigning new ones, so
    	// they must exist before any load.
    	this.header = new AnsHeader();
    	this.paymentResult = new PaymentResult();
    }

    
    /**
     * Returns identifier of message type
     * @return Constant identifying message
     */
    public int GetID()
    {
        return AnsCheckPaymentTx.nMsgID;
    }
	
    /**
     * Returns size of message after serialization in bytes
     * @return Size of message
     */
    public int GetLength() throws XDRException
    {
        int Size = (bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID));
        
        Size += Serializer.GetMessageLength(header);
        Size += Serializer.GetMessageLength(paymentResult);

        return Size;
    }
	   
    /**
     * Same terms as GetLength, since this answer has no string fields; Save() still trims its
     * buffer if the written size differs.
     */
    public int GetMaxLength() throws XDRException
    {
        int Size = (bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID));
        
        Size += Serializer.GetMessageLength(header);
        Size += Serializer.GetMessageLength(paymentResult);

        return Size;
    }
	
    public String GetName()
    {
        return "AnsCheckPaymentTx";
    }
    
    /**
     * Returns flag saying if message is part of another message
     * @return True if message is part of another message
     */
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
	
	
    /**
     * Returns the bytes consumed from nOffset; for example, starting at 0 and ending at position
     * 40 returns 40.
     */
    public int Load(byte[] buf, int nOffset) throws java.io.IOException, XDRException
    {
        // An empty buf fails for any offset, and the check does not confirm that a whole message
        // follows nOffset.
        if((nOffset >= buf.length)||(nOffset < 0))
            {
                throw new XDRException("AnsCheckPaymentTx.Load() - Invalid value of offset");
            }
        ByteBuffer bf = ByteBuffer.wrap(buf);
        bf.position(nOffset);

        // The ID is read only when the sub-message flag is off, and a mismatch throws before
        // header or paymentResult are touched.
        if((bSubMessageFlag == false) && (AnsCheckPaymentTx.nMsgID != bf.getInt()))
            {
                throw new XDRException("AnsCheckPaymentTx.Load() - Invalid message identifier");
            }
        
        Serializer.LoadMessage(bf,header);
        Serializer.LoadMessage(bf,paymentResult);

        return bf.position() - nOffset;
    }
	
    public void Load(java.io.InputStream in) throws java.io.IOException, XDRException
    {
        DataInputStream str = new DataInputStream(in);

        if((bSubMessageFlag == false) && (AnsCheckPaymentTx.nMsgID != str.readInt()))
            {
                throw new XDRException("AnsCheckPaymentTx.Load() - Invalid message identifier");
            }
        
        Serializer.LoadMessage(str,header);
        Serializer.LoadMessage(str,paymentResult);
    }

    /**
     * Emits the same order Load reads and leaves out open, since the wrapper is not closed.
     */
    public void Save(OutputStream out) throws java.io.IOException, XDRException
    {
        DataOutputStream str = new DataOutputStream(out);

        if(bSubMessageFlag == false)
            {
                str.writeInt(AnsCheckPaymentTx.nMsgID);
            }
        Serializer.SaveMessage(str, header);
        Serializer.SaveMessage(str, paymentResult);
    }
   
    /**
     * Fills a GetMaxLength-sized buffer and copies out only the written prefix when position and
     * length differ; otherwise it returns buf as is.
     */
    public byte[] Save() throws java.io.IOException, XDRException
    {
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer bf = ByteBuffer.wrap(buf);
        byte[] retstr = buf;
        
        if(bSubMessageFlag == false)
            {
                bf.putInt(AnsCheckPaymentTx.nMsgID);
            }
        Serializer.SaveMessage(bf,header);
        Serializer.SaveMessage(bf,paymentResult);

        if(bf.position() != buf.length)
            {
                retstr = new byte[bf.position()];
                System.arraycopy(buf, 0, retstr, 0, bf.position());
            }
        
        return retstr;
    }
    
    /**
     * Must agree between writer and reader, because it controls whether the four-byte ID is
     * present.
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        this.bSubMessageFlag = bFlag;
    }
}
