/*
 * Maps annotation palette indexes 0 to 3 to Android drawable resource ids for colour swatches and
 * pens. It also keeps a default index list and an index-to-integer colour map. Both collections
 * start empty and are filled only by initDefaults. The getters hand out the live objects, so edits
 * made by callers change this instance.
 */
package com.huawei.weLink.meeting;

import com.huawei.cloudlink.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AnnotationResources {

    /**
     * Keyed by palette index, and written only by initDefaults.
     */
    private HashMap<Integer, Integer> colorMap = new HashMap<Integer, Integer>();

    private ArrayList<Integer> indexList = new ArrayList<Integer>();

    /**
     * 
     * @param index, color index.
     * @return color resource.
     */
    public int getColorResource(int index) {
        // Any index outside 0 to 3 falls to default and yields 0. For example, getColorResource(4)
        // returns 0, which Android never assigns as a real resource id.
        int resource = 0;
        switch (index) {
        case 0:
            resource = R.drawable.float_anno_color_black;
            break;
        case 1:
            resource = R.drawable.float_anno_color_red;
            break;
        case 2:
            resource = R.drawable.float_anno_color_green;
            break;
        case 3:
            resource = R.drawable.float_anno_color_blue;
            break;
        default:
            break;
        }
        return resource;
    }

    /**
     * 
     * @param index, pen index.
     * @return pen resource.
     */
    public int getPenResource(int index) {
        // Uses the same index scheme as getColorResource: 0 black, 1 red, 2 green, 3 blue, and 0
        // for anything else.
        int resource = 0;
        switch (index) {
        case 0:
            resource = R.drawable.float_anno_pen_black;
            break;
        case 1:
            resource = R.drawable.float_anno_pen_red;
            break;
        case 2:
            resource = R.drawable.float_anno_pen_green;
            break;
        case 3:
            resource = R.drawable.float_anno_pen_blue;
            break;
        default:
            break;
        }
        return resource;
    }

    /**
     * initDefaults.
     */
    public void initDefaults() {
        // Clearing first means repeated calls leave exactly four entries rather than appending
        // duplicates.
        indexList.clear();
        indexList.add(0);
        indexList.add(1);
        indexList.add(2);
        indexList.add(3);

        // The keys match the indexList entries, and the order of put calls does not matter to a
        // HashMap.
        colorMap.clear();
        colorMap.put(0, 572662527);
        colorMap.put(3, 227868671);
        colorMap.put(2, 1859026687);
        colorMap.put(1, -213169153);

    }

    public HashMap<Integer, Integer> getColorMap() {
        return colorMap;
    }

    public ArrayList<Integer> getIndexList() {
        return indexList;
    }

}
