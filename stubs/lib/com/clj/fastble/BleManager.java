/*
 * Stand-in for FastBle's BleManager (the library is not served), over Android's Bluetooth API: scan
 * for the first device the scan rule takes and connect to it, discover its services, write in
 * 20-byte packets, turn notify on and off, list and drop the connected devices. One GATT operation
 * runs at a time per device; the others wait in a queue. Callbacks come on the main thread.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

public class BleManager {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET = 20;
    private static final long CONNECT_TIME_OUT = 10000;
    private static final BleManager INSTANCE = new BleManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new LinkedHashMap<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private boolean scanning;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
        links.clear();
        scanning = false;
    }

    public Context getContext() {
        return context;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * Scans until a device matches the scan rule or the rule's time-out passes, then connects to it.
     */
    public void scanAndConnect(final BleScanAndConnectCallback callback) {
        final BleScanRuleConfig rule = scanRule;
        final BluetoothLeScanner scanner = isBlueEnable() ? adapter().getBluetoothLeScanner() : null;
        if (scanner == null || scanning) {
            callback.onScanStarted(false);
            return;
        }
        scanning = true;
        final ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (!scanning || !rule.matches(result.getDevice().getAddress())) {
                    return;
                }
                final BleDevice device = new BleDevice(result.getDevice(), result.getRssi());
                finishScan(scanner, this);
                onMain(() -> {
                    callback.onScanning(device);
                    callback.onScanFinished(device);
                    callback.onStartConnect();
                    connect(device, rule.isAutoConnect(), callback);
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                finishScan(scanner, this);
                onMain(() -> callback.onScanFinished(null));
            }
        };
        callback.onScanStarted(true);
        mainHandler.postAtTime(() -> {
            if (scanning) {
                finishScan(scanner, scanCallback);
                callback.onScanFinished(null);
            }
        }, scanCallback, SystemClock.uptimeMillis() + rule.getScanTimeOut());
        scanner.startScan(scanCallback);
    }

    private void finishScan(BluetoothLeScanner scanner, ScanCallback scanCallback) {
        scanning = false;
        mainHandler.removeCallbacksAndMessages(scanCallback);
        try {
            scanner.stopScan(scanCallback);
        } catch (IllegalStateException e) {
            // Bluetooth went off: the scan has stopped already.
        }
    }

    private void connect(BleDevice device, boolean autoConnect, BleScanAndConnectCallback callback) {
        Link link = new Link(device, callback);
        mainHandler.postAtTime(link::connectTimedOut, link, SystemClock.uptimeMillis() + CONNECT_TIME_OUT);
        link.gatt = Build.VERSION.SDK_INT >= 23
                ? device.getDevice().connectGatt(context, autoConnect, link, BluetoothDevice.TRANSPORT_LE)
                : device.getDevice().connectGatt(context, autoConnect, link);
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        Link link = connected(device);
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(serviceUuid, writeUuid);
        if (characteristic == null || data == null) {
            onMain(() -> callback.onWriteFailure(new BleException("no such device, characteristic or data")));
            return;
        }
        int total = (data.length + PACKET - 1) / PACKET;
        for (int i = 0; i < total; i++) {
            Op op = new Op(characteristic, null, Arrays.copyOfRange(data, i * PACKET, Math.min(data.length, (i + 1) * PACKET)));
            op.writeCallback = callback;
            op.current = i + 1;
            op.total = total;
            link.enqueue(op);
        }
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Link link = connected(device);
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(serviceUuid, notifyUuid);
        if (characteristic == null || !link.gatt.setCharacteristicNotification(characteristic, true)) {
            onMain(() -> callback.onNotifyFailure(new BleException("notify could not be turned on")));
            return;
        }
        link.notifyCallbacks.put(characteristic.getUuid(), callback);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            onMain(callback::onNotifySuccess);
            return;
        }
        // One callback per characteristic: a request while it is being turned on gets that answer.
        if (link.turningOn(descriptor)) {
            return;
        }
        Op op = new Op(null, descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        op.notifyCallback = callback;
        link.enqueue(op);
    }

    public boolean stopNotify(BleDevice device, String serviceUuid, String notifyUuid) {
        Link link = connected(device);
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(serviceUuid, notifyUuid);
        if (characteristic == null) {
            return false;
        }
        link.notifyCallbacks.remove(characteristic.getUuid());
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            link.enqueue(new Op(null, descriptor, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE));
        }
        return link.gatt.setCharacteristicNotification(characteristic, false);
    }

    public synchronized List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Link link : links.values()) {
            devices.add(link.device);
        }
        return devices;
    }

    public void disconnectAllDevice() {
        List<Link> all;
        synchronized (this) {
            all = new ArrayList<>(links.values());
        }
        for (Link link : all) {
            link.active = true;
            link.gatt.disconnect();
        }
    }

    private synchronized Link connected(BleDevice device) {
        return device == null ? null : links.get(device.getMac());
    }

    /**
     * One GATT operation: a packet written to a characteristic or a value written to a descriptor.
     */
    private static class Op {
        final BluetoothGattCharacteristic characteristic;
        final BluetoothGattDescriptor descriptor;
        final byte[] value;
        BleWriteCallback writeCallback;
        BleNotifyCallback notifyCallback;
        int current;
        int total;

        Op(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor, byte[] value) {
            this.characteristic = characteristic;
            this.descriptor = descriptor;
            this.value = value;
        }
    }

    /**
     * The connection to one device and the GATT events it gets.
     */
    private class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleScanAndConnectCallback callback;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final Queue<Op> ops = new ArrayDeque<>();
        BluetoothGatt gatt;
        Op running;
        boolean connected;
        boolean active;

        Link(BleDevice device, BleScanAndConnectCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String uuid) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuid));
        }

        void connectTimedOut() {
            if (!connected) {
                if (gatt != null) {
                    gatt.close();
                }
                callback.onConnectFail(device, new BleException("connect time out"));
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                gatt = g;
                if (!g.discoverServices()) {
                    g.disconnect();
                }
                return;
            }
            if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                return;
            }
            mainHandler.removeCallbacksAndMessages(this);
            g.close();
            synchronized (BleManager.this) {
                links.remove(device.getMac());
            }
            if (connected) {
                connected = false;
                onMain(() -> callback.onDisConnected(active, device, g, status));
            } else {
                onMain(() -> callback.onConnectFail(device, new BleException("connect failed, status " + status)));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                g.disconnect();
                return;
            }
            mainHandler.removeCallbacksAndMessages(this);
            connected = true;
            synchronized (BleManager.this) {
                links.put(device.getMac(), this);
            }
            onMain(() -> callback.onConnectSuccess(device, g, status));
        }

        synchronized boolean turningOn(BluetoothGattDescriptor descriptor) {
            for (Op op : ops) {
                if (op.descriptor == descriptor && op.notifyCallback != null) {
                    return true;
                }
            }
            return running != null && running.descriptor == descriptor && running.notifyCallback != null;
        }

        synchronized void enqueue(Op op) {
            ops.add(op);
            if (running == null) {
                next();
            }
        }

        private synchronized void next() {
            running = ops.poll();
            if (running == null) {
                return;
            }
            Op op = running;
            boolean started;
            if (op.descriptor != null) {
                op.descriptor.setValue(op.value);
                started = gatt.writeDescriptor(op.descriptor);
            } else {
                op.characteristic.setValue(op.value);
                op.characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                started = gatt.writeCharacteristic(op.characteristic);
            }
            if (!started && running == op) {
                done(op, false);
            }
        }

        private synchronized void done(Op op, boolean ok) {
            if (running != op) {
                return;
            }
            if (op.writeCallback != null) {
                onMain(() -> {
                    if (ok) {
                        op.writeCallback.onWriteSuccess(op.current, op.total, op.value);
                    } else {
                        op.writeCallback.onWriteFailure(new BleException("write failed"));
                    }
                });
            } else if (op.notifyCallback != null) {
                BleNotifyCallback notifyCallback = notifyCallbacks.getOrDefault(op.descriptor.getCharacteristic().getUuid(), op.notifyCallback);
                onMain(() -> {
                    if (ok) {
                        notifyCallback.onNotifySuccess();
                    } else {
                        notifyCallback.onNotifyFailure(new BleException("notify could not be turned on"));
                    }
                });
            }
            next();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            done(running, status == BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            done(running, status == BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            BleNotifyCallback notifyCallback = notifyCallbacks.get(characteristic.getUuid());
            if (notifyCallback != null) {
                onMain(() -> notifyCallback.onCharacteristicChanged(value));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }
    }
}
