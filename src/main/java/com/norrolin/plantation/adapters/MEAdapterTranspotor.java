package com.norrolin.plantation.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner adapter showing one line of text for each entry of the list.
 */
public class MEAdapterTranspotor extends ArrayAdapter<String> {

    public MEAdapterTranspotor(Context context, ArrayList<String> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
