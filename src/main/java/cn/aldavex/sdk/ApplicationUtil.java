/*
 * Loads XML config, preferring an entry inside pay.zip in the app's private files directory and
 * falling back to the same name in the APK assets, then turns pay point XML into a
 * productID-to-payID map. It also sorts the SIM's carrier by IMSI prefix into the codes in G, and
 * offers close helpers that log rather than throw.
 */
package cn.aldavex.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ApplicationUtil {
	private static final String TAG = ApplicationUtil.class.getSimpleName();
	private static final String zipFile = "pay.zip";
	
	public static Document readConfigXML(Context context, String filename) {
		Document result = null;
		InputStream is = null;
		boolean readed = false;
		// 首先在内存中找...
		String zipPath = context.getApplicationContext().getFilesDir().getAbsolutePath();
		String file = zipPath + "/" + zipFile;
		File zip = new File(file);
		// When pay.zip is present its entry wins; any failure there, including a missing entry,
		// clears readed so the assets copy is tried.
		if (zip.exists()) {
			readed	= true;
			ZipFile zf = null;
			try {
				zf = new ZipFile(file);
				ZipEntry ze = zf.getEntry(filename);
				is = zf.getInputStream(ze);
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				result = builder.parse(is);
			} catch (Exception ex) {
				readed = false;
			} finally {
				silentClose(is);
				silentCloseZip(zf);
			}
		}
		if (!readed) {
			try {
				is = context.getAssets().open(filename);
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				result = builder.parse(is);
			} catch (Exception ex) {
				// Both sources failed; the method returns null and only this path logs.
				Log.e(TAG, "ApplicationUtil.readConfigXML(" + filename + ") failed!", ex);
			} finally {
				silentClose(is);
			}
		}
		return result;
	}
	
	/**
	 * Null is ignored and an IOException from close is only logged, so it can sit in finally
	 * blocks.
	 */
	public static void silentClose(Closeable c) {
		if(null != c) {
			try {
				c.close();
			} catch(IOException ex) {
				Log.e(TAG, "failed to close closeable object!", ex);
			}
		}
	}
	
	public static void silentCloseZip(ZipFile c) {
		if(null != c) {
			try {
				c.close();
			} catch(Exception ex) {
				Log.e(TAG, "failed to close closeable object!", ex);
			}
		}
	}
	
	/**
	 * Returns imsiOther when the IMSI is null, matches none of the listed prefixes, or reading it
	 * throws.
	 */
	public static String getPhoneType(Context mContext) {
        try {
			TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = telManager.getSubscriberId();
			if (imsi != null) {
	            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
	                //中国移动
	                return G.imsiMobile;
	            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
	                //中国联通
	            	return G.imsiUnicom;
	            } else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
	                //中国电信
	            	return G.imsiDX;
	            }
	        }
		} catch(Exception ex) {
			Log.e(TAG, "failed to get imsi!", ex);
		}
	    return G.imsiOther;
    }
	
	public static Map<String, String> getPayPoint(Context context, String payPoint) {
		final Map<String, String> result = new HashMap<String, String>();
		
		Document doc = ApplicationUtil.readConfigXML(context, payPoint);
		if(null == doc) {
			// A missing config is fatal here, unlike readConfigXML which just returns null.
			throw new RuntimeException("Could not load " + payPoint + " from assets!");
		}
		// Matches paypoint elements at any depth under the root, not only direct children.
		NodeList pointList = doc.getDocumentElement().getElementsByTagName("paypoint");
		for (int i = 0; i < pointList.getLength(); i++) {
            Element el = (Element) pointList.item(i);
            try {
            	// A later paypoint with the same productID overwrites the earlier one; a missing
            	// attribute is stored as an empty string.
            	result.put(el.getAttribute("productID"), el.getAttribute("payID"));
            } catch (Exception ex) {
                Log.e(TAG, "Could not load pay point config on index(" + i + ")", ex);
            }
        }
		
		return result;
	}
}
