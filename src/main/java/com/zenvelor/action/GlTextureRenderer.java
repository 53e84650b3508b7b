/*
 * Draws one 2D texture as a quad filling the viewport with an OpenGL ES 2.0 program. The
 * constructor fills native vertex and texture-coordinate buffers and sets every matrix to
 * identity. onAdded must then run on the GL thread to build the program and look up the attribute
 * and uniform handles that draw uses. Each draw binds the program, runs the queued uniform tasks,
 * binds the bundle's texture, uploads the combined matrix, calls the optional listener and draws
 * the quad. onReleased frees the native buffers and deleteProgram frees the program.
 */
package com.zenvelor.action;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.NativeBuffer;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.TextureBundle;
import com.zenvelor.core.util.ShaderHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

public class GlTextureRenderer {

    //模型矩阵
    protected float[] modelMatrix = new float[16];
    //摄像机视图矩阵
    protected float[] viewMatrix = new float[16];
    //投影矩阵
    protected float[] projectMatrix = new float[16];
    //视图乘以投影矩阵
    protected float[] viewProjectMatrix = new float[16];
    //位置矩阵
    protected float[] modelViewProjectMatrix = new float[16];
    /**
     * Shader id and variant that onAdded passes to ShaderHelper to obtain the program.
     */
    protected int shaderId;
    protected int shaderVariant;

    /**
     * Program handle, where 0 means none: onAdded builds a program only while it is 0 or below,
     * and deleteProgram sets it back to 0.
     */
    protected int mProgram;
    protected FloatBuffer texCoordBuffer;
    protected FloatBuffer positionBuffer;
    /**
     * Handles found by name in initBaseShaderHandle; they belong to mProgram and have to be looked
     * up again whenever the program changes.
     */
    protected int glHPosition, glHTexCoord, glHPosMatrix, glHTexture;

    /**
     * Uniform updates can be queued from any thread and run on the GL thread inside draw; each
     * access locks the list itself.
     */
    private final LinkedList<Runnable> pendingDrawTasks = new LinkedList<>();
    protected PreDrawListener preDrawListener;

    /**
     * Backing native memory kept so onReleased can free it; positionBuffer and texCoordBuffer are
     * float views over these.
     */
    protected ByteBuffer positionByteBuffer;
    protected ByteBuffer texCoordByteBuffer;

    //传入shader
    public GlTextureRenderer(int id, int variantNum) {
        this.shaderId = id;
        this.shaderVariant = variantNum;

        //使内存矩阵元素变成单位矩阵
        Matrix.setIdentityM(modelMatrix, 0);
        // Every matrix starts as identity, so the uploaded matrix stays identity and the quad
        // fills the viewport unless model, view or projection is changed.
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.setIdentityM(projectMatrix, 0);
        Matrix.setIdentityM(viewProjectMatrix, 0);
        Matrix.setIdentityM(modelViewProjectMatrix, 0);
        // 在内存里写入坐标数据
        initCoordBuffer();
    }

    public void draw(RenderContext context, TextureBundle bundle) {

        // 需先清理画布
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The clear color set here only applies to the next glClear, so the first draw clears with
        // whatever color was set before it.
        GLES20.glClearColor(0,0,0,1);

        // 执行器的初始化shader的id
        GLES20.glUseProgram(mProgram);

        // Queued setters run after glUseProgram because glUniform calls act on the program that is
        // currently bound.
        runPendingOnDrawTasks();

        //外部传入结构提的  textureId
        int textureId = 0, width = 0, height = 0;
        // 图像宽 图像高
        if (bundle != null) {
            textureId = bundle.textureId;
            width = bundle.width;
            height = bundle.height;
        }
        //shader的图层传入
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // With a null bundle this binds texture 0 and the viewport below is 0 by 0; uTexture is
        // pointed at unit 0 to match glActiveTexture above.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(glHTexture, 0);

        //视口设置为纹理大小
        GLES20.glViewport(0, 0, width, height);

        // The combined matrix is rebuilt every frame so changes to any input matrix show in this
        // draw; transpose false suits the column-major layout of android.opengl.Matrix.
        updateMatrix();
        //"uPositionMatrix"
        GLES20.glUniformMatrix4fv(glHPosMatrix, 1, false, modelViewProjectMatrix, 0);

        //顶点数据有效
        GLES20.glEnableVertexAttribArray(glHPosition);
        //纹理数据有效
        GLES20.glEnableVertexAttribArray(glHTexCoord);

        // 每个顶点2个分量 normalized false
        // 参数决定顶点数据如何被映射，也就是 GPU 如何读取显存
        GLES20.glVertexAttribPointer(glHPosition, 2,
                GLES20.GL_FLOAT, false, 0, positionBuffer);

        //顶点和纹理数据都是以浮点型传入
        GLES20.glVertexAttribPointer(glHTexCoord, 2,
                GLES20.GL_FLOAT, false, 0, texCoordBuffer);

        // Runs after the attributes are set and right before the draw call, so the listener can
        // add extra uniforms or state for this frame.
        if (preDrawListener != null) {
            preDrawListener.onPreDrawArrays(context);
        }

        // 绘制四个采样点按照绘图模式,可以参考glDrawArray的用法 第一个参数绘制的方式
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // 完成渲染后 解绑顶点数据 -> 纹理数据
        GLES20.glDisableVertexAttribArray(glHPosition);
        GLES20.glDisableVertexAttribArray(glHTexCoord);
        // Unbinding the texture leaves unit 0 empty for later GL work.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    protected int getProgram() {
        return mProgram;
    }

    protected void initBaseShaderHandle() {
        //根据顶点属性名称绑定获取顶点属性的句柄
        glHPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        glHTexCoord = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        // 变换矩阵传入
        glHPosMatrix = GLES20.glGetUniformLocation(mProgram, "uPositionMatrix");
        // 素材图层
        glHTexture = GLES20.glGetUniformLocation(mProgram, "uTexture");
    }

    /**
     * Clip-space corners in triangle-strip order (bottom-left, top-left, bottom-right, top-right),
     * so vertices 0-1-2 and 1-2-3 make two triangles that cover the viewport.
     */
    protected float sPos[] = {
            -1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, -1.0f,
            1.0f, 1.0f,
    };

    /**
     * Pairs one-to-one with sPos, so texture (0,0) lands on the bottom-left corner and (1,1) on
     * the top-right.
     */
    protected final float sCoord[] = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    /**
     * Each float takes 4 bytes, so 8 floats need 32 bytes. GL reads the raw memory, so native byte
     * order is required. position(0) rewinds after put so glVertexAttribPointer starts at the
     * first vertex.
     */
    protected void initCoordBuffer() {
        // buffer 变量存入 native内存
        positionByteBuffer = (ByteBuffer) NativeBuffer.allocateNativeBuffer(4 * sPos.length);
        positionByteBuffer.order(ByteOrder.nativeOrder());
        positionBuffer = positionByteBuffer.asFloatBuffer();
        positionBuffer.put(sPos);
        positionBuffer.position(0);

        texCoordByteBuffer = (ByteBuffer) NativeBuffer.allocateNativeBuffer(4 * sCoord.length);
        texCoordByteBuffer.order(ByteOrder.nativeOrder());
        texCoordBuffer = texCoordByteBuffer.asFloatBuffer();
        texCoordBuffer.put(sCoord);
        texCoordBuffer.position(0);
    }

    public void onAdded() {
        // An existing program is reused; only a handle of 0 or less triggers a build.
        if (mProgram <= 0) {
            mProgram = ShaderHelper.getProgramByShaderId(AndroidGlobalResource.getApplication(), shaderId, shaderVariant);
        }
        // 启用纹理 -> 固定功能管线
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);

        // Handle lookup has to follow program creation, because glGetAttribLocation needs the
        // linked program.
        initBaseShaderHandle();
    }

    /**
     * Frees both native buffers and clears their float views; draw reads those views, so it must
     * not run after this.
     */
    public void onReleased() {
        NativeBuffer.freeNativeBuffer(positionByteBuffer);
        positionByteBuffer = null;
        if (positionBuffer != null) {
            positionBuffer.clear();
        }
        NativeBuffer.freeNativeBuffer(texCoordByteBuffer);
        texCoordByteBuffer = null;
        if (texCoordBuffer != null) {
            texCoordBuffer.clear();
        }
    }

    /**
     * Tasks run in the order they were added, at the next draw, once the program is in use.
     */
    protected void runOnDraw(final Runnable runnable) {
        synchronized (pendingDrawTasks) {
            pendingDrawTasks.addLast(runnable);
        }
    }

    protected void runPendingOnDrawTasks() {
        synchronized (pendingDrawTasks) {
            while (!pendingDrawTasks.isEmpty()) {
                pendingDrawTasks.removeFirst().run();
            }
        }
    }

    protected void setFloat(final int location, final float floatValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                //单个浮点值传值
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    /**
     * The array is captured by reference and only wrapped when the task runs, so any change made
     * to it before the next draw is what GL receives.
     */
    protected void setFloatVec2(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue));
            }
        });
    }

    /**
     * multiplyMM stores left times right, so this gives projection * view, and then that result
     * times model.
     */
    protected void updateMatrix() {
        Matrix.multiplyMM(viewProjectMatrix, 0, projectMatrix, 0, viewMatrix, 0);
        Matrix.multiplyMM(modelViewProjectMatrix, 0, viewProjectMatrix, 0, modelMatrix, 0);
    }

    /**
     * Setting the handle back to 0 lets a later onAdded build a new program.
     */
    public void deleteProgram() {
        if (mProgram > 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    public interface PreDrawListener {
        void onPreDrawArrays(RenderContext context);
    }
}
