/*
 * Guards the resource ids that the app's code writes as numbers. Two layouts must keep fixed
 * values, and the protocol popup must still inflate with its agree button. The teacher package's R
 * must give the same btnAgree id as the main R.
 */
package com.zendatec.oleducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource table keeps the numeric ids that the code uses as literals. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void numericIdsKeepTheirValuesAndInflate() {
        // teacher SettingACT calls setContentView(2130903162)
        assertEquals(2130903162, R.layout.activity_teacher_setting);
        assertEquals(0x7f03006f, R.layout.activity_start);
        View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.start_protocol_popup, null);
        assertNotNull(v.findViewById(R.id.btnAgree));
        assertEquals(R.id.btnAgree, com.zendatec.oleducation.teacher.R.id.btnAgree);
    }
}
