package cn.dradaria.neopush.commons;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.dradaria.neopush.PassthroughMessageTask;
import cn.dradaria.neopush.protocol.NeoPushSocketOptions;
import cn.dradaria.neopush.protocol.NeoPushSocketReader;
import cn.dradaria.neopush.protocol.NeoPushSocketWriter;
import cn.dradaria.neopush.protocol.model.ClientMessage;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.Ticket;
import cn.dradaria.neopush.protocol.model.message.Connect;
import cn.dradaria.neopush.protocol.model.message.ConnectAck;
import cn.dradaria.neopush.protocol.model.message.ErrorMsg;
import cn.dradaria.neopush.protocol.model.message.MessageContent;
import cn.dradaria.neopush.protocol.model.message.PublishMsg;
import cn.dradaria.neopush.protocol.ssl.IHandShakeStatusListener;
import cn.dradaria.neopush.protocol.ssl.SSLHandler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLParameters;

/**
 * The one push connection: a TLS socket to the push server, a reader thread and a writer looper.
 * Messages sent before the server acknowledges the connection wait in a queue.
 */
public enum NeoPushSocketManager {
    INSTANCE;

    private static final String TAG = "NeoPushSocketManager";
    private static final int PROTOCOL_VERSION = 1;

    private final NeoPushSocketOptions mOptions = new NeoPushSocketOptions();
    private final List<ClientMessage> mPending = new ArrayList<ClientMessage>();
    private Ticket mTicket;
    private SocketChannel mChannel;
    private SSLHandler mSSLHandler;
    private NeoPushSocketReader mReader;
    private NeoPushSocketWriter mWriter;
    private boolean mConnecting;
    private boolean mConnected;
    private Context mContext;
    private Thread mOpenThread;

    private final Handler mMaster = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onServerMessage(msg.obj);
        }
    };

    public synchronized void changeTicket(Ticket ticket) {
        mTicket = ticket;
    }

    public synchronized void connectControlToServer(final Context context) {
        if (mConnected || mConnecting) return;
        mConnecting = true;
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mContext = app;
        mOpenThread = new Thread(new Runnable() {
            @Override
            public void run() {
                open(app);
            }
        }, "NeoPushConnect");
        mOpenThread.start();
    }

    public void reconnect(Context context) {
        disConnect();
        connectControlToServer(context);
    }

    public synchronized void sendMessage(Context context, ClientMessage message) {
        if (mConnected && mWriter != null) {
            mWriter.forward(message);
        } else {
            mPending.add(message);
            connectControlToServer(context);
        }
    }

    public synchronized void disConnect() {
        mConnected = false;
        mConnecting = false;
        if (mReader != null) mReader.quit();
        if (mWriter != null) mWriter.quit();
        try {
            if (mSSLHandler != null) mSSLHandler.stop();
            if (mChannel != null) mChannel.close();
        } catch (IOException e) {
            NeoLog.e(TAG, "close " + e);
        }
        mReader = null;
        mWriter = null;
        mSSLHandler = null;
        mChannel = null;
        mOpenThread = null;
    }

    private void open(Context context) {
        Ticket ticket;
        synchronized (this) {
            ticket = mTicket;
        }
        String host = ticket != null && ticket.getHost() != null && ticket.getHost().length() > 0 ? ticket.getHost() : BuildConfig.PUSH_HOST;
        int port = ticket != null && ticket.getPort() > 0 ? ticket.getPort() : BuildConfig.PUSH_PORT;
        SocketChannel channel = null;
        try {
            channel = SocketChannel.open(new InetSocketAddress(host, port));
            channel.configureBlocking(false);
            SSLEngine engine = SSLContext.getDefault().createSSLEngine(host, port);
            engine.setUseClientMode(true);
            SSLParameters params = engine.getSSLParameters();
            params.setEndpointIdentificationAlgorithm("HTTPS");
            engine.setSSLParameters(params);
            SSLHandler ssl = new SSLHandler(engine, channel, new IHandShakeStatusListener() {
                @Override
                public void onHandShakeStatus(SSLEngineResult.HandshakeStatus status) {
                    NeoLog.d(TAG, "handshake " + status);
                }
            });
            HandlerThread writerThread = new HandlerThread("NeoPushWriter");
            writerThread.start();
            synchronized (this) {
                if (Thread.currentThread() != mOpenThread) {
                    writerThread.quit();
                    channel.close();
                    return;
                }
                mChannel = channel;
                mSSLHandler = ssl;
                mWriter = new NeoPushSocketWriter(writerThread.getLooper(), mMaster, channel, ssl, mOptions);
                mReader = new NeoPushSocketReader(mMaster, channel, ssl, mOptions, "NeoPushReader");
                mReader.start();
                Connect.Builder builder = new Connect.Builder()
                        .setProtocolVersion(PROTOCOL_VERSION)
                        .setPackageName(context.getPackageName())
                        .setTicket(ticket != null ? ticket.getTicket() : "")
                        .setIp(AppUtil.getIpAddress(context))
                        .setDeviceId(AppUtil.getDeviceId(context))
                        .setNetwork(NetworkUtils.isWifi(context) ? 1 : 0);
                mWriter.forward(builder.builder());
            }
        } catch (Exception e) {
            NeoLog.e(TAG, "connect to " + host + ":" + port + " failed: " + e);
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            synchronized (this) {
                if (Thread.currentThread() == mOpenThread) disConnect();
            }
        }
    }

    private synchronized void onServerMessage(Object serverMessage) {
        if (serverMessage instanceof ErrorMsg) {
            NeoLog.e(TAG, "connection error " + ((ErrorMsg) serverMessage).getErrorCode());
            disConnect();
        } else if (serverMessage instanceof ConnectAck) {
            ConnectAck ack = (ConnectAck) serverMessage;
            if (ack.getReturnCode() == 0 && mWriter != null) {
                mConnected = true;
                mConnecting = false;
                for (ClientMessage m : mPending) mWriter.forward(m);
                mPending.clear();
            } else {
                NeoLog.e(TAG, "connect refused " + ack.getReturnCode());
                disConnect();
            }
        } else if (serverMessage instanceof PublishMsg.Publish && mWriter != null) {
            List<MessageContent> msgs = ((PublishMsg.Publish) serverMessage).getMsgs();
            long[] ids = new long[msgs.size()];
            String[] packages = new String[msgs.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = msgs.get(i).messageId;
                packages[i] = msgs.get(i).packageName;
                if (msgs.get(i).type == PublishMsg.Publish.PASS_THROUGH_MESSAGE) {
                    new Thread(new PassthroughMessageTask(msgs.get(i).content, mContext)).start();
                }
            }
            mWriter.forward(new PublishMsg.PubAck(0, ids.length, ids, packages));
        } else if (serverMessage instanceof PublishMsg.PubRel && mWriter != null) {
            mWriter.forward(new PublishMsg.PubComp(0, ((PublishMsg.PubRel) serverMessage).getMessageId()));
        } else if (serverMessage != null) {
            NeoLog.d(TAG, "server message " + serverMessage.getClass().getSimpleName());
        }
    }
}
