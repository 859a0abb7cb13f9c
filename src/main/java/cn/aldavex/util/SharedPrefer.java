package cn.aldavex.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences 读写工具
 */
public class SharedPrefer {
	/**
	 * 保存键值对到指定的 SharedPreferences 文件
	 * @param context 上下文对象
	 * @param shareDataName 文件名
	 * @param shareData 要保存的数据
	 */
	public static void saveShared(Context context, String shareDataName, Map<String, String> shareData)
	{
		// Any exception, including one from a null context or map, is printed and swallowed; this
		// method never throws.
		try {
			SharedPreferences mySharedPreferences = context.getSharedPreferences(shareDataName, Context.MODE_PRIVATE);
			// 实例化SharedPreferences.Editor对象
			SharedPreferences.Editor editor = mySharedPreferences.edit();

			// 用putString的方法保存数据
			for(String key : shareData.keySet())
				editor.putString(key, shareData.get(key));
			// 提交当前数据
			if (editor.commit())
			{
				// commit() above writes synchronously and reports success, but its result is only
				// printed, not returned.
				System.out.println("save succese");
			}
			else
			{
				System.out.println("save faile");
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * 读取
	 * @param context 上下文对象
	 * @param shareDataName 文件名
	 * @param shareDataKey 键
	 * @return 对应的值，不存在或出错时为空字符串
	 */
	public static String readSharedPreferences(Context context, String shareDataName, String shareDataKey)
	{
		// The empty string covers both a missing key and an error, so a stored empty value looks
		// the same as absence.
		String result_code = "";
		try {

			// 实例化SharedPreferences对象
			SharedPreferences mySharedPreferences = context.getSharedPreferences(shareDataName, Context.MODE_PRIVATE);

			result_code = mySharedPreferences.getString(shareDataKey, "");

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return result_code;
	}
}
