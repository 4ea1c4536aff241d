// A stand-in for nicevideoplayer's LiveSection: one area of live cameras (its type and its cameras).
package com.xiao.nicevideoplayer;

import java.io.Serializable;
import java.util.List;

public class LiveSection implements Serializable {

    private int type;
    private List<LiveVideo> items;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<LiveVideo> getItems() {
        return items;
    }

    public void setItems(List<LiveVideo> items) {
        this.items = items;
    }
}
