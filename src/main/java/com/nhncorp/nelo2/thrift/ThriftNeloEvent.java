/*
 * Holds one log event as an eight-field Thrift struct and converts it to and from any TProtocol.
 * The five strings, body and fields map count as unset when null; sendTime is a primitive, so
 * whether it is set is kept as bit 0 of __isset_bitfield. read loops over incoming fields by id
 * and skips unknown or mistyped ones, while write emits the non-null fields in id order and always
 * emits sendTime. Java serialization goes through the same write and read with the compact
 * protocol. equals, compareTo and the generic accessors all go through the per-field getters and
 * isSet checks.
 */
package com.nhncorp.nelo2.thrift;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * One log event, as in the IDL
 * <pre>
 * struct ThriftNeloEvent {
 *   1: string projectName, 2: string projectVersion, 3: string logType, 4: string logSource,
 *   5: string host, 6: binary body, 7: i64 sendTime, 8: map&lt;string,binary&gt; fields
 * }
 * </pre>
 * Written by hand in the form the Thrift 0.9 Java generator gives, for libthrift 0.9.1.
 */
public class ThriftNeloEvent implements TBase<ThriftNeloEvent, ThriftNeloEvent._Fields>, java.io.Serializable, Cloneable {
  /**
   * Struct descriptor handed to writeStructBegin; only the name goes into it.
   */
  private static final TStruct STRUCT_DESC = new TStruct("ThriftNeloEvent");

  /**
   * Each descriptor pairs a field name with its wire type and numeric id, and the ids must match
   * the cases in read and in _Fields. body uses TType.STRING because Thrift sends binary values
   * with the string wire type.
   */
  private static final TField PROJECT_NAME_FIELD_DESC = new TField("projectName", TType.STRING, (short)1);
  private static final TField PROJECT_VERSION_FIELD_DESC = new TField("projectVersion", TType.STRING, (short)2);
  private static final TField LOG_TYPE_FIELD_DESC = new TField("logType", TType.STRING, (short)3);
  private static final TField LOG_SOURCE_FIELD_DESC = new TField("logSource", TType.STRING, (short)4);
  private static final TField HOST_FIELD_DESC = new TField("host", TType.STRING, (short)5);
  private static final TField BODY_FIELD_DESC = new TField("body", TType.STRING, (short)6);
  private static final TField SEND_TIME_FIELD_DESC = new TField("sendTime", TType.I64, (short)7);
  private static final TField FIELDS_FIELD_DESC = new TField("fields", TType.MAP, (short)8);

  /**
   * Object-typed fields double as their own isset flag, so assigning null to one of these marks
   * the field unset.
   */
  public String projectName; // required
  public String projectVersion; // required
  public String logType; // required
  public String logSource; // required
  public String host; // required
  public ByteBuffer body; // required
  /**
   * A primitive can't be null, so its set state is the bit at __SENDTIME_ISSET_ID in
   * __isset_bitfield and not the value; 0 may be a real time.
   */
  public long sendTime; // required
  public Map<String,ByteBuffer> fields; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    PROJECT_NAME((short)1, "projectName"),
    PROJECT_VERSION((short)2, "projectVersion"),
    LOG_TYPE((short)3, "logType"),
    LOG_SOURCE((short)4, "logSource"),
    HOST((short)5, "host"),
    BODY((short)6, "body"),
    SEND_TIME((short)7, "sendTime"),
    FIELDS((short)8, "fields");

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Maps wire ids 1 to 8 onto the enum and returns null for any other id. read does not use
      // this; it switches on the raw id, and fieldForId forwards here.
      switch(fieldId) {
        case 1: return PROJECT_NAME;
        case 2: return PROJECT_VERSION;
        case 3: return LOG_TYPE;
        case 4: return LOG_SOURCE;
        case 5: return HOST;
        case 6: return BODY;
        case 7: return SEND_TIME;
        case 8: return FIELDS;
        default: return null;
      }
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __SENDTIME_ISSET_ID = 0;
  /**
   * Bit 0 (mask 1 << 0 = 1) records whether sendTime was set; the other seven bits are unused.
   */
  private byte __isset_bitfield = 0;
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Every field is registered as DEFAULT requirement. The extra true on body and on the map's
    // value type marks those strings as binary, and the map is then published read-only and
    // registered under this class in FieldMetaData's struct table.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.PROJECT_NAME, new FieldMetaData("projectName", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PROJECT_VERSION, new FieldMetaData("projectVersion", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.LOG_TYPE, new FieldMetaData("logType", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.LOG_SOURCE, new FieldMetaData("logSource", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.HOST, new FieldMetaData("host", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.BODY, new FieldMetaData("body", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.STRING, true)));
    tmpMap.put(_Fields.SEND_TIME, new FieldMetaData("sendTime", TFieldRequirementType.DEFAULT, new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.FIELDS, new FieldMetaData("fields", TFieldRequirementType.DEFAULT, new MapMetaData(TType.MAP, new FieldValueMetaData(TType.STRING), new FieldValueMetaData(TType.STRING, true))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(ThriftNeloEvent.class, metaDataMap);
  }

  public ThriftNeloEvent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ThriftNeloEvent(ThriftNeloEvent other) {
    // Copying the bitfield carries over whether sendTime was set. Strings are shared because they
    // are immutable, while binary data gets new buffers.
    __isset_bitfield = other.__isset_bitfield;
    this.projectName = other.projectName;
    this.projectVersion = other.projectVersion;
    this.logType = other.logType;
    this.logSource = other.logSource;
    this.host = other.host;
    if (other.isSetBody()) {
      // copyBinary gives the copy its own bytes, so writing through one event's body buffer does
      // not change the other.
      this.body = TBaseHelper.copyBinary(other.body);
    }
    this.sendTime = other.sendTime;
    if (other.isSetFields()) {
      // The map is rebuilt as a HashMap whatever type the source map was. Keys are shared and each
      // value buffer is copied; a null source map leaves this.fields null.
      Map<String,ByteBuffer> __this__fields = new HashMap<String,ByteBuffer>();
      for (Map.Entry<String, ByteBuffer> other_element : other.fields.entrySet()) {
        __this__fields.put(other_element.getKey(), TBaseHelper.copyBinary(other_element.getValue()));
      }
      this.fields = __this__fields;
    }
  }

  public ThriftNeloEvent deepCopy() {
    return new ThriftNeloEvent(this);
  }

  @Override
  public void clear() {
    this.projectName = null;
    this.projectVersion = null;
    this.logType = null;
    this.logSource = null;
    this.host = null;
    this.body = null;
    // Both the bit and the value are reset, so a cleared event reports sendTime unset and reads it
    // back as 0.
    setSendTimeIsSet(false);
    this.sendTime = 0;
    this.fields = null;
  }

  public String getProjectName() {
    return this.projectName;
  }

  public ThriftNeloEvent setProjectName(String projectName) {
    this.projectName = projectName;
    return this;
  }

  /** Returns true if field projectName is set (has been assigned a value) and false otherwise */
  public boolean isSetProjectName() {
    return this.projectName != null;
  }

  public String getProjectVersion() {
    return this.projectVersion;
  }

  public ThriftNeloEvent setProjectVersion(String projectVersion) {
    this.projectVersion = projectVersion;
    return this;
  }

  public boolean isSetProjectVersion() {
    return this.projectVersion != null;
  }

  public String getLogType() {
    return this.logType;
  }

  public ThriftNeloEvent setLogType(String logType) {
    this.logType = logType;
    return this;
  }

  public boolean isSetLogType() {
    return this.logType != null;
  }

  public String getLogSource() {
    return this.logSource;
  }

  public ThriftNeloEvent setLogSource(String logSource) {
    this.logSource = logSource;
    return this;
  }

  public boolean isSetLogSource() {
    return this.logSource != null;
  }

  public String getHost() {
    return this.host;
  }

  public ThriftNeloEvent setHost(String host) {
    this.host = host;
    return this;
  }

  public boolean isSetHost() {
    return this.host != null;
  }

  public byte[] getBody() {
    // rightSize swaps in a buffer whose backing array holds only the remaining bytes, so array()
    // returns exactly the body. For example, a 20-byte window at position 10 of a 100-byte array
    // becomes a new 20-byte array. The field itself is replaced as a side effect.
    setBody(TBaseHelper.rightSize(body));
    return body == null ? null : body.array();
  }

  public ThriftNeloEvent setBody(byte[] body) {
    // The array is wrapped, not copied, so later writes to it show up in the event's body.
    setBody(body == null ? (ByteBuffer)null : ByteBuffer.wrap(body));
    return this;
  }

  public ThriftNeloEvent setBody(ByteBuffer body) {
    this.body = body;
    return this;
  }

  public boolean isSetBody() {
    return this.body != null;
  }

  public long getSendTime() {
    return this.sendTime;
  }

  public ThriftNeloEvent setSendTime(long sendTime) {
    // The setter both stores the value and raises the isset bit; writing the public field directly
    // does neither for the bit.
    this.sendTime = sendTime;
    setSendTimeIsSet(true);
    return this;
  }

  /** Returns true if field sendTime is set (has been assigned a value) and false otherwise */
  public boolean isSetSendTime() {
    // With __SENDTIME_ISSET_ID 0 the mask is 1, so a bitfield of 1 reports true and 0 reports
    // false.
    return (__isset_bitfield & (1 << __SENDTIME_ISSET_ID)) != 0;
  }

  public void setSendTimeIsSet(boolean value) {
    if (value) {
      // OR sets bit 0; the else branch ANDs with the complement (all bits but bit 0) to clear it
      // without touching others.
      __isset_bitfield |= (1 << __SENDTIME_ISSET_ID);
    } else {
      __isset_bitfield &= ~(1 << __SENDTIME_ISSET_ID);
    }
  }

  public void putToFields(String key, ByteBuffer val) {
    // The map is created on first use, so a put works even when no map was ever assigned. It then
    // lands in whatever map setFields stored, not in a copy.
    if (this.fields == null) {
      this.fields = new HashMap<String,ByteBuffer>();
    }
    this.fields.put(key, val);
  }

  public Map<String,ByteBuffer> getFields() {
    return this.fields;
  }

  public ThriftNeloEvent setFields(Map<String,ByteBuffer> fields) {
    this.fields = fields;
    return this;
  }

  public boolean isSetFields() {
    return this.fields != null;
  }

  @SuppressWarnings("unchecked")
  public void setFieldValue(_Fields field, Object value) {
    // Dispatches to the typed setters with unchecked casts, so a value of the wrong type fails
    // with ClassCastException.
    switch (field) {
    case PROJECT_NAME:
      setProjectName((String)value);
      break;
    case PROJECT_VERSION:
      setProjectVersion((String)value);
      break;
    case LOG_TYPE:
      setLogType((String)value);
      break;
    case LOG_SOURCE:
      setLogSource((String)value);
      break;
    case HOST:
      setHost((String)value);
      break;
    case BODY:
      // body accepts either a byte array or a ByteBuffer; null falls to the ByteBuffer branch and
      // unsets body.
      if (value instanceof byte[]) {
        setBody((byte[])value);
      } else {
        setBody((ByteBuffer)value);
      }
      break;
    case SEND_TIME:
      // A null sendTime clears only the isset bit and leaves the old long value in place.
      if (value == null) {
        setSendTimeIsSet(false);
      } else {
        setSendTime((Long)value);
      }
      break;
    case FIELDS:
      setFields((Map<String,ByteBuffer>)value);
      break;
    }
  }

  public Object getFieldValue(_Fields field) {
    // body is returned as a right-sized byte array through getBody, and sendTime is boxed whether
    // or not its bit is set.
    switch (field) {
    case PROJECT_NAME:
      return getProjectName();
    case PROJECT_VERSION:
      return getProjectVersion();
    case LOG_TYPE:
      return getLogType();
    case LOG_SOURCE:
      return getLogSource();
    case HOST:
      return getHost();
    case BODY:
      return getBody();
    case SEND_TIME:
      return Long.valueOf(getSendTime());
    case FIELDS:
      return getFields();
    }
    // Reached by no enum constant; a null field throws NullPointerException at the switch instead.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected outright rather than reported as unset.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case PROJECT_NAME:
      return isSetProjectName();
    case PROJECT_VERSION:
      return isSetProjectVersion();
    case LOG_TYPE:
      return isSetLogType();
    case LOG_SOURCE:
      return isSetLogSource();
    case HOST:
      return isSetHost();
    case BODY:
      return isSetBody();
    case SEND_TIME:
      return isSetSendTime();
    case FIELDS:
      return isSetFields();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ThriftNeloEvent)
      return this.equals((ThriftNeloEvent)that);
    return false;
  }

  public boolean equals(ThriftNeloEvent that) {
    if (that == null)
      return false;
    // Fields are compared by value, with two nulls counting as equal. sendTime is compared as a
    // number and its isset bit is ignored. ByteBuffer equality covers only the bytes from position
    // to limit, and the map compares its values the same way.
    return same(this.projectName, that.projectName)
        && same(this.projectVersion, that.projectVersion)
        && same(this.logType, that.logType)
        && same(this.logSource, that.logSource)
        && same(this.host, that.host)
        && same(this.body, that.body)
        && this.sendTime == that.sendTime
        && same(this.fields, that.fields);
  }

  private static boolean same(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public int compareTo(ThriftNeloEvent other) {
    // Objects of different runtime classes are ordered by class name before any field is looked
    // at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    // Walks the fields in id order. An unset field sorts before a set one because false is less
    // than true, and the first differing set value decides. body is compared as a byte array
    // because getFieldValue goes through getBody, which also right-sizes both events' buffers.
    for (_Fields field : _Fields.values()) {
      int lastComparison = Boolean.valueOf(isSet(field)).compareTo(other.isSet(field));
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSet(field)) {
        lastComparison = TBaseHelper.compareTo(getFieldValue(field), other.getFieldValue(field));
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Fields may arrive in any order until the STOP marker. The object is not cleared first, so a
   * field absent from the input keeps its current value and a repeated id overwrites the earlier
   * one.
   */
  public void read(TProtocol iprot) throws TException {
    TField schemeField;
    iprot.readStructBegin();
    while (true)
    {
      schemeField = iprot.readFieldBegin();
      if (schemeField.type == TType.STOP) {
        break;
      }
      switch (schemeField.id) {
        case 1: // PROJECT_NAME
          if (schemeField.type == TType.STRING) {
            this.projectName = iprot.readString();
          } else {
            // A known id with an unexpected wire type is skipped like an unknown field, leaving
            // the Java field unchanged instead of failing.
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // PROJECT_VERSION
          if (schemeField.type == TType.STRING) {
            this.projectVersion = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3: // LOG_TYPE
          if (schemeField.type == TType.STRING) {
            this.logType = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 4: // LOG_SOURCE
          if (schemeField.type == TType.STRING) {
            this.logSource = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 5: // HOST
          if (schemeField.type == TType.STRING) {
            this.host = iprot.readString();
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 6: // BODY
          if (schemeField.type == TType.STRING) {
            this.body = iprot.readBinary();
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 7: // SEND_TIME
          if (schemeField.type == TType.I64) {
            this.sendTime = iprot.readI64();
            // The bit is raised only when the i64 was actually read, so an event written without
            // id 7 reads back with sendTime unset.
            setSendTimeIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 8: // FIELDS
          if (schemeField.type == TType.MAP) {
            TMap _map0 = iprot.readMapBegin();
            // Sizing the map at twice the entry count keeps all entries under the 0.75 load
            // factor, so reading 6 entries into a map sized for 12 needs no rehash.
            this.fields = new HashMap<String,ByteBuffer>(2*_map0.size);
            for (int _i1 = 0; _i1 < _map0.size; ++_i1)
            {
              // Each entry is a string key followed by a binary value, the same order write uses.
              String _key2 = iprot.readString();
              ByteBuffer _val3 = iprot.readBinary();
              this.fields.put(_key2, _val3);
            }
            iprot.readMapEnd();
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // check for required fields of primitive type, which can't be checked in the validate method
    validate();
  }

  public void write(TProtocol oprot) throws TException {
    // validate runs before anything is written, so a check added to it later stops a bad event
    // before any bytes go out.
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    // Null fields are omitted from the output entirely, which the reader sees as absent and leaves
    // as they were.
    if (this.projectName != null) {
      oprot.writeFieldBegin(PROJECT_NAME_FIELD_DESC);
      oprot.writeString(this.projectName);
      oprot.writeFieldEnd();
    }
    if (this.projectVersion != null) {
      oprot.writeFieldBegin(PROJECT_VERSION_FIELD_DESC);
      oprot.writeString(this.projectVersion);
      oprot.writeFieldEnd();
    }
    if (this.logType != null) {
      oprot.writeFieldBegin(LOG_TYPE_FIELD_DESC);
      oprot.writeString(this.logType);
      oprot.writeFieldEnd();
    }
    if (this.logSource != null) {
      oprot.writeFieldBegin(LOG_SOURCE_FIELD_DESC);
      oprot.writeString(this.logSource);
      oprot.writeFieldEnd();
    }
    if (this.host != null) {
      oprot.writeFieldBegin(HOST_FIELD_DESC);
      oprot.writeString(this.host);
      oprot.writeFieldEnd();
    }
    if (this.body != null) {
      oprot.writeFieldBegin(BODY_FIELD_DESC);
      oprot.writeBinary(this.body);
      oprot.writeFieldEnd();
    }
    // sendTime is written unconditionally, so even an unset 0 goes out, and the reading side then
    // marks it set.
    oprot.writeFieldBegin(SEND_TIME_FIELD_DESC);
    oprot.writeI64(this.sendTime);
    oprot.writeFieldEnd();
    if (this.fields != null) {
      oprot.writeFieldBegin(FIELDS_FIELD_DESC);
      // The map header declares STRING for both key and value, because binary values share the
      // string wire type, and carries the entry count the reader loops over.
      oprot.writeMapBegin(new TMap(TType.STRING, TType.STRING, this.fields.size()));
      for (Map.Entry<String, ByteBuffer> _iter4 : this.fields.entrySet())
      {
        oprot.writeString(_iter4.getKey());
        oprot.writeBinary(_iter4.getValue());
      }
      oprot.writeMapEnd();
      oprot.writeFieldEnd();
    }
    // The stop marker is what ends the read loop on the other side.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("ThriftNeloEvent(");
    sb.append("projectName:").append(this.projectName);
    sb.append(", projectVersion:").append(this.projectVersion);
    sb.append(", logType:").append(this.logType);
    sb.append(", logSource:").append(this.logSource);
    sb.append(", host:").append(this.host);
    sb.append(", body:");
    if (this.body == null) {
      sb.append("null");
    } else {
      // The body is printed as bytes through TBaseHelper rather than as a buffer description.
      TBaseHelper.toString(this.body, sb);
    }
    sb.append(", sendTime:").append(this.sendTime);
    // The map is printed by its own toString, so its ByteBuffer values show as buffer
    // descriptions, not their bytes.
    sb.append(", fields:").append(this.fields);
    sb.append(")");
    return sb.toString();
  }

  /**
   * Runs at the end of read and the start of write; as it stands it checks nothing and throws
   * nothing.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /** Java serialization writes the struct in Thrift's compact form; ByteBuffer is not Serializable. */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // The struct is encoded with the compact protocol straight onto the object stream, and a
      // TException is rethrown as IOException because writeObject may only throw IOException.
      // readObject must use the same protocol to decode it.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Deserialization runs no constructor, so the isset bits start from nothing here.
      __isset_bitfield = 0;
      // Reads the fields written by writeObject back into this fresh instance; a protocol failure
      // surfaces as IOException.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }
}
