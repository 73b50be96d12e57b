package com.lorretec.common.udp;

import android.text.TextUtils;

import com.lorretec.common.crypto.Base64;
import com.lorretec.common.crypto.RSA;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.config.ConfigManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reports a timestamped check code over UDP every minute when the global config
 * kk_config_k01_netshell holds host, port and checkCode.
 */
public class UDPManager {
    private static String TAG = "UDPUtil";
    private static UDPManager instance;

    private DatagramSocket socket = null;
    private String host;
    private int port;
    private Timer timer;
    private Object lock = new Object();
    private UdpThread udpThread;
    private boolean useK01 = false;

    private long SEND_PERIOD_TIME = 60 * 1000; //每隔一分钟上报一次

    public static UDPManager getInstance(){
        if(instance == null){
            instance = new UDPManager();
        }

        return instance;
    }

    private UDPManager(){
    }

    public void init(){
        String configValue = ConfigManager.getInstance().getGlobalConfig("kk_config_k01_netshell");
        Log.debug(TAG, "config >> " + configValue);

        if(!TextUtils.isEmpty(configValue)){
            useK01 = true;
        }

        //获取配置参数
        try{
            Map<String,Object> json = JSONParser.parse(configValue);
            host = (String) json.get("host");
            // The port must be a JSON string; a numeric value fails the cast and disables sending.
            port = Integer.parseInt((String) json.get("port"));

            Log.debug(TAG, "host = " + host);
            Log.debug(TAG, "port = " + port);

        }catch (Exception e){
            Log.error(TAG, "", e);
            useK01 = false;
        }

        // Started even when useK01 is false; its loop then exits at once.
        udpThread = new UdpThread();
        udpThread.start();

        if(useK01) {
            timer = new Timer();
            startLoop();
        }
    }

    private void startLoop(){
        // First report goes out immediately, then every 60 s, as seconds-since-epoch, a dash, then
        // the check code.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                String c = getInstance().getCheckCode();
                long time = System.currentTimeMillis() / 1000;
                String content = time + "-" + c;
                sendUDP(content);
            }
        }, 0, SEND_PERIOD_TIME);
    }

    private void send(String content){
        if(!useK01){
            Log.error(TAG, "useK01 = " + useK01);
            return;
        }

        Log.debug(TAG, "send ");
        try{
            socket = new DatagramSocket(null);
            // Reuse must be set on the unbound socket before bind for it to apply.
            socket.setReuseAddress(true);
            // Binds locally to the same port number as the destination.
            socket.bind(new InetSocketAddress(port));

            byte[] k = RSA.getPublicKey();

            byte[] data =  RSA.encryptByPublicKey(content.getBytes(), k);

            //编码
            byte[] encode = Base64.encodeBytes(data).getBytes();

            DatagramPacket packet = new DatagramPacket(encode, encode.length,new InetSocketAddress(host, port));
            socket.send(packet);

            socket.close();

            Log.error(TAG, "已将内容发送 内容为：" + content);

        }catch (Exception e){
            Log.error(TAG, "", e);
        }

    }

    public void sendUDP(String content){
        // Each content is sent 3 times, one second apart.
        UdpTask udpTask = new UdpTask(content, 3);
        udpThread.addUdpTask(udpTask);
    }

    public String getCheckCode(){
        String checkCode = "";

        String configValue = ConfigManager.getInstance().getGlobalConfig("kk_config_k01_netshell");

        //获取配置参数
        try{
            Map<String,Object> json = JSONParser.parse(configValue);
            checkCode = (String) json.get("checkCode");

        }catch (Exception e){
            Log.error(TAG, "", e);
        }

        Log.debug(TAG, "checkCode >> " + checkCode);

        return checkCode;
    }

    public void release(){
        // Makes send() drop content, and wakes the sending thread so that its loop ends.
        useK01 = false;

        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }

        udpThread = null;
        synchronized (lock){
            lock.notifyAll();
        }
    }

    public String getPKey(){
        String publicKey = "";

        String configValue = ConfigManager.getInstance().getGlobalConfig("kk_config_k01_netshell");

        //获取配置参数
        try{
            Map<String,Object> json = JSONParser.parse(configValue);
            publicKey = (String) json.get("publicKey");

        }catch (Exception e){
            Log.error(TAG, "", e);
        }

        Log.debug(TAG, "pKey >> ");

        return publicKey;
    }


    class UdpThread extends Thread{
        List<UdpTask> taskList = new ArrayList<>();

        public void addUdpTask(UdpTask udpTask){
            taskList.add(udpTask);

            synchronized (lock){
                lock.notifyAll();
            }
        }

        @Override
        public void run() {

            while (useK01 && udpThread == this){
                // Waits only when no task is queued (checked again under the lock, so that a task
                // added meanwhile is not missed); addUdpTask and release wake it. A thread that
                // release replaced ends.
                if(taskList.size() <= 0){
                    synchronized (lock)
                    {
                        try
                        {
                            if(taskList.size() <= 0 && udpThread == this) {
                                Log.debug(TAG, "wait...");
                                lock.wait();
                            }
                        }
                        catch (Exception e)
                        {
                            Log.error(TAG, "", e);
                        }
                    }
                }

                if(taskList.size() > 0){
                    // Takes the newest task first.
                    UdpTask task = taskList.remove(taskList.size() - 1);
                    for(int i = 0; i < task.sendTimes; i ++){

                        send(task.content);

                        synchronized (lock)
                        {
                            try
                            {
                                // The lock is held while sleeping, so addUdpTask can block up to a
                                // second before notifying.
                                sleep(1000);
                            }
                            catch (Exception e)
                            {
                                Log.error(TAG, "", e);
                            }
                        }
                    }

                    Log.debug(TAG, "发送完成，等待下次任务");
                }

            }
        }
    }
}
