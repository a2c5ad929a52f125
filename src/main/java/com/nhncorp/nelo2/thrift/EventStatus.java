package com.nhncorp.nelo2.thrift;

import org.apache.thrift.TEnum;

public enum EventStatus implements TEnum {
  OK(0),
  ERR(1),
  DENY(2);

  private final int value;

  private EventStatus(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value, as defined in the Thrift IDL.
   */
  public int getValue() {
    return value;
  }

  /**
   * Find the enum type by its integer value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static EventStatus findByValue(int value) { 
    // Cases must stay in step with the constructor values; an unknown value returns null rather
    // than throwing.
    switch (value) {
      case 0:
        return OK;
      case 1:
        return ERR;
      case 2:
        return DENY;
      default:
        return null;
    }
  }
}
