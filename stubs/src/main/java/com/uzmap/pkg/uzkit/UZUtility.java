/*
 * Stand-in for the APICloud engine's utility class (the engine is not served): CSS colour parsing.
 */
package com.uzmap.pkg.uzkit;

import android.graphics.Color;

public class UZUtility {

    /** Reads "#rgb", "#rrggbb", "#aarrggbb", "rgb(r,g,b)", "rgba(r,g,b,a)" or a colour name; 0 when unreadable. */
    public static int parseCssColor(String css) {
        if (css == null) {
            return 0;
        }
        String s = css.trim().toLowerCase();
        try {
            if (s.startsWith("#") && s.length() == 4) {
                int r = Integer.parseInt(s.substring(1, 2), 16);
                int g = Integer.parseInt(s.substring(2, 3), 16);
                int b = Integer.parseInt(s.substring(3, 4), 16);
                return Color.rgb(r * 17, g * 17, b * 17);
            }
            if (s.startsWith("rgb")) {
                String[] p = s.substring(s.indexOf('(') + 1, s.indexOf(')')).split(",");
                int alpha = p.length > 3 ? Math.round(Float.parseFloat(p[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()),
                        Integer.parseInt(p[2].trim()));
            }
            return Color.parseColor(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
