/*
 * Holds a single success flag through an overloaded setter and getter pair.
 */
package com.dorbebex.common.entity;

public class Result implements IResult {
    private boolean success;

    public void success(boolean success) {
        this.success = success;
    }

    public boolean success() {
        return success;
    }
}
