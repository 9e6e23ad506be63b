/*
 * Checks the printer settings flow on Robolectric's Bluetooth shadows. The radio buttons switch
 * which connection panel is visible, and the Bluetooth search opens BTDeviceList for a result.
 * Picking the bonded printer connects and finishes the picker, and handing that result back to the
 * settings screen sends a test print whose bytes are read from the shadow socket's sink. The
 * second test covers a picker with no bonded devices and one whose connect throws. bondedPrinter()
 * registers the single paired device that both tests depend on.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cytatra.restaurant.Activity.BTDeviceList;
import com.cytatra.restaurant.Activity.PrinterSettingsActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

public class PrinterTest extends AppTest {

    @Test
    public void radioPanelsAndBluetoothPickerSendATestPrintThroughTheChosenPrinter() throws Exception {
        BluetoothDevice printer = bondedPrinter();
        PrinterSettingsActivity settings = openFromMoreTab(R.id.ll_printerSettings, PrinterSettingsActivity.class);

        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_chooseType).getVisibility());
        // radios[r] and panels[r] belong together. Clicking radio r must show panel r and hide the
        // other two; for example, r = 1 (Wi-Fi) leaves ll_usb and ll_bluetooth GONE.
        int[] radios = {R.id.radio_usb, R.id.radio_wifi, R.id.radio_bluetooth};
        int[] panels = {R.id.ll_usb, R.id.ll_wifi, R.id.ll_bluetooth};
        for (int r = 0; r < radios.length; r++) {
            settings.findViewById(radios[r]).performClick();
            for (int p = 0; p < panels.length; p++) {
                assertEquals(p == r ? View.VISIBLE : View.GONE, settings.findViewById(panels[p]).getVisibility());
            }
            // Once any type has been chosen, the choose-type prompt stays hidden.
            assertEquals(View.GONE, settings.findViewById(R.id.tv_chooseType).getVisibility());
        }

        settings.findViewById(R.id.btn_searchBluetooth).performClick();
        // The request intent is kept so that the very same one can be handed back later through
        // receiveResult().
        Intent search = shadowOf(settings).peekNextStartedActivityForResult().intent;
        BTDeviceList picker = follow(settings, BTDeviceList.class);
        ListView devices = picker.findViewById(R.id.lv_pairedDevices);
        assertEquals(1, devices.getCount());
        // Each row is the device name and its address, joined by a newline.
        assertEquals("Receipt Printer\n00:11:22:33:44:55", devices.getItemAtPosition(0));
        assertEquals(View.GONE, picker.findViewById(R.id.tv_noPairedDevices).getVisibility());
        // Row 0 is the only row. After a connect that succeeds, the picker must finish with
        // RESULT_OK.
        devices.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Returning the picker's result makes the settings screen print over the socket the picker
        // connected, which BTDeviceList exposes through its static getSocket().
        shadowOf(settings).receiveResult(search, Activity.RESULT_OK, null);
        InputStream written = shadowOf(BTDeviceList.getSocket()).getOutputStreamSink();
        // The print may land after the result is delivered, so the test waits for all 10 bytes:
        // "testing" plus three carriage returns. The lambda cannot throw the checked IOException
        // of available(), so it is rethrown unchecked.
        idleUntil(() -> {
            try {
                return written.available() == 10;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        byte[] bytes = new byte[written.available()];
        written.read(bytes);
        assertEquals("testing\r\r\r", new String(bytes, StandardCharsets.US_ASCII));

        // The searches find nothing: the spinner text goes and a toast says so.
        settings.findViewById(R.id.btn_searchUSB).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_searching).getVisibility());
        // Advancing the main looper's clock by five seconds lets the search's delayed end run
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, settings.findViewById(R.id.tv_searching).getVisibility());
        assertEquals(app.getString(R.string.no_printers_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickerShowsNoDevicesTextAndStaysOpenWhenThePrinterCannotConnect() throws Exception {
        // No bonded devices at all: the picker must show its empty text and an empty list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        BTDeviceList empty = Robolectric.buildActivity(BTDeviceList.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_noPairedDevices).getVisibility());
        assertEquals(0, ((ListView) empty.findViewById(R.id.lv_pairedDevices)).getCount());

        BluetoothDevice printer = bondedPrinter();
        // Prepares the failure the picker is expected to meet when it connects. The toast checked
        // below must carry this exception's message.
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        socket.close();
        shadowOf(socket).setConnectException(new IOException("printer off"));
        BTDeviceList picker = Robolectric.buildActivity(BTDeviceList.class).setup().get();
        ((ListView) picker.findViewById(R.id.lv_pairedDevices)).performItemClick(null, 0, 0);
        // After a failed connect, the picker stays open with RESULT_CANCELED. Its toast is the
        // device name, a colon and the exception message.
        assertFalse(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertEquals("Receipt Printer: printer off", ShadowToast.getTextOfLatestToast());
    }

    /** A paired printer, as the phone's Bluetooth settings would have it. */
    private static BluetoothDevice bondedPrinter() {
        // This address is the one the picker's row must show under the name.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Receipt Printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        return printer;
    }
}
