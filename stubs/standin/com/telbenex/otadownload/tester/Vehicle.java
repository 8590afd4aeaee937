/*
 * Stand-in for the vehicle on the tester's OBD-II plug (a car, not rebuilt here), for the tests and
 * the start. Installed on a Tester, it answers the OBD readout's requests (E001-E00E, PROTOCOL.md)
 * from the state below: VIN, protocols, ECUs with their PIDs and fault codes, the freeze frame an
 * ECU stores with its first confirmed code, I/M readiness, O2 sensor and on-board monitor tests.
 * Values are encoded as SAE J1979 and J2012 give them; titles are line numbers of the app's text
 * table (u16 little-endian on the wire).
 *
 * Use:
 *   Vehicle car = Vehicle.install(tester);
 *   car.rpm = 2500; car.ecus.get(0).dtcs.clear(); car.im.put(0x13, null);
 */
package com.telbenex.otadownload.tester;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.telbenex.otadownload.tester.Tester.hex;
import static com.telbenex.otadownload.tester.Tester.number;

public class Vehicle {

    /** The data-stream PIDs, in the order of their title lines 0-11. */
    private static final int[] PIDS = {0x04, 0x05, 0x06, 0x07, 0x0b, 0x0c, 0x0d, 0x0e, 0x0f, 0x10, 0x11, 0x42};
    // Text table lines: an I/M monitor complete / not complete; the titles of a test's value, minimum and maximum.
    private static final int COMPLETE = 0x14, INCOMPLETE = 0x15, VALUE = 0x1a, MIN = 0x1b, MAX = 0x1c;

    /** One control unit: its function id (1 ECM, 3 ABS, 5 BCM), PIDs, fault codes and freeze frame. */
    public static class Ecu {
        public final int id;
        public final List<Integer> pids = new ArrayList<>();
        /** Code ("P0100") to type: 0 confirmed, 1 pending, 2 permanent. */
        public final Map<String, Integer> dtcs = new LinkedHashMap<>();
        /** PID to its data bytes when the first confirmed code was stored; empty until then. */
        public final Map<Integer, String> frozen = new LinkedHashMap<>();

        Ecu(int id) {
            this.id = id;
        }
    }

    public String vin = "1FMCU9GD5KUA00421";
    public int protocol = 0x06;
    public int protocol2 = 0xff;
    // The engine and the car now.
    public double load = 22.4, coolant = 88, shortTrim = -1.6, longTrim = 3.1, manifold = 33, rpm = 760, speed = 0,
            advance = 8, intake = 31, airFlow = 3.25, throttle = 14.5, voltage = 14.1;
    public final List<Ecu> ecus = new ArrayList<>();
    /** I/M monitor (title line) to complete; null: not supported by this car. */
    public final Map<Integer, Boolean> im = new LinkedHashMap<>();
    /** O2 sensor (title line) to {volts, minimum, maximum} of its last test; null: no result. */
    public final Map<Integer, double[]> o2 = new LinkedHashMap<>();
    /** On-board monitor (title line) to {value, minimum, maximum} of its last test; null: no result. */
    public final Map<Integer, double[]> monitors = new LinkedHashMap<>();

    public static Vehicle install(Tester tester) {
        Vehicle car = new Vehicle();
        tester.on("e001", (t, cmd, data) -> t.answer(cmd, text(car.vin, 20)));
        tester.on("e002", (t, cmd, data) -> t.answer(cmd, hex(car.protocol, 1) + hex(car.protocol2, 1)));
        tester.on("e003", (t, cmd, data) -> t.answer(cmd, car.records(0)));
        tester.on("e005", (t, cmd, data) -> t.answer(cmd, car.records(1)));
        tester.on("e007", (t, cmd, data) -> t.answer(cmd, car.records(2)));
        tester.on("e004", (t, cmd, data) -> t.answer(cmd, car.page(0, data)));
        tester.on("e006", (t, cmd, data) -> t.answer(cmd, car.page(1, data)));
        tester.on("e008", (t, cmd, data) -> t.answer(cmd, car.page(2, data)));
        tester.on("e009", (t, cmd, data) -> t.answer(cmd, ids(car.im)));
        tester.on("e00b", (t, cmd, data) -> t.answer(cmd, ids(car.o2)));
        tester.on("e00d", (t, cmd, data) -> t.answer(cmd, ids(car.monitors)));
        tester.on("e00a", (t, cmd, data) -> t.answer(cmd, car.readiness((int) number(data))));
        tester.on("e00c", (t, cmd, data) -> t.answer(cmd, test(car.o2, (int) number(data), "%.3f V")));
        tester.on("e00e", (t, cmd, data) -> t.answer(cmd, test(car.monitors, (int) number(data), "%.2f")));
        return car;
    }

    private Vehicle() {
        Ecu ecm = new Ecu(0x01), abs = new Ecu(0x03), bcm = new Ecu(0x05);
        for (int pid : PIDS) {
            ecm.pids.add(pid);
        }
        ecus.addAll(Arrays.asList(ecm, abs, bcm));
        // The faults came on during a drive.
        double idle = rpm;
        rpm = 2140;
        speed = 63;
        fault(ecm, "P0100", 0);
        fault(ecm, "P0300", 0);
        fault(ecm, "P0420", 1);
        fault(ecm, "P1000", 0);
        fault(abs, "C0035", 0);
        fault(abs, "U0100", 2);
        fault(bcm, "B1000", 0);
        rpm = idle;
        speed = 0;
        im.put(0x10, true);
        im.put(0x11, true);
        im.put(0x12, false);
        im.put(0x13, null);
        o2.put(0x16, new double[]{0.445, 0.1, 0.9});
        o2.put(0x17, null);
        monitors.put(0x18, new double[]{0.82, 0, 1});
        monitors.put(0x19, new double[]{1.35, 0, 1});
    }

    /** Stores a fault code; the first confirmed one also stores the freeze frame. */
    public void fault(Ecu ecu, String code, int type) {
        ecu.dtcs.put(code, type);
        if (type == 0 && ecu.frozen.isEmpty()) {
            for (int pid : ecu.pids) {
                ecu.frozen.put(pid, value(pid));
            }
        }
    }

    /** A PID's data bytes A B C D (hex) from the state now. */
    private String value(int pid) {
        switch (pid) {
            case 0x04: return data(Math.round(load * 255 / 100), 1);
            case 0x05: return data(Math.round(coolant + 40), 1);
            case 0x06: return data(Math.round((shortTrim + 100) * 128 / 100), 1);
            case 0x07: return data(Math.round((longTrim + 100) * 128 / 100), 1);
            case 0x0b: return data(Math.round(manifold), 1);
            case 0x0c: return data(Math.round(rpm * 4), 2);
            case 0x0d: return data(Math.round(speed), 1);
            case 0x0e: return data(Math.round((advance + 64) * 2), 1);
            case 0x0f: return data(Math.round(intake + 40), 1);
            case 0x10: return data(Math.round(airFlow * 100), 2);
            case 0x11: return data(Math.round(throttle * 255 / 100), 1);
            default: return data(Math.round(voltage * 1000), 2);
        }
    }

    /** The ECUs that have data of kind (0 data stream, 1 fault codes, 2 freeze frame). */
    private List<Ecu> having(int kind) {
        List<Ecu> list = new ArrayList<>();
        for (Ecu ecu : ecus) {
            if (entries(ecu, kind).size() > 0) {
                list.add(ecu);
            }
        }
        return list;
    }

    private List<String> entries(Ecu ecu, int kind) {
        List<String> list = new ArrayList<>();
        if (kind == 1) {
            for (Map.Entry<String, Integer> dtc : ecu.dtcs.entrySet()) {
                list.add(code(dtc.getKey()) + hex(ecu.id, 1) + hex(dtc.getValue(), 1));
            }
            return list;
        }
        for (int pid : kind == 0 ? ecu.pids : ecu.frozen.keySet()) {
            int line = Arrays.stream(PIDS).boxed().toList().indexOf(pid);
            list.add(hex(line, 2) + (kind == 0 ? "01" : "02") + hex(pid, 1) + (kind == 0 ? value(pid) : ecu.frozen.get(pid)));
        }
        return list;
    }

    /** E103/E105/E107: mode 01, count, then {u32 total, protocol, ECU, VIN} per ECU. */
    private String records(int kind) {
        List<Ecu> list = having(kind);
        StringBuilder sb = new StringBuilder("01" + hex(list.size(), 1));
        for (Ecu ecu : list) {
            sb.append(hex(entries(ecu, kind).size(), 4)).append(hex(protocol, 1)).append(hex(ecu.id, 1)).append(text(vin, 20));
        }
        return sb.toString();
    }

    /** E104/E106/E108: page (u16) of size (u16) entries of the ECU at index, after a mode byte and the count. */
    private String page(int kind, String data) {
        List<Ecu> list = having(kind);
        int index = Integer.parseInt(data.substring(0, 2), 16);
        List<String> all = index < list.size() ? entries(list.get(index), kind) : new ArrayList<>();
        int size = (int) number(data.substring(6, 10));
        int from = Math.min(all.size(), (int) number(data.substring(2, 6)) * size);
        List<String> page = all.subList(from, Math.min(all.size(), from + size));
        return "01" + hex(page.size(), 2) + String.join("", page);
    }

    /** E109/E10B/E10D: mode 01, count, the title lines. */
    private static String ids(Map<Integer, ?> tests) {
        StringBuilder sb = new StringBuilder("01" + hex(tests.size(), 1));
        for (int id : tests.keySet()) {
            sb.append(hex(id, 2));
        }
        return sb.toString();
    }

    /**
     * E10A: a supported monitor as {monitor, complete or not} in the full 12-pair packet (unused
     * pairs ffff, then 8 bytes of padding); one not supported by the car as its bare title line.
     */
    private String readiness(int id) {
        Boolean complete = im.get(id);
        if (complete == null) {
            return hex(id, 2);
        }
        StringBuilder sb = new StringBuilder(hex(id, 2) + hex(complete ? COMPLETE : INCOMPLETE, 2));
        while (sb.length() < 112) {
            sb.append("ffff");
        }
        return sb.toString();
    }

    /**
     * E10C/E10E: a test's count then {title line, 150 bytes of text} for its value, minimum,
     * maximum and its untitled (ffff) verdict; a test with no result as its bare title line.
     */
    private static String test(Map<Integer, double[]> tests, int id, String format) {
        double[] t = tests.get(id);
        if (t == null) {
            return hex(id, 2);
        }
        String verdict = t[0] >= t[1] && t[0] <= t[2] ? "PASS" : "FAIL";
        return "04" + hex(VALUE, 2) + text(String.format(Locale.US, format, t[0]), 150)
                + hex(MIN, 2) + text(String.format(Locale.US, format, t[1]), 150)
                + hex(MAX, 2) + text(String.format(Locale.US, format, t[2]), 150)
                + "ffff" + text(verdict, 150);
    }

    /** A J2012 code ("P0100") as its 2 bytes, big-endian as the car sends them. */
    private static String code(String dtc) {
        int value = "PCBU".indexOf(dtc.charAt(0)) << 14 | Character.digit(dtc.charAt(1), 16) << 12
                | Integer.parseInt(dtc.substring(2), 16);
        return String.format("%04x", value);
    }

    /** value as the data bytes A (B) of a PID, big-endian, padded to A B C D. */
    private static String data(long value, int size) {
        String bytes = size == 1 ? String.format("%02x", value & 0xff) : String.format("%04x", value & 0xffff);
        return (bytes + "00000000").substring(0, 8);
    }

    /** text as a zero-padded field of size bytes. */
    private static String text(String s, int size) {
        return hex(Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), size));
    }
}
