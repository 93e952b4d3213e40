/*
 * Routes purchases to a payment plugin chosen once in init: DefaultPay for channel "1", otherwise
 * the plugin found by PluginUtils, with DefaultPay as fallback. orderAndPay checks the order and
 * then, on the main thread, either pays directly for channel 1 or first creates a server order
 * through RequestManager. In that second case it copies the returned fields into the same
 * N7277OrderInfo, then pays or opens GameActivity for a web channel URL. pay reports the purchase
 * to BaseAnalytics when supported and hands the order to the plugin.
 */
package com.n7277p.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.n7277p.sdk.adapter.BasePayAdapter;
import com.n7277p.sdk.bean.OrderResultBean;
import com.n7277p.sdk.constant.N7277PConstants;
import com.n7277p.sdk.defaultSdk.DefaultPay;
import com.n7277p.sdk.defaultSdk.GameActivity;
import com.n7277p.sdk.http.RequestManager;
import com.n7277p.sdk.http.callback.OrderCallback;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277SDK;
import com.n7277p.sdk.plugin.base.IPay;
import com.n7277p.sdk.utils.CheckUtils;
import com.n7277p.sdk.utils.DataUtils;
import com.n7277p.sdk.utils.PluginUtils;
import com.n7277p.sdk.utils.SDKToast;

public class BasePay {

	private BasePay(){
	}
	
	private IPay payPlugin;

	public String getOrderExtension() {
		if(payPlugin==null)
			return null;
		return payPlugin.getOrderExtension();
	}

	private static BasePay instance;
	public static BasePay getInstance(){
		if(instance==null){
			instance = new BasePay();
		}
		return instance;
	}
	
	public void init() {
		// getCurrChannel must not return null here, since equals is called on its result.
		if (N7277PConstants.SDKParams.getCurrChannel().equals("1")) {
			payPlugin=new DefaultPay();
			return;
		}
		Activity activity = N7277SDK.getInstance().getActivity();
		// When PluginUtils yields null, the next line falls back to DefaultPay, so after init
		// payPlugin is never null.
		payPlugin = PluginUtils.getPluginInstance(activity, IPay.class, BasePayAdapter.class);
		if(payPlugin==null)
			payPlugin = new DefaultPay();
	}
	
	public boolean isSupport(String method){
		if(payPlugin==null)
			return false;
		return payPlugin.isSupportMethod(method);
	}
	
	public void orderAndPay(final N7277OrderInfo payParams){
		// An order that fails checkOrderInfo is dropped silently, with no toast or callback.
		if(!payParams.checkOrderInfo())
			return;
		
		N7277SDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				CheckUtils.getInstance().setApiList("orderAndPay");
				// Channel 1 skips server order creation and goes straight to pay; parseInt needs
				// the channel string to be numeric.
				if(Integer.parseInt(N7277PConstants.SDKParams.getCurrChannel())==1){
					N7277Log.eLog("聚合渠道，弹出聚合支付");
					getInstance().pay(payParams);
				}else{
					RequestManager.getInstance().createOrder(payParams, new OrderCallback() {
						
						@Override
						public void onSuccess(OrderResultBean bean) {
							// The server reply overwrites the caller's order object in place, so
							// the instance later given to pay or GameActivity carries the server
							// order ID, price, count and pay way.
							payParams.setOrderID(bean.getOrder());
							payParams.setPrice(bean.getProduct_price());
							payParams.setBuyNum(bean.getProduct_count());
							payParams.setPayWay(bean.getPayWay()+"");
							payParams.setExtension(bean.getExtension());
							// The raw extension is always stored, but the parsed map is set only
							// when it is non-empty, so an empty extension leaves any earlier map
							// in place.
							if(!TextUtils.isEmpty(bean.getExtension())){
								payParams.setExtensionMap(DataUtils.stringToMap(bean.getExtension()));
							}
							payParams.setCallBack(bean.getCallBack());
							if(!TextUtils.isEmpty(bean.getNotifyUrl())){
								payParams.setPayNotifyUrl(bean.getNotifyUrl());
							}
							// A non-empty web channel URL sends the payment to GameActivity with
							// the URL and order as extras and returns without calling pay.
							if(!TextUtils.isEmpty(bean.getUrl_web_channel())){
								Activity context = N7277SDK.getInstance().getActivity();
								Intent intent = new Intent(context,GameActivity.class);
								intent.putExtra("url", bean.getUrl_web_channel());
								intent.putExtra("payParams", payParams);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
								return;
							}
							getInstance().pay(payParams);
						}
						
						@Override
						public void onFailed(String msg) {
							// A failed order creation only shows the message; nothing is paid.
							SDKToast.showToast(msg);
						}
					});
				}
			}
		});
		
	}

	public void pay(final N7277OrderInfo data) {
		if(payPlugin==null)
			return;
		
		N7277SDK.getInstance().runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				if (BaseAnalytics.getInstance().isSupport("buy")) {
					// Price and count are strings parsed only for analytics, e.g. "6.0" and "1"
					// give 6.0f and 1; non-numeric values throw before payPlugin.pay runs.
					float price = Float.parseFloat(data.getPrice());
					int num = Integer.parseInt(data.getBuyNum());
					BaseAnalytics.getInstance().buy(data.getProductName(), num, price);
				}
				
				payPlugin.pay(data);
			}
		});
	}
}
