/*
 * Shows a list of drivers where one can be selected by its checkbox, and each row also offers a
 * dial action and an SMS action using that driver's phone number. selectedPosition holds the
 * single selected row, and every bind sets the row's checkbox from it. Selecting a row writes that
 * driver's id to the shared preferences held by SplashScreenActivity under "selecteddriveridKey".
 * Deselecting it writes an empty string there.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatra.restaurant.Activity.SplashScreenActivity;
import com.cytatra.restaurant.Model.DriverMgmtModel;
import com.cytatra.restaurant.R;

import java.util.ArrayList;

public class DriverListAdapter extends RecyclerView.Adapter<DriverListAdapter.DriverViewHolder> {

    /**
     * Caches the row's views so they are looked up once per inflated row rather than on every
     * bind.
     */
    public static class DriverViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView nameText;
        ImageView callButton,messageButton;

        public DriverViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_driverName);
            checkBox = itemView.findViewById(R.id.checkbox);
            callButton = itemView.findViewById(R.id.driver_call);
            messageButton = itemView.findViewById(R.id.driver_msg);



        }
    }
    Context context;
    private ArrayList<DriverMgmtModel.Datum> drivers;
    /**
     * Adapter position of the selected driver, or -1 when none is selected.
     */
    private int selectedPosition = -1;

    /**
     * The list is stored by reference, so the caller's later changes to it show after the adapter
     * is notified.
     */
    public DriverListAdapter(ArrayList<DriverMgmtModel.Datum> drivers, Context context) {
        this.drivers = drivers;
        this.context = context;
    }

    @Override
    public DriverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_list_view, parent, false);
        DriverViewHolder viewHolder = new DriverViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DriverViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The last name is appended only when it is non-null. The first name must be non-null,
        // since toString is called on it in both branches.
        if(drivers.get(position).getLastname() !=null){

            holder.nameText.setText(drivers.get(position).getFirstname().toString()+" "+drivers.get(position).getLastname().toString());

        }else{
            holder.nameText.setText(drivers.get(position).getFirstname().toString());


        }
        // A recycled row gets its checkbox reset from selectedPosition, so a check left over from
        // another driver does not carry over.
        holder.checkBox.setChecked(position == selectedPosition);

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already selected row clears the selection and stores an empty id.
                // Only this row's checkbox changes, so no full rebind is done.
                if (selectedPosition == position) {
                    selectedPosition = -1;
                    holder.checkBox.setChecked(false);
                    SharedPreferences.Editor lEdit = SplashScreenActivity.userPreferences.edit();
                    lEdit.putString("selecteddriveridKey", "");
                    lEdit.commit();
                } else {
                    // Selecting a new row rebinds every row so the earlier one loses its check.
                    // For example, with 2 selected, tapping row 5 sets selectedPosition to 5 and
                    // row 2 rebinds unchecked. The id is then written with commit, which saves
                    // synchronously.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    DriverMgmtModel.Datum currentDriverModel = drivers.get(position);
                    String driverId = currentDriverModel.getDriverId().toString();

                    SharedPreferences.Editor lEdit = SplashScreenActivity.userPreferences.edit();
                    lEdit.putString("selecteddriveridKey", driverId);
                    lEdit.commit();
                }

            }
        });
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverMgmtModel.Datum currentDriverModel = drivers.get(position);
                String driverNumber = currentDriverModel.getPhone().toString();

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", driverNumber, null));
                context.startActivity(callIntent);
            }
        });
        holder.messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Send message to Driver
                DriverMgmtModel.Datum currentDriverModel = drivers.get(position);
                String driverNumber = currentDriverModel.getPhone().toString();
                // Opens an SMS compose screen through the mms-sms MIME type, with the recipient
                // number passed in the "address" extra.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setType("vnd.android-dir/mms-sms");
                sendIntent.putExtra("address", driverNumber);
                context.startActivity(sendIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return drivers.size();
    }
}
