/*
 * Holds three integer clue counts (free, paid and consumed) through plain accessors. Each stays 0
 * until its setter is called, and negative values are not rejected.
 */
package car.wuba.saas.clue.bean;

/**
 * 线索字段
 */
public class CarClueInfoVo {
    private int freecount;
    private int paycount;
    private int consumecount;

    public int getConsumecount() {
        return consumecount;
    }

    public int getFreecount() {
        return freecount;
    }

    public int getPaycount() {
        return paycount;
    }

    public void setConsumecount(int consumecount) {
        this.consumecount = consumecount;
    }

    public void setFreecount(int freecount) {
        this.freecount = freecount;
    }

    public void setPaycount(int paycount) {
        this.paycount = paycount;
    }
}
