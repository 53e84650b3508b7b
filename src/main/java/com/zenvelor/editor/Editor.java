/*
 * Wraps a preview player and a video exporter behind one object and relays their callbacks to an
 * IEditorListener on the main thread. The player is built only when a surface view and parameters
 * are given, but the exporter always exists, so player calls become no-ops without a player. Both
 * inner listener classes turn each callback into a numbered Message for ListenerHandler, whose
 * switch maps the number back to a listener method. Worker-thread events therefore reach the app
 * through the main looper. A timeline accepted by loadJson and the two stored volumes feed later
 * export calls.
 */
package com.zenvelor.editor;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.other.MemorySafetyHandler;
import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.struct.ErrorStruct;
import com.zenvelor.editor.cache.EditorPlayer;
import com.zenvelor.editor.cache.VideoExporter;

import org.json.JSONObject;

/**
 * 视频编辑器
 */

public class Editor {

  /**
   * Set to null by release, after which ListenerHandler drops every message still queued instead
   * of dispatching it.
   */
  private IEditorListener listener;
  private ListenerHandler handler;

  private VideoExporter exporter;
  private EditorPlayer player;
  private EditorParameters parameters;
  /**
   * Stays null until loadJson succeeds; only a timeline the player accepted is kept for the
   * exports that take no json argument.
   */
  private JSONObject json;
  /**
   * Held already clamped to 0..1 and copied into the ExportConfig by both config-taking export
   * overloads, so the exported mix matches the last value set for preview.
   */
  private float videoVolume = 0.5f;
  private float musicVolume = 0.5f;

  public static final int TIMELINE_STATE_PARSING = 1;
  public static final int TIMELINE_STATE_IDLE = 2;
  public static final int TIMELINE_STATE_PREPARING = 3;
  public static final int TIMELINE_STATE_RENDER_PREPARED = 16;
  public static final int TIMELINE_STATE_RENDERING = 17;
  public static final int TIMELINE_STATE_RENDER_PAUSED = 18;
  public static final int TIMELINE_STATE_RENDER_END = 19;

  /**
   * @param listener 编辑器回调
   */
  public Editor(Context context, CustomGLSurfaceView surfaceView, EditorParameters parameters, IEditorListener listener) {

    AndroidGlobalResource.registerApplication(context);
    this.listener = listener;
    // Bound to the main looper so every listener callback runs on the UI thread, whatever thread
    // the player or exporter reports from.
    handler = new ListenerHandler(this, Looper.getMainLooper());

    // With either argument null no player is made, so preview methods do nothing and
    // getPlayerState returns -1; export and compress still work through the exporter.
    if (surfaceView != null && parameters != null) {
      this.parameters = parameters;
      player = new EditorPlayer(surfaceView, parameters, new PlayerListener());
    }

    exporter = new VideoExporter();
    exporter.setExportListener(new ExporterListener());
  }

  /**
   * 停止视频导出
   */
  public void cancelExport() {
    exporter.cancel();
  }

  /**
   * 压缩视频
   *
   * @param srcVideoPath 源视频路径
   * @param config 视频的宽，高，比特率
   * @return true为开启控制成功，false为开启导出失败
   */
  public boolean compress(String srcVideoPath, ExportConfig config) {
    // This overload hands over a source video with no timeline and leaves the config volumes
    // untouched, so they keep the ExportConfig defaults of 0.5.
    return exporter.startExport(srcVideoPath, null, config);
  }

  /**
   * 将json生成视频并保存到指定路径
   * 异步操作
   *
   * @param savePath 视频的保存路径
   * @return true为复合条件可以导出，false为不可导出
   */
  public boolean export(String savePath) {
    // This overload builds a fresh config holding only the save path, so the stored volumes are
    // not applied, unlike the two overloads that take a config.
    ExportConfig config = new ExportConfig.Builder().setVideoSavePath(savePath).build();
    return exporter.startExport(null, json, config);
  }

  /**
   * 获取当前编辑器的播放状态
   * @return 播放状态
   */
  public int getPlayerState() {
    if (player != null) {
      return player.getState();
    }
    // -1 matches none of the timeline state constants and marks an editor with no player, either
    // built without one or already released.
    return -1;
  }

  /**
   * 将json解析到编辑器
   * 异步操作
   *
   * @param json json
   * @param savePath 视频的保存路径
   */
  public boolean loadJson(JSONObject json, String savePath) {
    boolean isSuccess = false;
    if (player != null) {
      // The return value only says whether parsing was accepted; the parsed result arrives later
      // as onJsonParsed through message 1.
      isSuccess = player.parseJson(json, savePath);
    }

    if (isSuccess) {
      this.json = json;
    }
    return isSuccess;
  }

  /**
   * 暂停预览
   */
  public void pause() {
    if (player != null) {
      player.pause();
    }
  }


  /**
   * 开启预览
   *
   * @param savePath 路径
   */
  public void play(String savePath) {
    if (player != null) {
      player.play(savePath);
    }
  }

  /**
   * 释放编辑器
   */
  public void release() {
    // The player is released first, then the exporter, then the handler; listener is cleared
    // before the handler goes, so no late callback reaches the app.
    if (player != null) {
      player.release();
      player = null;
    }
    if (exporter != null) {
      exporter.release();
    }
    exporter = null;
    listener = null;
    if (handler != null) {
      handler.release();
      handler = null;
    }
  }

  /**
   * 音乐音量
   *
   * @param musicVolume 0~1
   */
  public void setMusicVolume(float musicVolume) {
    // The clamped value is stored even without a player, so a later config-taking export still
    // picks it up.
    this.musicVolume = clampVolume(musicVolume);
    if (player != null) {
      player.setMusicVolume(this.musicVolume);
    }
  }

  /**
   * 视频音量
   *
   * @param videoVolume 0~1
   */
  public void setVideoVolume(float videoVolume) {
    this.videoVolume = clampVolume(videoVolume);
    if (player != null) {
      player.setVideoVolume(this.videoVolume);
    }
  }

  /**
   * 停止播放
   *
   * @param replay 是否重播
   */
  public void stop(boolean replay) {
    if (player != null) {
      player.stop(replay);
    }
  }

  /**
   * 将json生成视频并保存到指定路径
   * 异步操作
   *
   * @param config 导出配置
   * @return true为复合条件可以导出，false为不可导出
   */
  public boolean export(ExportConfig config) {
    // A null config skips the volume copy and is handed to startExport as it is.
    if (config != null) {
      config.setVideoVolume(videoVolume);
      config.setMusicVolume(musicVolume);
    }
    return exporter.startExport(null, json, config);
  }

  /**
   * Posts a bare event number with no payload; once release has cleared the handler the event is
   * silently dropped.
   */
  private void postEvent(int what) {
    if (handler != null) {
      handler.sendEmptyMessage(what);
    }
  }

  /**
   * 将json生成视频并保存到指定路径
   * 异步操作
   *
   * @param json json
   * @param config 导出配置
   * @return true为复合条件可以导出，false为不可导出
   */
  public boolean export(JSONObject json, ExportConfig config) {
    // Unlike export(ExportConfig), this exports the timeline passed in rather than the stored one,
    // and leaves the stored json field unchanged.
    if (config != null) {
      config.setVideoVolume(videoVolume);
      config.setMusicVolume(musicVolume);
    }
    return exporter.startExport(null, json, config);
  }

  private void postMessage(int what, Object value) {
    // Message.obtain reuses a pooled Message; the payload rides in obj and is cast back to its
    // concrete type in ListenerHandler.
    Message message = Message.obtain();
    message.what = what;
    message.obj = value;
    if (handler != null) {
      handler.sendMessage(message);
    }
  }

  /**
   * Limits a volume to 0..1: for example -0.2 becomes 0, 1.5 becomes 1, and 0.3 passes through
   * unchanged.
   */
  private float clampVolume(float value) {
    if (value < 0) {
      value = 0;
    } else if (value > 1) {
      value = 1;
    }
    return value;
  }

  /**
   * Maps exporter callbacks to message numbers 33 to 36 for start, progress, end and cancel, and
   * to 0 for errors, a number shared with the player.
   */
  private class ExporterListener implements VideoExporter.ExportListener {

    @Override
    public void onExportStart() {
      postEvent(33);
    }

    @Override
    public void onExportCancel() {
      postEvent(36);
    }

    @Override
    public void onExporting(int progress) {
      // progress is autoboxed to Integer here and unboxed again by the Integer cast in case 34.
      postMessage(34, progress);
    }

    @Override
    public void onExportEnd(JSONObject result) {
      postMessage(35, result);
    }

    @Override
    public void onExportError(int errorCode, String msg) {
      // Code and text are packed into one ErrorStruct because a Message carries a single object.
      ErrorStruct errorStruct = new ErrorStruct();
      errorStruct.code = errorCode;
      errorStruct.msg = msg;
      postMessage(0, errorStruct);
    }
  }

  /**
   * Dispatches on the main looper; the editor comes from the reference kept by MemorySafetyHandler
   * and may be null, in which case the message is ignored.
   */
  private static class ListenerHandler extends MemorySafetyHandler<Editor> {

    public ListenerHandler(Editor editor, Looper looper) {
      super(editor, looper);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Any exception, whether from a payload cast or from the app's own listener, is caught and
      // printed so it cannot escape handleMessage onto the main looper.
      try {
        Editor editor = mOperatedEntityReference.get();
        if (editor != null && editor.listener != null) {
          // 消息编号与 PlayerListener / ExporterListener 发送的一致
          switch (msg.what) {
            case 0:
              ErrorStruct errorStruct = (ErrorStruct) msg.obj;
              editor.listener.onError(errorStruct.code, errorStruct.msg);
              break;
            case 17:
              editor.listener.onPlayStarted();
              break;
            case 16:
              editor.listener.onPlayPrepared();
              break;
            case 19:
              Long millisecond = (Long) msg.obj;
              editor.listener.onPlaying(millisecond);
              break;
            case 22:
              editor.listener.onPlayFinished();
              break;
            case 21:
              editor.listener.onPlayStopped();
              break;
            case 18:
              editor.listener.onPlayPaused();
              break;
            case 20:
              editor.listener.onPlayResumed();
              break;
            case 1:
              JSONObject jsonObject = (JSONObject) msg.obj;
              editor.listener.onJsonParsed(jsonObject);
              break;
            case 33:
              editor.listener.onExportStarted();
              break;
            case 36:
              editor.listener.onExportCanceled();
              break;
            case 34:
              Integer progress = (Integer) msg.obj;
              editor.listener.onExporting(progress);
              break;
            case 35:
              JSONObject result = (JSONObject) msg.obj;
              editor.listener.onExportStopped(result);
              break;
            case 37:
              editor.listener.onAudioTrackStarted();
              break;
            default:
              break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * Maps player callbacks to message numbers 1 and 16 to 22, plus 37 for the audio track start and
   * 0 for errors.
   */
  private class PlayerListener implements EditorPlayer.PlayerListener {

    @Override
    public void onJsonParsed(JSONObject jsonObject) {
      postMessage(1, jsonObject);
    }

    @Override
    public void onPlayPrepared() {
      postEvent(16);

    }

    @Override
    public void onPlayStarted() {
      postEvent(17);
    }

    @Override
    public void onPlaying(long time) {
      // The long time is autoboxed to Long, matching the Long cast in case 19.
      postMessage(19, time);
    }

    @Override
    public void onPlayFinished() {
      postEvent(22);
    }

    @Override
    public void onPlayStopped() {
      postEvent(21);
    }

    @Override
    public void onPlayPaused() {
      postEvent(18);
    }

    @Override
    public void onPlayResumed() {
      postEvent(20);
    }

    @Override
    public void onError(int code, String message) {
      ErrorStruct errorStruct = new ErrorStruct();
      errorStruct.code = code;
      errorStruct.msg = message;
      postMessage(0, errorStruct);
    }

    @Override
    public void onAudioTrackStarted() {
      postEvent(37);
    }
  }

}
