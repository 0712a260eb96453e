/*
 * Describes a single check-in record as a serializable bean, each private field exposed through a
 * getter and setter that store the value unchanged. The two identifiers are ints while
 * coordinates, distance and result are Strings, so no numeric or range check happens here; a
 * longitude like "116.40" stays text until a caller parses it.
 */
package cn.zenvaro.model;

import java.io.Serializable;

public class QDXX implements Serializable {
    /**
     * Both int ids default to 0 when never set, which cannot be told apart from a real id of 0.
     */
    private int QDXX_ID ;//签到信息ID
    private int QDXX_GCID ;//工程ID
    private String QDXX_GCMC ;//工程名称
    private String QDXX_RYID ;//人员ID
    private String QDXX_RYMC ;//人员名称
    private String QDXX_QDSJ ;//签到时间
    /**
     * Kept as text, so comparing positions or computing distances requires parsing, and a
     * malformed value is only noticed by whoever parses it.
     */
    private String QDXX_JD ;//签到经度
    private String QDXX_WD ;//签到纬度
    private String QDXX_DZ ;//签到地址
    private String QDXX_Image ;//签到图片
    /**
     * Stored, not computed: nothing in this class derives the distance from the longitude and
     * latitude fields.
     */
    private String QDXX_JL ;//签到距离
    private String QDXX_JG ;//签到结果
    private String QDXX_BZ ;//备注
    public int getQDXX_ID(){
        return QDXX_ID;
    }
    public void setQDXX_ID(int QDXX_ID){
        this.QDXX_ID = QDXX_ID;
    }
    public int getQDXX_GCID(){
        return QDXX_GCID;
    }
    public void setQDXX_GCID(int QDXX_GCID){
        this.QDXX_GCID = QDXX_GCID;
    }
    public String getQDXX_GCMC(){
        return QDXX_GCMC;
    }
    public void setQDXX_GCMC(String QDXX_GCMC){
        this.QDXX_GCMC = QDXX_GCMC;
    }
    public String getQDXX_RYID(){
        return QDXX_RYID;
    }
    public void setQDXX_RYID(String QDXX_RYID){
        this.QDXX_RYID = QDXX_RYID;
    }
    public String getQDXX_RYMC(){
        return QDXX_RYMC;
    }
    public void setQDXX_RYMC(String QDXX_RYMC){
        this.QDXX_RYMC = QDXX_RYMC;
    }
    public String getQDXX_QDSJ(){
        return QDXX_QDSJ;
    }
    public void setQDXX_QDSJ(String QDXX_QDSJ){
        this.QDXX_QDSJ = QDXX_QDSJ;
    }
    public String getQDXX_JD(){
        return QDXX_JD;
    }
    public void setQDXX_JD(String QDXX_JD){
        this.QDXX_JD = QDXX_JD;
    }
    public String getQDXX_WD(){
        return QDXX_WD;
    }
    public void setQDXX_WD(String QDXX_WD){
        this.QDXX_WD = QDXX_WD;
    }
    public String getQDXX_DZ(){
        return QDXX_DZ;
    }
    public void setQDXX_DZ(String QDXX_DZ){
        this.QDXX_DZ = QDXX_DZ;
    }
    public String getQDXX_Image(){
        return QDXX_Image;
    }
    public void setQDXX_Image(String QDXX_Image){
        this.QDXX_Image = QDXX_Image;
    }
    public String getQDXX_JL(){
        return QDXX_JL;
    }
    public void setQDXX_JL(String QDXX_JL){
        this.QDXX_JL = QDXX_JL;
    }
    public String getQDXX_JG(){
        return QDXX_JG;
    }
    public void setQDXX_JG(String QDXX_JG){
        this.QDXX_JG = QDXX_JG;
    }
    public String getQDXX_BZ(){
        return QDXX_BZ;
    }
    public void setQDXX_BZ(String QDXX_BZ){
        this.QDXX_BZ = QDXX_BZ;
    }
}
