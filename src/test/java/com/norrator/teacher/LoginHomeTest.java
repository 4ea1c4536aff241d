package com.norrator.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norrator.teacher.activity.MainActivity;
import com.norrator.teacher.ebabyteacher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A3, issue 9: log in through LoginActivity's own fields against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginHomeTest {

    @Test
    public void loginLandsOnHomeTabWithHomeData() {
        Intent main = AppTestSupport.login("13800000002", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TextView className = home.findViewById(R.id.tv_class_namew);
        assertTrue(AppTestSupport.waitFor(() -> className.getText().toString().contains("小一班")));
    }
}
