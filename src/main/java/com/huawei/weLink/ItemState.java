/*
 * Plain state holder for one item: an id, a label, a count and enabled, visible and selected
 * flags. It has no logic, and fields keep Java defaults (null, 0, false) until set.
 */
package com.huawei.weLink;

public class ItemState {
    private String id;
    private String label;
    private int count;
    private boolean enabled;
    private boolean visible;
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() { return selected; }
}
