/*
 * Holds one leave-request record with its approval-flow routing fields, and nests LcgzItem for
 * single entries of a flow trail. Every field is a public String that also has a getter and
 * setter, so code may read or write it either way and the accessors add no checks. The class keeps
 * no rule between fields, such as start before end or handler versus awaiter; those relationships
 * are left to the code that fills it.
 */
package cn.zenvaro.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed serialization id shifts whenever fields or
 * accessors change, which matters if instances are serialized and read back by a different build.
 */
public class QJ_Bean implements Serializable {

    /**
     * A String, unlike the int ids in GZRZ and QDXX, so an id such as "12" is kept verbatim and a
     * blank or non-numeric id is accepted.
     */
    public String KQDJ_ID;
    public String KQDJ_DJR;//填写人
    public String KQDJ_DJRQ;//登记日期
    public String KQDJ_Handler;//当前接收人id
    public String KQDJ_Awaiter;//下一待处理人
    public String KQDJ_WFID;//流程标识
    public String KQDJ_WPID;//作业标识
    /**
     * A String here, whereas GZRZ stores its flow instance as a double, so moving values between
     * the two types needs an explicit conversion.
     */
    public String KQDJ_WFInst;//流程实例
    public String KQDJ_KSSJ;//开始时间
    public String KQDJ_JSSJ;//结束时间
    /**
     * Stored as text, so a day count of "0.5" or an empty string passes through unchanged; any
     * arithmetic must parse it first.
     */
    public String KQDJ_JHTS;//假期天数
    public String KQDJ_SY;//请假事由
    public String KQDJ_LX;//类型
    public String KQDJ_ZD1;//审核类型
    public String KQDJ_ZD2;//抄送id
    /**
     * KQDJ_ZD3 through KQDJ_ZD10 have accessors like the other fields, but nothing in this class
     * gives them a role.
     */
    public String KQDJ_ZD3;
    public String KQDJ_ZD4;
    public String KQDJ_ZD5;
    public String KQDJ_FJ;//附件
    public String KQDJ_ZD6;
    public String KQDJ_ZD7;
    public String KQDJ_ZD8;
    public String KQDJ_ZD9;
    public String KQDJ_ZD10;
    public String KQDJ_WHR;//最后处理人
    public String KQDJ_WHRID;//最后处理人 人员id
    public String KQDJ_WHSJ;//最后处理时间
    /**
     * Kept as one String; nothing in this class splits it or turns it into LcgzItem entries.
     */
    public String lcgz;//流程顾子
    public String getKQDJ_Awaiter(){
        return KQDJ_Awaiter;
    }
    public String getLcgz(){
        return lcgz;
    }
    public void setLcgz(String lcgz){
        this.lcgz = lcgz;
    }
    public void setKQDJ_Awaiter(String KQDJ_Awaiter){
        // The space after "this." is legal Java and still assigns the field.
        this. KQDJ_Awaiter = KQDJ_Awaiter;
    }
    public String getKQDJ_DJR(){
        return KQDJ_DJR;
    }
    public void setKQDJ_DJR( String KQDJ_DJR){
        this.KQDJ_DJR = KQDJ_DJR;
    }
    public String getKQDJ_DJRQ(){
        return KQDJ_DJRQ;
    }
    public void setKQDJ_DJRQ(String KQDJ_DJRQ){
        this.KQDJ_DJRQ = KQDJ_DJRQ;
    }
    public String getKQDJ_FJ(){
        return KQDJ_FJ;
    }
    public void setKQDJ_FJ(String KQDJ_FJ){
        this.KQDJ_FJ = KQDJ_FJ;
    }
    public String getKQDJ_Handler(){
        return KQDJ_Handler;
    }
    public void setKQDJ_Handler(String KQDJ_Handler){
        this.KQDJ_Handler = KQDJ_Handler;
    }
    public String getKQDJ_ID(){
        return KQDJ_ID;
    }
    public void setKQDJ_ID(String KQDJ_ID){
        this.KQDJ_ID = KQDJ_ID;
    }
    public String getKQDJ_JHTS(){
        return KQDJ_JHTS;
    }
    public void setKQDJ_JHTS(String KQDJ_JHTS){
        this.KQDJ_JHTS = KQDJ_JHTS;
    }
    public String getKQDJ_JSSJ(){
        return KQDJ_JSSJ;
    }
    public void setKQDJ_JSSJ(String KQDJ_JSSJ){
        this.KQDJ_JSSJ = KQDJ_JSSJ;
    }

    public String getKQDJ_KSSJ(){
        return KQDJ_KSSJ;
    }
    public void setKQDJ_KSSJ(String KQDJ_KSSJ){
        this.KQDJ_KSSJ = KQDJ_KSSJ;
    }
    public String getKQDJ_LX(){
        return KQDJ_LX;
    }
    public void setKQDJ_LX(String KQDJ_LX){
        this.KQDJ_LX = KQDJ_LX;
    }
    public String getKQDJ_SY(){
        return KQDJ_SY;
    }
    public void setKQDJ_SY(String KQDJ_SY){
        this.KQDJ_SY = KQDJ_SY;
    }
    public String getKQDJ_WFID(){
        return KQDJ_WFID;
    }
    public void setKQDJ_WFID(String KQDJ_WFID){
        this.KQDJ_WFID = KQDJ_WFID;
    }
    public String getKQDJ_WFInst(){
        return KQDJ_WFInst;
    }
    public void setKQDJ_WFInst(String KQDJ_WFInst){
        this.KQDJ_WFInst = KQDJ_WFInst;
    }
    public String getKQDJ_WHR(){
        return KQDJ_WHR;
    }
    public void setKQDJ_WHR(String KQDJ_WHR){
        this.KQDJ_WHR = KQDJ_WHR;
    }
    public String getKQDJ_WHRID(){
        return KQDJ_WHRID;
    }
    public void setKQDJ_WHRID(String KQDJ_WHRID){
        this.KQDJ_WHRID = KQDJ_WHRID;
    }
    public String getKQDJ_WHSJ(){
        return KQDJ_WHSJ;
    }
    public void setKQDJ_WHSJ(String KQDJ_WHSJ){
        this.KQDJ_WHSJ = KQDJ_WHSJ;
    }
    public String getKQDJ_WPID(){
        return KQDJ_WPID;
    }
    public void setKQDJ_WPID(String KQDJ_WPID){
        this.KQDJ_WPID = KQDJ_WPID;
    }
    public String getKQDJ_ZD1(){
        return KQDJ_ZD1;
    }
    public void setKQDJ_ZD1(String KQDJ_ZD1){
        this.KQDJ_ZD1 = KQDJ_ZD1;
    }
    public String getKQDJ_ZD10(){
        return KQDJ_ZD10;
    }
    public void setKQDJ_ZD10(String KQDJ_ZD10){
        this.KQDJ_ZD10 = KQDJ_ZD10;
    }
    public String getKQDJ_ZD2(){
        return KQDJ_ZD2;
    }
    public void setKQDJ_ZD2(String KQDJ_ZD2){
        this.KQDJ_ZD2 = KQDJ_ZD2;
    }
    public String getKQDJ_ZD3() {
        return KQDJ_ZD3;
    }

    public void setKQDJ_ZD3(String KQDJ_ZD3) {
        this.KQDJ_ZD3 = KQDJ_ZD3;
    }

    public String getKQDJ_ZD4() {
        return KQDJ_ZD4;
    }

    public void setKQDJ_ZD4(String KQDJ_ZD4) {
        this.KQDJ_ZD4 = KQDJ_ZD4;
    }

    public String getKQDJ_ZD5() {
        return KQDJ_ZD5;
    }

    public void setKQDJ_ZD5(String KQDJ_ZD5) {
        this.KQDJ_ZD5 = KQDJ_ZD5;
    }

    public String getKQDJ_ZD6() {
        return KQDJ_ZD6;
    }

    public void setKQDJ_ZD6(String KQDJ_ZD6) {
        this.KQDJ_ZD6 = KQDJ_ZD6;
    }

    public String getKQDJ_ZD7() {
        return KQDJ_ZD7;
    }

    public void setKQDJ_ZD7(String KQDJ_ZD7) {
        this.KQDJ_ZD7 = KQDJ_ZD7;
    }

    public String getKQDJ_ZD8() {
        return KQDJ_ZD8;
    }

    public void setKQDJ_ZD8(String KQDJ_ZD8) {
        this.KQDJ_ZD8 = KQDJ_ZD8;
    }

    public String getKQDJ_ZD9() {
        return KQDJ_ZD9;
    }

    public void setKQDJ_ZD9(String KQDJ_ZD9) {
        this.KQDJ_ZD9 = KQDJ_ZD9;
    }

    /**
     * Static nested, so an item can be created without any QJ_Bean instance, and it implements
     * Serializable itself so it can be serialized on its own.
     */
    public static class LcgzItem implements Serializable{
        /**
         * Public like the outer class's fields, so the getters and setters below are optional
         * paths to the same values.
         */
        public String name;
        public String sj;
        public String nr;
        public String zt;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSj() {
            return sj;
        }

        public void setSj(String sj) {
            this.sj = sj;
        }

        public String getNr() {
            return nr;
        }

        public void setNr(String nr) {
            this.nr = nr;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }
    }
}
