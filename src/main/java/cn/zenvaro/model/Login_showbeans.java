/*
 * Pairs a list of Login_showbean rows with a separately stored count; the setters never update
 * each other, so colCount need not equal col.size().
 */
package cn.zenvaro.model;

import java.io.Serializable;
import java.util.List;

public class Login_showbeans implements Serializable {

    private List<Login_showbean> col;
    private int colCount;

    public void setCol(List<Login_showbean>  col) {
        this.col = col;
    }
    public List<Login_showbean>  getCol() {
        return this.col;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }
    public int getColCount() {
        return this.colCount;
    }

}
