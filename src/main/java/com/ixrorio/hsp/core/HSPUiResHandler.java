package com.ixrorio.hsp.core;

/**
 * Marker: HandlerDelegator calls handlers of this type on the UI thread.
 */
public interface HSPUiResHandler extends HSPResHandler {
}
