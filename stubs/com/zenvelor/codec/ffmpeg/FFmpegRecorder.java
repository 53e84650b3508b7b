// Stand-in for the vendor's FFmpeg codec (com.zenvelor.codec, not served; native encoder): writes a
// clip file without encoding: a header with the size, then one line a frame or sample block with
// its kind, timestamp and length, so recording, joining and exporting work on real files. Sound
// to mix (an export's music) is added sample by sample to the recorded sound.
package com.zenvelor.codec.ffmpeg;

import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.recorder.BaseRecorder;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class FFmpegRecorder extends BaseRecorder {

    /** Makes a recorder from VideoRecorder's parameters (events, path, width, height, ...). */
    public static class RecorderEntityGenerator implements EntityGeneratorProtocol.EntityGenerator {
        @Override
        @SuppressWarnings("unchecked")
        public <E> E generateEntity(Object[] params) {
            FFmpegRecorder recorder = new FFmpegRecorder((String) params[2], (int) params[3], (int) params[4],
                    (int) params[5], (int) params[6], (int) params[7], (int) params[8], (int) params[9],
                    (int) params[10], (int) params[11]);
            recorder.errorEvents = (ErrorEvents) params[1];
            return (E) recorder;
        }

        @Override
        public <R> R invokeStaticMethod(String methodName, Object[] params) {
            return null;
        }
    }

    private final String path;
    private final int width;
    private final int height;
    private final int frameRate;
    private ErrorEvents errorEvents;
    private Writer out;
    private String rotate;
    private float sourceVolume = 1f;
    private float musicVolume = 1f;
    private FFmpegGrabber musicMixGrabber;
    private int audioMixMode;
    private boolean sourceHasAudioStream = true;
    private long timeTotal;

    public FFmpegRecorder(String path, int width, int height, int audioChannels, int frameRate, int videoBitrate,
                          int videoQuality, int videoCodec, int audioCodec, int sampleRate) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    @Override
    public void initialize() throws IOException {
        out = new FileWriter(path);
        out.write("ZVCLIP " + width + "x" + height + "@" + frameRate + "\n");
        if (rotate != null) {
            out.write("R 0 " + rotate + "\n");
        }
    }

    /** Rotation in degrees, kept in the file for players. */
    public void setRotate(String rotate) {
        this.rotate = rotate;
    }

    /** Volumes (0..1) of the recorded sound and of the music mixed into it. */
    public void setMusicMixVolumeRate(float sourceVolume, float musicVolume) {
        this.sourceVolume = sourceVolume;
        this.musicVolume = musicVolume;
    }

    /** Music read alongside the recorded sound and mixed into it (mix mode 0). */
    public void setMusicMixGrabber(FFmpegGrabber grabber) {
        musicMixGrabber = grabber;
    }

    public void setAudioMixMode(int mode) {
        audioMixMode = mode;
    }

    /** Without a sound source, the music alone is recorded. */
    public void setSourceHasAudioStream(boolean hasAudioStream) {
        sourceHasAudioStream = hasAudioStream;
    }

    /** The length (ms) the recording is expected to reach. */
    public void setTimeTotal(long timeTotal) {
        this.timeTotal = timeTotal;
    }

    /** Adds the others' samples into pcm, each side at its volume, clipped to 16 bits. */
    public void mixAudios(Frame pcm, Frame[] others) {
        short[] target = pcm.getSampleData();
        if (target == null) {
            return;
        }
        for (int i = 0; i < target.length; i++) {
            float sum = target[i] * sourceVolume;
            if (others != null) {
                for (Frame other : others) {
                    short[] samples = other == null ? null : other.getSampleData();
                    if (samples != null && i < samples.length) {
                        sum += samples[i] * musicVolume;
                    }
                }
            }
            target[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(sum)));
        }
    }

    @Override
    public void startRecording() {
    }

    public void start() throws IOException {
        if (out == null) {
            initialize();
        }
    }

    @Override
    public void stopRecording() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                report(e);
            }
            out = null;
        }
    }

    public void stop() throws FFmpegException {
        stopRecording();
    }

    @Override
    public void release() {
        stopRecording();
    }

    @Override
    public void recordVideoFrame(BaseFrame frame) {
        write("V", frame.getTimeStamp(), frame.getYUVData() == null ? 0 : frame.getYUVData().length);
    }

    @Override
    public void recordAudioSample(short[] samples, int channels, int count) {
        write("A", getTimeStamp(), count);
    }

    @Override
    public void recordAudioSample(byte[] samples, int channels, int count) {
        write("A", getTimeStamp(), count);
    }

    /** Writes a frame; a failure goes to the error events instead of the caller. */
    public void recordFrameNoException(Frame frame) {
        if (frame.hasVideoFrame()) {
            setTimeStamp(Math.max(getTimeStamp(), frame.getTimeStamp()));
        } else if (musicMixGrabber != null && audioMixMode == 0) {
            mixMusicInto(frame);
        }
        write(frame.hasVideoFrame() ? "V" : "A", frame.getTimeStamp(),
                frame.hasVideoFrame() ? frame.imageWidth * frame.imageHeight : frame.getSampleSize());
    }

    /** Writes one line; a failure goes to the error events instead of the caller. */
    private synchronized void write(String kind, long timestamp, int length) {
        if (out != null) {
            try {
                out.write(kind + " " + timestamp + " " + length + "\n");
            } catch (IOException e) {
                report(e);
            }
        }
    }

    private void report(IOException e) {
        if (errorEvents != null) {
            errorEvents.onError(8454402, e.getMessage());
        }
    }

    /** Mixes the next music frame into a sound frame; without a sound source the music replaces it. */
    private void mixMusicInto(Frame frame) {
        Frame music = new Frame();
        do {
            if (!musicMixGrabber.grabFrame(music)) {
                return;
            }
        } while (!music.hasAudioFrame());
        if (!sourceHasAudioStream && frame.getSampleData() != null) {
            java.util.Arrays.fill(frame.getSampleData(), (short) 0);
        }
        mixAudios(frame, new Frame[]{music});
    }
}
