/*
 * Loads channel, product, dispatch and update settings from XML assets and creates one channel
 * policy object per configured class. It then routes login, payment, exit, more-games and Activity
 * lifecycle calls to those policies. onApplicationCreate must run first, because it fills the
 * static lists and maps that every other method reads. initializeApp then initializes each policy
 * for the Activity, starts an asynchronous update check, and may finish the Activity or add a
 * version label. Payment picks the highest-priority initialized channels for a product from
 * msPayDispatchers, and a successful update download rebuilds that map.
 */
package cn.aldavex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldavex.util.AsyncHttp;
import cn.aldavex.util.DateUtils;
import cn.aldavex.util.SharedPrefer;
import cn.aldavex.view.MyDialog;
import cn.dordavik.http.volley.Listener;
import cn.dordavik.http.volley.NetworkError;
import cn.dordavik.http.volley.request.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HZCommonSDK
{
	// 日志标识符
	private static final String TAG = HZCommonSDK.class.getSimpleName();

	// 支付配置文件
	private static final String SDK_CONFIG_FILENAME = "pay/root.xml";

	/**
	 * Read at startup for the version code, check period, update URL, run switch, end date and
	 * version label settings.
	 */
	private static final String PAY_UPDATE_FILENAME = "pay/update.xml";

	//数据持久化存储KEY
	private static final String PAYDB = "pay_save";

	/**
	 * Makes initializeApp initialize the policies only once per Activity; onDestroy clears it
	 * through restoreVar.
	 */
	private static boolean initialized = false;

	// 注册的渠道
	private static List<IChannelPolicy> msPolicys = new ArrayList<IChannelPolicy>();

	// 渠道名称到渠道的映射，用于快速查询渠道
	private static HashMap<String, IChannelPolicy> msPolicyMap = new HashMap<String, IChannelPolicy>();

	// 支付点配置
	private static HashMap<String, PayPoint> msPayPoints = new HashMap<String, PayPoint>();

	// 支付分发配置
	private static HashMap<String, PayDispatcher> msPayDispatchers = new HashMap<String, PayDispatcher>();

	// 查看更多游戏渠道
	private static String viewMoreGameChannel = "";

	// 第三方退出游戏渠道
	private static String exitGameChannel = "";

	// 登录游戏渠道
	private static String loginGameChannel = "";
	
	//是否运行游戏
	private static boolean isGameRun = true;
	
	//version textview
	private static TextView txtView = null;
	
	//ver
	private static String ver_string = "";
	/**
	 * Only the exact value "true" makes initializeApp add the version label.
	 */
	private static String ver_show = "";
	/**
	 * Holds a decimal ARGB int taken from the ver_color value; for example "-65536" is opaque red
	 * (0xFFFF0000).
	 */
	private static int ver_color = Color.WHITE;
	
	/**
	 * Sent as userid in the update check, and replaced by the saved userID preference when one
	 * exists.
	 */
	private static String userID = "0";
	
	/**
	 * Overwritten from the channels node's id attribute by readCfgFromXml; a missing attribute
	 * yields an empty string, because DOM getAttribute returns "" when the attribute is absent.
	 */
	private static String channelID = "unkown";
	//当前版本号，随检查更新请求发送
	private static int versionCode = 0;
	
	//检测更新周期，单位秒，默认值为1天
	private static int checkUpdatePeroid = 86400;
	
	//检测更新地址
	private static String updateUrl = "";
	/**
	 * Epoch milliseconds when the last update check was sent; the response handler subtracts it
	 * from the current time to log the round-trip delay.
	 */
	private static long reqTime = 0;
	
	/**
	 * Kept as a field because DownloadPayCfg reads the dispatch file again after a download.
	 */
	private static String dispatchPath = "";
	
	public static long GetReqTime(){
		return reqTime;
	}
	
	/**
	 * Loads pay/root.xml, which must hold exactly one channels, products and pay_dispatch node,
	 * each with a non-empty path, then loads each referenced file in turn. A missing file or node
	 * throws RuntimeException and aborts startup, while a bad channel, paypoint or dispatcher
	 * entry is only logged and skipped. The method appends to the static collections without
	 * clearing them, so it must run once per process.
	 */
	private static void readCfgFromXml(Context context)
	{
		// 读取SDK配置文件
		Document xmlDoc = ApplicationUtil.readConfigXML(context, SDK_CONFIG_FILENAME);
		if (xmlDoc == null)
			throw new RuntimeException("Could not load " + SDK_CONFIG_FILENAME + " from assets!");
		
		// 读取渠道配置
		Element rootelement = xmlDoc.getDocumentElement();
		NodeList channelPathList = rootelement.getElementsByTagName("channels");
		if (channelPathList.getLength() != 1)
			throw new RuntimeException("Could not read channels from" + SDK_CONFIG_FILENAME);
		Element channelsEle = (Element)channelPathList.item(0);
		String channelPath = channelsEle.getAttribute("path");
		channelID = channelsEle.getAttribute("id");
		if(channelPath.equals(""))
			throw new RuntimeException("Could not read path from channels node");
		
		// 读取支付点配置
		NodeList productPathList = rootelement.getElementsByTagName("products");
		if (productPathList.getLength() != 1)
			throw new RuntimeException("Could not read products from" + SDK_CONFIG_FILENAME);
		Element productsEle = (Element)productPathList.item(0);
		String productPath = productsEle.getAttribute("path");
		if(productPath.equals(""))
			throw new RuntimeException("Could not read path from products node");
		
		NodeList dispatchPathList = rootelement.getElementsByTagName("pay_dispatch");
		if (dispatchPathList.getLength() != 1)
			throw new RuntimeException("Could not read dispatch from" + SDK_CONFIG_FILENAME);
		Element dispatchersEle = (Element)dispatchPathList.item(0);
		dispatchPath = dispatchersEle.getAttribute("path");
		if(dispatchPath.equals(""))
			throw new RuntimeException("Could not read path from pay_dispatch node");
		
		// 读取配置文件中的渠道，并创建对应实例，加入到渠道列表
		Document channelxmldoc = ApplicationUtil.readConfigXML(context, channelPath);
		if (channelxmldoc == null)
			throw new RuntimeException("Could not load " + channelPath + " from assets!");
		Element rootchannelele = channelxmldoc.getDocumentElement();
		NodeList nodes = rootchannelele.getElementsByTagName("channel");
		for (int i = 0; i<nodes.getLength(); i++)
		{
			Element channel = (Element)nodes.item(i);
			try
			{
				// The class attribute must name a class with a public no-arg constructor that
				// implements IChannelPolicy; a policy whose loadConfig returns false is dropped
				// without any log.
				IChannelPolicy policy = (IChannelPolicy) Class.forName(channel.getAttribute("class")).newInstance();
				if (policy.loadConfig(channel))
				{
					msPolicys.add(policy);
					msPolicyMap.put(policy.getName(), policy);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// Two policies that report the same getName collapse into one map entry, which makes the
		// two sizes differ, so duplicate names are fatal just like an empty list. For example,
		// loaded names A, B, A give a list size of 3 and a map size of 2.
		if (msPolicys.isEmpty() || msPolicys.size() != msPolicyMap.size())
			throw new RuntimeException("No channel implementation loaded!");
		//读取查看更多渠道配置
		NodeList viewMoreGameList = rootchannelele.getElementsByTagName("view_more_game");
		// The optional view_more_game, exit_game and login_game nodes each use their first match;
		// an empty name leaves that channel unset, which turns the feature off.
		if(viewMoreGameList.getLength() > 0)
		{
			Element viewMoreGameEle = (Element)viewMoreGameList.item(0);
			String vmgc =  viewMoreGameEle.getAttribute("name");
			if(!vmgc.equals(""))
				viewMoreGameChannel = vmgc;
		}
		
		//读取退出SDK消息接收渠道配置
		NodeList exitGameList = rootchannelele.getElementsByTagName("exit_game");
		if(exitGameList.getLength() > 0)
		{
			Element exitGameEle = (Element)exitGameList.item(0);
			String egc = exitGameEle.getAttribute("name");
			if(!egc.equals(""))
				exitGameChannel = egc;
		}
			
		NodeList loginGameList = rootchannelele.getElementsByTagName("login_game");
		if(loginGameList.getLength() > 0)
		{
			Element loginGameEle = (Element)loginGameList.item(0);
			String lgc = loginGameEle.getAttribute("name");
			if(!lgc.equals(""))
				loginGameChannel = lgc;
		}
			
		// 读取配置文件中的支付点，并创建对应实例，加入到支付点配置列表
		Document paypointxmldoc = ApplicationUtil.readConfigXML(context, productPath);
		if (paypointxmldoc == null)
			throw new RuntimeException("Could not load " + productPath + " from assets!");
		Element rootpaypointele = paypointxmldoc.getDocumentElement();
		{
			NodeList payPointLst = rootpaypointele.getElementsByTagName("paypoint");
			for (int i = 0; i < payPointLst.getLength(); i++)
			{
				Element payPoint = (Element)payPointLst.item(i);
				try
				{
					PayPoint point = new PayPoint(payPoint);
					// Keyed by id, so a later paypoint with the same id replaces an earlier one.
					msPayPoints.put(point.getId(), point);
				}
				catch(Exception e)
				{
					Log.e(TAG, "Could not load pay point config on index(" + i + ")", e);
				}
			}
		}
		
		Document dispatchxmldoc = ApplicationUtil.readConfigXML(context, dispatchPath);
		if (dispatchxmldoc == null)
			throw new RuntimeException("Could not load " + dispatchPath + " from assets!");
		Element rootdispatchele = dispatchxmldoc.getDocumentElement();
		{
			NodeList dispatchLst = rootdispatchele.getElementsByTagName("paypoint");
			for (int i = 0; i < dispatchLst.getLength(); i++)
			{
				Element dispatchPointEle = (Element)dispatchLst.item(i);
				try
				{
					PayDispatcher dispatcher = new PayDispatcher(dispatchPointEle);
					// Keyed by product id; a later entry for the same product wins.
					msPayDispatchers.put(dispatcher.getProductID(), dispatcher);
				}
				catch(Exception e)
				{
					Log.e(TAG, "Could not load pay dispatcher config on index(" + i + ")", e);
				}
			}
		}
		
		Document paycfgupdate = ApplicationUtil.readConfigXML(context, PAY_UPDATE_FILENAME);
		if (paycfgupdate == null)
			throw new RuntimeException("Could not load " + PAY_UPDATE_FILENAME + " from assets!");
		Element updateele = paycfgupdate.getDocumentElement();
		{
			NodeList versionel = updateele.getElementsByTagName("version");
			if (versionel.getLength() == 1)
			{
				Element version = (Element)versionel.item(0);
				String codeStr = version.getAttribute("code");
				// A non-numeric code or seconds value throws NumberFormatException out of this
				// method, whereas ver_color below falls back to white.
				if(!codeStr.equals(""))
					versionCode = Integer.parseInt(codeStr);
			}
			
			NodeList updateperiodel = updateele.getElementsByTagName("update_period");
			if (updateperiodel.getLength() == 1)
			{
				Element period = (Element)updateperiodel.item(0);
				String peroidStr = period.getAttribute("seconds");
				if(!peroidStr.equals(""))
					checkUpdatePeroid = Integer.parseInt(peroidStr);
			}
			
			NodeList updateurlel = updateele.getElementsByTagName("update_url");
			if(updateurlel.getLength() == 1)
			{
				Element url = (Element)updateurlel.item(0);
				String urlStr = url.getAttribute("url");
				if(!urlStr.equals(""))
					updateUrl = urlStr;
			}
			
			// is_run only counts together with end_runtime: when there is no non-empty
			// end_runtime, the game keeps running whatever is_run says.
			String isrun = "";
			NodeList isrunel = updateele.getElementsByTagName("is_run");
			if(isrunel.getLength() == 1)
			{
				Element run = (Element)isrunel.item(0);
				isrun = run.getAttribute("value");
			}
			try {
				// A yyyy-MM-dd value parses as local midnight at the start of that day, so the
				// game stops from the first moment of the end day. A parse failure is printed and
				// leaves isGameRun true.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
		                Locale.CHINA);
				NodeList endruntimeel = updateele.getElementsByTagName("end_runtime");
				if(endruntimeel.getLength() == 1)
				{
					Element endrun = (Element)endruntimeel.item(0);
					String endruntime = endrun.getAttribute("time");
					if(!endruntime.equals("")){
						Date endtime =  dateFormat.parse(endruntime);
						Date nowtime = new Date();
						// Any is_run value other than exactly "true", including a missing node,
						// also stops the game here.
						if(endtime.getTime() < nowtime.getTime() || !isrun.equals("true"))
							isGameRun = false;
						
					}
						
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
			NodeList vershowel = updateele.getElementsByTagName("ver_show");
			if(vershowel.getLength() == 1)
			{
				Element vershow = (Element)vershowel.item(0);
				String ver_sh = vershow.getAttribute("value");
				if(!ver_sh.equals(""))
					ver_show = ver_sh;
			}
			
			NodeList verstringel = updateele.getElementsByTagName("ver_string");
			if(verstringel.getLength() == 1)
			{
				Element ver = (Element)verstringel.item(0);
				String ver_str = ver.getAttribute("value");
				if(!ver_str.equals(""))
					ver_string = ver_str;
			}
			
			NodeList vercolorel = updateele.getElementsByTagName("ver_color");
			if(vercolorel.getLength() == 1)
			{
				Element vercolor = (Element)vercolorel.item(0);
				String ver_col = vercolor.getAttribute("value");
				if(!ver_col.equals(""))
				{
					try {
						// Parsed as a decimal number, so a hex form such as #FFFFFF fails and
						// falls back to white.
						ver_color = Integer.parseInt(ver_col);
					} catch (Exception e) {
						ver_color = Color.WHITE;
					}
					
				}
					
			}
		}
	}

	// 在Application的onCreate调用，用于初始化渠道、读取配置等
	public static void onApplicationCreate(Context context)
	{
		//初始化异步网络
		AsyncHttp.setContext(context);
		
		// 读取配置
		readCfgFromXml(context);

		// 初始化渠道
		for (IChannelPolicy policy : msPolicys)
		{
			// Each policy gets the config and pay paths that its own loadConfig parsed.
			policy.initInApplication(context, policy.getCfgPath(), policy.getPayPath());
		}
	}

	// 在Activity的onCreate调用，用于初始化渠道
	public static void initializeApp(Context context)
	{
		// Repeated calls return early until onDestroy clears the flag.
		if (initialized)
			return;

		for (IChannelPolicy policy : msPolicys)
		{
			policy.initPolicy(context, policy.getCfgPath(), policy.getPayPath());
		}
		//需要检查更新支付配置文件
		checkUpdatePayCfg(context);
		
		// context must be an Activity here and for the label below, or the cast throws.
		// initialized stays false on this path, so a later call runs policy initialization again.
		if(!isGameRun){
			Toast.makeText(context, "游戏维护中", Toast.LENGTH_SHORT).show();
			((Activity)context).finish();
			return;
		}
		
		if("true".equals(ver_show)){
			txtView = new TextView(context);
			txtView.setText(ver_string);
			txtView.setTextColor(ver_color);
			txtView.setFocusable(false);
			txtView.setFocusableInTouchMode(false);
			((Activity)context).addContentView(txtView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		initialized = true;
	}
	
	// 用户登录
	public static boolean login(final Activity activity, final PMLoginRequest pmLoginRequest)
	{
		boolean hasChannel = false;
		// Off the main thread, the login is posted to the UI thread, and the return value only
		// reports whether the login channel is initialized, not what loginPolicy returns. On the
		// main thread, the return value is loginPolicy's own result.
		if(Looper.myLooper()!=Looper.getMainLooper())
		{
			activity.runOnUiThread(new Runnable(){

				public void run() {
					loginUI(activity, pmLoginRequest);
				}});
			IChannelPolicy channelPolicy = msPolicyMap.get(loginGameChannel);
			hasChannel = channelPolicy != null && channelPolicy.getInitSuccess();
		}
		else
		{
			hasChannel = loginUI(activity, pmLoginRequest);
		}
		return hasChannel;
	}
	
	/**
	 * Returns false with no side effects when no login channel is configured, when the name
	 * matches no policy, or when that policy failed to initialize.
	 */
	private static boolean loginUI(Activity activity, PMLoginRequest pmLoginRequest)
	{
		//未配置登录渠道时，直接跳过登录
		if(!loginGameChannel.equals(""))
		{
			IChannelPolicy channelPolicy = msPolicyMap.get(loginGameChannel);
			if (channelPolicy != null && channelPolicy.getInitSuccess())
			{
				return channelPolicy.loginPolicy(activity, pmLoginRequest);
			}
		}
		
		return false;
	}
	
	/**
	 * Sends a check only when updateUrl is set and the last saved check time plus
	 * checkUpdatePeroid seconds lies in the past. With no saved time, the start is moved back by
	 * period+1 seconds: with the default 86400 it becomes now minus 86401, and adding 86400 gives
	 * now minus 1 second, which is before now, so a check runs.
	 */
	public static void checkUpdatePayCfg(final Context context)
	{
		Calendar curTime = Calendar.getInstance();
		Calendar lastCheckTime = Calendar.getInstance();
		String lastCheckTimeStr = SharedPrefer.readSharedPreferences(context, PAYDB, "lastCheckUpdateTime");
		if(!lastCheckTimeStr.equals(""))
		{
			lastCheckTime.setTimeInMillis(DateUtils.stringToDate(lastCheckTimeStr));
		}
		else//当前没有保存更新时间，则需要检查更新
		{
			lastCheckTime.add(Calendar.SECOND, -(checkUpdatePeroid + 1));
		}
		
		lastCheckTime.add(Calendar.SECOND, checkUpdatePeroid);
		if (curTime.after(lastCheckTime))
		{
			if(!updateUrl.equals(""))
			{
				String deviceModel = Build.MODEL; // 手机型号   
				String osRelease = Build.VERSION.RELEASE; // 手机系统版本  
				String brand = Build.BRAND; // 手机品牌  
				// A stored userID overrides the in-memory value, so the value saved by setUserID
				// is sent even after a restart.
				String userIDStr = SharedPrefer.readSharedPreferences(context, PAYDB, "userID");
				if(!userIDStr.equals(""))
				{
					userID = userIDStr;
				}
				// Only the three Build values pass through Uri.encode; the channel, user id,
				// version and sp values are inserted as they are.
				String checkUpdateReq = updateUrl+ "?"+
						"channel="+ channelID + "&&" +
						"userid=" + userID + "&&" +
						"version="+ Integer.toString(versionCode) + "&&" +
						"sp="+ApplicationUtil.getPhoneType(context) + "&&"+
						"dm="+Uri.encode(deviceModel)+ "&&"+
						"osr="+Uri.encode(osRelease)+ "&&"+
						"brand="+ Uri.encode(brand);
				reqTime = new Date().getTime();
				AsyncHttp.getInstance().addRequest( 
						new StringRequest( checkUpdateReq, new Listener<String>() {
					@Override  
		            public void onSuccess(String response) { 
						long delay = new Date().getTime() - GetReqTime();
						System.out.println("check update success :"+ response + Long.toString(delay));
		                // The check time is saved before the body is parsed, so a valid reply that
		                // carries no update still delays the next check by a full period.
		                String cts = DateUtils.dateToString(Calendar.getInstance().getTimeInMillis());
		                HashMap<String, String> checkTime = new HashMap<String, String>();
		                checkTime.put("lastCheckUpdateTime", cts);
		                SharedPrefer.saveShared(context, PAYDB, checkTime);
		                try
		                {
		                	JSONObject root = new JSONObject(response);
		                	// A download starts only when update is true and a pay object carries
		                	// a non-empty url; any other reply ends the handler without
		                	// downloading.
		                	if (root.optBoolean("update", false))
		                	{
		                		JSONObject payroot = root.optJSONObject("pay");
			                	if (payroot != null)
			                	{
			                		String urlStr = payroot.optString("url", "");
			                		if(!urlStr.equals(""))
					    			{
			                			String rootPath = context.getApplicationContext().getFilesDir()
										.getAbsolutePath();
			                			// The target is pay.zip in the app's private files
			                			// directory.
			                			String localPath = rootPath + "/pay.zip";
			                			DownloadPayCfg(context, urlStr, localPath);
					    			}
			                	}
		                	}
		                	
		                }catch(Exception e)
		                {
		                	Log.e(TAG, "Could not handle check update response", e);
		                	// 本次检查未完成，下次启动时重新检查
		                	checkTime.put("lastCheckUpdateTime", "");
		                	SharedPrefer.saveShared(context, PAYDB, checkTime);
		                }
		            }  
					
					@Override
					public void onError(NetworkError error) {
						// A failed request saves no check time, so the next initializeApp call
						// tries again.
						super.onError(error);
						System.out.println("check update fail :"+ error.getMessage());
					}
					
				} ) );
			}
		}

	}
	
	/**
	 * Queues a download to localPath. On success it clears msPayDispatchers and refills it from
	 * the file at dispatchPath through readConfigXML, keyed by product id as at startup. If that
	 * file cannot be loaded, the callback throws RuntimeException before the clear, so the old map
	 * stays in place.
	 */
	public static void DownloadPayCfg(final Context context, String url, String localPath){
		AsyncHttp.getInstance().addDownload(url, localPath , new Listener<Void>(){
			@Override
			public void onSuccess(Void result) {
				System.out.println("done");
				Document dispatchxmldoc = ApplicationUtil.readConfigXML(context, dispatchPath);
				if (dispatchxmldoc == null)
					throw new RuntimeException("Could not load " + dispatchPath + " from assets!");
				Element rootdispatchele = dispatchxmldoc.getDocumentElement();
				{
					NodeList dispatchLst = rootdispatchele.getElementsByTagName("paypoint");
					// Because the map is cleared before the loop, a product missing from the
					// reloaded file loses its dispatcher, and payForUI then reports it as
					// unsupported.
					msPayDispatchers.clear();
					for (int i = 0; i < dispatchLst.getLength(); i++)
					{
						Element dispatchPointEle = (Element)dispatchLst.item(i);
						try
						{
							PayDispatcher dispatcher = new PayDispatcher(dispatchPointEle);
							msPayDispatchers.put(dispatcher.getProductID(), dispatcher);
						}
						catch(Exception e)
						{
							Log.e(TAG, "Could not load pay dispatcher config on index(" + i + ")", e);
						}
					}
				}
			}
			
			public void onError(NetworkError error) {  
		        super.onError(error);  
		        System.out.println("error");
		    } 
			
			public void onProgressChange(long fileSize, long downloadedSize) {  
		        super.onProgressChange(fileSize, downloadedSize);  
		    } 
			
			@Override  
		    public void onUsedCache() {  
		        super.onUsedCache();
		    }
			
			@Override  
		    public void onRetry() {  
		        super.onRetry();  
		    }
		});
	}
	
	/**
	 * Logical AND over all policies. The loop does not stop early, so every policy's
	 * isMusicEnabled is called, and an empty list yields true.
	 */
	public static boolean isMusicEnabled(Activity activity)
	{
		boolean enable = true;
		for (IChannelPolicy policy : msPolicys)
		{
			if (!policy.isMusicEnabled(activity))
				enable = false;
		}
		return enable;
	}

	//调用更多的游戏
	public static void viewMoreGames(final Activity activity)
	{
		// Moves the call onto the UI thread when it comes from another thread; exit and payFor use
		// the same pattern.
		if(Looper.myLooper()!=Looper.getMainLooper())
		{
			activity.runOnUiThread(new Runnable(){

				public void run() {
					viewMoreGameUI(activity);
				}});
		}
		else
		{
			viewMoreGameUI(activity);
		}
	}
	
	/**
	 * Does nothing when no view_more_game channel is configured. It delegates without checking
	 * getInitSuccess, and an unknown channel name shows a plain dialog instead.
	 */
	private static void viewMoreGameUI(final Activity activity)
	{
		//如果配置了渠道，则调用该渠道的查看更多功能，渠道不存在时弹出提示对话框
		if(!viewMoreGameChannel.equals(""))
		{
			IChannelPolicy channelPolicy = msPolicyMap.get(viewMoreGameChannel);
			if (channelPolicy != null)
			{
				channelPolicy.viewMoreGames(activity);
			}
			else
			{
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						new AlertDialog.Builder(activity).setMessage("More Game").create().show();
					}
				});
			}
		}
	}
	
	//是否需要调用渠道的查看更多游戏
	public static boolean needViewMoreGames(Activity activity)
	{
		// True only when the configured channel both exists and reports a successful
		// initialization.
		boolean needViewMore = false;
		//需要指定view more game的渠道
		if(!viewMoreGameChannel.equals(""))
		{
			IChannelPolicy channelPolicy = msPolicyMap.get(viewMoreGameChannel);
			if (channelPolicy != null && channelPolicy.getInitSuccess())
			{
				needViewMore = true;
			}
		}
		
		return needViewMore;
	}
	
	public static void exit(final Activity activity, final IExitListener listener)
	{
		if(Looper.myLooper()!=Looper.getMainLooper())
		{
			activity.runOnUiThread(new Runnable(){

				public void run() {
					exitUI(activity, listener);
				}});
		}
		else
		{
			exitUI(activity, listener);
		}
		
	}
	
	private static void exitUI(final Activity activity, final IExitListener listener)
	{
		// A null listener makes exit do nothing at all, even when an exit channel is configured.
		if (listener == null)
			return;
		
		//如果配置了退出渠道，则调用该渠道的退出功能，否则通知监听者没有第三方退出
		if(!exitGameChannel.equals(""))
		{
			IChannelPolicy channelPolicy = msPolicyMap.get(exitGameChannel);
			if (channelPolicy != null)
			{
				channelPolicy.exit(activity, listener);
			}
			else
			{
				// A configured channel name that matches no policy is handled like having no exit
				// channel: onNo3rdExiterProvide is posted to the UI thread.
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						listener.onNo3rdExiterProvide();
					}
				});
			}
		}
		else
		{
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					listener.onNo3rdExiterProvide();
				}
			});
		}
	}
	
	// 获取指定ID的支付点
	public static PayPoint getPayPoint(String id)
	{
		// Returns null for an id that is absent from the products file or was skipped during
		// loading.
		if (msPayPoints.containsKey(id))
			return msPayPoints.get(id);
		else
			return null;
	}
	
	// 支付
	public static void payFor(final Activity activity, final PMPayRequest request)
	{
		if(Looper.myLooper()!=Looper.getMainLooper())
		{
			activity.runOnUiThread(new Runnable(){

				public void run() {
					payForUI(activity, request);
				}});
		}
		else
		{
			payForUI(activity, request);
		}
	}
	
	// 支付UI
	private static void payForUI(final Activity activity, final PMPayRequest request)
	{
		// request and its productInfo must be non-null. A product with no dispatcher entry fails
		// through listener.onFailed with G.PAY_NOT_SUPPORTED.
		PayDispatcher dispatcher = msPayDispatchers.get(request.productInfo.productId);
		if (dispatcher != null)
		{
			HashMap<String, Integer> channels = dispatcher.getChannels();
			
			//先找出最高的优先级
			int maxPrior = 0;
			for (Map.Entry<String, Integer> entry : channels.entrySet())
			{
				String chName = entry.getKey();
				int prior = entry.getValue();
				
				IChannelPolicy channelPolicy = msPolicyMap.get(chName);
				if (channelPolicy != null && channelPolicy.getInitSuccess())
				{
					if (prior > maxPrior)
						maxPrior = prior;
				}
			}
			
			//找出所有最高优先级的渠道
			List<IChannelPolicy> policys = new ArrayList<IChannelPolicy>();
			for (Map.Entry<String, Integer> entry : channels.entrySet())
			{
				String chName = entry.getKey();
				int prior = entry.getValue();
				
				if (prior == maxPrior)
				{
					IChannelPolicy channelPolicy = msPolicyMap.get(chName);
					if (channelPolicy != null && channelPolicy.getInitSuccess())
					{
						policys.add(channelPolicy);
					}
				}
			}
	
			if (policys.size() == 0) // 没有找到任何可用的支付渠道
			{
				if (request.listener != null)
					request.listener.onFailed(request, G.PAY_NOT_SUPPORTED);
			}
			else if (policys.size() == 1) // 只有一个可用的渠道，直接支付
			{
				// With a single channel, a false return from payFor fails the request as
				// unsupported instead of falling back to a lower priority.
				for (IChannelPolicy policy : policys)
				{
                    if(policy.payFor(activity, request)) // 支付已发起，不需要再尝试其它渠道
                        return;
				}
				
				if (request.listener != null)
					request.listener.onFailed(request, G.PAY_NOT_SUPPORTED);
			}
			else // 有多个可用渠道，显示对话框选择渠道
			{
				// When two or more channels tie, the choice is left to the dialog, which receives
				// the candidates and the request.
				MyDialog mydialog = MyDialog.getMyDialog(activity, policys, request);
				mydialog.show();
			}
		}
		else
		{
			if (request.listener != null)
			{
				// This failure is posted through runOnUiThread, whereas the other two failure
				// paths call the listener directly; all of them end up on the UI thread, because
				// payFor already runs this method there.
				activity.runOnUiThread(new Runnable(){
	
					public void run() {
						request.listener.onFailed(request, G.PAY_NOT_SUPPORTED);
					}
				});
			}
		}
	}
	
	//设置游戏的用户信息
	public static void setGameUserInfo(String userInfo)
	{
		// Stored in a static field of IChannelPolicy that every policy shares.
		IChannelPolicy.GameUserInfo = userInfo;
	}
	
	//保存用户信息
	public static void setUserID(Context context, String uID)
	{
		// This assignment targets the static field; the local map declared on the next line hides
		// that name only from there on. The id is also saved to preferences for later update
		// checks.
		userID = uID;
		HashMap<String, String> userID = new HashMap<String, String>();
		userID.put("userID", uID);
		SharedPrefer.saveShared(context, PAYDB, userID);
	}

	public static void onCreate(Activity activity)
	{
		// Forwards to every initialized policy in msPolicyMap, as the lifecycle methods below also
		// do; HashMap iteration order is unspecified, so policies are not called in registration
		// order.
		for (Map.Entry<String,IChannelPolicy> policyentry : msPolicyMap.entrySet())
		{
			IChannelPolicy poli = policyentry.getValue();
			if(poli != null && poli.getInitSuccess())
				poli.onCreate(activity);
		}
	}
	
	public static void onStart(Activity activity)
	{
		for (Map.Entry<String,IChannelPolicy> policyentry : msPolicyMap.entrySet())
		{
			IChannelPolicy poli = policyentry.getValue();
			if(poli != null && poli.getInitSuccess())
				poli.onStart(activity);
		}
	}
	
	public static void onReStart(Activity activity)
	{
		for (Map.Entry<String,IChannelPolicy> policyentry : msPolicyMap.entrySet())
		{
			IChannelPolicy poli = policyentry.getValue();
			if(poli != null && poli.getInitSuccess())
				poli.onReStart(activity);
		}
	}
	
	public static void onResume(Activity activity)
	{
		for (Map.Entry<String,IChannelPolicy> policyentry : msPolicyMap.entrySet())
		{
			IChannelPolicy poli = policyentry.getValue();
			if(poli != null && poli.getInitSuccess())
				poli.onResume(activity);
		}
	}
	
	public static void onPause(Activity activity)
	{
		for (Map.Entry<String,IChannelPolicy> policyentry : msPolicyMap.entrySet())
		{
			IChannelPolicy poli = policyentry.getValue();
			if(poli != null && poli.getInitSuccess())
				poli.onPause(activity);
		}
	}
	
	public static void onStop(Activity activity)
	{
		for (Map.Entry<String,IChannelPolicy> policyentry : msPolicyMap.entrySet())
		{
			IChannelPolicy poli = policyentry.getValue();
			if(poli != null && poli.getInitSuccess())
				poli.onStop(activity);
		}
	}
	
	public static void onDestroy(Activity activity)
	{
		// Resets initialized first, so the next Activity's initializeApp initializes the policies
		// again.
		restoreVar();
		for (Map.Entry<String,IChannelPolicy> policyentry : msPolicyMap.entrySet())
		{
			IChannelPolicy poli = policyentry.getValue();
			if(poli != null && poli.getInitSuccess())
				poli.onDestroy(activity);
		}
	}
	
	public static void onNewIntent(Activity activity, Intent intent)
	{
		for (Map.Entry<String,IChannelPolicy> policyentry : msPolicyMap.entrySet())
		{
			IChannelPolicy poli = policyentry.getValue();
			if(poli != null && poli.getInitSuccess())
				poli.onNewIntent(activity, intent);
		}
	}
	
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		// Forwarded to every initialized policy without any Activity, so each policy receives
		// every result whatever its requestCode.
		for (Map.Entry<String,IChannelPolicy> policyentry : msPolicyMap.entrySet())
		{
			IChannelPolicy poli = policyentry.getValue();
			if(poli != null && poli.getInitSuccess())
				poli.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private static void restoreVar(){
		initialized = false;
	}
}
