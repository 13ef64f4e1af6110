/*
 * Moves files between the app and a device by one of two routes, chosen per call by the accessory
 * presenter's ready flag: over USB through AccessoryPresenter, or over FTP with one shared
 * FTPClient. Each FTP branch calls connect, does its listing or transfer, then calls close, so the
 * client holds a session for one operation only. The transfer and listing methods lock this
 * instance, so they run one at a time on that client. The sequence counter supplies passcodes for
 * USB requests; download progress goes to a Handler as messages, and upload progress goes to the
 * listener as numbered steps.
 */
package app.file;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.common.AccountHolder;
import app.gl.frame.FileStats;
import app.head.presenter.RelayResultCallback;
import app.net.AccessoryPresenter;
import app.net.Frame;
import app.net.Head;
import app.net.ShortHead;
import app.util2.StorageManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import com.hy.five.network.NetConstant;

public class FtpManager {
	public static FtpManager instance;

	/**
	 * Synchronized so that concurrent first calls build a single instance; the context from the
	 * first call is kept and later contexts are ignored.
	 */
	public static synchronized FtpManager getInstance(Context context) {
		if (instance == null)
			instance = new FtpManager(context);
		return instance;
	}

	public Context  context;
	public FTPClient ftpClient;
	public AccessoryPresenter usbManager;
	public String host = NetConstant.deviceHost("192.168.100.1");
	public FtpManager(Context context) {
		this.context = context;
		// The host is fixed only here: the account token when it is non-null, otherwise the
		// default device host.
		if (AccountHolder.getInstance().token != null)
			host =  AccountHolder.getInstance().token;
		else
			host = NetConstant.deviceHost("192.168.100.1");
		// One client serves the manager's lifetime; connect and close open and end its session
		// around each operation.
		ftpClient = new FTPClient();

		usbManager = AccessoryPresenter.getInstance();
	}

	/**
	 * 断开ftp连接
	 */
	public void close() throws IOException {
		// Ends the session that connect opened; each FTP branch calls it once its work is done.
		if (ftpClient != null) {
			ftpClient.logout();
			ftpClient.disconnect();
		}
	}

	/**
	 * ######### 从服务器下载文件
	 *
	 * @param remotePath
	 *            :   /root/data
	 * @param localPath
	 *            :    ftp/5
	 */
	public boolean download(int passcode, String remotePath, String fileName,
							String localPath, Handler handler, int percent) throws IOException {
		// Locks the same monitor as the synchronized methods, so a download cannot overlap an
		// upload or a listing.
		synchronized(this) {
			Log.i("FtpManager", "download id:" + passcode + "; "+"remotePath:" + remotePath + "; "+"localPath:" + localPath + "; fileName:" + fileName);
			boolean downloadState = false;

			// Over USB the file goes straight to localPath; the FTP route below stages it in the
			// temp directory first.
			if(usbManager.ready)
				downloadState = downloadByUsb(passcode, remotePath, fileName, localPath, handler, percent);
			else {
				// If connect throws, control leaves before the try, so the finally block does not
				// run; connect disconnects by itself on a non-2xx reply.
				connect();
				try {
				Log.i("FtpManager", "remotePath:" + remotePath + "; localPath:" + localPath);

				ftpClient.changeWorkingDirectory(remotePath);
				int state = 0; //return ftp transfer state
				FTPFile[] ftpFiles = ftpClient.listFiles();
				for (FTPFile file : ftpFiles) {
					if (file.getName().equals(fileName)) {
						// Each matching name clears the temp directory and downloads into it; the
						// copy to localPath happens only when downloadFile returned 5.
						StorageManager.clearDirectoryContents(new File(StorageManager.getVideoTmpPath()));
						File localFile = new File(StorageManager.getVideoTmpPath()  + "/" + fileName);
						if (!file.isDirectory()) {
							// A file of 100 bytes or less counts as a failed download, and nothing
							// is transferred.
							if (file.getSize() > 100) {
								state = downloadFile(passcode, localFile, file, handler, percent);
								if (state == 5)
									downloadState = true;
								else
									downloadState = false;
							} else {// <= 100
								downloadState = false;
							}
						}
						if (downloadState) {
							StorageManager.copyFile(localFile.getAbsolutePath(), localPath + "/" + fileName);
						}
					}
				}
				} finally {
					// Runs whether the body returns or throws, so the session is closed on this
					// route either way.
					close();
				}
			}
			Log.i("FtpManager", "download end");
			return downloadState;
		}
	}

	/**
	 * ######### 下载单个文件
	 *
	 * @param localFile     本地文件
	 * @param ftpFile 远程文件
	 * @return 5 成功, 6 失败
	 */
	public int downloadFile(int passcode, File localFile, FTPFile ftpFile, Handler handler, int percent)
			throws IOException {
		ftpClient.enterLocalPassiveMode();

		// 二进制文件类型
		ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

		long lRemoteSize = ftpFile.getSize();
		// An existing local copy counts as done: the handler gets what=percent, arg1=100,
		// arg2=passcode and the file as obj, and no bytes are fetched.
		if (localFile.exists()) {
			if (handler != null)
				handler.sendMessage(handler.obtainMessage( percent, 100,
						passcode, localFile));
			return 5;
		}

		byte[] data = new byte[1024];
		int read = 0;
		long localSize = 0;
		long pre = 0;
		long downSize = 0;
		OutputStream out = null;
		InputStream in = null;
		try {
			// The remote name below is passed as listed, in the control encoding.
			out = new FileOutputStream(localFile);
			in = ftpClient.retrieveFileStream(ftpFile.getName());
			// downSize is one percent of the remote size (at least 1), so progress runs 0 to 100. For example,
			// 250000 bytes gives 2500, and 5000 bytes read reports 2. A message is posted only
			// when the whole percent rises.
			downSize = Math.max(1, lRemoteSize / 100);
			if (in != null) {
				// Copies each 1024-byte read to the file and recomputes the whole percent after
				// every read.
				while ((read = in.read(data)) != -1) {
					out.write(data, 0, read);
					localSize += read;
					long progress = localSize / downSize;
					if (progress > pre ) {
						Log.i("FtpManager", "download 下载进度：" + progress );
						if (handler != null)
							handler.sendMessage(handler.obtainMessage(percent, (int) progress, passcode, localFile));
						pre = progress ;
					}
				}
				in.close();
			}
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (IOException ignored) {
			}
		}
		Log.i("FtpManager", "download localSize：" + localSize + "; lRemoteSize:" + lRemoteSize);
		// A short file is deleted and gives 6. Otherwise completePendingCommand must finish the
		// retrieveFileStream transfer before the control connection is reused. A result of 5 needs
		// both a positive reply and the full size. A transfer that never started (the local file
		// could not be made, or the server refused it) leaves no reply to wait for: 6.
		if (localSize < lRemoteSize && localFile.exists()) {
			localFile.delete();
		} else {
			if (in != null && ftpClient.completePendingCommand())
				if (localSize >= lRemoteSize)
					return 5;
		}
		return 6;
	}

	/**
	 * Passcode counter shared by every USB request; it is incremented before use and reset after
	 * 255, so passcodes run 1, 2, ..., 255, 0, 1 and fit the single byte that upload writes.
	 */
	public int sequence = 0;
	/**
	 * ######### 从服务器下载文件
	 *
	 * @param remotePath
	 *            :   /root/data
	 * @param localPath
	 *            :    ftp/5
	 */
	public synchronized boolean downloadByUsb(int passcode, String remotePath, String fileName, String localPath, Handler handler, int percent)  {
		Log.i("FtpManager", "downloadByUSB remotePath:" + remotePath + "; localPath:" + localPath);

		if(usbManager.ready) {
			// A negative passcode asks for the next sequence value; downloadLastByUsb passes -1.
			if(passcode < 0) {
				sequence++;
				if(sequence > 255)
					sequence = 0;
				passcode = sequence;
			}

			// Returns whatever the presenter's transfer reports; both paths join the directory and
			// the file name with a slash.
			return usbManager.downloadFile(passcode, remotePath + "/" + fileName, localPath + "/" + fileName, fileName, handler, percent);
		}
		else return false;
	}

	/**
	 *
	 * @param remotePath : /root/data
	 * @param localPath :  ftp/5
	 */
	public String downloadLast(String lastName, String remotePath, String localPath, Handler handler, int percent) throws IOException {
		// Returns the chosen image's name after downloading it, "" when that name equals lastName,
		// and null when there is no image, the name leaves localPath, or the download fails.
		synchronized(this) {
			Log.i("FtpManager", "downloadLast remotePath:" + remotePath + "; localPath:" + localPath);

			if(usbManager.ready) {
				return downloadLastByUsb(lastName, remotePath, localPath, handler, percent);
			}
			else{
				connect();
				Log.i("FtpManager", "remotePath:" + remotePath + "; localPath:" + localPath);

				ftpClient.changeWorkingDirectory(remotePath);
				FTPFile[] ftpFiles = ftpClient.listFiles();
				boolean downLoadState = false;
				int pos = -1;
				// Scans the listing from its end and stops at the first name containing .jpg or
				// .JPG, so the chosen image is the last such name in the server's listing order.
				for(int i = ftpFiles.length - 1; i >= 0 ; i --){
					String ftpFileName = ftpFiles[i].getName();
					Log.i("FtpManager", "ftp File:" + ftpFileName);
					if(ftpFileName.contains(".jpg") || ftpFileName.contains(".JPG")){
						pos = i;
						break;
					}
				}
				if(pos >= 0) {
					Log.i("FtpManager", "lastName:" + lastName + "; name:" + ftpFiles[pos].getName());
					if(lastName != null && lastName.equals(ftpFiles[pos].getName())) {
						close();
						return "";
					}
					// Names that resolve outside localPath, such as ../x.jpg, are refused before
					// any local file is made.
					if (!isInsideDirectory(localPath, ftpFiles[pos].getName())) {
						close();
						return null;
					}
					File localFile = new File(localPath + "/" + ftpFiles[pos].getName());
					// A zero-size remote file is not fetched and ends as null; this call always
					// passes 0 as the passcode in handler messages.
					if ( ftpFiles[pos].getSize() > 0 ) {
						int state = downloadFile(0, localFile, ftpFiles[pos], handler, percent);
						if (state == 5)
							downLoadState = true;
						else
							downLoadState = false;
					}
					close();
					if(downLoadState)
						return localFile.getName();
					else return	null;
				}
				else{
					//没有更新的文件，直接关闭连接
					close();
					return	null;
				}

			}
		}
	}

	/**
	 *
	 * @param remotePath : /root/data
	 * @param localPath :  ftp/5
	 */
	public synchronized String downloadLastByUsb(String lastName, String remotePath, String localPath, Handler handler, int percent) {
		// Runs the same search over the presenter's listing, but every outcome except a successful
		// download, including a name equal to lastName, returns "".
		Log.i("FtpManager", "remotePath:" + remotePath + "; localPath:" + localPath);

		if(usbManager.ready) {
			sequence++;
			if(sequence > 255)
				sequence = 0;


			// The cast requires the presenter to return an ArrayList.
			ArrayList<FTPFile> ftpFiles = (ArrayList<FTPFile>) usbManager.listFiles(sequence, remotePath);
			int pos = -1;
			for(int i = ftpFiles.size() - 1; i >= 0 ; i --){
				String ftpFileName = ftpFiles.get(i).getName();
				Log.i("FtpManager", "ftp File:" + ftpFileName);
				if(ftpFileName.contains(".jpg") || ftpFileName.contains(".JPG")){
					pos = i;
					break;
				}
			}
			if(pos >= 0) {
				Log.i("FtpManager", "lastName:" + lastName + "; name:" + ftpFiles.get(pos).getName());
				if(lastName != null && lastName.equals(ftpFiles.get(pos).getName()))
					return "";
				if (!isInsideDirectory(localPath, ftpFiles.get(pos).getName()))
					return "";
				File localFile = new File(localPath + "/" + ftpFiles.get(pos).getName());
				// Passing -1 draws a second sequence value, so one call uses two consecutive
				// passcodes: one for the listing and one for the transfer.
				if ( downloadByUsb(-1, remotePath, ftpFiles.get(pos).getName(), localPath, handler, percent) ) {
					return localFile.getName();
				}
			}
			return	"";
		}
		else
			return	"";
	}

	/**
	 * Canonicalizes localPath and the joined path, then walks up the target's parents looking for
	 * localPath. Example: with localPath /data/ftp, a.jpg has parent /data/ftp and passes;
	 * ../x.jpg resolves to /data/x.jpg, whose parents /data and / never match, so it fails. An
	 * IOException also gives false.
	 */
	private static boolean isInsideDirectory(String localPath, String name) {
		try {
			File base = new File(localPath + "/").getCanonicalFile();
			File parent = new File(localPath + "/" + name).getCanonicalFile().getParentFile();
			while (parent != null) {
				if (parent.equals(base))
					return true;
				parent = parent.getParentFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 列出服务器上文件和目录
	 *
	 * @param remotePath
	 */
	public List<FTPFile> listFiles(String remotePath) throws IOException {
		// The USB route returns the presenter's list as is; the FTP route copies the listing into
		// a new ArrayList and closes the session. The inner lock is on the same monitor, so it is
		// reentrant and adds no waiting.
		synchronized(this) {
			Log.i("FtpManager", "listFiles remotePath:" + remotePath);
			List<FTPFile> fileList = null;
			if (usbManager.ready) {
				synchronized(this) {
					if(usbManager.ready){
						sequence++;
						if(sequence > 255)
							sequence = 0;
						fileList = usbManager.listFiles(sequence, remotePath);
					}
				}
			} else {
				connect();
				fileList = new ArrayList<>();
				FTPFile[] allFiles = ftpClient.listFiles(remotePath);
				for(FTPFile file : allFiles) {
					Log.i("FtpManager", "remotePath:" + remotePath + ";   file:" + file.getName());
					fileList.add(file);
				}
				close();
			}
			Log.i("FtpManager", "listFiles end");
			return fileList;
		}
	}


	/**
	 * 连接到服务器
	 */
	public void connect() throws IOException {

		// Set before connecting so that commands and listed names use UTF-8; the connection
		// attempt gives up after 2000 ms.
		ftpClient.setControlEncoding("UTF-8");
		ftpClient.setConnectTimeout(2000);
		ftpClient.connect(host, 21);
		int reply;
		reply = ftpClient.getReplyCode();
		Log.i("FtpManager", "connect reply:" + reply);
		// A reply outside 2xx, here or after login, disconnects and throws, so callers get an
		// IOException rather than a half-open session.
		if (!FTPReply.isPositiveCompletion(reply)) { // 判断返回信息,
			// 是正确信息2开头,否则断开
			ftpClient.disconnect();
			throw new IOException("connect fail: " + reply);
		}

		// 设置用户名和密码
		ftpClient.login("FTP_USER","FTP_PASSWORD");
		reply = ftpClient.getReplyCode();
		if (!FTPReply.isPositiveCompletion(reply)) { // 判断返回信息,
			// 是正确信息2开头,否则断开
			ftpClient.disconnect();
			throw new IOException("connect fail: " + reply);
		}
		// 按服务器的系统类型设置文件解析
		FTPClientConfig config = new FTPClientConfig((ftpClient
				.getSystemType().split(" "))[0]);
		// The config takes the first word of the SYST reply, for example UNIX from "UNIX Type:
		// L8", to pick the listing parser; the language code selects Chinese month names for dates
		// in listings.
		config.setServerLanguageCode("zh");
		ftpClient.configure(config);

		// Set after every connect, because the client goes back to active mode on each new
		// connection.
		ftpClient.enterLocalPassiveMode();

		ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

	}

	/**
	 * 文件上传
	 *
	 * @param remotePath    远程文件夹
	 * @param fileName    远程文件名 ： 包含文的件后缀名
	 * @param progressMonitor
	 *            进度条监控
	 */

	public synchronized void upload(File localFile, String remotePath, String fileName,
					   ProgressListener progressMonitor)  throws IOException {

		// The USB route sends an upload command frame and then the file in 15360-byte packets. The
		// FTP route reports its connection steps, stores the file through ProgressInputStream, and
		// ends with step 0, which the USB route never sends.
		if(usbManager.ready) {
			FileStats fileStats = new FileStats(localFile);
			sequence++;
			if(sequence > 255)
				sequence = 0;
			// The passcode overwrites the first byte of the command text, and the sequence range
			// 0..255 keeps it within one unsigned byte.
			int passcode = sequence;
			String remoteFile = remotePath + "/" + fileName;
			String localFilePath = localFile.getAbsolutePath();

			// 上传命令帧
			ShortHead shortHead = new ShortHead(3);
			byte[] command = ("i::" + "FTP_USER" + "::" + "FTP_PASSWORD" + "::" + remoteFile).getBytes();
			command[0] = (byte) passcode;
			shortHead.length = command.length;
			shortHead.payload = command;
			Head head = new Head(2);
			head.length = command.length + 21;
			Frame frame = new Frame(head);
			frame.shortHead = shortHead;
			byte[] frameBytes = frame.toBytes();
			if (frameBytes != null)
				usbManager.sendRaw(frameBytes);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Holding the presenter's monitor for the whole send makes other blocks synchronized
			// on the presenter wait until every packet is sent.
			synchronized (usbManager) {
				File uploadFile = new File(localFilePath);
				// A missing file reports step 3 and posts a what=-7 text to the UI handler;
				// nothing is sent.
				if (!uploadFile.exists()) {
					((RelayResultCallback) progressMonitor).onResult(3, fileStats);
					synchronized (usbManager.handlerLock) {
						Handler handler = usbManager.uiHandler;
						if (handler != null)
							handler.obtainMessage(-7, "本地文件不存在").sendToTarget();
					}
				} else {
					// Example: 40000 bytes gives ceil(2.6) = 3 packets of 15360, 15360 and 9280
					// bytes.
					long length = uploadFile.length();
					fileStats.length = length;
					// 每包 15360 字节
					int packetCount = (int) Math.ceil(length * 1.0F / 15360);
					usbManager.lastSent = -1;
					synchronized (usbManager.handlerLock) {
						Handler handler = usbManager.uiHandler;
						if (handler != null)
							handler.obtainMessage(-7, "总大小：" + length + "; 总包数：" + packetCount).sendToTarget();
					}
					byte[] packet = new byte[15360];
					FileInputStream input = null;
					try {
						input = new FileInputStream(uploadFile);
						byte[] buffer = new byte[1024];
						long sentSize = 0;
						int packetIndex = 1;
						int packetSize = 0;
						boolean sent = true;
						int read;
						// Reads fill the packet 1024 bytes at a time, and 15 full reads make one
						// packet, so the overflow branch runs only after a short read.
						while ((read = input.read(buffer)) != -1) {
							int off = 0;
							// Example: with 15000 bytes queued and 1024 read, 360 bytes fill and
							// send the packet, and the remaining 664 start the next one.
							if (packetSize + read > 15360) {
								// 填满当前包并发送
								int fill = 15360 - packetSize;
								System.arraycopy(buffer, 0, packet, packetSize, fill);
								read -= fill;
								off = fill;
								// Step 5 counts the packet as sent before sendChunked runs; a
								// false return stops the loop, and neither step 3 nor step 4
								// follows.
								sentSize += 15360;
								fileStats.lastModified = sentSize;
								((RelayResultCallback) progressMonitor).onResult(5, fileStats);
								if (!usbManager.sendChunked(0, packetIndex, packetCount, 15360, packet)) {
									sent = false;
									break;
								}
								packetIndex++;
								packetSize = 0;
								if (read <= 0)
									continue;
							}
							System.arraycopy(buffer, off, packet, packetSize, read);
							packetSize += read;
							if (packetSize == 15360) {
								sentSize += packetSize;
								fileStats.lastModified = sentSize;
								((RelayResultCallback) progressMonitor).onResult(5, fileStats);
								if (!usbManager.sendChunked(0, packetIndex, packetCount, packetSize, packet)) {
									sent = false;
									break;
								}
								packetIndex++;
								packetSize = 0;
							}
						}
						// 发送最后不满一包的数据
						if (sent && packetSize > 0) {
							sentSize += packetSize;
							fileStats.lastModified = sentSize;
							((RelayResultCallback) progressMonitor).onResult(5, fileStats);
							// The tail is copied into an exact-size array so that sendChunked gets
							// only the valid bytes.
							byte[] lastPacket = new byte[packetSize];
							System.arraycopy(packet, 0, lastPacket, 0, packetSize);
							sent = usbManager.sendChunked(0, packetIndex, packetCount, packetSize, lastPacket);
						}
						if (sent) {
							input.close();
							Handler handler = usbManager.uiHandler;
							if (handler != null)
								handler.obtainMessage(-7, "本地文件上传结束").sendToTarget();
							fileStats.lastModified = sentSize;
							((RelayResultCallback) progressMonitor).onResult(4, fileStats);
						}
					} catch (IOException e) {
						// A read failure reports step 3 and posts a text to the UI handler.
						e.printStackTrace();
						((RelayResultCallback) progressMonitor).onResult(3, fileStats);
						synchronized (usbManager.handlerLock) {
							Handler handler = usbManager.uiHandler;
							if (handler != null)
								handler.obtainMessage(-7, "本地文件读取失败").sendToTarget();
						}
					} finally {
						if (input != null) {
							try {
								input.close();
							} catch (IOException ignored) {
							}
						}
					}
				}
			}
		}
		else {
			// connected stays true only if connect and login succeed; step 2 reports success and
			// step 1 reports failure.
			boolean connected = true;
			try {

				connect();
				((RelayResultCallback) progressMonitor).onResult(2, null);

			} catch (IOException e) {
				e.printStackTrace();
				((RelayResultCallback) progressMonitor).onResult(1, null);
				connected = false;
			}

			if (connected) {
				ftpClient.setFileTransferMode(FTPClient.STREAM_TRANSFER_MODE);

				// The result is ignored, so an existing remote directory does not stop the upload.
				ftpClient.makeDirectory(remotePath);

				// 改变当前目录
				ftpClient.changeWorkingDirectory(remotePath);
			}

			FileStats fileStats = new FileStats(localFile);
			// The progress view divides by length, so it is set here as the USB branch does.
			fileStats.length = localFile.length();
			BufferedInputStream input = new BufferedInputStream(new FileInputStream(
					localFile));
			// The wrapping stream reports step 5 through the listener as storeFile reads the file.
			ProgressInputStream in = new ProgressInputStream(input, progressMonitor,
					fileStats);
			boolean uploadState;
			try {
				// Without a connection storeFile is skipped, and the listener gets step 3 and then
				// step 0.
				uploadState = connected && ftpClient.storeFile(fileName, in);
			} catch (IOException e) {
				// An I/O failure closes the file and the session and rethrows, so neither step 3
				// or 4 nor step 0 is reported.
				input.close();
				close();
				throw e;
			}

			input.close();
			if (uploadState) {
				((RelayResultCallback) progressMonitor).onResult(4, fileStats);
			}
			else
				((RelayResultCallback) progressMonitor).onResult(3, fileStats);
			if (connected)
				close();

			((RelayResultCallback) progressMonitor).onResult(0, null);
		}
	}
}
