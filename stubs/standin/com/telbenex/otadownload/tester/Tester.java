/*
 * Stand-in for the battery tester (a device, not rebuilt here), for the tests and the start. It is
 * attached through Robolectric's Bluetooth shadows: it advertises as MAC (which starts "B1:00"),
 * offers the fff0 service with a notify and a write-without-response characteristic, reassembles
 * the app's 20-byte writes into frames (55 AA, length u16 LE, code, data, CRC-16/MODBUS low byte
 * first, 0D 0A; a bad CRC is answered with the raw bytes 01 FF FF) and answers each command from
 * the request and the state below, in 20-byte notifications on the main looper.
 *
 * Use:
 *   Tester tester = Tester.attach();      // once the application exists; Bluetooth on
 *   tester.volts = 11.9; tester.noBattery = true; tester.silent = true;   // state and behaviour
 *   tester.on("0701", (t, cmd, data) -> t.answer(cmd, "00"));              // add or replace a command
 *   t.answer(cmd, payloadHex) replies with the request's reply code (0601 -> 4601, F001 -> F101),
 *   t.reply(code, payloadHex) with any code, t.send(bytes) sends raw bytes; tester.commands lists
 *   every request as code + data hex; tester.drop() ends the link as the device would.
 */
package com.telbenex.otadownload.tester;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Tester {

    public static final String MAC = "B1:00:3C:00:00:01";
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Answers one command; data is the request's data as lowercase hex. */
    public interface CommandHandler {
        void answer(Tester tester, String cmd, String data);
    }

    // The battery on the clamps.
    public double volts = 12.62;
    public int cca = 640;
    public boolean noBattery;
    // The device.
    public String name = "TESTER";
    public String devver = "1.0.0";
    public String mcuver = "1.0.0";
    public String flashver = "1.0.0";
    public int packetSize = 128;
    public int flashSize = 256;
    public boolean updateNeeded;
    /** The firmware the last complete upload stored. */
    public byte[] firmware = new byte[0];
    public boolean silent;
    public final List<String> commands = new ArrayList<>();

    private final Map<String, CommandHandler> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream input = new ByteArrayOutputStream();
    private String testRequest = "000000000000";
    private byte[] upload;
    private int uploaded;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private boolean notifying;

    /**
     * Makes the tester visible to the app's scans (Bluetooth on) and answers its connections.
     */
    public static Tester attach() {
        Tester tester = new Tester();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(tester.name);
        shadowDevice.setGattConnectionInterceptor(tester::connect);
        ((ShadowBluetoothLeScanner) Shadow.extract(adapter.getBluetoothLeScanner()))
                .addScanResult(new ScanResult(device, null, -58, 0));
        return tester;
    }

    private Tester() {
        on("0601", (t, cmd, data) -> {
            testRequest = data;
            t.answer(cmd, noBattery ? "01" : "00");
        });
        on("0602", (t, cmd, data) -> t.answer(cmd, result()));
        on("0603", (t, cmd, data) -> t.answer(cmd, result() + hex(volts > 15 ? 253 : status() == 255 ? 255 : 0, 1)));
        on("0203", (t, cmd, data) -> t.answer(cmd, upload != null ? (uploaded < upload.length ? "01" : finish()) : updateNeeded ? "01" : "00"));
        CommandHandler info = (t, cmd, data) -> t.answer(cmd, text(name) + text(devver) + text(mcuver) + text(flashver)
                + hex(packetSize, 2) + hex(flashSize, 2));
        on("f001", info);
        on("0301", info);
        on("8888", (t, cmd, data) -> upload = null);
        CommandHandler start = (t, cmd, data) -> t.answer(cmd, data.startsWith("01" + text(name)) ? "00" : "01");
        on("f002", start);
        on("0302", start);
        CommandHandler size = (t, cmd, data) -> {
            upload = new byte[(int) number(data.substring(2, 10))];
            uploaded = 0;
            t.answer(cmd, "00");
        };
        on("f003", size);
        on("0303", size);
        CommandHandler packet = (t, cmd, data) -> {
            int index = (int) number(data.substring(2, 6));
            byte[] bytes = bytes(data.substring(6));
            int from = index * packetSize;
            boolean fits = upload != null && from < upload.length;
            if (fits) {
                int n = Math.min(bytes.length, upload.length - from);
                System.arraycopy(bytes, 0, upload, from, n);
                uploaded = Math.max(uploaded, from + n);
            }
            // Acked once written to flash, a while after the app's write has completed.
            String ack = (fits ? "00" : "01") + data.substring(2, 6);
            main.postDelayed(() -> t.answer(cmd, ack), 100);
        };
        on("f004", packet);
        on("0304", packet);
        on("f006", (t, cmd, data) -> t.answer(cmd, upload != null && uploaded == upload.length ? finish() : "01"));
    }

    /** Adds the answer to a command code (4 hex digits), or replaces the one it has. */
    public void on(String cmd, CommandHandler handler) {
        handlers.put(cmd.toLowerCase(), handler);
    }

    /** Sends a reply frame with the reply code of the request cmd. */
    public void answer(String cmd, String payloadHex) {
        int first = Integer.parseInt(cmd.substring(0, 2), 16);
        int code = first == 0xf0 || first == 0xe0 ? first + 1 : first + 0x40;
        reply(hex(code, 1) + cmd.substring(2).toLowerCase(), payloadHex);
    }

    public void reply(String code, String payloadHex) {
        send(frame(code, payloadHex));
    }

    /** Notifies bytes to the app in 20-byte pieces, once its notify is on. */
    public void send(byte[] bytes) {
        main.post(() -> {
            if (gatt == null || !notifying) {
                return;
            }
            for (int i = 0; i < bytes.length; i += 20) {
                byte[] piece = Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + 20));
                notify.setValue(piece);
                app.onCharacteristicChanged(gatt, notify, piece);
            }
        });
    }

    /** Ends the link from the device's side. */
    public void drop() {
        ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(MAC);
    }

    /** A frame as the tester builds it. */
    public static byte[] frame(String code, String payloadHex) {
        String body = code + payloadHex;
        String head = "55aa" + hex(body.length() / 2 + 8, 2) + body;
        return bytes(head + hex(crc(bytes(head)), 2) + "0d0a");
    }

    /**
     * The code and data (lowercase hex) of a whole frame, or null when its header, length, end or
     * CRC is wrong.
     */
    public static String parse(byte[] frame) {
        int n = frame.length;
        if (n < 10 || (frame[0] & 0xff) != 0x55 || (frame[1] & 0xff) != 0xaa || number(hex(frame).substring(4, 8)) != n
                || frame[n - 2] != 0x0d || frame[n - 1] != 0x0a
                || crc(Arrays.copyOf(frame, n - 4)) != number(hex(Arrays.copyOfRange(frame, n - 4, n - 2)))) {
            return null;
        }
        return hex(Arrays.copyOfRange(frame, 4, n - 4));
    }

    private void connect(BluetoothGatt connection) {
        ShadowBluetoothGatt shadow = Shadow.extract(connection);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        gatt = connection;
        app = shadow.getGattCallback();
        notifying = false;
        input.reset();
        shadow.setGattCallback(new Relay());
        main.post(() -> shadow.notifyConnection(MAC));
    }

    /** Passes the link's events on to the app and takes what it writes. */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // as from a device: after the write call has returned
            main.post(() -> app.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (WRITE.equals(characteristic.getUuid())) {
                received(characteristic.getValue());
            }
            app.onCharacteristicWrite(g, characteristic, status);
        }
    }

    private synchronized void received(byte[] piece) {
        input.write(piece, 0, piece.length);
        byte[] buffer = input.toByteArray();
        int start = 0;
        while (true) {
            while (start + 1 < buffer.length && ((buffer[start] & 0xff) != 0x55 || (buffer[start + 1] & 0xff) != 0xaa)) {
                start++;
            }
            if (start + 4 > buffer.length) {
                break;
            }
            int length = (int) number(hex(Arrays.copyOfRange(buffer, start + 2, start + 4)));
            if (length < 10) {
                start++;
                continue;
            }
            if (start + length > buffer.length) {
                break;
            }
            handle(Arrays.copyOfRange(buffer, start, start + length));
            start += length;
        }
        input.reset();
        input.write(buffer, start, buffer.length - start);
    }

    private void handle(byte[] frame) {
        String request = parse(frame);
        if (silent) {
            return;
        }
        if (request == null) {
            send(new byte[]{0x01, (byte) 0xff, (byte) 0xff});
            return;
        }
        commands.add(request);
        CommandHandler handler = handlers.get(request.substring(0, 4));
        if (handler != null) {
            handler.answer(this, request.substring(0, 4), request.substring(4));
        }
    }

    // The battery's figures: charge from the resting voltage, health from the CCA against the rating
    // the last 0601 asked for, resistance from the CCA.
    private int charge() {
        return (int) Math.max(0, Math.min(100, Math.round((volts - 11.8) / 0.9 * 100)));
    }

    private int health() {
        long rating = number(testRequest.substring(8, 12));
        return rating == 0 ? 100 : (int) Math.min(100, cca * 100 / rating);
    }

    /** 1 good, 3 good but recharge, 6 weak, 4 charge and retest, 2 replace, 255 too flat to test. */
    private int status() {
        if (volts < 11.0) {
            return 255;
        }
        if (health() < 40) {
            return 2;
        }
        if (charge() < 60) {
            return 4;
        }
        return health() < 70 ? 6 : charge() < 90 ? 3 : 1;
    }

    private String result() {
        return hex((int) Math.round(volts * 100), 2) + hex(cca, 2) + hex((int) Math.round(300000.0 / cca), 2)
                + hex(charge(), 1) + hex(health(), 1) + hex(status(), 1);
    }

    private String finish() {
        firmware = upload;
        upload = null;
        updateNeeded = false;
        return "00";
    }

    private static int crc(byte[] bytes) {
        int crc = 0xffff;
        for (byte b : bytes) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc >>> 1) ^ ((crc & 1) * 0xa001);
            }
        }
        return crc;
    }

    /** A 10-byte text field, zero-padded. */
    private static String text(String s) {
        return hex(Arrays.copyOf(s.getBytes(StandardCharsets.US_ASCII), 10));
    }

    /** value as size bytes, little-endian. */
    static String hex(long value, int size) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(String.format("%02x", (value >> (8 * i)) & 0xff));
        }
        return sb.toString();
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Little-endian hex as a number. */
    static long number(String hex) {
        long value = 0;
        for (int i = hex.length() - 2; i >= 0; i -= 2) {
            value = value << 8 | Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return value;
    }

    private static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
