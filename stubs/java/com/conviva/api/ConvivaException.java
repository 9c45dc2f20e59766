package com.conviva.api;

/**
 * Stand-in for the Conviva SDK's checked exception.
 */
public class ConvivaException extends Exception {

    public ConvivaException(String message) {
        super(message);
    }
}
