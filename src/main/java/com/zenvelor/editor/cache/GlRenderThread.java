/*
 * Runs a dedicated HandlerThread that owns an offscreen OpenGL ES 2 context, so other threads can
 * hand it GL work. The constructor starts the thread and blocks until the EGL display, config,
 * context and a 2x2 pbuffer surface are current on it, or until four seconds pass. Work enters
 * through queueEvent into a locked list, and the list is drained one task per TASK_QUEUE message.
 * release drains what is left, tears EGL down and quits the looper. One ConditionVariable serves
 * both the init handshake and the PBUFFER_SURFACE_RELEASE message that runs pendingTask.
 */
package com.zenvelor.editor.cache;

import android.opengl.EGL14;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * GL渲染线程
 * 包含opengl的初始化与释放
 */
public class GlRenderThread {

  private HandlerThread thread;
  private GlHandler handler;

  /**
   * Closed before a synchronous send and opened by the GL thread once the matching message is
   * handled; shared by EGL_INIT and PBUFFER_SURFACE_RELEASE.
   */
  private ConditionVariable initLatch = new ConditionVariable();
  /**
   * Guarded by its own monitor because queueEvent adds from caller threads while the GL thread
   * removes.
   */
  private ArrayList<Runnable> taskQueue = new ArrayList<>();

  /**
   * 渲染线程构造方法
   * 可以在另一个线程分发渲染任务
   *
   * @param threadName 线程名称
   */
  public GlRenderThread(String threadName) {
    thread = new HandlerThread(threadName);
    thread.start();
    handler = new GlHandler(thread.getLooper());

    // If initEgl throws on the GL thread the latch is never opened, so this returns only after the
    // 4000 ms timeout, with no current context.
    handler.sendAndWait(GlHandler.EGL_INIT);
  }

  /**
   * GL配置属性决定了输出纹理的数据格式
   */
  private static final int[] CONFIG_SPEC = new int[]{
      EGL10.EGL_RENDERABLE_TYPE, 4,
      EGL10.EGL_RED_SIZE, 8,
      EGL10.EGL_GREEN_SIZE, 8,
      EGL10.EGL_BLUE_SIZE, 8,
      EGL10.EGL_NONE
  };

  /**
   * 选择Render配置实例
   * 这里配置不一样影响输出纹理的数据格式
   */
  private static EGLConfig chooseConfig(EGL10 egl, EGLDisplay eglDisplay) {

    // Makes two passes over eglChooseConfig: the first passes no array and only reports how many
    // configs match CONFIG_SPEC, and the second fills an array of that size. The first match is
    // returned. In CONFIG_SPEC the value 4 is the OpenGL ES 2 renderable bit, matching the client
    // version 2 context made in initEgl, and the 8-bit red, green and blue sizes are minimums.
    int[] numConfigHolder = new int[1];
    if (!egl.eglChooseConfig(eglDisplay, CONFIG_SPEC, null, 0, numConfigHolder)) {
      throw new RuntimeException("failed to eglMakeCurrent");
    }

    int numConfigs = numConfigHolder[0];
    if (numConfigs <= 0) {
      throw new IllegalArgumentException("No configs match configSpec");
    }

    EGLConfig[] configs = new EGLConfig[numConfigs];
    if (!egl.eglChooseConfig(eglDisplay, CONFIG_SPEC, configs, numConfigs, numConfigHolder)) {
      throw new IllegalArgumentException("eglChooseConfig#2 failed");
    }

    return configs[0];
  }

  private EGL10 egl;
  private EGLConfig eglConfig;
  private EGLDisplay eglDisplay;
  private EGLContext eglContext;
  private EGLSurface eglSurface;

  /**
   * 添加一个异步处理事件
   *
   * @param runnable 事件
   */
  public void queueEvent(Runnable runnable) {
    synchronized (taskQueue) {
      taskQueue.add(runnable);
    }
    // Only one TASK_QUEUE message is kept pending, and putting it at the front lets a newly queued
    // task run ahead of messages already waiting.
    if (!handler.hasMessages(GlHandler.TASK_QUEUE)) {
      handler.sendMessageAtFrontOfQueue(handler.obtainMessage(GlHandler.TASK_QUEUE));
    }
  }

  /**
   * 释放opengl环境
   * Called by the owner once it is done with the thread. Tasks already queued still run first,
   * then the EGL context and surface are destroyed and the thread quits.
   */
  public void release() {
    // Sent to the back of the queue, so messages already waiting are handled before teardown; once
    // the looper has quit, tasks added by later queueEvent calls never run.
    handler.sendEmptyMessage(GlHandler.EGL_RELEASE);
  }

  /**
   * 收到 PBUFFER_SURFACE_RELEASE 消息时在GL线程执行一次的任务
   */
  volatile Runnable pendingTask;

  private class GlHandler extends Handler {

    /**
     * 初始化opengl环境
     */
    public static final int EGL_INIT = 0;
    /**
     * 待处理任务
     */
    public static final int TASK_QUEUE = 1000;
    /**
     * 释放opengl环境
     */
    public static final int EGL_RELEASE = 4;
    /**
     * 执行pendingTask并唤醒等待的线程
     */
    public static final int PBUFFER_SURFACE_RELEASE = 1001;

    public GlHandler(Looper looper) {
      super(looper);
    }

    /**
     * 同步执行message
     *
     * @param message 消息
     */
    public void sendAndWait(int message) {
      // Closing first stops a latch left open by an earlier handshake from letting this wait
      // return before the new message is handled; block gives up after 4000 ms either way.
      initLatch.close();
      sendEmptyMessage(message);
      initLatch.block(4000);
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case EGL_INIT:
          initEgl();
          initLatch.open();
          break;
        case TASK_QUEUE:
          runQueuedTask();
          break;
        case PBUFFER_SURFACE_RELEASE:
          // The latch is opened even when there is no pendingTask, so a thread waiting on this
          // message is always woken; clearing the field afterwards makes the task run at most
          // once.
          if (pendingTask != null) {
            try {
              pendingTask.run();
            } catch (Exception e) {
              e.printStackTrace();
            }
            pendingTask = null;
          }
          initLatch.open();
          break;
        case EGL_RELEASE:
          releaseEgl();
          break;
      }
    }

    private void runQueuedTask() {
      // Only one task is taken per message, so other messages can be handled between tasks instead
      // of the list draining in one pass.
      Runnable task = null;
      synchronized (taskQueue) {
        if (!taskQueue.isEmpty()) {
          task = taskQueue.remove(0);
        }
      }
      if (task != null) {
        try {
          task.run();
        } catch (Exception e) {
          Log.e("FilterRenderer", e.toString());
          e.printStackTrace();
        } finally {
          // Re-posting after each executed task keeps the drain going; when the list turns out
          // empty, the next message takes nothing and the chain stops.
          if (!handler.hasMessages(GlHandler.TASK_QUEUE)) {
            handler.sendEmptyMessage(GlHandler.TASK_QUEUE);
          }
        }
      }
    }

    /**
     * Runs on the GL thread; each failure throws, leaving whatever fields were set so far and the
     * init latch closed.
     */
    private void initEgl() {
      // 拿到当前线程的egl对象
      egl = (EGL10) EGLContext.getEGL();
      // 线程绑定egl display
      eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

      if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
        throw new RuntimeException("eglGetDisplay failed");
      }

      int[] version = new int[2];
      if (!egl.eglInitialize(eglDisplay, version)) {
        throw new RuntimeException("eglInitialize failed");
      }

      Log.v("FilterRenderer", "EGL version: " + version[0] + "." + version[1]);

      // 创建egl config以及egl context
      eglConfig = chooseConfig(egl, eglDisplay);
      int[] attribList = {
          EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
          EGL10.EGL_NONE
      };

      eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT,
                                        attribList);
      if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
        throw new RuntimeException("failed to createContext");
      }

      // A 2x2 pbuffer exists only because a context must be made current with some surface;
      // offscreen rendering needs no window.
      try {
        eglSurface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig, new int[]{
            EGL10.EGL_WIDTH, 2,
            EGL10.EGL_HEIGHT, 2,
            EGL10.EGL_NONE
        });
      } catch (UnsupportedOperationException e) {
        throw new RuntimeException("failed to createWindowSurface");
      }

      if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
        throw new RuntimeException("failed to createWindowSurface");
      }

      // Binding here makes the context current for every later task, since all tasks run on this
      // same HandlerThread.
      if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
        throw new RuntimeException("failed to eglMakeCurrent");
      }
    }

    /**
     * 释放opengl资源
     */
    private void releaseEgl() {
      // Leftover tasks run while the lock is held, so a queueEvent call from another thread waits
      // until they finish; they run before teardown and so still have a current context.
      synchronized (taskQueue) {
        while (!taskQueue.isEmpty()) {
          Runnable task = taskQueue.remove(0);
          try {
            task.run();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }

      // Surface and context are destroyed while still current; EGL frees them only once the
      // following eglMakeCurrent unbinds them, and eglTerminate then releases the display.
      egl.eglDestroySurface(eglDisplay, eglSurface);
      egl.eglDestroyContext(eglDisplay, eglContext);
      egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                         EGL10.EGL_NO_CONTEXT);
      egl.eglTerminate(eglDisplay);

      eglSurface = null;
      eglContext = null;
      eglDisplay = null;

      // quit discards any messages still waiting, so nothing runs on this thread after teardown.
      thread.quit();
    }

  }

  /**
   * Reflection probe that reports whether a class declares a method with the given parameter
   * types; any Throwable, such as a missing class or method, yields false.
   */
  private static boolean hasMethod(String className, String method, Class<?>... parameterTypes) {
    try {
      Class<?> clazz = Class.forName(className);
      clazz.getDeclaredMethod(method, parameterTypes);
      return true;
    } catch (Throwable e) {
      return false;
    }
  }

  /**
   * Evaluated once at class load; below API 14 it is false without probing, and otherwise it
   * checks that SurfaceTexture itself declares a no-argument release.
   */
  public static final boolean hasSurfaceTextureRelease = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
      ? hasMethod("android.graphics.SurfaceTexture", "release")
      : false;

}
