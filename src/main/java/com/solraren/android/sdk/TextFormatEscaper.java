/*
 * Escapes bytes into printable ASCII. Common control characters, the backslash and both quotes get
 * named C escapes, bytes 0x20 to 0x7e are appended as themselves, and every other byte becomes a
 * three-digit octal escape. escapeText converts the String with DeleteAccountBinding.copyFromUtf8,
 * and escapeByteString adapts a DeleteAccountBinding to the ByteSequence view that escapeBytes
 * walks.
 */
package com.solraren.android.sdk;

/**
 * Helper class for escaping text into printable ASCII using C-style escape sequences.
 */
public final class TextFormatEscaper {

    public static String escapeBytes(final ByteSequence input) {
        // Sized for the case where every byte prints as itself; escapes make the builder grow
        // beyond that.
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte b = input.byteAt(i);
            switch (b) {
                case 0x07:
                    builder.append("\\a");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case 0x0b:
                    builder.append("\\v");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                default:
                    // Java bytes are signed, so 0x80 to 0xFF are negative and fall to the octal
                    // branch along with the control codes.
                    if (b >= 0x20 && b <= 0x7e) {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        // Octal digits are written from the top two bits down, and the masks keep
                        // only the byte's own bits despite sign extension: byte 0xE9 (-23) gives
                        // \351, since 3 * 64 + 5 * 8 + 1 = 233.
                        builder.append((char) ('0' + ((b >>> 6) & 0x3)));
                        builder.append((char) ('0' + ((b >>> 3) & 0x7)));
                        builder.append((char) ('0' + (b & 0x7)));
                    }
            }
        }
        return builder.toString();
    }

    public static String escapeByteString(final DeleteAccountBinding input) {
        return escapeBytes(new ByteSequence() {
            @Override
            public int size() {
                return input.size();
            }

            @Override
            public byte byteAt(int offset) {
                return input.byteAt(offset);
            }
        });
    }

    public static String escapeText(final String input) {
        return escapeByteString(DeleteAccountBinding.copyFromUtf8(input));
    }

    public interface ByteSequence {
        public int size();

        public byte byteAt(int offset);
    }
}
