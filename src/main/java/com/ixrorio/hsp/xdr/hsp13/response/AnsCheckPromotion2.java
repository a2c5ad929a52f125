/*
 * Holds one promotion-check answer that also carries a promotion type, and moves it to and from
 * the XDR binary form. The fields are processed as header, result, rewardCheck, promoCheck,
 * eventType, promotionType, promoInfo and rewardInfo in GetLength, GetMaxLength, both Loads and
 * both Saves, so these six methods must stay in step. The nMsgID int comes first unless the
 * sub-message flag is set. The constructor makes the header and both Promotion objects so that
 * Load can fill them in place.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsCheckPromotion2 implements IMessage
{
  public AnsHeader header;
  public int result;
  public boolean rewardCheck;
  public boolean promoCheck;
  public int eventType;
  /**
   * Encoded right after eventType and before promoInfo in every path; moving it in one method
   * alone misaligns both Promotion objects.
   */
  public int promotionType;
  public Promotion promoInfo;
  public Promotion rewardInfo;



    /**
     * Constant storing message's identifier
     */
  public final static int nMsgID = 59724106;
    
    /**
     * Flag denoting that this message is part of another message (True)
     */
    private boolean bSubMessageFlag = false;
    
    /**
     * Constructor for AnsCheckPromotion2
     */
    public AnsCheckPromotion2()
    {
    	// Nested objects must exist before Load, since Serializer.LoadMessage fills them without
    	// assigning a new reference.
    	this.header = new AnsHeader();
    	this.promoInfo = new Promotion();
    	this.rewardInfo = new Promotion();
    }

    
    /**
     * Returns identifier of message type
     * @return Constant identifying message
     */
    public int GetID()
    {
        return AnsCheckPromotion2.nMsgID;
    }
	
    /**
     * Returns size of message after serialization in bytes
     * @return Size of message
     */
    public int GetLength() throws XDRException
    {
        int Size = (bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID));
        
        Size += Serializer.GetMessageLength(header);
        Size += Serializer.GetIntLength(result);
        Size += Serializer.GetBooleanLength(rewardCheck);
        Size += Serializer.GetBooleanLength(promoCheck);
        Size += Serializer.GetIntLength(eventType);
        Size += Serializer.GetIntLength(promotionType);
        Size += Serializer.GetMessageLength(promoInfo);
        Size += Serializer.GetMessageLength(rewardInfo);

        return Size;
    }
	   
    /**
     * Same sum as GetLength, since no strings are present; Save() uses it only as its buffer size.
     */
    public int GetMaxLength() throws XDRException
    {
        int Size = (bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID));
        
        Size += Serializer.GetMessageLength(header);
        Size += Serializer.GetIntLength(result);
        Size += Serializer.GetBooleanLength(rewardCheck);
        Size += Serializer.GetBooleanLength(promoCheck);
        Size += Serializer.GetIntLength(eventType);
        Size += Serializer.GetIntLength(promotionType);
        Size += Serializer.GetMessageLength(promoInfo);
        Size += Serializer.GetMessageLength(rewardInfo);

        return Size;
    }
	
    public String GetName()
    {
        return "AnsCheckPromotion2";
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
     * Returns the count of bytes consumed from nOffset, so a caller reading several items in one
     * array can advance by it.
     */
    public int Load(byte[] buf, int nOffset) throws java.io.IOException, XDRException
    {
        // Any offset into an empty buf is rejected; a valid offset still does not ensure that a
        // complete message follows.
        if((nOffset >= buf.length)||(nOffset < 0))
            {
                throw new XDRException("AnsCheckPromotion2.Load() - Invalid value of offset");
            }
        ByteBuffer bf = ByteBuffer.wrap(buf);
        bf.position(nOffset);

        // Short-circuit order matters: the ID int is consumed only when the flag is off, so an
        // embedded message is read from its first field.
        if((bSubMessageFlag == false) && (AnsCheckPromotion2.nMsgID != bf.getInt()))
            {
                throw new XDRException("AnsCheckPromotion2.Load() - Invalid message identifier");
            }
        
        Serializer.LoadMessage(bf,header);
        result = Serializer.LoadInt(bf);
        rewardCheck = Serializer.LoadBoolean(bf);
        promoCheck = Serializer.LoadBoolean(bf);
        eventType = Serializer.LoadInt(bf);
        promotionType = Serializer.LoadInt(bf);
        Serializer.LoadMessage(bf,promoInfo);
        Serializer.LoadMessage(bf,rewardInfo);

        return bf.position() - nOffset;
    }
	
    /**
     * Same sequence as the array overload, but it reports no byte count and leaves in open.
     */
    public void Load(java.io.InputStream in) throws java.io.IOException, XDRException
    {
        DataInputStream str = new DataInputStream(in);

        if((bSubMessageFlag == false) && (AnsCheckPromotion2.nMsgID != str.readInt()))
            {
                throw new XDRException("AnsCheckPromotion2.Load() - Invalid message identifier");
            }
        
        Serializer.LoadMessage(str,header);
        result = Serializer.LoadInt(str);
        rewardCheck = Serializer.LoadBoolean(str);
        promoCheck = Serializer.LoadBoolean(str);
        eventType = Serializer.LoadInt(str);
        promotionType = Serializer.LoadInt(str);
        Serializer.LoadMessage(str,promoInfo);
        Serializer.LoadMessage(str,rewardInfo);
    }

    /**
     * Writes what the stream Load reads, in the same order; out is not closed.
     */
    public void Save(OutputStream out) throws java.io.IOException, XDRException
    {
        DataOutputStream str = new DataOutputStream(out);

        if(bSubMessageFlag == false)
            {
                str.writeInt(AnsCheckPromotion2.nMsgID);
            }
        Serializer.SaveMessage(str, header);
        Serializer.SaveInt(str, result);
        Serializer.SaveBoolean(str, rewardCheck);
        Serializer.SaveBoolean(str, promoCheck);
        Serializer.SaveInt(str, eventType);
        Serializer.SaveInt(str, promotionType);
        Serializer.SaveMessage(str, promoInfo);
        Serializer.SaveMessage(str, rewardInfo);
    }
   
    /**
     * Allocates GetMaxLength bytes and writes into them. If 80 were allocated and 80 written, buf
     * is returned directly; a shorter write gets a trimmed copy.
     */
    public byte[] Save() throws java.io.IOException, XDRException
    {
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer bf = ByteBuffer.wrap(buf);
        byte[] retstr = buf;
        
        if(bSubMessageFlag == false)
            {
                bf.putInt(AnsCheckPromotion2.nMsgID);
            }
        Serializer.SaveMessage(bf,header);
        Serializer.SaveInt(bf, result);
        Serializer.SaveBoolean(bf, rewardCheck);
        Serializer.SaveBoolean(bf, promoCheck);
        Serializer.SaveInt(bf, eventType);
        Serializer.SaveInt(bf, promotionType);
        Serializer.SaveMessage(bf,promoInfo);
        Serializer.SaveMessage(bf,rewardInfo);

        if(bf.position() != buf.length)
            {
                retstr = new byte[bf.position()];
                System.arraycopy(buf, 0, retstr, 0, bf.position());
            }
        
        return retstr;
    }
    
    /**
     * Both ends must agree on this flag before Save or Load, because it decides whether the
     * four-byte ID leads the data.
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        this.bSubMessageFlag = bFlag;
    }
}
