package com.telbenex.otadownload.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.telbenex.otadownload.ZhenDuanUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The readout's texts as ShengChanTestActivity joins them: the native library test1 and the
 * encrypted text and DTC tables that the activity decrypts.
 */
@RunWith(RobolectricTestRunner.class)
public class ShengChanNativeTablesTest {

    @Test
    public void nativeTextsAndDecryptedTables() throws Exception {
        ShengChanTestActivity.Companion.getXxStringList().clear();
        ShengChanTestActivity.Companion.getXxDtcList().clear();
        Intent intent = new Intent().putExtra("language", "en").putExtra("position", 4);
        ShengChanTestActivity activity = Robolectric.buildActivity(ShengChanTestActivity.class, intent).create().get();
        activity.getFixedThreadPool().submit(() -> { }).get();
        List<String> texts = ShengChanTestActivity.Companion.getXxStringList();

        // DTC entries {code, ECU, type}: generic codes under any car, a maker's code under its brand (FORD is 1)
        String[] rows = ZhenDuanUtils.toHexString(ShengChanTestActivity.Companion.getXxDtcList(),
                activity.dtc_convert("0100", "0"), activity.dtc_convert("C100", "1"),
                activity.dtc_convert("1000", "1"), activity.dtc_convert("1000", "0"));
        assertEquals("P0100 Mass or volume air flow circuit malfunction", rows[0]);
        assertEquals("U0100 Lost communication with ECM/PCM A", rows[1]);
        assertEquals("P1000 OBD systems readiness test not complete", rows[2]);
        assertNull(rows[3]);
        assertEquals("B1000", activity.dtc2str("90000501"));
        assertEquals("C0035", activity.dtc2str("40350300"));
        assertEquals("ABS", activity.get_ecuid_str("03"));
        assertEquals("7F", activity.get_ecuid_str("7F"));
        assertTrue(texts.get((int) activity.get_dtc_type_id("01")).endsWith("\"Pending DTC\""));
        assertTrue(texts.get((int) activity.get_dtc_type_id("07")).endsWith("\"Other DTC\""));

        assertEquals("ISO 15765-4 CAN (11 bit, 500 kbaud)", activity.get_prtl_str("06"));
        assertEquals("0B", activity.get_prtl_str("0B"));

        // data-stream entries {title line, mode, PID, A B C D}
        assertTrue(texts.get(5).endsWith("\"Engine speed\""));
        assertEquals("750 rpm", activity.calc_result("0500010C0BB80000"));
        assertEquals("13.40 V", activity.calc_result("0B00014234580000"));
        assertEquals("-12.5 %", activity.calc_result("0200010670000000"));
        assertEquals("12345678", activity.calc_result("0000019912345678"));
    }
}
