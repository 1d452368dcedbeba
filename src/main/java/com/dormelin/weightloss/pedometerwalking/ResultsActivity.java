package com.dormelin.weightloss.pedometerwalking;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the results of one walk (MapBottomSheetFragment), whose id comes in the extra "tripID".
 */
public class ResultsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
    }
}
