package com.telbenex.otadownload.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.clj.fastble.utils.HexUtil;
import com.telbenex.otadownload.fragment.DaXiaoDuanConvertUtils;
import com.telbenex.otadownload.tester.Tester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's frames and CRC (HexUtil) against the tester's own parser and builder.
 */
@RunWith(RobolectricTestRunner.class)
public class BleFrameTest {

    @Test
    public void requestsAndRepliesPassTheCrcOnBothSides() {
        byte[] request = HexUtil.sendWriteData("0601", "00010003f401");
        assertEquals("0601" + "00010003f401", Tester.parse(request));
        request[7] ^= 0x01;
        assertNull(Tester.parse(request));

        // A 4602 reply read the way QuickTestFragment reads it: CRC over chars 0-29 at 30-33,
        // volts x 100 little-endian at 12-15.
        String reply = HexUtil.formatHexString(Tester.frame("4602", "ee04800201f05c6401"), false);
        assertEquals(reply.substring(30, 34), HexUtil.getCrcString(reply.substring(0, 30)));
        assertEquals(1262, DaXiaoDuanConvertUtils.getLong(DaXiaoDuanConvertUtils.string2Bytes(reply.substring(12, 16)), true));
        String corrupted = reply.substring(0, 20) + "ff" + reply.substring(22);
        assertNotEquals(corrupted.substring(30, 34), HexUtil.getCrcString(corrupted.substring(0, 30)));
    }
}
