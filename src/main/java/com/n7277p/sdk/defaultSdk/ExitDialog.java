package com.n7277p.sdk.defaultSdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.n7277p.sdk.utils.SDKTools;

public class ExitDialog extends Dialog {
    private final Activity mActivity;

    public ExitDialog(Activity activity) {
        // The style, layout and button ids are looked up by name, so renamed resources must keep
        // these names.
        super(activity, SDKTools.getStyleId(activity, "N7277_DialogStyle"));
        this.mActivity = activity;
        // Initialize the dialog with the custom layout
        initDialog();
    }

    private void initDialog() {
        // Inflate the custom layout for the dialog
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Inflated with no parent, so the root view's layout params from the XML are not applied.
        View view = inflater.inflate(SDKTools.getIdByName(mActivity, "layout", "n7277p_dialog_exit"), null);

        // Set the custom layout as the content view of the dialog
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own background visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Initialize dialog buttons and set click listeners
        View btnCancel = view.findViewById(SDKTools.getIdByName(mActivity, "id", "btn_cancel"));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        View btnConfirm = view.findViewById(SDKTools.getIdByName(mActivity, "id", "btn_confirm"));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close the dialog and finish the activity task
                dismiss();
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity. It does not kill the process.
                mActivity.finishAffinity();
            }
        });
    }
}
