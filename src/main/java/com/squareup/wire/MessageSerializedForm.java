/*
 * Holds nothing of what it is given: the byte array and message class passed to the constructor
 * are dropped, so serializing an instance writes only its class.
 */
package com.squareup.wire;

import java.io.Serializable;

/**
 * A serializable type whose instances hold no fields.
 */
public final class MessageSerializedForm<M extends Message<M, B>, B extends Message.Builder<M, B>>
    implements Serializable {

  public MessageSerializedForm(byte[] bytes, Class<M> messageType) {
    // The arguments are not retained.
  }
}
