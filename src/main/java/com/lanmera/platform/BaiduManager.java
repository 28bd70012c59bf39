/*
 * Wraps the DkPlatform SDK for the game. It sets up the SDK with the app id and key, runs login,
 * and runs a two-step charge: an order id is fetched over HTTP, then passed to the SDK's pay
 * screen. Results come back as JSON strings in IDKSDKCallBack handlers. Their state codes decide
 * whether to show a toast, store the platform token or call native code through PlatformJni. The
 * static isFinishChargeRequest flag lets only one order request run at a time across all
 * instances.
 */
package com.lanmera.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.platformsdk.PayOrderInfo;
import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.lanmera.common.jni.PlatformJni;
import com.lanmera.common.platform.XgamePlatform;
import com.lanmera.common.utils.FileUtils;
import com.lanmera.common.utils.HttpGetVisitor;
import com.lanmera.common.utils.HttpVisitorListener;
import com.xingchen.xgame.Globals;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduManager{

	
	/**
	 * Holds the Activity given to the constructor. initApp casts it back to Activity for
	 * DkPlatform.init, and toasts and DkPlatform.destroy use it.
	 */
	private Context mContext;

	public static String callBackInfo = "111";
	/**
	 * Static, so every instance shares it. charge clears it when an order request starts. It is
	 * set again at once on cancel, or one second after a response, so calls made in between are
	 * dropped.
	 */
	private static boolean isFinishChargeRequest = true;
	
	private String appId = "YOUR_APP_ID";
	private String appKey = "YOUR_APP_KEY";

	public BaiduManager(Activity activity){
		mContext = activity;
	}
	
	public void loginVerify(){

		XgamePlatform.commonLoginVerify();
	}
	
	/**
	 * Only signals the native side; DkPlatform.init itself happens in initApp.
	 */
	public void initSdk(){
		PlatformJni.nativeOnInit();		
	}
	
	public void initApp(){
		
        try {
        	// Settings for an online game in landscape orientation, using appId and appKey.
        	DkPlatformSettings appInfo = new DkPlatformSettings();
        	appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
        	appInfo.setAppid(appId);
        	appInfo.setAppkey(appKey);
        	appInfo.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE);
        	DkPlatform.init((Activity)mContext,appInfo);        	
        } catch (Exception e) {
        	// A failed init is only logged; the suspend-window callback below is still registered.
        	FileUtils.prints("DkPlatform.init error  =====>  " + e.getStackTrace().toString());
        }
        
        setDkSuspendWindowCallBack(); 
	}
	
    /**
     * Listens to the SDK's floating window. A state_code of 2005 (account switched) makes the
     * native side log out; if the JSON can't be parsed, _stateCode stays 0 and nothing happens.
     */
    private void setDkSuspendWindowCallBack() {
        DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack(){
            public void onResponse(String paramString) {
            	FileUtils.prints("========setDKSuspendWindowCallBack");

            	int _stateCode = 0;
                try {
                	_stateCode = new JSONObject(paramString).getInt("state_code");
                	FileUtils.prints("===============_stateCode" + _stateCode + ",DkErrorCode.DK_CHANGE_USER=2005");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // 2005: user switched account
                if (_stateCode == 2005) {
                	FileUtils.prints("======== DK_CHANGE_USER");
                	PlatformJni.nativeDoLogout();
                }
            }
        });
    }
    
    /**
     * Opens the SDK login screen. The context parameter is not used; toasts go to mContext.
     */
    public void login(Activity context){
    	
    	FileUtils.prints("================login");
    	try {
    		DkPlatform.login(new IDKSDKCallBack() {					
    					@Override
    					public void onResponse(String paramString) {
    						
    						FileUtils.prints("================login onResponse");
    						
    						// Cleared before any parsing, so the login flag is reset whatever the
    						// outcome.
    						XgamePlatform.isLoginning = false;
    						
    						// Defaults kept if parsing fails. A _loginState of 0 matches none of
    						// the branches below, so no toast is shown.
    						int _loginState = 0;
    						String _userId = "";
    						String _userAccessToken = "";
    						
    						try {        
    							
    							FileUtils.prints("================login onResponse2");
    							
							JSONObject jsonObj = new JSONObject(paramString);
							_loginState = jsonObj.getInt("state_code");
							_userId = jsonObj.getString("user_id");
							String _userName = jsonObj.getString("user_name");
							_userAccessToken = jsonObj.getString("user_sessionid");
							
							FileUtils.prints("===========_loginState=" + _loginState + " _userId=" + _userId + " _userName=" + _userName);																
							
						} catch (JSONException e) {
							e.printStackTrace();
						}

    						// On 1021 the session id is stored as the platform token before
    						// nativeOpenYouaiGame receives the user id and that same session id.
    						if (1021 == _loginState) {
    							//登录成功
    							FileUtils.prints("================login success");
    							Toast.makeText(mContext, "登录成功", Toast.LENGTH_LONG).show();   
    							
    				            XgamePlatform.setPlatformToken(_userAccessToken);    				            
    				            PlatformJni.nativeOpenYouaiGame(_userId, _userAccessToken, 0);
    				            
    						} else if (1106 == _loginState) {
    							//用户取消登录
    							Toast.makeText(mContext, "用户取消登录", Toast.LENGTH_LONG).show(); 
    						} else if (1022 == _loginState) {
    							//用户登录失败
    							Toast.makeText(mContext, "用户登录失败", Toast.LENGTH_LONG).show(); 
    						}							
    					}										 
		});
    	} catch (Exception e) {
        	FileUtils.prints("DkPlatform.login error  =====>  " + e.getStackTrace().toString());
        }
    }
    
    /**
     * Builds the SDK order, or shows a toast and returns null when strOrderId is empty. An empty
     * amount becomes 0 and an empty ratio 1. The amount is multiplied by 100 for cents, so amount
     * "6" with ratio "90" gives ratio 90 and a total of 600 cents. Non-numeric text makes parseInt
     * or parseLong throw NumberFormatException back to the caller.
     */
    private PayOrderInfo makeOrderInfo(String amount, String exchangeRatio,String strGamebiName,String strOrderId,String strPayDesc) {
    	
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        
        if (TextUtils.isEmpty(strOrderId)) {
        	Toast.makeText(mContext, "订单号不能为空", Toast.LENGTH_LONG).show();       
            payOrderInfo = null;
        } else {       	
            String amountText = TextUtils.isEmpty(amount) ? "0" : amount;
            String ratioText = TextUtils.isEmpty(exchangeRatio) ? "1" : exchangeRatio;
            
            payOrderInfo.setCooperatorOrderSerial(strOrderId);
            payOrderInfo.setProductName(strGamebiName);
            
            payOrderInfo.setRatio(Integer.parseInt(ratioText));  
            
            //充值金额（单位：分）
            long total = Long.parseLong(amountText);
            
			payOrderInfo.setTotalPriceCent(total * 100L); 
            
            payOrderInfo.setExtInfo(strPayDesc); //透传字段
        }
        
        return payOrderInfo;
    }
    
	/**
	 * Asks the server at getChargePlatfromUrl for an order id, then starts the SDK payment for
	 * amount. A call made while a request is pending returns at once.
	 */
	public void charge(final int amount){
		
		if (!isFinishChargeRequest) {
			System.out.println(" request orderid ...");
			return;
		}
		
		isFinishChargeRequest = false;
		
		HttpGetVisitor httpGet = new HttpGetVisitor(mContext);
		
		httpGet.doGet(new HttpVisitorListener() {

			@Override
			public void onResponse(String response) {
				
				// A null response skips payment, but the flag reset below still runs.
				if (response != null) {
				
				String flag = "";
				String orderId = "";
                try {
					// A missing key or bad JSON leaves flag empty, which falls through to the
					// request-failed log.
					JSONObject jsonObject = new JSONObject(response);
					flag = (String) jsonObject.get("flag");
					orderId = (String) jsonObject.get("orderid");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
                
                if (flag != null && flag.equals("success")) {
    				
                	System.out.println("------> orderid = " + orderId);
                	
        			final String price = Integer.toString(amount);
        			
        			FileUtils.prints("===============price=" + price);
        			
        			// Fixed ratio, product name and description passed to makeOrderInfo for every
        			// charge.
        			final String exchangeRatio = "90";
        			final String strGamebiName = "金子";
        			final String strPayDesc = "none";
        			
        			try {
        				// Null here means an empty order id, so no pay screen opens. Number-parse
        				// errors from makeOrderInfo land in the catch below.
        				PayOrderInfo payOrderInfo = makeOrderInfo(price, exchangeRatio, strGamebiName, orderId, strPayDesc);
                        if (payOrderInfo != null) {
                        
            	  		DkPlatform.pay(new IDKSDKCallBack(){
            				public void onResponse(String paramString) {
            					
            					int resultCode = 0;
            					String resultDesc = null;

            					String resultStr = null;  
            				       
            					try {        
            						JSONObject jsonObj = new JSONObject(paramString);
            						resultCode = jsonObj.getInt("state_code");
            						resultDesc = jsonObj.getString("resultDesc");
            					} catch (JSONException e) {
            						e.printStackTrace();
            					} 
            					
            					switch (resultCode) {
            					case 0: // 支付成功
            						resultStr = "支付成功:" + resultDesc;
            						break;
            					case -3001: // 取消支付
            						resultStr = "取消支付";
            						break;
            					case -3002: // 支付失败
            						resultStr = "支付失败：" + resultDesc;
            						break;
            					case -3003: // 订单提交，支付结果未知		
            						resultStr = "订单已经提交，支付结果未知";
            						break;
            					// Any code not listed above shows the unknown-result text.
            					default:
            						resultStr = "支付结果未知";
            						break;
            					}
            					
            					Toast.makeText(mContext, resultStr, Toast.LENGTH_LONG).show();   
            					
            				}		  		
            				
            			 },payOrderInfo);
                        }
                        
        			} catch (Exception e) {
						FileUtils.prints("snailUniPay error  =====>  " + e.getStackTrace().toString());
					}
        			
				} else {
					FileUtils.prints("===============订单请求失败");
				}
				
				}
				
				// Re-enables charging one second after any response, successful or not, using the
				// handler from Globals.
				Globals.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isFinishChargeRequest = true;
					}
				}, 1000L);
			}

			@Override
			public void onCancelled() {
				// A cancelled request re-enables charging at once, with no delay.
				isFinishChargeRequest = true;
			}
		}, XgamePlatform.getChargePlatfromUrl());
	}
	
	public void destroy() {
    	FileUtils.prints("==============destroy");
		try {
			DkPlatform.destroy(mContext);
        } catch (Exception e) {
        	FileUtils.prints("DkPlatform.destroy error  =====>  " + e.getStackTrace().toString());
        }
    }
    
    /**
     * Calls DkPlatform.destroy, the same as destroy().
     */
    public void logout() {
    	FileUtils.prints("==============logout");
		try {
			DkPlatform.destroy(mContext);
        } catch (Exception e) {
        	FileUtils.prints("DkPlatform.destroy error  =====>  " + e.getStackTrace().toString());
        }
	}
}
