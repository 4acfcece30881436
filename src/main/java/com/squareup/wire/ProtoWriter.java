/*
 * Sizes and writes Protocol Buffer wire values: varints, ZigZag-mapped signed numbers, fixed-width
 * numbers, tags and UTF-8 strings. The static size methods tell how many bytes the matching write
 * methods will emit, so a caller can compute a length before writing. Every write ends in the
 * shared sink, one byte at a time for varints and in a single call for fixed values, strings and
 * messages. Negative int32 values are handled the same way in sizing and writing: both treat them
 * as 64-bit varints.
 */
package com.squareup.wire;

import java.io.IOException;

import buffer.Message2;

import buffer.ProtoSink;

/**
 * Writes field values to Protocol Buffer streams.
 */
public final class ProtoWriter {
  /**
   * Every write method passes through this sink, and the writer keeps no other state, so writes
   * land in the order they are called.
   */
  public final ProtoSink sink;

  public ProtoWriter(ProtoSink sink) {
    this.sink = sink;
  }

  /**
   * A negative value is written as 64 bits, so -1 takes 10 bytes.
   */
  public static int int32Size(int value) {
    // A non-negative int sizes like any varint, and only a negative one needs the 64-bit form.
    if (value >= 0) return varint32Size(value);
    return 10; // Must sign-extend.
  }

  /**
   * Each byte holds 7 bits. For example, 127 takes 1 byte and 300 takes 2.
   */
  public static int varint32Size(int value) {
    // Each test masks away the low 7, 14, 21 or 28 bits and asks whether anything is left. For
    // 300, bits above the seventh remain, but nothing is above the fourteenth, so the result is 2.
    // A negative int keeps its sign bit through every mask, so it always reaches 5.
    if ((value & (0xffffffff << 7)) == 0) return 1;
    if ((value & (0xffffffff << 14)) == 0) return 2;
    if ((value & (0xffffffff << 21)) == 0) return 3;
    if ((value & (0xffffffff << 28)) == 0) return 4;
    return 5;
  }

  /**
   * ZigZag decode. For example, 3 becomes -2 and 4 becomes 2.
   */
  public static int decodeZigZag32(int n) {
    // The low bit carries the sign and the rest carries the magnitude. For 3: 3 >>> 1 is 1, and
    // -(3 & 1) is -1, so 1 ^ -1 gives -2.
    return n >>> 1 ^ -(n & 1);
  }

  /**
   * The same mapping as decodeZigZag32, applied to 64-bit values.
   */
  public static long decodeZigZag64(long n) {
    return n >>> 1 ^ -(n & 1);
  }

  /**
   * ZigZag encode. For example, -1 becomes 1, 1 becomes 2 and -2 becomes 3, so small magnitudes
   * stay short.
   */
  public static int encodeZigZag32(int n) {
    // Note:  the right-shift must be arithmetic
    return (n << 1) ^ (n >> 31);
  }

  /**
   * n >> 63 is all ones for a negative n and zero otherwise. For -1, (-2) ^ (-1) gives 1.
   */
  public static long encodeZigZag64(long n) {
    return (n << 1) ^ (n >> 63);
  }

  /**
   * Works like varint32Size in seven-bit steps. A negative long has bit 63 set, so it passes every
   * mask and takes 10 bytes, which matches what writeVarint64 emits.
   */
  public static int varint64Size(long value) {
    if ((value & (0xffffffffffffffffL << 7)) == 0) return 1;
    if ((value & (0xffffffffffffffffL << 14)) == 0) return 2;
    if ((value & (0xffffffffffffffffL << 21)) == 0) return 3;
    if ((value & (0xffffffffffffffffL << 28)) == 0) return 4;
    if ((value & (0xffffffffffffffffL << 35)) == 0) return 5;
    if ((value & (0xffffffffffffffffL << 42)) == 0) return 6;
    if ((value & (0xffffffffffffffffL << 49)) == 0) return 7;
    if ((value & (0xffffffffffffffffL << 56)) == 0) return 8;
    if ((value & (0xffffffffffffffffL << 63)) == 0) return 9;
    return 10;
  }

  public static int tagSize(int fieldNumber) {
    // The tag is the field number shifted left 3 bits. For example, field 1 gives tag 8, which
    // takes 1 byte.
    return varint32Size(makeTag(fieldNumber, FieldEncoding.VARINT)); // Assume VARINT.
  }

  /**
   * For example, field 16 with VARINT gives 128, which is past seven bits, so its tag takes 2
   * bytes.
   */
  public static int makeTag(int fieldNumber, FieldEncoding wireType) {
    return fieldNumber << 3 | wireType.value;
  }

  /**
   * Counts UTF-8 bytes without encoding. For example, "é" counts 2 and "€" counts 3.
   */
  public static int utf8Length(String s) {
    // The count follows the UTF-8 ranges: below 0x80 takes 1 byte, below 0x800 takes 2, and other
    // non-surrogates take 3.
    int count = 0;
    for (int i = 0, length = s.length(); i < length; i++) {
      char ch = s.charAt(i);
      if (ch < 0x80) {
        count++;
      } else if (ch < 0x800) {
        count += 2;
      } else if (ch < 0xD800 || ch > 0xDFFF) {
        count += 3;
      } else if (ch <= 0xDBFF && i + 1 < length
          && s.charAt(i + 1) >= 0xDC00 && s.charAt(i + 1) <= 0xDFFF) {
        // A valid surrogate pair takes four bytes.
        count += 4;
        // Skips the low surrogate that was just counted with its high half.
        i++;
      } else {
        // An unpaired surrogate counts as a single byte.
        count++;
      }
    }
    return count;
  }

  public void writeFixed64(long value) throws IOException {
    sink.writeFixed64(value);
  }

  /**
   * A negative value goes out as a 10-byte 64-bit varint, which agrees with int32Size.
   */
  public void writeSignedVarint32(int value) throws IOException {
    if (value >= 0) {
      writeVarint32(value);
    } else {
      writeVarint64(value); // Must sign-extend.
    }
  }

  public void writeFixed32(int value) throws IOException {
    sink.writeFixed32(value);
  }

  /**
   * The low 7 bits go first, and every byte except the last has its high bit set. For example, 300
   * is written as 0xAC 0x02.
   */
  public void writeVarint32(int v) throws IOException {
    // Each pass emits the low seven bits. The loop stops at the first value that fits in seven
    // bits, so 0 is written as the single byte 0x00.
    while (true) {
      if ((v & ~0x7F) == 0) {
        sink.writeByte(v);
        return;
      } else {
        sink.writeByte((v & 0x7F) | 0x80);
        // The unsigned shift fills with zeros, so a negative int runs out after 5 bytes instead of
        // looping forever.
        v >>>= 7;
      }
    }
  }

  public void writeString(String value) throws IOException {
    sink.writeUtf8(value);
  }

  public void writeMessage(Message2 message) throws IOException {
    sink.writeMessage(message);
  }

  public void writeTag(int fieldNumber, FieldEncoding wireType) throws IOException {
    // The tag is written as an ordinary varint, so its length is the one varint32Size gives for
    // makeTag.
    writeVarint32(makeTag(fieldNumber, wireType));
  }

  /**
   * The unsigned shift ends the loop for negative values after 10 bytes.
   */
  public void writeVarint64(long v) throws IOException {
    while (true) {
      if ((v & ~0x7FL) == 0) {
        sink.writeByte((int) v);
        return;
      } else {
        sink.writeByte(((int) v & 0x7F) | 0x80);
        // Only the low seven bits of the cast are used, so dropping the high bits in the int cast
        // loses nothing.
        v >>>= 7;
      }
    }
  }
}
