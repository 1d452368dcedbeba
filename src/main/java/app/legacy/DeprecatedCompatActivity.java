/*
 * An empty, deprecated subclass of AppCompatActivity that adds no behavior of its own.
 */
package app.legacy;

import androidx.appcompat.app.AppCompatActivity;

@Deprecated
public class DeprecatedCompatActivity extends AppCompatActivity {
}
