/*
 * Opens HomeActivity as soon as it is created and finishes itself, so Back from home never returns
 * here.
 */
package vn.ixlarel.teamcoca.photoeditor.kawai360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent myIntent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(myIntent);
        this.finish();
    }
}
