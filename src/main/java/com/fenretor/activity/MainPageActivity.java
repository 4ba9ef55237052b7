/*
 * Lists the switch modules on the local network and lets the user toggle, query and manage them.
 * afterRender works out the Wi-Fi broadcast address and starts AppService with it. Replies arrive
 * as messages on the main-looper handler, which merges them into per-MAC Device records and then
 * rebuilds the list text through showRows. A tap flips a device's status before any reply comes
 * back and sends open or close through LocalDealer; a long press offers further actions.
 */
package com.fenretor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenretor.AppSharePref;
import com.fenretor.activity.guide.GuideActivity;
import com.fenretor.po.Device;
import com.fenretor.service.AppService;
import com.fenretor.ui.AppToast;
import com.fenretor.ui.WebLoadingTipDialog;
import com.fenretor.util.ResUtil;
import com.hf.HFConstants;
import com.hf.l.LocalDealer;
import com.hf.l.po.HeartBeatLRsp;
import com.hf.l.po.LDevice;
import com.hf.l.po.QueryTimersLRsp;
import com.hf.u.po.HFDeviceTimer;
import com.hf.u.po.HFWeekDayDeviceTimer;
import com.hf.u.po.HFWeekDayPairDeviceTimer;
import com.hf.u.util.TimerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 主页面：局域网内的开关模块列表
 */
public class MainPageActivity extends MainActivity {

	/**
	 * Set only in afterRender. It is passed to LocalDealer.createUDPBroad before each footer
	 * action and each timer query, so it stays null if afterRender returned early.
	 */
	private String broadcastIp;
	// 按mac保存的设备
	private Map<String, Device> devices = new LinkedHashMap<String, Device>();
	/**
	 * Holds the MACs whose latest search reply said added; a later reply with added false removes
	 * the MAC.
	 */
	private Set<String> addedMacs = new HashSet<String>();
	private Map<String, String> versions = new HashMap<String, String>();
	/**
	 * showRows keeps rowDevices and rows at matching indexes, so a list position selects the
	 * device its row describes; rows backs the adapter.
	 */
	private List<Device> rowDevices = new ArrayList<Device>();
	private List<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	// 正在开关的设备
	private Device operating;

	/**
	 * Bound to the main looper, so replies posted from other threads update the lists on the UI
	 * thread. Every message, even one with an unknown what, ends in showRows.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HFConstants.WHAT_SEARCH_LOCAL_MODULES:
				for (HeartBeatLRsp rsp : (List<HeartBeatLRsp>) msg.obj) {
					// getDevice creates a record the first time a MAC appears, and the
					// LinkedHashMap keeps records in first-seen order, which becomes the row
					// order.
					Device device = getDevice(rsp.mac);
					device.ip = rsp.ip;
					device.online = true;
					if (rsp.added) {
						addedMacs.add(rsp.mac);
					} else {
						addedMacs.remove(rsp.mac);
					}
				}
				break;
			case HFConstants.WHAT_QUERY_LOCAL_MODULES:
				for (LDevice lDevice : (List<LDevice>) msg.obj) {
					getDevice(lDevice.mac).deviceSwitchStatus = lDevice.deviceSwitchStatus;
				}
				break;
			case HFConstants.WHAT_QUERY_LOCAL_TIMERS:
				for (QueryTimersLRsp rsp : (List<QueryTimersLRsp>) msg.obj) {
					getDevice(rsp.mac).timerList = rsp.getDeviceTimers();
				}
				break;
			case HFConstants.WHAT_QUERY_DEVICE_BASIC_INFO:
				Bundle info = msg.getData();
				// Stored as hard/soft, e.g. 1.0 and 2.3 become 1.0/2.3, and appended to the
				// device's first row line.
				versions.put(info.getString("mac"), info.getString(HFConstants.INTENT_BUNDLE_HARD_VERSION) + "/"
						+ info.getString(HFConstants.INTENT_BUNDLE_SOFT_VERSION));
				break;
			case 6:
				// 操作成功，重新读取状态
				LocalDealer.query(operating.mac, operating.ip, me);
				break;
			case 5:
				// 操作失败，恢复状态
				AppToast.showShort(me, ResUtil.getString(me, "msg_operate_fail"));
				// Puts back the status carried in the message data, undoing the flip that
				// switchDevice made.
				getDevice(msg.getData().getString("mac")).deviceSwitchStatus = msg.getData().getInt("switchStatus");
				break;
			default:
				break;
			}
			showRows();
		}
	};

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void beforeRender(Bundle savedInstanceState) {
		// 第一次启动先看引导页
		if (!AppSharePref.getInstance().getBoolean("loaded")) {
			startActivity(new Intent(me, GuideActivity.class));
			finish();
		}
	}

	@Override
	protected void renderView(Bundle savedInstanceState) {
		setContentView(ResUtil.getLayout(me, "main_page"));
		adapter = new ArrayAdapter<String>(me, android.R.layout.simple_list_item_1, rows);
		ListView list = (ListView) findViewById(ResUtil.getId(me, "device_list"));
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switchDevice(rowDevices.get(position));
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showActions(rowDevices.get(position));
				return true;
			}
		});
	}

	@Override
	protected void renderFooter(Bundle savedInstanceState) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every footer action first passes the current broadcast address to createUDPBroad
				// and then sends. The third button, or any other id, adds all devices.
				LocalDealer.createUDPBroad(broadcastIp);
				if (v.getId() == ResUtil.getId(me, "btn_open_all")) {
					LocalDealer.openAll();
				} else if (v.getId() == ResUtil.getId(me, "btn_close_all")) {
					LocalDealer.closeAll();
				} else {
					LocalDealer.addAllDevice();
				}
			}
		};
		findViewById(ResUtil.getId(me, "btn_open_all")).setOnClickListener(listener);
		findViewById(ResUtil.getId(me, "btn_close_all")).setOnClickListener(listener);
		findViewById(ResUtil.getId(me, "btn_add_all")).setOnClickListener(listener);
	}

	@Override
	protected void afterRender(Bundle savedInstanceState) {
		if (isFinishing()) {
			return;
		}
		// 由WiFi的ip和掩码得到广播地址
		DhcpInfo dhcp = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
		// This sets every host bit to one. With ipAddress 0x0100007F and netmask 0x000000FF,
		// ip&mask is 0x7F and ~mask is 0xFFFFFF00, so the OR gives 0xFFFFFF7F.
		int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
		// The lowest byte is printed as the first octet, so 0xFFFFFF7F becomes 127.255.255.255.
		broadcastIp = (broadcast & 0xFF) + "." + ((broadcast >> 8) & 0xFF) + "."
				+ ((broadcast >> 16) & 0xFF) + "." + ((broadcast >>> 24) & 0xFF);

		Intent intent = new Intent(me, AppService.class);
		intent.putExtra("appServiceAction", 1);
		intent.putExtra("ip", broadcastIp);
		startService(intent);
	}

	private Device getDevice(String mac) {
		Device device = devices.get(mac);
		if (device == null) {
			device = new Device();
			device.mac = mac;
			devices.put(mac, device);
		}
		return device;
	}

	/**
	 * The status flips before any reply, so the row changes at once; the what-5 message later
	 * restores the old value. Any status other than opened, including 0, sends open.
	 */
	private void switchDevice(Device device) {
		operating = device;
		WebLoadingTipDialog.getInstance(me).show();
		if (device.deviceSwitchStatus == HFConstants.DEVICE_SWITCH_OPENED) {
			device.deviceSwitchStatus = HFConstants.DEVICE_SWITCH_CLOSED;
			LocalDealer.close(device.ip, device.mac, me);
		} else {
			device.deviceSwitchStatus = HFConstants.DEVICE_SWITCH_OPENED;
			LocalDealer.open(device.ip, device.mac, me);
		}
		showRows();
	}

	private void showActions(final Device device) {
		new AlertDialog.Builder(me).setItems(ResUtil.getArray(me, "device_actions"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The index follows the order of the device_actions array: 0 queries status, 1
				// basic info, 2 timers and 3 adds the device. Any other index resets it.
				switch (which) {
				case 0:
					LocalDealer.query(device.mac, device.ip, me);
					break;
				case 1:
					LocalDealer.queryDeviceBasicInfo(device.ip, device.mac, me);
					break;
				case 2:
					// Timers are queried by broadcast, so createUDPBroad is called first, as the
					// footer buttons do.
					LocalDealer.createUDPBroad(broadcastIp);
					LocalDealer.queryTimer(device.mac);
					break;
				case 3:
					LocalDealer.addDevice(device.ip, device.mac);
					break;
				default:
					LocalDealer.resetDevice(device.ip, device.mac);
					break;
				}
			}
		}).show();
	}

	/**
	 * Rebuilds all rows from scratch in insertion order. Each row has MAC, IP and added state,
	 * then the on/off text if the status is non-zero, then the version. After that comes one line
	 * per timer, with the weekday mask for week timers, so a device with two timers gives a
	 * three-line row.
	 */
	private void showRows() {
		rowDevices.clear();
		rows.clear();
		for (Device device : devices.values()) {
			StringBuilder sb = new StringBuilder(device.mac + "  " + device.ip + "  "
					+ ResUtil.getString(me, addedMacs.contains(device.mac) ? "msg_added" : "msg_not_added"));
			if (device.deviceSwitchStatus != 0) {
				sb.append("  " + TimerUtil.getTimerStatusString(
						device.deviceSwitchStatus == HFConstants.DEVICE_SWITCH_OPENED, me));
			}
			if (versions.containsKey(device.mac)) {
				sb.append("  " + versions.get(device.mac));
			}
			for (HFDeviceTimer timer : device.timerList) {
				sb.append("\n" + TimerUtil.getTimeStringAndStatus(timer, me));
				if (timer instanceof HFWeekDayDeviceTimer) {
					sb.append(" " + TimerUtil.parseWeekTimer(me, ((HFWeekDayDeviceTimer) timer).flag));
				} else if (timer instanceof HFWeekDayPairDeviceTimer) {
					sb.append(" " + TimerUtil.parseWeekTimer(me, ((HFWeekDayPairDeviceTimer) timer).flag));
				}
			}
			rowDevices.add(device);
			rows.add(sb.toString());
		}
		adapter.notifyDataSetChanged();
	}
}
