/*
 * Shows a game activity's side of the SDK. onCreate installs a listener that prints every SDK
 * callback with a "[game]" prefix, then starts the SDK and passes the create event on. Every later
 * lifecycle event goes to the N7277Game method of the same name, with this activity as the first
 * argument. The order holds throughout: the listener exists before init, and the framework's own
 * handling (super) runs before the SDK sees each event, except for the back key.
 */
package com.n7277p.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.n7277p.sdk.open.InitResult;
import com.n7277p.sdk.open.LoginResult;
import com.n7277p.sdk.open.N7277Game;
import com.n7277p.sdk.open.PayResult;
import com.n7277p.sdk.open.SDKListener;

/**
 * A game's part of the SDK: it sets an SDKListener that prints every callback, calls
 * N7277Game.init and forwards its lifecycle to N7277Game.
 */
public class ExampleGameActivity extends Activity {

    /**
     * Writes to standard output, not android.util.Log, so the lines appear on the console of a
     * plain JUnit run such as ExampleRun's.
     */
    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init so that the init result, which the SDK hands to the listener it holds,
        // has somewhere to go.
        N7277Game.setSDKListener(new SDKListener() {
            @Override
            public void onInitResult(InitResult initResult) {
                // Each override runs SDKListener's own handling first and only then prints, so
                // printing adds to that handling rather than replacing it.
                super.onInitResult(initResult);
                print("onInitResult " + initResult);
            }

            @Override
            public void onResult(int processCode, String msg) {
                super.onResult(processCode, msg);
                print("onResult " + processCode + " " + msg);
            }

            @Override
            public void onAuthResult(LoginResult result) {
                super.onAuthResult(result);
                print("onAuthResult " + result);
            }

            @Override
            public void onLogout() {
                super.onLogout();
                print("onLogout");
            }

            @Override
            public void onPayResult(PayResult payResult) {
                super.onPayResult(payResult);
                print("onPayResult " + payResult);
            }

            @Override
            public void onExitResult() {
                super.onExitResult();
                print("onExitResult");
            }

            @Override
            public void onSubmitRole(int code, String desc) {
                super.onSubmitRole(code, desc);
                print("onSubmitRole " + code + " " + desc);
            }
        });
        N7277Game.init(this);
        // Called after init, so the create event reaches the SDK once it has been started.
        N7277Game.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        N7277Game.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        N7277Game.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        N7277Game.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        N7277Game.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        N7277Game.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        N7277Game.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        N7277Game.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        N7277Game.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        N7277Game.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onBackPressed() {
        // The SDK is told first because Activity.onBackPressed by default finishes the activity;
        // after super the activity may already be finishing.
        N7277Game.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        N7277Game.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
