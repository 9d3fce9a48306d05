/*
 * Stand-in for the video engine's colour filter (not served): raises the saturation a little.
 */
package com.huawei.videoengine.filter;

public class ColorFilter extends GLFilter {
    public ColorFilter() {
        super("precision mediump float;\nuniform sampler2D tex;\nvarying vec2 in_tc;\n"
                + "void main() {\n    vec4 c = texture2D(tex, in_tc);\n"
                + "    float g = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "    gl_FragColor = vec4(clamp(mix(vec3(g), c.rgb, 1.2), 0.0, 1.0), c.a);\n}\n");
    }
}
