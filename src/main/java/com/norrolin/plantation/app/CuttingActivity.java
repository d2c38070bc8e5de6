/*
 * Sets up the cutting entry screen: two spinners filled from string-array resources through the
 * same adapter class, plus text fields for the record, transportation and cutting codes. All setup
 * happens in onCreate, where the views are looked up and the spinners are bound to their lists.
 */
package com.norrolin.plantation.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.norrolin.plantation.adapters.MEAdapterTranspotor;

import java.util.ArrayList;
import java.util.Arrays;

public class CuttingActivity extends AppCompatActivity {

	private MEAdapterTranspotor  adapterTranspotor;
	/**
	 * onCreate replaces this with the resource-backed list, so the initial empty list is
	 * discarded.
	 */
	private ArrayList<String> listTranspotor = new ArrayList<String>();
	private ArrayList<String> listTyreNo = new ArrayList<String>();
	
	private Spinner spinTransportationType, spinTyreNo;
	
	private EditText edtRecordNo, edtTransportationCode, edtCuttingCode;
	
	private Button btnSave;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cutting);
		
		edtRecordNo = (EditText) findViewById(R.id.edtRecordNo);
		
		// Copying into an ArrayList gives a resizable list, since Arrays.asList returns a
		// fixed-size view of the array.
		listTranspotor = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.listTranportationType)));
		listTyreNo = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.listTyreNo)));
		
		adapterTranspotor = new MEAdapterTranspotor(this, listTranspotor);
		spinTransportationType = (Spinner) findViewById(R.id.spinTransportationType);
		spinTransportationType.setAdapter(adapterTranspotor);
		
		edtTransportationCode = (EditText) findViewById(R.id.edtTransportationCode);
		edtCuttingCode = (EditText) findViewById(R.id.edtCuttingCode);
		
		// The adapter field is reused, so after onCreate it refers to the tyre number adapter,
		// while the transportation spinner keeps its own reference to the first adapter.
		adapterTranspotor = new MEAdapterTranspotor(this, listTyreNo);
		spinTyreNo = (Spinner) findViewById(R.id.spinTyreNo);
		spinTyreNo.setAdapter(adapterTranspotor);
		
		btnSave = (Button) findViewById(R.id.btnSave);
	}
	
	
}
