/*
 * Holds twelve int counters arranged as a grid: four prefixes (Yester, Today, Weak, Total) crossed
 * with three suffixes (QD, DZGG, GWLZ). Each counter has a setter and a getter that only assign
 * and return it, with no arithmetic between them. Whatever fills the bean must therefore compute
 * every value itself, the Total ones included.
 */
package cn.zenvaro.model;

import java.io.Serializable;

/**
 * 功能：获取本周，本日，累计统计信息
 */

public class QYZW_Infobean implements Serializable {
    /**
     * Counters default to 0, so a bean whose setters were never called reports zeros rather than
     * signalling missing data.
     */
    private int YesterQD;
    private int YesterDZGG;
    private int YesterGWLZ;
    private int TodayQD;
    private int TodayDZGG;
    private int TodayGWLZ;
    private int WeakQD;
    private int WeakDZGG;
    private int WeakGWLZ;
    /**
     * The Total fields are not kept in step with the Yester, Today or Weak ones. Any of them may
     * be set independently, and no check stops a Total from being lower than a partial count.
     */
    private int TotalQD;
    private int TotalDZGG;
    private int TotalGWLZ;

    public void setYesterQD(int YesterQD) {
        this.YesterQD = YesterQD;
    }

    public int getYesterQD() {
        return YesterQD;
    }

    public void setYesterDZGG(int YesterDZGG) {
        this.YesterDZGG = YesterDZGG;
    }

    public int getYesterDZGG() {
        return YesterDZGG;
    }

    public void setYesterGWLZ(int YesterGWLZ) {
        this.YesterGWLZ = YesterGWLZ;
    }

    public int getYesterGWLZ() {
        return YesterGWLZ;
    }

    public void setTodayQD(int TodayQD) {
        this.TodayQD = TodayQD;
    }

    public int getTodayQD() {
        return TodayQD;
    }

    public void setTodayDZGG(int TodayDZGG) {
        this.TodayDZGG = TodayDZGG;
    }

    public int getTodayDZGG() {
        return TodayDZGG;
    }

    public void setTodayGWLZ(int TodayGWLZ) {
        this.TodayGWLZ = TodayGWLZ;
    }

    public int getTodayGWLZ() {
        return TodayGWLZ;
    }

    public void setWeakQD(int WeakQD) {
        this.WeakQD = WeakQD;
    }

    public int getWeakQD() {
        return WeakQD;
    }

    public void setWeakDZGG(int WeakDZGG) {
        this.WeakDZGG = WeakDZGG;
    }

    public int getWeakDZGG() {
        return WeakDZGG;
    }

    public void setWeakGWLZ(int WeakGWLZ) {
        this.WeakGWLZ = WeakGWLZ;
    }

    public int getWeakGWLZ() {
        return WeakGWLZ;
    }

    public void setTotalQD(int TotalQD) {
        this.TotalQD = TotalQD;
    }

    public int getTotalQD() {
        return TotalQD;
    }

    public void setTotalDZGG(int TotalDZGG) {
        this.TotalDZGG = TotalDZGG;
    }

    public int getTotalDZGG() {
        return TotalDZGG;
    }

    public void setTotalGWLZ(int TotalGWLZ) {
        this.TotalGWLZ = TotalGWLZ;
    }

    public int getTotalGWLZ() {
        return TotalGWLZ;
    }
}
