/*
 * Implements the player adapter's assistor for one file. requestVideoInfo builds a getplayinfo v4
 * request from the app id, file id, psign and a public-key-encrypted overlay key and IV, fetches
 * it on a new thread, and hands the reply to parseResponse. On success parseResponse stores a
 * parsed VideoInfo whose stream URL has first been rewritten by toLocalProxyUrl to point at the
 * local proxy on localhost port 8319. The four info getters read that VideoInfo and return null
 * until it is set, and decryptData decrypts only once key and encryptionMethod are set.
 */
package app.player.assist;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.player.assist.proxy.VideoInfoFetcher;
import app.player.assist.util.CryptoUtils;
import app.player.assist.util.LogConfig;

import com.tencent.txcplayeradapter.ITXCPlayerAssistor;
import com.tencent.txcplayeradapter.ITXCRequestVideoInfoCallback;
import com.tencent.txcplayeradapter.model.TXCImageSpriteInfo;
import com.tencent.txcplayeradapter.model.TXCKeyFrameDescInfo;
import com.tencent.txcplayeradapter.model.TXCStreamingInfo;
import com.tencent.txcplayeradapter.model.TXCVideoBasicInfo;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAssistor implements ITXCPlayerAssistor {
	/**
	 * Log tag used only for the debug lines that are printed when LogConfig.enabled is true.
	 */
	public static final String TAG = "g";

	public String fileId;
	public String psign;
	/**
	 * Random strings created per instance; requestVideoInfo sends them encrypted, while
	 * TokenPlayAssistor puts them as plain text into its play token.
	 */
	public String overlayKey, overlayIv;
	/**
	 * Both start null, and decryptData passes data through untouched while key is still null.
	 */
	public byte[] iv = null;
	public byte[] key = null;
	public String encryptionMethod;
	public String mediaType;
    public VideoInfo videoInfo;
    public String sparId;
    /**
     * Both are overwritten on every toLocalProxyUrl call, so they describe the most recently
     * rewritten URL.
     */
    public String decodedUrl;

	/**
	 * Each instance draws its own overlay key and IV here, so two assistors for the same file
	 * still send different pairs.
	 */
	public BaseAssistor(String fileId, String psign) {
		this.fileId = fileId;
		this.psign = psign;
		this.overlayKey = CryptoUtils.randomString();
		this.overlayIv = CryptoUtils.randomString();
	}


	/**
	 * Decrypts with the iv argument rather than the iv field; for example, with key set and
	 * encryptionMethod "aes-128" the data goes to decryptAes, while any other method, or a null
	 * key, returns the same array unchanged.
	 */
	public byte[] decryptData(byte[] data, byte[] iv) {
		if (key == null || !"AES-128".equalsIgnoreCase(encryptionMethod)) {
			return data;
		} else {
			return CryptoUtils.decryptAes(data, key, iv);
		}
	}

	/**
	 * The base class has no token; TokenPlayAssistor overrides this.
	 */
	@Override public String getPlayToken() {
		return null;
	}

	@Override
	public TXCImageSpriteInfo getImageSpriteInfo() {
		// Copying the field into a local keeps the null check and the read on the same object even
		// if parseResponse, running on its fetch thread, replaces videoInfo in between.
		VideoInfo videoInfo = this.videoInfo;
		if (videoInfo != null) {
			return videoInfo.imageSpriteInfo;
		}
		return null;
	}

	@Override
	public List<TXCKeyFrameDescInfo> getKeyFrameDescInfo() {
		VideoInfo videoInfo = this.videoInfo;
		if (videoInfo != null) {
			return videoInfo.keyFrameDescList;
		}
		return null;
	}

	@Override
	public TXCStreamingInfo getStreamingInfo() {
		VideoInfo videoInfo = this.videoInfo;
		if (videoInfo != null) {
			return videoInfo.streamingInfo;
		}
		return null;
	}

	@Override
	public TXCVideoBasicInfo getVideoBasicInfo() {
		VideoInfo videoInfo = this.videoInfo;
		if (videoInfo != null) {
			return videoInfo.videoBasicInfo;
		}
		return null;
	}

	@Override
	public void requestVideoInfo(ITXCRequestVideoInfoCallback callback) {
		// appId keeps its initial -1 until the manager is initialised, so the callback gets an
		// error before any network work starts.
		if (PlayerManager.getInstance().appId == -1) {
			if (callback != null) {
                callback.onError(-1, "requestVideoInfo need call TXCPlayerAdapter init() first!");
			}
			return;
		}
		// For example, appId 1234 and fileId "abc" give the path getplayinfo/v4/1234/abc on the
		// playvideo host.
		String baseUrl = String.format("%s/%s/%s", "https://playvideo.qcloud.com/getplayinfo/v4",
				Integer.valueOf(PlayerManager.getInstance().appId), fileId);
		StringBuilder query = new StringBuilder();
		if (!TextUtils.isEmpty(psign)) {
			query.append("psign=");
			query.append(psign);
			query.append("&");
		}

		// Both overlay values travel encrypted with the embedded public key; keyId becomes "1"
		// only when both encryptions return non-empty text, so the three cipher parameters are
		// sent together or not at all.
		String overlayKey = CryptoUtils.encryptWithPublicKey(this.overlayKey,
				"-----BEGIN PUBLIC KEY-----\nMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3pDA7GTxOvNbXRGMi9QSIzQEI\n+EMD1HcUPJSQSFuRkZkWo4VQECuPRg/xVjqwX1yUrHUvGQJsBwTS/6LIcQiSwYsO\nqf+8TWxGQOJyW46gPPQVzTjNTiUoq435QB0v11lNxvKWBQIZLmacUZ2r1APta7i/\nMY4Lx9XlZVMZNUdUywIDAQAB\n-----END PUBLIC KEY-----");
		String overlayIv = CryptoUtils.encryptWithPublicKey(this.overlayIv,
				"-----BEGIN PUBLIC KEY-----\nMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3pDA7GTxOvNbXRGMi9QSIzQEI\n+EMD1HcUPJSQSFuRkZkWo4VQECuPRg/xVjqwX1yUrHUvGQJsBwTS/6LIcQiSwYsO\nqf+8TWxGQOJyW46gPPQVzTjNTiUoq435QB0v11lNxvKWBQIZLmacUZ2r1APta7i/\nMY4Lx9XlZVMZNUdUywIDAQAB\n-----END PUBLIC KEY-----");
		String keyId = "";
		if (!TextUtils.isEmpty(overlayKey) && !TextUtils.isEmpty(overlayIv)) {
			keyId = "1";
		}

		if (!TextUtils.isEmpty(keyId)) {
			query.append("cipheredOverlayKey=");
			query.append(overlayKey);
			query.append("&");

			query.append("cipheredOverlayIv=");
			query.append(overlayIv);
			query.append("&");

			query.append("keyId=");
			query.append(keyId);
			query.append("&");
		}

		// Drops the trailing '&' left by the last parameter, so "psign=p&" becomes "psign=p".
		if (query.length() > 1) {
			query.deleteCharAt(query.length() - 1);
		}

		final String paramsString = query.toString();
		String urlString = baseUrl;
		// With no psign and no cipher parameters, the URL is the bare path with no '?'.
		if (!TextUtils.isEmpty(paramsString)) {
			urlString = baseUrl + "?" + paramsString;
		}
		if (LogConfig.enabled) {
			Log.d(TAG, "request urlString = " + urlString);
		}
		final String requestUrl = urlString;
		// Fetch and parse run on a new thread, so requestVideoInfo returns at once and the
		// callback fires on that thread, not on the caller's.
		new Thread(new Runnable() {

			@Override
			public void run() {
				VideoInfoFetcher fetcher = new VideoInfoFetcher();
				VideoInfoFetcher.HttpResult result = fetcher.fetch(requestUrl);
				if (LogConfig.enabled) {
					Log.d(TAG, "request playInfo, result = " + result);
				}
				parseResponse(BaseAssistor.this, callback, result);
			}
		}).start();
    }

	/**
	 * Returns true only on the success path. Each failure returns false and, when a callback
	 * exists, reports onError with code -1: null entry, body decode failure, empty body, nonzero
	 * code, version other than 4, or a JSONException such as a missing code or version key.
	 */
	public static boolean parseResponse(BaseAssistor assistor, ITXCRequestVideoInfoCallback callback, VideoInfoFetcher.HttpResult entry) {
		if (entry == null) {
			if (callback != null) {
                callback.onError(-1, "content is null");
			}
			return false;
		}
		String content = null;
		try {
			content = new String(entry.body, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
                callback.onError(-1, "content format error");
			}
			return false;
		}
		if (TextUtils.isEmpty(content)) {
			if (callback != null) {
                callback.onError(-1, "content is null");
			}
			return false;
		}
		try {
			JSONObject root = new JSONObject(content);
			int code = root.getInt("code");
			String message = root.optString("message");
			String warning = root.optString("warning");
			if (code == 0) {

                // getInt throws when version is absent, which lands in the "parse json exception"
                // branch.
                int version = root.getInt("version");
                if (version != 4) {
                    if (callback != null) {
                        callback.onError(-1, "version is not v4");
                    }
                    return false;
                }

				VideoInfo videoInfo = new VideoInfo();
				videoInfo.parse(root);

				TXCStreamingInfo streamingInfo = videoInfo.streamingInfo;
				// The URL that parseStreamingInfo wrote into field a is replaced by its local
				// proxy form, but only when a non-empty type was parsed.
				if (streamingInfo != null && !TextUtils.isEmpty(videoInfo.type)) {
					streamingInfo.a = assistor.toLocalProxyUrl(streamingInfo.a);
				}

				// Set before onSuccess so that getters called inside the callback already see the
				// new info.
				assistor.videoInfo = videoInfo;

				if (callback != null) {
					callback.onSuccess();
				}
				return true;
			} else {
				if (callback != null) {
                    callback.onError(-1, "respond code = " + code);
				}
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
                callback.onError(-1, "parse json exception");
			}
		}
		return false;
	}

	public final String toLocalProxyUrl(String url) {
		StringBuilder builder = new StringBuilder().append(fileId);
		builder.append(System.nanoTime());
		Random random = new Random();
		StringBuilder randomStr = new StringBuilder();
		String charset = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		for (int i = 0; i < 6; i++) {
			// The bound 62 equals the charset length, so every drawn index is valid.
			int random_i = random.nextInt(62);
			char random_char = charset.charAt(random_i);
			randomStr.append(random_char);
		}
		builder.append(randomStr.toString());
		String sparId = builder.toString();
		this.sparId = sparId;

		String queryUrl;
		Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
		uriBuilder.appendQueryParameter("sparid", sparId);

		queryUrl = uriBuilder.build().toString();

		decodedUrl = Uri.decode(queryUrl);

		if (!TextUtils.isEmpty(decodedUrl)) {
			// makes sure the manager and its local proxy exist
			PlayerManager.getInstance();
			Uri originalUri = Uri.parse(decodedUrl);
			StringBuilder buffer = new StringBuilder(originalUri.toString().length());
			// A URL with no scheme falls back to http.
			String scheme = originalUri.getScheme() == null ? "http" : originalUri.getScheme();
			buffer.append(scheme);//scheme
			buffer.append("://");//://

			if (originalUri.getUserInfo() != null) {
				buffer.append(originalUri.getUserInfo());//userInfo
				buffer.append('@');//@
			}

			// The original host and port are dropped; only the scheme, user info, path, query and
			// fragment carry over.
			buffer.append("localhost");

			buffer.append(':');
			buffer.append(8319);

			if (originalUri.getPath() != null) {
				buffer.append(originalUri.getPath());//path
			}

			if (originalUri.getQuery() != null) {
				buffer.append('?');
				buffer.append(originalUri.getQuery());//query
			}

			if (originalUri.getFragment() != null) {
				buffer.append('#');
				buffer.append(originalUri.getFragment());//fragment
			}
			String proxyUrl = buffer.toString();
			// String.replace swaps every "https:" in the string, not only the leading one.
			if (proxyUrl.startsWith("https:")) {
				proxyUrl = proxyUrl.replace("https:", "http:");
			}
			url = proxyUrl;
		}

		// When the decoded URL is empty, the input URL is returned unchanged.
		return url;
	}
}
