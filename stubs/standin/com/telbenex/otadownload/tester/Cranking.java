/*
 * Stand-in for the tester's start (cranking) test, added to a Tester by Cranking.install(tester).
 * It answers 0204 with 00 (ready) or FD (the battery's voltage is too high, as for 0603), 0701
 * with 00 and then, as the engine turns, streams the battery voltage sampled every 20 ms in 4702
 * frames (byte 6: 01 on the last one; then each sample as volts x100, u16 little-endian), and
 * answers 0703 with the result: status (01 normal, 00 low: under 9.6 V), max and min volts x100,
 * cranking time in ms, sample interval in ms. The curve comes from the tester's battery: its
 * resting volts less the starter's current through its internal resistance (from its CCA).
 */
package com.telbenex.otadownload.tester;

import android.os.Handler;
import android.os.Looper;

public final class Cranking {

    private static final int INTERVAL = 20;
    private static final int SAMPLES = 150;
    private static final int PER_FRAME = 25;
    // The crank: from the 10th sample, 1 s long; the starter's inrush current falls to its
    // cranking current.
    private static final int CRANK_FROM = 10;
    private static final int CRANK_SAMPLES = 50;
    private static final double INRUSH = 600;
    private static final double CRANKING = 200;
    private static final double FALL_MS = 60;

    private final Handler main = new Handler(Looper.getMainLooper());
    private double[] volts = new double[0];

    private Cranking() {
    }

    public static void install(Tester tester) {
        Cranking cranking = new Cranking();
        tester.on("0204", (t, cmd, data) -> t.answer(cmd, t.volts > 15 ? "fd" : "00"));
        tester.on("0701", (t, cmd, data) -> {
            t.answer(cmd, "00");
            cranking.crank(t);
        });
        tester.on("0703", (t, cmd, data) -> t.answer(cmd, cranking.result()));
    }

    /** Samples the crank and sends each frame once its samples are taken. */
    private void crank(Tester tester) {
        double ohms = 3.0 / tester.cca;
        volts = new double[SAMPLES];
        for (int i = 0; i < SAMPLES; i++) {
            int t = (i - CRANK_FROM) * INTERVAL;
            boolean turning = i >= CRANK_FROM && i < CRANK_FROM + CRANK_SAMPLES;
            double amps = turning ? CRANKING + (INRUSH - CRANKING) * Math.exp(-t / FALL_MS) : 0;
            volts[i] = tester.volts - ohms * amps;
        }
        for (int from = 0; from < SAMPLES; from += PER_FRAME) {
            StringBuilder frame = new StringBuilder(from + PER_FRAME >= SAMPLES ? "01" : "00");
            for (int i = from; i < Math.min(SAMPLES, from + PER_FRAME); i++) {
                frame.append(Tester.hex(Math.round(volts[i] * 100), 2));
            }
            main.postDelayed(() -> tester.reply("4702", frame.toString()), (long) (from + PER_FRAME) * INTERVAL);
        }
    }

    private String result() {
        double max = 0, min = Double.MAX_VALUE;
        int below = 0;
        for (double v : volts) {
            max = Math.max(max, v);
            min = Math.min(min, v);
            // the cranking time: how long the voltage stays half a volt under its start
            if (v < volts[0] - 0.5) {
                below++;
            }
        }
        return Tester.hex(min >= 9.6 ? 1 : 0, 1) + Tester.hex(Math.round(max * 100), 2) + Tester.hex(Math.round(min * 100), 2)
                + Tester.hex((long) below * INTERVAL, 2) + Tester.hex(INTERVAL, 1);
    }
}
