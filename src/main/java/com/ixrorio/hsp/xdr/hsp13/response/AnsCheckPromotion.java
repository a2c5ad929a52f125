/*
 * Holds one promotion-check answer and moves it to and from the XDR binary form. Every path
 * processes the fields in one order: header, result, rewardCheck, promoCheck, eventType,
 * promoInfo, rewardInfo. Reordering a line in one method without the others shifts every later
 * field. The nMsgID int leads the encoding unless the sub-message flag marks it as embedded. The
 * two Promotion objects and the header are created up front because Load fills them in place.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsCheckPromotion implements IMessage
{
  public AnsHeader header;
  public int result;
  /**
   * The two booleans are encoded between result and eventType, with the width reported by
   * Serializer.GetBooleanLength.
   */
  public boolean rewardCheck;
  public boolean promoCheck;
  public int eventType;
  public Promotion promoInfo;
  public Promotion rewardInfo;



    /**
     * Constant storing message's identifier
     */
  public final static int nMsgID = 136783290;
    
    /**
     * Flag denoting that this message is part of another message (True)
     */
    private boolean bSubMessageFlag = false;
    
    /**
     * Constructor for AnsCheckPromotion
     */
    public AnsCheckPromotion()
    {
    	// Each nested object is filled by Serializer.LoadMessage during Load, not reassigned, so
    	// each must be non-null beforehand.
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
        return AnsCheckPromotion.nMsgID;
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
        Size += Serializer.GetMessageLength(promoInfo);
        Size += Serializer.GetMessageLength(rewardInfo);

        return Size;
    }
	   
    /**
     * Repeats GetLength term for term, since this answer has no strings; Save() depends on it only
     * to size its buffer.
     */
    public int GetMaxLength() throws XDRException
    {
        int Size = (bSubMessageFlag) ? (0) : (Serializer.GetIntLength(nMsgID));
        
        Size += Serializer.GetMessageLength(header);
        Size += Serializer.GetIntLength(result);
        Size += Serializer.GetBooleanLength(rewardCheck);
        Size += Serializer.GetBooleanLength(promoCheck);
        Size += Serializer.GetIntLength(eventType);
        Size += Serializer.GetMessageLength(promoInfo);
        Size += Serializer.GetMessageLength(rewardInfo);

        return Size;
    }
	
    public String GetName()
    {
        return "AnsCheckPromotion";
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
     * Returns the bytes consumed from nOffset; for example, an answer starting at 8 and ending at
     * 72 returns 64.
     */
    public int Load(byte[] buf, int nOffset) throws java.io.IOException, XDRException
    {
        // Rejects negative offsets and offsets at or past the end, so any empty buf throws; it
        // does not check that enough bytes remain.
        if((nOffset >= buf.length)||(nOffset < 0))
            {
                throw new XDRException("AnsCheckPromotion.Load() - Invalid value of offset");
            }
        ByteBuffer bf = ByteBuffer.wrap(buf);
        bf.position(nOffset);

        // When not a sub-message, the first four bytes must equal nMsgID, or the load stops before
        // any field is set.
        if((bSubMessageFlag == false) && (AnsCheckPromotion.nMsgID != bf.getInt()))
            {
                throw new XDRException("AnsCheckPromotion.Load() - Invalid message identifier");
            }
        
        // promoInfo is read before rewardInfo, the reverse of the order the two booleans suggest;
        // Save writes them in this same order.
        Serializer.LoadMessage(bf,header);
        result = Serializer.LoadInt(bf);
        rewardCheck = Serializer.LoadBoolean(bf);
        promoCheck = Serializer.LoadBoolean(bf);
        eventType = Serializer.LoadInt(bf);
        Serializer.LoadMessage(bf,promoInfo);
        Serializer.LoadMessage(bf,rewardInfo);

        return bf.position() - nOffset;
    }
	
    public void Load(java.io.InputStream in) throws java.io.IOException, XDRException
    {
        DataInputStream str = new DataInputStream(in);

        if((bSubMessageFlag == false) && (AnsCheckPromotion.nMsgID != str.readInt()))
            {
                throw new XDRException("AnsCheckPromotion.Load() - Invalid message identifier");
            }
        
        Serializer.LoadMessage(str,header);
        result = Serializer.LoadInt(str);
        rewardCheck = Serializer.LoadBoolean(str);
        promoCheck = Serializer.LoadBoolean(str);
        eventType = Serializer.LoadInt(str);
        Serializer.LoadMessage(str,promoInfo);
        Serializer.LoadMessage(str,rewardInfo);
    }

    /**
     * Mirror of the stream Load; out is wrapped but not closed.
     */
    public void Save(OutputStream out) throws java.io.IOException, XDRException
    {
        DataOutputStream str = new DataOutputStream(out);

        if(bSubMessageFlag == false)
            {
                str.writeInt(AnsCheckPromotion.nMsgID);
            }
        Serializer.SaveMessage(str, header);
        Serializer.SaveInt(str, result);
        Serializer.SaveBoolean(str, rewardCheck);
        Serializer.SaveBoolean(str, promoCheck);
        Serializer.SaveInt(str, eventType);
        Serializer.SaveMessage(str, promoInfo);
        Serializer.SaveMessage(str, rewardInfo);
    }
   
    /**
     * Writes into a GetMaxLength-sized buffer, then returns either buf or a copy trimmed to the
     * final position, e.g. 64 written bytes give a 64-byte array.
     */
    public byte[] Save() throws java.io.IOException, XDRException
    {
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer bf = ByteBuffer.wrap(buf);
        byte[] retstr = buf;
        
        if(bSubMessageFlag == false)
            {
                bf.putInt(AnsCheckPromotion.nMsgID);
            }
        Serializer.SaveMessage(bf,header);
        Serializer.SaveInt(bf, result);
        Serializer.SaveBoolean(bf, rewardCheck);
        Serializer.SaveBoolean(bf, promoCheck);
        Serializer.SaveInt(bf, eventType);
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
     * Set this identically before both Save and Load, since it adds or removes the leading ID int.
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        this.bSubMessageFlag = bFlag;
    }
}
