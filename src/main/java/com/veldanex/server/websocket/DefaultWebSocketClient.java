/*
 * Keeps one process-wide WebSocket connection and routes incoming text frames to handlers by type
 * code. Each frame is split into a fixed-width head and a body, and the handler registered for the
 * frame's type code gets the result. A background monitor thread checks the connection every ten
 * seconds. It shows or clears a status-line error, replaces a closed client with a fresh one, and
 * sends a fixed message after twenty idle minutes. lastMsgTime is shared between the socket
 * callbacks, send and the monitor. A close without a status code stops the monitor and shuts the
 * workbench down.
 */
package com.veldanex.server.websocket;

import com.veldanex.server.common.ServerResources;
import com.veldanex.server.preference.PreferenceConstants;
import com.o2o.messagevo.HeadVO;
import com.o2o.messagevo.MessageVO;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.dialogs.MsgDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

public class DefaultWebSocketClient {

    private static Log log = LogFactory.getLog(DefaultWebSocketClient.class);
    
    private static DefaultWebSocketClient defaultWebSocketClient;
    
    /**
     * Lazily builds the single instance under the class lock; the private constructor creates, but
     * does not connect, a client for the stored merchant id.
     */
    public synchronized static DefaultWebSocketClient getInstance() {
        if (defaultWebSocketClient == null) {
            defaultWebSocketClient = new DefaultWebSocketClient();
        }
        return defaultWebSocketClient;
    }

    /**
     * 20 * 60 * 1000 = 1,200,000 ms, that is twenty minutes without traffic before the monitor
     * sends its fixed message.
     */
    private final long timeout = 20 * 60 * 1000;
    
    /**
     * Written on open, on each successful send and on each received frame; the monitor compares it
     * with the current time.
     */
    private long lastMsgTime;
    
    /**
     * Set only by closeWorkbench; the monitor loop checks it before every pass and then exits.
     */
    private boolean stopMonitor = false;
    
    private WebSocketClient webSocketClient;
    
    private ConnectionMonitor connectionMonitor;

    //key=typeCode      value=MessageHandler
    private Map<String, MessageHandler> handlerContainer = new HashMap<String, MessageHandler>();
    
    private IStatusLineManager statusLine;

    private DefaultWebSocketClient() {
        webSocketClient = createWebSocketClient(null);
    }

    /**
     * Returns true without waiting for the handshake. The monitor is created on the first call
     * only, so reconnect, which calls this again, keeps the same monitor thread.
     */
    public boolean connect() {
        webSocketClient.connect();
        if (connectionMonitor == null) {
            connectionMonitor = new ConnectionMonitor();
            connectionMonitor.start();
        }
        return true;
    }
    
    public boolean close() {
        webSocketClient.close();
        return true;
    }
    
    /**
     * lastMsgTime moves only when the library send did not throw; any exception, such as sending
     * before the socket is open, is logged and turns into false.
     */
    public boolean send(String message) {
        log.info("开始发送消息: " + message);
        try {
            webSocketClient.send(message);
            updateLastMsgTime();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("发送消息失败：" +e);
            return false;
        }
    }
    
    public boolean send(MessageVO messageVO) {
        return send(messageVO.toString());
    }
    
    public void setStatusLine(IStatusLineManager statusLine){
        this.statusLine = statusLine;
    }
    
    /**
     * One handler per type code: registering the same code again replaces the earlier handler.
     */
    public void registerHandler(String typeCode, MessageHandler messageHandler) {
        handlerContainer.put(typeCode, messageHandler);
    }
    
    public void removeHandler(String typeCode) {
        handlerContainer.remove(typeCode);
    }
    
    /**
     * False both before any connection object exists and while the connection is not open.
     */
    public boolean isOk(){
        if (webSocketClient.getConnection() == null) {
            return false;
        }
        return webSocketClient.getConnection().isOpen();
    }
    
    /**
     * A null id is read from the preference store. An empty id gives the bare URL, and "42" gives
     * the URL plus "?mid=42". If URI construction throws, the trace is printed and null is
     * returned.
     */
    private URI buildURI(String merchantId) {
        URI uri = null;
        try {
            if (merchantId == null) {
                merchantId = WorkbenchPlugin.getDefault().getPreferenceStore().getString(PreferenceConstants.O2O_MERCHANT_ID);
            }
            if (StringUtils.isEmpty(merchantId)) {
                uri = new URI(ServerResources.getWSSUrl());
            }else{
                uri = new URI(ServerResources.getWSSUrl()+"?mid="+merchantId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }
    
    /**
     * 检测网络状态
     */
    class ConnectionMonitor extends Thread{

        @Override
        public void run() {
            // Failures inside a check are caught below, so one bad pass does not end the thread;
            // each pass then sleeps ten seconds.
            while (!interrupted() && !stopMonitor) {
                try {
                    if (!isOk()) {
                        updateStatusLineText("网络连接不可用");
                        // A used WebSocketClient cannot connect again: once it is closed, a new one replaces it.
                        if (webSocketClient.getConnection().isClosed()) {
                            reconnect(null);
                        }
                    } else {
                        updateStatusLineText("");
                        // With checks every ten seconds, the fixed message goes out on the first
                        // check after twenty idle minutes, so up to about ten seconds late.
                        if (System.currentTimeMillis() - lastMsgTime > timeout) {
                            send("C1J00000");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(1000 * 10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        
    }
    
    /**
     * Order matters: the old client is closed before its field is overwritten, and the new client
     * is built from the given id (null reads the preference) before connect.
     */
    public void reconnect(String merchantId){
        close();
        webSocketClient = createWebSocketClient(merchantId);
        connect();
    }
    
    private WebSocketClient createWebSocketClient(String merchantId){
        return new WebSocketClient(buildURI(merchantId), new Draft_17()) {

            public void onOpen(ServerHandshake handshakedata) {
                log.info("websocket连接成功.");
                updateLastMsgTime();
            }

            // The time is updated before parsing, so even a frame that later fails to parse counts
            // as traffic. Frames with no registered handler are dropped silently.
            public void onMessage(String text) {
                log.info("收到消息: " + text);
                // change lastMsgTime
                updateLastMsgTime();
                try {
                    MessageVO message = parseMessage(text);
                    MessageHandler handler = handlerContainer.get(message
                            .getHead().getTypeCode());
                    if (handler!=null) {
                        log.info("开始处理消息: " + message.getHead().getTypeCode());
                        handler.handle(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A frame with no status code (CloseFrame.NOCODE) triggers closeWorkbench, whose
            // dialog says the account logged in elsewhere; other close codes leave recovery to the
            // monitor.
            public void onClose(int code, String reason, boolean remote) {
                log.info("连接关闭, code: " + code + ", reason: " + reason + ", remote: " + remote);
                close();
                if (code == CloseFrame.NOCODE) {
                    closeWorkbench();
                }
            }

            public void onError(Exception ex) {
                ex.printStackTrace();
            }

            // Fixed-width split, for example "ABCDEFGHxyz" gives source "AB", mode "C", type code
            // "DEFGH" and body "xyz". Text shorter than eight characters makes substring throw,
            // which onMessage catches.
            private MessageVO parseMessage(String data) {
                HeadVO head = new HeadVO();
                head.setDataSource(data.substring(0, 2));
                head.setDataMode(data.substring(2, 3));
                head.setTypeCode(data.substring(3, 8));
                return new MessageVO(head, data.substring(8));
            }

        };
    }
    

    /**
     * 关闭工作空间
     */
    private void closeWorkbench() {
        // Stops the monitor first so it does not reconnect while the UI shuts down. The rest runs
        // on the SWT UI thread, because this is called from the socket thread.
        stopMonitor = true;
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                IWorkbenchWindow window = PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow();
                if (window != null) {
                    window.getShell().setVisible(false);
                }
                MsgDialog
                        .openInformation(
                                null,
                                "提示",
                                "您的账号在别处登录，系统将关闭，请确认后重新登录.");
                PlatformUI.getWorkbench().close();
            }
        });
    }
    
    private void updateLastMsgTime(){
        lastMsgTime = System.currentTimeMillis();
    }
    
    /**
     * Widgets are touched only on the UI thread. Nothing happens until setStatusLine has been
     * called. Empty text clears the error, and any non-empty text shows the error icon with the
     * fixed unavailable-network message.
     */
    private void updateStatusLineText(final String text){
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                if(statusLine==null){return;}
                if(StringUtils.isEmpty(text)){
                    statusLine.setErrorMessage(text);
                }else{
                    statusLine.setErrorMessage(WorkbenchImages.getImage(ISharedImages.IMG_OBJS_ERROR_TSK),"网络连接不可用");
                }
            }
        });
        
    }
    
}
