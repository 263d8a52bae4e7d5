/*
 * Records the microphone as 8000 Hz, 16-bit, mono PCM into a WAV file. prepare opens the file and
 * the AudioRecord, and start runs a worker thread that appends samples and counts the bytes. stop
 * ends that thread and writes the 44-byte header over the front of the file using the final count.
 * The file and the count are shared between the caller's thread and the worker.
 */
package com.nd.erp.esop.widget;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into an uncompressed 16-bit mono WAV file: setOutputFile, prepare, start,
 * stop, release.
 */
public class ExtAudioRecorder {
    private static final int SAMPLE_RATE = 8000;

    private String mPath;
    private RandomAccessFile mFile;
    private AudioRecord mAudioRecord;
    private Thread mThread;
    private volatile boolean mRecording;
    /**
     * Bytes of sample data written after the header; this becomes the data size in the final
     * header.
     */
    private int mDataSize;

    private ExtAudioRecorder() {
    }

    /** A recorder; the WAV form is written whatever uncompressed says. */
    public static ExtAudioRecorder getInstanse(boolean uncompressed) {
        return new ExtAudioRecorder();
    }

    public void setOutputFile(String path) {
        mPath = path;
    }

    /** Opens the output file with an empty WAV header and the microphone. */
    public void prepare() {
        try {
            mFile = new RandomAccessFile(mPath, "rw");
            // Truncating drops any earlier recording at this path, and the 44 zero bytes reserve
            // the room that stop fills with the real header.
            mFile.setLength(0);
            mFile.write(new byte[44]);
            mDataSize = 0;
            // At least 1600 bytes, which is a tenth of a second at 16000 bytes per second and also
            // the worker's read size.
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 1600);
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (Exception e) {
            // Failures are only printed, so the file or the AudioRecord stays unusable and start
            // then throws.
            e.printStackTrace();
        }
    }

    /** Starts copying the microphone's samples to the file; throws IllegalStateException when prepare could not open them. */
    public void start() {
        if (mFile == null || mAudioRecord == null || mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IllegalStateException("recorder not prepared");
        }
        mRecording = true;
        mAudioRecord.startRecording();
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[1600];
                // read returns a byte count; zero or a negative error code ends the loop, and so
                // does a failed write.
                while (mRecording) {
                    int n = mAudioRecord.read(buffer, 0, buffer.length);
                    if (n <= 0) {
                        break;
                    }
                    try {
                        mFile.write(buffer, 0, n);
                        mDataSize += n;
                    } catch (IOException e) {
                        break;
                    }
                }
            }
        });
        mThread.start();
    }

    /** Stops recording and completes the WAV header. */
    public void stop() {
        // Clearing the flag lets the worker exit after its current read; waiting up to one second
        // lets its last writes land before the header is written.
        mRecording = false;
        if (mThread != null) {
            try {
                mThread.join(1000);
            } catch (InterruptedException ignored) {
            }
            mThread = null;
        }
        if (mAudioRecord != null && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            mAudioRecord.stop();
        }
        if (mFile != null) {
            try {
                mFile.seek(0);
                mFile.write(header(mDataSize));
                mFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mFile = null;
        }
    }

    public void release() {
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    /**
     * Little-endian RIFF/WAVE header: the RIFF size is the 36 header bytes after it plus the data,
     * then a 16-byte PCM format chunk. For one second of audio, dataSize 16000 gives a RIFF size
     * of 16036.
     */
    private static byte[] header(int dataSize) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE)
                .putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        return b.array();
    }
}
