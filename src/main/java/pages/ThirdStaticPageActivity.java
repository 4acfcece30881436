/*
 * Shows the third static page layout; touch events reach Tracker first and then normal dispatch,
 * and the method returns the standard dispatch result, so touches are logged without changing
 * behaviour.
 */
package pages;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.elnolia.wd.R;

public class ThirdStaticPageActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_page_third);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
