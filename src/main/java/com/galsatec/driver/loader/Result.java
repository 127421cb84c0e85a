/*
 * Holds either a loaded value or the exception that stopped the load, in the form ResultLoader
 * delivers.
 */
package com.galsatec.driver.loader;

public class Result<T, E extends Exception> {
    private final boolean hasResult;
    private final T result;
    private final E exception;

    public Result(T result) {
        this.hasResult = true;
        this.result = result;
        this.exception = null;
    }

    public Result(E exception) {
        this.hasResult = false;
        this.result = null;
        this.exception = exception;
    }

    /**
     * Set by which constructor ran, not by the value: a success built with a null value still
     * returns true here, and getException returns null.
     */
    public boolean isSuccess() {
        return hasResult;
    }

    public T getValue() {
        return result;
    }

    public E getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "{" +
                "hasResult=" + hasResult +
                " result=" + result +
                " exception=" + exception +
                '}';
    }
}
