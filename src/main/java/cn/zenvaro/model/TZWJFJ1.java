/*
 * Wraps a list of TZWJFJ; serializing it succeeds only if the stored list and each of its elements
 * are serializable.
 */
package cn.zenvaro.model;

import java.io.Serializable;
import java.util.List;

public class TZWJFJ1 implements Serializable {
    private List<TZWJFJ> dzggfj;

    public void setDzggfj(List<TZWJFJ> dzggfj) {
        this.dzggfj = dzggfj;
    }

    public List<TZWJFJ> getDzggfj() {
        return dzggfj;
    }
}
