/*
 * Takes available and total memory in bytes and stores each as a whole number of mebibytes.
 */
package com.dorbebex.common.entity;

public class MemoryInfo extends Result {
    private int availMem;
    private int totalMem;

    public int getAvailMem() {
        return availMem;
    }

    public void setAvailMem(long availMem) {
        // Integer division truncates, so 1,572,864 bytes is stored as 1, not 1.5.
        this.availMem = (int)(availMem/(1024*1024));
    }

    public int getTotalMem() {
        return totalMem;
    }

    public void setTotalMem(long totalMem) {
        this.totalMem = (int)(totalMem/(1024*1024));
    }
}
