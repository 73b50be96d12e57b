/*
 * Lets a page pick invoices from WeChat's card package or from Alipay and returns their details.
 * chooseByWeixin registers a result callback, opens WeChat's card chooser, and in the callback
 * strips app_id from each card, sends a QueryWechatInvoiceReq and replies with user_id, item_list
 * and item_code_list. chooseByAlipay stores its webview and callback ID, builds an invoice
 * selection URL from the kk_alipay_invoice_config global config and runs an OpenAuthTask.
 * mAuthTaskCallback then looks for a token in the result bundle, queries the invoices with it and
 * replies with user_id and invoice_element_list.
 */
package com.lorretec.easymi.was.plugin.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alipay.sdk.app.OpenAuthTask;
import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发票选择（微信、支付宝）
 */
public class WeixinInvoicePlugin extends Plugin {

    /**
     * Held in fields because the Alipay result arrives later in mAuthTaskCallback. Each
     * chooseByAlipay overwrites both, so the result goes to the latest caller.
     */
    WasWebview aliPaywebview;

    String aliPaycallbackID;

    public WeixinInvoicePlugin() {
        name = "invoice";
    }

    /**
     * Method names other than the two handled here get no reply.
     */
    @Override
    public void doMethod(final String appID, String method, Map<String, String> args, final String callbackID, final WasWebview webview) {
        com.lorretec.common.log.Log.error("Plugin","WeixinInvoicePlugin.doMethod("+method+")");
        if ("chooseByWeixin".equals(method)){
            Context context = webview.getWasEngine().getActivityContext();
            // Error -2 is returned before any WeChat API is touched when the build lacks the
            // WeiXin capability.
            if (!ThirdPartyConfigModule.hasAbility("WeiXin")){
                sendError(callbackID,-2,"打包未打入Weixin",webview);
                return;
            }
            String wxAppId = ThirdPartyConfigModule.getThirdPartyConfig("WX_APP_ID");
            com.lorretec.common.log.Log.error("Plugin", "wxAppId:" + wxAppId);
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
            if (wxApi.isWXAppInstalled()){//只有微信已安装，才弹出微信选择发票列表页面
                // The callback is registered before the chooser is launched below, so it is in
                // place when the "kk.choose_card_wx" result comes back.
                PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.choose_card_wx", null, new PluginViewCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {

                        // retCode defaults to 0 when the extra is absent, so a missing code counts
                        // as success. Any nonzero code becomes error -1 with "retCode:<code>".
                        int retCode = data.getIntExtra("retCode", 0);//返回码
                        com.lorretec.common.log.Log.error("Plugin", "queryWechatInvoiceRsp retCode --- " + retCode);//返回码
                        if (retCode == 0) {

                            String item_code_list = data.getStringExtra("cardList");
                            JSONArray item_code_array = null;
                            try {
                                // app_id is removed only in this parsed copy, which is returned as
                                // item_code_list; the server request below is built from the
                                // original cardList string.
                                item_code_array = new JSONArray(item_code_list);
                                for (int i = 0; i < item_code_array.length(); i++) {
                                    JSONObject item_code = item_code_array.getJSONObject(i);
                                    item_code.remove("app_id");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                sendError(callbackID,-1,"cardList parse error",webview);
                                return;
                            }

                            com.lorretec.common.log.Log.error("Plugin", "item_code_list--- "+item_code_array.toString());
                            com.lorretec.common.log.Log.error("Plugin", "cardList : " + item_code_list);
                            QueryWechatInvoiceReq queryWechatInvoiceReq = new QueryWechatInvoiceReq();
                            queryWechatInvoiceReq.addHeader("Content-type", "application/json");

                            // A false return, for example for an empty list "[]" that parsed fine
                            // above, gives the same -1 parse error.
                            if (!queryWechatInvoiceReq.setInvoiceListParams(item_code_list)) {
                                sendError(callbackID,-1,"cardList parse error",webview);
                                return;
                            }
                            // send returns the response object itself, so this callback waits for
                            // the server reply before answering the page.
                            QueryWechatInvoiceRsp queryWechatInvoiceRsp = (QueryWechatInvoiceRsp) MessageStack.getInstance().send(queryWechatInvoiceReq);
                            com.lorretec.common.log.Log.error("Plugin", "   -- queryWechatInvoiceRsp.errorCode : " + queryWechatInvoiceRsp.errorCode);
                            // On success the page gets three strings: user_id, the server's
                            // item_list and the card list without app_id. A nonzero errorCode is
                            // reported as "<errMsg>:<errorCode>".
                            if (queryWechatInvoiceRsp.errorCode == 0) {
                                PluginResult result = new PluginResult();
                                com.lorretec.common.log.Log.error("Plugin", "queryWechatInvoiceRsp.userId : " + queryWechatInvoiceRsp.userId);
                                com.lorretec.common.log.Log.error("Plugin", "queryWechatInvoiceRsp.item_listResult : " + queryWechatInvoiceRsp.item_listResult);
                                result.addParam("user_id", queryWechatInvoiceRsp.userId);
                                result.addParam("item_list", queryWechatInvoiceRsp.item_listResult);
                                result.addParam("item_code_list", item_code_array.toString());
                                sendResult(callbackID, result, webview);

                            }else{
                                sendError(callbackID,-1,queryWechatInvoiceRsp.errMsg + ":" + queryWechatInvoiceRsp.errorCode,webview);
                            }
                        } else {
                            sendError(callbackID,-1,"retCode:" + retCode,webview);
                        }

                    }
                });
                wxApi.registerApp(wxAppId);
                //调出微信的发票选择界面
                ChooseCardFromWXCardPackage.Req req = new ChooseCardFromWXCardPackage.Req();
                req.cardType = "INVOICE";
                req.appId = wxAppId;
                req.signType = "1";
                req.cardSign = "1";
                req.canMultiSelect = "1";
                // The chooser is asked for INVOICE cards with multi-select on. checkArgs and
                // sendReq results are only logged, so a rejected request sends nothing to the
                // page.
                boolean checkArgs = req.checkArgs();
                com.lorretec.common.log.Log.error("Plugin", "checkArgs - " + checkArgs);
                boolean sendReq = wxApi.sendReq(req);
                com.lorretec.common.log.Log.error("Plugin", "sendReq - " + sendReq);
            }else{
                // Without WeChat installed, the user only sees a single-button tip dialog, and the
                // page's callback is never answered.
                final CenterTipDialog ct = new CenterTipDialog(context);
                ct.setTitleStr(context.getResources().getString(R.string.m01_str_common_tip_title));
                ct.setMessage(context.getResources().getString(R.string.m04_work_share_wx_uninstalled));
                ct.singleButton(true);
                ct.show();
            }

        }else if("chooseByAlipay".equals(method)){

            aliPaywebview = webview;
            aliPaycallbackID = callbackID;

            Context context = webview.getWasEngine().getActivityContext();
            if (!ThirdPartyConfigModule.hasAbility("AliPay")){
                sendError(callbackID,-2,"打包未打入AliPay",webview);
                return;
            }
            // The config is read as a JSON object with invoiceInfoRecieveUrl and taxNo. If parsing
            // throws, both stay empty strings and the flow still continues.
            String writeConfig = ConfigManager.getInstance().getGlobalConfig("kk_alipay_invoice_config");
            String InvoiceInfoRecieveUrl = "";
            String taxNo = "";
            try {
                com.lorretec.common.log.Log.error("Plugin","kk_alipay_invoice_config:"+writeConfig);
                Map map = (Map)JSONParser.parse2(writeConfig);
                InvoiceInfoRecieveUrl = (String) map.get("invoiceInfoRecieveUrl");
                taxNo = (String) map.get("taxNo");
            }catch (Exception e){
                e.printStackTrace();
            }
            Map<String,String> map = new HashMap<>();
            String url = "";
            try {
                // The receive URL is form-encoded so it cannot split the outer query. For example,
                // taxNo "T1" and URL "a b/c" give einvMerchantId=T1&serverRedirectUrl=a+b%2Fc. If
                // building it throws, url stays empty.
                url = "/www/invoiceSelect.htm?scene=INVOICE_EXPENSE&einvMerchantId=" + taxNo + "&serverRedirectUrl=" + URLEncoder.encode(InvoiceInfoRecieveUrl, "UTF-8");

            }catch (Exception e){
                e.printStackTrace();
            }

            map.put("url",url);
            // The cast requires the webview's context to be an Activity. The outcome comes back
            // through mAuthTaskCallback, not through this call.
            OpenAuthTask openAuthTask = new OpenAuthTask((Activity) context);

            openAuthTask.execute("alipaysdk", OpenAuthTask.BizType.Invoice,
                    map, mAuthTaskCallback);


        }
    }

    /**
     * Created once per plugin instance and reused for every chooseByAlipay, so it reads
     * aliPaywebview and aliPaycallbackID at the moment the result arrives.
     */
    private OpenAuthTask.Callback mAuthTaskCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(final int endCode, final String memo, Bundle bundle) {
            // Only endCode 9000 is handled. Any other code is logged and reported to the page as an
            // error.
            if (endCode == 9000) {
                StringBuffer sb = new StringBuffer();
                // Keys are scanned in bundle order, and the first "token" key triggers the query
                // and returns. With endCode 9000 but no token key, only the success log below runs
                // and the page gets no reply.
                for (String key : bundle.keySet()) {
                    sb.append(String.format("%s=%s;", key, bundle.getString(key)));


                    if("token".equals(key)){
                        Log.e("ADC","key:"+key);
                        Log.e("ADC","url:"+ "http://invoice.example:8001/serverj/invoice/invoiceView");

                        QueryAlipayInvoiceReq alipayInvoiceReq = new QueryAlipayInvoiceReq();
                        alipayInvoiceReq.addHeader("Content-type", "application/json");

                        alipayInvoiceReq.setInvoiceTokenParams(bundle.getString(key));
                        // send returns the parsed response directly, so the reply to the page is
                        // sent from inside this callback.
                        QueryAlipayInvoiceRsp alipayInvoiceRsp = (QueryAlipayInvoiceRsp) MessageStack.getInstance().send(alipayInvoiceReq);
                        // A result is sent only when errorCode is 0; otherwise the page gets an
                        // error.
                        if (alipayInvoiceRsp.errorCode ==0){

                            String temp = alipayInvoiceRsp.invoice_element_list;
                            PluginResult result = new PluginResult();
                            com.lorretec.common.log.Log.error("Plugin", "alipayInvoiceRsp.userId : " + alipayInvoiceRsp.userId);
                            result.addParam("user_id", alipayInvoiceRsp.userId);
                            result.addParam("invoice_element_list", temp);

                            sendResult(aliPaycallbackID, result, aliPaywebview);
                        }else{
                            sendError(aliPaycallbackID,-1,"errorCode:" + alipayInvoiceRsp.errorCode,aliPaywebview);
                        }
                        return;


                    }


                }

                com.lorretec.common.log.Log.error("Plugin", "aliPay success  message:" + String.format("endCode=%d;memo=%s;result={%s}",
                        endCode, memo, sb.toString()));
            } else {
                com.lorretec.common.log.Log.error("Plugin", "aliPay error message:" + String.format("endCode=%d;memo=%s", endCode, memo));
                sendError(aliPaycallbackID,-1,"endCode:" + endCode,aliPaywebview);

            }
        }
    };
}
