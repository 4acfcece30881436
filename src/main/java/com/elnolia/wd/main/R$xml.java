/*
 * Holds the int IDs of two xml resources, type byte 0x11.
 */
package com.elnolia.wd.main;

public final class R$xml {
  public static final int download_files_public = 0x7f110000;

  public static final int web_files_public = 0x7f110001;

  private R$xml() {
  }
}
