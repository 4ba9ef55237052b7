/*
 * Talks to devices on the local network over UDP. One shared broadcast socket carries search,
 * timer-query and all-device commands, while each per-device command gets a short-lived unicast
 * socket on its own thread. Replies from either path go through decode, which decrypts the payload
 * after the 8-byte header in place with a key chosen from the header flags, and then through
 * parseData, which picks a response class from the type byte and the flag byte. Results reach the
 * app only as Messages posted to the MainActivity handler. The broadcast socket must be created
 * with createUDPBroad before sendHeartBeat, queryTimer or the all-device methods do anything. It
 * shuts itself down after the first batch of received packets, so each round needs a new
 * createUDPBroad.
 */
package com.hf.l;

import android.os.Bundle;
import android.os.Message;

import com.fenretor.AppConstants;
import com.fenretor.activity.MainActivity;
import com.fenretor.net.UdpBroadcast;
import com.fenretor.net.UdpUnicast;
import com.fenretor.ui.AppToast;
import com.fenretor.ui.WebLoadingTipDialog;
import com.fenretor.util.HexUtil;
import com.fenretor.util.LogUtil;
import com.fenretor.util.ResUtil;
import com.hf.HFConstants;
import com.hf.l.po.AddDeviceLReq;
import com.hf.l.po.AddDeviceLRsp;
import com.hf.l.po.CloseLReq;
import com.hf.l.po.HeartBeatLReq;
import com.hf.l.po.HeartBeatLRsp;
import com.hf.l.po.LDevice;
import com.hf.l.po.LRequest;
import com.hf.l.po.LResponse;
import com.hf.l.po.OpenLReq;
import com.hf.l.po.OperateDeviceLRsp;
import com.hf.l.po.QueryDeviceBasicInfoReq;
import com.hf.l.po.QueryDeviceBasicInfoRsp;
import com.hf.l.po.QueryDeviceLReq;
import com.hf.l.po.QueryDeviceLRsp;
import com.hf.l.po.QueryTimersLReq;
import com.hf.l.po.QueryTimersLRsp;
import com.hf.l.po.WifiResetReq;
import com.hf.l.po.WifiResetRsp;
import com.hf.util.AESA;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;

public class LocalDealer {
    static String TAG = LocalDealer.class.getSimpleName();
    /**
     * Shared broadcast socket; null means none is open. Every access except udpBroadcastRunning
     * goes through a method synchronized on the class, and shutdown resets it to null so
     * createUDPBroad can build a new one.
     */
    private static UdpBroadcast broadUdp = null;

    /**
     * Does nothing if a socket already exists, so the ip of a later call is ignored until shutdown
     * clears the field.
     */
    public static synchronized void createUDPBroad(String ip) {
        if (broadUdp == null) {
            broadUdp = new UdpBroadcast(ip) {
                @Override
                public void onReceived(List<DatagramPacket> packets) {

                    // Replies are delivered only through the activity's handler, so without an
                    // activity the whole batch is dropped before decoding. This early return also
                    // skips the shutdown at the end, leaving the socket open.
                    final MainActivity act = AppConstants.APP_MAIN_ACTIVITY;
                    if (act == null) {
                        LogUtil.e(LocalDealer.TAG, "AppConstants.APP_MAIN_ACTIVITY is null");
                        return;
                    }

                    // Heartbeat and timer replies are gathered across the whole batch, so each
                    // kind goes to the handler as one list.
                    List<HeartBeatLRsp> heartBeatRsps = new ArrayList<>();
                    List<QueryTimersLRsp> queryTimerRsps = new ArrayList<>();
                    boolean isHeartBeatRsp = false;
                    for (DatagramPacket packet : packets) {
                        byte[] data = packet.getData();
                        LogUtil.i(LocalDealer.TAG, "onReceived:" + HexUtil.bytesToHexString(data));
                        // A packet whose first three bytes are all 0x01 is not decoded. It only
                        // marks that the batch answers a search, and that mark is what later
                        // allows the heartbeat list to be posted.
                        if (data[0] == 0x01 && data[1] == 0x01 && data[2] == 0x01) {
                            isHeartBeatRsp = true;
                            continue;
                        }

                        try {
                            byte[] decodeData = LocalDealer.decode(data);
                            LResponse lrsp = LocalDealer.parseData(decodeData);
                            if (lrsp instanceof HeartBeatLRsp) {
                                // The device IP is taken from the datagram's source address rather
                                // than from the payload.
                                lrsp.ip = packet.getAddress().getHostAddress();
                                LogUtil.i(LocalDealer.TAG, " mac: " + lrsp.mac + ", ip:" + lrsp.ip);
                                heartBeatRsps.add((HeartBeatLRsp) lrsp);
                            } else if (lrsp instanceof QueryTimersLRsp) {
                                queryTimerRsps.add((QueryTimersLRsp) lrsp);
                            } else if(lrsp instanceof AddDeviceLRsp){
                                //设为标志：操作成功
                                WebLoadingTipDialog.getInstance(null).dismiss();
                                AppToast.showShort(act, ResUtil.getString(act, "msg_device_setflag_success"));
                            }
                        } catch (Exception e) {
                            // A packet that fails to decrypt or parse is skipped, and the rest of
                            // the batch is still handled.
                            e.printStackTrace();
                        }
                    }

                    if(act != null && act.getHandler() != null){
                        // Posted whenever the search marker was seen, even if no heartbeat packet
                        // decoded, so the receiver may get an empty list.
                        if (isHeartBeatRsp) {
                            Message msg = act.getHandler().obtainMessage();
                            msg.what = HFConstants.WHAT_SEARCH_LOCAL_MODULES;
                            msg.obj = heartBeatRsps;
                            act.getHandler().sendMessage(msg);
                        }

                        // Timer replies are posted only when at least one arrived.
                        if(queryTimerRsps.size() > 0){
                            Message msg = act.getHandler().obtainMessage();
                            msg.what = HFConstants.WHAT_QUERY_LOCAL_TIMERS;
                            msg.obj = queryTimerRsps;
                            act.getHandler().sendMessage(msg);
                        }
                    }

                    // Every received batch closes the broadcast socket, so each createUDPBroad
                    // covers one request/response round.
                    LocalDealer.shutdown();
                }
            };
            broadUdp.open();
            LogUtil.i(TAG, "udp open ...");
        }
    }

    /**
     * Checks both the instance and its socket. It is not synchronized, so the answer can be stale
     * while another thread is opening or shutting down.
     */
    public static boolean udpBroadcastRunning() {
        if (broadUdp != null && broadUdp.getSocket() != null) {
            return true;
        }
        return false;
    }

   /**
    * Decrypts in place: the bytes from offset 8 on are decrypted and written back starting at
    * offset 8, the 8-byte header stays untouched, and the same array is returned. With first byte
    * 0x01, the packet is decrypted only when flag 0x40 is set in byte 1, and bit 0x04 then picks
    * AES_CUSTOM_KEY over AES_DEFAULT_KEY. For example, byte 1 of 0x44 uses the custom key, 0x40
    * uses the default key, and 0x04 alone leaves the data as received. Any other first byte always
    * uses the custom key.
    */
   static byte[] decode(byte[] data) throws Exception {
        if (data[0] == 0x01) {
            if ((data[1] & 0x40) == 0x40) {
                // 已经添加过的设备
                if ((data[1] & 0x04) == 0x04) {
                    LogUtil.i(TAG, "decode 已经被添加过...");
                    byte[] aesByte = getAESbyte(data);
                    byte[] decrypted = AESA.decrypt(aesByte, HFConstants.AES_CUSTOM_KEY.getBytes("UTF-8"));
                    // If the decrypted block is shorter than the ciphertext, the bytes past its
                    // end keep their old ciphertext values. If it were longer, the copy would
                    // throw.
                    System.arraycopy(decrypted, 0, data, 8, decrypted.length);
                } else {
                    // 未添加过设备
                    LogUtil.i(TAG, "decode 未被添加...");
                    byte[] decrypted = AESA.decrypt(getAESbyte(data), HFConstants.AES_DEFAULT_KEY.getBytes("UTF-8"));
                    System.arraycopy(decrypted, 0, data, 8, decrypted.length);
                }
            }
        } else {
            byte[] decrypted = AESA.decrypt(getAESbyte(data), HFConstants.AES_CUSTOM_KEY.getBytes("UTF-8"));
            System.arraycopy(decrypted, 0, data, 8, decrypted.length);
        }

        return data;
    }

    /**
     * Reads byte 0 as the message type, byte 1 as flags and bytes 2 to 7 as the device MAC,
     * rendered as 12 hex characters. Returns null for anything it does not recognise, including
     * type 0x01 without flag 0x40 and a 0x11/0x4B reply whose sub-command matches none of the
     * three known values, so callers must expect null.
     */
    static LResponse parseData(byte[] decodeData) throws Exception {

        if (decodeData[0] == 0x01) {

            byte[] macs = new byte[6];
            System.arraycopy(decodeData, 2, macs, 0, macs.length);
            String mac = HexUtil.bytesToHexString(macs);

            if ((decodeData[1] & 0x40) == 0x40) {
                //心跳
                HeartBeatLRsp rsp = new HeartBeatLRsp(decodeData);
                rsp.mac = mac;

                // Bit 0x04 records whether the device has already been added; the same bit decided
                // which key decode used.
                if ((decodeData[1] & 0x04) == 0x04) {
                    //已添加
                    LogUtil.i(TAG, "parseData 已经被添加过...");
                    rsp.added = true;
                    rsp.parse();
                    return rsp;
                } else {
                    //未添加
                    LogUtil.i(TAG, "parseData 未被添加...");
                    rsp.added = false;
                    rsp.parse();
                    return rsp;
                }
            }

        } else {
            byte[] macs = new byte[6];
            System.arraycopy(decodeData, 2, macs, 0, macs.length);
            String mac = HexUtil.bytesToHexString(macs);
            if (decodeData[0] == 0x02) {
                /**
                 * 设备添加回复
                 */
                AddDeviceLRsp rsp = new AddDeviceLRsp();
                // Only a reply with both flag bits set yields a response; otherwise the new object
                // is discarded and the method falls through to return null.
                if ((decodeData[1] & 0x40) == 0x40 && (decodeData[1] & 0x04) == 0x04) {
                    rsp.mac = mac;
                    return rsp;
                }
            } else if (decodeData[0] == 0x11) {

                if (decodeData[1] == 0x4B) {
                    LResponse rsp = null;

                    byte[] l2Cmd = new byte[5];
                    // The sub-command is decodeData[20], the last of the five bytes copied from
                    // offset 16.
                    System.arraycopy(decodeData, 16, l2Cmd, 0, l2Cmd.length);

                    if (l2Cmd[4] == HFConstants.L2DATA_RSP_OPERATE_DEVICE) {
                        rsp = new OperateDeviceLRsp(decodeData, mac);
                        rsp.parse();
                    } else if (l2Cmd[4] == HFConstants.L2DATA_RSP_QUERY_DEVICE) {
                        rsp = new QueryDeviceLRsp(decodeData, mac);
                        rsp.parse();
                    } else if(l2Cmd[4] == HFConstants.L2DATA_RSP_QUERY_ALL_TIMERS){
                        rsp = new QueryTimersLRsp(decodeData,mac);
                        rsp.parse();
                    }
                    return rsp;
                }

            } else if (decodeData[0] == 0x0c) {
                /**
                 * wifi重置回复
                 */
                if (decodeData[1] == 0x43) {
                    // The reset reply is returned without parsing any payload.
                    WifiResetRsp rsp = new WifiResetRsp();
                    return rsp;
                }
            } else if(decodeData[0] == 0x0b){
                if (decodeData[1] == 0x43) {
                    QueryDeviceBasicInfoRsp rsp = new QueryDeviceBasicInfoRsp(decodeData,mac);
                    rsp.parse();
                    return rsp;
                }
            }

        }

        return null;
    }

    /**
     * Everything from offset 8 to the end of the array is treated as ciphertext. An array shorter
     * than 8 bytes makes the size negative and throws.
     */
    private static byte[] getAESbyte(byte[] data) {
        byte[] aesBytes = new byte[data.length - 8];
        System.arraycopy(data, 8, aesBytes, 0, aesBytes.length);
        return aesBytes;
    }

    /**
     * Unlike the other broadcast requests, this one is sent with toBytes, not toEncryptBytes.
     */
    public static synchronized void sendHeartBeat() {
        HeartBeatLReq req = new HeartBeatLReq();
        if (broadUdp != null) {
            broadUdp.send(req.toBytes());
        }else{
            LogUtil.i(TAG," udp is null ");
        }
    }

    /**
     * Called from onReceived as well as by outside callers. Nulling the field lets the next
     * createUDPBroad open a new socket.
     */
    public static synchronized void shutdown() {
        if (broadUdp != null) {
            broadUdp.close();
            broadUdp = null;
            LogUtil.i(TAG," udp is shutdown ");
        }
    }

    //<editor-fold 单播收发>

    public static void udpUnicastSend(String ip, LRequest req) {
        // No callback is passed, so any reply is read and discarded.
        udpUnicastSend(ip, req, null);
    }

    /**
     * Each request gets its own thread and socket: open, send the encrypted request, block for one
     * reply, hand it to the callback, then close. If open fails, nothing is sent and the callback
     * is never called. The callback runs on this worker thread, before the socket is closed.
     */
    private static void udpUnicastSend(final String ip, final LRequest req, final UdpUnicastCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                UdpUnicast unicastUdp = new UdpUnicast(ip, false);
                if (unicastUdp.open()) {

                    unicastUdp.sendHexBytes(req.toEncryptBytes());
                    byte[] data = unicastUdp.onReceive();

                    if (callback != null) {
                        callback.deal(data);
                    }

                    unicastUdp.close();
                }
            }
        }).start();
    }

    /**
     * Sends an open command to one device and reports the outcome 1200 ms later from a separate
     * thread. A null reply, a reply that fails to decode, a null response or a response of another
     * type all end in the failure branch. Failure posts what 5 with the MAC and
     * DEVICE_SWITCH_CLOSED, the opposite of the requested state; success posts what 6 with no
     * data.
     */
    public static void open(final String ip, final String mac, final MainActivity act) {
        OpenLReq req = new OpenLReq(mac);
        udpUnicastSend(ip, req, new UdpUnicastCallback() {
            @Override
            public void deal(byte[] data) {

                boolean success = true;

                try {
                    if (data != null) {
                        byte[] decodeData = decode(data);
                        LResponse rsp = parseData(decodeData);
                        LogUtil.i(TAG, HexUtil.bytesToHexString(rsp.l2Data));
                        // The cast's result is unused. Its effect is that any other response type
                        // throws ClassCastException and lands in the failure branch, while a null
                        // response has already thrown on the line above.
                        OperateDeviceLRsp rsp1 = (OperateDeviceLRsp) rsp;
                    } else {
                        success = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }

                final boolean finalSuccess = success;
                // The delay runs on a new thread, so deal returns at once and the unicast worker
                // closes its socket without waiting.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!finalSuccess) {
                            //单播失败
                            Message msg = Message.obtain();
                            msg.what = 5;
                            Bundle bundle = new Bundle();
                            bundle.putString("mac", mac);
                            bundle.putInt("switchStatus", HFConstants.DEVICE_SWITCH_CLOSED);
                            msg.setData(bundle);
                            act.getHandler().sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 6;
                            act.getHandler().sendMessage(msg);
                        }
                        // The loading dialog is dismissed in both outcomes, after the message is
                        // sent.
                        WebLoadingTipDialog.getInstance(null).dismiss();
                    }
                }).start();
            }
        });
    }

    public static synchronized void openAll() {
        // Uses the fixed MAC string AAAAAAAAAAAA in place of a device MAC and sends on the
        // broadcast socket. Without an open socket the call does nothing.
        OpenLReq req = new OpenLReq("AAAAAAAAAAAA");
        if (broadUdp != null) {
            broadUdp.send(req.toEncryptBytes());
        }
    }

    /**
     * A missing or unparsable reply throws inside the try and is only printed. The handler
     * therefore receives WHAT_QUERY_DEVICE_BASIC_INFO only on success, carrying the MAC and the
     * hardware and software version strings.
     */
    public static void queryDeviceBasicInfo(final String ip, final String mac, final MainActivity act){

        QueryDeviceBasicInfoReq req = new QueryDeviceBasicInfoReq(mac);
        udpUnicastSend(ip, req, new UdpUnicastCallback() {
            @Override
            public void deal(byte[] data) {

                try {
                    byte[] decodeData = decode(data);
                    LResponse rsp = parseData(decodeData);
                    LogUtil.i(TAG, HexUtil.bytesToHexString(rsp.l2Data));
                    QueryDeviceBasicInfoRsp basicInfoRsp = (QueryDeviceBasicInfoRsp) rsp;

                    Message msg = Message.obtain();
                    msg.what = HFConstants.WHAT_QUERY_DEVICE_BASIC_INFO;
                    Bundle bundle = new Bundle();
                    bundle.putString("mac",mac);
                    bundle.putString(HFConstants.INTENT_BUNDLE_HARD_VERSION,basicInfoRsp.hardWareVersion);
                    bundle.putString(HFConstants.INTENT_BUNDLE_SOFT_VERSION,basicInfoRsp.softWareVersion);
                    msg.setData(bundle);
                    act.getHandler().sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as open but with a 2000 ms delay. On failure the status sent with what 5 is
     * DEVICE_SWITCH_OPENED, again the opposite of the request.
     */
    public static void close(final String ip, final String mac, final MainActivity act) {
        CloseLReq req = new CloseLReq(mac);
        udpUnicastSend(ip, req, new UdpUnicastCallback() {
            @Override
            public void deal(byte[] data) {

                boolean success = true;

                try {
                    if (data != null) {
                        byte[] decodeData = decode(data);
                        LResponse rsp = parseData(decodeData);
                        LogUtil.i(TAG, HexUtil.bytesToHexString(rsp.l2Data));
                        OperateDeviceLRsp rsp1 = (OperateDeviceLRsp) rsp;
                    } else {
                        success = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }

                final boolean finalSuccess = success;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!finalSuccess) {
                            //单播失败
                            Message msg = Message.obtain();
                            msg.what = 5;
                            Bundle bundle = new Bundle();
                            bundle.putString("mac", mac);
                            bundle.putInt("switchStatus", HFConstants.DEVICE_SWITCH_OPENED);
                            msg.setData(bundle);
                            act.getHandler().sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 6;
                            act.getHandler().sendMessage(msg);
                        }
                        WebLoadingTipDialog.getInstance(null).dismiss();
                    }
                }).start();

            }
        });
    }

    /**
     * Same as openAll, but with a close request.
     */
    public static synchronized void closeAll() {
        CloseLReq req = new CloseLReq("AAAAAAAAAAAA");
        if (broadUdp != null) {
            broadUdp.send(req.toEncryptBytes());
        }
    }

    /**
     * Parameter order is mac then ip, the reverse of open and close. The handler gets a list with
     * zero devices when no reply arrived and one device otherwise. If decoding or the cast fails,
     * the exception is printed and nothing is posted.
     */
    public static void query(final String mac, String ip, final MainActivity act) {
        QueryDeviceLReq req = new QueryDeviceLReq(mac);

        udpUnicastSend(ip, req, new UdpUnicastCallback() {
            @Override
            public void deal(byte[] data) {
                try {
                    List<LDevice> devices = new ArrayList<>();
                    if (data != null) {
                        byte[] decodeData = decode(data);
                        LResponse rsp = parseData(decodeData);
                        LogUtil.i(TAG, HexUtil.bytesToHexString(rsp.l2Data));
                        QueryDeviceLRsp queryRsp = (QueryDeviceLRsp) rsp;
                        devices.add(queryRsp.toDevice());
                    }

                    Message msg = act.getHandler().obtainMessage();
                    msg.what = HFConstants.WHAT_QUERY_LOCAL_MODULES;
                    msg.obj = devices;
                    act.getHandler().sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the same query as query but never reads the reply.
     */
    public static void queryBak(final String ip, final String mac) {
        QueryDeviceLReq req = new QueryDeviceLReq(mac);
        udpUnicastSend(ip, req);
    }

    /**
     * Sends one broadcast per MAC. The replies come back through onReceived, which groups them
     * into the WHAT_QUERY_LOCAL_TIMERS list.
     */
    public static void queryTimer(List<String> macs){
        for(String mac : macs){
            queryTimer(mac);
        }
    }

    /**
     * Does nothing, without logging, when the broadcast socket is closed.
     */
    public static synchronized void queryTimer(String mac){
        QueryTimersLReq req = new QueryTimersLReq(mac);
        if (broadUdp != null) {
            broadUdp.send(req.toEncryptBytes());
        }
    }

    /**
     * Receives the raw, still-encrypted reply; decode and parseData are left to each
     * implementation.
     */
    interface UdpUnicastCallback {
        void deal(byte[] data);
    }

    //</editor-fold>

    public static synchronized void addAllDevice() {
        // The same encrypted packet is sent three times in a row. Replies come back through
        // onReceived, where each AddDeviceLRsp dismisses the loading dialog and shows a toast, so
        // several replies can produce several toasts.
        AddDeviceLReq req = new AddDeviceLReq("AAAAAAAAAAAA");
        if (broadUdp != null) {
            broadUdp.send(req.toEncryptBytes());
            broadUdp.send(req.toEncryptBytes());
            broadUdp.send(req.toEncryptBytes());
        }
    }

    public static void addDevice(final String ip, final String mac) {
        // Unicast add request; no callback is passed, so any reply is discarded.
        AddDeviceLReq req = new AddDeviceLReq(mac);
        udpUnicastSend(ip, req);
    }

    public static void resetDevice(final String ip, final String mac) {
        // Unicast reset request; the WifiResetRsp that parseData can build is never read on this
        // path.
        WifiResetReq req = new WifiResetReq(mac);
        udpUnicastSend(ip, req);
    }

}
