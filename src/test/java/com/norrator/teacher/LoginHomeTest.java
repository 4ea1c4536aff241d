package com.norrator.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norrator.teacher.activity.LoginActivity;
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
        AppTestSupport.startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone_nunber)).setText("13800000002");
        ((EditText) login.findViewById(R.id.tv_user_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Intent main = AppTestSupport.nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TextView className = home.findViewById(R.id.tv_class_namew);
        assertTrue(AppTestSupport.waitFor(() -> className.getText().toString().contains("小一班")));
    }
}
