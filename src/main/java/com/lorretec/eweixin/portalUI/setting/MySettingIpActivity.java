/*
 * Resolves a host name to an IP address, times the lookup and labels the address as inner or outer
 * network. childOnCreate sets the layout and wires the views, filling the host field from the
 * device's index endpoint. The button handler checks connectivity and shows the wait dialog. It
 * then runs getIPByName on a background thread and posts the results to the UI thread, which
 * closes the dialog on both the empty and the filled path. isInnerIP turns a dotted address into
 * one number and tests it against static inclusive ranges.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * ip
 *
 */
public class MySettingIpActivity extends TitleManageActivity {

    public final String TAG = "MySettingIpActivity";

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.my_setting_ip);
        initView();
    }


    private TextView back,ip_result,ip_text,ip_time,ip_domain_name;

    private void initView(){

        /***ip地址**/
        back = (TextView)findViewById(R.id.back);/**左上角返回键**/
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ip_domain_name   = (TextView)findViewById(R.id.ip_domain_name); /**ip域名**/
        ip_text   = (TextView)findViewById(R.id.ip_text); /**ip地址**/
        ip_time   = (TextView)findViewById(R.id.ip_time); /**解析时间**/
        ip_result  = (TextView)findViewById(R.id.ip_result); /**类型**/


        final  Button ip_btn = (Button)findViewById(R.id.ip_btn);

        /**设置默认的域名地址**/
        String serverIndex= DeviceManager.getInstance().getIndexEndPoint().trim();
        if(!TextUtils.isEmpty(serverIndex))
        {
            // The trimmed endpoint must hold at least five parts split on single spaces, since the
            // fifth is taken as the host name to resolve.
            String [] array =  serverIndex.split("\\ ");
            ip_domain_name.setText(array[4]);
            Log.error(TAG," serverAddress: = "+array[4]);
        }


        ip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**判断网络**/
                if(!NetworkUtil.CheckNetWork(context)){
                    Toast.makeText(context, context.getResources().getString(R.string.m01_error_network),Toast.LENGTH_LONG).show();
                    return;

                }
                WaittingDialog.initWaittingDialog(context,"加载中...");
                // The host is read from the field when the button is clicked, so it is whatever
                // text the field shows at that moment.
                final String domain_name = ip_domain_name.getText().toString().trim();
                Log.error(TAG," ip_domain_name = "+domain_name);

                // The start time is taken before the thread starts, so the reported time includes
                // thread start-up, the lookup and the post back to the UI thread.
                final long a = System.currentTimeMillis();
                // Android refuses network on the main thread, so the lookup runs on its own thread
                // and the results are shown back on the main one.
                new Thread(new Runnable() { @Override public void run() {
                final String strIp = getIPByName(domain_name);
                runOnUiThread(new Runnable() { @Override public void run() {
                ip_text.setText(strIp);
                Log.error(TAG, " 解析ip 时间 = "+(System.currentTimeMillis()-a));
                Log.error(TAG, " 解析ip 地址 = "+strIp);
                // getIPByName returns an empty string on any failure, so empty means the lookup
                // failed; the dialog must be closed here, or it stays open after the early return.
                if(TextUtils.isEmpty(strIp))
                {
                    Toast.makeText(context,"ip=:"+strIp,Toast.LENGTH_LONG).show();
                    WaittingDialog.endWaittingDialog();
                    return;
                }

                String ip_text_value ="";
                if(isInnerIP(strIp)) //内网
                {
                    ip_text_value = "内网";
                }
                else
                {
                    ip_text_value = "外网";
                }

                // The time is measured again on the UI thread, so it can be a little larger than
                // the value logged above.
                long b =System.currentTimeMillis()-a;
                ip_time.setText(b+" ms");
                ip_result.setText(ip_text_value);

                WaittingDialog.endWaittingDialog();
                }});
                }}).start();

            }
        });

    }

    /**
     * Blocking DNS call that returns one address for the host, or "" if any exception is thrown;
     * callers must run it off the main thread and treat "" as failure.
     */
    public  String getIPByName(String hostName) {
        String ip="";
        try {
            InetAddress address = InetAddress.getByName(hostName);
            ip = address.getHostAddress();
            com.lorretec.common.log.Log.error(TAG,"域名为："+hostName+"的主机IP地址："+ip);
        } catch (Exception e) {
            com.lorretec.common.log.Log.error(TAG,"e:"+e);
        }
        return ip;
    }


    /**
     * Resolves every address of the host and only prints them to standard output; nothing is
     * returned, and an unknown host just prints the error message.
     */
    public void getAllIPByName(String hostName) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(hostName);
            String[] ipStrs=new String[addresses.length];
            System.out.println("ALL域名为："+hostName+"的所有的主机IP地址："+"");
            for (int i = 0; i < addresses.length; i++) {
                ipStrs[i]=addresses[i].getHostAddress();
                System.out.println("ALL:"+ipStrs[i]);
            }
        } catch (UnknownHostException e) {
            System.out.println("不能根据域名获得 主机所有IP地址："+e.getMessage());
        }
    }


    /**
     * Computed once at class load through getIpNum; each pair gives the low and high bounds of one
     * range, and both bounds count as inside.
     */
    public final static long a1 = getIpNum("10.0.0.0")     ; //A类网址1
    public final static long a2 = getIpNum("10.255.255.255"); //A类网址2
    public final static long b1 = getIpNum("172.16.0.0")   ; //B类网址1
    public final static long b2 = getIpNum("172.31.255.255"); //B类网址2
    public final static long c1 = getIpNum("192.168.0.0")  ; //C类网址1
    public final static long c2 = getIpNum("192.168.255.255");//C类网址2
    public final static long d1 = getIpNum("10.44.0.0")  ; //D类网址1
    public final static long d2 = getIpNum("10.69.0.255");//D类网址2


    /**
     * ip is a dotted string with four decimal parts, or an IPv6 address, which has none and
     * counts as outer. true means it falls inside one of the four ranges above.
     */
    public static boolean isInnerIP(String ip)
    {
        boolean flag = false;
        if (ip.indexOf(':') >= 0) {
            return flag;
        }
        long ipNum = getIpNum(ip);

        if(( ipNum >= a1 && ipNum <= a2)|| ( ipNum >= b1 && ipNum <= b2) ||(ipNum >= c1 && ipNum <= c2) ||
                (ipNum >= d1 && ipNum <= d2))
        {
            flag = true;
        }
        return flag;
    }

    private static long getIpNum(String ipAddress)
    {
        String[] ip = ipAddress.split("\\.");
        long a = Integer.parseInt(ip[0]);
        long b = Integer.parseInt(ip[1]);
        long c = Integer.parseInt(ip[2]);
        long d = Integer.parseInt(ip[3]);

        // The parts are held as long, so values up to 4294967295 fit without int overflow; fewer
        // than four parts or a non-number part throws instead of returning.
        long ipNum = a * 256 * 256 * 256 + b * 256 * 256 + c * 256 + d;

        return ipNum;
    }

}
