package com.telbenex.otadownload.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The language and delete-data screens map click position i to their item i - 1.
 */
@RunWith(RobolectricTestRunner.class)
public class SpringListViewTest {

    @Test
    public void rowZeroIsAnUnclickableHeader() {
        SpringListView list = new SpringListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Arrays.asList("first", "second")));
        assertEquals("first", list.getItemAtPosition(1));
        assertFalse(list.getAdapter().isEnabled(0));
    }
}
