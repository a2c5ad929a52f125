/*
 * Client side of a one-call Thrift RPC that hands one ThriftNeloEvent to a remote service and
 * returns the EventStatus it answers. Client.ackedAppend wraps the event in an ackedAppend_args
 * struct and writes it as a call named ackedAppend. It then reads an ackedAppend_result from the
 * same protocol and returns that result's success field. Both structs follow the libthrift TBase
 * contract: a _Fields enum maps field ids to names, a static metadata map is registered with
 * FieldMetaData, and read and write walk fields by id until a STOP marker, skipping fields they do
 * not know.
 */
package com.nhncorp.nelo2.thrift;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * The collector service, as in the IDL
 * <pre>
 * service ThriftNeloEventServer {
 *   EventStatus ackedAppend(1: ThriftNeloEvent event)
 * }
 * </pre>
 * Written by hand in the form the Thrift 0.9 Java generator gives, for libthrift 0.9.1: the client side and the
 * call's argument and result structs (no server Processor; nothing here serves the service).
 */
public class ThriftNeloEventServer {

  public interface Iface {

    public EventStatus ackedAppend(ThriftNeloEvent event) throws TException;

  }

  public static class Client extends org.apache.thrift.TServiceClient implements Iface {
    public Client(TProtocol prot)
    {
      // One protocol serves as both input and output, so the request and its reply travel over the
      // same transport.
      super(prot, prot);
    }

    public EventStatus ackedAppend(ThriftNeloEvent event) throws TException
    {
      // The send and receive halves run back to back, and the reply is matched by the sequence
      // number sendBase assigned, so one Client carries one call at a time.
      send_ackedAppend(event);
      return recv_ackedAppend();
    }

    public void send_ackedAppend(ThriftNeloEvent event) throws TException
    {
      ackedAppend_args args = new ackedAppend_args();
      args.setEvent(event);
      // sendBase writes a CALL message header with this name and the next sequence id, then the
      // args struct, then flushes the output transport.
      sendBase("ackedAppend", args);
    }

    public EventStatus recv_ackedAppend() throws TException
    {
      ackedAppend_result result = new ackedAppend_result();
      // receiveBase throws a TApplicationException read from the wire if the server answered with
      // an exception message, and it rejects a reply whose sequence id differs from the last
      // call's.
      receiveBase(result, "ackedAppend");
      // A reply with no field 0, or one whose value left success null, falls through to
      // MISSING_RESULT instead of returning null.
      if (result.isSetSuccess()) {
        return result.success;
      }
      throw new TApplicationException(TApplicationException.MISSING_RESULT, "ackedAppend failed: unknown result");
    }

  }

  public static class ackedAppend_args implements TBase<ackedAppend_args, ackedAppend_args._Fields>, java.io.Serializable, Cloneable {
    private static final TStruct STRUCT_DESC = new TStruct("ackedAppend_args");

    private static final TField EVENT_FIELD_DESC = new TField("event", TType.STRUCT, (short)1);

    public ThriftNeloEvent event; // required

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
      EVENT((short)1, "event");

      public static _Fields findByThriftId(int fieldId) {
        // Only id 1 maps to EVENT; any other id gives null.
        return fieldId == 1 ? EVENT : null;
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

    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      // Requirement DEFAULT lets write emit the field only when it is set, and read does not
      // insist that it arrives.
      tmpMap.put(_Fields.EVENT, new FieldMetaData("event", TFieldRequirementType.DEFAULT, new StructMetaData(TType.STRUCT, ThriftNeloEvent.class)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(ackedAppend_args.class, metaDataMap);
    }

    public ackedAppend_args() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ackedAppend_args(ackedAppend_args other) {
      // An unset event stays null in the copy; a set event is copied through ThriftNeloEvent's own
      // copy constructor rather than shared.
      if (other.isSetEvent()) {
        this.event = new ThriftNeloEvent(other.event);
      }
    }

    public ackedAppend_args deepCopy() {
      return new ackedAppend_args(this);
    }

    @Override
    public void clear() {
      this.event = null;
    }

    public ThriftNeloEvent getEvent() {
      return this.event;
    }

    public ackedAppend_args setEvent(ThriftNeloEvent event) {
      this.event = event;
      return this;
    }

    public boolean isSetEvent() {
      return this.event != null;
    }

    public void setFieldValue(_Fields field, Object value) {
      // With a single field, the field argument is not consulted; a value of another type fails
      // the cast with ClassCastException.
      setEvent((ThriftNeloEvent)value);
    }

    public Object getFieldValue(_Fields field) {
      return getEvent();
    }

    public boolean isSet(_Fields field) {
      // A null field is refused first; any non-null field reports whether event is set.
      if (field == null) {
        throw new IllegalArgumentException();
      }
      return isSetEvent();
    }

    @Override
    public boolean equals(Object that) {
      if (!(that instanceof ackedAppend_args))
        return false;
      ackedAppend_args other = (ackedAppend_args)that;
      return this.event == null ? other.event == null : this.event.equals(other.event);
    }

    @Override
    public int hashCode() {
      // Returns 0 for every instance, which stays consistent with equals whatever event holds.
      return 0;
    }

    public int compareTo(ackedAppend_args other) {
      // Unset sorts before set because Boolean false compares below true: an args without an event
      // compared with one that has an event gives -1. When both are unset the result is 0 and no
      // events are compared.
      int lastComparison = Boolean.valueOf(isSetEvent()).compareTo(other.isSetEvent());
      if (lastComparison != 0 || !isSetEvent()) {
        return lastComparison;
      }
      return TBaseHelper.compareTo(this.event, other.event);
    }

    public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
      TField schemeField;
      // Fields may come in any order until STOP. Each time field 1 arrives, a fresh
      // ThriftNeloEvent replaces any earlier one. Fields with other ids, or field 1 with a type
      // other than STRUCT, are skipped whole.
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) {
          break;
        }
        if (schemeField.id == 1 && schemeField.type == TType.STRUCT) { // EVENT
          this.event = new ThriftNeloEvent();
          this.event.read(iprot);
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(STRUCT_DESC);
      // A null event is left out entirely, so the wire carries only the STOP marker and a reader
      // ends with event null.
      if (this.event != null) {
        oprot.writeFieldBegin(EVENT_FIELD_DESC);
        this.event.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    @Override
    public String toString() {
      return "ackedAppend_args(event:" + this.event + ")";
    }
  }

  public static class ackedAppend_result implements TBase<ackedAppend_result, ackedAppend_result._Fields>, java.io.Serializable, Cloneable {
    private static final TStruct STRUCT_DESC = new TStruct("ackedAppend_result");

    /**
     * The success value travels as an I32: write sends the enum's getValue(), and read maps the
     * number back with EventStatus.findByValue.
     */
    private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.I32, (short)0);

    /**
     * 
     * @see EventStatus
     */
    public EventStatus success; // required

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
      SUCCESS((short)0, "success");

      public static _Fields findByThriftId(int fieldId) {
        return fieldId == 0 ? SUCCESS : null;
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

    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
      Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.SUCCESS, new FieldMetaData("success", TFieldRequirementType.DEFAULT, new EnumMetaData(TType.ENUM, EventStatus.class)));
      metaDataMap = Collections.unmodifiableMap(tmpMap);
      FieldMetaData.addStructMetaDataMap(ackedAppend_result.class, metaDataMap);
    }

    public ackedAppend_result() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ackedAppend_result(ackedAppend_result other) {
      // Enum constants are shared singletons, so copying the reference is already a full copy.
      this.success = other.success;
    }

    public ackedAppend_result deepCopy() {
      return new ackedAppend_result(this);
    }

    @Override
    public void clear() {
      this.success = null;
    }

    /**
     * 
     * @see EventStatus
     */
    public EventStatus getSuccess() {
      return this.success;
    }

    public ackedAppend_result setSuccess(EventStatus success) {
      this.success = success;
      return this;
    }

    public boolean isSetSuccess() {
      return this.success != null;
    }

    public void setFieldValue(_Fields field, Object value) {
      setSuccess((EventStatus)value);
    }

    public Object getFieldValue(_Fields field) {
      return getSuccess();
    }

    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }
      return isSetSuccess();
    }

    @Override
    public boolean equals(Object that) {
      // Identity comparison is enough for enum values, and two results with null success are
      // equal.
      return that instanceof ackedAppend_result && this.success == ((ackedAppend_result)that).success;
    }

    @Override
    public int hashCode() {
      return 0;
    }

    public int compareTo(ackedAppend_result other) {
      int lastComparison = Boolean.valueOf(isSetSuccess()).compareTo(other.isSetSuccess());
      if (lastComparison != 0 || !isSetSuccess()) {
        return lastComparison;
      }
      // Enum constants compare by declaration order; the casts only satisfy TBaseHelper's generic
      // signature.
      return TBaseHelper.compareTo((Comparable)this.success, (Comparable)other.success);
    }

    public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) {
          break;
        }
        // A field 0 sent with any type other than I32 is skipped and leaves success unset, which
        // recv_ackedAppend then reports as MISSING_RESULT.
        if (schemeField.id == 0 && schemeField.type == TType.I32) { // SUCCESS
          this.success = EventStatus.findByValue(iprot.readI32());
        } else {
          TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
      oprot.writeStructBegin(STRUCT_DESC);
      // Without a success value only STOP is written, which recv_ackedAppend on the other side
      // would report as a missing result.
      if (this.success != null) {
        oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
        oprot.writeI32(this.success.getValue());
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    @Override
    public String toString() {
      return "ackedAppend_result(success:" + this.success + ")";
    }
  }

}
