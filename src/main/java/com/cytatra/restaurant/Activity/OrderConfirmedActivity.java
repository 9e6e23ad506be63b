/*
 * Shows the order confirmation layout for 3000 ms, then opens MainActivity with FromActivity set
 * to "Order Confirmed" so it starts on the orders tab. It finishes itself so Back does not return
 * here.
 */
package com.cytatra.restaurant.Activity;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.cytatra.restaurant.R;

public class OrderConfirmedActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.order_confirmed);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(OrderConfirmedActivity.this, MainActivity.class);
                intent.putExtra("FromActivity", "Order Confirmed");
                OrderConfirmedActivity.this.startActivity(intent);
                OrderConfirmedActivity.this.finish();
            }
        }, 3000L);
    }
}
