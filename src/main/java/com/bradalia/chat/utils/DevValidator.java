/*
 * Checks that a string is neither null nor empty, throwing with the field name or returning true.
 */
package com.bradalia.chat.utils;

public class DevValidator {

    public static boolean checkString(String s, String fieldName) {
        if (s == null) {
            throw new NullPointerException(fieldName + " is null");
        } else if(s.isEmpty()) {
            throw new IllegalArgumentException(fieldName + " is empty");
        }

        return true;
    }
}
