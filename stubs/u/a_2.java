/*
 * Stand-in for a minified, deprecated compat activity: it is AppCompatActivity.
 */
package u;

import androidx.appcompat.app.AppCompatActivity;

public class a_2 extends AppCompatActivity {
}
