// Stand-in for the vendor's FFmpeg codec (com.zenvelor.codec, not served; native decoder): reads
// back the clip files the FFmpegRecorder stand-in writes (a "ZVCLIP WxH@fps" header, then one line
// a frame: kind, timestamp, length). Nothing is decoded: a picture frame comes out blank in the
// clip's size, a sound frame as silence of its length. Other files fail to start.
package com.zenvelor.codec.ffmpeg;

import com.zenvelor.core.IGrabber;
import com.zenvelor.core.recorder.BaseFrame;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FFmpegGrabber implements IGrabber {

    private final String path;
    private final List<String[]> entries = new ArrayList<>();
    private int index;
    private int imageWidth;
    private int imageHeight;
    private double frameRate = 25;
    private boolean audioStream;
    private int sampleRate = 44100;
    private int audioChannels = 2;
    private int sampleFormat;
    private boolean grabVideo = true;
    private boolean grabAudio = true;

    public FFmpegGrabber(String path) {
        this.path = path;
    }

    @Override
    public void start() throws IOException {
        entries.clear();
        index = 0;
        audioStream = false;
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String header = reader.readLine();
            if (header == null || !header.matches("ZVCLIP \\d+x\\d+@\\d+")) {
                throw new IOException("Not a clip file: " + path);
            }
            String[] size = header.substring(7).split("[x@]");
            imageWidth = Integer.parseInt(size[0]);
            imageHeight = Integer.parseInt(size[1]);
            frameRate = Integer.parseInt(size[2]);
            String line;
            while ((line = reader.readLine()) != null) {
                String[] entry = line.split(" ");
                if (entry.length == 3 && ("V".equals(entry[0]) || "A".equals(entry[0]))) {
                    entries.add(entry);
                    audioStream |= "A".equals(entry[0]);
                }
            }
        }
    }

    @Override
    public void stop() {
        index = 0;
    }

    @Override
    public void restart() throws IOException {
        if (entries.isEmpty()) {
            start();
        }
        index = 0;
    }

    @Override
    public void release() {
        entries.clear();
        index = 0;
    }

    @Override
    public boolean grabFrame(BaseFrame frame) {
        while (index < entries.size()) {
            String[] entry = entries.get(index++);
            boolean video = "V".equals(entry[0]);
            if (video ? !grabVideo : !grabAudio) {
                continue;
            }
            frame.release();
            if (frame instanceof Frame) {
                if (video) {
                    ((Frame) frame).gatherFromGL(0, imageWidth, imageHeight);
                } else {
                    ((Frame) frame).setSamples(new short[Integer.parseInt(entry[2])]);
                }
            }
            frame.setTimeStamp(Long.parseLong(entry[1]));
            return true;
        }
        return false;
    }

    /** Moves to the first frame at or after the time. */
    @Override
    public void setTimestamp(long timestamp) {
        index = 0;
        while (index < entries.size() && Long.parseLong(entries.get(index)[1]) < timestamp) {
            index++;
        }
    }

    @Override
    public void setAudioTimestamp(long timestamp) {
        setTimestamp(timestamp);
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    @Override
    public int getAudioChannels() {
        return audioChannels;
    }

    @Override
    public void setAudioChannels(int audioChannels) {
        this.audioChannels = audioChannels;
    }

    @Override
    public int getSampleFormat() {
        return sampleFormat;
    }

    @Override
    public void setSampleFormat(int sampleFormat) {
        this.sampleFormat = sampleFormat;
    }

    @Override
    public double getFrameRate() {
        return frameRate;
    }

    @Override
    public int getImageWidth() {
        return imageWidth;
    }

    @Override
    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public boolean hasAudioStream() {
        return audioStream;
    }

    @Override
    public void setGrabEnable(boolean video, boolean audio) {
        grabVideo = video;
        grabAudio = audio;
    }

    @Override
    public void setImageMode(int imageMode) {
        // blank pictures have no pixel format to choose
    }

    @Override
    public void setOrientation(int orientation) {
        // blank pictures need no turning
    }
}
