package com.squareup.wire;

import java.io.Serializable;

/**
 * A serializable type whose instances hold no fields.
 */
public final class cy_2<M extends pt_2<M, B>, B extends pt_2.md<M, B>>
    implements Serializable {

  public cy_2(byte[] bytes, Class<M> messageType) {
    // The arguments are not retained.
  }
}
