/*
 * Wraps a list of TZWJ; the setter stores the caller's list itself, so later changes to that list
 * show through.
 */
package cn.zenvaro.model;

import java.io.Serializable;
import java.util.List;

public class TZWJ1 implements Serializable {

    private List<TZWJ> dzgg;

    public void setDzgg(List<TZWJ> dzgg) {
        this.dzgg = dzgg;
    }

    public List<TZWJ> getDzgg() {
        return dzgg;
    }
}
