/*
 * Capitalizes the first character of each word in a string, where words are split by whitespace or
 * by a caller-given set of delimiter characters. capitalize walks a copy of the characters once,
 * setting a flag at each delimiter, and isDelimiter decides which characters count as breaks.
 */
package com.priralio.vestigedeal.util;

import android.text.TextUtils;

public class WordUtils {


    public static String capitalize(String str) {
        return capitalize(str, null);
    }


    public static String capitalize(String str, char... delimiters) {
        // -1 marks "no delimiter array given" so that it differs from an empty array. An empty
        // array returns the input unchanged, while null means split on whitespace; e.g.
        // capitalize("ab cd") gives "Ab Cd".
        final int delimLen = delimiters == null ? -1 : delimiters.length;
        if (TextUtils.isEmpty(str) || delimLen == 0) {
            return str;
        }
        final char[] buffer = str.toCharArray();
        boolean capitalizeNext = true;
        for (int i = 0; i < buffer.length; i++) {
            final char ch = buffer[i];
            if (isDelimiter(ch, delimiters)) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                // Only the first non-delimiter after a break changes; the rest of the word keeps
                // its case, so "aBC" becomes "ABC", not "Abc".
                buffer[i] = Character.toTitleCase(ch);
                capitalizeNext = false;
            }
        }
        return new String(buffer);
    }


    private static boolean isDelimiter(final char ch, final char[] delimiters) {
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        }
        for (final char delimiter : delimiters) {
            if (ch == delimiter) {
                return true;
            }
        }
        return false;
    }


}
