/*
 * Sends requests to a configured server over HttpURLConnection and returns either the response
 * body or a short synthetic status string. The POST methods check connectivity with
 * isNetworkAvailable, open a connection through requsts, set headers, connect, write a JSON or raw
 * file body and read the status. Only a 200 leads on to getReaders and readDatas; any other code
 * goes through returnCode. Connection, reader, writer and buffer are shared instance fields, so
 * calls on one instance must not overlap, and HttpClose resets them after each request. taskPost
 * and taskPostFileTeacher turn IO failures into status strings, while the other request methods
 * throw them.
 */
package velrono.com.http;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import velrono.com.base.HttpRequestHead;
import velrono.com.config.URLCommonConfig;
import velrono.com.utils.AppactionUtil;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpConnection {
	/**
	 * Local status codes passed to returnCode when the taskPost variants catch an exception.
	 * URLCommonConfig.HTTP_RETURNCODE (110000) stands for "no connected network".
	 */
	private final int HTTP_Timeout_Exception = 110001;
	private final int HTTP_Connect_Exception = 110002;
	private final int HTTP_IO_Exception = 110003;

	/**
	 * The connection of the request in progress; requsts replaces it at the start of every
	 * request, and HttpClose disconnects it and sets it back to null.
	 */
	private HttpURLConnection m_connection;
	/**
	 * Set by getReaders only after a 200 status, and read to the end by readDatas, so getReaders
	 * must run first.
	 */
	private BufferedReader m_reader;
	/**
	 * Writer for JSON bodies, created after connect() by the JSON-posting methods and closed by
	 * HttpClose.
	 */
	private BufferedWriter m_out;
	/**
	 * Rebuilt from empty on each readDatas call, so it never carries text from one request into
	 * the next.
	 */
	StringBuffer buffer;

	FileOutputStream fos = null;
	InputStream is;
	File file = null;

	/**
	 * Source file of the current upload; each upload opens it from the given path and closes it in
	 * its own finally block.
	 */
	private FileInputStream fStream;

	/**
	 * line is the loop variable of readDatas; get_data and post_data keep the last body returned
	 * by HttpGet and by the POST methods.
	 */
	String get_data = "", line = "", post_data = "";

	private final String ResponseCode = "{\"data\":null,\"returnCode\":10010,\"returnMessage\":\"HTTP STATC\"}";

	/*
	 * HTTPget请求方式
	 */
	public String HttpGet(String url) throws MalformedURLException, IOException, ConnectException, UnsupportedEncodingException, SocketTimeoutException {
		// There is no connectivity check and no setRequestMethod call here, so the request uses
		// HttpURLConnection's default GET and sends only the URL.
		requsts(url);
		m_connection.setUseCaches(false);
		m_connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

		m_connection.setConnectTimeout(1000 * 15);// 设置连接超时时间
		m_connection.setReadTimeout(1000 * 15);// 设置读取超时时间
		m_connection.connect();

		// getResponseCode sends the request and reads the status line; a 404, for example, skips
		// the body and returns returnCode(404), the string "{ responseStatus:{
		// resultcode:404,msg:404}}".
		int code = m_connection.getResponseCode();
		if (code == HttpURLConnection.HTTP_OK) {
			getReaders();
			get_data = readDatas();
			// Closing before the return releases the reader and the connection once the body is
			// already held in get_data.
			HttpClose();
			return get_data;
		}
		HttpClose();
		return returnCode(code);
	}

	public HttpConnection() {

	}

	/**
	 * The network check runs before any URL is built. With no connected network it returns
	 * returnCode(URLCommonConfig.HTTP_RETURNCODE) without opening a connection. Unlike the taskPost
	 * variants, IO failures propagate to the caller as exceptions.
	 */
	public String HttpPost(Activity context, String url, String jsonParame, String tokenId) throws IOException, ConnectException, SocketTimeoutException {
		boolean isnetAvailable = isNetworkAvailable(context);

		if (isnetAvailable) {
			// The URL is a plain concatenation of GetUrl(), HOME_URL and url, with no separator
			// added between them.
			String HTTP_URL = URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL + url;
			requsts(HTTP_URL);
			m_connection.setDoInput(true);
			m_connection.setDoOutput(true);
			m_connection.setRequestMethod("POST");// POST请求方式
			m_connection.setUseCaches(false);
			m_connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			// tokenId goes into X-Uid as given; the taskPost variants put "" in place of a null
			// token, but this method does not.
			m_connection.setRequestProperty("X-Uid", tokenId);
			m_connection.setInstanceFollowRedirects(true);// 设置此 HttpURLConnection
															// 实例是否应该自动执行
															// HTTP
															// 重定向
			HttpRequestHead requredHead = AppactionUtil.geRequestHead(context,tokenId);
			// The header object built by AppactionUtil is serialized by Gson into the
			// requiredParam header. Every header must be set before connect() below, since
			// HttpURLConnection refuses new request properties once connected.
			Gson gson = new Gson();
			String str = gson.toJson(requredHead);

			m_connection.setRequestProperty("requiredParam", str);
			Log.v("请求头参数", str);
			m_connection.connect();

			Log.v("请求URL", HTTP_URL);

			Log.v("参数", jsonParame);
			// getOutputStream opens the request body; writing it as utf-8 matches the charset
			// declared in Content-Type.
			m_out = new BufferedWriter(new OutputStreamWriter(m_connection.getOutputStream(), "utf-8"));

			m_out.write(jsonParame);
			// flush must come before getResponseCode, or characters still held in the
			// BufferedWriter would never reach the server; the writer itself stays open until
			// HttpClose.
			m_out.flush();

			int code = m_connection.getResponseCode();
			Log.v("链接状态", code + "");
			if (code == HttpURLConnection.HTTP_OK) {
				getReaders();
				post_data = readDatas();
				HttpClose();
				Log.v("返回数据", post_data);
				return post_data;
			} else {
				HttpClose();
				Log.d("返回数据", returnCode(code));
				return returnCode(code);
			}

		} else {
			Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
			return returnCode(URLCommonConfig.HTTP_RETURNCODE);
		}

	}

	/**
	 * Same flow as HttpPost, but every IOException is turned into a returnCode string, so callers
	 * never see a checked exception. The finally block calls HttpClose once more, which closes
	 * whatever the success or error path has not closed.
	 */
	public String taskPost(Activity context, String url, String jsonParame, String tokenId) {
		String HTTP_URL = null;
		try {
			boolean isnetAvailable = isNetworkAvailable(context);

			if (isnetAvailable) {
				HTTP_URL = URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL + url;
				requsts(HTTP_URL);
				m_connection.setDoInput(true);
				m_connection.setDoOutput(true);
				m_connection.setRequestMethod("POST");// POST请求方式
				m_connection.setUseCaches(false);
				m_connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				String activity = context.toString();
				// Takes the text between the last '.' and the '@' of the default
				// "package.ClassName@hash" form, so "a.b.MainActivity@4f2b1c" gives
				// "MainActivity". A toString without '@' makes substring throw
				// StringIndexOutOfBoundsException, which the IOException handlers below do not
				// catch.
				activity = activity.substring(activity.lastIndexOf(".") + 1, activity.indexOf("@"));
				Log.v("发起请求的activity", activity);

				Log.v("请求URL", HTTP_URL);

				Log.v("参数", jsonParame);

				HttpRequestHead requredHead = AppactionUtil.geRequestHead(context, tokenId);
				Gson gson = new Gson();
				String str = gson.toJson(requredHead);

				// A null tokenId becomes an empty X-Uid value, so this method always sends the
				// header.
				String x_uid = tokenId == null ? "" : tokenId;
				m_connection.setRequestProperty("requiredParam", str);
				m_connection.setRequestProperty("X-Uid", x_uid);
				Log.v("请求头参数", str);

				m_connection.setInstanceFollowRedirects(true);// 设置此 HttpURLConnection
																// 实例是否应该自动
																// 执行 HTTP 重定向
				m_connection.connect();

				// The body writer is opened after connect() and kept in the m_out field, so
				// HttpClose and the finally block below can close it.
				m_out = new BufferedWriter(new OutputStreamWriter(m_connection.getOutputStream(), "utf-8"));

				m_out.write(jsonParame);
				m_out.flush();

				// Any status other than 200, such as 201 or 500, is reported through returnCode
				// and its body is not read.
				int code = m_connection.getResponseCode();
				Log.v("链接状态", code + "");
				if (code == HttpURLConnection.HTTP_OK) {
					getReaders();
					post_data = readDatas();
					HttpClose();
					Log.v("返回数据", post_data);

					return post_data;
				} else {
					HttpClose();
					Log.d("返回数据", returnCode(code));
					return returnCode(code);
				}
			} else {
				Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
				return returnCode(URLCommonConfig.HTTP_RETURNCODE);
			}

		} catch (ConnectException e) {
			// ConnectException and SocketTimeoutException are both subclasses of IOException, so
			// they must be caught before it. They map to 110002 and 110001; any other IOException,
			// including MalformedURLException from requsts, maps to 110003.
			e.printStackTrace();
			return returnCode(HTTP_Connect_Exception);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return returnCode(HTTP_Timeout_Exception);
		} catch (IOException e) {
			e.printStackTrace();
			return returnCode(HTTP_IO_Exception);
		} finally {
			try {
				// An IOException from closing is only logged, because throwing here would replace
				// the string that the try or catch block has already chosen to return.
				HttpClose();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void requsts(String url) throws IOException, MalformedURLException {
		// Opening the connection object sends nothing on the network yet, and a malformed url
		// throws MalformedURLException. Both timeouts are 15000 ms, so a stalled connect or read
		// fails with SocketTimeoutException after 15 s.
		URL Url = new URL(url);
		m_connection = (HttpURLConnection) Url.openConnection();
		m_connection.setConnectTimeout(1000 * 15);// 设置连接超时时间
		m_connection.setReadTimeout(1000 * 15);// 设置读取超时时间
	}

	public BufferedReader getReaders() throws UnsupportedEncodingException, IOException {
		// HttpURLConnection's getInputStream throws for error statuses, so callers reach this only
		// after a 200; the bytes are decoded as utf-8.
		m_reader = new BufferedReader(new InputStreamReader(m_connection.getInputStream(), "utf-8"));
		return m_reader;
	}

	public String readDatas() throws IOException {
		buffer = new StringBuffer();

		// readLine drops line terminators and the lines are joined with nothing between them, so a
		// body "ab\ncd" comes back as "abcd", and an empty body gives "".
		while ((line = m_reader.readLine()) != null) {
			buffer.append(line);
		}
		return buffer.toString();
	}

	/**
	 * Releases the reader, the writer and the connection that are open, and sets them to null.
	 */
	public void HttpClose() throws IOException {
		// The reader closes first, then the writer, then the connection is disconnected. Each
		// field is nulled, so a second HttpClose, as in the taskPost finally blocks, finds nothing
		// left to close.
		if (m_reader != null) {
			m_reader.close();
			m_reader = null;
		}
		if (m_out != null) {
			m_out.close();
			m_out = null;
		} else if (m_reader != null) {
			m_reader.close();
			m_reader = null;
		}
		if(m_connection!=null){
			m_connection.disconnect();
			m_connection = null;
		}
	}

	private String returnCode(int statunCode) {
		// Builds the status text from the number alone: returnCode(110000) gives "{
		// responseStatus:{ resultcode:110000,msg:110000}}". The keys are unquoted and msg repeats
		// the code, unlike a strict JSON object.
		return "{ responseStatus:{ resultcode:" + statunCode + ",msg:" + statunCode + "}}";
	}

	public static boolean isNetworkAvailable(Context context) {
		// Returns true at the first network reported as CONNECTED, whatever its type. A missing
		// ConnectivityManager, a null array or an empty array all give false.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] infos = manager.getAllNetworkInfo();
			if (infos != null && infos.length > 0) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/*
	 * 上传文件
	 */
	public String HttpPostFile(Context context, String url, String path, String strember) throws IOException, ConnectException, SocketTimeoutException, SocketException {
		// Posts the raw bytes of the file at path as application/octet-stream, with strember as
		// the X-Uid header and no requiredParam header.
		boolean isnetAvailable = isNetworkAvailable(context);
		if (isnetAvailable) {
			String HTTP_URL = URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL + url;
			requsts(HTTP_URL);
			m_connection.setDoInput(true);
			m_connection.setDoOutput(true);
			m_connection.setRequestMethod("POST");// POST请求方式
			m_connection.setUseCaches(false);
			m_connection.setRequestProperty("Charset", "UTF-8");
			m_connection.setRequestProperty("Content-Type", "application/octet-stream;");
			m_connection.setRequestProperty("X-Uid", strember);
			m_connection.setInstanceFollowRedirects(true);// 设置此 HttpURLConnection
															// 实例是否应该自动
															// 执行 HTTP 重定向
			m_connection.connect();
			// Context.toString must have the "a.b.Name@hash" form here too; otherwise substring
			// throws StringIndexOutOfBoundsException, which this method passes on to its caller.
			String activity = context.toString();
			activity = activity.substring(activity.lastIndexOf(".") + 1, activity.indexOf("@"));
			Log.v("发起请求的activity", activity);

			Log.v("请求URL", HTTP_URL);
			Log.v("路径", path);
			Log.v("请求头参数", strember);

			// A missing file throws FileNotFoundException, an IOException that this method passes
			// on to its caller.
			fStream = new FileInputStream(path);

			// This local m_out hides the BufferedWriter field, so HttpClose never closes this
			// stream: it is closed with the file after the copy.
			DataOutputStream m_out = new DataOutputStream(m_connection.getOutputStream());
			// The file is copied in chunks of at most 1024 bytes: a 2500-byte file is written as
			// 1024, 1024 and 452 bytes, and read returns -1 at the end.
			byte[] buffer = new byte[1024];
			int dataSize = 0;
			try {
				while ((dataSize = fStream.read(buffer)) != -1) {
					m_out.write(buffer, 0, dataSize);
				}
				m_out.flush();
			} finally {
				// The finally closes both the file and the request body stream even when a read or
				// write throws, before any status is requested.
				fStream.close();
				m_out.close();
			}

			// The status is read only after the body stream has been closed.
			int code = m_connection.getResponseCode();
			Log.v("链接状态", code + "");
			if (code == HttpURLConnection.HTTP_OK) {
				getReaders();
				post_data = readDatas();
				HttpClose();

				Log.v("返回数据", post_data);
				return post_data;
			} else {
				HttpClose();
				Log.d("返回数据", returnCode(code));
				return returnCode(code);
			}

		} else {
			Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
			return returnCode(URLCommonConfig.HTTP_RETURNCODE);
		}
	}

	/*
	 * 任务上传文件
	 */
	public String taskPostFile(Context context, String url, String path, String strember) throws IOException, ConnectException, SocketTimeoutException, SocketException {
		// Follows the same upload steps as HttpPostFile, except that strember goes to
		// AppactionUtil's header object, which is sent as requiredParam, and no X-Uid header is
		// set.
		boolean isnetAvailable = isNetworkAvailable(context);
		if (isnetAvailable) {
			String HTTP_URL = URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL + url;
			requsts(HTTP_URL);
			m_connection.setDoInput(true);
			m_connection.setDoOutput(true);
			m_connection.setRequestMethod("POST");// POST请求方式
			m_connection.setUseCaches(false);
			m_connection.setRequestProperty("Charset", "UTF-8");
			m_connection.setRequestProperty("Content-Type", "application/octet-stream;");

			HttpRequestHead baseHead = AppactionUtil.geRequestHead(context, strember);
			Gson gson = new Gson();
			String str = gson.toJson(baseHead);

			m_connection.setRequestProperty("requiredParam", str);
			m_connection.setInstanceFollowRedirects(true);// 设置此 HttpURLConnection
															// 实例是否应该自动
															// 执行 HTTP 重定向
			m_connection.connect();
			String activity = context.toString();
			activity = activity.substring(activity.lastIndexOf(".") + 1, activity.indexOf("@"));
			Log.v("发起请求的activity", activity);

			Log.v("请求URL", HTTP_URL);
			Log.v("路径", path);
			Log.v("请求头参数", str);

			fStream = new FileInputStream(path);

			// This local stream again shadows the m_out field, so only the finally block below
			// closes it.
			DataOutputStream m_out = new DataOutputStream(m_connection.getOutputStream());
			byte[] buffer = new byte[1024];
			int dataSize = 0;
			try {
				while ((dataSize = fStream.read(buffer)) != -1) {
					m_out.write(buffer, 0, dataSize);
				}
				m_out.flush();
			} finally {
				fStream.close();
				m_out.close();
			}

			// A non-200 status comes back as returnCode(code); IOExceptions are thrown to the
			// caller, not converted.
			int code = m_connection.getResponseCode();
			Log.v("链接状态", code + "");
			if (code == HttpURLConnection.HTTP_OK) {
				getReaders();
				post_data = readDatas();
				HttpClose();

				Log.v("返回数据", post_data);
				return post_data;
			} else {
				HttpClose();
				Log.d("返回数据", returnCode(code));
				return returnCode(code);
			}

		} else {
			Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
			return returnCode(URLCommonConfig.HTTP_RETURNCODE);
		}
	}

	/*
	 * 以 JSON 提交请求、返回值
	 */
	public String taskPostFileTeacher(Context context, String url, String jsonParame, String tokenId) {
		// Posts jsonParame as a JSON body, not a file. The steps match the four-argument taskPost,
		// but any Context is accepted and failures map to the same 110001 to 110003 codes.
		try {
			boolean isnetAvailable = isNetworkAvailable(context);

			if (isnetAvailable) {
				String HTTP_URL = URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL + url;
				requsts(HTTP_URL);
				m_connection.setDoInput(true);
				m_connection.setDoOutput(true);
				m_connection.setRequestMethod("POST");// POST请求方式
				m_connection.setUseCaches(false);
				m_connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");

				String activity = context.toString();
				activity = activity.substring(activity.lastIndexOf(".") + 1, activity.indexOf("@"));
				Log.v("发起请求的activity", activity);
				Log.v("请求URL", HTTP_URL);

				Log.v("参数", jsonParame);

				HttpRequestHead requredHead = AppactionUtil.geRequestHead(context, tokenId);
				Gson gson = new Gson();
				String str = gson.toJson(requredHead);
				String x_uid = tokenId == null ? "" : tokenId;
				m_connection.setRequestProperty("requiredParam", str);
				m_connection.setRequestProperty("X-Uid", x_uid);
				Log.v("请求头参数", str);

				m_connection.setInstanceFollowRedirects(true);// 设置此 HttpURLConnection
																// 实例是否应该自动
																// 执行 HTTP 重定向
				m_connection.connect();

				m_out = new BufferedWriter(new OutputStreamWriter(m_connection.getOutputStream(), "utf-8"));

				m_out.write(jsonParame);
				m_out.flush();

				int code = m_connection.getResponseCode();
				Log.v("链接状态", code + "");
				if (code == HttpURLConnection.HTTP_OK) {
					getReaders();
					post_data = readDatas();
					HttpClose();
					Log.v("返回数据", post_data);

					return post_data;
				} else {
					HttpClose();
					Log.d("返回数据", returnCode(code));
					return returnCode(code);
				}
			} else {
				Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
				return returnCode(URLCommonConfig.HTTP_RETURNCODE);
			}

		} catch (ConnectException e) {
			e.printStackTrace();
			return returnCode(HTTP_Connect_Exception);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return returnCode(HTTP_Timeout_Exception);
		} catch (IOException e) {
			e.printStackTrace();
			return returnCode(HTTP_IO_Exception);
		} finally {
			try {
				HttpClose();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public String taskPost(Activity context, String url, String jsonParame) {
		// This overload takes no token: geRequestHead gets "", no X-Uid header is set and no
		// caller name is logged.
		String HTTP_URL = null;
		try {
			boolean isnetAvailable = isNetworkAvailable(context);

			if (isnetAvailable) {
				HTTP_URL = URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL + url;
				requsts(HTTP_URL);
				m_connection.setDoInput(true);
				m_connection.setDoOutput(true);
				m_connection.setRequestMethod("POST");// POST请求方式
				m_connection.setUseCaches(false);
				m_connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				m_connection.setInstanceFollowRedirects(true);// 设置此 HttpURLConnection
																// 实例是否应该自动
																// 执行 HTTP 重定向
				HttpRequestHead baseHead = AppactionUtil.geRequestHead(context, "");
				Gson gson = new Gson();
				String str = gson.toJson(baseHead);

				m_connection.setRequestProperty("requiredParam", str);
				Log.v("请求头参数", str);

				// connect() follows the requiredParam header, so all headers are in place before
				// the request opens.
				m_connection.connect();

				Log.v("请求URL", HTTP_URL);
				Log.v("参数", jsonParame);

				m_out = new BufferedWriter(new OutputStreamWriter(m_connection.getOutputStream(), "utf-8"));

				m_out.write(jsonParame);
				m_out.flush();

				int code = m_connection.getResponseCode();
				Log.v("链接状态", code + "");
				if (code == HttpURLConnection.HTTP_OK) {
					getReaders();
					post_data = readDatas();
					HttpClose();
					Log.v("返回数据", post_data);

					return post_data;
				} else {
					HttpClose();
					Log.d("返回数据", returnCode(code));
					return returnCode(code);
				}
			} else {
				Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
				return returnCode(URLCommonConfig.HTTP_RETURNCODE);
			}

		} catch (ConnectException e) {
			e.printStackTrace();
			return returnCode(HTTP_Connect_Exception);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return returnCode(HTTP_Timeout_Exception);
		} catch (IOException e) {
			e.printStackTrace();
			return returnCode(HTTP_IO_Exception);
		} finally {
			try {
				HttpClose();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 发起请求、返回值
	 * 
	 * @param context
	 * @param leading
	 * @param url
	 * @param jsonParame
	 * @param tokenId
	 * @return
	 */
	public String taskPost(Activity context, String leading, String url, String jsonParame, String tokenId) {
		String HTTP_URL = null;
		try {
			boolean isnetAvailable = isNetworkAvailable(context);

			if (isnetAvailable) {
				// leading takes the place of HOME_URL, giving GetUrl() + leading + url, so each
				// call chooses its own path prefix.
				HTTP_URL = URLCommonConfig.GetUrl() + leading + url;
				requsts(HTTP_URL);
				m_connection.setDoInput(true);
				m_connection.setDoOutput(true);
				m_connection.setRequestMethod("POST");// POST请求方式
				m_connection.setUseCaches(false);
				m_connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");

				String activity = context.toString();
				activity = activity.substring(activity.lastIndexOf(".") + 1, activity.indexOf("@"));
				Log.v("发起请求的activity", activity);
				Log.v("请求URL", HTTP_URL);
				Log.v("参数", jsonParame);

				HttpRequestHead requredHead = AppactionUtil.geRequestHead(context, tokenId);
				Gson gson = new Gson();
				String str = gson.toJson(requredHead);
				String x_uid = tokenId == null ? "" : tokenId;
				m_connection.setRequestProperty("requiredParam", str);
				m_connection.setRequestProperty("X-Uid", x_uid);
				Log.v("请求头参数", str);

				m_connection.setInstanceFollowRedirects(true);// 设置此 HttpURLConnection
																// 实例是否应该自动
																// 执行 HTTP 重定向
				m_connection.connect();

				m_out = new BufferedWriter(new OutputStreamWriter(m_connection.getOutputStream(), "utf-8"));

				m_out.write(jsonParame);
				m_out.flush();

				int code = m_connection.getResponseCode();
				Log.v("链接状态", code + "");
				if (code == HttpURLConnection.HTTP_OK) {
					getReaders();
					post_data = readDatas();
					HttpClose();
					Log.v("返回数据", post_data);

					return post_data;
				} else {
					HttpClose();
					Log.d("返回数据", returnCode(code));
					return returnCode(code);
				}
			} else {
				Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
				return returnCode(URLCommonConfig.HTTP_RETURNCODE);
			}

		} catch (ConnectException e) {
			e.printStackTrace();
			return returnCode(HTTP_Connect_Exception);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return returnCode(HTTP_Timeout_Exception);
		} catch (IOException e) {
			e.printStackTrace();
			return returnCode(HTTP_IO_Exception);
		} finally {
			try {
				HttpClose();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 发起请求、返回值
	 * 
	 * @param context
	 * @param leading
	 * @param url
	 * @param jsonParame
	 * @param tokenId
	 * @return
	 */
	public String taskPost(Context context, String leading, String url, String jsonParame, String tokenId) {
		// For an argument whose static type is Activity, Java picks the Activity overload above as
		// the more specific one. This overload serves any other Context and does the same work.
		String HTTP_URL = null;
		try {
			boolean isnetAvailable = isNetworkAvailable(context);

			if (isnetAvailable) {
				HTTP_URL = URLCommonConfig.GetUrl() + leading + url;
				requsts(HTTP_URL);
				m_connection.setDoInput(true);
				m_connection.setDoOutput(true);
				m_connection.setRequestMethod("POST");// POST请求方式
				m_connection.setUseCaches(false);
				m_connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");

				String activity = context.toString();
				activity = activity.substring(activity.lastIndexOf(".") + 1, activity.indexOf("@"));
				Log.v("发起请求的activity", activity);
				Log.v("请求URL", HTTP_URL);
				Log.v("参数", jsonParame);

				HttpRequestHead requredHead = AppactionUtil.geRequestHead(context, tokenId);
				Gson gson = new Gson();
				String str = gson.toJson(requredHead);
				String x_uid = tokenId == null ? "" : tokenId;
				m_connection.setRequestProperty("requiredParam", str);
				m_connection.setRequestProperty("X-Uid", x_uid);
				Log.v("请求头参数", str);

				m_connection.setInstanceFollowRedirects(true);// 设置此 HttpURLConnection
																// 实例是否应该自动
																// 执行 HTTP 重定向
				m_connection.connect();

				m_out = new BufferedWriter(new OutputStreamWriter(m_connection.getOutputStream(), "utf-8"));

				m_out.write(jsonParame);
				m_out.flush();

				int code = m_connection.getResponseCode();
				Log.v("链接状态", code + "");
				if (code == HttpURLConnection.HTTP_OK) {
					getReaders();
					post_data = readDatas();
					HttpClose();
					Log.v("返回数据", post_data);

					return post_data;
				} else {
					HttpClose();
					Log.d("返回数据", returnCode(code));
					return returnCode(code);
				}
			} else {
				Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
				return returnCode(URLCommonConfig.HTTP_RETURNCODE);
			}

		} catch (ConnectException e) {
			e.printStackTrace();
			return returnCode(HTTP_Connect_Exception);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return returnCode(HTTP_Timeout_Exception);
		} catch (IOException e) {
			e.printStackTrace();
			return returnCode(HTTP_IO_Exception);
		} finally {
			try {
				HttpClose();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 发起请求、返回值
	 * 
	 * @param context
	 * @param url
	 * @param jsonParame
	 * @param baseHead
	 *            请求头部数据
	 * @return
	 */
	public String taskPost(Context context, String url, String jsonParame, HttpRequestHead baseHead) {
		String HTTP_URL = null;
		try {
			// The caller supplies the header object itself, instead of AppactionUtil building it
			// from a token.
			boolean isnetAvailable = isNetworkAvailable(context);

			if (isnetAvailable) {
				HTTP_URL = URLCommonConfig.GetUrl() + URLCommonConfig.HOME_URL + url;
				requsts(HTTP_URL);
				m_connection.setDoInput(true);
				m_connection.setDoOutput(true);
				m_connection.setRequestMethod("POST");// POST请求方式
				m_connection.setUseCaches(false);
				m_connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");

				// 添加自定义头部（requiredParam）
				if (baseHead != null) {
					// With a null baseHead neither X-Uid nor requiredParam is sent. X-Uid is added
					// only when userId is non-null, and requiredParam carries the whole object as
					// Gson JSON.
					if (baseHead.userId != null) {
						m_connection.setRequestProperty("X-Uid", baseHead.userId);
					}

					Gson gson = new Gson();
					String str = gson.toJson(baseHead);
					m_connection.setRequestProperty("requiredParam", str);
					Log.d("头部 ", str);
				}

				m_connection.setInstanceFollowRedirects(true);// 设置此 HttpURLConnection
																// 实例是否应该自动
																// 执行 HTTP 重定向
				m_connection.connect();

				// The name is derived after connect(). A StringIndexOutOfBoundsException from
				// substring is not an IOException, so it passes through the catch blocks, though
				// the finally block still calls HttpClose.
				String activity = context.toString();
				activity = activity.substring(activity.lastIndexOf(".") + 1, activity.indexOf("@"));
				Log.v("发起请求的activity", activity);
				Log.v("请求URL", HTTP_URL);
				Log.v("参数", jsonParame);

				m_out = new BufferedWriter(new OutputStreamWriter(m_connection.getOutputStream(), "utf-8"));

				m_out.write(jsonParame);
				m_out.flush();

				int code = m_connection.getResponseCode();
				Log.v("链接状态", code + "");
				if (code == HttpURLConnection.HTTP_OK) {
					getReaders();
					post_data = readDatas();
					HttpClose();
					Log.v("返回数据", post_data);

					return post_data;
				} else {
					HttpClose();
					Log.d("返回数据", returnCode(code));
					return returnCode(code);
				}
			} else {
				Log.d("返回数据", returnCode(URLCommonConfig.HTTP_RETURNCODE));
				return returnCode(URLCommonConfig.HTTP_RETURNCODE);
			}

		} catch (ConnectException e) {
			e.printStackTrace();
			return returnCode(HTTP_Connect_Exception);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return returnCode(HTTP_Timeout_Exception);
		} catch (IOException e) {
			e.printStackTrace();
			return returnCode(HTTP_IO_Exception);
		} finally {
			try {
				HttpClose();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
