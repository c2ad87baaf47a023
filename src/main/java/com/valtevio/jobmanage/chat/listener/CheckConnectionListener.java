/*
 * Reacts to Smack connection lifecycle events for the chat service by appending a timestamped
 * trace to a log file on external storage and sending "event_connet_status" broadcasts that carry
 * a disConnect flag and, on most paths, an info text. When a close error mentions a conflict,
 * which the broadcast text reports as the account being logged in on another device, it also stops
 * the service heartbeat, disconnects the shared connection held by MsfService.getInstance() and
 * stops that service. After a successful reconnection it asks the service to add its listeners
 * again.
 */
package com.valtevio.jobmanage.chat.listener;

import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.valtevio.jobmanage.chat.service.MsfService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public class CheckConnectionListener implements ConnectionListener {
	/**
	 * Service used to send the broadcasts; the conflict branch reaches the service through
	 * MsfService.getInstance() rather than this field.
	 */
	private MsfService context;
	
	public CheckConnectionListener(MsfService context){
		this.context =  context;
	}

	@Override
	public void connectionClosed() {
		
		// The timestamp is written as its own line ahead of the event name, so each event takes
		// two lines in the trace log.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new Date());
		appendMethodB(date);
		appendMethodB("connectionClosed");
		
		// Two broadcasts go out on the same action: the first carries only disConnect=true, the
		// second adds the info text, so receivers see both.
		Intent intent = new Intent("event_connet_status");
		intent.putExtra("disConnect", true);
		context.sendBroadcast(intent);
		
		Intent intent1 = new Intent("event_connet_status");
		intent1.putExtra("disConnect", true);
		intent1.putExtra("info", "已从聊天服务器断开");
		context.sendBroadcast(intent1);
		
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		
		// Branches on a substring of the exception message; a message matching neither case is
		// only logged and sends no broadcast.
		if(e.getMessage().contains("conflict")){
		
			Intent intent = new Intent("event_connet_status");
			intent.putExtra("disConnect", true);
			intent.putExtra("info", "该账号在另一台设备登录，已从聊天服务器断开");
			context.sendBroadcast(intent);
			
			MsfService.getInstance().stopHeartBeat();
			
			// 告诉连接中心，当前用户掉线
			XMPPConnection mXMPPConnection = MsfService.getInstance().mXMPPConnection;
			// Disconnects only a connection that is still connected, then stops the service.
			if (mXMPPConnection!=null&&mXMPPConnection.isConnected()) {
				mXMPPConnection.disconnect();
			}
			
			MsfService.getInstance().stopSelf();
			
		}else if(e.getMessage().contains("Connection timed out")){

			Intent intent = new Intent("event_connet_status");
			intent.putExtra("disConnect", true);
			intent.putExtra("info", "已从聊天服务器断开");
			context.sendBroadcast(intent);
			
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new Date());
		appendMethodB(date);
		appendMethodB("connectionClosedOnError"+e.getMessage());
	}

	@Override
	public void reconnectingIn(int seconds) {
		// Only logs the countdown; no broadcast is sent while reconnection is pending.
		Log.d("###", "将在"+seconds+"秒内重连");
	}

	@Override
	public void reconnectionFailed(Exception e) {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new Date());
		appendMethodB(date);
		appendMethodB("reconnectionFailed");
		
		Intent intent1 = new Intent("event_connet_status");
		intent1.putExtra("disConnect", true);
		intent1.putExtra("info", "已从聊天服务器断开");
		context.sendBroadcast(intent1);
		
	}

	@Override
	public void reconnectionSuccessful() {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new Date());
		appendMethodB(date);
		appendMethodB("reconnectionSuccessful");
		
		Intent intent = new Intent("event_connet_status");
		// disConnect=false tells receivers the connection is back.
		intent.putExtra("disConnect", false);
		intent.putExtra("info", "重新连接到服务器");
		context.sendBroadcast(intent);
		
		// Listeners are added to the service again after each successful reconnection.
		MsfService.getInstance().addListener();
		
	}
	
	/**
	 * 写入跟踪信息到sd卡
	 * @param s
	 */
	public static void appendMethodB(String s) {
		StringBuffer sb = new StringBuffer();
		String path = null;
		// Returns without writing anything when external storage is not mounted.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "crash";
		}
		if (path == null) {
			return;
		}
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// A single log file in the "crash" folder under the external storage root is shared by
		// every call.
		File dirFile = new File(path + File.separator + "跟踪日志" + ".log");
		if (!dirFile.exists()) {
			try {
				dirFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			// Opened in append mode, so the file grows across calls and runs; each call adds s
			// plus CRLF, and I/O errors are printed rather than thrown.
			FileWriter filerWriter = new FileWriter(dirFile, true);
			filerWriter.write(sb.append(s).toString());
			filerWriter.write("\r\n");
			filerWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
