/*
 * Records microphone audio into one MP3 file through MP3Recorder and plays the same file back with
 * a single MediaPlayer. Results go to a Handler as Message what-codes. The constructor fixes the
 * file path and builds the recorder before any record call. The record methods drive that
 * recorder, and stopRecord caches the resulting file size. The playback methods share the player
 * and the isPlaying flag, and the player's completion listener posts code 5.
 */
package nd.erp.sdk.mp3;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import nd.erp.android.app.NDLog;

public class RecordHelper {
	private static final String TAG = "Repairs_RepairsBaseRecordHelper";

	private static final boolean GENYMOTION_DEBUG = false;
	private static int frequency = 32000;

	private int MaxMinute = 10;
	private String ModuleName = "MenjinBad";
	private String RecordPath = "";
	private String RecordFileName = "";


	/**
	 * Size in bytes of the recorded file, read from disk by stopRecord; it stays 0 until a stop
	 * finds the file.
	 */
	private long RecordLenth = 0;
	/**
	 * Target of every status Message: 5 when playback completes, and -1 to -5 for failures in
	 * restart, stop, file creation, opening and preparing.
	 */
	private Handler myHandler;

	private MP3Recorder mRecMicToMp3 = null;
	private MediaPlayer player;
	private boolean isPlaying = false;
	private boolean isRecording = false;


	public void setMaxMinute(int m) {
		this.MaxMinute = m;
	}

	public int getMaxMinute() {
		return MaxMinute;
	}

	public void setModuleName(String s) {
		this.ModuleName = s;
	}

	public String getModuleName() {
		return ModuleName;
	}

	public long getRecordLength() {
		return this.RecordLenth;
	}

	public boolean isPlaying() {
		return this.isPlaying;
	}

	public boolean isRecording() {
		return this.isRecording;
	}

	public String getFilePath() {
		return this.RecordPath;
	}

	public String getFileName() {
		return RecordFileName;
	}

	/**
	 * Releases the player when the object is collected; the recorder is stopped only if
	 * isRecording says it is running.
	 */
	protected void finalize() throws Throwable {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (mRecMicToMp3 != null) {
			if (isRecording) {
				mRecMicToMp3.stop();
			}
			mRecMicToMp3 = null;
		}
		super.finalize();
	};

	/**
	 * Passes the literal string "null" as module name and posts status to the main looper; a null
	 * Path selects a timestamped file.
	 */
	public RecordHelper(String Path, int frequency) {
		this("null", Path, new Handler(Looper.getMainLooper()), frequency);
	}

	public RecordHelper(String moduleName, Handler mainhandle) {
		this(moduleName, null, mainhandle, 32000);
	}

	public RecordHelper(String moduleName, String Path, Handler mainhandle) {
		this(moduleName, Path, mainhandle, 32000);
	}

	/**
	 * A null handler falls back to one on the main looper, so status messages always have a
	 * target. The player is created once here and reused by every playback call.
	 */
	public RecordHelper(String moduleName, String Path, Handler mainhandle,
			int frequency) {
		if (mainhandle == null) {
			mainhandle = new Handler(Looper.getMainLooper());
		}
		this.frequency = frequency;
		this.ModuleName = moduleName;
		this.initRecoderParam(Path);
		this.myHandler = mainhandle;
		player = new MediaPlayer();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				Message msg = new Message();
				msg.what = 5;
				myHandler.sendMessage(msg);
			}

		});
	}

	/**
	 * A null Path places the file in the external storage root, named like
	 * yyyy-MM-dd_HH-mm-ss.mp3. Otherwise the path is split into parent and name so the recorder
	 * writes exactly there. RecordPath always holds the full path that startRecord, playRecord and
	 * deleteFile use.
	 */
	public void initRecoderParam(String Path) {
		String mPath;
		String mFileName;
		if (Path == null) {

			mPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			// HH is the 24-hour clock, so 14:05:09 and 02:05:09 give different file names.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

			mFileName = df.format(new Date()) + ".mp3";
			this.RecordPath = mPath + "/" + mFileName;
		} else {
			File f = new File(Path);

			mPath = f.getParent();
			mFileName = f.getName();
			this.RecordPath = Path;
		}
		mRecMicToMp3 = new MP3Recorder(new File(mPath, mFileName));
	}

	/**
	 * isPlaying is set first and cleared on every failure path. A missing file posts -4 before the
	 * player is touched.
	 */
	public void playRecord() {

		isPlaying = true;
		File file = new File(RecordPath);
		FileInputStream fis;
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			isPlaying = false;
			Message msg = new Message();
			msg.what = -4;
			myHandler.sendMessage(msg);
			e1.printStackTrace();
			return;
		}
		boolean failed = false;
		// A finished or playing player must be idle again before setDataSource.
		player.reset();
		try {
			// Any failure here or in prepare is reported to the handler, and start is then
			// skipped.
			player.setDataSource(fis.getFD());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			failed = true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			failed = true;
		} catch (IOException e) {
			e.printStackTrace();
			failed = true;
		}
		try {
			player.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			failed = true;
		} catch (IOException e) {
			e.printStackTrace();
			failed = true;
		}
		// The stream is closed whether or not preparing succeeded.
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Resetting returns the player to idle, so a later playRecord can set a data source again.
		if (failed) {
			player.reset();
			isPlaying = false;
			Message msg = new Message();
			msg.what = -5;
			myHandler.sendMessage(msg);
			return;
		}
		player.start();
	}

	/**
	 * The flag is cleared even when nothing is playing, which lets resumePlay act next.
	 */
	public void pausePlay() {
		isPlaying = false;
		if (player != null) {
			if (player.isPlaying()) {
				player.pause();
			}
		}
	}

	public void resumePlay() {
		// Acts only while the flag is false, the state pausePlay leaves. It sets the flag back to
		// true once playback starts.
		if ((!isPlaying)) {
			if (player != null) {
				if (!player.isPlaying()) {
					player.start();
					isPlaying = true;
				}
			}
		}
	}

	/**
	 * After reset the player has no source, so playing again needs playRecord to set one and
	 * prepare.
	 */
	public void stopPlay() {
		isPlaying = false;
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.reset();
		}
	}

	/**
	 * An empty RecordPath only logs. Otherwise any old file is deleted and an empty one created
	 * before the recorder starts. A createNewFile failure posts -3, but recording is still
	 * attempted. isRecording becomes true only if start does not throw.
	 */
	public void startRecord() {
		if (this.RecordPath.equals("")) {

			NDLog.e(TAG, "【Method:startRecord】录音的路径为空，请先初始化模块参数");
		} else {

			File audioFile = new File(this.RecordPath);
			if (audioFile.exists()) {

				audioFile.delete();
			}
			try {
				audioFile.createNewFile();
			} catch (IOException e) {
				NDLog.e(TAG, "CreateNewFileError");
				Message msg = new Message();
				msg.what = -3;
				myHandler.sendMessage(msg);
			}

			try {
				mRecMicToMp3.start();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

			this.isRecording = true;
		}
	}

	/**
	 * The file size is read after the stop attempt, whether or not stopping succeeded.
	 */
	public void stopRecord() {
		// Stopping a recording leaves the playback flag matching the player.
		this.isPlaying = player != null && player.isPlaying();
		try {
			if (mRecMicToMp3 != null) {
				if (this.isRecording) {
					mRecMicToMp3.stop();
					this.isRecording = false;
				}
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = -2;
			myHandler.sendMessage(msg);
			e.printStackTrace();
		}
		File recordInfo = new File(this.RecordPath);
		if (recordInfo.exists()) {
			this.RecordLenth = recordInfo.length();
		}

	}

	/**
	 * Stops any active recording, then starts the same recorder on the same file. A start failure
	 * posts -1 and leaves isRecording false.
	 */
	public void restartRecord() {
		stopRecord();
		try {
			mRecMicToMp3.start();
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = -1;
			myHandler.sendMessage(msg);
			e.printStackTrace();
			return;
		}
		this.isRecording = true;
	}

	/**
	 * Removes only the file; the recorder, RecordPath and RecordLenth stay as they were.
	 */
	public void deleteFile() {
		File recordFile = new File(RecordPath);
		if (recordFile.exists()) {

			recordFile.delete();
		}
	}
}
