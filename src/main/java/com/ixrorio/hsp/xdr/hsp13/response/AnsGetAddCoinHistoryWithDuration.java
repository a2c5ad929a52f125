/*
 * Encodes and decodes a coin-history response with the same body layout as AnsGetAddCoinHistory: a
 * header, a list of AddCoinHistory messages, then free, paid and total balances as longs. Only the
 * leading identifier, 136833002, differs, so that check alone tells the two apart when loading a
 * top-level message. Sizing, both savers and both loaders walk the fields in one fixed order.
 * Save() allocates from GetMaxLength and trims to what it wrote.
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
import java.util.Vector;

public class AnsGetAddCoinHistoryWithDuration
  implements IMessage
{
  public static final int nMsgID = 136833002;
  public AnsHeader header = new AnsHeader();

  /**
   * Raw Vector: any IMessage passes the checks when saving, but loading always creates
   * AddCoinHistory items.
   */
  public Vector historyList = new Vector();

  /**
   * Balances travel in free, paid, total order. The total is carried as its own value and is never
   * computed from the other two here.
   */
  public long freeCoinBalance = 0L;
  public long paidCoinBalance = 0L;
  public long totalCoinBalance = 0L;
  /**
   * When set, the identifier is neither counted, written nor expected, and both sides must share
   * the same setting.
   */
  private boolean bSubMessageFlag;

  public AnsGetAddCoinHistoryWithDuration()
  {
    this.bSubMessageFlag = false;
  }
  public int GetID() {
    return 136833002; }

  public int GetLength() throws XDRException {
    int nLength = 0;
    if (!this.bSubMessageFlag) {
      nLength += Serializer.GetIntLength(136833002);
    }
    nLength += Serializer.GetMessageLength(this.header);

    // Space for the list count that precedes the entries.
    nLength += 4;
    for (int i = 0; i < this.historyList.size(); i++)
    {
      Object obj = this.historyList.elementAt(i);
      if (!(obj instanceof IMessage)) {
        throw new XDRException("AnsGetAddCoinHistoryWithDuration.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }

      nLength += Serializer.GetMessageLength((IMessage)obj);
    }

    nLength += Serializer.GetLongLength(this.freeCoinBalance);
    nLength += Serializer.GetLongLength(this.paidCoinBalance);
    nLength += Serializer.GetLongLength(this.totalCoinBalance);
    return nLength; }

  /**
   * Same sum as GetLength, since nested entries and longs are sized exactly, so the buffer in
   * Save() matches the bytes written.
   */
  public int GetMaxLength() throws XDRException {
    int nLength = 0;
    if (!this.bSubMessageFlag) {
      nLength += Serializer.GetIntLength(136833002);
    }
    nLength += Serializer.GetMessageLength(this.header);

    nLength += 4;
    for (int i = 0; i < this.historyList.size(); i++)
    {
      Object obj = this.historyList.elementAt(i);
      if (!(obj instanceof IMessage)) {
        throw new XDRException("AnsGetAddCoinHistoryWithDuration.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }

      nLength += Serializer.GetMessageLength((IMessage)obj);
    }

    nLength += Serializer.GetLongLength(this.freeCoinBalance);
    nLength += Serializer.GetLongLength(this.paidCoinBalance);
    nLength += Serializer.GetLongLength(this.totalCoinBalance);
    return nLength; }

  public String GetName() {
    return "AnsGetAddCoinHistoryWithDuration"; }

  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag; }

  public int Load(byte[] buf, int offset) throws IOException, XDRException {
    // Rejects negative offsets and offsets at or past the end, including every offset into an
    // empty array.
    if ((offset >= buf.length) || (offset < 0)) {
      throw new XDRException("AnsGetAddCoinHistoryWithDuration.Load() - Invalid value of offset");
    }

    ByteBuffer byteBuffer = ByteBuffer.wrap(buf);
    byteBuffer.position(offset);

    // Skipped for a nested message; otherwise the first 4 bytes must equal this class's
    // identifier.
    if ((!this.bSubMessageFlag) && 
      (136833002 != byteBuffer.getInt())) {
      throw new XDRException("AnsGetAddCoinHistoryWithDuration.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(byteBuffer, this.header);

    // Dropping old entries first keeps a reused instance from accumulating history across loads.
    this.historyList.clear();
    int length = Serializer.LoadInt(byteBuffer);
    // Entries are parsed one after another from the current position, each as a full nested
    // message.
    for (int i = 0; i < length; i++) {
      AddCoinHistory item = new AddCoinHistory();
      Serializer.LoadMessage(byteBuffer, item);
      this.historyList.addElement(item);
    }

    this.freeCoinBalance = Serializer.LoadLong(byteBuffer);
    this.paidCoinBalance = Serializer.LoadLong(byteBuffer);
    this.totalCoinBalance = Serializer.LoadLong(byteBuffer);

    // For example, offset 8 and a final position of 100 return 92 consumed bytes.
    return 
      byteBuffer.position() - offset;
  }

  /**
   * The stream form reads the same layout but cannot report how many bytes it consumed.
   */
  public void Load(InputStream is) throws IOException, XDRException {
    DataInputStream dis = new DataInputStream(is);

    if ((!this.bSubMessageFlag) && 
      (136833002 != dis.readInt())) {
      throw new XDRException("AnsGetAddCoinHistoryWithDuration.Load() - Invalid message identifier");
    }

    Serializer.LoadMessage(dis, this.header);

    this.historyList.clear();
    int length = Serializer.LoadInt(dis);
    for (int i = 0; i < length; i++) {
      AddCoinHistory item = new AddCoinHistory();
      Serializer.LoadMessage(dis, item);
      this.historyList.addElement(item);
    }

    this.freeCoinBalance = Serializer.LoadLong(dis);
    this.paidCoinBalance = Serializer.LoadLong(dis);
    this.totalCoinBalance = Serializer.LoadLong(dis);
  }

  public void Save(OutputStream os) throws IOException, XDRException {
    DataOutputStream dos = new DataOutputStream(os);

    if (!this.bSubMessageFlag) {
      dos.writeInt(136833002);
    }
    Serializer.SaveMessage(dos, this.header);

    // The size goes out before the entries so that a reader knows how many nested messages follow.
    Serializer.SaveInt(dos, this.historyList.size());
    for (int i = 0; i < this.historyList.size(); i++) {
      Object obj = this.historyList.elementAt(i);
      if (!(obj instanceof IMessage)) {
        throw new XDRException("AnsGetAddCoinHistoryWithDuration.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }

      Serializer.SaveMessage(dos, (IMessage)obj);
    }

    Serializer.SaveLong(dos, this.freeCoinBalance);
    Serializer.SaveLong(dos, this.paidCoinBalance);
    Serializer.SaveLong(dos, this.totalCoinBalance);
  }

  public byte[] Save() throws IOException, XDRException {
    int nMaxLength = GetMaxLength();
    byte[] buf = new byte[nMaxLength];
    ByteBuffer byteBuffer = ByteBuffer.wrap(buf);

    if (!this.bSubMessageFlag) {
      byteBuffer.putInt(136833002);
    }
    Serializer.SaveMessage(byteBuffer, this.header);

    Serializer.SaveInt(byteBuffer, this.historyList.size());
    for (int i = 0; i < this.historyList.size(); i++) {
      Object obj = this.historyList.elementAt(i);
      if (!(obj instanceof IMessage)) {
        throw new XDRException("AnsGetAddCoinHistoryWithDuration.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }

      Serializer.SaveMessage(byteBuffer, (IMessage)obj);
    }

    Serializer.SaveLong(byteBuffer, this.freeCoinBalance);
    Serializer.SaveLong(byteBuffer, this.paidCoinBalance);
    Serializer.SaveLong(byteBuffer, this.totalCoinBalance);

    // The result is cut down to the written length only when writing ended before the allocated
    // size.
    if (byteBuffer.position() != buf.length) {
      byte[] tempBuf = new byte[byteBuffer.position()];
      System.arraycopy(buf, 0, tempBuf, 0, byteBuffer.position());
      return tempBuf;
    }
    return buf; }

  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }
}
