/*
 * Records audio into a file through an ExtAudioRecorder while a Handler ticks once per second,
 * reporting each elapsed second and a 300-second limit to a RecordListener. One MediaPlayer is
 * shared by playback, duration lookup and the playability check, and each of these stops or resets
 * it and loads the given path, so calling one interrupts another. destroyRecorder releases that
 * player and sets it to null, after which playRecorder, stopPlayRecorder and isPlaying do nothing.
 */
package com.nd.erp.esop.common;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.nd.erp.esop.widget.ExtAudioRecorder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;

/**
 * 录音助手类
 * 
 */
public class RecordHelper implements MediaRecorder.OnErrorListener
{
	private MediaPlayer mediaPlayer = new MediaPlayer() ;
	private ExtAudioRecorder extAudioRecorder ;
	
	private RecordListener mRecordListener ;
	
	private int curSeconds = 0 ;
	private int maxRecordSeconds = 60*5 ;
	/**
	 * Each message 0 adds one second and reposts itself after 1000 ms, so exactly one chain of
	 * pending messages drives the count. At 300 ticks with a listener set, the count returns to
	 * zero, recordTimePassedLimit(300) is called and no message is reposted, so counting stops.
	 * The handler itself never stops the recorder, and without a listener it keeps ticking past
	 * the limit.
	 */
	private Handler recordTimeCountHandler = new Handler(){
		{
			if (Boolean.FALSE)
			{
				System.out.println(Hack.class);
			}
		}

		@Override
		public void handleMessage(Message msg)
		{
			curSeconds ++ ;
			
			if(mRecordListener != null)
			{
				mRecordListener.onRecordSeconds(curSeconds);
			}
			
			if(curSeconds >= maxRecordSeconds && mRecordListener != null)
			{
				curSeconds = 0 ;
				mRecordListener.recordTimePassedLimit(maxRecordSeconds);
			}
			else
			{
				sendEmptyMessageDelayed(0, 1000) ;
			}
		}
	};

	public RecordHelper()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	/**
	 * 开始录音
	 * @param path
	 */
	public void startRecorder(String path)
	{
		// Clearing any pending tick before posting a new one keeps a second start from running two
		// chains that would count double speed.
		recordTimeCountHandler.removeMessages(0);
		recordTimeCountHandler.sendEmptyMessage(0);

		extAudioRecorder = ExtAudioRecorder.getInstanse(false);

		// recordChat sets the output path, prepares and starts the recorder.
		recordChat(extAudioRecorder, path);
	}

	/**
	 * 停止录音
	 */
	public void stopRecorder(boolean isAutoStop)
	{
		//非自动停止回调结束录音
		if(mRecordListener != null && !isAutoStop)
		{
			mRecordListener.onRecordFinished(curSeconds);
		}

		// Resetting here and removing the pending tick ends the chain, so the next startRecorder
		// counts from 1 again.
		curSeconds = 0 ;
		recordTimeCountHandler.removeMessages(0);

		if(extAudioRecorder != null)
		{
			extAudioRecorder.stop();
			extAudioRecorder.release();
		}
	}

	/**
	 * 销毁对象
	 */
	public void destroyRecorder()
	{
		if(mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null ;
		}
		if(extAudioRecorder != null)
		{
			extAudioRecorder.stop();
			extAudioRecorder.release();
		}
	}
	
	public void setmRecordListener(RecordListener recordListener)
	{
		mRecordListener = recordListener ;
	}

	/* (non-Javadoc)
	 * @see android.media.MediaRecorder.OnErrorListener#onError(android.media.MediaRecorder, int, int)
	 */
	@Override
	public void onError(MediaRecorder mr, int what, int extra)
	{
		// Resets the failing recorder and swallows any exception from doing so, so an error never
		// propagates out of the callback.
		try
		{
			if(mr != null)
			{
				mr.reset();
			}
		}
		catch (IllegalStateException e)
		{
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * 删除文件
	 * @param path
	 */
	public void deleteFile(String path)
	{
		File file = new File(path) ;
		deleteFile(file) ;
	}
	
	/**
	 * 递归删除目录下的文件
	 * @param file
	 */
	private void deleteFile(File file)
	{
		// A file is deleted directly; for a directory only its contents are removed recursively,
		// and the directory itself stays.
		if(file.exists())
		{
			if(file.isFile())
			{
				file.delete() ;
			}
			else if(file.isDirectory())
			{
				File files[] = file.listFiles() ;
				for(int i=0;i<files.length;i++)
				{
					deleteFile(files[i]) ;
				}
			}
		}
	}
	
	/**
	 * 播放指定文件
	 * @param pathName
	 */
	public void playRecorder(String pathName)
	{
		if(mediaPlayer != null)
		{

			// The completion listener is replaced on every call, and it reports onPlayFinished
			// when the file plays to its end.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				{
					if (Boolean.FALSE)
					{
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onCompletion(MediaPlayer mp) {
					if(mRecordListener != null)
					{
						mRecordListener.onPlayFinished();
					}
				}
			});

			try
			{
				// Stopping and resetting first ends any earlier playback so a new data source can
				// be set.
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.setDataSource(pathName);
				mediaPlayer.prepare();
				mediaPlayer.start();
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 停止播放
	 */
	public void stopPlayRecorder()
	{
		if(mediaPlayer != null)
		{
			mediaPlayer.stop();
		}
	}
	
	/**
	 * 播放器是否正在播放语音
	 * @return
	 */
	public boolean isPlaying()
	{
		if(mediaPlayer != null)
		{
			return mediaPlayer.isPlaying() ;
		}
		
		return false ;
	}
	
	/**
	 * 获取播放时间字符串
	 * @return
	 */
	public CharSequence getPlayTimeStr(String pathName)
	{
		int millesends = getPlayMillSeconds(pathName);
		
		// This local shadows the recording counter field. Example: 125400 ms gives 125 s, so 2
		// minutes and 5 seconds, returned as "02:05"; minutes are not capped, so 6000 s gives
		// "100:00".
		int curSeconds = millesends/1000 ;
		
		int minuteCount = curSeconds / 60 ;
		int secondsCount = curSeconds % 60 ;
		
		
		String minuteStr = null ;
		String secondsStr = null ;
		
		if(minuteCount < 10)
		{
			minuteStr = "0"+minuteCount ;
		}
		else
		{
			minuteStr = ""+minuteCount ;
		}
		
		if(secondsCount < 10)
		{
			secondsStr = "0"+secondsCount ;
		}
		else
		{
			secondsStr = ""+secondsCount ;
		}
		
		return minuteStr+":"+secondsStr ;
	}
	
	/**
	 * 获取播放总毫秒数
	 * @param pathName
	 * @return
	 */
	public int getPlayMillSeconds(String pathName)
	{
		try
		{
			// Loading the file into the shared player ends any playback in progress; failures are
			// only logged, and getDuration is still read afterwards.
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.setDataSource(pathName);
			mediaPlayer.prepare();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return mediaPlayer.getDuration() ;
	}
	
	/**
	 * 判断此文件是否可以播放
	 * @param pathName
	 * @return
	 */
	public boolean isFileCanPlay(String pathName)
	{
		boolean isCanPlay = false ;
		
		try
		{
			mediaPlayer.reset();
			mediaPlayer.setDataSource(pathName);
			mediaPlayer.prepare();
			
			// Reached only when reset, setDataSource and prepare all return without throwing.
			isCanPlay = true ;
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return isCanPlay ;
	}
	
	/**
	 * 录音
	 * @param extAudioRecorder
	 * @return
	 */
	public static File recordChat(ExtAudioRecorder extAudioRecorder,String path){
		File file = new File(path);

		extAudioRecorder.setOutputFile(path);
		extAudioRecorder.prepare();
		extAudioRecorder.start();
		return file;
	}
	
	/**
	 * 停止录音
	 * @param extAudioRecorder
	 */
	public void stopRecord(ExtAudioRecorder extAudioRecorder)
	{
		// Stops and releases a recorder that the caller holds, independent of the field used by
		// startRecorder.
		extAudioRecorder.stop();
		extAudioRecorder.release();
	}

	/**
	 * 录音监听器
	 * 
	 */
	public interface RecordListener
	{
		/**
		 * Called once per tick with the running second count.
		 */
		void onRecordSeconds(int seconds);
		void recordTimePassedLimit(int limit);
		void onRecordFinished(int curSeconds);
		void onPlayFinished();
	}
}
