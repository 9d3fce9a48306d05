/*
 * Stand-in for the video engine's beauty filter (not served): softens the picture by mixing each
 * pixel with the mean of its four neighbours.
 */
package com.huawei.videoengine.filter;

public class FaceBeautyFilter extends GLFilter {
    public FaceBeautyFilter() {
        super("precision mediump float;\nuniform sampler2D tex;\nvarying vec2 in_tc;\n"
                + "void main() {\n    vec2 d = vec2(0.002, 0.002);\n"
                + "    vec4 c = texture2D(tex, in_tc);\n"
                + "    vec4 m = (texture2D(tex, in_tc + vec2(d.x, 0.0)) + texture2D(tex, in_tc - vec2(d.x, 0.0))\n"
                + "        + texture2D(tex, in_tc + vec2(0.0, d.y)) + texture2D(tex, in_tc - vec2(0.0, d.y))) / 4.0;\n"
                + "    gl_FragColor = mix(c, m, 0.5);\n}\n");
    }
}
