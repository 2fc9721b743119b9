/*
 * Each time its view is created it builds the form, wires Save and, when a network is up, fetches
 * the session user's profile to fill every field. Save needs a non-empty name and email and a
 * connection, then posts the four editable fields and shows the reply message. Both requests use
 * the uname and token from string resources and share one progress dialog. Both callbacks dismiss
 * the dialog and then return early when the fragment is no longer added, before touching views or
 * the context.
 */
package com.lanbefen.moneypay.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanbefen.moneypay.Models.ProfileResponse;
import com.lanbefen.moneypay.Models.RegisterResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile tab of the dashboard. Loads the logged-in user's profile into the form; Save sends the
 * name, email, address and company name back. Mobile and user type are shown read-only.
 */
public class EditProfileFragment extends Fragment {

    /**
     * The editable fields; updateProfileAPI sends these four.
     */
    EditText nameEdt, emailEdt, addressEdt, companyEdt;
    /**
     * Read-only fields, filled by getProfileAPI and never sent back.
     */
    TextView mobileText, userTypeText;
    Button saveBtn;
    SessionManagement session;
    CustomProgressDialog dialog;

    /**
     * The empty public constructor lets the fragment manager recreate the fragment.
     */
    public EditProfileFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        // Set here rather than in a constructor, so they are built anew with each new view and use
        // the context the fragment has at that time.
        session = new SessionManagement(getContext());
        dialog = new CustomProgressDialog(getContext());

        nameEdt = view.findViewById(R.id.profile_name_edt);
        emailEdt = view.findViewById(R.id.profile_email_edt);
        addressEdt = view.findViewById(R.id.profile_address_edt);
        companyEdt = view.findViewById(R.id.profile_company_edt);
        mobileText = view.findViewById(R.id.profile_mobile_text);
        userTypeText = view.findViewById(R.id.profile_user_type_text);
        saveBtn = view.findViewById(R.id.profile_save_btn);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Address and company may be left empty; only name and email are required.
                if (nameEdt.getText().toString().trim().equalsIgnoreCase(""))
                    nameEdt.setError("Field required");
                else if (emailEdt.getText().toString().trim().equalsIgnoreCase(""))
                    emailEdt.setError("Field required");
                else if (new CheckInternetConnection(getContext()).isNetworkConnected())
                    updateProfileAPI();
                else
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        });

        // The profile is loaded on every view creation, so unsaved edits are replaced by server
        // values whenever the view is rebuilt.
        if (new CheckInternetConnection(getContext()).isNetworkConnected()) {
            getProfileAPI();
        } else {
            Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    void getProfileAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String user_id = session.getUserId();

        Api.getClient().getProfileAPI(uname, token, user_id).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                // The dialog is dismissed before the isAdded check so it does not stay up once the
                // fragment is gone.
                dialog.dismiss();
                // The user may have left the tab while the request ran.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    ProfileResponse profileResponse = response.body();
                    // Only "0" fills the form; other codes leave the fields as they were and show
                    // the server message.
                    if (profileResponse.getError().equalsIgnoreCase("0")) {
                        nameEdt.setText(profileResponse.getUserName());
                        emailEdt.setText(profileResponse.getEmail());
                        addressEdt.setText(profileResponse.getUserAddress());
                        companyEdt.setText(profileResponse.getCompanyName());
                        mobileText.setText(profileResponse.getMobile());
                        userTypeText.setText(profileResponse.getUserType());
                    } else {
                        Toast.makeText(getContext(), profileResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends trimmed values, so "  Ann " goes as "Ann"; mobile and user type are not part of the
     * update.
     */
    void updateProfileAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String user_id = session.getUserId();
        String name = nameEdt.getText().toString().trim();
        String email = emailEdt.getText().toString().trim();
        String user_address = addressEdt.getText().toString().trim();
        String company_name = companyEdt.getText().toString().trim();

        Api.getClient().updateProfileAPI(uname, token, user_id, name, email, user_address, company_name).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                dialog.dismiss();
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    // The form is not reloaded after saving, so it keeps what the user typed
                    // whatever code comes back.
                    Toast.makeText(getContext(), response.body().getError_msg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // Only logs and hides the dialog; the typed values stay.
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
            }
        });
    }
}
