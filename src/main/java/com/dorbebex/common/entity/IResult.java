/*
 * Defines a success flag: one overload sets it, and the other reads it.
 */
package com.dorbebex.common.entity;

public interface IResult {
    public void success(boolean success);
    public boolean success();
}
