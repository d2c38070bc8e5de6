package com.norrolin.plantation.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooserActivityTest {

    @Test
    public void chooserOpensPlantationAndCuttingWithTheAddress() {
        Intent start = new Intent().putExtra("IP_ADDRESS", "127.0.0.1");
        ChooserActivity chooser = Robolectric.buildActivity(ChooserActivity.class, start).setup().get();

        chooser.findViewById(R.id.btnPlantation).performClick();
        Intent plantation = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), plantation.getComponent().getClassName());
        assertEquals("127.0.0.1", plantation.getStringExtra("IP_ADDRESS"));

        chooser.findViewById(R.id.btnCutting).performClick();
        Intent cutting = shadowOf(chooser).getNextStartedActivity();
        assertEquals(CuttingActivity.class.getName(), cutting.getComponent().getClassName());
        assertEquals("127.0.0.1", cutting.getStringExtra("IP_ADDRESS"));
    }

    @Test
    public void cuttingSpinnersHoldTheirArrays() {
        CuttingActivity cutting = Robolectric.buildActivity(CuttingActivity.class).setup().get();
        String[] types = cutting.getResources().getStringArray(R.array.listTranportationType);
        String[] tyres = cutting.getResources().getStringArray(R.array.listTyreNo);
        Spinner spinType = (Spinner) cutting.findViewById(R.id.spinTransportationType);
        Spinner spinTyre = (Spinner) cutting.findViewById(R.id.spinTyreNo);
        assertEquals(types.length, spinType.getAdapter().getCount());
        assertEquals(types[1], spinType.getAdapter().getItem(1));
        assertEquals(tyres.length, spinTyre.getAdapter().getCount());
        assertEquals(tyres[2], spinTyre.getAdapter().getItem(2));
    }
}
