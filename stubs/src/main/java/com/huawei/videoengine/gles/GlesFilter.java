/*
 * Stand-in for the video engine's GLES filter (not served). The given fragment shader samples
 * "tex" at "in_tc"; RGBA input goes through it as is, OES and NV21 input is first turned into RGB
 * by a built-in shader of the same form.
 */
package com.huawei.videoengine.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class GlesFilter extends Filter {
    // x, y, s, t of the full rectangle as a triangle strip
    public static final FloatBuffer DEFAULT_BUFFER = RectDrawer.toBuffer(new float[] {
            -1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f});

    private static final String VERTEX_SHADER = "attribute vec2 in_pos;\nattribute vec2 in_tex;\n"
            + "varying vec2 in_tc;\nvoid main() {\n    gl_Position = vec4(in_pos, 0.0, 1.0);\n"
            + "    in_tc = in_tex;\n}\n";
    private static final String OES_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nuniform samplerExternalOES tex;\nvarying vec2 in_tc;\n"
            + "void main() {\n    gl_FragColor = texture2D(tex, in_tc);\n}\n";
    // tex holds the Y plane (luminance), tex_vu the VU plane (luminance = V, alpha = U)
    private static final String NV21_SHADER = "precision mediump float;\nuniform sampler2D tex;\n"
            + "uniform sampler2D tex_vu;\nvarying vec2 in_tc;\nvoid main() {\n"
            + "    float y = texture2D(tex, in_tc).r;\n    vec4 vu = texture2D(tex_vu, in_tc);\n"
            + "    float v = vu.r - 0.5;\n    float u = vu.a - 0.5;\n"
            + "    gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n}\n";

    private final String fragmentShader;
    private int program = 0;
    private int oesProgram = 0;
    private int nv21Program = 0;

    public GlesFilter(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    @Override
    public void drawOes(int texture, FloatBuffer buffer, int texWidth, int texHeight, int x, int y,
                        int width, int height) {
        if (oesProgram == 0) {
            oesProgram = buildProgram(OES_SHADER);
        }
        draw(oesProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, new int[] {texture}, buffer, x, y, width, height);
    }

    @Override
    public void drawNv21(int[] textures, FloatBuffer buffer, int texWidth, int texHeight, int x, int y,
                         int width, int height) {
        if (nv21Program == 0) {
            nv21Program = buildProgram(NV21_SHADER);
        }
        draw(nv21Program, GLES20.GL_TEXTURE_2D, textures, buffer, x, y, width, height);
    }

    @Override
    public void drawRgba(int texture, FloatBuffer buffer, int texWidth, int texHeight, int x, int y,
                         int width, int height) {
        if (program == 0) {
            program = buildProgram(fragmentShader);
            if (listener != null) {
                listener.onUpdate(this);
            }
        }
        draw(program, GLES20.GL_TEXTURE_2D, new int[] {texture}, buffer, x, y, width, height);
    }

    private void draw(int prog, int target, int[] textures, FloatBuffer buffer, int x, int y,
                      int width, int height) {
        GLES20.glUseProgram(prog);
        GLES20.glViewport(x, y, width, height);
        String[] samplers = {"tex", "tex_vu"};
        for (int i = 0; i < textures.length && i < samplers.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(target, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(prog, samplers[i]), i);
        }
        int pos = GLES20.glGetAttribLocation(prog, "in_pos");
        int tex = GLES20.glGetAttribLocation(prog, "in_tex");
        buffer.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, buffer);
        GLES20.glEnableVertexAttribArray(pos);
        buffer.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, buffer);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glDisableVertexAttribArray(tex);
        buffer.position(0);
    }

    private static int buildProgram(String fragment) {
        int prog = GLES20.glCreateProgram();
        GLES20.glAttachShader(prog, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(prog, compile(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(prog);
        return prog;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
