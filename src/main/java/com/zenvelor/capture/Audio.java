/*
 * Captures microphone PCM on a dedicated handler thread and passes each block it reads to a
 * listener. initialize() starts the thread and probes sample rate, format and channel combinations
 * until one builds an initialized AudioRecord. It stores that combination in audioInfo, the shared
 * RecorderConfig and mAudioChannel. start() then posts a loop that opens a recorder with those
 * values and reads until the stopped flag is set. stop() and release() both go through
 * releaseAudioRecord(), which sets the flag and frees the recorder. start() needs initialize() to
 * have run first, because it posts to the handler that initialize() creates.
 */
package com.zenvelor.capture;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.zenvelor.core.IAudio;
import com.zenvelor.core.IAudioListener;
import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.RecorderConfig;

/**
 * 音频采集类
 */
public class Audio implements IAudio {

	private HandlerThread audioThread;
	/**
	 * Bound to audioThread's looper, so the record task runs on that thread and not on the
	 * caller's thread.
	 */
	private Handler audioHandler;
	private IAudioListener listener;
	private RecorderConfig config;
	/**
	 * Set inside the record task and set back to null by releaseAudioRecord().
	 */
	private AudioRecord audioRecord;
	private Runnable recordTask;
	/**
	 * 音频输出模式，暂时只支持ouputModePCM8 ,ouputModePCM16 
	 */
	private int outputMode = 1;
	/**
	 * Channel mask chosen by probeAudioConfig(), passed as the channel argument when the record
	 * task builds its recorder.
	 */
	private int mAudioChannel;

	/**
	 * 音频信息
	 */
	private final AudioInfo audioInfo = new AudioInfo();
	/**
	 * Starts true so that the first start() posts the loop. The record loop reads it on the audio
	 * thread while stop() may set it from another thread, hence volatile.
	 */
	private volatile boolean stopped = true;

	
	public Audio(RecorderConfig config, IAudioListener listener, int outputMode) {
		this.config = config;
		this.listener = listener;
		this.outputMode = outputMode;
	}

	@Override
	public AudioInfo getAudioInfo() {
		return audioInfo;
	}

	@Override
	public void initialize() throws Exception {
		audioThread = new HandlerThread("AudioThread");
		audioThread.start();
		audioHandler = new Handler(audioThread.getLooper());

		// Probing runs on the caller's thread, so initialize() blocks until a combination works or
		// every combination has been tried.
		probeAudioConfig();
	}

	@Override
	public void release() throws Exception {
	releaseAudioRecord();
		if (audioThread != null) {
			audioThread.quitSafely();
		}
	}

	/**
	 * Both stop() and the record task's own cleanup call this. Synchronization and setting
	 * audioRecord to null mean that a second call only sets the flag again.
	 */
	public synchronized void releaseAudioRecord() {
		// Set first, so a running loop stops reading at its next check.
		stopped = true;
		if (null != audioRecord) {
			try {
				audioRecord.stop();
			} catch (IllegalStateException e) {
				Log.e("Audio", "audio record state iLog.egal", e);
			}
			try {
				audioRecord.release();
			} catch (IllegalStateException e) {
				Log.e("Audio", "audio record state iLog.egal", e);
			}
			audioRecord.setRecordPositionUpdateListener(null);
			audioRecord = null;
		}
	}

	@Override
	public void start() throws Exception {
		startRecordLoop();
	}

	@Override
	public void stop() throws Exception {
		releaseAudioRecord();
	}

	/**
	 * Only posts when no loop is running. The flag is cleared here, before the task is posted, so a
	 * stop() that comes before the task starts on the audio thread still ends it. initialize() must
	 * have created audioHandler first.
	 */
	private void startRecordLoop() {
		recordTask = new Runnable() {
			@Override
			public void run() {
				try {
						// Uses the probed rate, channel mask, format and buffer size, but with the
						// MIC source, whereas probing used DEFAULT.
						audioRecord = new AudioRecord(
								MediaRecorder.AudioSource.MIC,
								audioInfo.sampleRate, mAudioChannel,
								audioInfo.audioFormat, audioInfo.audioBufferSize);

						Log.d("ailey-tt", "mAudioInfo.audioBufferSize="
								+ audioInfo.audioBufferSize);

						int audioBufferSize = 4096;
						// The read size is half the probed buffer size, kept only when it is 1024
						// or 2048 and otherwise forced to 4096. For example, a minimum of 1024
						// gives a buffer of 2048, and half of that is 1024, which is kept. A
						// minimum of 1792 gives 3584, half of which is 1792, so 4096 is used.
						audioBufferSize = audioInfo.audioBufferSize / 2;
						if(2048 == audioBufferSize){
							
						}else if(1024 == audioBufferSize){
							
						}else{
							audioBufferSize = 4096;
						}

						// A recorder that fails to initialize reports 8454656 and nothing is read.
						// The same code is used below for unexpected exceptions.
						if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
							if (null != listener) {
								listener.onAudioError(
										8454656,
										"初始化音频失败");
							}
						} else {
							audioRecord.startRecording();
							// If recording did not actually start, 8454657 is reported and the
							// task goes straight to cleanup.
							if(audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
								if (null != listener) {
									listener.onAudioError(
											8454657,
											"设置回调失败");
								}								
							}else{

								while (!stopped) {
									// Mode 1 reads 16-bit values into shorts and mode 16 reads raw
									// bytes. A new array is allocated on each pass, so a listener
									// holding an earlier buffer does not see it overwritten.
									// length is passed on as read() returns it, so it can be
									// smaller than requested or a negative error code.
									switch (outputMode) {
									case 1:
										short[] buff = new short[audioBufferSize];
										try {
											int length = audioRecord.read(buff,
													0, audioBufferSize);
											if (listener != null) {
													listener.onAudioOutput(buff,length);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										break;
									case 16:
										byte[] data = new byte[audioBufferSize];
										try {
											int length = audioRecord.read(data, 0,audioBufferSize);
											if (listener != null) {
													listener.onAudioOutput(data,length);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										break;
									}
								}
							}
						}
				} catch (IllegalStateException e) {
					if (null != listener) {
						listener.onAudioError(
								8454658,
								"音频状态非法：" + e.getMessage());
					}
				} catch (Exception e) {
					if (null != listener) {
						listener.onAudioError(
								8454656,
								"音频异常：" + e.getMessage());
					}				
				}
				// Reached after every exit path, including the caught errors, so the recorder is
				// freed and the flag is set back to true, which lets a later start() post a new
				// loop.
				releaseAudioRecord();
			}
		};

		if (stopped) {
			stopped = false;
			audioHandler.post(recordTask);
		}
	}

	/**
	 * Walks rates, then formats, then channel masks in the order of RecorderConfig's lists, and
	 * returns true at the first combination that builds an initialized AudioRecord, or false if
	 * none does. Each test recorder that gets built is released before moving on or returning.
	 */
	private boolean probeAudioConfig() {
		for (int sampleRate : RecorderConfig.SAMPLE_RATE_LIST) {
			for (short sampleFormat : RecorderConfig.SAMPLE_FROMAT_LIST) {
				for (short sampleChannel : RecorderConfig.SAMPLE_CHANNEL_LIST) {
					try {
						int minBufferSize = AudioRecord.getMinBufferSize(
								sampleRate, sampleChannel, sampleFormat);
						if (minBufferSize == AudioRecord.ERROR_BAD_VALUE
								|| minBufferSize == AudioRecord.ERROR) {
							Log.e("Audio", "getMinBufferSize:"
									+ minBufferSize + "," + sampleRate
									+ "," + sampleChannel + "," + sampleFormat);
							continue;
						} else {
							// Twice the reported minimum is requested, and the record task later
							// halves this same value to get its read size.
							audioInfo.audioBufferSize = minBufferSize * 2;
							if (audioInfo.audioBufferSize == AudioRecord.ERROR_BAD_VALUE) {
								continue;
							}
						}
						final AudioRecord audioRecorder;
						try {
							audioRecorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
									sampleRate,
									sampleChannel, sampleFormat,
									audioInfo.audioBufferSize);
						} catch (Exception e) {
							Log.e("Audio", e + "--audioRecorder:"+ sampleRate + "," + sampleChannel + "," + sampleFormat);
							continue;
						}
						if (audioRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
							// Record the audio sample rate
							config.sampleAudioRateInHz = sampleRate;

							// Calculate the audio sample size
							switch (sampleFormat) {
							case AudioFormat.ENCODING_PCM_16BIT:
								// Holds the bit width, 16 or 8; any other encoding leaves it
								// unchanged.
								audioInfo.audioSampleBytes = 16;
								break;
							case AudioFormat.ENCODING_PCM_8BIT:
								audioInfo.audioSampleBytes = 8;
								break;
							}

							// Calculate the audio num of channels
							switch (sampleChannel) {
							case AudioFormat.CHANNEL_IN_MONO:
								config.audioChannels = 1;
								break;
							case AudioFormat.CHANNEL_IN_STEREO:
								config.audioChannels = 2;
								break;
							}

							// These are the values the record task reads when it builds its
							// recorder.
							mAudioChannel = sampleChannel;
							audioInfo.audioFormat = sampleFormat;
							audioInfo.audioChannels = config.audioChannels;
							audioInfo.sampleRate = sampleRate;

							audioRecorder.release();
							return true;
						} else {
							audioRecorder.release();
							Log.w("Audio", "audioRecorder:"
									+ audioRecorder.getState() + "," + sampleRate
									+ "," + sampleChannel + "," + sampleFormat);
							continue;
						}
					} catch (Exception e) {
						Log.e("Audio", "init audio recorder fails",e);
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean checkAudioPermission() {
		// Always reports permission as granted, without checking anything.
		return true;
	}
}
