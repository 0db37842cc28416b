/*
 * A single-method callback that delivers a result of type T when some work finishes.
 */
package com.dorbebex.common.callback;

public interface Callback <T>{
    public void onFinish(T result);
}
