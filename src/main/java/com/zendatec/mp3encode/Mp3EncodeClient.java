/*
 * Records the microphone on a worker thread and streams encoded chunks to the file named by
 * mp3FileName. start opens the recorder, the file and the encoder on the calling thread; the
 * worker then reads PCM, encodes it and writes it until the recording flag drops, and releases all
 * three itself. stop clears the flag and waits for the worker, so the file is closed by the time
 * stop returns.
 */
package com.zendatec.mp3encode;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音并转码为mp3: records the microphone as 16-bit mono PCM and writes it, encoded by
 * JNIMp3Encode, to the mp3 file, until stop().
 */
public class Mp3EncodeClient {

	private static final int SAMPLE_RATE = 8000;
	private static final int OUT_BIT_RATE = 32;

	private String mp3FileName;
	/**
	 * volatile, so the worker sees the false set by stop without other synchronisation.
	 */
	private volatile boolean recording;
	private Thread recordThread;

	public void setMp3FileName(String mp3FileName) {
		this.mp3FileName = mp3FileName;
	}

	public String getMp3FileName() {
		return mp3FileName;
	}

	public void start() throws IOException {
		// A second start while recording is ignored.
		if (recording) {
			return;
		}
		final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		// The file name must be set before start; the file is created or truncated here.
		final FileOutputStream out = new FileOutputStream(mp3FileName);
		final JNIMp3Encode encoder = new JNIMp3Encode();
		encoder.init(SAMPLE_RATE, 1, OUT_BIT_RATE);
		audioRecord.startRecording();
		recording = true;
		recordThread = new Thread() {
			@Override
			public void run() {
				// bufferSize is a byte count, so a short array of that length holds twice the
				// minimum buffer.
				short[] buffer = new short[bufferSize];
				try {
					while (recording) {
						int read = audioRecord.read(buffer, 0, buffer.length);
						// Zero or a negative error code from read is skipped, and the loop keeps
						// polling until stopped.
						if (read > 0) {
							byte[] mp3 = encoder.encode(buffer, read);
							if (mp3 != null) {
								out.write(mp3);
							}
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					audioRecord.stop();
					audioRecord.release();
					encoder.destroy();
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		};
		recordThread.start();
	}

	public void stop() {
		recording = false;
		if (recordThread != null) {
			try {
				// Waits for the worker, so the encoder and the file are released before stop
				// returns.
				recordThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			recordThread = null;
		}
	}
}
