/*
 * Declares a marker interface with no methods, so implementing it adds no behavior.
 */
package com.lanvolix.mrngalarmclocktimer.free.common;

public interface EmptyMarker {
}
