/*
 * Shows the phone's bonded Bluetooth devices and connects to the one tapped. onCreate fills two
 * lists, devices and display names, in the same order, so a list position picks the same device in
 * both. The click listener hands that device to connect(), which opens an RFCOMM socket, stores it
 * in the static field and finishes with RESULT_OK. The static socket outlives this activity and is
 * read through getSocket(), so a caller should check for RESULT_OK before using it.
 */
package com.cytatra.restaurant.Activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cytatra.restaurant.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Bluetooth printer picker. Lists the bonded devices; choosing one opens an RFCOMM socket to it,
 * which PrinterSettingsActivity takes through getSocket() when this screen returns RESULT_OK.
 */
public class BTDeviceList extends AppCompatActivity {
    /** Serial Port Profile, spoken by Bluetooth receipt printers. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** The last connected socket, kept after this screen finishes. */
    private static BluetoothSocket socket;

    /**
     * Filled in the same order as the adapter's names list, so a clicked position indexes the
     * matching device here.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();

    public static BluetoothSocket getSocket() {
        return socket;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btdevice_list);
        ListView deviceList = findViewById(R.id.lv_pairedDevices);
        TextView noDevicesText = findViewById(R.id.tv_noPairedDevices);

        // A phone without Bluetooth has no adapter, and so no paired devices.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter and a null set both leave the lists empty, which shows the no-devices
        // text below.
        Set<BluetoothDevice> bonded = adapter == null ? null : adapter.getBondedDevices();
        List<String> names = new ArrayList<>();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                devices.add(device);
                // Each row has two lines: the device name, then its address.
                names.add(device.getName() + "\n" + device.getAddress());
            }
        }
        if (devices.isEmpty()) {
            noDevicesText.setVisibility(View.VISIBLE);
        } else {
            noDevicesText.setVisibility(View.GONE);
        }
        deviceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));

        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connect(devices.get(position));
            }
        });
    }

    /**
     * Connects on the calling thread. On failure the picker stays open so another device can be
     * chosen.
     */
    private void connect(BluetoothDevice device) {
        try {
            BluetoothSocket newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            newSocket.connect();
            // Stored only after connect() succeeds, so a failed attempt leaves any earlier socket
            // in place.
            socket = newSocket;
            setResult(RESULT_OK);
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, device.getName() + ": " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
