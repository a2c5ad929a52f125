package com.ixrorio.hsp.unityPlugin;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.sns.HSPTwitter;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class HSPUnityPluginActivity extends UnityPlayerActivity{
	private static Handler shandler = null;
	static String _cbGameObject = "";
	// Java objects handed to Unity, referenced there by their number
	static Map<Integer, Object> objectMap = new HashMap<>();
	
	public static void hsp_twitter_requestUserName( String screenName, int fHandlerNum  ){
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestUserName");
		
		final int _fHhandlerNum = fHandlerNum;
		// The handler number is echoed first in the payload so the Unity side can route the reply
		// to the right callback.
		HSPTwitter.requestUserName(screenName, new HSPTwitter.HSPTwitterRequestUserNameCB(){
			@Override
			public void onUserNameReceive(String userName,HSPResult result) {
				String _userData = "";
				_userData += addIntValue(_fHhandlerNum); 
				_userData += addStringValue(userName);
				int num = getObjectNum();
				// The result object stays in objectMap under num so Unity can query it later.
				// Nothing here removes entries, so each reply keeps its object alive.
				objectMap.put(num, result);
				_userData += addIntValue(num);
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_requestUserName_onUserNameReceive : " + _userData);
				// The message name carries the facebook prefix even though this path serves the
				// Twitter call. The Unity receiver must use this exact name.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_requestUserName_onUserNameReceive", _userData);
			}
		});
	}
	
	public static void hsp_twitter_verifyAuthentication( int fHandlerNum  ){
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_verifyAuthentication");

		final int _fHhandlerNum = fHandlerNum;
		HSPTwitter.verifyAuthentication(new HSPTwitter.HSPTwitterVerifyAuthenticationCB(){

			@Override
			public void onAuthenticationVerify(Map<String, Object> data,HSPResult result) {
				String _userData = "";
				_userData += addIntValue(_fHhandlerNum); 
				int num = getObjectNum();
				objectMap.put(num, result);
				_userData += addIntValue(num);
				unity_android_log("HSP UnityPlugin Android", "hsp_twitter_verifyAuthentication_onAuthenticationVerify : " + _userData);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_verifyAuthentication_onAuthenticationVerify", _userData);
			}
			
		});
	}
	
	/**
	 * Returns -1 when no URI is registered under name, so -1 is never a stored object number here.
	 */
	public static int hsp_uiFactory_getUiUri( String name ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiFactory_getUiUri : "  + name);
		HSPUiUri value = HSPUiFactory.getUiUri(name);
		
		int num = -1;
		if( value == null ){
			Log.e("HSP UnityPlugin Android", "hsp_uiFactory_getUiUri Fail : HSPUiUri object is null.");
		}else{
			num = getObjectNum();
			objectMap.put(num, value);
		}
		return num;
	}
	
	public static int hsp_uiFactory_registerUiUri( String name, String action, String className ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiFactory_registerUiUri");
		HSPUiUri value = HSPUiFactory.registerUiUri(name, action, className);
		
		// The result is stored even if it is null, so the returned number may map to null; later
		// lookups then treat it as unknown.
		int num = getObjectNum();
		
		objectMap.put(num, value);
		return num;
	}
	
	/**
	 * key and value are parallel arrays indexed together. A duplicate key keeps only its last
	 * value, and an empty key array registers with no parameters.
	 */
	public static int hsp_uiFactory_registerUiUri( String name, String action, String[] key, String[] value ){

		unity_android_log("HSP UnityPlugin Android", "hsp_uiFactory_registerUiUri");
		
		Map<String, String> parameters  = new HashMap<String, String>();
		for(int i=0; i < key.length; i++){
			parameters.put(key[i], value[i]);
		}
		
		HSPUiUri uri = HSPUiFactory.registerUiUri(name, action, parameters);
		
		int num = getObjectNum();
		
		objectMap.put(num, uri);

		return num;
	}
	
	public static void hsp_uiLauncher_closeAllView(){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_closeAllView");
		HSPUiLauncher.getInstance().closeAllView();
	}
	
	public static int hsp_uiLauncher_getCurrentView(){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_getCurrentView");
		HSPUiUri uri =  HSPUiLauncher.getInstance().getCurrentView();
		
		// A null current view is stored too, and the number is still returned.
		int num = getObjectNum();
		objectMap.put(num, uri);
		return num;
	}

	public static boolean hsp_uiLauncher_isShow(){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_isShow");
		return HSPUiLauncher.getInstance().isShow();
	}

	/**
	 * objNum must be a number handed out by an earlier call that stored an HSPUiUri. An unknown
	 * number or another stored type returns false without launching.
	 */
	public static boolean hsp_uiLauncher_launch( int objNum ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_launch");
		Object value = objectMap.get(objNum);
		
		boolean success = false;
		
		if( value == null || !( value instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)value;
			
			unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_launch : " + uri);
			success = HSPUiLauncher.getInstance().launch(uri).isSuccess();
		}
		
		return success;
	}

	/**
	 * Unknown numbers or non-HSPUiUri entries give false, which is indistinguishable from the key
	 * being absent.
	 */
	public static boolean hsp_uiUri_containsParameter( int objNum, String key ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_containsParameter");
		
		Object value = objectMap.get(objNum);
		boolean success = false;

		if( value == null || !( value instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)value;
			success = uri.containsParameter(key);
		}
		
		return success;
	}

	/**
	 * Returns null when objNum does not refer to a stored HSPUiUri.
	 */
	public static String hsp_uiUri_getAction( int objNum ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_getAction");
		
		Object value = objectMap.get(objNum);
		String success = null;
		
		if( value == null || !( value instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)value;
			success = uri.getAction();
		}
		
		return success;

	}

	public static String hsp_uiUri_getClassName( int objNum ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_getClassName");
		
		Object value = objectMap.get(objNum);
		String success = null;

		if( value == null || !( value instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)value;
			success = uri.getClassName();
		}
		
		return success;
	}

	public static String hsp_uiUri_getParameter( int objNum, String key ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_getParameter");

		Object value = objectMap.get(objNum);
		String success = null;
		
		if( value == null || !( value instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)value;
			success = uri.getParameter(key);
		}
		
		return success;
	}

	/**
	 * Does nothing when objNum does not refer to a stored HSPUiUri.
	 */
	public static void hsp_uiUri_setParameter( int objNum, String key, String value ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_setParameter");

		Object val = objectMap.get(objNum);

		if( val == null || !( val instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)val;
			uri.setParameter(key, value);
		}
	}

	/**
	 * key and value are parallel arrays. A later duplicate key overwrites an earlier one in the
	 * map, and value must be at least as long as key or indexing throws.
	 */
	public static void hsp_uiUri_setParameter( int objNum, String[] key, String[] value ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_setParameter");

		Object val = objectMap.get(objNum);

		if( val == null || !( val instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)val;
			
			Map<String, String> parameters = new HashMap<String, String>();
			for(int i=0; i < key.length; i++){
				parameters.put(key[i], value[i]);
			}
			uri.setParameter(parameters);
		}
	}

	public static String hsp_uiUri_toString( int objNum ){
		unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_toString");

		Object value = objectMap.get(objNum);

		String result = null;
		if( value == null || !( value instanceof HSPUiUri ) ){
			
		}else{
			HSPUiUri uri = (HSPUiUri)value;
			result = uri.toString();
		}
				
		return result;
	}

	public static void hsp_util_alertViewWithAgeRequirement( int fHandlerNum ){
		unity_android_log("HSP UnityPlugin Android", "hsp_util_alertViewWithAgeRequirement");

		final int _fHhandlerNum = fHandlerNum;
		
	    HSPUtil.alertViewWithAgeRequirement( UnityPlayer.currentActivity, new HSPUtil.HSPAlertViewWithAgeRequirementCB(){
			@Override
			public void onCheckResult(HSPUtil.HSPAgeRequirement ageRequirement) {
				String _userData = "";
				_userData += addIntValue(_fHhandlerNum); 
				// The age requirement is sent as its integer value, not as a stored object.
				_userData += addIntValue(ageRequirement.getVal());
				unity_android_log("HSP UnityPlugin Android", "hsp_util_alertViewWithAgeRequirement_onCheckResult : " + _userData);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_util_alertViewWithAgeRequirement_onCheckResult", _userData);
			}
	    });
	}

	public static void hsp_util_checkCheating( int fHandlerNum ){
		unity_android_log("HSP UnityPlugin Android", "hsp_util_checkCheating");

		final int _fHhandlerNum = fHandlerNum;
		
		HSPUtil.checkCheating(new HSPUtil.HSPCheckCheatingCB(){

			@Override
			public void onCheatingCheck(boolean result, HSPResult error) {
				String _userData = "";
				_userData += addIntValue(_fHhandlerNum); 
				_userData += addBooleanValue(result);
				int num = getObjectNum();
				// The error object is stored even on success so every reply carries an object
				// number.
				objectMap.put(num, error);
				_userData += addIntValue(num);
				unity_android_log("HSP UnityPlugin Android", "hsp_util_checkCheating_onCheatingCheck : " + _userData);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_util_checkCheating_onCheatingCheck", _userData);
			}
		});
	}

	public static void hsp_util_checkCrackedDevice( final int fHandlerNum ){
		unity_android_log("HSP UnityPlugin Android", "hsp_util_checkCrackedDevice");
		
		final int _fHhandlerNum = fHandlerNum;
		
		HSPUtil.checkCrackedDevice(new HSPUtil.HSPCheckCrackedDeviceCB(){
			@Override
			public void onCrackedDeviceCheck(boolean result, HSPResult error) {
				String _userData = "";
				_userData += addIntValue(_fHhandlerNum); 
				_userData += addBooleanValue(result);
				int num = getObjectNum(); 
				objectMap.put(num, error);
				_userData += addIntValue(num);
				unity_android_log("HSP UnityPlugin Android", "hsp_util_checkCrackedDevice_onCrackedDeviceCheck : " + _userData);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_util_checkCrackedDevice_onCrackedDeviceCheck", _userData);
			}
		});
	}
	
	public static String hsp_util_getCarrierCode(){
		unity_android_log("HSP UnityPlugin Android", "hsp_util_getCarrierCode");
		
		return HSPUtil.getCarrierCode();
	}
	
	public static String hsp_util_getCarrierName(){
		unity_android_log("HSP UnityPlugin Android", "hsp_util_getCarrierName");

		return HSPUtil.getCarrierName();
	}

	public static String hsp_util_getCountryCode(){
		unity_android_log("HSP UnityPlugin Android", "hsp_util_getCountryCode");

		return HSPUtil.getCountryCode();
	}

	public static String hsp_util_getHSPVersion(){
		return HSPUtil.getHSPVersion();
	}

	public static String hsp_util_getUniqueDeviceID(){
		unity_android_log("HSP UnityPlugin Android", "hsp_util_getUniqueDeviceID");

		return HSPUtil.getUniqueDeviceID();
	}
	
	public static boolean hsp_webClient_isSupportedURI( String uri ){
		unity_android_log("HSP UnityPlugin Android", "hsp_webClient_isSupportedURI");

		return HSPWebClient.isSupportedURI(uri);
	}

	public static void hsp_webClient_process( String uri, int fHandlerNum  ){
		unity_android_log("HSP UnityPlugin Android", "hsp_webClient_process");
		final int _fHhandlerNum = fHandlerNum;
		
		HSPWebClient.process(uri, new HSPWebClient.HSPWebClientCB(){
			@Override
			public void onResult(String result, HSPResult error) {
				String _userData = "";
				_userData += addIntValue(_fHhandlerNum); 
				// The result string is appended before the object number, so the Unity parser must
				// read fields in this order.
				_userData += addStringValue(result);
				int num = getObjectNum(); 
				objectMap.put(num, error);
				_userData += addIntValue(num);
				unity_android_log("HSP UnityPlugin Android", "hsp_webClient_process_onResult : " + _userData);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_webClient_process_onResult", _userData);
			}
		});
	}

	

	/**
	 * Builds a dynamic proxy for the nested interface named targetClassName$_class, so calls on it
	 * reach handler. Returns null when the outer class is missing or no nested class has that
	 * exact binary name.
	 */
	static Object proxyHandler( String targetClassName, String _class, InvocationHandler handler ){
		
		try {
			Class[] classes = Class.forName(targetClassName).getDeclaredClasses();
			String targetClassFullName = targetClassName + "$"+_class;
			
			// getDeclaredClasses returns binary names joined with '$', which is why the match is
			// built that way rather than with '.'.
			for (Class clazz : classes) {
				String className = clazz.getName();
				if( className.equals(targetClassFullName) ){
					
					Object p = Proxy.newProxyInstance(clazz.getClassLoader(),
							new Class[] { clazz }, handler);
					
					return p;
				}
			}
			
		} catch (ClassNotFoundException e) {
			
			HSPConfiguration tmp = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
	    	
			if( tmp.getDebugLevel().equals("HIGH") ){
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/**
	 * Writes to logcat only when the debug level is "HIGH". The live core's configuration is
	 * preferred, falling back to one built from the current activity before the core exists.
	 */
	public static void unity_android_log( String tag, String message ){
		HSPCore core = HSPCore.getInstance();
    	HSPConfiguration tmp = ( core != null )? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
    	
		if( tmp.getDebugLevel().equals("HIGH") ){
			Log.i(tag, message);
		}
	}
	
	
	/**
	 * Invokes a public static method that takes no arguments. On any failure the result is null,
	 * so callers cannot tell failure from a method that returned null.
	 */
	static Object unity_call_staticMethod( String targetClassName, String methodName ){
		Object obj = null;
		
		try {
			Class targetClass = Class.forName(targetClassName);
			Method method = targetClass.getMethod(methodName);
			obj = method.invoke(null);
		} catch (Exception e) {

			HSPConfiguration tmp = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
	    			
			if( tmp.getDebugLevel().equals("HIGH") ){
				e.printStackTrace();
			}
		}
		
		return obj;
	}
	
	/**
	 * Only the first public method whose name matches is invoked, with no check of parameter count
	 * or types, so overloads of the same name can pick the wrong one. Any exception, including a
	 * mismatch thrown by invoke, yields null.
	 */
	static Object unity_call_staticMethod( String targetClassName, String methodName, Object... obj ){
		Object value = null;
		try {
			Class targetClass = Class.forName(targetClassName);
			Method[] methods = targetClass.getMethods();
			for (Method method : methods) {
				
				if( methodName.equals( method.getName() ) ){
					value = method.invoke(null, obj);
					break;
				}
			}
		} catch (Exception e) {

			HSPConfiguration tmp = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
	    	
			if( tmp.getDebugLevel().equals("HIGH") ){
				e.printStackTrace();
			}
		}
		
		return value;
	}
	
	/**
	 * getFields lists public fields only, including inherited ones, so non-public fields are never
	 * found even though setAccessible is called. A missing field or a null target yields null.
	 */
	static Object unity_get_field( Object target, String fieldName ){
		
		Object value = null;
		
		try {
			Field[] fields = target.getClass().getFields();
			for(Field field : fields){
				if( field.getName().equals(fieldName) ){
					field.setAccessible(true);
					value = field.get(target);
					break;
				}
			}
		} catch (Exception e) {
			
			HSPConfiguration tmp = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
	    	
			if( tmp.getDebugLevel().equals("HIGH") ){
				e.printStackTrace();
			}
		}
		
		return value;
	}
	
	/**
	 * Invokes a public no-argument method on target. Failure yields null, the same as a method
	 * that returned null.
	 */
	static Object unity_get_instanceMethod( Object target, String methodName ){
		
		Object value = null;

		try {
			Class targetClass = target.getClass();
			Method method = targetClass.getMethod(methodName);
			value = method.invoke(target);
		} catch (Exception e) {
			
			HSPConfiguration tmp = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
	    	
			if( tmp.getDebugLevel().equals("HIGH") ){
				e.printStackTrace();
			}
		}

		return value;
	}
	
	/**
	 * Like the static variant, the first public method with a matching name wins regardless of its
	 * signature. A null target throws inside the try and yields null.
	 */
	static Object unity_get_instanceMethod( Object target, String methodName, Object... objects ){
		Object value = null;
		try {
			Class targetClass = target.getClass();
			Method[] methods = targetClass.getMethods();
			for (Method method : methods) {
				
				if( methodName.equals( method.getName() ) ){
					value = method.invoke(target, objects );
					break;
				}
			}
		} catch (Exception e) {
			
			HSPConfiguration tmp = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
	    	
			if( tmp.getDebugLevel().equals("HIGH") ){
				e.printStackTrace();
			}
		}
		return value;
	}
	
	/**
	 * Reads a public static field. Any failure, including a missing class or field, yields null
	 * rather than throwing.
	 */
	static Object unity_get_staticField( String targetClassName, String fieldName ){
		Object value = null;
		Class targetClass;
		try {
			targetClass = Class.forName(targetClassName);
			Field field = targetClass.getField(fieldName);
			value = field.get(null);
		} catch (Exception e) {

			HSPConfiguration tmp = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
	    	
			if( tmp.getDebugLevel().equals("HIGH") ){
				e.printStackTrace();
			}
		}
		
		return value;
	}
	
	/**
	 * Instance method, unlike the static bridges, so it needs an activity instance to call. It
	 * uses the same core-then-activity fallback as unity_android_log.
	 */
	public long hsp_configuration_getHeartBeatTimeInterval(){
		unity_android_log("HSP UnityPlugin Android", "hsp_configuration_getHeartBeatTimeInterval");

		HSPCore core =HSPCore.getInstance();
		HSPConfiguration configuration = ( core != null )? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		
		return configuration.getHeartBeatTimeInterval();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Toast.makeText(this, "Sample安卓网·首发\n海量单机破解游戏尽在:m.sample-site.example!", Toast.LENGTH_LONG).show();
		Toast.makeText(this, "Sample安卓网·首发\n海量单机破解游戏尽在:m.sample-site.example!", Toast.LENGTH_LONG).show();
		Toast.makeText(this, "Sample安卓网·首发\n海量单机破解游戏尽在:m.sample-site.example!", Toast.LENGTH_LONG).show();
	    // The base onCreate must run before getWindow is used, since the Unity player sets up the
	    // window there.
	    super.onCreate( savedInstanceState );
	    // Clearing the window background avoids drawing a background that the Unity surface fully
	    // covers.
	    getWindow().setBackgroundDrawable(null);
	    // The handler is created once, on the thread running onCreate, and kept across activity
	    // recreation because the field is static.
	    if( shandler == null ){
	    	shandler = new Handler();
	    }
	    
	}

}
