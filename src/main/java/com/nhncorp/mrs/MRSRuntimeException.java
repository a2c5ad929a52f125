package com.nhncorp.mrs;

/**
 * Unchecked failure inside the MRS library, e.g. a CONNECT answer carrying an error code.
 */
public class MRSRuntimeException extends RuntimeException {
    /**
     * Fixed so serialized instances stay compatible across builds of this class.
     */
    private static final long serialVersionUID = -3150204846613467829L;

    public MRSRuntimeException(String msg) {
        super(msg);
    }
}
