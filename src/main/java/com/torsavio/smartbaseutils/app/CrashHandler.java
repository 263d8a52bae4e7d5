/*
 * Handles uncaught exceptions by saving a crash report and then ending the process. The report
 * holds the thread, the app version, and an exception type and location parsed from the printed
 * stack trace, and it is written to a time-named .log file in an errorLog cache directory. After
 * saving, the subclass hook appColosUponDeal runs, a toast is shown from its own looper thread,
 * and exitApp sleeps TIME_WAIT ms before exiting. Saved logs are sent later through reportError,
 * which passes each file to the subclass's submitError and deletes the file only when that returns
 * true.
 */
package com.torsavio.smartbaseutils.app;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.torsavio.smartbaseutils.R;
import com.torsavio.smartbaseutils.utils.ApkHelper;
import com.torsavio.smartbaseutils.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告
 *
 */
public abstract class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Delay in milliseconds before the process exits, giving the toast time to appear.
	 */
	public static final int   TIME_WAIT = 3000;
	private             Context ctx; //程序的Context对象

	public CrashHandler(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// An exception at any step skips the remaining steps, including exitApp, and is swallowed
		// so the handler itself never throws.
		try {
			//记录崩溃日志
			StringBuilder info = new StringBuilder();
			info.append("ThreadId:" + thread.getId()).append("\n");
			info.append("ThreadName:" + thread.getName()).append("\n");
			info.append("VersionName:" + ApkHelper.getInstance().getVersionName(ctx)).append("\n");
			info.append("VersionCode:" + ApkHelper.getInstance().getVersionCode(ctx)).append("\n");
			
			// The full stack trace text is both stored as Detail and parsed for the type and
			// location lines.
			String msg = getThrowableMsg(ex);
			info.append("Exception Type:").append(getExceptioinType(msg)).append("\n");
			info.append("Exception Location:").append(getExceptionLocation(msg)).append("\n");
			
			info.append("Detail:").append(msg);
			saveErrorLog(info.toString());
			//崩溃后做一些处理性操作，如断开链接等
			appColosUponDeal();
			//显示提示信息后退出
			showToast();
			//等待暂停后退出程序
			exitApp();
		} catch (Exception e) {
			//
		}
	}

	/**
	 * 获取exception的详细信息
	 * 
	 * @param ex
	 * @return
	 */
	private String getThrowableMsg(Throwable ex) {
		// Stays empty if printing the trace fails, and the parsers then report "unknow".
		String msg = "";
		ByteArrayOutputStream baos = null;
		PrintStream printStream = null;
		try {
			baos = new ByteArrayOutputStream();
			printStream = new PrintStream(baos);
			ex.printStackTrace(printStream);
			byte[] data = baos.toByteArray();
			msg = new String(data);
		} catch (Exception ex2) {
			ex2.printStackTrace();
		} finally {
			try {
				if (null != printStream) {
					printStream.close();
				}
				if (null != baos) {
					baos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return msg;
	}

	/**
	 * 显示提错信息
	 */
	private void showToast() {
		// A Toast needs a thread with a Looper. This thread prepares one and keeps looping so the
		// toast can display while the crashing thread sleeps; the process exit ends it.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				try {
					Toast.makeText(ctx, ctx.getResources().getString(R.string.app_crash_toast), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
				Looper.loop();
			}
		}.start();

	}

	private void exitApp() {
		try {
			// If the sleep is interrupted, the finally block still runs, so the process exits
			// either way.
			Thread.sleep(TIME_WAIT);
		} catch (Exception e) {
			return;
		} finally {
			//退出程序
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * 保存错误信息
	 * 
	 * @param content
	 */
	private void saveErrorLog(String content) {
		// Without a context no cache directory can be found, so nothing is written.
		if (null == ctx) {
			return;
		}
		File root = FileUtil.initDiskCacheDir(ctx, "/errorLog");
		// Named after the current time in milliseconds, so successive crashes get separate files.
		File file = new File(root, System.currentTimeMillis() + ".log");
		try {
			// An existing file of the same name is deleted first; otherwise the parent directories
			// and the file are created before writing.
			if (file.exists()) {
				file.delete();
			} else {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			FileUtil.write2File(file, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 收集错误信息并提交
	 */
	public void reportError() {
		// Each saved log is submitted separately; a file whose submission fails or throws stays on
		// disk for a later call.
		File root = FileUtil.initDiskCacheDir(ctx, "/errorLog" + File.separator);
		File[] files = root.listFiles();
		boolean result = false;
		for (File file : files) {
			try {
				result = submitError(FileUtil.read2File(file)); //提交服务器失败，下次再试
				if (result) {
					file.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 提交错误日志
	 */
	public abstract boolean submitError(String msg);

	/*
	 * 崩溃后进行一些处理操作，如记录数据，断开链接等
	 */
	public abstract void appColosUponDeal();
	
	/*************************统计异常类型和位置 begin*****************************/
	
	//获取异常类型
	private static String getExceptioinType(String msg) {
		String type = "unknow";
		try {
			// 9 and 16 are the lengths of "Exception" and "OutOfMemoryError", so the cut ends just
			// after the matched word.
			int regexpLen = 9;
			int p2 = msg.indexOf("Exception");
			// Only an "Exception" within the first 40 characters counts as the class name on the
			// first trace line. For "java.lang.IllegalStateException: boom", p2 is 22, the cut
			// text is "java.lang.IllegalStateException", and everything after the last dot gives
			// "IllegalStateException".
			if (p2 > 40 || p2 == -1) {
				p2 = msg.indexOf("OutOfMemoryError");
				regexpLen = 16;
			}
			
			if (p2 == -1) {
				return "unknow";
			}
			String temp = msg.substring(0, p2+regexpLen);
			int p1 = temp.lastIndexOf(".")+1;
			type = temp.substring(p1);
		} catch (Exception e) {
		}
		return type;
	}
	
	//获取异常位置
	private static String getExceptionLocation(String msg) {
		String location = "unknow";
		try {
			// Matches a frame position such as "(MainActivity.java:42)"; the parentheses are
			// stripped below to give "MainActivity.java:42".
			String regexp = "\\(([a-zA-Z0-9_]+)\\.java:([0-9]+)\\)";
			// The search starts at the first occurrence of a fixed package prefix, so frames
			// before it are ignored; without it the location is "unknow".
			int p1 = msg.indexOf("com.igg.pokerdeluxe");
			
			if (p1 == -1) {
				return "unknow";
			}
			String temp = msg.substring(p1);
			Pattern pattern = Pattern.compile(regexp);
			Matcher m = pattern.matcher(temp);
			if (m.find()) {
				String result = m.group();
				location = result.substring(1, result.length()-1);
			}else {
				location = "unknow";
			}
		} catch (Exception e) {
		}
		return location;
	}
	/*************************统计异常类型和位置 end*****************************/
}
