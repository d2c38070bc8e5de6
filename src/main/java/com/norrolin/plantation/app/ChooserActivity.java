/*
 * Menu screen that takes the service address from the launching intent and passes it on to either
 * the plantation form or the cutting form, depending on which button was tapped. One shared
 * listener handles both buttons.
 */
package com.norrolin.plantation.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class ChooserActivity extends AppCompatActivity {

	private String ipAddress;
	private Button btnPlantation, btnCutting;

	private Click click = new Click();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chooser);
		
		Intent parentIntent = getIntent();
		if(parentIntent!=null){
			// Stays null if the launcher did not supply the extra, and is then forwarded as null.
			ipAddress = parentIntent.getStringExtra(SplashActivity.KEY_IP_ADDRESS);
		}
		btnPlantation = (Button) findViewById(R.id.btnPlantation);
		btnPlantation.setOnClickListener(click); 
		
		btnCutting = (Button) findViewById(R.id.btnCutting);
		btnCutting.setOnClickListener(click); 
	}

	private void startChosenActivity(Class _class){
		Intent intentPlantation = new Intent(ChooserActivity.this, _class);
		intentPlantation.putExtra(SplashActivity.KEY_IP_ADDRESS, ipAddress);
		startActivity(intentPlantation);
	}
	
	/**
	 * Only the plantation button is matched by id, so any other click opens the cutting screen.
	 */
	private class Click implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(v.getId() == btnPlantation.getId()){
				startChosenActivity(MainActivity.class);
			}else{
				startChosenActivity(CuttingActivity.class);
			}
			
		}
		
	} 
}
