/*
 * Holds four String fields behind plain get/set pairs, all null until set. It does not implement
 * Serializable, so writing it with ObjectOutputStream throws NotSerializableException.
 */
package cn.zenvaro.model;

public class ZLLBNew {
    private String ID;
    private String FID;
    private String MC;
    private String FL;

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    public void setFID(String FID) {
        this.FID = FID;
    }

    public String getFID() {
        return FID;
    }

    public void setMC(String MC) {
        this.MC = MC;
    }

    public String getMC() {
        return MC;
    }

    public void setFL(String FL) {
        this.FL = FL;
    }

    public String getFL() {
        return FL;
    }
}
