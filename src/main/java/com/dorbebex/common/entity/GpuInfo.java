/*
 * Holds a GPU name as a Result, and setGpu returns this for chaining.
 */
package com.dorbebex.common.entity;

public class GpuInfo extends Result {
    private String gpu;

    public String getGpu() {
        return gpu;
    }

    public GpuInfo setGpu(String gpu) {
        this.gpu = gpu;
        return this;
    }
}
