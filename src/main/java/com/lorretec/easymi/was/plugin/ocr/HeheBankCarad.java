/*
 * Scans a bank card with the CCREngine scanner activity for a web plugin call and returns the
 * recognised fields to the page asynchronously. doScan first asks PermissonCheckModule for the
 * camera permission. When it is granted, doScan builds an Intent from the call arguments and a
 * configured app key, then starts the scan through PluginViewExecutor with request code 17. The
 * activity result is mapped to either plugin.sendResult or plugin.sendError under the caller's
 * callbackID.
 */
package com.lorretec.easymi.was.plugin.ocr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.pelrofen.ccrengine.CCREngine;
import com.pelrofen.ccrengine.ISCardScanActivity;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;

import java.util.Map;

/**
 * Hehe 银行卡ocr识别
 */
public class HeheBankCarad implements OCRScanWorker
{
    /**
     * Shared log tag for the plugin layer, so these messages appear alongside other plugin logs.
     */
    private static final String TAG = "Plugin";

    /**
     * Package-private, so only classes in this package can create the worker.
     */
    HeheBankCarad()
    {
    }

    /**
     * Returns at once; the outcome reaches the page later, via callbackID, from inside the
     * permission and activity callbacks.
     */
    public void doScan(final Plugin plugin, String service, String action, final Map<String, String> args,
            final String callbackID, final WasWebview webview)
    {
        Log.info(TAG, "HeheBankCarad.doScan();");

        //先看看是否有摄像头权限
        PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack()
        {
            @Override
            public void onResult(boolean granted)
            {
                Log.info(TAG, "HeheBankCarad.onResult();");
                if (granted) {
                    //1.拿到提示信息
                    String tipMsg = args.get("hintMsg");
                    // Defaulting to an empty string keeps a null out of the EXTRA_KEY_TIPS extra
                    // when the page sends no hintMsg.
                    if (tipMsg == null) {
                        tipMsg = "";
                    }
                    //2.生不生成照片，0：不生成  1:生成
                    boolean isGenPic = false;
                    String genPic = args.get("genPic");
                    // Only "1" counts, with surrounding spaces ignored; a missing value, "0" or
                    // anything else leaves it false.
                    if (genPic != null && genPic.trim().equals("1"))
                        isGenPic = true;

                    //3.调用主界面识别银行卡
                    Intent mIntentService = new Intent(webview.getWasEngine().getActivityContext(), ISCardScanActivity.class);

                    //设置绘制支持颜色:支持
                    mIntentService.putExtra("EXTRA_KEY_COLOR_MATCH", Color.RED);
                    //设置绘制不支持类型颜色:不支持
                    mIntentService.putExtra("EXTRA_KEY_COLOR_NORMAL", Color.GREEN);

                    // The app key comes from third-party configuration, not from the page; if it
                    // is not configured, null is put into the Intent.
                    String ocrAppKey = ThirdPartyConfigModule.getThirdPartyConfig("ocr.hehe.bankcard.appkey");
                    // Only whether the key exists is logged; its value is masked as "***".
                    Log.info(TAG, "appkey:" + (ocrAppKey == null ? null : "***"));
                    mIntentService.putExtra("EXTRA_KEY_APP_KEY", ocrAppKey);

                    //传入提示信息
                    mIntentService.putExtra("EXTRA_KEY_TIPS", tipMsg);

                    final boolean isGenPicFinal = isGenPic;
                    // Request code 17 must match the check inside the callback, or the result is
                    // sent without card fields.
                    PluginViewExecutor.getInstance().startPluginView(17,
                            mIntentService, new PluginViewCallback()
                            {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data)
                                {
                                    int index = 1;
                                    Log.debug(TAG, "Code >>> " + (index + 0));
                                    PluginResult result = new PluginResult();
                                    // Branches: OK with result data sends the fields, OK without
                                    // data sends -9, a cancel sends -2, and any other result code
                                    // sends -9 with the code in the message.
                                    if (resultCode == Activity.RESULT_OK) {
                                        CCREngine.ResultData resultData = (CCREngine.ResultData) data
                                                .getSerializableExtra("EXTRA_KEY_RESULT");
                                        if (resultData != null) {
                                            // With a different request code the branch is skipped,
                                            // and an empty PluginResult is still sent below.
                                            if (requestCode == 17) {
                                                String cardNumber = resultData.getCardNumber();
                                                String holderName = resultData.getCardHolderName();

                                                String bankName = resultData.getCardInsName();
                                                String bankId = resultData.getCardInsId();
                                                int bankCardType = resultData.getBankCardType();

                                                int creditCardType = resultData.getCreditCardType();
                                                //hehe的类型==3，则代表未识别，易米的类型==0是未识别;
                                                creditCardType -= 3;
                                                if (creditCardType < 0)
                                                    creditCardType = 0;


                                                String cardValidThru = resultData.getCardValidThru(); //过期年月

                                                // Card number, holder name and expiry are masked so
                                                // they never reach the log; bank name, bank ID and
                                                // types are not sensitive and are logged as is.
                                                Log.info(TAG, "getCardNumber:" + (cardNumber == null ? null : "***")); //卡号
                                                Log.info(TAG, "getCardHolderName:" + (holderName == null ? null : "***")); //卡姓名
                                                Log.info(TAG, "getCardInsName:" + resultData.getCardInsName()); //开户行名称
                                                Log.info(TAG, "getCardInsId:" + resultData.getCardInsId()); //开户行ID
                                                Log.info(TAG, "getBankCardType:" + bankCardType); //银行卡类型
                                                Log.info(TAG, "getCreditCardType:" + creditCardType); //信用卡类型:1借记卡，2贷记
                                                Log.info(TAG, "getCardValidThru:" + (cardValidThru == null ? null : "***")); //过期年月

                                                result.addParam("cardNumber", cardNumber);
                                                result.addParam("holderName", holderName);
                                                result.addParam("bankName", bankName);
                                                result.addParam("bankID", bankId);
                                                // Integer types are sent as strings because every
                                                // result parameter here is a string.
                                                result.addParam("bankCardType", bankCardType + "");
                                                result.addParam("creditCardType", creditCardType + ""); //1借记，2贷记
                                                result.addParam("expiryDate", cardValidThru);
                                            }

                                            // Sent whenever result data exists, even if no
                                            // parameters were added.
                                            plugin.sendResult(callbackID, result, webview);
                                        } else {
                                            plugin.sendError(callbackID, -9, "on ResultData.", webview);
                                        }
                                    } else if (resultCode == Activity.RESULT_CANCELED) {
                                        // A user cancel has its own code, -2, with an empty
                                        // message, so the page can tell it apart from a failure.
                                        plugin.sendError(callbackID, -2, "", webview);
                                    } else {
                                        plugin.sendError(callbackID, -9,
                                                "onActivityResult(" + resultCode + ")", webview);
                                    }
                                }
                            });
                } else {
                    // A denied camera permission ends the call with -8 before any scan activity is
                    // started.
                    plugin.sendError(callbackID, -8, "No Permission", webview);
                }
            }
        });
    }
}
