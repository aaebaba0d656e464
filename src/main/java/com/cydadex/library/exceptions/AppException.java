/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.cydadex.library.exceptions;

public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }
}
