/*
 * Lets the user pick a printer connection type and runs a Bluetooth test print. A radio group
 * shows one of three panels: USB, Wi-Fi or Bluetooth. The USB and Wi-Fi search buttons spin an
 * icon for 5 or 10 seconds and then show a "no printers found" toast without looking up any device
 * here. The Bluetooth button opens BTDeviceList for a result, and onActivityResult takes the
 * socket from BTDeviceList.getSocket() and sends a test print on a new thread if the socket is not
 * null. The socket and its stream live in static fields, which onDestroy closes.
 */
package com.cytatra.restaurant.Activity;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatra.restaurant.R;

import java.io.IOException;
import java.io.OutputStream;

import androidx.appcompat.app.AppCompatActivity;

public class PrinterSettingsActivity extends AppCompatActivity {
    private LinearLayout backArrowLayout;
    Button searchUsbButton,searchWifiButton,searchBluetoothButton;
    RadioGroup printerTypeGroup;
    RelativeLayout usbLayout, wifiLayout,bluetoothLayout;
    TextView chooseTypeText,usbSearchingText, wifiSearchingText, bluetoothSearchingText;

    /**
     * These fields are static, so they are shared by every instance of this screen and outlive any
     * one of them; onDestroy on any instance closes them.
     */
    private static BluetoothSocket bluetoothSocket;
    private static OutputStream outputStream;

    /**
     * Runs off the main thread. After the pause it writes the bytes of "testing", then three 0x0D
     * bytes, then flushes; an IOException is only printed.
     */
    private void sendTestPrint(){
        // Read once, so that onDestroy clearing the shared field cannot break a print under way.
        BluetoothSocket socket = bluetoothSocket;
        try {
            try {
                // The one-second pause blocks the calling thread, the background thread that
                // onActivityResult starts, so the screen stays responsive.
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            // The stream goes into the static field so that onDestroy can close it.
            outputStream = socket.getOutputStream();
            // getBytes with no argument encodes the text with the platform default charset.
            outputStream.write("testing".getBytes());
            outputStream.write(0x0D);
            outputStream.write(0x0D);
            outputStream.write(0x0D);
            outputStream.flush();
        }catch (IOException io){
            io.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // requestCode and resultCode are not checked, so any return from the picker, cancelled
            // or not, sends a test print whenever getSocket yields a socket.
            bluetoothSocket = BTDeviceList.getSocket();
            if(bluetoothSocket!=null){
                // Each qualifying result starts its own thread, so two quick returns send two
                // prints.
                new Thread(this::sendTestPrint).start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_settings);

        printerTypeGroup = findViewById(R.id.radioGroup);
        usbLayout = findViewById(R.id.ll_usb);
        wifiLayout = findViewById(R.id.ll_wifi);
        bluetoothLayout = findViewById(R.id.ll_bluetooth);
        searchUsbButton = findViewById(R.id.btn_searchUSB);
        searchWifiButton = findViewById(R.id.btn_searchWifi);
        chooseTypeText = findViewById(R.id.tv_chooseType);
        searchBluetoothButton = findViewById(R.id.btn_searchBluetooth);
        backArrowLayout = findViewById(R.id.printer_back_arrow);
        ImageView searchUsb = findViewById(R.id.searchRefresh);
        usbSearchingText = findViewById(R.id.tv_searching);
        wifiSearchingText = findViewById(R.id.tv_wifi_searching);
        ImageView wifiSync = findViewById(R.id.wifi_sync);
        bluetoothSearchingText = findViewById(R.id.tv_bluetooth_searching);
        ImageView bluetoothSync = findViewById(R.id.bluetooth_sync);

        backArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchUsbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usbLayout.setVisibility(View.VISIBLE);
                usbSearchingText.setVisibility(View.VISIBLE);
                // Spins the icon about its centre from 0 to 359 degrees, one turn per 1000 ms,
                // with no end until it is cancelled.
                final RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                        Animation.RELATIVE_TO_SELF, .5f,
                        Animation.RELATIVE_TO_SELF, .5f);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setDuration(1000);

                // Hook the animation on the imageview
                ImageView view = (ImageView) findViewById(R.id.searchRefresh);
                view.startAnimation(rotateAnimation);


                // The no-argument Handler posts to the main thread's looper, so after 5000 ms the
                // spin stops, the searching text hides and the toast appears, with no device
                // lookup in between.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rotateAnimation.cancel();
                        usbSearchingText.setVisibility(View.GONE);
                        Toast.makeText(PrinterSettingsActivity.this, getResources().getString(R.string.no_printers_found), Toast.LENGTH_LONG).show();

                    }
                }, 5000);

            }
        });

        searchWifiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiLayout.setVisibility(View.VISIBLE);
                wifiSearchingText.setVisibility(View.VISIBLE);
                final RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                        Animation.RELATIVE_TO_SELF, .5f,
                        Animation.RELATIVE_TO_SELF, .5f);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setDuration(1000);

                // Hook the animation on the imageview
                ImageView view = (ImageView) findViewById(R.id.wifi_sync);
                view.startAnimation(rotateAnimation);
                // Same sequence as the USB search, with a 10000 ms wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rotateAnimation.cancel();
                        wifiSearchingText.setVisibility(View.GONE);
                        Toast.makeText(PrinterSettingsActivity.this, getResources().getString(R.string.no_printers_found), Toast.LENGTH_LONG).show();
                    }
                }, 10000);

            }
        });

        searchBluetoothButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bluetoothLayout.setVisibility(View.VISIBLE);
                bluetoothSearchingText.setVisibility(View.VISIBLE);
                // The picker is launched with request code 0 before the spinner starts; its result
                // arrives later in onActivityResult, separate from the 10-second toast below.
                startActivityForResult(new Intent(PrinterSettingsActivity.this, BTDeviceList.class), 0);
                final RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                        Animation.RELATIVE_TO_SELF, .5f,
                        Animation.RELATIVE_TO_SELF, .5f);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setDuration(1000);

                // Hook the animation on the imageview
                ImageView view = (ImageView) findViewById(R.id.bluetooth_sync);
                view.startAnimation(rotateAnimation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rotateAnimation.cancel();
                        bluetoothSearchingText.setVisibility(View.GONE);
                        Toast.makeText(PrinterSettingsActivity.this, getResources().getString(R.string.no_printers_found), Toast.LENGTH_LONG).show();

                    }
                }, 10000);

            }
        });

        // The prompt stays until any radio choice hides it.
        chooseTypeText.setVisibility(View.VISIBLE);

        printerTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each case shows its own panel and hides the other two; an ID that is not listed
                // changes nothing.
                switch (checkedId){
                    case R.id.radio_usb:
                        usbLayout.setVisibility(View.VISIBLE);
                        wifiLayout.setVisibility(View.GONE);
                        bluetoothLayout.setVisibility(View.GONE);
                        chooseTypeText.setVisibility(View.GONE);
                        Log.e("radio ", "usb");
                        break;
                    case R.id.radio_wifi:
                        usbLayout.setVisibility(View.GONE);
                        wifiLayout.setVisibility(View.VISIBLE);
                        bluetoothLayout.setVisibility(View.GONE);
                        Log.e("radio ", "wifi");
                        chooseTypeText.setVisibility(View.GONE);
                        break;
                    case R.id.radio_bluetooth:
                        usbLayout.setVisibility(View.GONE);
                        wifiLayout.setVisibility(View.GONE);
                        bluetoothLayout.setVisibility(View.VISIBLE);
                        chooseTypeText.setVisibility(View.GONE);
                        Log.e("radio ", "bluetooth");
                        break;
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The stream is closed before the socket, and the field is then cleared so a later
            // onDestroy does not close it twice.
            if (bluetoothSocket != null) {
                // The stream is still unset while the test print waits out its pause.
                if (outputStream != null) {
                    outputStream.close();
                }
                bluetoothSocket.close();
                bluetoothSocket = null;
            }
        }catch (IOException e) {
            e.printStackTrace();
        }
    }
}
