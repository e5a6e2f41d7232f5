/*
 * Static helpers for a cocos2d-x activity: clipboard, locale, Base64, file storage, MD5 of files,
 * analytics events, URLs, alert dialogs and a loading spinner's visibility. saveToFileAndHash
 * writes data and then a second file, named with an "SLSI" prefix, holding the SHA-1 hex of the
 * data plus a fixed suffix. readFromFileAndCheckHash reads both files, compares them, and
 * Base64-decodes the content when a shared preference asks for it. File access tries the context's
 * private file API first and falls back to a path under the files directory. UI work is posted to
 * the activity's UI thread. The spinner's state comes from two shared static fields that are
 * always reapplied together.
 */
package org.torbezo.hollywood;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnDeviceIdsRead;
import com.dralatec.traceback.DralatecTraceback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

@SuppressLint("DefaultLocale")
public class NanoAndroidFunctions {

	static ProgressDialog mDialog = null;
	/**
	 * When true, the spinner stays GONE whatever visibility was last requested.
	 */
	static boolean keepProgressHidden = false;
	/**
	 * Last requested spinner visibility, kept so it can be reapplied when keepProgressHidden
	 * changes.
	 */
	static int spinnerVisibility = View.VISIBLE;

	/**
	 * Incremented on each saveToFile call for "savegame_json2.sav"; reset to zero only when the
	 * fallback files directory cannot be created.
	 */
	public static int savesCount = 0;

	/**
	 * Runs on the UI thread. Below Honeycomb it uses the older text ClipboardManager; otherwise it
	 * uses a plain-text ClipData whose label and content are both the text. Any failure is
	 * swallowed.
	 */
	@SuppressLint("NewApi")
	public static void copyToClipboard(final String text) {
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @SuppressWarnings("deprecation")
			public void run() {
                Context context = Cocos2dxActivity.getContext();
                try {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    	android.text.ClipboardManager clipboard =
                    			(android.text.ClipboardManager)
                    			context.getSystemService(Context.CLIPBOARD_SERVICE);
                    	clipboard.setText(text);
                    } else {
                    	android.content.ClipboardManager clipboard =
                    			(android.content.ClipboardManager)
                    			context.getSystemService(Context.CLIPBOARD_SERVICE);
                    	android.content.ClipData clip =
                    			ClipData
                    			.newPlainText(text, text);
                    	clipboard.setPrimaryClip(clip);
                    }
                } catch (Exception e) {
                	return;
                }
            }
        });
    }
	
	/**
	 * Returns the default locale's country code, not its language, e.g. "US" for en_US, or an
	 * empty string when the locale has no country.
	 */
	public static String currentLocale() {
		return Locale.getDefault().getCountry();
	}
	
	/**
	 * Creates the app files directory if needed and returns its absolute path, or "" when it still
	 * does not exist; callers treat a zero length as failure.
	 */
	private static String checkFilesDir() {
		String cacheDir = Hollywood.getContext().getFilesDir().getAbsolutePath();
		File dir = new File (cacheDir);
		dir.mkdirs();
		if (dir.exists()==false) return "";
		return cacheDir;
	}

	
	/**
	 * Encodes the UTF-8 bytes; the DEFAULT flag wraps lines and adds a trailing newline, so "hi"
	 * becomes "aGk=\n". On failure the input is returned unchanged.
	 */
	public static String encodeToBase64(String s) {
		String result;
		try {
			result = Base64.encodeToString(s.getBytes("UTF-8"), Base64.DEFAULT);
		}  catch (Exception e) {
			result = s;
			e.printStackTrace();
		}
		return result;
	}

	
	/**
	 * Malformed input yields "" instead of an exception.
	 */
	public static String decodeFromBase64(String encodedString) {
		String decodedString = "";
		try {
			byte[] decoded = Base64.decode(encodedString, Base64.DEFAULT);
			decodedString = (new String(decoded, "UTF-8"));
		}
		catch (Exception e) {
		}
		
		return decodedString;
	}

	
	/**
	 * The comparison is case-sensitive, which is why the caller uppercases the stored hash. The
	 * default-charset getBytes matches the one used in saveToFileAndHash.
	 */
	static boolean checkHash(String data, String hash) {
		return createHash((data + "3nano2Pass1save").getBytes()).equals(hash);
	}
	
	
	/**
	 * Returns SHA-1 as 40 uppercase hex characters; each byte is split into its high and low
	 * nibble, so 0xAF becomes "AF".
	 */
	private static String createHash(byte[] data) {
		final char[] hexArray = "0123456789ABCDEF".toCharArray();
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte[] hash = digest.digest(data);
	    char[] hexChars = new char[hash.length * 2];
	    for ( int j = 0; j < hash.length; j++ ) {
	        int v = hash[j] & 0xFF;
	        hexChars[j * 2] = hexArray[v >>> 4];
	        hexChars[j * 2 + 1] = hexArray[v & 0x0F];
	    }
	    return new String(hexChars);
	}


	
	/**
	 * Prints a stack trace only for the main save file; failures for other files stay silent.
	 */
	private static void logIOExceptionOnFileClose(Exception e, String filename, boolean toWrite) {
        if(filename.equals("savegame_json2.sav")) e.printStackTrace();
	}

    /**
     * Sizes the buffer from the channel size and fills it with one read, decoding with the default
     * charset. On error it returns "" for most files but throws AssertionError for the main save
     * file.
     */
    private static String readFileStream(FileInputStream f, String filename) {
		String result = "";
		try {
			byte[] input = new byte[(int) f.getChannel().size()];
			f.read(input);
			result = new String(input);
		} catch (IOException e) {
			if(filename.equals("savegame_json2.sav")) { e.printStackTrace(); throw new AssertionError(); }
		} catch (Exception e) {
			if(filename.equals("savegame_json2.sav")) { e.printStackTrace(); throw new AssertionError(); }
		}
		return result;
    }
	
	private static String readFileStream(FileInputStream f, String filename, int length ) {
		String result = "";
		try {
			byte[] input = new byte[length];
			f.read(input);
			result = new String(input);
		} catch (IOException e) {
			if(filename.equals("savegame_json2.sav")) { e.printStackTrace(); throw new AssertionError(); }
		} catch (Exception e) {
			if(filename.equals("savegame_json2.sav")) { e.printStackTrace(); throw new AssertionError(); }
			
		}
		return result;
	}
	

	/**
	 * Returns true unless deleteRecursive throws. Individual delete failures are not reported,
	 * because File.delete's return value is not checked.
	 */
	private static boolean removeAllFilesInDirectory( String filepath )
	{
		boolean result = true;
		try {
            deleteRecursive(new File(filepath));
		} catch (Exception e) {
			result = false;	
		}
		return result;
	}

    /**
     * Deletes depth-first, children before the directory, because File.delete fails on a non-empty
     * directory.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

	
	/**
	 * The result reflects only whether an exception was thrown, not whether File.delete succeeded.
	 */
	private static boolean removeFileOrDirectory( String filepath )
	{
		boolean result = true;
		try {
			File file = new File(filepath);
			file.delete();
		} catch (Exception e) {
			result = false;	
		}
		return result;
	}

	
	/**
	 * Creates parent directories, then an empty file. createNewFile returns false without throwing
	 * when the file already exists.
	 */
	private static void createFile( String filepath )
	{
		File f = new File(filepath);
		f.getParentFile().mkdirs();
		try {
			f.createNewFile();
		}
		catch (java.io.IOException e) {
		      System.err.println("already exists: " + e.getMessage() );
		}
	}

	
	/**
	 * Copies in 1 KB chunks after creating the destination's parent directories, overwriting any
	 * existing file. Any exception, including a missing source, gives false.
	 */
	private static boolean copyItem(String src, String dst) 
	{
		boolean result = true;
		try {
            File toCheck = new File(dst);
            if (!toCheck.exists()) new File(toCheck.getParent()).mkdirs();
			try (InputStream in = new FileInputStream(src);
					OutputStream out = new FileOutputStream(dst)) {
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				in.close();
				try { 
					out.flush();
					out.close();
				} catch (Exception e) {
					result = false;
				}
			}
		} catch (FileNotFoundException ex) {
			result = false;	
		}
		catch(Exception e) {
			result = false;	
		}
		
		return result;
	}
	
	
	
	/**
	 * Writes in private mode through openFileOutput. A failure to open or close the file throws
	 * AssertionError instead of returning false.
	 */
	@SuppressWarnings("resource")
	public static boolean saveToFile(String text, String path) {
        if(path.equals("savegame_json2.sav")) savesCount ++;
		boolean saved = false;
		try {
			FileOutputStream f = ((Hollywood)Hollywood.getContext()).openFileOutput(path, Activity.MODE_PRIVATE);
			saved = writeFileStream(f, text, path);
			f.close();
		} catch (FileNotFoundException e) {
			if(path.equals("savegame_json2.sav")) e.printStackTrace();
			throw new AssertionError();
		} catch (IOException e) {
			logIOExceptionOnFileClose(e, path, true);
			throw new AssertionError();
		} 
		
		// The first write is trusted only if it reported success and the file is then found on
		// disk; otherwise the text is written again under the files-directory path.
		File fl = Hollywood.getContext().getFileStreamPath(path);
		if(saved && fl!=null&&fl.exists()) { 
            return saved; }
		
		String filesDir = checkFilesDir();
		if (filesDir.length() <= 0) {
            savesCount =0;
            throw new AssertionError();
		} else {
			try {
				FileOutputStream f1 = new FileOutputStream(filesDir + File.separator+ path);
				saved = writeFileStream(f1, text, path);
				f1.close();
			} catch (FileNotFoundException e) {
				if(path.equals("savegame_json2.sav")) e.printStackTrace();
				throw new AssertionError();
			} catch (IOException e) {
				logIOExceptionOnFileClose(e, path, true);
				throw new AssertionError();
			}
		}
		return saved;
	}
	
	/**
	 * Writes default-charset bytes. On IOException the main save file returns false after a trace,
	 * and any other name throws AssertionError.
	 */
	private static boolean writeFileStream(FileOutputStream f, String data, String filename) {
		boolean result = false;
		try {
			f.write(data.getBytes());
			result = true;
		} catch (IOException e) {
            if(filename.equals("savegame_json2.sav")) e.printStackTrace();
            else throw new AssertionError();
		}
		return result;
	}
	
	
	/**
	 * Tries openFileInput first, then the same name under the files directory. Returns "" when
	 * neither read yields content.
	 */
	public static String readFromFile(String path) { 
		
		String contents = "";
		try {
			FileInputStream f = Hollywood.getContext().openFileInput(path);
			contents = readFileStream(f, path);
			f.close();
		} catch (FileNotFoundException e1) {
			try {
				String filesDir = checkFilesDir();
				if (filesDir.length() > 0) {
					FileInputStream f1 = new FileInputStream(filesDir + "/"+ path);
					contents = readFileStream(f1, path);
					f1.close();
				}
			}
			catch (FileNotFoundException ex) {
				e1.printStackTrace();
                ((Activity) Hollywood.getContext())
                        .getSharedPreferences("Cocos2dxPrefsFile",
                                Activity.MODE_PRIVATE);
			} catch (IOException ex) {
				logIOExceptionOnFileClose(ex, path, false);
			}

		} catch (IOException e1) {
			logIOExceptionOnFileClose(e1, path, false);
		}
		return contents;
	}
	

	/**
	 * The hash lives in "SLSI" plus the path, e.g. "a.sav" uses "SLSIa.sav", and it is uppercased
	 * to match createHash. A mismatch, including a missing hash file that reads as "", returns "".
	 * The content is Base64-decoded unless the saveUsingBase64 preference is false, and that
	 * preference defaults to true.
	 */
	static public String readFromFileAndCheckHash(String path) {
		String content = readFromFile(path);
		String hash=readFromFile("SLSI"+path).toUpperCase(Locale.getDefault());
		if(checkHash(content, hash)) {
			SharedPreferences nanoPrefs = ((Activity) Hollywood.getContext())
					.getSharedPreferences("Cocos2dxPrefsFile",
							Activity.MODE_PRIVATE);
			boolean saveBase64=nanoPrefs.getBoolean("saveUsingBase64", true);
			if(saveBase64) {
				return decodeFromBase64(content);
			}
			else {
				return content;
			}
		}
        return "";
	}

	
	/**
	 * Stores data exactly as given, so when saveUsingBase64 is true the data must already be
	 * Base64 for the read to round-trip. Returns false if the hash write fails, and otherwise
	 * returns the data write's result.
	 */
	public static boolean saveToFileAndHash(String data, String path) {
		boolean result = saveToFile(data,path);
		data +="3nano2Pass1save";
		String fixed = createHash(data.getBytes()); 
		if(!saveToFile(fixed,"SLSI"+path)) return false;
		return result;
	}

	/**
	 * Makes a network request on the calling thread. Returns true only for a 200 response; any
	 * other status or any exception gives false.
	 */
	public static boolean canOpenURL(String _url)
    {
    	try
		{
			URL url=new URL(_url);
			HttpURLConnection urlc = (HttpURLConnection)url.openConnection();  
			if(urlc.getResponseCode() == HttpURLConnection.HTTP_OK) return true;
		}
		catch (Exception e)	{}
    	return false;
    }

	/**
	 * If the file is missing, every "tmp/" is removed from the path and that path is tried, e.g.
	 * "cache/tmp/x.zip" becomes "cache/x.zip". Returns 32 lowercase hex characters, or "" on any
	 * failure.
	 */
	public static String md5(String filepath) {
        try {
        	File checkFile = new File(filepath);
        	if(!checkFile.exists()) {
        		filepath = filepath.replace("tmp/", "");
        		Log.v("Dora", "downloadFailed not existing "+filepath);
        	}
            FileInputStream fis =  new FileInputStream(filepath);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileChannel fc   = fis.getChannel();
            ByteBuffer bbuf  = ByteBuffer.allocate(2048);
            try {
                while (fc.read(bbuf) != -1) {
                    // flip exposes the bytes just read to update, and clear readies the buffer for
                    // the next read.
                    bbuf.flip();
                    digest.update(bbuf);
                    bbuf.clear();
                }
            } finally {
                fis.close();
                fc.close();
            }

            byte [] md5Bytes = digest.digest();
            StringWriter hexValue = new StringWriter();
            for (byte md5Byte : md5Bytes) {
                hexValue.append(String.format("%02x", md5Byte & 255));
            }
            return hexValue.toString();
        } catch (FileNotFoundException e) {
        	Log.v("Dora", "downloadFailed hexString "+e.getMessage());
        	e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
        	Log.v("Dora", "downloadFailed hexString "+e.getMessage());
        	e.printStackTrace();
        } catch (Exception e) {
        	Log.v("Dora", "downloadFailed hexString "+e.getMessage());
        	e.printStackTrace();
        }
        return "";
	}

	/**
	 * Splits on ';', so "a;b" adds the tags a and b. Trailing empty segments are dropped by
	 * String.split.
	 */
	public static void setDralatecTags(String input) {
		String[] tags = input.split(";");
		DralatecTraceback.getInstance().addTags(Arrays.asList(tags));
		Log.d("Dralatec", "Tags: " + Arrays.toString(tags));
	}

	public static void reportAdjustFirstPurchase() {
		Adjust.trackEvent(new AdjustEvent("bfkezx"));
		Log.d("Adjust", "Track first purchase");
	}

	/**
	 * The revenue sent is 0.7 times the amount, in USD; for example, 10.0 is sent as 7.0.
	 */
	public static void reportAdjustTransaction(double amount) {
		AdjustEvent adjustEvent = new AdjustEvent("sdpc6j");
		adjustEvent.setRevenue(0.7 * amount, "USD");
		Adjust.trackEvent(adjustEvent);
		Log.d("Adjust", "Track purchase with: " + (0.7 * amount));
	}

	public static void reportAdjustMegacoolClosetShareInstall() {
		Adjust.trackEvent(new AdjustEvent("qqe96j1"));
		Log.d("Adjust", "Track megacool closet share install");
	}

	public static void reportAdjustMegacoolInviteInstall() {
		Adjust.trackEvent(new AdjustEvent("b908yto"));
		Log.d("Adjust", "Track megacool invite");
	}

	public static void trackAdjustEvent(String eventToken) {
		Adjust.trackEvent(new AdjustEvent(eventToken));
		Log.d("Adjust", "Track event with token: " + eventToken);
	}

	public static void openAdjustURL(String adjustLinkWithoutParameters) {
		// Drops the last five characters, then appends the gps_adid and android_id parameters with
		// no separator, so the trimmed link must already end in its own '?' or '&'.
		final String adjustLink = adjustLinkWithoutParameters.substring(0, adjustLinkWithoutParameters.length() - 5);
		final Cocos2dxActivity context = (Cocos2dxActivity)Cocos2dxActivity.getContext();

		// The request runs only when the SDK delivers the advertising ID. The response status is
		// only logged, and any exception ends the attempt silently.
		OnDeviceIdsRead onDeviceIdsRead = new OnDeviceIdsRead() {
			@Override
			public void onGoogleAdIdRead(String googleAdId) {
				int responseStatus;
				HttpURLConnection connection = null;
				try {
					String android_id = Settings.Secure.getString(context.getContentResolver(),
							Settings.Secure.ANDROID_ID);
					String finalAdjustLink = String.format("%sgps_adid=%s&android_id=%s", adjustLink, googleAdId, android_id);
					URL url = new URL(finalAdjustLink);
					Log.d("Adjust", String.format("Adjust link %s", finalAdjustLink));
					connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("GET");
					connection.setConnectTimeout(60000);
					connection.connect();
					responseStatus = connection.getResponseCode();
					Log.d("Adjust", String.format("Adjust response status %d", responseStatus));
				} catch (Exception e) {
					return;
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		};

		Adjust.getGoogleAdId(context, onDeviceIdsRead);
	}
	
	public static String generateUUID() {
		return UUID.randomUUID().toString();
	}

	public static void setBugfenderParameters(String hash) {

	}

	/**
	 * If no app can handle the ACTION_VIEW intent, nothing happens.
	 */
	public static void openURL(String url) {
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}

	/**
	 * The message is split on ';'. Field 0 is the title and field 1 the text; fields 2 to 4 are
	 * optional and passed as "" when absent. A message with fewer than two fields shows nothing.
	 * For example, "Hi;Body;OK" gives p="OK" and n=un="".
	 */
	public static void nanoDialogSpawner(String message, final int objectID) {
		final String[] m = message.split(";");
		if(m.length>=2) {
			Log.d("alert", message+m);

			Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
			String t1="";
			String t2="";
			String t3="";
			if(m.length>2) t1 = m[2];
			if(m.length>3) t2 = m[3];
			if(m.length>4) t3 = m[4];

			final String title = m[0];
			final String txt = m[1];
			final String p = t1;
			final String n = t2;
			final String un = t3;

            activity.runOnUiThread(new Runnable() { public void run() {
                NanoAlertDialog alert = new NanoAlertDialog();
                alert.createDialog(title, txt, p, n, un, objectID);
            } });
		}
	}

	/**
	 * Hides the spinner through the shared visibility state, so keepProgressHidden is still
	 * respected.
	 */
	public static void hideActivityDialog() {
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		activity.runOnUiThread(new Runnable() { public void run() {
            NanoAndroidFunctions.updateSpinnerVisibility(View.GONE);
        } });
	}

    /**
     * Reports whether any active network is connected or connecting; the network type is not
     * checked.
     */
    public static boolean isWifiAvailable() {
        ConnectivityManager connManager = (ConnectivityManager) Hollywood.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connectionInfo = connManager.getActiveNetworkInfo();
        return connectionInfo != null && connectionInfo.isConnectedOrConnecting();
    }

    /**
     * While null, visibility changes are only recorded, not applied.
     */
    static ProgressBar spinner;

	/**
	 * Records the requested visibility and applies it unless keepProgressHidden forces GONE.
	 */
	private static void updateSpinnerVisibility(int visibility){
        NanoAndroidFunctions.spinnerVisibility = visibility;
        if (spinner != null) {
            spinner.setVisibility(keepProgressHidden ? View.GONE : NanoAndroidFunctions.spinnerVisibility);
        }
    }

	/**
	 * Reapplies the stored visibility, so clearing the flag restores whatever state was last
	 * requested.
	 */
	public static void setKeepProgressHidden(boolean keepProgressHidden) {
        NanoAndroidFunctions.keepProgressHidden = keepProgressHidden;
        updateSpinnerVisibility(NanoAndroidFunctions.spinnerVisibility);
	}
}
