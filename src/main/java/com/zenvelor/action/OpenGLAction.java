/*
 * Draws a textured quad over the whole viewport through a GL program that each subclass builds.
 * The constructor sets every matrix to identity and fills direct buffers with the quad's corners.
 * On the GL thread, onAdded builds the program and looks up its handles, and beforeRender takes
 * the timeline's current texture. Subclasses queue uniform writes with runOnDraw, and
 * runPendingOnDrawTasks applies them while drawing. onReleased drops the writes still queued and
 * deletes the program.
 */
package com.zenvelor.action;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.TextureBundle;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * An action that draws the timeline's current picture through a GL program of its own, as a quad
 * filling the viewport. Subclasses build the program in onLoadShader and draw in onRender.
 */
public abstract class OpenGLAction extends BaseAction {

    /** Corners in triangle-strip order, and the texture point each one samples. */
    private static final float[] POSITIONS = {-1.0f, -1.0f, -1.0f, 1.0f, 1.0f, -1.0f, 1.0f, 1.0f};
    /**
     * Positions run from -1 to 1 and texture points from 0 to 1, so corner (-1,-1) samples (0,0)
     * and corner (1,1) samples (1,1).
     */
    private static final float[] COORDS = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};

    /**
     * Zero means no program: onReleased deletes only a positive id and then resets it to zero, so
     * releasing twice does nothing.
     */
    protected int mProgram;
    /** The picture to draw: the timeline's current texture, taken before each render. */
    protected TextureBundle mTextureBundle;
    /**
     * onAdded looks these up by the names aPosition, aTextureCoord, uPositionMatrix and uTexture,
     * so the program from onLoadShader must declare them; a name GL cannot find gives -1.
     */
    protected int glHPosition, glHTexCoord, glHPosMatrix, glHTexture;
    protected FloatBuffer bPos;
    protected FloatBuffer bCoord;
    /**
     * viewProjectMatrix only holds the step between view and model inside updateMatrix.
     */
    protected float[] modelMatrix = new float[16];
    protected float[] viewMatrix = new float[16];
    protected float[] projectMatrix = new float[16];
    protected float[] viewProjectMatrix = new float[16];
    protected float[] modelViewProjectMatrix = new float[16];

    /**
     * Uniform writes wait here until the GL thread runs them; every access locks the list itself.
     */
    private final LinkedList<Runnable> pendingDrawTasks = new LinkedList<>();

    public OpenGLAction(JSONObject actionJson) throws Exception {
        super(actionJson);
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.setIdentityM(projectMatrix, 0);
        Matrix.setIdentityM(viewProjectMatrix, 0);
        Matrix.setIdentityM(modelViewProjectMatrix, 0);
        bPos = toBuffer(POSITIONS);
        bCoord = toBuffer(COORDS);
    }

    private static FloatBuffer toBuffer(float[] values) {
        // Four bytes per float in native byte order, e.g. 8 floats take 32 bytes, in a direct
        // buffer that GL can read.
        FloatBuffer buffer = ByteBuffer.allocateDirect(4 * values.length).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        // Rewinding after put makes a reader start at the first value instead of the end.
        buffer.position(0);
        return buffer;
    }

    /** Builds mProgram; called on the GL thread when the action is added. */
    protected abstract void onLoadShader();

    @Override
    public void onAdded(RenderContext renderContext) {
        // The program must exist before its locations can be queried, so onLoadShader runs first.
        onLoadShader();
        glHPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        glHTexCoord = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        glHPosMatrix = GLES20.glGetUniformLocation(mProgram, "uPositionMatrix");
        glHTexture = GLES20.glGetUniformLocation(mProgram, "uTexture");
    }

    @Override
    public void beforeRender(RenderContext renderContext) {
        mTextureBundle = renderContext.getDefaultTexture();
    }

    @Override
    public void onReleased() {
        // Writes that never ran are dropped, so none of them is left to run once the program is
        // gone.
        synchronized (pendingDrawTasks) {
            pendingDrawTasks.clear();
        }
        if (mProgram > 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (pendingDrawTasks) {
            pendingDrawTasks.addLast(runnable);
        }
    }

    /** Runs the queued uniform writes in order; call after glUseProgram. */
    protected void runPendingOnDrawTasks() {
        // Each task is taken under the lock but run outside it, so other threads wait only for the
        // removal and not for GL; tasks queued during the drain run in the same pass.
        while (true) {
            Runnable task;
            synchronized (pendingDrawTasks) {
                if (pendingDrawTasks.isEmpty()) {
                    return;
                }
                task = pendingDrawTasks.removeFirst();
            }
            task.run();
        }
    }

    protected void setFloat(final int location, final float value) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, value);
            }
        });
    }

    protected void setUniformMatrix3f(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The array is read when the task runs, not when it is queued, so a change made to
                // it in between is what gets uploaded.
                GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);
            }
        });
    }

    /** MVP = projection × view × model. */
    protected void updateMatrix() {
        // multiplyMM(result, lhs, rhs) gives lhs × rhs, so the model matrix acts on a vertex
        // first.
        Matrix.multiplyMM(viewProjectMatrix, 0, projectMatrix, 0, viewMatrix, 0);
        Matrix.multiplyMM(modelViewProjectMatrix, 0, viewProjectMatrix, 0, modelMatrix, 0);
    }
}
