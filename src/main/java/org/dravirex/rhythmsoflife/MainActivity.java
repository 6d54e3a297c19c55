package org.dravirex.rhythmsoflife;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher: shows the rhythm test (AutomaticTest fills activity_main) and opens the forecast
 * from its action bar. The forecast's close button brings the user back here.
 */
public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_forecast) {
            startActivity(new Intent(this, ForecastActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
