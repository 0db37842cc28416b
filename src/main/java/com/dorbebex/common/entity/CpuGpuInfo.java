/*
 * Holds a CPU count, a CPU frequency and CPU and GPU names as a Result. The two string setters
 * return this so calls can be chained, while the two int setters return void.
 */
package com.dorbebex.common.entity;

public class CpuGpuInfo extends Result {
    private int cpuNum;
    private int cpuFreq;
    private String cpu;
    private String gpu;

    public int getCpuNum() {
        return cpuNum;
    }

    public void setCpuNum(int cpuNum) {
        this.cpuNum = cpuNum;
    }

    public int getCpuFreq() {
        return cpuFreq;
    }

    public void setCpuFreq(int cpuFreq) {
        this.cpuFreq = cpuFreq;
    }

    public String getCpu() {
        return cpu;
    }

    public CpuGpuInfo setCpu(String cpu) {
        this.cpu = cpu;
        return this;
    }

    public String getGpu() {
        return gpu;
    }

    public CpuGpuInfo setGpu(String gpu) {
        this.gpu = gpu;
        return this;
    }
}
